package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner widget's image loader (1.4 API): the app's subclass puts one picture
 * into the view that the banner hands it.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
