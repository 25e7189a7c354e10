// Stand-in for the chat SDK (not served): the settings handed to EaseUI.init. The push service
// can't be reached from here, so its keys are only kept.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;
    private String mipushAppId;
    private String mipushAppKey;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setMipushConfig(String appId, String appKey) {
        this.mipushAppId = appId;
        this.mipushAppKey = appKey;
    }
}
