/*
 * Checks the message tab after login. messages opens the tab and waits for the first page. count
 * takes the list's rows less its header and footer, and loadMore clicks the footer row built from
 * the adapter. The first test sees 10 messages, then 11 after the second page, then an end-of-list
 * toast. The second opens a satisfaction message, checks its text and evaluation state, and
 * follows it to the evaluation screen.
 */
package com.lanlerex.ihospital.activity.MessageCenter;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.Treat.EvaluationActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message tab after login: the user's messages a page at a time, and a message's detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static ListView messages(NewMainActivity main) {
        main.findViewById(R.id.tab_message).performClick();
        TestApp.waitUntil("the first page", () -> {
            ListView list = main.findViewById(R.id.lv_actMesCenter_news);
            return list != null && list.getAdapter() != null;
        });
        return main.findViewById(R.id.lv_actMesCenter_news);
    }

    /** Messages shown: the list's rows less its header and footer. */
    private static int count(ListView list) {
        // With one header row and one footer row, an adapter count of 12 means 10 messages.
        return list.getAdapter().getCount() - 2;
    }

    private static void loadMore(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Builds the footer view for the last position and clicks it directly, so no layout is
        // needed.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    @Test
    public void messagesComeAPageAtATimeUntilTheLastPage() {
        ListView list = messages(TestApp.login());
        assertEquals(10, count(list));

        loadMore(list);
        // The stub server's second page holds one message, for 11 in all.
        TestApp.waitUntil("the second page", () -> count(list) == 11);

        loadMore(list);
        TestApp.waitUntil("the end of the list", () -> "已经是最后一页了。".equals(ShadowToast.getTextOfLatestToast()));
        // Asking past the last page shows a toast and adds nothing.
        assertEquals(11, count(list));
    }

    @Test
    public void aSatisfactionMessageOpensWithItsVisitsEvaluation() {
        ListView list = messages(TestApp.login());
        // Position 0 is the header, so position 2 is the second message; no row view is needed for
        // the click.
        list.performItemClick(null, 2, 2);
        MessageDetailActivity detail = TestApp.next(MessageDetailActivity.class);
        // The evaluation state arrives after the detail loads, so wait for 未评价 to appear.
        TestApp.waitUntil("the evaluation state", () -> TestApp.screenText(detail).contains("未评价"));
        assertTrue(TestApp.screenText(detail).contains(
                "消息详情 | 就诊满意度调查 | 请对您 2026-11-20 在心血管内科的就诊进行评价。"));

        detail.findViewById(R.id.go_evaluate_ll).performClick();
        EvaluationActivity evaluation = TestApp.next(EvaluationActivity.class);
        Intent intent = evaluation.getIntent();
        // The detail screen passes the patient id and visit number of the message on to the
        // evaluation screen.
        assertEquals("p1001", intent.getStringExtra("patient_id"));
        assertEquals("1", intent.getStringExtra("times"));
        assertTrue(TestApp.screenText(evaluation).contains("感谢您光临示例诊疗中心心血管内科"));
    }
}
