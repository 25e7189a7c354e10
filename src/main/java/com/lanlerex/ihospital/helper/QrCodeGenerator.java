/*
 * Turns text into black-and-white bitmaps with ZXing: a UTF-8 QR code of a given size, and
 * CODE_128 barcodes at a fixed or a given size. Each method encodes the text into a bit matrix,
 * copies set bits into a row-major ARGB pixel array and builds an ARGB_8888 bitmap from it.
 */
package com.lanlerex.ihospital.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {
	public Bitmap createQrCode(String content, int width, int height) {
		Bitmap bitmap = null;
        try{

            // 判断内容是否为空
            if (content == null || "".equals(content) && content.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果 
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer, e.g. with width 200 the pixel at x 5, y 2 sits at index 405.
            int[] pixels = new int[width * height]; 
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888 
            bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }catch (WriterException e){
            e.printStackTrace();
        }
        return bitmap;
	}
	
	//创建条形码
	public Bitmap createBarcode(String content) throws WriterException{
		//生成二维码数据，返回位矩阵对象
		BitMatrix bitMatrix = new MultiFormatWriter().encode(content, 
				BarcodeFormat.CODE_128, 500, 200);
		// Sizes are read back from the matrix instead of using 500 and 200; unset pixels stay 0,
		// which is transparent in ARGB_8888.
		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		int[] pixels = new int[width * height];
		
		for(int y=0;y<height;y++){
			for(int x=0;x<width;x++){
				if(bitMatrix.get(x, y)){
					pixels[y*width+x] = Color.BLACK;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		
		return bitmap;
	}
	
	//zxing 创建指定大小的二维码
		public Bitmap createBarcodeSized(String content,int width,int height) throws WriterException{
			//生成二维码数据，返回位矩阵对象
			BitMatrix bitMatrix = new MultiFormatWriter().encode(content, 
					BarcodeFormat.CODE_128, width, height);
			//获取位矩阵信息
			int w = bitMatrix.getWidth();
			// Same as createBarcode but at the caller's size, so empty bars are transparent too.
			int h = bitMatrix.getHeight();
			int[] pixels = new int[w * h];
			
			for(int y=0;y<h;y++){
				for(int x=0;x<w;x++){
					if(bitMatrix.get(x, y)){
						pixels[y*w+x] = Color.BLACK;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			
			return bitmap;
		}
}
