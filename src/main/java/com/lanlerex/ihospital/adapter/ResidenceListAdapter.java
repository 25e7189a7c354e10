/*
 * Feeds a list view from a caller-owned list of residence entries. Row views are reused through a
 * holder kept in each row's tag. A tap on a remove text is reported by position to the listener
 * given at construction. The adapter never changes the list itself, so after the listener edits
 * the shared list, notifyDataSetChanged has to be called for the rows to follow.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.ResidenceBean;

import java.util.List;

/**
 * 居住地的历史选择列表：每行一个居住地名称和一个删除按钮，删除交给 ResidenceRemoveListener。
 */
public class ResidenceListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied: getCount and getView read it live on every call, so it must
     * not be null.
     */
    private List<ResidenceBean.DataBean> residences;
    private ResidenceRemoveListener removeListener;

    public ResidenceListAdapter(Context context, List<ResidenceBean.DataBean> residences, ResidenceRemoveListener removeListener) {
        this.context = context;
        this.residences = residences;
        this.removeListener = removeListener;
    }

    @Override
    public int getCount() {
        return residences.size();
    }

    @Override
    public Object getItem(int i) {
        return residences.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift whenever an earlier entry is removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ResidenceHolder holder;
        // A fresh row is inflated and its two text views are looked up once; a recycled row brings
        // its holder back through the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_residence_history, null);
            holder = new ResidenceHolder();
            holder.nameText = (TextView) view.findViewById(R.id.item_residence_history_name);
            holder.removeText = (TextView) view.findViewById(R.id.item_residence_history_remove);
            view.setTag(holder);
        } else {
            holder = (ResidenceHolder) view.getTag();
        }
        holder.nameText.setText(residences.get(i).getResidenceName());
        // The listener is set again on every bind so that a recycled row reports its current
        // position i, not the one it was first built for.
        holder.removeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeListener.onRemove(i);
            }
        });
        return view;
    }

    /**
     * 删除历史中第 position 项。
     */
    public interface ResidenceRemoveListener {
        void onRemove(int position);
    }

    /**
     * Caches the row's two views so findViewById runs only once per inflated row.
     */
    class ResidenceHolder {
        private TextView nameText;
        private TextView removeText;
    }
}
