/*
 * The tests reach the patient list from the account tab, open the add form and fill it through its
 * bottom sheets, date dialog and address search, then submit. They then open the new patient's
 * detail and delete it through a confirm screen. Every step waits on screen state: submit waits
 * for the form to finish and the name to show in the list, and delete waits for the detail screen
 * to finish and the name to leave the list. The second test also checks that a child's entry is
 * refused until a certificate type is picked.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.Login.AddressActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.lanlerex.ihospital.activity.GuaHao.Screens.back;
import static com.lanlerex.ihospital.activity.GuaHao.Screens.click;
import static com.lanlerex.ihospital.activity.GuaHao.Screens.filled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The patients of the account, adding one (with and without a certificate), seeing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /**
     * Returns only once the list holds at least one patient, so the account already has patients
     * before any add.
     */
    private static GuaHaoChoosePersonActivity patients() {
        NewMainActivity main = TestApp.login();
        main.findViewById(R.id.tab_setting).performClick();
        // findViewById returns null until the account tab's layout is in the window, so the wait
        // keys on the entry existing.
        TestApp.waitUntil("the account tab", () -> main.findViewById(R.id.jiuzhengren) != null);
        main.findViewById(R.id.jiuzhengren).performClick();
        GuaHaoChoosePersonActivity patients = TestApp.next(GuaHaoChoosePersonActivity.class);
        filled(patients, R.id.lv_guahaoInfo_treatMen);
        return patients;
    }

    /** Taps an entry of the bottom sheet a field opened. */
    private static void pick(GuaHaoNewAddPersonActivity add, int field, int choice) {
        add.findViewById(field).performClick();
        // Robolectric records the last popup window shown; the field's click must have opened a
        // new one, or an earlier sheet would be used here.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(choice).performClick();
        // Choosing an entry must close the sheet, so a choice id that does not dismiss it fails
        // here.
        assertFalse(sheet.isShowing());
    }

    private static void birthday(GuaHaoNewAddPersonActivity add) {
        add.findViewById(R.id.tv_add_person_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without scrolling accepts the date the picker starts on.
        picker.findViewById(R.id.tv_finish).performClick();
        // The picker starts on today, which it offers.
        assertEquals(LocalDate.now().toString(), ((TextView) add.findViewById(R.id.tv_add_person_date)).getText().toString());
    }

    private static void submit(GuaHaoChoosePersonActivity patients, GuaHaoNewAddPersonActivity add, String name) {
        add.findViewById(R.id.btn_addperson_commit).performClick();
        // The form finishes itself once the add is accepted, but its result reaches the list only
        // through back.
        TestApp.waitUntil("the patient added", add::isFinishing);
        back(add, patients);
        AbsListView list = filled(patients, R.id.lv_guahaoInfo_treatMen);
        // List.contains matches a whole text, so the name must be the entire text of one visible
        // TextView.
        TestApp.waitUntil("the new patient listed", () -> TestApp.texts(list).contains(name));
    }

    private static void delete(GuaHaoChoosePersonActivity patients, String name) {
        click(filled(patients, R.id.lv_guahaoInfo_treatMen), name);
        ChoosePersonDeailActivity detail = TestApp.next(ChoosePersonDeailActivity.class);
        filled(detail, R.id.choose_person_deail_list);
        assertTrue(TestApp.screenText(detail).contains(name));
        detail.findViewById(R.id.choose_person_deail_delete).performClick();
        // Delete opens a separate confirm screen. Its button is pressed, then back returns that
        // result to detail, which finishes itself once the deletion goes through.
        GuaHaoInfoActivity confirm = TestApp.next(GuaHaoInfoActivity.class);
        confirm.findViewById(R.id.person_delete).performClick();
        back(confirm, detail);
        TestApp.waitUntil("the deletion", detail::isFinishing);
        back(detail, patients);
        // The list is looked up again on each round, and the wait ends when no visible text in it
        // equals the name exactly.
        TestApp.waitUntil("the list without the patient", () -> !TestApp.texts(patients.findViewById(R.id.lv_guahaoInfo_treatMen)).contains(name));
    }

    @Test
    public void addAPatientWithAPassportSeeAndDeleteIt() {
        GuaHaoChoosePersonActivity patients = patients();
        patients.findViewById(R.id.titlebar_addperson).performClick();
        GuaHaoNewAddPersonActivity add = TestApp.next(GuaHaoNewAddPersonActivity.class);
        // To the form without a certificate and back.
        add.findViewById(R.id.credential_no).performClick();
        add.findViewById(R.id.credential_no).performClick();
        ((EditText) add.findViewById(R.id.realName)).setText("钱护照");
        pick(add, R.id.cerden_type, R.id.cert_type_passport);
        ((EditText) add.findViewById(R.id.cerden_no)).setText("E12345678");
        pick(add, R.id.tv_sex, R.id.tv_woman);
        birthday(add);
        ((EditText) add.findViewById(R.id.et_phone_num)).setText("13912345678");
        pick(add, R.id.tv_choose_relation, R.id.relation_friend);
        add.findViewById(R.id.tv_address).performClick();
        AddressActivity address = TestApp.next(AddressActivity.class);
        ((EditText) address.findViewById(R.id.activity_adress_edit_text)).setText("朝阳");
        click(filled(address, R.id.activity_adress_list_view), "北京市朝阳区");
        back(address, add);
        assertEquals("北京市朝阳区", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        submit(patients, add, "钱护照");
        // The relation picked in the sheet appears in the list after submitting.
        assertTrue(TestApp.screenText(patients).contains("朋友"));

        delete(patients, "钱护照");
    }

    @Test
    public void addAChildUnderAGuardiansCertificate() {
        GuaHaoChoosePersonActivity patients = patients();
        patients.findViewById(R.id.titlebar_addperson).performClick();
        GuaHaoNewAddPersonActivity add = TestApp.next(GuaHaoNewAddPersonActivity.class);
        // One tap switches to the no-certificate form, which asks for a guardian's name and
        // certificate instead.
        add.findViewById(R.id.credential_no).performClick();
        ((EditText) add.findViewById(R.id.realName)).setText("孙小童");
        pick(add, R.id.tv_sex, R.id.tv_man);
        birthday(add);
        ((EditText) add.findViewById(R.id.protect_name)).setText("孙监护");
        ((EditText) add.findViewById(R.id.cender_num)).setText("110101198505051234");
        // Without a certificate type the form stays open and shows a toast. Picking the type below
        // then lets it submit.
        add.findViewById(R.id.btn_addperson_commit).performClick();
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.cender_type, R.id.cert_type_id_card);
        submit(patients, add, "孙小童");

        delete(patients, "孙小童");
    }
}
