/*
 * Chats in both directions. It opens a chat from the free-ask screen while the online doctor list
 * is also open, and types a question. It then feeds a doctor's reply through the chat manager. The
 * test checks the chat, the saved contact's avatar, the notification's intent and the online
 * screen's message tab. Finally the conversation list must show the reply and reopen the same
 * chat. type, receive, notificationTap and savedUser are package helpers that AskOnlineTest and
 * FreeAskTest also call.
 */
package com.lanlerex.ihospital.activity.askDoctor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.util.HuanxinUserDbHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chatting: a typed message, a doctor's reply, the notification, and the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** Types a message in the chat screen and sends it; it shows in the chat. */
    static void type(ChatWithDoctorActivity chat, String text) {
        // The input field exists only once the chat view is built. After the send button is
        // clicked, the wait on "我 | " plus the text confirms the message joined the list.
        TestApp.waitUntil("the chat", () -> chat.findViewById(android.R.id.edit) != null);
        ((EditText) chat.findViewById(android.R.id.edit)).setText(text);
        chat.findViewById(android.R.id.button1).performClick();
        TestApp.waitUntil("the message listed", () -> TestApp.screenText(chat).contains("我 | " + text));
    }

    /** A message from a doctor, delivered by the chat stand-in (the test's own call). */
    static EMMessage receive(String from, String text, String nick, String sex) {
        // Builds a received text message from the sender. The nick, sex and age attributes travel
        // with it and are read when the reply is shown and the contact is saved.
        EMMessage message = EMMessage.createTxtReceiveMessage(text, from);
        message.setAttribute("nick", nick);
        message.setAttribute("sex", sex);
        message.setAttribute("age", "45");
        return message;
    }

    /** The intent of the latest notification, which a tap on it starts. */
    static Intent notificationTap() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be showing, so a second one fails here.
        assertEquals(1, all.size());
        // Returns the intent saved in the content PendingIntent, so a test can start it the way a
        // tap would.
        return shadowOf(all.get(0).contentIntent).getSavedIntent();
    }

    static EaseUser savedUser(Context context, String name) {
        // Scans the whole stored user list and returns null when no username matches.
        for (EaseUser user : new HuanxinUserDbHelper(context).getUserList()) {
            if (user.getUsername().equals(name)) {
                return user;
            }
        }
        return null;
    }

    @Test
    public void typedMessageAndTheDoctorsReplyAreListedAndTheConversationIsInTheList() throws Exception {
        FreeAskActivity freeAsk = AskOnlineTest.openFreeAsk();
        // The online screen is opened and kept, so its message tab can be checked after the reply
        // arrives.
        AskOnlineActivity online = AskOnlineTest.openAskOnline(freeAsk);
        freeAsk.findViewById(R.id.activity_free_ask_doctor_tv).performClick();
        ChatWithDoctorActivity chat = TestApp.next(ChatWithDoctorActivity.class);
        // The chat's user id is read from the intent rather than fixed in the test.
        String doctor = chat.getIntent().getStringExtra("userId");
        type(chat, "阿莫西林饭前吃还是饭后吃？");
        assertTrue(TestApp.screenText(chat).startsWith("返回 | 药师:王敏"));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(doctor).getLastMessage();
        assertEquals("张三", sent.getStringAttribute("nick"));

        // receiveMessage delivers the reply as if it had arrived. With sex "2", the sender is
        // saved with the female doctor avatar checked next.
        EMClient.getInstance().chatManager().receiveMessage(receive(doctor, "饭后半小时服用。", "王敏", "2"));
        TestApp.waitUntil("the reply", () -> TestApp.screenText(chat).contains("医生:王敏 | 饭后半小时服用。"));
        assertEquals(String.valueOf(R.mipmap.ic_doctor_female), savedUser(chat, doctor).getAvatar());
        Intent tap = notificationTap();
        assertEquals(doctor, tap.getStringExtra("userId"));
        // The default 0 makes a missing chatType extra fail this check.
        assertEquals(1, tap.getIntExtra("chatType", 0));
        // The online screen's message tab must be selected once a message has arrived.
        assertTrue(online.messageTv.isSelected());

        online.messageTv.performClick();
        ChatListActivity conversations = TestApp.next(ChatListActivity.class);
        TestApp.waitUntil("the conversations", () -> conversations.findViewById(android.R.id.list) != null);
        assertTrue(TestApp.screenText(conversations).contains("医生:王敏 | 饭后半小时服用。"));
        ListView list = conversations.findViewById(android.R.id.list);
        // The first conversation is clicked with its row view, and must reopen the chat with the
        // same user id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(doctor, TestApp.next(ChatWithDoctorActivity.class).getIntent().getStringExtra("userId"));
    }
}
