/*
 * Lists image folders, each row showing a cover picture, the folder name and the number of
 * pictures. The cover is the bucket's first image, loaded through the shared ImageLoader2 instance
 * with both its thumbnail and source paths. Rows keep their looked-up views in a BucketHolder
 * stored in the row tag, so recycled rows only rebind data.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.ImageBucket;
import com.lanlerex.ihospital.util.ImageLoader2;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
    private Context context;
    /**
     * Used as passed in and not copied; must not be null, since getCount reads its size.
     */
    private List<ImageBucket> buckets;

    public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bucket_list, null);
            holder = new BucketHolder();
            holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (BucketHolder) convertView.getTag();
        }
        ImageBucket bucket = buckets.get(position);
        // A null or empty image list clears the cover, so a recycled row does not keep the
        // previous folder's picture.
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            // 加载文件夹封面显示图片
            String imagePath = bucket.imageList.get(0).thumbnailPath;
            String sourcePath = bucket.imageList.get(0).sourcePath;
            ImageLoader2.getInstance(context).load(holder.coverView, imagePath, sourcePath);
        } else {
            holder.coverView.setImageBitmap(null);
        }
        holder.titleView.setText(bucket.bucketName);
        // The count is shown with 张 appended, e.g. 12 becomes 12张.
        holder.countView.setText(bucket.count + "张");
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; created once per inflated row.
     */
    static class BucketHolder {
        private ImageView coverView;
        private TextView titleView;
        private TextView countView;
    }
}
