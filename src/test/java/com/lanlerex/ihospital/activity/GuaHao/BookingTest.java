package com.lanlerex.ihospital.activity.GuaHao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: booking from the home tab through a department's schedule to the result. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** The list once filled, laid out so that its rows exist. */
    static AbsListView filled(Activity activity, int id) {
        AbsListView list = activity.findViewById(id);
        TestApp.waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 3000);
        return list;
    }

    /** The first row showing the text. */
    static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("|", TestApp.texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + TestApp.texts(list));
    }

    static void click(AbsListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** From the home tab to the information screen of tomorrow's session of a department. */
    static GuaHaoInformationActivity bookingScreen(String type, String dept, String doctor) {
        NewMainActivity main = TestApp.login();
        main.findViewById(R.id.yuyueguahao).performClick();
        GuaHaoActivity guaHao = TestApp.next(GuaHaoActivity.class);
        row(filled(guaHao, R.id.guahao_dept_types), type).performClick();
        TestApp.waitUntil("the departments of " + type, () -> TestApp.screenText(guaHao).contains(dept));
        click(filled(guaHao, R.id.guahao_depts), dept);
        DeptDoctorListActivity schedule = TestApp.next(DeptDoctorListActivity.class);
        AbsListView dates = filled(schedule, R.id.dept_doctor_list_dates);
        dates.performItemClick(dates.getChildAt(1), 1, 1);
        row(filled(schedule, R.id.dept_doctor_list_schedules), doctor)
                .findViewById(R.id.tv_component_guahao_information_chooseperson_intreattime_order).performClick();
        return TestApp.next(GuaHaoInformationActivity.class);
    }

    /** Picks a patient in the chooser the information screen opens, and hands the result back. */
    static void choosePatient(GuaHaoInformationActivity info, String name) {
        info.findViewById(R.id.perReLayout_component_guahao_information_changePerson).performClick();
        GuaHaoChoosePersonActivity chooser = TestApp.next(GuaHaoChoosePersonActivity.class);
        click(filled(chooser, R.id.lv_guahaoInfo_treatMen), name);
        assertTrue(chooser.isFinishing());
        shadowOf(info).receiveResult(new Intent(info, GuaHaoChoosePersonActivity.class), Activity.RESULT_OK, null);
        assertEquals(name, ((TextView) info.findViewById(R.id.tv_component_guahao_information_person)).getText().toString());
    }

    @Test
    public void bookTomorrowsSessionPayingOnline() {
        GuaHaoInformationActivity info = bookingScreen("儿科", "儿科门诊", "周丽");
        assertTrue(TestApp.screenText(info).contains("儿科门诊"));
        choosePatient(info, "张三");
        info.findViewById(R.id.tv_component_guahao_information_payonline).performClick();
        TestApp.waitUntil("the medicare check", () -> info.getResources().getColor(R.color.white)
                == ((TextView) info.findViewById(R.id.tv_component_guahao_information_payonline)).getCurrentTextColor());
        info.findViewById(R.id.tv_component_guahao_information_commit).performClick();

        GuaHaoResultActivity result = TestApp.next(GuaHaoResultActivity.class);
        assertEquals("预约成功", ((TextView) result.findViewById(R.id.guahao_result_state)).getText().toString());
        assertTrue(TestApp.screenText(result).contains("周丽"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.guahao_result_pay).getVisibility());
    }
}
