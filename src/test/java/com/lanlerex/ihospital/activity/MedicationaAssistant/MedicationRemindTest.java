/*
 * Sets a medication reminder and reads it back. openGuide reaches the guide of the first drug, and
 * the remind screen is opened from there. The test switches the reminder on and moves the end date
 * one year using the date wheel popup. It sets the first daily time one hour and one minute later
 * on TimePickerActivity, saves, then reopens the screen and compares every field. The wheels are
 * moved with synthetic touch drags, and activity results are passed back by hand. The second test
 * checks that the number of time rows follows the chosen drug's daily count.
 */
package com.lanlerex.ihospital.activity.MedicationaAssistant;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.TimePicker.TimePickerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.time.LocalTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminders: dates on the wheel, times on the time picker, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class MedicationRemindTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** The guidance of the first drug of the first prescription (硝苯地平缓释片, twice a day). */
    private static MedicationGuideActivity openGuide() {
        // Reuses the helper screen setup, so this test depends on the same login and
        // prescriptions.
        MedicationHelperActivity helper = MedicationHelperTest.openHelper();
        android.support.v7.widget.RecyclerView list = helper.findViewById(R.id.lv_prescription_list);
        TestApp.waitUntil("prescriptions", () -> list.getAdapter() != null);
        MedicationHelperTest.layout(helper.getWindow().getDecorView());
        ((ListView) list.getChildAt(0).findViewById(R.id.lv_drug_use_list)).getChildAt(0).performClick();
        MedicationGuideActivity guide = TestApp.next(MedicationGuideActivity.class);
        ListView notes = guide.findViewById(R.id.lv_medications_notes);
        // Waiting for the guidance ensures the drug is loaded before the remind button is pressed.
        TestApp.waitUntil("the guidance", () -> notes.getAdapter() != null);
        return guide;
    }

    /** Drags a wheel up by one row. */
    private static void dragUp(View wheel) {
        // All three events share one timestamp; the pointer moves from y 200 to y 140, 60 pixels
        // up, which the wheel takes as one row.
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 140, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 140, 0));
    }

    private static String twoDigits(int n) {
        // Pads to two digits to match the picker's "hour" and "minute" extras, so 7 becomes "07".
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private static TextView timeRow(MedicationRemindActivity remind, int row) {
        // Lays the window out again before each read because the time list may have been rebuilt
        // since the last layout, and unbound rows would make getChildAt return null.
        MedicationHelperTest.layout(remind.getWindow().getDecorView());
        ListView times = remind.findViewById(R.id.lv_repeat_remind_time);
        return times.getChildAt(row).findViewById(R.id.tv_repeat_time);
    }

    @Test
    public void reminderIsSavedAndReadBackWhenTheScreenOpensAgain() {
        MedicationGuideActivity guide = openGuide();
        guide.findViewById(R.id.btn_open_remind).performClick();
        MedicationRemindActivity remind = TestApp.next(MedicationRemindActivity.class);
        // The remind screen logs the server's reminder state under this tag; waiting for that log
        // means the toggle is read after the saved state is applied.
        TestApp.waitUntil("the reminder's state", () -> !ShadowLog.getLogsForTag("用药提醒开关返回的数据-----").isEmpty());
        assertEquals("硝苯地平缓释片", ((TextView) remind.findViewById(R.id.tv_drug_name)).getText().toString());
        ToggleButton remindOn = remind.findViewById(R.id.activity_open_medications_remind);
        // Clicks only when off, since an earlier run may have saved the reminder as on, and a
        // blind click would switch it off.
        if (!remindOn.isChecked()) {
            remindOn.performClick();
        }
        assertEquals(View.VISIBLE, remind.findViewById(R.id.ll_drug_time_remind).getVisibility());

        // The end date: a year on, on the date wheel.
        TextView endDate = remind.findViewById(R.id.tv_end_date);
        endDate.performClick();
        // The date wheels live in a popup window, so they are found through the latest popup
        // rather than the activity.
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        dragUp(wheels.findViewById(R.id.year_pv));
        // One row up on the year wheel gives the same day next year in ISO form; for example
        // 2025-03-01 becomes 2026-03-01.
        String end = LocalDate.now().plusYears(1).toString();
        // OK is pressed inside the poll, repeatedly, until the field shows the expected date, so
        // the wheel has time to settle on its row.
        TestApp.waitUntil("the end date", () -> {
            wheels.findViewById(R.id.date_ok_txt).performClick();
            return end.equals(endDate.getText().toString());
        });

        // The first time of the day: an hour and a minute on, on the time picker.
        LocalTime before = LocalTime.now();
        timeRow(remind, 0).performClick();
        TimePickerActivity picker = TestApp.next(TimePickerActivity.class);
        dragUp(picker.findViewById(R.id.hour_pv));
        dragUp(picker.findViewById(R.id.minute_pv));
        String[] chosen = new String[1];
        // Each poll presses OK and reads the result; the expected value is hour+1 and minute+1,
        // each wrapping on its own, so 23:59 gives "00:00" and 10:59 gives "11:00".
        TestApp.waitUntil("the chosen time", () -> {
            picker.findViewById(R.id.ok_tv).performClick();
            Intent result = shadowOf(picker).getResultIntent();
            chosen[0] = result.getStringExtra("hour") + ":" + result.getStringExtra("minute");
            for (LocalTime t : new LocalTime[]{before, LocalTime.now()}) {
                if (chosen[0].equals(twoDigits((t.getHour() + 1) % 24) + ":" + twoDigits((t.getMinute() + 1) % 60))) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the picker's result, so it is passed to the remind screen
        // here.
        shadowOf(remind).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(chosen[0], timeRow(remind, 0).getText().toString());
        // The second time is left unchanged; it is recorded so it can be compared after the
        // reload.
        String second = timeRow(remind, 1).getText().toString();

        remind.findViewById(R.id.tv_save).performClick();
        // The remind screen finishes itself once the save is done, so finishing marks the end of
        // the save.
        TestApp.waitUntil("the save", () -> remind.isFinishing());

        guide.findViewById(R.id.btn_open_remind).performClick();
        MedicationRemindActivity again = TestApp.next(MedicationRemindActivity.class);
        ToggleButton on = again.findViewById(R.id.activity_open_medications_remind);
        // The toggle turns on only after the saved reminder has loaded from the server.
        TestApp.waitUntil("the saved reminder", on::isChecked);
        // The start date is not set by the test and is expected to default to today.
        assertEquals(LocalDate.now().toString(), ((TextView) again.findViewById(R.id.tv_start_date)).getText().toString());
        assertEquals(end, ((TextView) again.findViewById(R.id.tv_end_date)).getText().toString());
        assertEquals(chosen[0], timeRow(again, 0).getText().toString());
        assertEquals(second, timeRow(again, 1).getText().toString());
    }

    @Test
    public void anotherDrugTakesItsOwnNumberOfTimes() {
        MedicationGuideActivity guide = openGuide();
        guide.findViewById(R.id.btn_open_remind).performClick();
        MedicationRemindActivity remind = TestApp.next(MedicationRemindActivity.class);
        ListView times = remind.findViewById(R.id.lv_repeat_remind_time);
        // The first drug is taken twice a day, so the screen starts with two time rows.
        assertEquals(2, times.getAdapter().getCount());

        PopupWindow[] chooser = new PopupWindow[1];
        // The drug chooser fills asynchronously; each poll opens it, keeps it once both drugs are
        // listed, and otherwise dismisses it so popups do not pile up.
        TestApp.waitUntil("the prescription's drugs", () -> {
            remind.findViewById(R.id.tv_all_drug_category_name).performClick();
            chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (((ListView) chooser[0].getContentView().findViewById(R.id.lv_time_list)).getAdapter().getCount() == 2) {
                return true;
            }
            chooser[0].dismiss();
            return false;
        });
        MedicationHelperTest.layout(chooser[0].getContentView());
        ListView drugs = chooser[0].getContentView().findViewById(R.id.lv_time_list);
        // Selecting the second drug, 阿司匹林肠溶片, must relabel the screen and cut the time rows to
        // that drug's single daily time.
        drugs.performItemClick(drugs.getChildAt(1), 1, 1);
        assertEquals("阿司匹林肠溶片", ((TextView) remind.findViewById(R.id.tv_all_drug_category_name)).getText().toString());
        assertEquals(1, ((ListView) remind.findViewById(R.id.lv_repeat_remind_time)).getAdapter().getCount());
    }
}
