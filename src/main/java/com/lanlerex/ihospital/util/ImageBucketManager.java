/*
 * Builds albums from two media-store queries: thumbnails first, mapped by image id, then all
 * images newest first, each added to the album of its bucket name. One shared instance caches the
 * result in buckets. getInstance and getImageBuckets are synchronized, so concurrent callers never
 * build the instance or the list twice at once. Every caller gets the same list object until a
 * refresh replaces it.
 */
package com.lanlerex.ihospital.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lanlerex.ihospital.model.ImageBucket;
import com.lanlerex.ihospital.model.UntowardEffectImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取设备媒体库中的图片，按所在相册（文件夹）分组，新加入的在前。
 */
public class ImageBucketManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ImageBucketManager instance;

    private ContentResolver resolver;
    private List<ImageBucket> buckets;

    private ImageBucketManager(Context context) {
        resolver = context.getContentResolver();
    }

    public static synchronized ImageBucketManager getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the singleton does not hold on to the first
            // Activity that asks for it.
            instance = new ImageBucketManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * refresh 为 false 时返回上次读到的相册列表（第一次调用时读取），为 true 时重新读取。
     */
    public synchronized List<ImageBucket> getImageBuckets(boolean refresh) {
        // The first call always reads, whatever refresh says, because buckets starts out null.
        if (buckets == null || refresh) {
            buckets = readBuckets();
        }
        // Returns the cached list itself, not a copy, so changes one caller makes to it or to its
        // items are seen by later callers.
        return buckets;
    }

    private List<ImageBucket> readBuckets() {
        Map<String, String> thumbnails = readThumbnails();
        // Insertion order keeps albums in the order their first image appears. With the query
        // sorted newest first, the album holding the latest picture comes first.
        Map<String, ImageBucket> byName = new LinkedHashMap<>();
        // Columns are read by position below (0 id, 1 bucket name, 2 file path), so this
        // projection's order must not change.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(2);
                    // Rows without a file path are skipped and counted in no album.
                    if (path == null) {
                        continue;
                    }
                    // A null bucket name is a valid LinkedHashMap key, so all such images share
                    // one album whose name is null.
                    String name = cursor.getString(1);
                    ImageBucket bucket = byName.get(name);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = name;
                        bucket.imageList = new ArrayList<>();
                        byName.put(name, bucket);
                    }
                    UntowardEffectImageItem item = new UntowardEffectImageItem();
                    item.imageId = cursor.getString(0);
                    item.sourcePath = path;
                    // Null when the thumbnail query had no row for this id, leaving only
                    // sourcePath for that image.
                    item.thumbnailPath = thumbnails.get(item.imageId);
                    bucket.imageList.add(item);
                    bucket.count++;
                }
            } finally {
                // Runs even if reading a row throws, so the cursor is always closed.
                cursor.close();
            }
        }
        // A fresh list on each read, so a refresh does not alter a list handed out earlier.
        return new ArrayList<>(byName.values());
    }

    /** 图片id → 缩略图路径。 */
    private Map<String, String> readThumbnails() {
        Map<String, String> thumbnails = new HashMap<>();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // If one image has several thumbnail rows, the last one read wins.
                    thumbnails.put(cursor.getString(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        return thumbnails;
    }
}
