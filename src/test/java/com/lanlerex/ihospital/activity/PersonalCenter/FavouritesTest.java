/*
 * A Robolectric test that favourites a hot doctor from the home screen and unfavourites it again
 * from the favourites list. collect waits for the favourite button's current text before tapping,
 * then waits for the toggled text, so each tap acts on a loaded state. favourites opens the list
 * from the account tab and gives it a frame so its rows exist as views.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.GuaHao.Screens;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A doctor favourited on its page is listed in MyFavouritesActivity until unfavourited. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /**
     * Waiting for the "from" text first makes sure the doctor's favourite state has loaded, so the
     * tap toggles from a known state.
     */
    private static DocInforActivity collect(DocInforActivity doctor, String from, String to) {
        TextView collect = doctor.findViewById(R.id.doc_infor_collect);
        TestApp.waitUntil("the favourite state", () -> from.equals(collect.getText().toString()));
        collect.performClick();
        TestApp.waitUntil("the new favourite state", () -> to.equals(collect.getText().toString()));
        return doctor;
    }

    private static MyFavouritesActivity favourites(NewMainActivity main) {
        main.findViewById(R.id.tab_setting).performClick();
        TestApp.waitUntil("the account tab", () -> main.findViewById(R.id.wodeshoucang) != null);
        main.findViewById(R.id.wodeshoucang).performClick();
        MyFavouritesActivity favourites = TestApp.next(MyFavouritesActivity.class);
        ListView list = favourites.findViewById(R.id.lv_my_favourites_listview);
        // An empty favourites list shows the nothing_content view instead of setting an adapter,
        // so either one ends the wait.
        TestApp.waitUntil("the favourites", () -> list.getAdapter() != null
                || favourites.findViewById(R.id.nothing_content).getVisibility() == View.VISIBLE);
        // The layout gives the list a tall frame so that its rows are created as child views for
        // screenText and clicks.
        list.layout(0, 0, 480, 10000);
        return favourites;
    }

    @Test
    public void favouriteAHotDoctorAndUnfavouriteItFromTheList() {
        NewMainActivity main = TestApp.login();
        RecyclerView hot = main.findViewById(R.id.recycler);
        // The tab shows the hot doctors once their answer has come: tap until it has.
        TestApp.waitUntil("hot doctors", () -> {
            // Each poll taps the hot-doctor tab again, because an earlier tap may have come before
            // the answer arrived.
            main.findViewById(R.id.hot_doctor).performClick();
            // The stub serves two hot doctors, so a count of 2 means the answer has been shown.
            return hot.getAdapter() != null && hot.getAdapter().getItemCount() == 2;
        });
        // Measuring and laying out the RecyclerView creates its item views, without which
        // getChildAt(1) would be null.
        hot.measure(0, 0);
        hot.layout(0, 0, 480, 1000);
        // Opens the second hot doctor, the one expected later as 孙伟.
        hot.getChildAt(1).findViewById(R.id.go_doctor).performClick();
        collect(TestApp.next(DocInforActivity.class), "收藏", "已收藏");

        MyFavouritesActivity favourites = favourites(main);
        assertTrue(TestApp.screenText(favourites).contains("孙伟"));
        Screens.click(favourites.findViewById(R.id.lv_my_favourites_listview), "孙伟");
        // Unfavouriting from the doctor page and going back must drop the doctor from the list
        // once it reloads.
        Screens.back(collect(TestApp.next(DocInforActivity.class), "已收藏", "收藏"), favourites);
        TestApp.waitUntil("the list without the doctor", () -> !TestApp.screenText(favourites).contains("孙伟"));
    }
}
