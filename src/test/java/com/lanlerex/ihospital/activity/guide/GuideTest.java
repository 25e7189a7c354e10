/*
 * Walks from the home tab through the hospital centre to the guide screen. It checks the
 * rule-group titles in order, then checks that a rule opens the news-detail page with a URL built
 * on the server's url and the rule's id.
 */
package com.lanlerex.ihospital.activity.guide;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.hopitalCenter.HospitalCenterActivity;
import com.lanlerex.ihospital.activity.hopitalCenter.HospitalNewsDeailActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The guide (就诊指南) from the hospital center: rule groups with their rules, and a rule's page. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Test
    public void guideListsTheRuleGroupsAndOpensARulesPage() {
        NewMainActivity main = TestApp.launch(NewMainActivity.class);
        main.findViewById(R.id.check_hospital_message).performClick();
        TestApp.next(HospitalCenterActivity.class).findViewById(R.id.tv_guide_btn).performClick();
        GuideActivity guide = TestApp.next(GuideActivity.class);
        ListView groups = guide.findViewById(R.id.lv_guide);
        // The groups arrive asynchronously, and the adapter being set is the sign they have come.
        TestApp.waitUntil("the rule groups", () -> groups.getAdapter() != null);
        groups.measure(0, 0);
        // The tall 3000 px layout makes every group a child view, so texts collects all six
        // titles.
        groups.layout(0, 0, 480, 3000);
        assertEquals("就诊须知 | 就诊流程 | 挂号须知 | 住院须知 | 入院须知 | 探视制度",
                String.join(" | ", TestApp.texts(groups)));

        // Takes the second group's grid and its second rule. The page title and the id in the URL
        // below come from that rule.
        GridView rules = groups.getChildAt(1).findViewById(R.id.guideGridView);
        rules.getChildAt(1).performClick();
        HospitalNewsDeailActivity page = TestApp.next(HospitalNewsDeailActivity.class);
        assertEquals("探视制度", TestApp.texts(page.findViewById(R.id.tv_title)).get(0));
        assertEquals(TestApp.server().url() + "/page/rule!view.html?id=3004",
                shadowOf((WebView) page.findViewById(R.id.news_deail)).getLastLoadedUrl());
    }
}
