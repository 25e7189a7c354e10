/*
 * Robolectric tests for the reservation-record screen, using a patient created for the test and
 * booked through direct server calls. reservations books sessions across four departments until it
 * holds the wanted count. records opens the records screen from the home tab and selects that
 * patient in the spinner. rows counts the list's child rows that contain a given text. The test
 * books one more than a page, then checks paging, the detail, cancelling, payment, the reset to
 * the first page on resume and the date filter.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.GuaHao.PaymentModeActivity;
import com.lanlerex.ihospital.activity.GuaHao.Screens;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;
import stub.server.AppointmentRoutes;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.lanlerex.ihospital.activity.GuaHao.Screens.filled;
import static com.lanlerex.ihospital.activity.GuaHao.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reservation records, page by page, a record's detail, cancelling and paying one. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** Reservations of the patient in each of the coming sessions (newest last). */
    static List<String> reservations(JsonObject patient, int count) {
        // The server identifies the patient by this ID in every booking request.
        String patientId = patient.get("patientID").getAsString();
        List<String> ids = new ArrayList<>();
        // Departments are tried in this fixed order, and within each one every session of every
        // day, so the first sessions found are the ones booked.
        for (String dept : new String[]{"3001", "1001", "1002", "2001"}) {
            for (JsonElement day : Screens.post("/users/department/schedule-list", "deptSn", dept)
                    .getAsJsonObject("data").getAsJsonArray("datas")) {
                for (JsonElement session : day.getAsJsonObject().getAsJsonArray("doctor")) {
                    // The count is checked before each booking, so exactly count reservations are
                    // made and no extra session is booked.
                    if (ids.size() == count) {
                        return ids;
                    }
                    // Bookings are made for the fixed user u1001, whose records the app shows
                    // after TestApp.login.
                    JsonObject booked = Screens.post("/users/reservation/register", "uid", "u1001", "patient_id", patientId,
                            "schedule_id", session.getAsJsonObject().get("schedule_id").getAsString());
                    // A refused booking (code not "200") is skipped and the loop moves on to the
                    // next session.
                    if ("200".equals(booked.get("code").getAsString())) {
                        ids.add(booked.getAsJsonObject("data").get("reservation_id").getAsString());
                    }
                }
            }
        }
        // Reached only when all four departments together had fewer bookable sessions than asked
        // for.
        throw new AssertionError("only " + ids.size() + " sessions to book");
    }

    /** The records screen from the home tab, showing the patient's records. */
    private static GuaHaoRecordActivity records(String patient) {
        NewMainActivity main = TestApp.login();
        main.findViewById(R.id.wodeyuyue).performClick();
        GuaHaoRecordActivity records = TestApp.next(GuaHaoRecordActivity.class);
        Spinner patients = records.findViewById(R.id.personSelector);
        // The patient list is loaded asynchronously, and the adapter is set only once it has
        // arrived.
        TestApp.waitUntil("the patients", () -> patients.getAdapter() != null);
        Screens.select(patients, ((ArrayAdapter<String>) patients.getAdapter()).getPosition(patient));
        return records;
    }

    /**
     * Counts a row only when one of its texts equals the given text exactly, not when a text
     * merely contains it.
     */
    private static int rows(AbsListView list, String text) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += TestApp.texts(list.getChildAt(i)).contains(text) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void recordsArePagedAndOneIsSeenCancelledAndPaid() {
        JsonObject patient = Screens.newPatient("吴记录", "110101199901010011");
        // Eleven reservations are one more than the ten rows the first page shows.
        List<String> ids = reservations(patient, 11);
        GuaHaoRecordActivity records = records("吴记录");
        AbsListView list = filled(records, R.id.lv_component_personalcenter_guahaorecord);
        assertEquals(10, rows(list, "吴记录"));

        row(list, "吴记录").findViewById(R.id.tv_listitem_guahao_record_lookinfor).performClick();
        GuaHaoInforActivity detail = TestApp.next(GuaHaoInforActivity.class);
        assertTrue(TestApp.screenText(detail).contains("吴记录"));

        // Cancelling asks for confirmation in a dialog, and committing it opens the cancel-result
        // screen.
        row(list, "吴记录").findViewById(R.id.tv_listitem_guahao_record_cancelOrderOrReOrder).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_simple_commit).performClick();
        GuaHaoCancelResultActivity cancelled = TestApp.next(GuaHaoCancelResultActivity.class);
        assertTrue(TestApp.screenText(cancelled).contains("取消预约成功"));
        Screens.back(cancelled, records);
        // Exactly one row must read 已取消, proving that only the chosen record was cancelled.
        TestApp.waitUntil("the record cancelled", () -> rows(filled(records, R.id.lv_component_personalcenter_guahaorecord), "已取消") == 1);

        // The list is fetched again because going back rebuilt its rows.
        list = filled(records, R.id.lv_component_personalcenter_guahaorecord);
        row(list, "未取号").findViewById(R.id.go_payment).performClick();
        PaymentModeActivity pay = TestApp.next(PaymentModeActivity.class);
        // The payment screen must get the reservation type and one of this test's reservation IDs
        // as its trade ID.
        assertEquals("reservation", pay.getIntent().getStringExtra("orderType"));
        assertTrue(ids.contains(pay.getIntent().getStringExtra("trade_id")));
        TestApp.waitUntil("the reservation's order", pay.findViewById(R.id.tv_payment_mode_pay)::isEnabled);

        // The load-more row fetches the eleventh record.
        row(list, "查看更多").performClick();
        TestApp.waitUntil("the next page", () -> rows(filled(records, R.id.lv_component_personalcenter_guahaorecord), "吴记录") == 11);
        // Back on the screen: the first page again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(records);
        // After resuming, the list is back to one page of ten rows.
        TestApp.waitUntil("the first page again", () -> rows(filled(records, R.id.lv_component_personalcenter_guahaorecord), "吴记录") == 10);

        // The date filter sends unpadded dates: a start day of one digit before the first visit.
        LocalDate first = TestApp.server().area(AppointmentRoutes.class).reservationsOf("u1001").stream()
                .filter(res -> ids.contains(res.get("reservation_id")))
                .map(res -> LocalDate.parse((String) res.get("VisitsDate"))).min(LocalDate::compareTo).get();
        // Keeps the earliest visit's month but caps the day at 9, e.g. a first visit on 2024-05-17
        // gives 2024-05-09 and one on 2024-05-03 stays, so the start day always has one digit and
        // never falls after the first visit.
        LocalDate start = first.withDayOfMonth(Math.min(first.getDayOfMonth(), 9));
        records.findViewById(R.id.img_guahaorecord_search).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((DatePicker) filter.findViewById(R.id.datePickerStart)).updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        // The range runs two months past the start.
        LocalDate end = start.plusMonths(2);
        ((DatePicker) filter.findViewById(R.id.datePickerEnd)).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        filter.findViewById(R.id.tv_dialog_doubleDatePicker_simple_commit).performClick();
        // The filtered list again shows one page of ten of the patient's records.
        TestApp.waitUntil("the records in the range", () -> rows(filled(records, R.id.lv_component_personalcenter_guahaorecord), "吴记录") == 10);
        // The patient is deleted only when every step above has passed.
        Screens.deletePatient(patient);
    }
}
