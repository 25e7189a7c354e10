/*
 * A mutable holder for one picture Uri, null until setSourcePath is called.
 */
package com.lanlerex.ihospital.model;

import android.net.Uri;

/**
 * 选择或拍摄的图片的来源
 */
public class PicParameters {

    private Uri sourcePath;

    public Uri getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(Uri sourcePath) {
        this.sourcePath = sourcePath;
    }
}
