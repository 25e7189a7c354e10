/*
 * Shows online-consultation doctors in a RecyclerView, one card per item supplied through
 * setItems. Binding fills each card from its item, picks the avatar by sex, and hides the title
 * row when there is no title. It lets a long specialty text collapse to three lines behind a
 * toggle. The expanded state is kept on each item's isShow flag rather than on the holder, so it
 * survives view recycling, and every toggle rebinds the whole list. The ask button opens
 * AskFormActivity with that doctor's details as extras.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.askDoctor.AskFormActivity;
import com.lanlerex.ihospital.model.ChatDoctorBean;

import java.util.ArrayList;
import java.util.List;

public class AskOnlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Starts as an empty list so getItemCount works before setItems; setItems later replaces the
     * reference with the caller's list.
     */
    private List<ChatDoctorBean.DataBean.ItemsBean> items;
    private Context context;
    private AskOnlineAdapter self;



    public AskOnlineAdapter(Context context) {
        this.context = context;
        this.self = this;
        items = new ArrayList<>();
    }

    /**
     * Stores the caller's list as it is and redraws every row; a later toggle changes the isShow
     * flags inside this same list.
     */
    public void setItems(List<ChatDoctorBean.DataBean.ItemsBean> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderV, final int position) {
        AskOnlineHolder holder = (AskOnlineHolder) holderV;
        bindHolder(holder, position);
    }

    /**
     * Builds a holder from item_activity_ask_online with no parent view, so every card is of one
     * type whatever viewType is passed.
     */
    public AskOnlineHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_activity_ask_online, null);
        return new AskOnlineHolder(view);
    }

    /**
     * Resets every view it changes, because RecyclerView hands back holders that still show an
     * earlier doctor and an earlier expand state.
     */
    public void bindHolder(final AskOnlineHolder holder, final int position) {
        // The listener below reads items.get(position) when tapped, using the position captured at
        // bind time.
        holder.askButton.setEnabled(true);
        //设置点击监听器
        holder.askButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AskFormActivity.class);
                intent.putExtra("doctor_code", items.get(position).getDoctorNo());
                intent.putExtra("doctor_name", items.get(position).getName());
                intent.putExtra("hospital_name", context.getString(R.string.hospital_name));
                intent.putExtra("doctor_price","0");
                // The gender extra is 2 when the sex field is "女" and 1 for any other value,
                // including an empty one.
                intent.putExtra("doctor_gender", "女".equals(items.get(position).getSex()) ? 2 : 1);
                context.startActivity(intent);
            }
        });
        // Made visible first so that a recycled card whose title row was hidden earlier shows its
        // title again.
        holder.titleLayout.setVisibility(View.VISIBLE);
        if (items.get(position).getSex().equals("女")) {
            holder.iconView.setImageResource(R.mipmap.doctor_female);
        } else {
            holder.iconView.setImageResource(R.mipmap.doctor_head_defult);
        }
        if (items.get(position).getDoctorTitle() == null || items.get(position).getDoctorTitle().isEmpty()) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleView.setText("" + items.get(position).getDoctorTitle());
        }
        holder.deptNameView.setText("" + items.get(position).getDeptName());
        holder.doctorNameView.setText("" + items.get(position).getName());
        holder.hospitalNameView.setText(context.getString(R.string.hospital_name));
        // An empty specialty shows a fixed placeholder. A non-empty one is parsed by
        // Html.fromHtml, so markup from the server is rendered rather than shown as text.
        if (items.get(position).getGoodField().isEmpty()){
            holder.majorView.setText("暂无信息");
        } else {
            holder.majorView.setText(Html.fromHtml("" + items.get(position).getGoodField()));
        }

        // Posted so that it runs after the TextView has laid out the new text and getLineCount is
        // known. Text of three or more lines gets the toggle and is capped at three lines unless
        // the item is expanded. Shorter text has no line limit and no toggle.
        holder.majorView.post(new Runnable() {
            @Override
            public void run() {
                if (holder.majorView.getLineCount() >= 3){
                    if (items.get(position).isShow()){
                        holder.majorView.setMaxLines(1000);
                    } else {
                        holder.majorView.setMaxLines(3);
                    }
                    holder.showMajorLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.majorView.setMaxLines(1000);
                    holder.showMajorLayout.setVisibility(View.GONE);
                }
            }
        });

        // Flips isShow on the data item, not on the holder, then calls notifyDataSetChanged. The
        // rebind then applies the new state through the block below and the posted check above.
        holder.showMajorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("showContent", "onClick: " +position);
                items.get(position).setShow(!items.get(position).isShow());
                notifyDataSetChanged();

            }
        });
        // Sets the synchronous part of the state: expanded text loses its ellipsis and the toggle
        // reads "关闭"; collapsed text gets three lines with a trailing ellipsis and the toggle
        // reads "展开".
        if (items.get(position).isShow()){
            holder.majorView.setEllipsize(null);
            holder.showMajorText.setText("关闭");
            holder.showMajorIcon.setBackgroundResource(R.mipmap.icon_down);
        } else {
            holder.majorView.setMaxLines(3);
            holder.majorView.setEllipsize(TextUtils.TruncateAt.END);
            holder.showMajorText.setText("展开");
            holder.showMajorIcon.setBackgroundResource(R.mipmap.icon_up);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Looks up all of the card's views once, when the holder is created, so binding only sets
     * their content.
     */
    class AskOnlineHolder extends RecyclerView.ViewHolder {
        private TextView deptNameView;
        private TextView doctorNameView;
        private TextView hospitalNameView;
        private TextView titleView;
        private TextView majorView;
        private ImageView iconView;
        private TextView askButton;
        private LinearLayout titleLayout;
        private LinearLayout showMajorLayout;
        private TextView feeView;
        private TextView showMajorText;
        private ImageView showMajorIcon;

        private boolean expanded = false;

        public AskOnlineHolder(View itemView) {
            super(itemView);
            askButton = (TextView) itemView.findViewById(R.id.item_xrc_ask_askBtn);
            deptNameView = (TextView) itemView.findViewById(R.id.item_ask_online_dept_name_tv);
            doctorNameView = (TextView) itemView.findViewById(R.id.item_ask_online_doctor_name_tv);
            hospitalNameView = (TextView) itemView.findViewById(R.id.item_ask_online_hospital_tv);
            iconView = (ImageView) itemView.findViewById(R.id.item_ask_online_icon_img);
            titleView = (TextView) itemView.findViewById(R.id.item_ask_online_title_tv);
            majorView = (TextView) itemView.findViewById(R.id.item_ask_online_major_tv);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.item_ask_online_title_ll);
            showMajorLayout = (LinearLayout) itemView.findViewById(R.id.item_ask_online_show_major_ll);
            feeView = (TextView) itemView.findViewById(R.id.item_ask_online_fee_tv);
            showMajorText = (TextView) itemView.findViewById(R.id.item_ask_online_show_major_text);
            showMajorIcon = (ImageView) itemView.findViewById(R.id.item_ask_online_show_major_img);
        }
    }
}
