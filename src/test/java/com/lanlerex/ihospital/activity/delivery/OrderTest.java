/*
 * Launches the order screen directly and checks its item list, its two delivery tabs and the
 * select-all toggle by the toasts each tap leaves. The local tap idles the main looper after each
 * click, so toasts and check states are in place before the assertions.
 */
package com.lanlerex.ihospital.activity.delivery;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prescription order screen; nothing in the app opens it, so it is launched directly. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderListsItsItemsAndItsTabsAndSelectAllAnswer() {
        OrderActivity order = TestApp.launch(OrderActivity.class);
        RecyclerView list = order.findViewById(R.id.list);
        // The RecyclerView has no child views until it is measured and laid out; the 480x1600 box
        // fits both items, so getChildCount counts them all.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getChildCount());
        assertTrue(TestApp.screenText(order), TestApp.texts(list.getChildAt(0)).contains("详情"));

        tap(order.findViewById(R.id.undelivery));
        assertEquals("未配送", ShadowToast.getTextOfLatestToast());
        tap(order.findViewById(R.id.deliveryed));
        assertEquals("配送", ShadowToast.getTextOfLatestToast());

        CheckBox all = order.findViewById(R.id.choose_iv);
        tap(order.findViewById(R.id.choose_ln));
        assertTrue(all.isChecked());
        assertEquals("全选", ShadowToast.getTextOfLatestToast());
        // A second tap on the same row unchecks the box again, so the row toggles rather than only
        // selecting.
        tap(order.findViewById(R.id.choose_ln));
        assertFalse(all.isChecked());
        assertEquals("不全选", ShadowToast.getTextOfLatestToast());
    }
}
