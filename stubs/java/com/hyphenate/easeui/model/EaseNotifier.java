// Stand-in for the chat UI kit (not served): puts a notification of a new message in the status
// bar, with the title, icon, text and launch intent that the app's info provider gives.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

public class EaseNotifier {
    private static final String CHANNEL_ID = "chat_message";
    private static final int NOTIFICATION_ID = 341;

    private final Context context;
    private final NotificationManager manager;
    private EaseNotificationInfoProvider infoProvider;
    private final Set<String> fromUsers = new HashSet<>();
    private int messageNum;

    public interface EaseNotificationInfoProvider {
        /** The ticker text of the notification. */
        String getDisplayedText(EMMessage message);

        /** The notification's text, or null for the displayed text. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        /** What a tap on the notification opens. */
        Intent getLaunchIntent(EMMessage message);
    }

    public EaseNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider infoProvider) {
        this.infoProvider = infoProvider;
    }

    /**
     * Always posts, with no sound or vibration and no settings check. The kit's notifier first
     * asks its settings provider whether to notify and then rings or vibrates.
     */
    public synchronized void onNewMsg(EMMessage message) {
        fromUsers.add(message.getFrom());
        messageNum++;
        String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        int icon = context.getApplicationInfo().icon;
        String ticker = message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, context);
        String text = null;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (infoProvider != null) {
            title = infoProvider.getTitle(message);
            icon = infoProvider.getSmallIcon(message);
            ticker = infoProvider.getDisplayedText(message);
            // Both counts only grow for the life of the process, because nothing here resets them,
            // while the kit's reset clears them and cancels the notification.
            text = infoProvider.getLatestText(message, fromUsers.size(), messageNum);
            intent = infoProvider.getLaunchIntent(message);
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setTicker(ticker)
                .setContentText(text != null ? text : ticker)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, flags));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
