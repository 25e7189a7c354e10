/*
 * Static HTTP helpers over one shared AsyncHttpClient, with each path appended to the API base
 * URL. The typed get and post read the JSON reply, and when code is "200" and data passes a check
 * they parse the whole body into the given class with Gson, whose String adapter turns JSON null
 * into ""; every other reply goes to the ErrorListener wrapped in a JsonWrapper, and transport
 * failures send "{error:1}". The raw variants pass the body to the callback as an unparsed String.
 */
package com.lanlerex.ihospital.common;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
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

public class ApiClient {
	/**
	 * Read once when the class is initialised; every request uses this value.
	 */
	public static final String baseUrl = HomeApplications.currentApiUrl;

	/**
	 * A single client instance serves every request made through this class.
	 */
	private static AsyncHttpClient httpClient = new AsyncHttpClient(createSchemeRegistry());

	/**
	 * Maps http to port 80 with plain sockets and https to port 443 with the default SSL socket
	 * factory.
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
	 * Plain concatenation: with base URL "X/" and part "login" the request goes to "X/login", so
	 * the separator must come from exactly one side.
	 */
	private static String buildUrl(String part) {
		return baseUrl + part;
	}

	// get
	public static void get(String url, final ResultCallback callback,
			final ErrorListener errorListener, final Class<?> cls) {
		get(url, null, callback, errorListener, cls);
	}

	// get，带参数
	public static void get(String url, RequestParams params, final ResultCallback callback,
			final ErrorListener errorListener, final Class<?> cls) {

		httpClient.get(buildUrl(url), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				// With no callback a successful response is ignored completely; even a non-200
				// reply does not reach errorListener.
				if (callback != null) {
					Gson gson = new GsonBuilder()
							.registerTypeAdapterFactory(new StringTypeAdapterFactory()).create();
					// The bytes are decoded with the platform default charset.
					final String result = new String(responseBody);
					 
					try {
						JSONObject json = new JSONObject(result);
						String code = json.optString("code");
						String data = json.optString("data");
						// optString returns "" for a missing key and text for a number, so both
						// "200" and 200 pass, while a reply with no data or an empty data goes to
						// errorListener.
						if (code.equals("200") && !TextUtils.isEmpty(data)) {
							// Gson maps the whole body, not just data, so cls must model the full
							// envelope.
							final Object obj = gson.fromJson(result, cls);
							callback.onResult(obj);
						} else if (errorListener != null) {
							errorListener.onError(new JsonWrapper(result));
						}

					} catch (JSONException e) {
						// A body that is not JSON goes whole to errorListener.
						e.printStackTrace();
						if (errorListener != null) {
							errorListener.onError(new JsonWrapper(result));
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable t) {
				if (errorListener != null) {
					// A transport failure discards the status and body and reports only this fixed
					// text.
					errorListener.onError(new JsonWrapper("{error:1}"));
				}
			}
		});
	}

	// post
	public static void post(final String url, RequestParams params,
			final ResultCallback callback, final ErrorListener errorListener,
			final Class<?> cls) {

		httpClient.post(buildUrl(url), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] responseHeaders,
					byte[] responseBody) {
				if (callback != null) {
					Gson gson = new GsonBuilder()
					.registerTypeAdapterFactory(new StringTypeAdapterFactory()).create();
					final String result = new String(responseBody);
					// The full body is logged at error level on every successful post.
					Log.e("请求返回的数据", result);
					try {
						JSONObject json = new JSONObject(result);
						String code = json.optString("code");
						String data = json.optString("data");
						// Unlike get, post rejects only data that is exactly "{}"; a missing data
						// field reads as "" and still counts as success.
						if (code.equals("200") && !data.equals("{}")) {
							final Object obj = gson.fromJson(result, cls);
							callback.onResult(obj);
						} else if (errorListener != null) {
							errorListener.onError(new JsonWrapper(result));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (errorListener != null) {
							errorListener.onError(new JsonWrapper(result));
						}
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable t) {
				if (errorListener != null) {
					errorListener.onError(new JsonWrapper("{error:1}"));
				}

			}
		});
	}

	// post，返回数据以String形式获取
	public static void postLogin(final String url, RequestParams params,
			final ResultCallback callback, final ErrorListener errorListener) {

		// Uses the raw handler: the body reaches the callback as a String and no code check is
		// done.
		httpClient.post(buildUrl(url), params, rawResponseHandler(callback, errorListener));
	}

	// get，返回数据以String形式获取
	public static void get(String url, RequestParams params,
			final ResultCallback callback, final ErrorListener errorListener) {
		// The raw get differs from the typed get only by having no cls argument.
		httpClient.get(buildUrl(url), params, rawResponseHandler(callback, errorListener));
	}

	private static AsyncHttpResponseHandler rawResponseHandler(final ResultCallback callback,
			final ErrorListener errorListener) {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCodw, Header[] headers, byte[] responseByte) {
				// The body is passed on unparsed whatever its code field says.
				if (callback != null) {
					String result = new String(responseByte);
					Logger.logMessage(result);
					callback.onResult(result);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable t) {
				Logger.logMessage("登录失败");
				if (errorListener != null) {
					// responseBody is null when no response arrived, for example when the host
					// cannot be reached, so a fixed message is sent instead.
					if (responseBody != null) {
						String result = new String(responseBody);
						errorListener.onError(new JsonWrapper(result));
					} else {
						errorListener
								.onError(new JsonWrapper("con't connect http"));
					}
				}
			}
		};
	}

	public static class StringTypeAdapterFactory<T> implements TypeAdapterFactory {
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			// Returning null tells Gson to use its own adapter for every type that is not String.
			if (type.getRawType() != String.class)
				return null;

			return (TypeAdapter<T>) new StringTypeAdapter();
		}
	}

	/**
	 * Type adapter for string type.(Gson)
	 */
	public static class StringTypeAdapter extends TypeAdapter {
		public void writeString(JsonWriter writer, String value)
				throws IOException {
			if (value == null)
				writer.nullValue();
			else
				writer.value(value);
		}

		public String readString(JsonReader reader) throws IOException {
			// An explicit JSON null becomes "", so parsed String fields are not null when the key
			// is present; absent keys are not touched.
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
				return "";
			} else
				return reader.nextString();
		}

		@Override
		public void write(JsonWriter writer, Object value)
				throws IOException {
			writeString(writer, (String) value);
		}

		@Override
		public Object read(JsonReader reader) throws IOException {
			return readString(reader);
		}
	}
}
