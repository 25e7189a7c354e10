/*
 * Evaluates one visit on the satisfaction tab, then checks that the saved evaluation is shown for
 * it. evaluateLink opens the tab, waits for the visits, lays the list out and returns the evaluate
 * link of the row for a department. The test first submits a low rating with no answer, which is
 * refused, and reads the server's CenterRoutes record to see that nothing was stored. It then
 * submits one answer and reopens the main screen to view it.
 */
package com.lanlerex.ihospital.activity.Treat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.model.EvaluateBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.CenterRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The satisfaction tab after login: a visit is evaluated, and then shows its evaluation. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** The evaluate link of the visit to the department, on the satisfaction tab. */
    private static TextView evaluateLink(NewMainActivity main, String department) {
        main.findViewById(R.id.tab_satisfy).performClick();
        TestApp.waitUntil("the visits", () -> {
            ListView list = main.findViewById(R.id.satisfy_list);
            // More than two adapter rows is taken as the sign that the visits have arrived.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
        });
        ListView list = main.findViewById(R.id.satisfy_list);
        // Measuring unspecified and laying the list out 3000 px tall creates child views for the
        // rows, so findViewById can reach them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.record_department);
            if (name != null && department.equals(name.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.evaluate);
            }
        }
        // The department in the message tells which visit was missing.
        throw new AssertionError("no visit to " + department);
    }

    @Test
    public void aVisitsDissatisfiedAnswersAreSubmittedAndThenShownForTheVisit() {
        TextView link = evaluateLink(TestApp.login(), "骨科");
        assertEquals("去评价", link.getText().toString());
        link.performClick();
        EvaluationActivity evaluation = TestApp.next(EvaluationActivity.class);
        RecyclerView aspects = evaluation.findViewById(R.id.rv_evaluation);
        TestApp.waitUntil("the aspects", () -> aspects.getAdapter() != null);

        ViewGroup stars = evaluation.findViewById(R.id.star);
        // Tapping the second star, a low rating, shows the aspects list for saying what was
        // unsatisfying.
        stars.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, aspects.getVisibility());
        evaluation.findViewById(R.id.evaluation_ci_btn).performClick();
        // A low rating with no answer is refused by toast, no dialog is left showing, and the
        // server holds no evaluation for the keys p1001 and "2".
        assertEquals("请输入不满意内容", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(TestApp.server().area(CenterRoutes.class).evaluation("p1001", "2"));

        // The aspects are laid out so that their rows exist as child views.
        aspects.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        aspects.layout(0, 0, 480, 2000);
        // The second aspect row; tapping its title opens its answer field.
        View doctor = aspects.getChildAt(1);
        doctor.findViewById(R.id.tv_title).performClick();
        ((EditText) doctor.findViewById(R.id.et_answer_content)).setText("问诊时间太短");
        evaluation.findViewById(R.id.evaluation_ci_btn).performClick();
        // The screen closes only after the server has kept the evaluation.
        TestApp.waitUntil("the evaluation to be kept", () -> evaluation.isFinishing());

        // A freshly launched main screen reloads the visits, so the link now reads 查看评价.
        TextView evaluated = evaluateLink(TestApp.launch(NewMainActivity.class), "骨科");
        assertEquals("查看评价", evaluated.getText().toString());
        evaluated.performClick();
        EvaluatedActivity shown = TestApp.next(EvaluatedActivity.class);
        // The evaluation handed to the shown screen holds only the one answered aspect, with its
        // name and text.
        EvaluateBean.DataBean data = ((EvaluateBean) shown.getIntent().getParcelableExtra("data")).getData();
        assertEquals(1, data.getList().size());
        assertEquals("医生诊疗", data.getList().get(0).getName());
        assertEquals("问诊时间太短", data.getList().get(0).getText());
        assertTrue(TestApp.screenText(shown).contains("满意度调查"));
    }
}
