/*
 * Drives the app's main screen under Robolectric against the server that TestApp.server() starts
 * once per class. The tests check the welcome hand-off, the home tab's server-filled banner and
 * hot lists, and which bottom tabs demand a login. Each test launches its own NewMainActivity
 * through TestApp. It polls with TestApp.waitUntil for data that arrives asynchronously before
 * asserting on views or on the text TestApp.screenText collects.
 */
package com.lanlerex.ihospital.activity.main;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.Login.LoginUpDateActivity;
import com.lanlerex.ihospital.activity.WelcomeActivity;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start, the home tab's data from the server stand-in, and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Runs once before any test, so every request the screens make during the class gets an
     * answer.
     */
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Test
    public void welcomeOpensTheHomeTab() {
        TestApp.launch(WelcomeActivity.class);
        NewMainActivity main = TestApp.next(NewMainActivity.class);
        // The launch sequence has to end on NewMainActivity, and the home label carrying the theme
        // blue shows the home tab is the selected one.
        assertNotNull(main.findViewById(R.id.yuyueguahao));
        assertEquals(main.getResources().getColor(R.color.themeBlue),
                ((TextView) main.findViewById(R.id.tab_home)).getCurrentTextColor());
    }

    @Test
    public void homeTabShowsTheServersBannerHotListsAndNews() {
        NewMainActivity main = TestApp.launch(NewMainActivity.class);
        final RecyclerView hot = main.findViewById(R.id.recycler);
        // The departments list counts as loaded only when its adapter holds exactly three items;
        // any other count keeps the wait going.
        TestApp.waitUntil("hot departments", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 3);
        Banner banner = main.findViewById(R.id.banner);
        // The banner's first child gets a drawable only after its picture has been fetched, so a
        // non-null drawable shows the image load finished.
        TestApp.waitUntil("the banner picture", () -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        assertTrue(TestApp.screenText(main).contains("心血管内科"));

        // The tab shows its list once the list's answer has come: tap until it has.
        TestApp.waitUntil("hot doctors", () -> {
            main.findViewById(R.id.hot_doctor).performClick();
            return hot.getAdapter() != null && hot.getAdapter().getItemCount() == 2;
        });
        // measure(0, 0) is an UNSPECIFIED spec, and the layout that follows makes the RecyclerView
        // create its item views; without both, screenText would find none of the doctors' text.
        hot.measure(0, 0);
        hot.layout(0, 0, 480, 1000);
        assertTrue(TestApp.screenText(main).contains("孙伟"));

        // The tab shows its list once the list's answer has come: tap until it has.
        TestApp.waitUntil("hot news", () -> {
            main.findViewById(R.id.hot_news).performClick();
            return hot.getAdapter() != null && hot.getAdapter().getItemCount() == 2;
        });
        // The earlier measurement is reused, and a fresh layout pass rebinds the visible children
        // to the news items now in the adapter.
        hot.layout(0, 0, 480, 1000);
        assertTrue(TestApp.screenText(main).contains("冬季流感防治讲座"));
    }

    @Test
    public void messageAndSatisfactionTabsNeedALogin() {
        NewMainActivity main = TestApp.launch(NewMainActivity.class);
        // Without a login, tapping the message tab starts the login screen instead of switching
        // tabs, so the home label keeps its selected color.
        main.findViewById(R.id.tab_message).performClick();
        TestApp.next(LoginUpDateActivity.class);
        assertEquals(main.getResources().getColor(R.color.themeBlue),
                ((TextView) main.findViewById(R.id.tab_home)).getCurrentTextColor());

        main.findViewById(R.id.tab_setting).performClick();
        // The account tab's views exist only once its fragment is attached, hence the wait; logged
        // out, its name field shows the 未登录 placeholder.
        TestApp.waitUntil("the account tab", () -> main.findViewById(R.id.name_setting) != null);
        assertEquals("未登录", ((TextView) main.findViewById(R.id.name_setting)).getText().toString());
    }

    @Test
    public void loggedInTabsListTheServersMessagesAndVisits() {
        // TestApp.login() returns a main screen already signed in, so the same tabs now load that
        // user's lists.
        NewMainActivity main = TestApp.login();
        main.findViewById(R.id.tab_message).performClick();
        TestApp.waitUntil("messages", () -> {
            ListView list = main.findViewById(R.id.lv_actMesCenter_news);
            // More than two rows is taken as the server's messages having arrived; a null list or
            // adapter means the tab is still loading.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
        });
        assertTrue(TestApp.screenText(main).contains("就诊满意度调查"));

        main.findViewById(R.id.tab_satisfy).performClick();
        TestApp.waitUntil("visits", () -> {
            ListView list = main.findViewById(R.id.satisfy_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
        });
        assertTrue(TestApp.screenText(main).contains("去评价"));

        main.findViewById(R.id.tab_setting).performClick();
        TestApp.waitUntil("the account tab", () -> main.findViewById(R.id.name_setting) != null);
        assertEquals("张三", ((TextView) main.findViewById(R.id.name_setting)).getText().toString());
    }
}
