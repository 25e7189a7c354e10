// Stand-in for the chat SDK (not served): the chat service can't be reached from here, so login,
// conversations, messages and groups are kept in the process. Login takes any non-empty user
// name and password (the chat accounts are the hospital accounts); callbacks run at once, on
// the caller's thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** The logged-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(1, "用户名或密码为空");
            return;
        }
        if (!userName.equals(currentUser)) {
            chatManager.clear();
            groupManager.clear();
        }
        currentUser = userName;
        callback.onSuccess();
    }

    /**
     * unbindToken is ignored, while the library uses it to unbind the device's push token when
     * logging out.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.clear();
        groupManager.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
