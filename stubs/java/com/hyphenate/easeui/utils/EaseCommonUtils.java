// Stand-in for the chat UI kit (not served): the one-line text of a message, for lists and
// notifications.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {

    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            return "[图片]";
        }
        return message.getText() == null ? "" : message.getText();
    }
}
