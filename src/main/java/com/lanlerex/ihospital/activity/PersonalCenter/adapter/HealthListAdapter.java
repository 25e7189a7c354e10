/*
 * Feeds health examination records into a ListView, one row per record, showing exam date, patient
 * name, appointment code and package name behind Chinese labels. getView recycles rows: a new row
 * is inflated and paired with a ViewHolder, which binds its child views through ButterKnife and is
 * kept as the view's tag, while a recycled row takes its holder back from the tag. Tapping a row's
 * detail area starts PDFCheckActivity with that record's iwsNo.
 */
package com.lanlerex.ihospital.activity.PersonalCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.PDFCheckActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.bean.HealthDataListBean;
import com.lanlerex.ihospital.util.AppUtils;

import java.util.ArrayList;

public class HealthListAdapter extends BaseAdapter
{
    ArrayList<HealthDataListBean.DataBean> items;
    Context context;

    public HealthListAdapter(ArrayList<HealthDataListBean.DataBean> items, Context context)
    {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View v;
        if (convertView == null)
        {
            v = LayoutInflater.from(context).inflate(R.layout.health_data_list_layout, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        else
        {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // Each text is rebuilt from the record at this position because a recycled holder still
        // shows the previous record's values.
        AppUtils.setTextSafely(holder.time, "体检时间：" + items.get(position).getExamDate());
        AppUtils.setTextSafely(holder.name, "姓名：" + items.get(position).getPatientName());
        AppUtils.setTextSafely(holder.code, "预约码：" + items.get(position).getIwsNo());
        AppUtils.setTextSafely(holder.typeName, "套餐名称：" + items.get(position).getExamName());
        // The listener is replaced on every bind so a recycled row opens the record now at this
        // position, not the one it was first built for.
        holder.goHealthDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PDFCheckActivity.class);
                intent.putExtra("iwsNo",items.get(position).getIwsNo());
                context.startActivity(intent);
            }
        });
        return v;
    }

    /**
     * Filled by the generated binding class when the constructor calls ButterKnife.bind, so
     * getView never repeats the id lookups.
     */
    static class ViewHolder
    {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.code)
        TextView code;
        @BindView(R.id.type_name)
        TextView typeName;
        @BindView(R.id.go_health_detail)
        LinearLayout goHealthDetail;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
