/*
 * Feeds a list view with message rows that show a title, an update time and the message body as
 * plain text, coloured by whether each message has been read. getCount and getView both read the
 * shared messages list. getView reuses rows by keeping a MessageViewHolder in each row's tag, so
 * the child views are looked up only once per inflated row. clearMessages swaps in an empty list
 * and tells the list to redraw.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.MessageGuaHaoData;
import com.lanlerex.ihospital.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {
    /**
     * Holds MessageGuaHaoData elements typed as Object; getView casts each one back when it binds
     * a row.
     */
    private List<Object> messages;
    private int readColor;
    private int unreadColor;
    private Context ctx;

    public MessageCenterAdapter(List<Object> list, Context con) {
        // A null list is replaced through clearMessages, so getCount never sees null; otherwise
        // the given list reference is stored, not copied.
        if (list == null) {
            clearMessages();
        } else {
            this.messages = list;
        }
        this.ctx = con;
        // Read rows get a lighter grey (121,121,121) and unread rows a darker one (66,66,66), so
        // unread messages stand out.
        readColor = Color.rgb(121, 121, 121);
        unreadColor = Color.rgb(66, 66, 66);
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A row is inflated only when there is no recycled view; a recycled view already carries
        // its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.ctx).inflate(R.layout.item_list_message_center_block, null);
            holder = new MessageViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_listItem_mesCenter_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_listItem_mesCenter_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_listItem_mesCenter_content);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        // Every element must be a MessageGuaHaoData, or this cast throws ClassCastException.
        MessageGuaHaoData data = (MessageGuaHaoData) messages.get(position);

        // The read flag is compared as the string "true", and any other value is drawn as unread;
        // both branches set all three colours because a recycled row keeps the colours of the
        // message it showed before.
        if (data.getIsRead().equals("true")) {
            holder.titleView.setTextColor(readColor);
            holder.timeView.setTextColor(readColor);
            holder.contentView.setTextColor(readColor);
        } else {
            holder.titleView.setTextColor(unreadColor);
            holder.timeView.setTextColor(unreadColor);
            holder.contentView.setTextColor(unreadColor);
        }

        AppUtils.setTextSafely(holder.titleView, data.getTitle());

        holder.timeView.setText(AppUtils.stripTodayPrefix(data.getUpdated_at()));

        // Html.fromHtml parses the markup and toString drops the styling, so only the plain text
        // of the body is shown.
        holder.contentView.setText(Html.fromHtml(data.getMessageContent()).toString());
        return convertView;
    }

    public void clearMessages() {
        messages = new ArrayList<Object>();
        this.notifyDataSetChanged();
    }

    class MessageViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;
    }

}
