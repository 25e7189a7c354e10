/*
 * Tests the in-hospital service screens: adding a stay, its costs and payment history, and
 * prepaying. Accounts are new per test, made by freshUser, which registers over HTTP with call and
 * logs in. myHospitalWithAStay binds the seeded stay by calling the server endpoints directly,
 * reading the verification code from the server's AccountRoutes. The form path (fill, then
 * pickAdmission) does the same through the UI, and pickAdmission requires fill first because the
 * server check needs the code. Amounts asserted are the server's seed data.
 */
package com.lanlerex.ihospital.activity.inHospitalService;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.activity.payResult.PayErrorActivity;
import com.lanlerex.ihospital.userinfo.UserInfoCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import stub.server.AccountRoutes;
import stub.server.PaymentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My hospital stays: adding one, its costs and payments, and prepaying it. */
@RunWith(RobolectricTestRunner.class)
public class MyHospitalTest {

    /** The seed stay ZY20240001 (张三): times 1 discharged, times 2 still in hospital. */
    private static final String STAY = "ZY20240001";
    private static final String CARD = "110101199003121234";
    private static final String PHONE = "13800000001";
    /**
     * A single shared generator for random phone numbers, so repeated draws differ.
     */
    private static final Random RANDOM = new Random();

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /**
     * A null form sends a plain GET with no body. Otherwise setDoOutput turns the request into a
     * POST, and the form string is written as its UTF-8 body.
     */
    private static String call(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(TestApp.server().url() + path).openConnection();
        if (form != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A new account of the test's own (no stays yet), logged in through the login screen. */
    private static NewMainActivity freshUser() throws Exception {
        while (true) {
            // "137" plus eight random zero-padded digits gives an eleven-digit number.
            String phone = "137" + String.format("%08d", RANDOM.nextInt(100000000));
            // Loops until the server answers with status "200"; a number already taken is simply
            // retried with a new one.
            if (call("/users/register", "phone=" + phone + "&password=123456&name=zl").contains("\"200\"")) {
                NewMainActivity main = TestApp.login(phone, "123456");
                // The home tiles appear only once login has finished; opening the stay screen
                // before that would find no tile.
                TestApp.waitUntil("the home tiles", () -> main.findViewById(R.id.zhuyuanfuwu) != null);
                return main;
            }
        }
    }

    private static MyHospitalActivity openMyHospital(NewMainActivity main) {
        main.findViewById(R.id.zhuyuanfuwu).performClick();
        return TestApp.next(MyHospitalActivity.class);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A fresh user who has added the current stay, on the screen the home tile opens. */
    private static MyHospitalActivity myHospitalWithAStay() throws Exception {
        NewMainActivity main = freshUser();
        String uid = UserInfoCache.getInstance().getUserInfo(main).getUser_id();
        // Asks the server to send a code to the fixed phone, then reads the code back from the
        // server's account routes instead of an SMS.
        call("/users/verify-code/send/" + PHONE, null);
        String code = TestApp.server().area(AccountRoutes.class).codeFor(PHONE);
        call("/new_phase/hospitalized/check?user_id=" + uid + "&inHospitalNo=" + STAY + "&cardNo=" + CARD
                + "&cardType=01&mobile=" + PHONE + "&code=" + code, null);
        // Times 2 selects the admission that is still in hospital, per STAY, so the screen shows
        // the prepay option.
        call("/new_phase/hospitalized/info?user_id=" + uid + "&inHospitalNo=" + STAY + "&times=2", null);
        MyHospitalActivity mine = openMyHospital(main);
        // A non-empty balance means the stay's data has arrived, and callers can assert right
        // away.
        TestApp.waitUntil("the balance", () -> text(mine, R.id.activity_my_hospital_note_money_result_tv).length() > 0);
        return mine;
    }

    /** Fills the form with the stay's number, card and phone and the code sent to the phone. */
    private static void fill(AddHospitalNotesActivity add, String number) {
        ((EditText) add.findViewById(R.id.activity_add_hospital_notes_number_et)).setText(number);
        ((EditText) add.findViewById(R.id.activity_add_hospital_notes_card_number_et)).setText(CARD);
        ((EditText) add.findViewById(R.id.activity_add_hospital_notes_phone_number_et)).setText(PHONE);
        add.findViewById(R.id.activity_add_hospital_notes_get_phone_num_tv).performClick();
        // The code exists only after the server handles the send request, so it is awaited before
        // being typed in.
        TestApp.waitUntil("the code", () -> TestApp.server().area(AccountRoutes.class).codeFor(PHONE) != null);
        ((EditText) add.findViewById(R.id.activity_add_hospital_notes_phone_real_num_et))
                .setText(TestApp.server().area(AccountRoutes.class).codeFor(PHONE));
    }

    /** Checks the form on the server and picks the stay's admission at this index. */
    private static void pickAdmission(AddHospitalNotesActivity add, int index) {
        add.findViewById(R.id.activity_add_hospital_notes_commit_message_ll).performClick();
        // The server check answers with the stay's two admissions in a popup; the test needs both
        // listed before picking one.
        TestApp.waitUntil("the admissions", () -> add.datePopup != null && add.datePopup.dateList.getCount() == 2);
        add.datePopup.dateList.performItemClick(null, index, index);
        // Success is signalled by the toast, and the form must then finish.
        TestApp.waitUntil("the stay added", () -> "添加住院号成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aCheckedStayIsAddedAndShownWithItsBalance() throws Exception {
        NewMainActivity main = freshUser();
        MyHospitalActivity empty = openMyHospital(main);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.activity_my_hospital_no_message_rl).getVisibility());
        empty.findViewById(R.id.activity_my_hospital_add_hospital_notes_ll).performClick();
        AddHospitalNotesActivity add = TestApp.next(AddHospitalNotesActivity.class);

        // An unknown stay number must be refused with a message dialog.
        fill(add, "ZY20249999");
        add.findViewById(R.id.activity_add_hospital_notes_commit_message_ll).performClick();
        // The dialog field is null until the first refusal.
        TestApp.waitUntil("the refusal", () -> add.messageDialog != null);
        Dialog refusal = add.messageDialog;
        assertTrue(TestApp.texts(refusal.getWindow().getDecorView()).contains("未查询到该住院号的住院信息"));
        ((EditText) add.findViewById(R.id.activity_add_hospital_notes_phone_real_num_et)).setText("000000x");
        ((EditText) add.findViewById(R.id.activity_add_hospital_notes_number_et)).setText(STAY);
        add.findViewById(R.id.activity_add_hospital_notes_commit_message_ll).performClick();
        // The field still holds the first refusal, so the wait is for a different dialog instance,
        // here the wrong-code message.
        TestApp.waitUntil("the wrong code refused", () -> add.messageDialog != refusal);
        assertTrue(TestApp.texts(add.messageDialog.getWindow().getDecorView()).contains("验证码错误或已过期"));
        fill(add, STAY);
        // Index 1 is the admission still in hospital, so the screen below shows 住院中 and a balance
        // to top up.
        pickAdmission(add, 1);

        MyHospitalActivity mine = openMyHospital(main);
        TestApp.waitUntil("the balance", () -> text(mine, R.id.activity_my_hospital_note_money_result_tv).length() > 0);
        assertEquals(View.VISIBLE, mine.messageView.getVisibility());
        assertEquals("张三", text(mine, R.id.activity_my_hospital_note_patient_name_tv));
        assertEquals("心内科", text(mine, R.id.activity_my_hospital_note_dept_name_tv));
        assertEquals("住院中", text(mine, R.id.activity_my_hospital_note_end_date_tv));
        assertEquals("1500.00", text(mine, R.id.activity_my_hospital_note_money_total_tv));
        // The balance is the total paid in minus the costs: 1500.00 - 717.00 = 783.00.
        assertEquals("783.00", text(mine, R.id.activity_my_hospital_note_money_result_tv));
        // Costs load separately from the balance, so they get their own wait.
        TestApp.waitUntil("the costs", () -> text(mine, R.id.activity_my_hospital_note_money_zhuyuan_tv).equals("717.00"));

        // The stays' list; another admission added from it comes back to this screen.
        mine.findViewById(R.id.activity_my_hospital_select_patient_notes_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ExpandableListView stays = popup.getContentView().findViewById(R.id.ppw_my_hospital_exlv);
        // One group with one admission is listed before the second admission is added.
        TestApp.waitUntil("the stays", () -> stays.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, stays.getExpandableListAdapter().getChildrenCount(0));
        popup.getContentView().findViewById(R.id.ppw_my_hospital_add_notes_tv).performClick();
        AddHospitalNotesActivity again = TestApp.next(AddHospitalNotesActivity.class);
        fill(again, STAY);
        // Index 0 is the discharged admission, which the screen switches to once it gets the
        // result.
        pickAdmission(again, 0);
        // The form's result is handed to the stay screen by hand, because Robolectric does not
        // return results between activities on its own.
        shadowOf(mine).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        TestApp.waitUntil("the discharged stay", () -> text(mine, R.id.activity_my_hospital_note_end_date_tv).equals("2024-03-10"));
        assertEquals("普外科", text(mine, R.id.activity_my_hospital_note_dept_name_tv));
        // A discharged stay cannot be prepaid, so the recharge entry is hidden.
        assertEquals(View.GONE, mine.rechargeLayout.getVisibility());
        TestApp.waitUntil("its balance", () -> text(mine, R.id.activity_my_hospital_note_money_result_tv).equals("1425.00"));
    }

    @Test
    public void aStaysCostsAndPaymentsOpenFromIt() throws Exception {
        MyHospitalActivity mine = myHospitalWithAStay();
        mine.findViewById(R.id.activity_my_hospital_inhospital_money_ll).performClick();
        HospitalCostsActivity costs = TestApp.next(HospitalCostsActivity.class);
        // The total appears once the costs have loaded; the list then holds three expense types,
        // with 检查费 second.
        TestApp.waitUntil("the total", () -> costs.totalView.getText().length() > 0);
        assertEquals("717.00", costs.totalView.getText().toString());
        assertEquals(3, costs.expenseList.size());
        assertEquals("检查费", costs.expenseList.get(1).getTicketType());
        assertTrue(TestApp.screenText(costs).contains("440.00"));

        mine.findViewById(R.id.activity_my_hospital_pre_money_ll).performClick();
        PaymentHistoryActivity history = TestApp.next(PaymentHistoryActivity.class);
        ListView list = history.findViewById(R.id.payment_history_list);
        // Waits for both payments before laying out, so the second row's detail button exists.
        TestApp.waitUntil("the payments", () -> list.getAdapter().getCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertTrue(TestApp.screenText(history).contains("YJ2025060500007"));
        list.getChildAt(1).findViewById(R.id.see_detail).performClick();
        PaymentHistoryDetailActivity detail = TestApp.next(PaymentHistoryDetailActivity.class);
        String shown = TestApp.screenText(detail);
        assertTrue(shown, shown.contains("YJ2025060500007") && shown.contains("内科三病区") && shown.contains("500.00"));
    }

    @Test
    public void prepayingGoesThroughAlipayWhichLeavesItUnpaid() throws Exception {
        MyHospitalActivity mine = myHospitalWithAStay();
        mine.findViewById(R.id.activity_my_hospital_note_recharge_ll).performClick();
        PrepaymentActivity pay = TestApp.next(PrepaymentActivity.class);
        assertEquals(STAY, pay.hospitalNoTv.getText().toString());
        assertEquals("张三", pay.patientNameTv.getText().toString());

        pay.accountInput.setText("0");
        pay.commitTv.performClick();
        // A zero amount is refused on the screen with a toast, before any order is made.
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        pay.accountInput.setText("200.5");
        // The amount in words is shown in quotes as the input changes: 200.5 becomes 贰佰元伍角.
        assertEquals("\"贰佰元伍角\"", pay.bigMoneyTv.getText().toString());
        pay.commitTv.performClick();
        // The payment app is not completed, so the flow lands on the pay-error screen.
        TestApp.next(PayErrorActivity.class);
        java.util.List<java.util.Map<String, Object>> orders = TestApp.server().area(PaymentRoutes.class).orders();
        // The newest order on the server is this prepayment; its fee is formatted to two decimals
        // and it stays unpaid.
        java.util.Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("200.50", order.get("total_fee"));
        assertFalse(Boolean.TRUE.equals(order.get("paid")));
    }
}
