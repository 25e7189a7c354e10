package com.lanlerex.ihospital.common;

import android.text.TextUtils;
import android.util.Log;

import com.b.a.f;
import com.b.a.g;
import com.b.a.w;
import com.b.a.x;
import com.e.a.a.b_2;
import com.e.a.a.d_2;
import com.e.a.a.o;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All paths are appended to baseUrl. Callbacks get either the mapped response or a JsonWrapper
 * describing the failure.
 */
public class ApiClient {
	/**
	 * Copied once at class load, so later changes to HomeApplications.currentApiUrl do not reach
	 * these requests.
	 */
	public static final String baseUrl = HomeApplications.currentApiUrl;

	private static b_2 httpClient = new b_2(createSchemeRegistry());

	/**
	 * Maps "http" to plain sockets on port 80 and "https" to the default SSL factory on 443. Any
	 * exception while building returns null.
	 */
	public static SchemeRegistry createSchemeRegistry() {
		SchemeRegistry registry = null;
		try {

			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			final BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
		} catch (Exception e) {
			registry = null;
		}
		return registry;
	}

	/**
	 * No separator is added, so the path must start exactly where baseUrl ends.
	 */
	private static String buildUrl(String part) {
		return baseUrl + part;
	}

	// get
	public static void get(String url, final ResultCallback callback,
			final ErrorListener errorListener, final Class<?> cls) {

		httpClient.a(buildUrl(url), null, new d_2() {
			@Override
			public void a(int statusCode, Header[] headers, byte[] responseString) {

				if (callback != null) {
					f gson = new g()
							.a(new StringTypeAdapterFactory()).a();
					// Bytes are decoded with the platform default charset.
					final String result = new String(responseString);
					 
					try {
						JSONObject json = new JSONObject(result);
						String code = json.optString("code");
						String data = json.optString("data");
						// Success needs code "200" and a non-empty data field. Any other body goes
						// whole to errorListener. With a null callback the response is dropped.
						if (code.equals("200") && !TextUtils.isEmpty(data)) {
							// The whole body, not just data, is mapped to cls.
							final Object obj = gson.a(result, cls);
							callback.onResult(obj);
						} else if (errorListener != null) {
							errorListener.onError(new JsonWrapper(result));
						}

					} catch (JSONException e) {
						// A body that is not JSON reaches neither listener.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void a(int statusCode, Header[] headers, byte[] arg2,
					Throwable t) {
				if (errorListener != null) {
					// Transport failures always hand errorListener the fixed body "{error:1}",
					// whatever the status.
					errorListener.onError(new JsonWrapper("{error:1}"));
				}
			}
		});
	}

	// post
	public static void post(final String url, o params,
			final ResultCallback callback, final ErrorListener errorListener,
			final Class<?> cls) {

		httpClient.b(buildUrl(url), params, new d_2() {

			@Override
			public void a(int statusCode, Header[] responseHeaders,
					byte[] responseString) {
				if (callback != null) {
					f gson = new g()
					.a(new StringTypeAdapterFactory()).a();
					final String result = new String(responseString);
					Log.e("请求返回的数据", result);
					try {
						JSONObject json = new JSONObject(result);
						String code = json.optString("code");
						String data = json.optString("data");
						// Unlike get, only a literal "{}" counts as missing data here, so an empty
						// or absent data field still passes.
						if (code.equals("200") && !data.equals("{}")) {
							final Object obj = gson.a(result, cls);
							callback.onResult(obj);
						} else if (errorListener != null) {
							errorListener.onError(new JsonWrapper(result));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void a(int statusCode, Header[] headers, byte[] arg2,
					Throwable t) {
				if (errorListener != null) {
					errorListener.onError(new JsonWrapper("{error:1}"));
				}

			}
		});
	}

	// post，返回数据以String形式获取
	public static void postLogin(final String url, o params,
			final ResultCallback callback, final ErrorListener errorListener) {

		// The raw body goes to the callback with no code check. Failures pass the error body, or
		// "con't connect http" when there is none.
		httpClient.b(buildUrl(url), params, new d_2() {

			@Override
			public void a(int statusCodw, Header[] headers, byte[] responseByte) {
				if (callback != null) {
					String result = new String(responseByte);
					Logger.logMessage(result);
					callback.onResult(result);
				}

			}

			@Override
			public void a(int arg0, Header[] arg1, byte[] arg2, Throwable t) {
				Logger.logMessage("登录失败");
				if (errorListener != null) {
					if (arg2 != null) {
						String result = new String(arg2);
						errorListener.onError(new JsonWrapper(result));
					} else {
						errorListener
								.onError(new JsonWrapper("con't connect http"));
					}
				}
			}
		});
	}

	/**
	 * Only String targets get StringTypeAdapter. Returning null leaves every other type to the
	 * default handling.
	 */
	public static class StringTypeAdapterFactory<T> implements x {
		@Override
		public <T> w<T> a(f gson, com.b.a.c.a_2<T> type) {
			if (type.getRawType() != String.class)
				return null;

			return (w<T>) new StringTypeAdapter();
		}
	}

	/**
	 * Type adapter for string type.(Gson)
	 */
	public static class StringTypeAdapter extends w {
		public void writeString(com.b.a.d.c_2 writer, String value)
				throws IOException {
			if (value == null)
				writer.f();
			else
				writer.b(value);
		}

		public String readString(com.b.a.d.a_2 reader) {
			// An explicit JSON null for a String field reads as "". Fields absent from the JSON
			// are not touched by this.
			if (reader.f() == com.b.a.d.b_2.NULL) {
				reader.j();
				return "";
			} else
				return reader.h();
		}

		@Override
		public void a(com.b.a.d.c_2 writer, Object value)
				throws IOException {
			writeString(writer, (String) value);
		}

		@Override
		public Object b(com.b.a.d.a_2 reader) {
			return readString(reader);
		}
	}
}
