/*
 * Performs a blocking HTTP GET and returns the body read by ResponseHelper.readResponse. It
 * returns null when NetworkUtil.isConnected reports false, when the status is not 200, or when
 * opening or reading the connection throws. The context is cast to Activity so that notices can be
 * posted with runOnUiThread.
 */
package com.lanlerex.ihospital.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpGetClient {
	public String fetch(final Context context, String urlString)
	{
		ResponseHelper helper = new ResponseHelper();
		// The context must be an Activity here, because any other Context fails this cast with
		// ClassCastException.
		if (!NetworkUtil.isConnected(context)) {
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
				}
			});
			return null;
		}
		try {
			URL url = new URL(urlString);
			// 使用HttpURLConnection打开连接
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			// 设定读取的超时时间
			urlConnection.setReadTimeout(20 * 1000);
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("GET");
			// Only exactly 200 counts as success, so a 201 or 204 takes the else branch and
			// returns null.
			if (urlConnection.getResponseCode() == 200) {
				// 得到输入流
				InputStream inputStream = urlConnection.getInputStream();
				return helper.readResponse(context, inputStream);
			}
			else
			{
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "", Toast.LENGTH_LONG).show();
					}
				});
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
