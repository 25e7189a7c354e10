/*
 * Binds real-time call records to grid cells, one cell per record, through the BaseAdapter calls a
 * grid view makes. Each record's visit flag picks the cell's background colour, and its sequence
 * number becomes the cell text. When a record's patient ID equals the ID given to the constructor,
 * the number cell is hidden and a marker cell with a position icon is shown in its place, coloured
 * from the same flag. Cells are reused through a holder kept in each view's tag, so each bind sets
 * every visible state again.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.CallNumber_RealTimeBase;

import java.util.ArrayList;
import java.util.List;

public class CallNumberAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater for new cells.
     */
    private Context context;
    /**
     * Kept as the caller's list, not a copy, so changes the caller makes show once
     * notifyDataSetChanged is called; it must not be null, since getCount reads its size directly.
     */
    private List<CallNumber_RealTimeBase> items;
    /**
     * Used as the argument of equals against each record's patient ID, so this may be null while
     * each record's own ID may not.
     */
    private String patientId;
    private List<CallNumber_RealTimeBase> selectedItems;

    public CallNumberAdapter(Context context, List<CallNumber_RealTimeBase> items, String patientId) {
        this.context = context;
        this.patientId = patientId;
        this.items = items;
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (selectedItems.size() > 0) {
            selectedItems.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself, typed as Object by the BaseAdapter contract.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID names a slot, not a record, and changes if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallNumberHolder holder;
        // A cell is inflated only when the grid offers none to recycle; its four child views are
        // found once and kept in a holder stored as the view's tag, so a reused view skips the
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_callnumber, null);
            holder = new CallNumberHolder();
            holder.positionIcon = (ImageView) convertView.findViewById(R.id.img_item_gv_callnum_img);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_gv_callnum_img);
            holder.numberLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item_gv_callnum_number);
            holder.numberText = (TextView) convertView.findViewById(R.id.tv_item_gv_callnum_number);
            convertView.setTag(holder);
        } else {
            holder = (CallNumberHolder) convertView.getTag();
        }
        // A switch on a String needs a non-null flag. Number cell colours: 0, 1 and 9 white; 2 and
        // 6 light blue; 3 yellow; 4 and 8 gray; 5 green; 7, w and W blue. Any other flag reaches
        // default and sets no background.
        switch (items.get(position).getVisitFlag()) {
            case "0":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_white);
                break;
            case "1":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_white);
                break;
            case "2":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_light_blue);
                break;
            case "3":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_yellow);
                break;
            case "4":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_gray);
                break;
            case "5":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_green);
                break;
            case "6":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_light_blue);
                break;
            case "7":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                break;
            case "w":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                break;
            case "W":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                break;
            case "8":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_gray);
                break;
            case "9":
                holder.numberLayout.setBackgroundResource(R.drawable.shape_diamonds_white);
                break;
            default:
                break;
        }

        // The text is set even when the number cell is about to be hidden, so it is already right
        // if this view is later reused for another record.
        holder.numberText.setText(items.get(position).getGhSequence());

        // The current patient's own number is shown with a position marker
        if (items.get(position).getPatientID().equals(patientId)) {
            // Both branches set both visibilities, because a recycled view still carries whatever
            // the last record bound to it left behind.
            holder.numberLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);
            // Same colours as the number cell except flag 3, which turns the marker cell blue with
            // the white icon instead of yellow; every other listed flag keeps the normal icon.
            switch (items.get(position).getVisitFlag()) {
                case "0":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_white);
                    break;
                case "1":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_white);
                    break;
                case "2":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_light_blue);
                    break;
                case "3":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position_white);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                    break;
                case "4":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_gray);
                    break;
                case "5":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_green);
                    break;
                case "6":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_light_blue);
                    break;
                case "7":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                    break;
                case "w":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                    break;
                case "W":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                    break;
                case "8":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_gray);
                    break;
                case "9":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_white);
                    break;
                default:
                    break;
            }
        } else {
            holder.numberLayout.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * One instance is created per inflated cell and lives in its tag; getView casts the tag back,
     * so nothing else may be stored there.
     */
    class CallNumberHolder {
        ImageView positionIcon;
        LinearLayout imageLayout;
        RelativeLayout numberLayout;
        TextView numberText;
    }
}
