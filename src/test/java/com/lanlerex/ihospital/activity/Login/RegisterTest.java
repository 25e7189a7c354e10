/*
 * Drives account registration end to end against the stub server started once per class.
 * fillPhoneAndCode opens the login screen and follows its register link. It enters a phone, asks
 * for an SMS code, reads that code back from AccountRoutes, types the right or a wrong one with a
 * fixed password, and presses next. The first test then goes through the notice dialog, the
 * details screen and the address picker, and logs in with the new account. The second test checks
 * that an already registered phone and a wrong code are both refused.
 */
package com.lanlerex.ihospital.activity.Login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.customView.RegistrationDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering from the login screen's link: phone and SMS code, then the details screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void startServer() {
        // Called for its side effect only: the stub server must be up before any test launches a
        // screen, and the returned server is not needed here.
        TestApp.server();
    }

    /** The registration screen, its phone, code and password filled in, with the code the server sent. */
    private static RegisterActivity fillPhoneAndCode(String phone, boolean rightCode) {
        LoginUpDateActivity login = TestApp.launch(LoginUpDateActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = TestApp.next(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.user_phone)).setText(phone);
        register.findViewById(R.id.tv_code).performClick();
        AccountRoutes routes = TestApp.server().area(AccountRoutes.class);
        // The code reaches the route only after the app's request completes, so poll until codeFor
        // stops returning null for this phone.
        TestApp.waitUntil("the SMS code", () -> routes.codeFor(phone) != null);
        // When rightCode is false, the next line types a code sure to differ from the real one:
        // 000000, or 111111 if the real code happens to be 000000.
        String code = routes.codeFor(phone);
        ((EditText) register.findViewById(R.id.user_phone_code)).setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        ((EditText) register.findViewById(R.id.user_pwd)).setText("abc123");
        // Submits the form; callers judge the outcome from the toast or the next screen started.
        register.findViewById(R.id.next).performClick();
        return register;
    }

    @Test
    public void newUserRegistersWithTheDetailsScreenAndLogsIn() {
        // Builds an 11-digit number from the clock's microseconds modulo 10^8, zero-padded, so
        // each run most likely uses an unregistered phone; for example 12345678 microseconds gives
        // 13712345678.
        String phone = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        fillPhoneAndCode(phone, true);
        // The details screen is expected only after the registration notice dialog with this title
        // has been shown.
        TestApp.waitUntil("the notice", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RegistrationDialog
                && "注册须知".equals(((TextView) d.findViewById(R.id.registration_title)).getText().toString())));
        UserRegisterMaterialActivity material = TestApp.next(UserRegisterMaterialActivity.class);

        ((EditText) material.findViewById(R.id.et_real_name)).setText("李四");
        material.findViewById(R.id.tv_cerden_type).performClick();
        // Picks the first entry of the certificate type list before the number is typed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        EditText cardNo = material.findViewById(R.id.et_cerden_no);
        // Appends one character at a time so each change fires the field's text watcher, as typing
        // would; the full number yields the birth date and sex asserted below.
        for (char c : "110101199205160027".toCharArray()) {
            cardNo.append(String.valueOf(c));
        }
        assertEquals("19920516", ((TextView) material.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("女", ((TextView) material.findViewById(R.id.tv_sex)).getText().toString());
        material.findViewById(R.id.btn_addperson_commit).performClick();
        // Committing without an address is refused with a toast, and the form stays open.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        material.findViewById(R.id.tv_address).performClick();
        AddressActivity address = TestApp.next(AddressActivity.class);
        ((EditText) address.findViewById(R.id.activity_adress_edit_text)).setText("海淀");
        ListView results = address.findViewById(R.id.activity_adress_list_view);
        // The stub server's search for 海淀 must return exactly one residence before the row can be
        // clicked.
        TestApp.waitUntil("residences", () -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        shadowOf(results).performItemClick(0);
        assertTrue(address.isFinishing());
        // Robolectric does not deliver activity results by itself, so the address screen's result
        // code and intent are handed to the details screen here.
        shadowOf(material).receiveResult(new Intent(material, AddressActivity.class),
                shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("北京市海淀区", ((TextView) material.findViewById(R.id.tv_address)).getText().toString());

        material.findViewById(R.id.btn_addperson_commit).performClick();
        TestApp.next(NewMainActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // A fresh login with the new phone and password proves the account was created with those
        // credentials.
        NewMainActivity main = TestApp.login(phone, "abc123");
        main.findViewById(R.id.tab_setting).performClick();
        // The settings tab's views exist only after the tab is built, so wait for the name field.
        TestApp.waitUntil("the account tab", () -> main.findViewById(R.id.name_setting) != null);
        assertEquals("李四", ((TextView) main.findViewById(R.id.name_setting)).getText().toString());
    }

    @Test
    public void aRegisteredPhoneAndAWrongCodeAreRefused() {
        // TestApp.PHONE is already registered, so the right code still ends in the "already
        // registered" toast.
        fillPhoneAndCode(TestApp.PHONE, true);
        TestApp.waitUntil("the phone check", () -> "您的手机号已被注册！".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh number with a right-looking but wrong code must fail on the code check, not the
        // phone check.
        String phone = "136" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        fillPhoneAndCode(phone, false);
        TestApp.waitUntil("the code check", () -> "验证失败验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals, nothing is left in the queue of started screens, so the details
        // screen was never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
