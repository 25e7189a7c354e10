/*
 * Shows local image files in ImageViews without blocking the main thread. load picks the thumbnail
 * or the source path, tags the view with it and shows a cached bitmap at once. On a miss, a
 * two-thread pool decodes a reduced bitmap and posts it back to the main thread. There it is
 * cached and set only if the view's tag still matches. One shared instance holds the cache and the
 * pool for the whole process.
 */
package com.lanlerex.ihospital.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载：在后台线程按显示大小缩小解码，缓存在内存里，再显示到 ImageView 上。
 */
public class ImageLoader2 {
    private static ImageLoader2 instance;

    /**
     * Keyed by file path and measured in bytes. The limit is an eighth of the heap limit in bytes,
     * and sizeOf returns each bitmap's byte count, so a 256 MB heap allows 32 MB of bitmaps.
     */
    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 解码后的最短边不小于它：屏幕宽度的四分之一。 */
    private final int targetSize;

    private ImageLoader2(Context context) {
        targetSize = Math.max(1, context.getResources().getDisplayMetrics().widthPixels / 4);
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * Synchronized so that two threads can't each build an instance. Only the application context
     * is passed on, and targetSize is fixed from the display width seen on the first call.
     */
    public static synchronized ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 有缩略图文件时显示缩略图，否则显示原图。列表复用行时，只有最后一次请求的图片会显示到该 ImageView。
     */
    public void load(final ImageView imageView, String thumbnailPath, String sourcePath) {
        final String path = !TextUtils.isEmpty(thumbnailPath) && new File(thumbnailPath).exists()
                ? thumbnailPath : sourcePath;
        // Tagging before any early return makes this the view's latest request. An older decode
        // that finishes later is then dropped by the tag check below.
        imageView.setTag(path);
        Bitmap cached = path == null ? null : cache.get(path);
        // A miss sets null, which clears whatever a reused row showed until the decode arrives.
        imageView.setImageBitmap(cached);
        if (cached != null || path == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A file that can't be decoded caches nothing and leaves the view empty,
                        // so the next load tries again. Every put and tag check runs here on the
                        // main thread.
                        if (bitmap == null) {
                            return;
                        }
                        cache.put(path, bitmap);
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least targetSize. With targetSize
        // 270, a 4000x3000 image gets 8 (500x375), since 16 would give 250 wide. If the bounds
        // can't be read, the loop never runs and the full decode returns null.
        while (options.outWidth / (sample * 2) >= targetSize && options.outHeight / (sample * 2) >= targetSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
