// Stand-in for the chat UI kit (not served): holds the notifier and the user
// profile provider that the kit's lists and notifications ask for nick names and avatars.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private EaseNotifier notifier;
    private EaseUserProfileProvider userProvider;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * The options are ignored, while the kit's init also starts the chat client with them.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        Context appContext = context.getApplicationContext();
        notifier = new EaseNotifier(appContext != null ? appContext : context);
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    /** The user as the profile provider knows it, or null. */
    public EaseUser getUser(String username) {
        return userProvider == null ? null : userProvider.getUser(username);
    }
}
