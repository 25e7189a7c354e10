/*
 * Shows one patient card built from two records: the login patient set through setPatient and the
 * detail record set through setData. Both setters must run before the list draws, because getView
 * reads both. The single row shows name, birthday, sex, age, a masked card number, relationship, a
 * masked phone and a barcode drawn from the patient bar code. The row's views are recycled through
 * a holder kept in the view tag.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.helper.QrCodeGenerator;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.model.OneDimensionalEntity;
import com.lanlerex.ihospital.util.AppUtils;

public class ChoosePersonAdapter extends BaseAdapter {
    private Context mContext;
    private LoginUserInfoBean.DataBean.PatientBean patient;
    private OneDimensionalEntity.Data data;

    public ChoosePersonAdapter(Context context) {
        mContext = context;
    }

    public void setPatient(LoginUserInfoBean.DataBean.PatientBean patient) {
        this.patient = patient;
        // The log line calls toString, so passing null throws here; the same holds for setData.
        Logger.logMessage("ChoosePersonAdapter:" + this.patient.toString());
    }

    public void setData(OneDimensionalEntity.Data data) {
        this.data = data;
        Logger.logMessage("mData:" + this.data.toString());
    }

    @Override
    public int getCount() {
        // The card always describes exactly one person, so there is always one row.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No bean backs the row, so the position itself is returned.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder;
        if (convertView == null) {
            holder = new PersonViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.choose_person_deail_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvData = (TextView) convertView.findViewById(R.id.tv_data);
            holder.tvSex = (TextView) convertView.findViewById(R.id.tv_sex);
            holder.tvAge = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tvType = (TextView) convertView
                    .findViewById(R.id.tv_type);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvPatient = (TextView) convertView
                    .findViewById(R.id.tv_patient);
            holder.tvRelationship = (TextView) convertView
                    .findViewById(R.id.tv_relationship);
            holder.tvPhone = (TextView) convertView
                    .findViewById(R.id.tv_phone_num);
            holder.ivCode = (ImageView) convertView.findViewById(R.id.tv_code);
            holder.tvPaCode = (TextView) convertView
                    .findViewById(R.id.tv_pa_code);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        holder.tvName.setText(data.getName());
        holder.tvData.setText(data.getBirthday());
        //男=1， 女=2
        holder.tvSex.setText(getSexText(data.getSex()));
        holder.tvAge.setText(calculateAge(data.getBirthday()));
        holder.tvType.setText(AppUtils.getCardTypeName(patient.getCardType()));
        holder.tvNum.setText(maskCardNo(data.getCardNo()));

        holder.tvPatient.setText(data.getP_bar_code());
        holder.tvRelationship.setText(patient.getRelation());
        // Falls back to the login record's number when the detail record's number is empty or
        // shorter than four characters.
        if (TextUtils.isEmpty(data.getMobileNumber()) || data.getMobileNumber().length() < 4) {
            holder.tvPhone.setText(AppUtils.maskPhone(patient.getMobileNumber()));
        } else {
            holder.tvPhone.setText(AppUtils.maskPhone(data.getMobileNumber()));
        }
        holder.tvPaCode.setText(data.getP_bar_code());

        // 条形码使用p_bar_code生成
        QrCodeGenerator qr = new QrCodeGenerator();
        // If encoding fails, only the stack trace is printed and the image view keeps whatever
        // bitmap it already had.
        try {
            Bitmap bitmap = qr.createBarcode(data.getP_bar_code());
            holder.ivCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Keeps the first and last four characters and puts ten asterisks between them, whatever the
     * real length; for example "ABCDEFGHIJ" becomes "ABCD**********GHIJ". Numbers of eight
     * characters or fewer are shown whole, and null throws.
     */
    private String maskCardNo(String cardNo) {
        if (cardNo.length() > 8) {
            return cardNo.substring(0, 4) + "**********" + cardNo.substring(cardNo.length() - 4, cardNo.length());
        }
        return cardNo;
    }

    /**
     * Reads the first four characters as the birth year and subtracts it from the current year in
     * GMT+8, ignoring month and day. A birthday starting "1990" gives the current year minus 1990
     * even before that day has come round. A prefix that is not a number throws
     * NumberFormatException.
     */
    private String calculateAge(String birthday) {
        int birthYear = Integer.parseInt(birthday.substring(0, 4));
        Time currentTime = new Time("GMT+8");
        currentTime.setToNow();
        return (currentTime.year - birthYear) + "";
    }

    //转换一下性别显示
    private String getSexText(String origSex) {
        // A null or non-numeric code throws here rather than reaching the default branch.
        int sex = Integer.parseInt(origSex);
        String sexStr = null;
        switch (sex) {
            case 1:
                sexStr = "男";
                break;
            case 2:
                sexStr = "女";
                break;
            default:
                break;
        }
        return sexStr;
    }

    /**
     * Holds the row's views so that a recycled row skips the findViewById lookups.
     */
    public class PersonViewHolder {
        TextView tvName;
        TextView tvSex;
        TextView tvType;
        TextView tvNum;
        TextView tvAge;
        TextView tvData;
        TextView tvRelationship;
        TextView tvPhone;
        TextView tvPatient;
        ImageView ivCode;
        TextView tvPaCode;


    }
}
