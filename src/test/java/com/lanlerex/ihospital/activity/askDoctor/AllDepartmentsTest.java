/*
 * Opens online asking from the free-ask screen and builds AskOnlineActivity from the started
 * intent with its own controller, so it can be paused and resumed. pickType opens the department
 * chooser, selects a type, waits for that type's departments and backs out. After each pick, a
 * pause and resume must bring the online list to the chosen department. One type gives a single
 * doctor. Another gives none, plus a toast.
 */
package com.lanlerex.ihospital.activity.askDoctor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All departments, grouped by type, and the online doctors of the department chosen there. */
@RunWith(RobolectricTestRunner.class)
public class AllDepartmentsTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** Picks the department type at {@code row} in AllDepartmentsActivity, opened from the list. */
    private static void pickType(AskOnlineActivity online, int row, String departments) {
        online.findViewById(R.id.activity_ask_online_dept_name_tv).performClick();
        AllDepartmentsActivity all = TestApp.next(AllDepartmentsActivity.class);
        ListView types = all.findViewById(R.id.departments_name);
        ListView content = all.findViewById(R.id.departments_content);
        // The chooser is expected to start with three types and the first type's two departments,
        // so every later tap is compared against a known start.
        TestApp.waitUntil("the department types", () -> types.getChildCount() == 3
                && TestApp.texts(content).toString().equals("[心血管内科, 消化内科]"));
        // The type list asks for the selected type's departments on every redraw, so an answer for
        // the type selected before may come last: tap again (every half second) until it hasn't.
        final int[] polls = {0};
        TestApp.waitUntil("the departments of the type", () -> {
            if (polls[0]++ % 50 == 0) {
                types.getChildAt(row).performClick();
            }
            return TestApp.texts(content).toString().equals(departments);
        });
        // Backing out must finish the chooser before the online screen is resumed.
        all.findViewById(R.id.back_layout).performClick();
        assertTrue(all.isFinishing());
    }

    @Test
    public void departmentsByTypeChooseTheOnlineDoctors() {
        FreeAskActivity freeAsk = AskOnlineTest.openFreeAsk();
        freeAsk.findViewById(R.id.activity_free_ask_online_ll).performClick();
        // The activity is built from the started intent, rather than taken from TestApp.next, so
        // the test owns its controller for the pause and resume below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AskOnlineActivity> controller = Robolectric.buildActivity(AskOnlineActivity.class, intent).setup();
        AskOnlineActivity online = controller.get();
        RecyclerView doctors = online.findViewById(R.id.activity_ask_online_xrecyclerView);
        // Before any department is chosen, all three online doctors are listed.
        TestApp.waitUntil("all online doctors", () -> doctors.getAdapter().getItemCount() == 3);

        pickType(online, 1, "[骨科]");
        // The pause and resume take the screen through the same lifecycle as returning from the
        // chooser. Afterwards the list is expected to hold the department's one doctor and show
        // its name.
        controller.pause().resume();
        TestApp.waitUntil("the department's doctors", () -> doctors.getAdapter().getItemCount() == 1);
        assertEquals("骨科", ((TextView) online.findViewById(R.id.activity_ask_online_dept_name_tv)).getText().toString());

        pickType(online, 2, "[儿科门诊]");
        controller.pause().resume();
        TestApp.waitUntil("no doctors", () -> doctors.getAdapter().getItemCount() == 0);
        assertEquals("当前科室没有提供在线咨询的医生", ShadowToast.getTextOfLatestToast());
    }
}
