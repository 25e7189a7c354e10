/*
 * The first test logs in, opens search from the booking screen, tries a department keyword with no
 * match and then one with matches, and opens a department's schedule. It then switches the spinner
 * to doctors and opens a doctor's page. The second test starts at the home screen without logging
 * in, taps a hot department, then its doctor list, then a doctor.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.PersonalCenter.DocInforActivity;
import com.lanlerex.ihospital.activity.hopitalCenter.DepartmentDeailActivity;
import com.lanlerex.ihospital.activity.hopitalCenter.ExpertListActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lanlerex.ihospital.activity.GuaHao.Screens.click;
import static com.lanlerex.ihospital.activity.GuaHao.Screens.filled;
import static com.lanlerex.ihospital.activity.GuaHao.Screens.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding departments and doctors, a department's detail and doctors, a doctor's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static void search(SearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.frg_home_guahao_searchView);
        // Robolectric keeps the focus the activity reports apart from the views' own focus.
        shadowOf(search).setCurrentFocus(box);
        box.setText(keyword);
        // onEditorAction runs the box's editor action listener, just as the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchesDepartmentsAndDoctorsFromTheBookingScreen() {
        NewMainActivity main = TestApp.login();
        main.findViewById(R.id.yuyueguahao).performClick();
        GuaHaoActivity guaHao = TestApp.next(GuaHaoActivity.class);
        guaHao.findViewById(R.id.guahao_search).performClick();
        SearchActivity search = TestApp.next(SearchActivity.class);

        search(search, "牙科");
        // A keyword with no match is reported only by a toast.
        TestApp.waitUntil("no department", () -> "没有搜索到该关键字！".equals(ShadowToast.getTextOfLatestToast()));
        search(search, "内科");
        // filled waits for this search's result rows before the department is tapped.
        click(filled(search, R.id.lv_activity_search_dept), "消化内科");
        DeptDoctorListActivity schedule = TestApp.next(DeptDoctorListActivity.class);
        filled(schedule, R.id.dept_doctor_list_schedules);
        assertTrue(TestApp.screenText(schedule).contains("赵强"));

        // The search screen stays alive under the schedule screen and is driven again. Position 1
        // switches the search to doctors, which shows in the new hint.
        select(search.findViewById(R.id.search_spinner), 1);
        assertEquals("搜索:请输入医生关键字", ((EditText) search.findViewById(R.id.frg_home_guahao_searchView)).getHint().toString());
        search(search, "wf");
        click(filled(search, R.id.lv_activity_search_dept), "王芳");
        DocInforActivity doctor = TestApp.next(DocInforActivity.class);
        TestApp.waitUntil("the doctor", () -> TestApp.screenText(doctor).contains("心律失常"));
    }

    @Test
    public void hotDepartmentOpensItsDetailDoctorsAndADoctorsPage() {
        // The home screen is launched directly, not through login.
        NewMainActivity main = TestApp.launch(NewMainActivity.class);
        RecyclerView hot = main.findViewById(R.id.recycler);
        // Exactly three hot departments are expected; any other count ends in a timeout rather
        // than an assertion.
        TestApp.waitUntil("hot departments", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 3);
        // RecyclerView creates child views only during layout, so getChildAt(0) would be null
        // without this measure and layout.
        hot.measure(0, 0);
        hot.layout(0, 0, 480, 1000);
        // The click goes to the button inside the first card, not to the card itself.
        hot.getChildAt(0).findViewById(R.id.go_dept).performClick();
        DepartmentDeailActivity dept = TestApp.next(DepartmentDeailActivity.class);
        filled(dept, R.id.department_deail_list);
        assertTrue(TestApp.screenText(dept).contains("冠脉介入治疗"));

        dept.findViewById(R.id.department_deail_doctors).performClick();
        ExpertListActivity experts = TestApp.next(ExpertListActivity.class);
        click(filled(experts, R.id.expert_list), "李明");
        DocInforActivity doctor = TestApp.next(DocInforActivity.class);
        TestApp.waitUntil("the doctor", () -> TestApp.screenText(doctor).contains("高血压、冠心病"));
    }
}
