/*
 * Public fields that ImageBucketManager sets directly. isSelected starts false and is not read
 * from the media library.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;

/**
 * 本地相册中的一张图片：媒体库id、原图路径、缩略图路径（可为空）和是否已选。
 */
public class UntowardEffectImageItem implements Serializable {

    public String imageId;
    public String sourcePath;
    public String thumbnailPath;
    public boolean isSelected = false;
}
