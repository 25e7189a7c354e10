/*
 * Starts the camera or the gallery for a result and makes scaled copies of bitmaps. The caller's
 * onActivityResult tells the two results apart by the request codes declared here.
 */
package com.lanlerex.ihospital.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照、从相册选图和缩放图片
 */
public class ImageUtils {

    public static final int REQUEST_CODE_CAMERA = 1001;
    public static final int REQUEST_CODE_GALLERY = 1002;

    /**
     * 打开相机拍照，返回照片将要写入的Uri（结果回到 REQUEST_CODE_CAMERA）
     */
    public static Uri takePhotoUri(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting a MediaStore row first gives the camera a Uri to write the full photo into,
        // named from the current time in milliseconds. The caller must keep the returned Uri to
        // read the photo back.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        return uri;
    }

    /**
     * 打开相册选一张图片（结果回到 REQUEST_CODE_GALLERY）
     */
    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 缩放成给定大小的新图片，原图可以随后回收；没有原图时返回null
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can hand back the same object when the size already matches, so a
        // copy is made in that case. Recycling the source then never touches the result.
        return scaled == bitmap ? bitmap.copy(bitmap.getConfig(), false) : scaled;
    }
}
