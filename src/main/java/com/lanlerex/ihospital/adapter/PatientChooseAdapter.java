/*
 * Lists the patients linked to a logged-in user so one can be chosen, showing each patient's name,
 * masked card number, relation, age, masked phone and a sex icon. The constructor swaps a null
 * list for an empty one, so patients is non-null from then on, and clearPatients empties the view
 * by giving the adapter a fresh list. Rows are reused through a holder kept in each view's tag.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.LoginUserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PatientChooseAdapter extends BaseAdapter {
    private List<LoginUserInfoBean.DataBean.PatientBean> patients;
    private Context context;

    class PatientHolder {
        TextView nameView;
        TextView cardView;
        TextView relationView;
        ImageView sexView;
        TextView ageView;
        TextView phoneView;
    }

    public PatientChooseAdapter(List<LoginUserInfoBean.DataBean.PatientBean> patients, Context context) {
        if (patients == null) {
            // clearPatients also calls notifyDataSetChanged, which has no observers yet while the
            // constructor runs.
            clearPatients();
        } else {
            System.out.println(patients);
            this.patients = patients;
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return patients.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the patient record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientHolder patientHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_guahao_chooseperson, null);
            patientHolder = new PatientHolder();
            patientHolder.nameView = (TextView) convertView.findViewById(R.id.tv_list_guahao_information_chooseperson_currentName);
            patientHolder.cardView = (TextView) convertView.findViewById(R.id.tv_list_guahao_information_chooseperson_currentID);
            patientHolder.relationView = (TextView) convertView.findViewById(R.id.tv_list_guahao_information_chooseperson_relation);
            patientHolder.sexView = (ImageView) convertView.findViewById(R.id.iv_list_guahao_information_chooseperson_sex);
            patientHolder.ageView = (TextView) convertView.findViewById(R.id.iv_list_guahao_information_chooseperson_age);
            patientHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_list_guahao_information_chooseperson_phone);
            convertView.setTag(patientHolder);
        } else {
            patientHolder = (PatientHolder) convertView.getTag();
        }

        if (patients != null) {
            patientHolder.nameView.setText(patients.get(position).getName());
            // The card number is masked before it is shown, and a null card number throws in maskIdCard.
            patientHolder.cardView.setText(maskIdCard(patients.get(position).getCardNo()));
            // Relation is wrapped in parentheses when present and cleared otherwise, so a reused
            // row does not keep the last patient's relation.
            if (patients.get(position).getRelation() != null) {
                patientHolder.relationView.setText("(" + patients.get(position).getRelation() + ")");
            } else {
                patientHolder.relationView.setText("");
            }
            patientHolder.ageView.setText(patients.get(position).getAge() + "岁");
            if (patients.get(position).getMobileNumber() != null) {
                patientHolder.phoneView.setText(maskPhone(patients.get(position).getMobileNumber()));
            } else {
                patientHolder.phoneView.setText("");
            }
            // getSex must be non-null; 1 shows the male icon, 2 the female icon, and any other
            // value sets no image.
            if (patients.get(position).getSex().equals("1")) {
                patientHolder.sexView.setImageDrawable(context.getResources().getDrawable(R.mipmap.sex_male));
            } else if (patients.get(position).getSex().equals("2")) {
                patientHolder.sexView.setImageDrawable(context.getResources().getDrawable(R.mipmap.sex_female));
            }
        }


        return convertView;
    }

    /**
     * Keeps the first four and last four characters with ten asterisks between: an 18-character
     * number stays 18 long, while a 9-character one grows to 18. Eight characters or fewer come
     * back unchanged.
     */
    private String maskIdCard(String idCard) {
        if (idCard.length() > 8) {
            return idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4, idCard.length());
        }
        return idCard;
    }

    /**
     * Numbers longer than ten characters keep their first three and last four with four asterisks
     * between, so an 11-character number stays 11 long; ten or fewer come back unchanged.
     */
    private String maskPhone(String phone) {
        if (phone.length() > 10) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
        }
        return phone;
    }

    /**
     * Replaces the list with a new empty one rather than clearing the caller's list, so the
     * caller's list is left as it was, then tells observers to redraw.
     */
    public void clearPatients() {
        patients = new ArrayList<LoginUserInfoBean.DataBean.PatientBean>();
        notifyDataSetChanged();
    }
}
