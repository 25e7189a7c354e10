/*
 * Shows the departments in a HotDeptBean as RecyclerView rows, each with an icon, a name and a
 * tappable area that opens the department detail screen. onCreateViewHolder inflates
 * hot_dept_item_layout and lets ButterKnife bind its views. onBindViewHolder fills them from the
 * bean entry at the bound position. getItemCount reports how many entries there are. The context
 * and bean given to the constructor are kept and read again on every bind and every click.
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
import com.lanlerex.ihospital.activity.hopitalCenter.DepartmentDeailActivity;
import com.lanlerex.ihospital.activity.main.bean.HotDeptBean;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.util.AppUtils;

public class HotDeptAdapter extends RecyclerView.Adapter {

    private HotDeptBean hotDeptBean;
    private Context context;

    public HotDeptAdapter(Context context, HotDeptBean hotDeptBean) {
        this.context = context;
        this.hotDeptBean = hotDeptBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_dept_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = null;
        // A failure while filling the views, such as a missing entry, is printed and the row keeps
        // whatever it showed before.
        try {
            viewHolder = (ViewHolder) holder;
            // The icon value is joined directly onto HomeApplications.apiServerUrl with no
            // separator added, so the bean holds a path relative to that base.
            AppUtils.loadImage(viewHolder.imageIcon, HomeApplications.apiServerUrl + hotDeptBean.getData().get(position).getIcon());
            AppUtils.setTextSafely(viewHolder.name, hotDeptBean.getData().get(position).getDeptName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener looks up the entry again at click time, using the position captured when
        // the row was bound.
        viewHolder.goDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Records the tap under a fixed event label before the detail screen is
                    // opened.
                    AppUtils.trackCustomEvent(context, "热门科室");
                    Intent intent = new Intent(context, DepartmentDeailActivity.class);
                    // The department code travels as "dept_sn" and the name as "deptName";
                    // DepartmentDeailActivity reads them by these keys.
                    intent.putExtra("dept_sn", hotDeptBean.getData().get(position).getDeptCode());
                    intent.putExtra("deptName", hotDeptBean.getData().get(position).getDeptName());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        try {
            // A null bean or a null data list counts as zero rows, so an adapter built before data
            // arrives shows an empty list.
            if (hotDeptBean == null || hotDeptBean.getData() == null) {
                return 0;
            } else {
                return hotDeptBean.getData().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The three fields are filled by ButterKnife.bind in the constructor and are read by
     * onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.go_dept)
        LinearLayout goDept;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
