/*
 * Shows the doctors in a HotDoctorBean as RecyclerView rows, each with an avatar, a name, a
 * department-and-title line, a description and a tappable area. onCreateViewHolder inflates
 * hot_doctor_item_layout and binds it through ButterKnife. onBindViewHolder fills the row from the
 * entry at the position and attaches a click listener. The listener hands that entry to
 * openDoctorDetail, which records the tap and starts DocInforActivity. The constructor's context
 * and bean are read on every bind and click.
 */
package com.lanlerex.ihospital.activity.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.PersonalCenter.DocInforActivity;
import com.lanlerex.ihospital.activity.main.bean.HotDoctorBean;
import com.lanlerex.ihospital.util.AppUtils;

public class HotDoctorAdapter extends RecyclerView.Adapter {

    private HotDoctorBean hotDoctorBean;
    private Context context;

    public HotDoctorAdapter(Context context, HotDoctorBean hotDoctorBean) {
        this.context = context;
        this.hotDoctorBean = hotDoctorBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_doctor_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The whole bind, listener included, runs inside one try, so any exception is printed and
        // the row's remaining steps are skipped.
        try {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The avatar value is passed as it stands, with no server prefix, unlike the
            // department icon.
            AppUtils.loadImage(viewHolder.head, hotDoctorBean.getData().get(position).getAvatar());
            AppUtils.setTextSafely(viewHolder.name, hotDoctorBean.getData().get(position).getDoctorName());
            // The department and title are joined by a bare "|", so "Cardiology" and "Chief
            // Physician" display as "Cardiology|Chief Physician".
            AppUtils.setTextSafely(viewHolder.position, hotDoctorBean.getData().get(position).getDeptName()
                    + "|" + hotDoctorBean.getData().get(position).getTitle());
            AppUtils.setTextSafely(viewHolder.desc, hotDoctorBean.getData().get(position).getMajor());
            viewHolder.goDoctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is fetched at click time with the position captured at bind time.
                    openDoctorDetail(hotDoctorBean.getData().get(position));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null bean or a null data list yields zero rows instead of an exception.
            if (hotDoctorBean == null || hotDoctorBean.getData() == null) {
                return 0;
            } else {
                return hotDoctorBean.getData().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Records the tap under a fixed label, then opens DocInforActivity with the entry's department
     * code, doctor code and doctor name. Any exception is printed and no screen opens.
     */
    private void openDoctorDetail(HotDoctorBean.DataBean dataBean) {
        try {
            AppUtils.trackCustomEvent(context, "热门医生");
            Intent intent = new Intent(context, DocInforActivity.class);
            intent.putExtra("dept_sn", dataBean.getDeptCode());
            intent.putExtra("doctorSn", dataBean.getDoctorCode());
            intent.putExtra("docName", dataBean.getDoctorName());
            // "type" is an int extra and "deptType_id" an empty string, both fixed for every
            // doctor opened from this list.
            intent.putExtra("type", 1);
            intent.putExtra("deptType_id", "");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The five fields are bound by ButterKnife in the constructor and filled by onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head)
        ImageView head;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.position)
        TextView position;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.go_doctor)
        LinearLayout goDoctor;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
