/*
 * Checks that the free-ask screen lists three question groups, with a group's first question under
 * its "更多" link. It then creates a group with a doctor and the user and delivers a group message.
 * It opens the chat from the notification that message raised. The chat must take the group's name
 * as its title and send a typed question as a group message with no nick attribute.
 */
package com.lanlerex.ihospital.activity.askDoctor;

import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 在线小帮手: the common questions by group, and asking in a doctor's group chat. */
@RunWith(RobolectricTestRunner.class)
public class FreeAskTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Test
    public void questionGroupsAreListedAndAGroupChatTakesTheQuestion() throws Exception {
        FreeAskActivity freeAsk = AskOnlineTest.openFreeAsk();
        ListView groups = freeAsk.findViewById(R.id.activity_free_ask_lv);
        TestApp.waitUntil("the question groups", () -> groups.getAdapter().getCount() == 3);
        // The list is laid out by hand so its rows exist and appear in the screen text.
        groups.measure(0, 0);
        groups.layout(0, 0, 480, 3000);
        String screen = TestApp.screenText(freeAsk);
        assertTrue(screen, screen.contains("预约挂号 | 更多 | 如何预约挂号？"));

        // Using nanoTime gives each run a fresh group id, so the conversation holds only this
        // run's messages.
        String groupId = "g" + System.nanoTime();
        EMClient.getInstance().groupManager().addGroup(groupId, "消化内科答疑群", Arrays.asList("D1003", TestApp.PHONE));
        EMMessage welcome = ChatTest.receive("D1003", "有问题请在群里提问。", "赵强", "1");
        // Setting the chat type and the recipient makes the message belong to the group instead of
        // a one-to-one chat with the doctor.
        welcome.setChatType(EMMessage.ChatType.GroupChat);
        welcome.setTo(groupId);
        EMClient.getInstance().chatManager().receiveMessage(welcome);
        ChatWithDoctorActivity chat = TestApp.launch(ChatWithDoctorActivity.class, ChatTest.notificationTap());
        TestApp.waitUntil("the group's name", () -> "消化内科答疑群".equals(
                ((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString()));
        ChatTest.type(chat, "吃完饭胃胀怎么办？");
        EMMessage asked = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, asked.getChatType());
        // With "" as the default, both a missing nick and an empty nick pass.
        assertEquals("", asked.getStringAttribute("nick", ""));
    }
}
