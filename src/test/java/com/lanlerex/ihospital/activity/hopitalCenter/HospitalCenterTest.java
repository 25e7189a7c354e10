/*
 * Opens the hospital-center screens from the home tab without logging in and checks what the
 * server gives them. These cover banner pictures and news pages, contact and introduction, experts
 * by department type, department introductions and the map page. rows lays a ListView out and
 * joins its rows' texts with " | ", which is how list contents are compared. Screens are reached
 * through TestApp.next after a click, and server content is awaited with waitUntil. The map test
 * sets and then clears the amap.location system property that supplies a location.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.activity.main.adapter.HotNewsAdapter;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital center from the home tab's 医院信息 tile: banner, entries, news, experts, map. */
@RunWith(RobolectricTestRunner.class)
public class HospitalCenterTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static HospitalCenterActivity openCenter() {
        // The center needs no login, so the main screen is launched directly.
        NewMainActivity main = TestApp.launch(NewMainActivity.class);
        main.findViewById(R.id.check_hospital_message).performClick();
        return TestApp.next(HospitalCenterActivity.class);
    }

    /** Lays the list out and returns its rows' texts. */
    static String rows(ListView list) {
        // Without an adapter holding rows, the layout below would produce no children.
        TestApp.waitUntil("the rows of a list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.measure(0, 0);
        // Measuring unspecified and laying out 3000 px tall gives every row a child view. For the
        // types list the result is "内科 | 外科 | 儿科".
        list.layout(0, 0, 480, 3000);
        return String.join(" | ", TestApp.texts(list));
    }

    @Test
    public void bannerShowsTheServersPicturesAndOpensItsNewsPage() {
        HospitalCenterActivity center = openCenter();
        assertTrue(TestApp.screenText(center).contains("医院新闻 | 地图导航 | 联系我们 | 医院介绍"));
        Banner banner = center.findViewById(R.id.center_banner);
        // The banner's first child is taken as the picture shown.
        ImageView picture = (ImageView) banner.getChildAt(0);
        TestApp.waitUntil("the banner picture", () -> picture.getDrawable() != null);

        picture.performClick();
        HospitalNewsDeailActivity page = TestApp.next(HospitalNewsDeailActivity.class);
        assertTrue(TestApp.screenText(page).contains("新闻详情"));
        // The banner turns every 3 s, so the picture tapped is either news item.
        String url = shadowOf((WebView) page.findViewById(R.id.news_deail)).getLastLoadedUrl();
        // Pattern.quote makes the URL's dots, "!" and "?" literal, so only the final n1 or n2 may
        // vary.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(TestApp.server().url() + "/page/news!view.html?newsid=") + "n[12]"));
    }

    @Test
    public void contactAndIntroductionOpenByTheirType() {
        HospitalCenterActivity center = openCenter();
        center.findViewById(R.id.tv_component_hospital_contact).performClick();
        String contact = TestApp.screenText(TestApp.next(HospitalIntroductionActivity.class));
        // Contact is told from introduction by the phone label, which only the contact page shows.
        assertTrue(contact, contact.contains("联系我们") && contact.contains("电话："));

        center.findViewById(R.id.tv_component_hospital_introduction).performClick();
        String introduction = TestApp.screenText(TestApp.next(HospitalIntroductionActivity.class));
        assertTrue(introduction, introduction.contains("医院介绍") && !introduction.contains("电话："));
    }

    @Test
    public void aHotNewsItemOpensItsPageWithTheServersContent() {
        NewMainActivity main = TestApp.launch(NewMainActivity.class);
        RecyclerView hot = main.findViewById(R.id.recycler);
        // The tab shows the news once they have come (tapped again until then, as a user would).
        TestApp.waitUntil("hot news", () -> {
            // The click sits inside the condition, so it is repeated on each poll until two news
            // items are listed.
            main.findViewById(R.id.hot_news).performClick();
            return hot.getAdapter() instanceof HotNewsAdapter && hot.getAdapter().getItemCount() == 2;
        });
        hot.measure(0, 0);
        hot.layout(0, 0, 480, 1000);
        // The second news item's link opens its detail page.
        hot.getChildAt(1).findViewById(R.id.go_news).performClick();

        HospitalNewsDeailActivity page = TestApp.next(HospitalNewsDeailActivity.class);
        WebView web = page.findViewById(R.id.news_deail);
        TestApp.waitUntil("the news content", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("本周六上午九点，呼吸科专家在门诊楼三层举办流感防治讲座。",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("UTF-8", shadowOf(web).getLastLoadDataWithBaseURL().encoding);
    }

    @Test
    public void aNewsPageThatCannotBeFetchedOpensEmpty() {
        // The detail page is launched directly with a URL the server does not serve.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalNewsDeailActivity.class)
                .putExtra("newsUrl", TestApp.server().url() + "/page/news!gone.html");
        HospitalNewsDeailActivity page = TestApp.launch(HospitalNewsDeailActivity.class, intent);
        WebView web = page.findViewById(R.id.news_deail);
        TestApp.waitUntil("the empty page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // A failed fetch still loads the WebView, but with null data.
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void expertsListTheDepartmentsOfThePickedTypeAndADepartmentsDoctors() {
        HospitalCenterActivity center = openCenter();
        center.findViewById(R.id.tv_component_experts).performClick();
        ExpertIntroduceActivity experts = TestApp.next(ExpertIntroduceActivity.class);
        ListView types = experts.findViewById(R.id.frg_home_guahao_deptTypeList);
        ListView depts = experts.findViewById(R.id.frg_home_guahao_deptList);
        // The first type is selected at the start, so its departments are listed before any tap.
        assertEquals("内科 | 外科 | 儿科", rows(types));
        assertEquals("心血管内科 | 消化内科", rows(depts));

        // Position 1 is 外科, whose only department is 骨科.
        types.performItemClick(null, 1, 1);
        TestApp.waitUntil("the surgical departments", () -> depts.getAdapter().getCount() == 1);
        assertEquals("骨科", rows(depts));
        depts.performItemClick(null, 0, 0);
        ExpertListActivity doctors = TestApp.next(ExpertListActivity.class);
        // The chosen department's name becomes the doctors screen's title.
        assertEquals("骨科", ((TextView) doctors.findViewById(R.id.titlebar_titleContentText)).getText().toString());
        assertTrue(rows(doctors.findViewById(R.id.expert_list)).startsWith("孙伟"));
    }

    @Test
    public void aDepartmentOpensItsIntroduction() {
        HospitalCenterActivity center = openCenter();
        center.findViewById(R.id.tv_departments_introduction).performClick();
        DepartmentIntroductionActivity departments = TestApp.next(DepartmentIntroductionActivity.class);
        ListView depts = departments.findViewById(R.id.lv_deptIntro_depts);
        assertEquals("心血管内科 | 消化内科", rows(depts));

        // Position 1 is 消化内科.
        depts.performItemClick(null, 1, 1);
        DepartmentDeailActivity detail = TestApp.next(DepartmentDeailActivity.class);
        rows(detail.findViewById(R.id.department_deail_list));
        // The empty view stays hidden when the department has detail rows.
        assertEquals(View.GONE, detail.findViewById(R.id.department_deail_empty).getVisibility());
        assertTrue(TestApp.screenText(detail).contains("消化内科"));
    }

    @Test
    public void mapNavigationLoadsTheHospitalsMapForTheLocationOrShowsTheLocationError() {
        // The tile asks for the map's permission (its name is hidden in this build), and the app goes on.
        HospitalCenterActivity center = openCenter();
        center.findViewById(R.id.tv_component_hospital_mapNevigation).performClick();
        // The tile asks for exactly one permission, with request code 5.
        assertEquals(1, shadowOf(center).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(5, shadowOf(center).getLastRequestedPermission().requestCode);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapNevigationActivity.class);
        // With this property set, the map page URL carries its latitude and longitude as lat and
        // lon.
        System.setProperty("amap.location", "39.98,116.31");
        try {
            MapNevigationActivity map = TestApp.launch(MapNevigationActivity.class, intent);
            WebView web = map.findViewById(R.id.webView);
            TestApp.waitUntil("the map page", () -> web.getVisibility() == View.VISIBLE);
            assertEquals(TestApp.server().url() + "/users/hospital/detail/map?lat=39.98&lon=116.31",
                    shadowOf(web).getLastLoadedUrl());
        } finally {
            // Clearing the property in finally leaves the second launch, and later tests, with no
            // location.
            System.clearProperty("amap.location");
        }

        // With no location the screen shows the location-error toast, hides its progress bar and
        // loads no URL.
        MapNevigationActivity failed = TestApp.launch(MapNevigationActivity.class, intent);
        TestApp.waitUntil("the location error", () -> "建议开启设备的WIFI模块，并将设备中插入一张可以正常工作的SIM卡"
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, failed.findViewById(R.id.activity_progress_bar).getVisibility());
        assertNull(shadowOf((WebView) failed.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
