/*
 * Opens the medication helper from the home tab after login and checks the prescriptions and drug
 * guidance from the stub server. openHelper and layout are also used by the other medication
 * tests. Rows are read only after the whole window is laid out, because the nested lists bind no
 * children before that. One test follows a drug that has guidance into the guide screen. The other
 * follows a drug without guidance, where the guide shows frequency and route instead of the notes
 * list.
 */
package com.lanlerex.ihospital.activity.MedicationaAssistant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/** My medications: the patient's prescriptions, and one drug's guidance. */
@RunWith(RobolectricTestRunner.class)
public class MedicationHelperTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** The home tab's 用药助手 tile, after logging in. */
    static MedicationHelperActivity openHelper() {
        NewMainActivity main = TestApp.login();
        // The home tab's tiles exist only once login has finished and the tab is built.
        TestApp.waitUntil("the home tab", () -> main.findViewById(R.id.yongyaozixun) != null);
        main.findViewById(R.id.yongyaozixun).performClick();
        return TestApp.next(MedicationHelperActivity.class);
    }

    /** Lays a view out on a phone-sized screen so that its lists bind their rows. */
    static void layout(View view) {
        // Lists create child rows only after measure and layout; an exact 480 by 4000 pixel size
        // is tall enough that every row is bound, so getChildAt finds them.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    @Test
    public void prescriptionsListedAndADrugOpensItsGuidance() {
        MedicationHelperActivity helper = openHelper();
        RecyclerView list = helper.findViewById(R.id.lv_prescription_list);
        // The stub server holds two prescriptions for the logged-in patient.
        TestApp.waitUntil("prescriptions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(helper.getWindow().getDecorView());
        String screen = TestApp.screenText(helper);
        assertTrue(screen, screen.contains("心血管内科 | 李明") && screen.contains("呼吸内科 | 王芳"));
        // Usage rows join the daily count, the single dose and the route with four spaces between
        // them.
        assertTrue(screen, screen.contains("硝苯地平缓释片") && screen.contains("2    一次10mg    口服"));

        // First prescription, then the first row of its nested drug list, which is 硝苯地平缓释片.
        ListView drugs = list.getChildAt(0).findViewById(R.id.lv_drug_use_list);
        drugs.getChildAt(0).performClick();
        MedicationGuideActivity guide = TestApp.next(MedicationGuideActivity.class);
        ListView notes = guide.findViewById(R.id.lv_medications_notes);
        TestApp.waitUntil("the guidance", () -> notes.getAdapter() != null);
        layout(guide.getWindow().getDecorView());
        screen = TestApp.screenText(guide);
        assertTrue(screen, screen.contains("xiaobendiping huanshipian") && screen.contains("适应症")
                && screen.contains("服药期间监测血压，不可突然停药；避免与西柚汁同服。"));
    }

    @Test
    public void aDrugWithoutGuidanceShowsItsFrequencyAndDosage() {
        MedicationHelperActivity helper = openHelper();
        RecyclerView list = helper.findViewById(R.id.lv_prescription_list);
        TestApp.waitUntil("prescriptions", () -> list.getAdapter() != null);
        // After layout, the next line clicks the second drug of the second prescription, which has
        // no guidance.
        layout(helper.getWindow().getDecorView());
        ((ListView) list.getChildAt(1).findViewById(R.id.lv_drug_use_list)).getChildAt(1).performClick();
        MedicationGuideActivity guide = TestApp.next(MedicationGuideActivity.class);
        TextView frequency = guide.findViewById(R.id.tv_frequency);
        // The guide fills the usage fields only after its server reply arrives, so wait until the
        // text is non-empty.
        TestApp.waitUntil("the drug's usage", () -> frequency.getText().length() > 0);
        assertEquals("3    一次10ml", frequency.getText().toString());
        assertEquals("口服", ((TextView) guide.findViewById(R.id.tv_take_way)).getText().toString());
        // With no guidance, the usage block is shown and the notes list is hidden.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.linear).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.lv_medications_notes).getVisibility());
    }
}
