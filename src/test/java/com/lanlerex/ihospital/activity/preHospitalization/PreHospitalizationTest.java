/*
 * Walks the pre-admission registration flow end to end against the shared server. A fresh account
 * is registered over HTTP and logged in through TestApp, then driven through the patient check,
 * the notice, the sectioned form and its picker screens. post and call talk to the server
 * directly, and back hands a finished picker's result to its caller, since Robolectric does not
 * deliver results itself. laidOut and layOut force layout so list children exist to click. Each
 * test uses a new random card number so registrations left by other tests do not collide.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.Login.AddressActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.activity.payResult.PayErrorActivity;
import com.lanlerex.ihospital.userinfo.UserInfoCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering before admission and the deposits paid before it. */
@RunWith(RobolectricTestRunner.class)
public class PreHospitalizationTest {

    /**
     * One unseeded generator shared by the card and phone helpers, so each run draws different
     * numbers.
     */
    private static final Random RANDOM = new Random();

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static String post(String path, String form) throws Exception {
        // Setting doOutput turns the request into a POST with the form as its body; values are
        // sent as given, so callers URL-encode the non-ASCII ones themselves.
        HttpURLConnection http = (HttpURLConnection) new URL(TestApp.server().url() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The whole reply is read as UTF-8 text; getInputStream throws for an error status, so a
        // failing server call fails the test.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject call(String path, String form) throws Exception {
        // Every reply is expected to be a JSON object; call is used wherever a field of the answer
        // is read.
        return JsonParser.parseString(post(path, form)).getAsJsonObject();
    }

    /** An ID card number no other test uses: born 1990-03-07, a man. */
    private static String newCard() {
        // Fourteen fixed characters, two random digits, the digit 1 and one random digit make 18
        // characters; draws of 5 and 8 end the number in 0518. The odd 17th character is what
        // marks the holder as male.
        return "11010119900307" + String.format("%02d", RANDOM.nextInt(100)) + "1" + RANDOM.nextInt(10);
    }

    /** A new account whose own patient (赵六) holds this card, logged in through the login screen. */
    private static NewMainActivity freshUser(String card) throws Exception {
        while (true) {
            // An eleven-digit number made of 136 and eight zero-padded digits, so a draw of 4521
            // gives 13600004521.
            String phone = "136" + String.format("%08d", RANDOM.nextInt(100000000));
            String form = "phone=" + phone + "&password=123456&name=" + URLEncoder.encode("赵六", "UTF-8")
                    + "&cardType=01&cardNo=" + card + "&sex=1&birthday=1990-03-07";
            // Any reply code other than 200 loops to try another random phone with the same card.
            if ("200".equals(call("/users/register", form).get("code").getAsString())) {
                NewMainActivity main = TestApp.login(phone, "123456");
                // Waits until the home tab has built its tiles, so callers can tap the
                // registration tile at once.
                TestApp.waitUntil("the home tiles", () -> main.findViewById(R.id.yuzhuyuandengji) != null);
                return main;
            }
        }
    }

    private static PreHospitalizationActivity openPreHospitalization(NewMainActivity main) {
        main.findViewById(R.id.yuzhuyuandengji).performClick();
        return TestApp.next(PreHospitalizationActivity.class);
    }

    private static PopupWindow popup() {
        // The most recent popup shown anywhere in the application; dictionary compares against it
        // to tell a newly opened popup from an old one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void layOut(View list) {
        // Exact 480x800 specs give the ListView a real size, so it creates rows for
        // performItemClick and getFirstVisiblePosition to work on.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A measure spec of 0 is UNSPECIFIED, and the 1600-pixel-tall layout gives the
        // RecyclerView room to create the children that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Hands what a picker screen set back to the screen that started it. */
    private static void back(Activity caller, Activity picker) {
        // The picker must already be finishing, so its result code and data are final before they
        // are handed over.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void address(Activity form, int row, String keyword) {
        form.findViewById(row).performClick();
        AddressActivity address = TestApp.next(AddressActivity.class);
        type(address, R.id.activity_adress_edit_text, keyword);
        ListView list = address.findViewById(R.id.activity_adress_list_view);
        // The residence list fills only after the keyword search answers, and the first match is
        // then picked.
        TestApp.waitUntil("the residences", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        back(form, address);
    }

    private static void commonList(Activity form, int row, int index) {
        form.findViewById(row).performClick();
        HospitalizationCommonListActivity common = TestApp.next(HospitalizationCommonListActivity.class);
        RecyclerView list = common.findViewById(R.id.rv_hcl_common_list);
        TestApp.waitUntil("the list", () -> list.getAdapter() != null);
        // index selects among the laid-out children, so it must fall within the rows created by
        // the 1600-pixel layout.
        laidOut(list).getChildAt(index).performClick();
        back(form, common);
    }

    /** Picks an entry of the code list that the row's popup shows. */
    private static void dictionary(Activity screen, int row, int index) {
        // Remembering the previous popup keeps a stale one from an earlier pick from satisfying
        // the wait.
        PopupWindow before = popup();
        screen.findViewById(row).performClick();
        TestApp.waitUntil("the code list", () -> popup() != before && popup().isShowing());
        // The popup's list must be laid out before getChildAt(index) can return the entry to tap.
        laidOut(popup().getContentView().findViewById(R.id.rv_message_dictionary)).getChildAt(index).performClick();
    }

    /**
     * From the home tile through the first page: name, card type 居民身份证 (the list's first) and the
     * number, its last digit typed as a key, so that birth date and sex follow from the number.
     */
    private static void checkPatient(NewMainActivity main, String name, String card) {
        // The pre-admission home's submit row opens the patient check screen.
        openPreHospitalization(main).findViewById(R.id.rl_ph_submit).performClick();
        PreHospitalizationRegisterActivity register = TestApp.next(PreHospitalizationRegisterActivity.class);
        type(register, R.id.et_phr_name, name);
        dictionary(register, R.id.rl_phr_category, 0);
        type(register, R.id.et_phr_number, card.substring(0, 17));
        ((EditText) register.findViewById(R.id.et_phr_number)).append(card.substring(17));
        // What confirm leads to depends on the server's answer: the notice for an allowed patient,
        // a toast otherwise, so callers either take the next screen or wait for the toast.
        register.findViewById(R.id.tv_confirm).performClick();
    }

    private static HospitalizationRegistrationFormActivity openForm(NewMainActivity main, String card) {
        checkPatient(main, "赵六", card);
        HospitalizationNoticeActivity notice = TestApp.next(HospitalizationNoticeActivity.class);
        notice.findViewById(R.id.tv_confirm).performClick();
        // Confirming before ticking the notice is refused with a toast; ticking rl_know_notice
        // then lets the same button open the form.
        assertEquals("知晓入院须知才可登记信息", ShadowToast.getTextOfLatestToast());
        notice.findViewById(R.id.rl_know_notice).performClick();
        notice.findViewById(R.id.tv_confirm).performClick();
        return TestApp.next(HospitalizationRegistrationFormActivity.class);
    }

    @Test
    public void aRegistrationIsSubmittedReadBackAndDeleted() throws Exception {
        String card = newCard();
        NewMainActivity main = freshUser(card);
        HospitalizationRegistrationFormActivity form = openForm(main, card);
        // Name, sex and birth date arrive already filled in from the checked card number.
        assertEquals("赵六", text(form, R.id.et_phrf_name));
        assertEquals("男", text(form, R.id.tv_phrf_sex));
        assertEquals("1990年03月07日", text(form, R.id.tv_phrf_birth));
        form.findViewById(R.id.tv_title_bar_explain).performClick();
        HospitalizationCommonNoticeActivity notes = TestApp.next(HospitalizationCommonNoticeActivity.class);
        // The explain link opens a notes screen whose text comes from the server, so the text is
        // awaited rather than read at once.
        TestApp.waitUntil("the filling notes", () -> text(notes, R.id.tv_common_notice_content).length() > 0);

        // The two address pickers are searched with different keywords, a district name and a
        // letter code, and each takes the first match.
        address(form, R.id.rl_phrf_birth_address, "东城");
        address(form, R.id.rl_phrf_place_origin, "BJSXC");
        form.findViewById(R.id.rl_phrf_nation).performClick();
        HospitalizationCommonLetterListActivity nations = TestApp.next(HospitalizationCommonLetterListActivity.class);
        ListView list = nations.findViewById(R.id.lv_hospitalization_common);
        TestApp.waitUntil("the nations", () -> list.getAdapter() != null);
        View sideBar = nations.findViewById(R.id.sidebar);
        // The sidebar gets a 30x270 frame so the touch point lands on a letter; the list is laid
        // out again after the touch because the touch scrolls it, and the click must hit the first
        // row then visible.
        sideBar.layout(0, 0, 30, 270);
        layOut(list);
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 125, 0)); // "M"
        layOut(list);
        list.performItemClick(null, list.getFirstVisiblePosition(), 0);
        back(form, nations);
        assertEquals("蒙古族", text(form, R.id.tv_phrf_nation));
        // Marriage takes popup entry 1 and payment category entry 0; the detail check later
        // expects the marriage choice to read 已婚.
        dictionary(form, R.id.rl_phrf_marriage, 1);
        dictionary(form, R.id.rl_phrf_pay_category, 0);
        // Each section's confirm button moves the form to its next section, and the address and
        // family sections below end the same way.
        form.findViewById(R.id.tv_base_inform_confirm).performClick();

        // Occupation row 2 is the one the detail check below expects to read 职员.
        commonList(form, R.id.rl_phrf_occupation, 2);
        type(form, R.id.et_phrf_company, "北京某某公司");
        type(form, R.id.et_phrf_company_phone, "01065000000");
        address(form, R.id.rl_phrf_residence_address, "海淀");
        type(form, R.id.et_phrf_residence_street, "中关村大街1号");
        type(form, R.id.et_phrf_residence_phone, "01062000000");
        // This five-digit postcode makes the final confirm fail with the six-digit toast, and
        // setting 100080 afterwards lets the second confirm pass.
        type(form, R.id.et_phrf_residence_postcode, "10008");
        address(form, R.id.rl_phrf_now_address, "朝阳");
        type(form, R.id.et_phrf_now_street, "建国路2号");
        type(form, R.id.et_phrf_now_phone, "13600000000");
        type(form, R.id.et_phrf_now_postcode, "100020");
        address(form, R.id.rl_phrf_company_address, "丰台");
        type(form, R.id.et_phrf_company_street, "丰台路3号");
        type(form, R.id.et_phrf_company_postcode, "100070");
        form.findViewById(R.id.tv_address_confirm).performClick();

        type(form, R.id.et_phrf_family_name, "赵七");
        commonList(form, R.id.rl_phrf_relationship, 0);
        address(form, R.id.rl_phrf_family_address, "西城");
        type(form, R.id.et_phrf_family_street, "西单4号");
        type(form, R.id.et_phrf_family_phone, "13600000001");
        form.findViewById(R.id.tv_another_confirm).performClick();
        assertEquals("邮政编码位数应为6位", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phrf_residence_postcode, "100080");
        form.findViewById(R.id.tv_another_confirm).performClick();
        // The confirm opens a dialog whose commit button submits the form to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();

        HospitalizationRegistrationFormResultActivity result = TestApp.next(HospitalizationRegistrationFormResultActivity.class);
        TestApp.waitUntil("the result text", () -> text(result, R.id.tv_success_content).length() > 0);
        // Leaving the result screen finishes the form and opens the patient's registration
        // summary.
        result.findViewById(R.id.rl_title_bar_back).performClick();
        assertTrue(form.isFinishing());
        HospitalizationPersonInformationActivity person = TestApp.next(HospitalizationPersonInformationActivity.class);
        // The card number shows masked as 110, six stars and its last three characters, so a card
        // ending in 0518 shows 110******518.
        assertEquals("110******" + card.substring(15), text(person, R.id.tv_hpi_card_number));
        person.findViewById(R.id.rl_hpi_person_inform_detail).performClick();
        String detail = TestApp.screenText(TestApp.next(HospitalizationPersonInformationDetailActivity.class));
        // The detail screen must carry every choice made above, including the family address
        // picked from the 西城 search.
        assertTrue(detail, detail.contains("蒙古族") && detail.contains("已婚") && detail.contains("职员")
                && detail.contains("配偶") && detail.contains("100080") && detail.contains("北京市西城区"));
        person.findViewById(R.id.rl_hpi_prompt).performClick();
        HospitalizationAttentionActivity attention = TestApp.next(HospitalizationAttentionActivity.class);
        assertEquals(View.VISIBLE, attention.findViewById(R.id.ll_ha_right).getVisibility());
        TestApp.waitUntil("the prompt", () -> text(attention, R.id.tv_inhospital_prompt).length() > 0);

        // Asked again, the card reads back as registered; the home screen lists it and deletes it.
        checkPatient(main, "赵六", card);
        // The inpatient number must match the first summary, which shows the second check found
        // the saved registration rather than making a new one.
        assertEquals(text(person, R.id.tv_hpi_in_patient_no),
                text(TestApp.next(HospitalizationPersonInformationActivity.class), R.id.tv_hpi_in_patient_no));
        PreHospitalizationActivity home = openPreHospitalization(main);
        RecyclerView registered = home.findViewById(R.id.rv_registered);
        TestApp.waitUntil("the registration", () -> registered.getVisibility() == View.VISIBLE);
        assertEquals("赵六", ((TextView) laidOut(registered).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        registered.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting the only registration empties the list once the server's answer arrives.
        TestApp.waitUntil("the deletion", () -> registered.getAdapter().getItemCount() == 0);
        checkPatient(main, "赵六", card);
        // After the deletion the check opens the notice again, as it does for a card never
        // registered.
        TestApp.next(HospitalizationNoticeActivity.class);
    }

    @Test
    public void aFormLeftAsADraftReopensFilledFromTheDraftTab() throws Exception {
        String card = newCard();
        NewMainActivity main = freshUser(card);
        HospitalizationRegistrationFormActivity form = openForm(main, card);
        type(form, R.id.et_phrf_family_name, "赵七");
        // Backing out of the form raises a leave dialog whose commit button reads 保存 and saves a
        // draft.
        form.findViewById(R.id.rl_title_bar_back).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("保存", ((TextView) leave.findViewById(R.id.tv_dialog_commit)).getText().toString());
        leave.findViewById(R.id.tv_dialog_commit).performClick();
        // Saving goes through the server, so the form finishing is polled rather than asserted at
        // once.
        TestApp.waitUntil("the draft saved", form::isFinishing);

        PreHospitalizationActivity home = openPreHospitalization(main);
        // The right-hand switch shows the drafts list instead of the registered one.
        home.findViewById(R.id.tv_switch_right).performClick();
        RecyclerView drafts = home.findViewById(R.id.rv_draft);
        TestApp.waitUntil("the draft", () -> drafts.getVisibility() == View.VISIBLE);
        laidOut(drafts).getChildAt(0).findViewById(R.id.ll_item).performClick();
        HospitalizationRegistrationFormActivity again = TestApp.next(HospitalizationRegistrationFormActivity.class);
        assertEquals("赵七", text(again, R.id.et_phrf_family_name));
        // The reopened draft carries the typed family name, the card number filled from the check
        // and the sex derived from that number.
        assertEquals(card, text(again, R.id.et_phrf_card_number));
        assertEquals("男", text(again, R.id.tv_phrf_sex));
    }

    @Test
    public void onlyAnOutpatientNotInHospitalMayRegister() throws Exception {
        NewMainActivity main = freshUser(newCard());
        // The account was created with one card, but a second new card is checked, which has no
        // outpatient record, so the check refuses it.
        checkPatient(main, "赵六", newCard());
        TestApp.waitUntil("the refusal", () -> "无门诊信息，请先前往医院就诊！".equals(ShadowToast.getTextOfLatestToast()));
        // 张三 of the seed is in hospital now (stay ZY20240001).
        checkPatient(main, "张三", "110101199003121234");
        TestApp.waitUntil("the refusal", () -> "此患者不允许在线填写入院信息采集".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void depositsListOpenTheirDetailAndPayingLeavesItUnpaid() throws Exception {
        String card = newCard();
        NewMainActivity main = freshUser(card);
        // Registered and 300 paid in earlier (Alipay's notice of a paid order), through the server.
        String uid = UserInfoCache.getInstance().getUserInfo(main).getUser_id();
        String name = URLEncoder.encode("赵六", "UTF-8");
        // query-register returns the bar code for this card, and every later call uses that code
        // to identify the stay.
        String barCode = call("/new_phase/hospitalized/query-register", "cardNo=" + card + "&cardType=01&name=" + name)
                .getAsJsonObject("data").get("p_bar_code").getAsString();
        call("/new_phase/hospitalized/register", "uid=" + uid + "&his_status=true&cardNo=" + card + "&name=" + name
                + "&cardType=" + URLEncoder.encode("居民身份证_01", "UTF-8") + "&p_bar_code=" + barCode);
        // Creating a deposit trade of 300 returns the order number that the notify call then marks
        // TRADE_SUCCESS, leaving one paid record.
        String orderNo = call("/new_phase/create-deposit-trade/alipay", "uid=" + uid + "&paymentFee=300&p_bar_code="
                + barCode + "&patientName=" + name).getAsJsonObject("data").get("orderNo").getAsString();
        post("/new_phase/alipay/deposit-notify", "out_trade_no=" + orderNo + "&trade_status=TRADE_SUCCESS");

        RecyclerView registered = openPreHospitalization(main).findViewById(R.id.rv_registered);
        TestApp.waitUntil("the registration", () -> registered.getVisibility() == View.VISIBLE);
        laidOut(registered).getChildAt(0).findViewById(R.id.ll_item).performClick();
        HospitalizationPersonInformationActivity person = TestApp.next(HospitalizationPersonInformationActivity.class);
        // The summary's total arrives from the server after the screen opens, so it is awaited
        // until it reads 300.00.
        TestApp.waitUntil("the deposits", () -> text(person, R.id.tv_hpi_money).equals("300.00"));
        person.findViewById(R.id.rl_pay_record).performClick();
        PreHospitalizationDepositActivity deposits = TestApp.next(PreHospitalizationDepositActivity.class);
        assertEquals("￥300.00", text(deposits, R.id.tv_phd_money));
        RecyclerView records = deposits.findViewById(R.id.rv_phd_money_detail);
        laidOut(records).getChildAt(0).findViewById(R.id.ll_item).performClick();
        PreHospitalizationDepositDetailActivity detail = TestApp.next(PreHospitalizationDepositDetailActivity.class);
        assertEquals(orderNo, text(detail, R.id.tv_phdd_odd_numbers));
        // The detail shows the paid order's number and the amount written in capital numerals.
        assertEquals("叁佰元整", text(detail, R.id.tv_phdd_money_capital));

        deposits.findViewById(R.id.tv_phd_recharge).performClick();
        PreHospitalizationPaymentActivity pay = TestApp.next(PreHospitalizationPaymentActivity.class);
        // The recharge screen comes filled with the bar code obtained above.
        assertEquals(barCode, pay.inpatientNoText.getText().toString());
        pay.amountInput.setText("100");
        pay.commitText.performClick();
        // Paying 100 here ends on the error screen, and the server still lists only the one
        // earlier record, so the failed attempt adds nothing.
        TestApp.next(PayErrorActivity.class);
        assertEquals(1, call("/new_phase/hospitalized/deposit-record", "p_bar_code=" + barCode).getAsJsonArray("data").size());
    }
}
