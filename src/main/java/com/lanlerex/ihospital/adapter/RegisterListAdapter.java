/*
 * Shows hospitalization registration records in a RecyclerView, each row with name, sex icon,
 * masked card number, date and a delete button. The flag string picks what a tap does: "true"
 * copies the record into a reusable registration-info object and opens the person information
 * screen with it, and any other value opens the registration form with the record itself. Delete
 * taps are forwarded with the row position to the OnDeleteListener set by the caller. items and
 * flag are public and read at bind and tap time, so changing them changes later behaviour.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.preHospitalization.HospitalizationPersonInformationActivity;
import com.lanlerex.ihospital.activity.preHospitalization.HospitalizationRegistrationFormActivity;
import com.lanlerex.ihospital.activity.preHospitalization.PreHospitalizationRegisterActivity;
import com.lanlerex.ihospital.model.HospitalizationRegisterInformationBean;
import com.lanlerex.ihospital.model.HospitalizationRegisterListBean;

import java.util.List;

public class RegisterListAdapter  extends RecyclerView.Adapter<RegisterListAdapter.RegisterHolder>{

    private Context context;
    public List<HospitalizationRegisterListBean.DataBean> items;
    public String flag;
    public OnDeleteListener deleteListener;
    /**
     * One instance per adapter, overwritten by copyToRegisterInfo on every tap when flag is
     * "true", so it always holds the most recently tapped record.
     */
    private HospitalizationRegisterInformationBean.DataBean registerInfo;

    public RegisterListAdapter(Context context,List<HospitalizationRegisterListBean.DataBean> items,String flag) {
        this.context=context;
        this.items=items;
        this.flag=flag;
        // DataBean is an inner class, so it is created through an outer
        // HospitalizationRegisterInformationBean instance.
        registerInfo=new HospitalizationRegisterInformationBean().new DataBean();
    }

    /**
     * Must be set before any delete tap, since the listener is called without a null check.
     */
    public void setOnDeleteListener(OnDeleteListener listener){
        this.deleteListener=listener;
    }
    @Override
    public RegisterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view, which RecyclerView does itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.swipe_item_layout,parent,false);
        return new RegisterHolder(view);
    }

    @Override
    public void onBindViewHolder(final RegisterHolder holder, final int position) {
        final HospitalizationRegisterListBean.DataBean item=items.get(position);
        holder.nameView.setText(item.getName());
        // The role label is hidden on every row of this list.
        holder.roleView.setVisibility(View.GONE);
        // A null or empty sex shows the male icon.
        if(item.getSex()==null||"".equals(item.getSex())){
            holder.sexView.setImageDrawable(context.getResources().getDrawable(R.mipmap.sex_male));
        }else{
            // Only the part before the first underscore counts: "男_x" gives "男" and the male icon,
            // and any other value gives the female icon.
            String sex=item.getSex().split("_")[0];
            if("男".equals(sex)){
                holder.sexView.setImageDrawable(context.getResources().getDrawable(R.mipmap.sex_male));
            }else {
                holder.sexView.setImageDrawable(context.getResources().getDrawable(R.mipmap.sex_female));
            }
        }
        // A non-empty card number is masked down to its first and last three characters, e.g.
        // "ABCDEFGHIJ" shows "ABC******HIJ"; the number needs at least three characters for both
        // substrings.
        holder.idCardView.setText((item.getCardNo()==null||"".equals(item.getCardNo()))?"":item.getCardNo().substring(0,3)+"******"+item.getCardNo().substring(item.getCardNo().length()-3,item.getCardNo().length()));
        // Only the text before the first space of dateTime is shown, e.g. "d t" shows "d";
        // dateTime must not be null.
        holder.dateView.setText(item.getDateTime().split(" ")[0]);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is compared as text, so only the exact string "true" takes this branch.
                if("true".equals(flag)){
                    copyToRegisterInfo(item);
                    Intent intent = new Intent(context, HospitalizationPersonInformationActivity.class);
                    Bundle bundle = new Bundle();
                    // Passed under the PreHospitalizationRegisterActivity.PACKAGE_PATH key, while
                    // the other branch uses a literal key string.
                    bundle.putSerializable(PreHospitalizationRegisterActivity.PACKAGE_PATH, registerInfo);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else{
                    Intent intent = new Intent(context, HospitalizationRegistrationFormActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.lanlerex.ihospital.activity.preHospitalization.PreHospitalizationActivity", item);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, not re-read when tapped.
                deleteListener.onDeleteClick(v,position);
            }
        });
        // Stores the bound record in the row view's tag.
        holder.itemView.setTag(item);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up all row views once when the holder is created, so binding only sets their contents.
     */
    public class RegisterHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private TextView roleView;
        private ImageView sexView;
        private TextView idCardView;
        private TextView dateView;
        private TextView deleteView;
        private LinearLayout itemLayout;

        public RegisterHolder(View itemView) {
            super(itemView);
            nameView= (TextView) itemView.findViewById(R.id.tv_name);
            roleView= (TextView) itemView.findViewById(R.id.tv_role);
            sexView= (ImageView) itemView.findViewById(R.id.iv_sex);
            idCardView= (TextView) itemView.findViewById(R.id.tv_id_card);
            dateView= (TextView) itemView.findViewById(R.id.tv_date);
            deleteView= (TextView) itemView.findViewById(R.id.tv_delete);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
    /**
     * Implemented by the caller to remove the record at the given position.
     */
    public interface OnDeleteListener{
        public void onDeleteClick(View view,int position);
    }

    /**
     * Copies the list record field by field into registerInfo; fields not set here keep whatever
     * an earlier copy left in the shared object.
     */
    private void copyToRegisterInfo(HospitalizationRegisterListBean.DataBean listItem){
        registerInfo.setInPatientNo(listItem.getInPatientNo());
        registerInfo.setMedicNumber(listItem.getMedicNumber());
        registerInfo.setEmpi(listItem.getEmpi());
        registerInfo.setPatientID(listItem.getPatientID());
        registerInfo.setDomainId(listItem.getDomainId());
        registerInfo.setMedicalPaymentType(listItem.getMedicalPaymentType());
        registerInfo.setOccupation(listItem.getOccupation());
        registerInfo.setNameWorkUnit(listItem.getNameWorkUnit());
        registerInfo.setWorkTelephone(listItem.getWorkTelephone());
        registerInfo.setRegistereAddress(listItem.getRegistereAddress());
        registerInfo.setHomePhone(listItem.getHomePhone());
        registerInfo.setRegistereZipCode(listItem.getRegistereZipCode());
        registerInfo.setRegistereAddress(listItem.getRegistereAddress());
        registerInfo.setResidenceAddress(listItem.getResidenceAddress());
        registerInfo.setResidenceAddressTel(listItem.getResidenceAddressTel());
        registerInfo.setResidenceAddressZipCode(listItem.getResidenceAddressZipCode());
        registerInfo.setFamilyName(listItem.getFamilyName());
        registerInfo.setDateTime(listItem.getDateTime());
        registerInfo.setFamilyTel(listItem.getFamilyTel());
        registerInfo.setFamilyAddress(listItem.getFamilyAddress());
        registerInfo.setMaritalStatus(listItem.getMaritalStatus());
        registerInfo.setNation(listItem.getNation());
        registerInfo.setPlaceOrigin(listItem.getPlaceOrigin());
        registerInfo.setNativeHealth(listItem.getNativeHealth());
        registerInfo.setDateBirth(listItem.getDateBirth());
        registerInfo.setSex(listItem.getSex());
        registerInfo.setCardNo(listItem.getCardNo());
        registerInfo.setCardType(listItem.getCardType());
        registerInfo.setName(listItem.getName());
        registerInfo.setP_bar_code(listItem.getP_bar_code());
        registerInfo.setRelationship(listItem.getRelationship());
        registerInfo.setUser_id(listItem.getUser_id());
        registerInfo.setHis_status(listItem.getHis_status());
        // The only value set to a constant rather than copied from the record.
        registerInfo.setWrite_status(1);
        //地址省、市、县详情字段
        registerInfo.setRegistereAddress_detail(listItem.getRegistereAddress_detail());
        registerInfo.setResidenceAddress_detail(listItem.getResidenceAddress_detail());
        registerInfo.setFamilyAddress_detail(listItem.getFamilyAddress_detail());
        registerInfo.setWorkAddress(listItem.getWorkAddress());
        registerInfo.setWorkAddress_detail(listItem.getWorkAddress_detail());
        registerInfo.setWorkZipCode(listItem.getWorkZipCode());
        registerInfo.setMobileNumber(listItem.getMobileNumber());
    }
}
