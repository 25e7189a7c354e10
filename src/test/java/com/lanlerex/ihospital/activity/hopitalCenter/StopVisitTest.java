/*
 * Checks that the hospital centre's stop-visit entry opens the notice screen and that it lists a
 * doctor with their specialty. The server must be up before the first test, hence the BeforeClass.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanlerex.ihospital.activity.GuaHao.Screens.filled;
import static org.junit.Assert.assertTrue;

/** The stop-visit notices of the hospital centre. */
@RunWith(RobolectricTestRunner.class)
public class StopVisitTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Test
    public void noticesListTheDoctorsNotSeeingPatients() {
        NewMainActivity main = TestApp.launch(NewMainActivity.class);
        main.findViewById(R.id.check_hospital_message).performClick();
        HospitalCenterActivity center = TestApp.next(HospitalCenterActivity.class);
        center.findViewById(R.id.tv_component_hospital_stopVisiting).performClick();
        TingzhenMessageActivity notices = TestApp.next(TingzhenMessageActivity.class);
        // Waits until the notice list has been filled, so the screen text read next includes its
        // rows.
        filled(notices, R.id.tingzhen_list);
        String text = TestApp.screenText(notices);
        assertTrue(text, text.contains("赵强") && text.contains("擅长：胃肠疾病、肝病"));
    }
}
