/*
 * Turns HTML into its plain text by letting Html.fromHtml parse it and trimming the edges, so null
 * input gives an empty string.
 */
package com.lanlerex.ihospital.helper;

import android.text.Html;

/**
 * HTML 文本处理。
 */
public class HtmlUtil {

    /**
     * 去掉 HTML 标签，返回其中的文字；null 返回空串。
     */
    public static String toText(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }
}
