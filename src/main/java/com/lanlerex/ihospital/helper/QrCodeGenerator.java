package com.lanlerex.ihospital.helper;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {
	public Bitmap createQrCode(String s, int width, int height) {
		Bitmap mBitmap = null;
        try{

            // 判断内容是否为空
            if (s == null || "".equals(s) && s.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果 
            BitMatrix bm = new QRCodeWriter().encode(s, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height]; 
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bm.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888 
            mBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }catch (WriterException e){
            e.printStackTrace();
        }
        return mBitmap;
	}
	
	//创建电子二维码
	public Bitmap createBarcode(String s) throws WriterException{
		//生成二维码数据，返回位矩阵对象
		BitMatrix bitMatrix = new MultiFormatWriter().encode(s, 
				BarcodeFormat.CODE_128, 500, 200);
		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		int[] pixels = new int[width * height];
		
		for(int y=0;y<height;y++){
			for(int x=0;x<width;x++){
				if(bitMatrix.get(x, y)){
					pixels[y*width+x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		
		return bitmap;
	}
	
	//zxing 创建指定大小的二维码
		public Bitmap createBarcodeSized(String s,int width,int height) throws WriterException{
			//生成二维码数据，返回位矩阵对象
			BitMatrix bitMatrix = new MultiFormatWriter().encode(s, 
					BarcodeFormat.CODE_128, width, height);
			//获取位矩阵信息
			int w = bitMatrix.getWidth();
			int h = bitMatrix.getHeight();
			int[] pixels = new int[w * h];
			
			for(int y=0;y<h;y++){
				for(int x=0;x<w;x++){
					if(bitMatrix.get(x, y)){
						pixels[y*w+x] = 0xff000000;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			
			return bitmap;
		}
}
