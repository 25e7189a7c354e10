/*
 * Lists doctors whose clinics are suspended, from the data entries of a TingzhenMessageEntity.
 * Each row shows name, department, suspension date with its half-day, specialty and a head picture
 * taken from the hospital site. setMessage must be called before the list asks for its count.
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
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.model.TingzhenMessageEntity;
import com.lanlerex.ihospital.util.AppUtils;

public class TingzhenDoctorAdapter extends BaseAdapter {
    private Context context;
    private TingzhenMessageEntity message;

    public TingzhenDoctorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference only and does not notify the list, so the caller refreshes or sets the
     * adapter after calling it.
     */
    public void setMessage(TingzhenMessageEntity message) {
        this.message = message;
    }

    @Override
    public int getCount() {
        // Gives the number of data entries; message and its data list must both be set, otherwise
        // this throws.
        return message.getData().size() == 0 ? 0 : message.getData().size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TingzhenDoctorHolder holder;
        if (view == null) {
            holder = new TingzhenDoctorHolder();
            view = LayoutInflater.from(context).inflate(R.layout.tingzhen_list_item, null);
            holder.deptNameView = (TextView) view.findViewById(R.id.dept_name);
            holder.doctorNameView = (TextView) view.findViewById(R.id.doctorName);
            holder.headImage = (ImageView) view.findViewById(R.id.tingzhen_head);
            holder.dateView = (TextView) view.findViewById(R.id.tingzhen_date);
            holder.goodAtView = (TextView) view.findViewById(R.id.doctor_goodat);
            view.setTag(holder);
        } else {
            holder = (TingzhenDoctorHolder) view.getTag();
        }
        // Text fields are set only when non-null.
        TingzhenMessageEntity.Item item = message.getData().get(i);
        if (item.getDoctor_name() != null) {
            // Spaces are removed from the doctor name before it is shown.
            holder.doctorNameView.setText(item.getDoctor_name().replaceAll(" ", ""));
        }
        if (item.getDept_name() != null) {
            holder.deptNameView.setText(item.getDept_name());
        }
        if (item.getRequest_date() != null) {
            // Shows the date, two spaces, then the morning or afternoon marker from getAmpm.
            holder.dateView.setText("停诊时间：" + item.getRequest_date() + "  " + item.getAmpm());
        }
        if (item.getSpecializes() != null) {
            holder.goodAtView.setText("擅长：" + item.getSpecializes());
        }
        // The image URL is hospitalWebsiteUrl, a slash and the picture path, and doctor_circle is
        // the placeholder. It is loaded even when getPicture is null.
        AppUtils.loadImageWithPlaceholder(holder.headImage, HomeApplications.hospitalWebsiteUrl + "/" + item.getPicture(), R.mipmap.doctor_circle);

        return view;
    }

    private class TingzhenDoctorHolder {
        private TextView doctorNameView;
        private TextView deptNameView;
        private ImageView headImage;
        private TextView dateView;
        private TextView goodAtView;
    }
}
