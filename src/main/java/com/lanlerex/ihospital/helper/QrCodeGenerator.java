package com.lanlerex.ihospital.helper;

import android.graphics.Bitmap;

import java.util.Hashtable;

public class QrCodeGenerator {
	public Bitmap createBarcode(String s, int width, int height) {
		Bitmap mBitmap = null;
        try{

            // 判断内容是否为空
            if (s == null || "".equals(s) && s.length() < 1) {
                return null;
            }
            Hashtable<com.b.c.b_2, String> hst = new Hashtable<com.b.c.b_2, String>();
            hst.put(com.b.c.b_2.b, "utf-8");
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果 
            com.b.c.a.b_2 bm = new com.b.c.c.a_2().a(s, com.b.c.a_2.a, width, height, hst);
            int[] pixels = new int[width * height]; 
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bm.a(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888 
            mBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }catch (com.b.c.e e){
            e.printStackTrace();
        }
        return mBitmap;
	}
	
	//创建电子二维码
	public Bitmap createQrCode(String s) throws com.b.c.e{
		//生成二维码数据，返回位矩阵对象
		com.b.c.a.b_2 bitMatrix = new com.b.c.c_2().a(s, 
				com.b.c.a_2.h, 500, 200);
		int width = bitMatrix.a();
		int height = bitMatrix.b();
		int[] pixels = new int[width * height];
		
		for(int y=0;y<height;y++){
			for(int x=0;x<width;x++){
				if(bitMatrix.a(x, y)){
					pixels[y*width+x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		
		return bitmap;
	}
	
	//zxing 创建指定大小的二维码
		public Bitmap createBarcodeSized(String s,int width,int height) throws com.b.c.e{
			//生成二维码数据，返回位矩阵对象
			com.b.c.a.b_2 bitMatrix = new com.b.c.c_2().a(s, 
					com.b.c.a_2.h, width, height);
			//获取位矩阵信息
			int w = bitMatrix.a();
			int h = bitMatrix.b();
			int[] pixels = new int[w * h];
			
			for(int y=0;y<h;y++){
				for(int x=0;x<w;x++){
					if(bitMatrix.a(x, y)){
						pixels[y*w+x] = 0xff000000;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			
			return bitmap;
		}
}
