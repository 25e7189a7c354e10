/*
 * Each test logs in and walks from the home tab's booking entry through a department type, a
 * department and a doctor's schedule to GuaHaoInformationActivity, then picks a patient and
 * commits. The first test pays online and follows the result's booking code into the ticket list
 * and the QR screen. The second test checks the toast for a missing patient, that a medicare
 * patient is held to paying at the hospital, and that the same session cannot be booked twice for
 * one patient. It uses a patient added directly on the server for that test alone.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.QrCodeActivity;
import com.lanlerex.ihospital.activity.Ticket.TicketListActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lanlerex.ihospital.activity.GuaHao.Screens.click;
import static com.lanlerex.ihospital.activity.GuaHao.Screens.filled;
import static com.lanlerex.ihospital.activity.GuaHao.Screens.row;

/** Booking from the home tab through a department's schedule to the result. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** From the home tab to the information screen of tomorrow's session of a department. */
    static GuaHaoInformationActivity bookingScreen(String type, String dept, String doctor) {
        NewMainActivity main = TestApp.login();
        // Tapping the booking entry makes the home screen start GuaHaoActivity, which next picks
        // up.
        main.findViewById(R.id.yuyueguahao).performClick();
        GuaHaoActivity guaHao = TestApp.next(GuaHaoActivity.class);
        // Tapping a type loads its departments. The wait below holds until the department's name
        // appears anywhere on the screen.
        row(filled(guaHao, R.id.guahao_dept_types), type).performClick();
        TestApp.waitUntil("the departments of " + type, () -> TestApp.screenText(guaHao).contains(dept));
        click(filled(guaHao, R.id.guahao_depts), dept);
        DeptDoctorListActivity schedule = TestApp.next(DeptDoctorListActivity.class);
        AbsListView dates = filled(schedule, R.id.dept_doctor_list_dates);
        // Position 1 of the date strip is tapped, with id 1. getChildAt can return that row only
        // because filled has already laid the list out.
        dates.performItemClick(dates.getChildAt(1), 1, 1);
        // The click goes to the button inside the doctor's row, not to the row, so the list's item
        // click is not what opens the booking screen.
        row(filled(schedule, R.id.dept_doctor_list_schedules), doctor)
                .findViewById(R.id.tv_component_guahao_information_chooseperson_intreattime_order).performClick();
        return TestApp.next(GuaHaoInformationActivity.class);
    }

    /** Picks a patient in the chooser the information screen opens, and hands the result back. */
    static void choosePatient(GuaHaoInformationActivity info, String name) {
        info.findViewById(R.id.perReLayout_component_guahao_information_changePerson).performClick();
        GuaHaoChoosePersonActivity chooser = TestApp.next(GuaHaoChoosePersonActivity.class);
        // Tapping a patient finishes the chooser with a result. The name check below holds only
        // after back has handed that result to info and resumed it.
        click(filled(chooser, R.id.lv_guahaoInfo_treatMen), name);
        assertTrue(chooser.isFinishing());
        Screens.back(chooser, info);
        assertEquals(name, ((TextView) info.findViewById(R.id.tv_component_guahao_information_person)).getText().toString());
    }

    @Test
    public void bookTomorrowsSessionPayingOnline() {
        GuaHaoInformationActivity info = bookingScreen("儿科", "儿科门诊", "周丽");
        assertTrue(TestApp.screenText(info).contains("儿科门诊"));
        choosePatient(info, "张三");
        info.findViewById(R.id.tv_component_guahao_information_payonline).performClick();
        // Online payment counts as chosen once its text turns white. The wait covers the medicare
        // check the app runs before it allows the choice.
        TestApp.waitUntil("the medicare check", () -> info.getResources().getColor(R.color.white)
                == ((TextView) info.findViewById(R.id.tv_component_guahao_information_payonline)).getCurrentTextColor());
        info.findViewById(R.id.tv_component_guahao_information_commit).performClick();

        GuaHaoResultActivity result = TestApp.next(GuaHaoResultActivity.class);
        assertEquals("预约成功", ((TextView) result.findViewById(R.id.guahao_result_state)).getText().toString());
        assertTrue(TestApp.screenText(result).contains("周丽"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.guahao_result_pay).getVisibility());

        // The booking code shown on the result screen links the result to its ticket row and to
        // the extra that the QR screen receives.
        String code = ((TextView) result.findViewById(R.id.guahao_result_search_code)).getText().toString();
        result.findViewById(R.id.guahao_result_ticket).performClick();
        TicketListActivity tickets = TestApp.next(TicketListActivity.class);
        // Ticket rows show the code after this label, so the row is found by label plus code.
        click(filled(tickets, R.id.lv_component_main_ticket), "票号：" + code);
        assertEquals(code, TestApp.next(QrCodeActivity.class).getIntent().getStringExtra("guahaoNumber"));
    }

    @Test
    public void aMedicarePatientPaysAtTheHospitalAndCantBookASessionTwice() {
        // The patient is added over HTTP for this test only and deleted at the end, so other tests
        // never see it.
        JsonObject patient = Screens.newPatient("孙医保", "110101198001011234");
        GuaHaoInformationActivity info = bookingScreen("儿科", "儿科门诊", "周丽");
        // Committing before any patient is chosen is refused with a toast and opens no screen.
        info.findViewById(R.id.tv_component_guahao_information_commit).performClick();
        assertEquals("请选择就诊人！", ShadowToast.getTextOfLatestToast());
        // Online payment checked for another patient goes back to paying at the hospital.
        choosePatient(info, "张三");
        TextView online = info.findViewById(R.id.tv_component_guahao_information_payonline);
        online.performClick();
        TestApp.waitUntil("the medicare check", () -> info.getResources().getColor(R.color.white) == online.getCurrentTextColor());
        // Choosing the medicare patient resets the payment choice: the prepayment text turns white
        // again, the same colour online payment showed when it was chosen.
        choosePatient(info, "孙医保");
        assertEquals(info.getResources().getColor(R.color.white),
                ((TextView) info.findViewById(R.id.tv_component_guahao_information_prepayment)).getCurrentTextColor());
        info.findViewById(R.id.tv_component_guahao_information_payonline).performClick();
        // For this patient, choosing online payment is refused with a toast instead of a colour
        // change.
        TestApp.waitUntil("the medicare check", () -> "医保用户暂不支持在线缴费，请选择到院缴费!".equals(ShadowToast.getTextOfLatestToast()));

        info.findViewById(R.id.tv_component_guahao_information_commit).performClick();
        GuaHaoResultActivity result = TestApp.next(GuaHaoResultActivity.class);
        assertEquals("预约成功", ((TextView) result.findViewById(R.id.guahao_result_state)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.guahao_result_pay).getVisibility());

        // The same screen commits again for the same patient and session. The app still opens a
        // result screen, this time with the failure state and the server's message.
        info.findViewById(R.id.tv_component_guahao_information_commit).performClick();
        GuaHaoResultActivity again = TestApp.next(GuaHaoResultActivity.class);
        assertEquals("预约失败", ((TextView) again.findViewById(R.id.guahao_result_state)).getText().toString());
        assertEquals("该就诊人已预约该时段", ((TextView) again.findViewById(R.id.guahao_result_msg)).getText().toString());
        // Deletion runs only if every assertion above passed.
        Screens.deletePatient(patient);
    }
}
