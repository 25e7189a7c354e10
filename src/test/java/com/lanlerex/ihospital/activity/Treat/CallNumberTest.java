/*
 * Books two patients into today's first session of a doctor who works every day, with the user's
 * booking placed second. It then opens the queue screen from the home tile and checks that the
 * user is shown as not yet seen, along with the doctor's name. Next it has the server call numbers
 * up to the one before the user's own. After a refresh from the title bar it waits for the
 * in-consultation state. The extra patient is created by the test and deleted at its end.
 */
package com.lanlerex.ihospital.activity.Treat;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.GuaHao.Screens;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AppointmentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The call-number queue of the patient's session today. */
@RunWith(RobolectricTestRunner.class)
public class CallNumberTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /**
     * Registers the patient for the schedule under user u1001. A response code other than "200"
     * fails with the whole response as the message. The SequenceNumber returned is the patient's
     * place in the session, so a later booking gets a later number.
     */
    private static int book(String patientId, String scheduleId) {
        JsonObject booked = Screens.post("/users/reservation/register", "uid", "u1001", "patient_id", patientId,
                "schedule_id", scheduleId);
        assertEquals(booked.toString(), "200", booked.get("code").getAsString());
        return booked.getAsJsonObject("data").get("SequenceNumber").getAsInt();
    }

    private static void waitForState(CallNumberActivity queue, String state) {
        // The label is looked up once and then polled until its text equals the wanted state.
        TextView view = queue.findViewById(R.id.tv_call_number_your_state);
        TestApp.waitUntil("the state " + state, () -> state.equals(view.getText().toString()));
    }

    @Test
    public void theQueueShowsThePatientsPlaceUntilTheirNumberIsCalled() {
        // Today's session of a doctor who works every day: another patient first, then the user's own.
        String todaysSession = Screens.post("/users/department/schedule-list", "doctorSn", "D3001").getAsJsonObject("data")
                .getAsJsonArray("datas").get(0).getAsJsonObject().getAsJsonArray("doctor").get(0).getAsJsonObject()
                .get("schedule_id").getAsString();
        JsonObject other = Screens.newPatient("郑排队", "110101199901010022");
        book(other.get("patientID").getAsString(), todaysSession);
        // mine is the user's own sequence number, and the loop below calls mine - 1 numbers. For
        // example, with mine 2 it calls once.
        int mine = book("8000001001", todaysSession);

        NewMainActivity main = TestApp.login();
        main.findViewById(R.id.paiduijiaohao).performClick();
        CallNumberActivity queue = TestApp.next(CallNumberActivity.class);
        waitForState(queue, "未到诊");
        assertTrue(TestApp.screenText(queue).contains("周丽"));

        AppointmentRoutes appointments = TestApp.server().area(AppointmentRoutes.class);
        for (int called = 1; called < mine; called++) {
            appointments.callNext(todaysSession);
        }
        // Tapping the title bar text makes the screen load the queue again, so the state changed
        // by the calls can appear.
        queue.findViewById(R.id.titlebar_symboltext).performClick();
        waitForState(queue, "就诊中");
        Screens.deletePatient(other);
    }
}
