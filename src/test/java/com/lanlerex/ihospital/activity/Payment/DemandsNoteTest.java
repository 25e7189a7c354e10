/*
 * Walks through outpatient payment notes opened from the home tile: the paged unpaid and paid
 * lists, one note's tickets, and paying through the payment-mode screen. openNotes logs in and
 * taps the tile, and openNote waits for a date's row and opens it. rowView and row find a row by
 * any text it shows. Lists fill asynchronously, so each check after a click waits with
 * TestApp.waitUntil first. PayTask.setPaid is global state: it is set for one payment and reset in
 * finally, so other tests see unpaid again.
 */
package com.lanlerex.ihospital.activity.Payment;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.GuaHao.PaymentModeActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.activity.payResult.PayErrorActivity;
import com.lanlerex.ihospital.activity.payResult.PaySuccessActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Outpatient demand notes from the home tile 门诊缴费: the lists, one note, and paying it. */
@RunWith(RobolectricTestRunner.class)
public class DemandsNoteTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static DemandsNoteActivity openNotes() {
        NewMainActivity main = TestApp.login();
        // The tile exists only once the home tab has been built, so the click waits for it.
        TestApp.waitUntil("the home tab", () -> main.findViewById(R.id.menzhenjiaofei) != null);
        main.findViewById(R.id.menzhenjiaofei).performClick();
        return TestApp.next(DemandsNoteActivity.class);
    }

    /** The list row that shows the text. */
    private static View rowView(ListView list, String text) {
        // Only rows currently laid out as child views are searched, so the wanted row must be on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static List<String> row(ListView list, String text) {
        return TestApp.texts(rowView(list, text));
    }

    private static DemandsNoteTwoActivity openNote(DemandsNoteActivity notes, String date) {
        ListView list = notes.findViewById(R.id.demandlist_view);
        TestApp.waitUntil("the note of " + date, () -> TestApp.shows(list, date));
        rowView(list, date).performClick();
        DemandsNoteTwoActivity note = TestApp.next(DemandsNoteTwoActivity.class);
        ListView items = note.findViewById(R.id.demands_note_two_list);
        // A price sign among the rows shows that the tickets have arrived, not merely that an
        // adapter was set.
        TestApp.waitUntil("its tickets", () -> items.getAdapter() != null && TestApp.shows(items, "¥"));
        return note;
    }

    @Test
    public void unpaidAndPaidNotesPageByPage() {
        DemandsNoteActivity notes = openNotes();
        ListView list = notes.findViewById(R.id.demandlist_view);
        // "2024-04-20" is on the first page and "2024-03-15" only on the second, so the two dates
        // tell the pages apart.
        TestApp.waitUntil("the first page", () -> TestApp.shows(list, "2024-04-20"));
        assertTrue(row(list, "2024-05-10").contains("缴费状态: 未缴费"));
        assertFalse(TestApp.shows(list, "2024-03-15"));

        // The footer row "查看更多" asks for the next page.
        TestApp.withText(list, "查看更多").performClick();
        TestApp.waitUntil("the second page", () -> TestApp.shows(list, "2024-03-15"));
        // Index 3 of a row's texts is the amount, after date, department and status, as the paid
        // row below spells out.
        assertEquals("¥8.00", row(list, "2024-03-15").get(3));
        TestApp.withText(list, "查看更多").performClick();
        // A third request finds nothing: the app shows this toast and takes the footer away.
        TestApp.waitUntil("the end of the list", () -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestApp.shows(list, "查看更多"));
        // Back on the screen: the first page again, to be paged on.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(notes);
        TestApp.waitUntil("the first page again", () -> !TestApp.shows(list, "2024-03-15") && TestApp.shows(list, "查看更多"));
        assertTrue(TestApp.shows(list, "2024-04-20"));

        // The paid tab replaces the unpaid rows; it does not add to them.
        notes.findViewById(R.id.tv_already_payment).performClick();
        TestApp.waitUntil("the paid notes", () -> TestApp.shows(list, "2024-03-01"));
        assertEquals("[就诊日期: 2024-03-01, 就诊科室: 内科, 缴费状态: 已缴费, ¥5.00, 查看详情]",
                row(list, "2024-03-01").toString());
        assertFalse(TestApp.shows(list, "2024-04-20"));
    }

    /** Drags on the list itself (not on a row's button) 160 px down, in steps of 20 px, and lets go. */
    private static void drag(ListView list) {
        // The finger goes down at y 10, moves through 30, 50, … 170 and lifts at 170, a pull of
        // 160 px, more than XListView's 120 px PULL_DISTANCE. The events go to onTouchEvent
        // directly, so no row's button can take them.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 170; y += 20) {
            list.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, 170, 0));
    }

    @Test
    public void scrollingBackToTheTopRefreshesNothingAndAPullThereDoes() {
        DemandsNoteActivity notes = openNotes();
        ListView list = notes.findViewById(R.id.demandlist_view);
        TestApp.waitUntil("the first page", () -> TestApp.shows(list, "2024-04-20"));
        list.setSelection(1); // scrolled down past the header row
        // Measuring and laying the list out at 480×100 gives it child views, so the first visible
        // position and the top of child 0 reflect the scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
        // This drag starts below the top: while the list is not at its top each move resets the
        // start, so the distance counted from the top stays under the threshold and nothing
        // refreshes.
        drag(list);
        // The drag did carry the list back to its top.
        assertEquals(0, list.getChildAt(0).getTop());
        assertFalse(TestApp.shows(list, "正在刷新..."));

        // Starting at the top, the whole 160 px counts and the refresh starts.
        drag(list);
        assertTrue(TestApp.shows(list, "正在刷新..."));
    }

    @Test
    public void aMedicareNoteShowsItsItemsAndIsPaidAtTheWindow() {
        DemandsNoteTwoActivity note = openNote(openNotes(), "2024-04-20");
        ListView items = note.findViewById(R.id.demands_note_two_list);
        // A ticket row shows its kind, ticket number, price and detail button.
        assertEquals("[检查单, T1003, ¥60.00, 明细]", TestApp.texts(items.getChildAt(0)).toString());
        items.getChildAt(0).findViewById(R.id.detail_btn).performClick();
        assertTrue(TestApp.shows(items, "胸部正位片"));

        items.getChildAt(0).findViewById(R.id.cb_note_two_select).performClick();
        // Selecting the one ticket makes its 60.00 the total.
        assertTrue(TestApp.shows(note.findViewById(R.id.all_money), "60.00"));
        note.findViewById(R.id.bottom_payment_btn).performClick();
        // A medicare note is answered with an AlertDialog instead of the payment screen; no
        // activity is started.
        TestApp.waitUntil("the medicare answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("本次为医保就诊，请到收费窗口缴费", message.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payingANoteFailsUntilThePayServiceSaysPaid() {
        DemandsNoteTwoActivity note = openNote(openNotes(), "2024-05-10");
        note.findViewById(R.id.bottom_payment_btn).performClick();
        // Paying with nothing selected is refused with a toast.
        TestApp.waitUntil("the check of the selection", () -> "亲，总要选个缴费内容吧".equals(ShadowToast.getTextOfLatestToast()));

        ListView items = note.findViewById(R.id.demands_note_two_list);
        // Index 2 of a ticket row's texts is its price, such as "¥60.00".
        String amount = TestApp.texts(items.getChildAt(0)).get(2);
        items.getChildAt(0).findViewById(R.id.cb_note_two_select).performClick();
        note.findViewById(R.id.bottom_payment_btn).performClick();
        PaymentModeActivity mode = TestApp.next(PaymentModeActivity.class);
        View pay = mode.findViewById(R.id.tv_payment_mode_pay);
        // The pay button becomes enabled only once the order exists.
        TestApp.waitUntil("the order", pay::isEnabled);
        // substring(1) drops the leading ¥. The mode screen shows "¥" with no space, while the
        // success screen below shows "¥ " with a space.
        assertEquals("¥" + amount.substring(1), ((TextView) mode.findViewById(R.id.tv_payment_mode_money)).getText().toString());

        pay.performClick();
        // By default the pay service does not report paid, so the error screen opens.
        Activity error = TestApp.next(PayErrorActivity.class);
        assertTrue(TestApp.screenText(error), TestApp.screenText(error).contains("支付未完成"));

        // With paid set, the second click succeeds. finally resets the flag even if an assertion
        // fails.
        PayTask.setPaid(true);
        try {
            pay.performClick();
            PaySuccessActivity success = TestApp.next(PaySuccessActivity.class);
            assertEquals("¥ " + amount.substring(1), success.moneyView.getText().toString());
            assertTrue(success.orderNoView.getText().toString().startsWith("MZ"));
        } finally {
            PayTask.setPaid(false);
        }

        // A fresh notes screen reloads the lists from the server.
        DemandsNoteActivity notes = openNotes();
        notes.findViewById(R.id.tv_already_payment).performClick();
        ListView list = notes.findViewById(R.id.demandlist_view);
        // The unpaid tab lists that visit too (its other ticket): wait for the paid tab's rows.
        TestApp.waitUntil("the paid note", () -> TestApp.shows(list, "2024-05-10") && row(list, "2024-05-10").contains(amount));
    }
}
