/*
 * Fills a grid with the images picked for an adverse-reaction report, one UntowardEffectImageItem
 * per cell. ImageLoader2 receives both the item's thumbnail path and its source path.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.UntowardEffectImageItem;
import com.lanlerex.ihospital.util.ImageLoader2;

import java.util.List;

/**
 * 不良反应上报页已选的图片（UntowardEffectImageItem），一格一张。
 */
public class PublishImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Typed as Object, but getView casts every entry to UntowardEffectImageItem, so no other type
     * may be put in.
     */
    private List<Object> items;

    public PublishImageAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<Object> items) {
        // Keeps the given list reference instead of a copy, then redraws the grid.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // There is no holder, so the ImageView is looked up again on every bind.
            convertView = View.inflate(context, R.layout.item_publish_image, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_publish_image);
        UntowardEffectImageItem item = (UntowardEffectImageItem) items.get(position);
        ImageLoader2.getInstance(context).load(imageView, item.thumbnailPath, item.sourcePath);
        return convertView;
    }
}
