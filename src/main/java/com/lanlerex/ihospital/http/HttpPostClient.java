/*
 * Sends params as a form-encoded POST and returns the body read by ResponseHelper.readResponse.
 * The body text comes from ResponseHelper.buildRequestBody with the given charset and is turned
 * into bytes before the network check. Every failure path returns the four-letter string "null"
 * rather than a null reference, so callers must compare strings. Being offline, getting a non-200
 * status and any thrown exception all end this way.
 */
package com.lanlerex.ihospital.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpPostClient {
	private Context context = null;
	public String post(final Context context, Map<String, String> params,
			String charset, String urlString) {
		this.context = context;
		ResponseHelper helper = new ResponseHelper();
		StringBuilder requestBody = helper.buildRequestBody(context, params,
				charset);
		byte[] data = requestBody.toString().getBytes();
		// The Activity cast is wrapped in a try block, so a non-Activity context only prints a
		// stack trace before the method returns.
		if (!NetworkUtil.isConnected(context)) {
			try {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "", Toast.LENGTH_SHORT)
								.show();
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return "null";
		}
		try {
			URL url = new URL(urlString);
			// 得到连接对象
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			// 设置请求超时
			urlConnection.setConnectTimeout(3000);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// Content-Length is the byte count of data, the same array written below, so it
			// matches what the server reads even when the text has multibyte characters.
			urlConnection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			OutputStream outputStream = urlConnection.getOutputStream();
			outputStream.write(data);
			int response = urlConnection.getResponseCode();
			System.out.println("response-----------" + response);

			if (response == 200) {
				InputStream inptStream = urlConnection.getInputStream();
				return helper.readResponse(context, inptStream);
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
					}
				});
				return "null";
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return "null";
	}

}
