/*
 * Opens the free-ask screen and goes into the second question group's details. From there it opens
 * one question's answer, and from the answer the service chat. It then opens the service chat
 * straight from the free-ask screen. A second test turns both service accounts offline on the
 * server and expects a busy toast. openFreeAsk here adds a wait for the three groups and a manual
 * layout, so group rows can be clicked.
 */
package com.lanlerex.ihospital.activity.customService;

import android.widget.ListView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.askDoctor.ChatWithDoctorActivity;
import com.lanlerex.ihospital.activity.askDoctor.FreeAskActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ConsultRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer service: a group's questions, one answer, and the chat with the online service. */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static FreeAskActivity openFreeAsk() {
        NewMainActivity main = TestApp.login();
        TestApp.waitUntil("the home tab", () -> main.findViewById(R.id.zaixianxiaobangshou) != null);
        main.findViewById(R.id.zaixianxiaobangshou).performClick();
        FreeAskActivity freeAsk = TestApp.next(FreeAskActivity.class);
        ListView groups = freeAsk.findViewById(R.id.activity_free_ask_lv);
        TestApp.waitUntil("the question groups", () -> groups.getAdapter().getCount() == 3);
        groups.measure(0, 0);
        groups.layout(0, 0, 480, 3000);
        return freeAsk;
    }

    @Test
    public void aGroupsQuestionsOneAnswerAndTheOnlineService() {
        FreeAskActivity freeAsk = openFreeAsk();
        ListView groups = freeAsk.findViewById(R.id.activity_free_ask_lv);
        // The group row at index 1 holds the two questions checked next. Its more link opens the
        // details screen.
        groups.getChildAt(1).findViewById(R.id.item_custom_service_more_tv).performClick();
        CustomServiceDetailsActivity details = TestApp.next(CustomServiceDetailsActivity.class);
        ListView questions = details.findViewById(R.id.activity_custom_service_details_lv);
        TestApp.waitUntil("the group's questions", () -> questions.getAdapter().getCount() == 2);
        questions.measure(0, 0);
        questions.layout(0, 0, 480, 2000);
        // The whole screen text is compared exactly, so any added or reordered text on the details
        // screen fails this line.
        assertEquals("返回 | 缴费与报告 | 如何在线缴费？ | 检查报告什么时候能查看？ | 咨询药师 | 联系客服", TestApp.screenText(details));
        // Position 1 picks the second question, whose answer is awaited next.
        questions.performItemClick(questions.getChildAt(1), 1, 1);

        CustomServiceAnsureActivity answer = TestApp.next(CustomServiceAnsureActivity.class);
        TestApp.waitUntil("the answer", () -> TestApp.screenText(answer).contains("影像报告约需3个工作日"));
        assertTrue(TestApp.screenText(answer).startsWith("返回 | 检查报告什么时候能查看？"));
        answer.findViewById(R.id.activity_custom_service_ansure_service_tv).performClick();
        ChatWithDoctorActivity chat = TestApp.next(ChatWithDoctorActivity.class);
        // Only the kefu prefix is checked, because either online service account may be chosen.
        assertTrue(chat.getIntent().getStringExtra("userId").startsWith("kefu"));

        freeAsk.findViewById(R.id.activity_free_ask_service_tv).performClick();
        ChatWithDoctorActivity service = TestApp.next(ChatWithDoctorActivity.class);
        assertTrue(service.getIntent().getStringExtra("userId").startsWith("kefu"));
        assertTrue(TestApp.screenText(service).startsWith("返回 | 客服:小"));
    }

    @Test
    public void noServiceOnlineIsBusy() {
        // The server area is fetched first, so setOnline changes the state the app reads when the
        // service button is tapped.
        ConsultRoutes consult = TestApp.server().area(ConsultRoutes.class);
        FreeAskActivity freeAsk = openFreeAsk();
        consult.setOnline("kefu01", false);
        consult.setOnline("kefu02", false);
        // The finally block brings both accounts back online, so the tests run after this one find
        // them online even when the wait fails.
        try {
            freeAsk.findViewById(R.id.activity_free_ask_service_tv).performClick();
            TestApp.waitUntil("the answer", () -> "客服繁忙".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            consult.setOnline("kefu01", true);
            consult.setOnline("kefu02", true);
        }
    }
}
