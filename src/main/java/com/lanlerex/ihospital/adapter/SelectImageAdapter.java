/*
 * Binds the images of one album, where each position must hold an UntowardEffectImageItem. Its
 * thumbnail and source paths go to ImageLoader2, and its isSelected flag shows or hides the check
 * mark. Flipping isSelected in the shared list and then notifying the adapter is what updates the
 * marks, since the adapter keeps no selection state of its own.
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
 * 一个相册里的图片（UntowardEffectImageItem），已选的图片显示选中标记。
 */
public class SelectImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Typed as Object, but getView casts every element to UntowardEffectImageItem, so any other
     * element throws ClassCastException when its row is drawn.
     */
    private List<Object> images;

    public SelectImageAdapter(Context context, List<Object> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectImageHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_image, null);
            holder = new SelectImageHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_select_image);
            holder.checkView = (ImageView) convertView.findViewById(R.id.img_select_check);
            convertView.setTag(holder);
        } else {
            holder = (SelectImageHolder) convertView.getTag();
        }
        UntowardEffectImageItem item = (UntowardEffectImageItem) images.get(position);
        // Loading on every bind, not only at inflation, points a reused view at this position's
        // item rather than the one it showed before.
        ImageLoader2.getInstance(context).load(holder.imageView, item.thumbnailPath, item.sourcePath);
        // Both states are set each time, because a recycled row may still carry the mark of its
        // former item.
        holder.checkView.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it only caches the two image views of
     * one row.
     */
    static class SelectImageHolder {
        private ImageView imageView;
        private ImageView checkView;
    }
}
