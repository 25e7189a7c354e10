/*
 * Banner image loader that casts each path to String and each target view to ImageView, then
 * passes the loading to AppUtils.loadImage. Banner image sources must therefore be strings.
 */
package com.lanlerex.ihospital.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader{
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context,path,(ImageView)imageView);
    }
    public void loadImage(Context context, Object path, ImageView imageView) {
        AppUtils.loadImage(imageView,  (String)path);
    }
}
