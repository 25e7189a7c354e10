/*
 * Public fields that group UntowardEffectImageItem entries under a bucketName; count is set
 * separately from imageList.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

public class ImageBucket {
    public  int count = 0;
    public  String bucketName;
    public  boolean selected = false;
    public  List<UntowardEffectImageItem> imageList;
}
