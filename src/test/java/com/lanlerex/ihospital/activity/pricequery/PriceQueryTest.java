/*
 * Drives the price query screen under Robolectric along a user's path: the home tab's tile starts
 * it, text is typed into the search box, a result row is tapped, and the detail screen's text is
 * checked. openFromHome, search, rows and tapRow build on each other, and waitUntil polls until
 * the list's asynchronous loading shows the expected rows. TestApp.server() runs once before any
 * test. The last test destroys the first activity and opens a new one, so it checks that the
 * search history outlives the activity.
 */
package com.lanlerex.ihospital.activity.pricequery;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The price query, opened from the home tab's tile: searches of both modes, the details, the history. */
@RunWith(RobolectricTestRunner.class)
public class PriceQueryTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /**
     * Waits until the home tab shows the tile, then taps it. It checks that the recorded start
     * targets PriceQueryMainActivity and builds that activity from the same intent, so any extras
     * the tile adds reach it. Robolectric only records the start and does not launch anything.
     */
    private static ActivityController<PriceQueryMainActivity> openFromHome() {
        NewMainActivity main = TestApp.launch(NewMainActivity.class);
        TestApp.waitUntil("the home tab", () -> main.findViewById(R.id.wujiachaxun) != null);
        main.findViewById(R.id.wujiachaxun).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PriceQueryMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PriceQueryMainActivity.class, intent).setup();
    }

    /** Types the text and waits for the list to hold that many rows; returns the rows' texts. */
    private static List<String> search(PriceQueryMainActivity query, String text, int rows) {
        ((EditText) query.findViewById(R.id.search_edit)).setText(text);
        return rows(query, rows);
    }

    private static List<String> rows(PriceQueryMainActivity query, int rows) {
        RecyclerView list = query.findViewById(R.id.list_query);
        // Polls the adapter count rather than the views, because rows arrive after the text
        // changes. The texts are read only once the count matches, and a count that never matches
        // ends in waitUntil's timeout.
        TestApp.waitUntil(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        return TestApp.texts(laidOut(list));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Without a measure and a layout pass the RecyclerView has no child views and texts finds
        // nothing. The fixed 480 by 1600 box must be tall enough for every expected row, since
        // rows outside it are not bound.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** A tap, then the main looper runs (butterknife takes no second tap before it has). */
    private static boolean tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    private static void tapRow(PriceQueryMainActivity query, int position) {
        RecyclerView list = query.findViewById(R.id.list_query);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so call rows
        // or search first; that is where laidOut runs.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void drugSearchOpensTheDrugsPrices() {
        PriceQueryMainActivity query = openFromHome().get();
        List<String> rows = search(query, "胶囊", 3);
        assertEquals("搜索结果", ((TextView) query.findViewById(R.id.name_query)).getText().toString());
        assertTrue(rows.toString(), rows.contains("阿莫西林胶囊") && rows.contains("¥32"));

        // Each row gives two texts, the name and then the price, so half the text index is the
        // adapter position: a name at index 2 is row 1.
        tapRow(query, rows.indexOf("奥美拉唑肠溶胶囊") / 2);
        DrugMessageActivity drug = TestApp.next(DrugMessageActivity.class);
        String screen = TestApp.screenText(drug);
        assertTrue(screen, screen.contains("奥美拉唑肠溶胶囊") && screen.contains("¥32")
                && screen.contains("阿斯利康制药有限公司") && screen.contains("进口"));
    }

    @Test
    public void serviceAndMaterialSearchOpensItsPrices() {
        PriceQueryMainActivity query = openFromHome().get();
        // This tap changes the search mode before typing. tap idles the main looper so that later
        // clicks are not dropped.
        tap(query.findViewById(R.id.materials_name));
        List<String> rows = search(query, "输液", 2);
        assertTrue(rows.toString(), rows.contains("静脉输液") && rows.contains("一次性输液器"));

        // The same halving as in the drug test: the name's text index over two is its row.
        tapRow(query, rows.indexOf("一次性输液器") / 2);
        MaterialMessageActivity material = TestApp.next(MaterialMessageActivity.class);
        String screen = TestApp.screenText(material);
        assertTrue(screen, screen.contains("C0201001") && screen.contains("¥3.5")
                && screen.contains("山东威高集团医用高分子制品股份有限公司"));
    }

    /** Clears the search until the history shows the rows (the app writes it on another thread). */
    private static void historyShows(PriceQueryMainActivity query, String rows) {
        RecyclerView list = query.findViewById(R.id.list_query);
        View clear = query.findViewById(R.id.cancel_query);
        // tap always returns true, only so that it chains into the condition. Each poll taps clear
        // again until the list shows exactly the expected history, because the history is written
        // on another thread.
        TestApp.waitUntil("the history " + rows, () -> tap(clear)
                && rows.equals(TestApp.texts(laidOut(list)).toString()));
        assertEquals("历史记录", ((TextView) query.findViewById(R.id.name_query)).getText().toString());
    }

    @Test
    public void emptySearchShowsTheModesHistoryKeptAcrossVisits() {
        ActivityController<PriceQueryMainActivity> first = openFromHome();
        PriceQueryMainActivity query = first.get();
        search(query, "头孢", 1);
        // The result tapped in each mode is then expected as that mode's only history entry.
        tapRow(query, 0);
        historyShows(query, "[头孢克肟分散片, ¥26.8]");
        tap(query.findViewById(R.id.materials_name));
        search(query, "纱布", 1);
        tapRow(query, 0);
        historyShows(query, "[医用纱布块, ¥2]");
        // Destroying the first activity before the second visit shows that the history is stored
        // beyond the activity's own fields.
        first.pause().stop().destroy();

        query = openFromHome().get();
        // A fresh visit with an empty search lists the drug history, and the mode tap lists the
        // materials history, so each mode keeps its own.
        assertEquals("[头孢克肟分散片, ¥26.8]", rows(query, 1).toString());
        tap(query.findViewById(R.id.materials_name));
        assertEquals("[医用纱布块, ¥2]", rows(query, 1).toString());
    }
}
