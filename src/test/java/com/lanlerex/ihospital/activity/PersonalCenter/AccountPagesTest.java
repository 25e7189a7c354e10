/*
 * Robolectric tests for the account tab's change-password, change-phone and user-detail pages, run
 * against the server set up by TestApp. openFromAccountTab logs in with the given credentials,
 * switches to the account tab and opens one entry. type fills fields directly, and submit taps a
 * button and waits for one exact toast. The tests that change credentials each register a fresh
 * user, so the shared TestApp.PHONE login that the last test checks is left untouched.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.Login.LoginTest;
import com.lanlerex.ihospital.activity.WelcomeActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The account tab's pages: change password, change phone, user details. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** Logs in and opens one entry of the account tab. */
    private static <T extends Activity> T openFromAccountTab(String phone, String password, int entry, Class<T> page) {
        // Each call logs in anew, which is why the pages can be reopened with changed credentials.
        NewMainActivity main = TestApp.login(phone, password);
        main.findViewById(R.id.tab_setting).performClick();
        // The entries exist only after the tab has been built, so the entry view is awaited before
        // it is clicked.
        TestApp.waitUntil("the account tab", () -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return TestApp.next(page);
    }

    /**
     * The wait passes only once this exact text is the latest toast, so another message keeps it
     * waiting.
     */
    private static void submit(Activity page, int button, String toast) {
        page.findViewById(button).performClick();
        TestApp.waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * setText fills the field without key events, which is all the submit handlers read here.
     */
    private static void type(Activity page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        // A user registered for this test keeps the password change away from the shared login.
        String phone = LoginTest.registerUser("old123");
        ChangePassWordActivity change = openFromAccountTab(phone, "old123", R.id.change_password, ChangePassWordActivity.class);
        type(change, R.id.et_fragmentAccountChangePassword_old, "wrong1");
        type(change, R.id.et_fragmentAccountChangePassword_new, "new456");
        type(change, R.id.et_fragmentAccountChangePassword_confirm, "new456");
        // A wrong old password leaves the page open, so the same page can be submitted again.
        submit(change, R.id.tv_fragmentAccountChangePassword_submit, "原密码错误,修改失败。");
        assertFalse(change.isFinishing());

        // Only the old-password field is retyped; the new and confirm fields still hold "new456".
        type(change, R.id.et_fragmentAccountChangePassword_old, "old123");
        submit(change, R.id.tv_fragmentAccountChangePassword_submit, "修改成功！");
        // A successful change sends the app back to the welcome screen, and the next login proves
        // the new password is stored.
        TestApp.next(WelcomeActivity.class);
        TestApp.login(phone, "new456");
    }

    @Test
    public void changePhoneTakesTheCodeSentToTheNewPhone() throws Exception {
        String phone = LoginTest.registerUser("pass12");
        // The new number keeps all but the first three digits, e.g. 13812345678 becomes
        // 13412345678.
        String newPhone = "134" + phone.substring(3);
        ChangePhoneNumActivity change = openFromAccountTab(phone, "pass12", R.id.change_phone, ChangePhoneNumActivity.class);
        type(change, R.id.et_fragmentAccountChangePhoneNum_new, newPhone);
        change.findViewById(R.id.tv_fragmentAccountChangePhoneNum_security).performClick();
        // The SMS code is read from the stub server's AccountRoutes, which records the code sent
        // to each phone.
        AccountRoutes routes = TestApp.server().area(AccountRoutes.class);
        // The code is sent asynchronously after the tap, so it is null until the request has
        // reached the server.
        TestApp.waitUntil("the SMS code", () -> routes.codeFor(newPhone) != null);
        type(change, R.id.et_fragmentAccountChangePhoneNum_confirm, routes.codeFor(newPhone));
        type(change, R.id.et_fragmentAccountChangePhoneNum_old, "wrong1");
        submit(change, R.id.tv_fragmentAccountChangePhoneNum_submit, "修改失败,密码错误");

        type(change, R.id.et_fragmentAccountChangePhoneNum_old, "pass12");
        submit(change, R.id.tv_fragmentAccountChangePhoneNum_submit, "修改成功");
        TestApp.next(WelcomeActivity.class);

        // Logging in with the new phone and the unchanged password proves the number was changed
        // on the server.
        UserMessageActivity details = openFromAccountTab(newPhone, "pass12", R.id.go_user_message, UserMessageActivity.class);
        // The page masks the middle four digits, e.g. 13412345678 shows as 134****5678.
        assertEquals(newPhone.substring(0, 3) + "****" + newPhone.substring(7),
                ((TextView) details.findViewById(R.id.tv_phone_num)).getText().toString());
    }

    @Test
    public void userDetailsShowTheLoggedInUser() {
        // The shared default user, whose details are fixed on the server.
        UserMessageActivity details = openFromAccountTab(TestApp.PHONE, TestApp.PASSWORD, R.id.go_user_message, UserMessageActivity.class);
        assertEquals("张三", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("居民身份证", ((TextView) details.findViewById(R.id.tv_type)).getText().toString());
        // The ID number is shown masked, with only its first four and last four characters.
        assertEquals("1101**********1234", ((TextView) details.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("男", ((TextView) details.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("1990-03-12", ((TextView) details.findViewById(R.id.tv_data)).getText().toString());
        assertEquals("138****0001", ((TextView) details.findViewById(R.id.tv_phone_num)).getText().toString());
    }
}
