/*
 * Binds real-time call records to grid cells with the same colours as the plain call-number grid
 * and, in addition, writes the current patient's queue status into a TextView owned by the caller.
 * Each record's visit flag picks a cell colour, and its sequence number becomes the cell text. For
 * the record whose patient ID equals the constructor's ID, the number cell gives way to a marker
 * cell with a position icon, and a status label chosen from the same flag is posted to the status
 * view. The label changes only when the grid binds that patient's cell, since getView is the only
 * code that writes it.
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

import java.util.List;

public class CallNumberStatusAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater for new cells.
     */
    private Context context;
    /**
     * Kept as the caller's list, not a copy; it must not be null, as getCount reads its size
     * directly.
     */
    private List<CallNumber_RealTimeBase> items;
    /**
     * Used as the argument of equals, so it may be null while each record's own patient ID may
     * not.
     */
    private String patientId;
    /**
     * A view outside this grid that the adapter writes to; it must not be null when the patient's
     * own record has a listed flag, since each such case posts to it.
     */
    private TextView statusView;

    public CallNumberStatusAdapter(Context context, List<CallNumber_RealTimeBase> items, String patientId, TextView statusView) {
        this.context = context;
        this.items = items;
        this.patientId = patientId;
        this.statusView = statusView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID names a slot, not a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallNumberStatusHolder holder;
        // A cell is inflated only when the grid offers none to recycle; the four child views are
        // found once and cached in a holder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_callnumber, null);
            holder = new CallNumberStatusHolder();
            holder.positionIcon = (ImageView) convertView.findViewById(R.id.img_item_gv_callnum_img);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_gv_callnum_img);
            holder.numberLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item_gv_callnum_number);
            holder.numberText = (TextView) convertView.findViewById(R.id.tv_item_gv_callnum_number);
            convertView.setTag(holder);
        } else {
            holder = (CallNumberStatusHolder) convertView.getTag();
        }
        // Number cell colours by flag: 0, 1 and 9 white; 2 and 6 light blue; 3 yellow; 4 and 8
        // gray; 5 green; 7, w and W blue. A null flag throws in the String switch, and an unlisted
        // one sets no background.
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

        // Set even for the patient's own cell, where it is hidden next, so a reused view already
        // holds the right number.
        holder.numberText.setText(items.get(position).getGhSequence());

        // The current patient's own number is shown with a position marker and its status
        if (items.get(position).getPatientID().equals(patientId)) {
            // Both branches set both visibilities because a recycled view keeps whatever the
            // previous record left.
            holder.numberLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);
            // Marker colours follow the number cell's except flag 3, which gets a blue cell and
            // the white icon. Status labels are shared by groups of flags: 0, 1 and 9 one label; 2
            // and 6 another; 4 and 8 another; 7, w and W another; 3 and 5 each have their own. An
            // unlisted flag changes neither the marker nor the status text.
            switch (items.get(position).getVisitFlag()) {
                case "0":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_white);
                    // post queues the Runnable on the view's message queue, so the text changes
                    // after the current bind and layout pass, not during it; if the patient's cell
                    // is bound several times, the label posted last is the one left showing.
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("未到诊");
                        }
                    });
                    break;
                case "1":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_white);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("未到诊");
                        }
                    });
                    break;
                case "2":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_light_blue);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("已到诊");
                        }
                    });
                    break;
                case "3":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position_white);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("就诊中");
                        }
                    });
                    break;
                case "4":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_gray);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("诊毕");
                        }
                    });
                    break;
                case "5":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_green);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("待就诊");
                        }
                    });
                    break;
                case "6":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_light_blue);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("已到诊");
                        }
                    });
                    break;
                case "7":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("候诊");
                        }
                    });
                    break;
                case "w":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("候诊");
                        }
                    });
                    break;
                case "W":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_blue);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("候诊");
                        }
                    });
                    break;
                case "8":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_gray);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("诊毕");
                        }
                    });
                    break;
                case "9":
                    holder.positionIcon.setImageResource(R.mipmap.icon_position);
                    holder.imageLayout.setBackgroundResource(R.drawable.shape_diamonds_white);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("未到诊");
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            // A non-matching record never touches the status view, so the label keeps whatever the
            // last bind of the patient's own cell set.
            holder.numberLayout.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * One per inflated cell, stored in its tag and cast back in getView, so nothing else may be
     * stored in that tag.
     */
    class CallNumberStatusHolder {
        ImageView positionIcon;
        LinearLayout imageLayout;
        RelativeLayout numberLayout;
        TextView numberText;
    }
}
