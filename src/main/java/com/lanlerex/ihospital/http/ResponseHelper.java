/*
 * Holds two independent helpers for the HTTP clients. buildRequestBody turns a parameter map into
 * a form-encoded body, and readResponse drains a response stream into a UTF-8 string and closes
 * it.
 */
package com.lanlerex.ihospital.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求体的拼装与响应的读取（HttpPostClient、HttpGetClient 使用）。
 */
public class ResponseHelper {

    /**
     * 把参数拼成 application/x-www-form-urlencoded 的请求体，键和值按 charset 编码。值为 null 的参数不发送。
     */
    public StringBuilder buildRequestBody(Context context, Map<String, String> params, String charset) {
        StringBuilder body = new StringBuilder();
        // A null map gives an empty body, the same as an empty map, so the request carries no
        // fields.
        if (params == null) {
            return body;
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                // '&' only goes between pairs, never first or last, and a skipped null value
                // leaves no stray separator. Example: {a="1", b=null, c="x y"} iterated in that
                // order gives "a=1&c=x+y", since URLEncoder writes a space as '+'.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), charset))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), charset));
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes an unchecked exception, so callers face no checked
            // one.
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    /**
     * 读出整个响应，按 UTF-8（与 HomeApplications.charsetName 相同）解码。
     */
    public String readResponse(Context context, InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is read in 4 KB chunks until read returns -1 at its end.
        byte[] buffer = new byte[4096];
        int count;
        try {
            while ((count = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Closing in finally releases the stream even when a read throws.
            inputStream.close();
        }
        // Decoding only after all bytes are collected keeps a multi-byte character that was split
        // across two chunks whole.
        return out.toString("UTF-8");
    }
}
