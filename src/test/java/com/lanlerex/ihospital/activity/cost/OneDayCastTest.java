/*
 * Opens the one-day costs screen with the extras the inpatient service passes: the patient id, the
 * stay number, the admission day and the days since admission. The screen first shows yesterday's
 * costs. In the calendar, today is disabled. Picking two days back shows that day's list, and
 * picking the admission day shows a zero total and a toast. day and pick drive the calendar
 * dialog; day steps back a month at a time until the header matches the wanted month.
 */
package com.lanlerex.ihospital.activity.cost;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.cost.calendar.CalendarDialog;
import com.lanlerex.ihospital.activity.cost.calendar.CalendarView;
import com.lanlerex.ihospital.common.ExtraKeys;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One day's costs of the ongoing stay (seed: 张三, second stay since 2025-06-02), opened as 住院服务 opens it. */
@RunWith(RobolectricTestRunner.class)
public class OneDayCastTest {

    /**
     * The admission day is fixed, and the days passed are computed against today, so the extras
     * stay consistent on any run day.
     */
    private static final LocalDate ADMITTED = LocalDate.of(2025, 6, 2);

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static String total(OneDayCastActivity costs) {
        return ((TextView) costs.findViewById(R.id.tv_component_cost_oneday)).getText().toString();
    }

    /** The enabled day cell of the calendar, after going back to the day's month. */
    private static View day(CalendarView calendar, LocalDate day) {
        // The header is compared with "year年month月" without zero padding. The loop only steps
        // back, so the wanted day must not fall after the month shown.
        while (!calendar.getDate().equals(day.getYear() + "年" + day.getMonthValue() + "月")) {
            calendar.lastMonth();
        }
        // The search starts at child 1, so the first child of the calendar is never searched. The
        // first cell whose text equals the day number is returned.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                if (cell.getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    private static void pick(OneDayCastActivity costs, LocalDate day) {
        costs.findViewById(R.id.linearlayout_cost_oneday_datepick).performClick();
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getLatestDialog();
        View cell = day(dialog.calendarView, day);
        // Only an enabled cell may be picked, and clicking it must close the dialog.
        assertTrue(cell.isEnabled());
        cell.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void yesterdaysCostsThenAnotherDayPickedInTheCalendar() {
        TestApp.login();
        LocalDate today = LocalDate.now();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneDayCastActivity.class);
        intent.putExtra(ExtraKeys.patientName, "8000001001");
        intent.putExtra(ExtraKeys.times, "2");
        intent.putExtra("start_date", ADMITTED.toString());
        // For example, an admission ten days before today gives "10".
        intent.putExtra("days", String.valueOf(ChronoUnit.DAYS.between(ADMITTED, today)));
        OneDayCastActivity costs = TestApp.launch(OneDayCastActivity.class, intent);
        // 78.20 is the sum of the two lines checked next, 50.00 and 28.20.
        TestApp.waitUntil("yesterday's costs", () -> "78.20".equals(total(costs)));
        assertTrue(TestApp.screenText(costs).contains("床位费 | 50.00 | 西药费 | 28.20"));

        costs.findViewById(R.id.linearlayout_cost_oneday_datepick).performClick();
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getLatestDialog();
        // Today's cell must be disabled. The dialog is then dismissed without a pick.
        assertFalse(day(dialog.calendarView, today).isEnabled());
        dialog.dismiss();

        pick(costs, today.minusDays(2));
        TestApp.waitUntil("the picked day's costs", () -> "200.00".equals(total(costs)));
        assertEquals(today.minusDays(2).toString(), ((TextView) costs.findViewById(R.id.oneday_date)).getText().toString());
        assertTrue(TestApp.screenText(costs).contains("检查费 | 150.00"));

        pick(costs, ADMITTED);
        // A day with no costs shows "0" without decimals, together with the toast.
        TestApp.waitUntil("a day without costs", () -> "0".equals(total(costs)));
        assertEquals("当天没有清单", ShadowToast.getTextOfLatestToast());
    }
}
