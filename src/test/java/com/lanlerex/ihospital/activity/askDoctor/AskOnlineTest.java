/*
 * Walks from login to the free-ask screen, then to its online doctor list and one doctor's
 * question form. It fills the form, attaches a picture and submits. Submitting must open the chat
 * with that doctor and place the image message just before the text message. The text must carry
 * the chosen patient as its nick attribute, and the doctor's nick must be saved locally.
 * openFreeAsk and openAskOnline are package helpers that the other ask tests reuse. A second test
 * shows that an empty description is refused and the form stays open.
 */
package com.lanlerex.ihospital.activity.askDoctor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a doctor online: the doctors who answer, the form, and the question sent in the chat. */
@RunWith(RobolectricTestRunner.class)
public class AskOnlineTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** Logged in, the home tile 在线小帮手. */
    static FreeAskActivity openFreeAsk() {
        NewMainActivity main = TestApp.login();
        // The home tile may not exist right after login, so the click waits for it.
        TestApp.waitUntil("the home tab", () -> main.findViewById(R.id.zaixianxiaobangshou) != null);
        main.findViewById(R.id.zaixianxiaobangshou).performClick();
        return TestApp.next(FreeAskActivity.class);
    }

    /** Its online entry, and the doctors listed from the server. */
    static AskOnlineActivity openAskOnline(FreeAskActivity freeAsk) {
        freeAsk.findViewById(R.id.activity_free_ask_online_ll).performClick();
        AskOnlineActivity online = TestApp.next(AskOnlineActivity.class);
        RecyclerView list = online.findViewById(R.id.activity_ask_online_xrecyclerView);
        // Once at least one doctor is listed, the list is laid out in a 480 by 3000 box so
        // getChildAt returns row views.
        TestApp.waitUntil("doctors", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 3000);
        return online;
    }

    private static AskFormActivity openForm() {
        AskOnlineActivity online = openAskOnline(openFreeAsk());
        RecyclerView list = online.findViewById(R.id.activity_ask_online_xrecyclerView);
        // The row at index 1 is the doctor whose ask button opens the form. The chat opened later
        // must use that doctor's id, D1003.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(TestApp.screenText(online).contains("赵强 | 副主任医师 | 消化内科"));
        list.getChildAt(1).findViewById(R.id.item_xrc_ask_askBtn).performClick();
        return TestApp.next(AskFormActivity.class);
    }

    @Test
    public void theFormWithAPictureOpensTheChatWithTheQuestionSent() throws Exception {
        AskFormActivity form = openForm();
        form.findViewById(R.id.activity_ask_form_select_patient_ll).performClick();
        // The patient chooser is a popup window. Its first entry is picked by position, with no
        // row view.
        ListView patients = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.common_ppw_list);
        patients.performItemClick(null, 0, 0);
        assertEquals("张三", ((TextView) form.findViewById(R.id.activity_ask_form_patient_name_tv)).getText().toString());
        ((EditText) form.findViewById(R.id.activity_ask_form_describe_et)).setText("胃痛两天");

        // The storage permission is granted before the add-image tap, so the picture chooser opens
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.activity_ask_form_add_image_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_select_pic_local).performClick();
        // The picker is started for a result, and the test answers it itself with a file URI.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40 by 40 PNG is written to the cache, so the form gets a readable image file from
        // the URI.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "belly.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        form.findViewById(R.id.activity_ask_form_submit_btn).performClick();

        ChatWithDoctorActivity chat = TestApp.next(ChatWithDoctorActivity.class);
        assertEquals("D1003", chat.getIntent().getStringExtra("userId"));
        TestApp.waitUntil("the chat", () -> chat.findViewById(android.R.id.list) != null);
        // The screen text reads top to bottom: doctor's name, the image, then the description. The
        // screen text is also passed as the failure message.
        assertTrue(TestApp.screenText(chat), TestApp.screenText(chat).contains("赵强 | 我 | [图片] | 我 | 胃痛两天"));
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("D1003").getAllMessages();
        // The last message is the text and the one before it is the image, so the image must be
        // sent first.
        EMMessage text = sent.get(sent.size() - 1);
        assertEquals(EMMessage.Type.IMAGE, sent.get(sent.size() - 2).getType());
        assertEquals("张三", text.getStringAttribute("nick", null));
        assertEquals("赵强", ChatTest.savedUser(chat, "D1003").getNick());
        // Opening the chat also finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEmptyQuestionIsNotSent() {
        AskFormActivity form = openForm();
        // Submitting with no description shows a toast and leaves the form open.
        form.findViewById(R.id.activity_ask_form_submit_btn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }
}
