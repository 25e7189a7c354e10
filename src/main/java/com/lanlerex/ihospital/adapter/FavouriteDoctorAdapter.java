/*
 * Binds the user's favourite doctors to a ListView, keeping a view holder in each row's tag. The
 * text comes straight from MyFavouriteDoctor. The head picture is loaded from a URL built from the
 * app-wide hospital base address and the doctor's relative picture path.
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
import com.lanlerex.ihospital.model.MyFavouriteDoctor;
import com.lanlerex.ihospital.util.AppUtils;

import java.util.ArrayList;

/**
 * 我的收藏：每行一位收藏的医生（头像、姓名、职称、科室）。
 */
public class FavouriteDoctorAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyFavouriteDoctor> doctors;

    public FavouriteDoctorAdapter(Context context, ArrayList<MyFavouriteDoctor> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    @Override
    public int getCount() {
        // The list must not be null.
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavouriteHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_favourite_doctor, parent, false);
            // The four views are looked up once per inflated row and reused from the tag
            // afterwards.
            holder = new FavouriteHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.favourite_doctor_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.favourite_doctor_name);
            holder.titleView = (TextView) convertView.findViewById(R.id.favourite_doctor_title);
            holder.deptView = (TextView) convertView.findViewById(R.id.favourite_doctor_dept);
            convertView.setTag(holder);
        } else {
            holder = (FavouriteHolder) convertView.getTag();
        }
        MyFavouriteDoctor doctor = doctors.get(position);
        holder.nameView.setText(doctor.getDoctorName());
        holder.titleView.setText(doctor.getJobTitle());
        holder.deptView.setText(doctor.getOfficeName());
        // A picture path of "img/d1.jpg" becomes the base address followed by "/img/d1.jpg". The
        // load runs on every bind, so a recycled row's head is replaced, and doctor_circle is
        // passed as the placeholder.
        AppUtils.loadImageWithPlaceholder(holder.headImage, HomeApplications.hospitalWebsiteUrl + "/" + doctor.getPicture(), R.mipmap.doctor_circle);
        return convertView;
    }

    private class FavouriteHolder {
        ImageView headImage;
        TextView nameView;
        TextView titleView;
        TextView deptView;
    }
}
