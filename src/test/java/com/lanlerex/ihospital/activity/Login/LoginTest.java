/*
 * Drives the login and forgotten-password screens under Robolectric against the local HTTP server
 * that TestApp starts. Each test launches a screen through TestApp, types into its fields and
 * clicks. It then polls with TestApp.waitUntil for a toast or a state change, because the requests
 * answer asynchronously. registerUser posts a register form straight to the server, so a test owns
 * an account whose password it may change without touching the shared TestApp.PHONE account.
 * tryLogin is the refused-login path that both the wrong-password test and the password-change
 * test go through.
 */
package com.lanlerex.ihospital.activity.Login;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.util.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stub.server.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in on the login screen, and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        // Calling server() here only makes sure the server is up before any test runs; its return
        // value is not needed.
        TestApp.server();
    }

    /** A user of this test's own, registered on the server stand-in; returns its phone. */
    public static String registerUser(String password) throws Exception {
        // The phone is 135 plus eight digits from the microsecond clock, so repeated runs register
        // different users. For example, 123456789012 µs mod 10^8 is 56789012, giving 13556789012.
        // %08d pads a smaller remainder with zeros so the number keeps 11 digits.
        String phone = "135" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        // Only the name is URL-encoded. The caller's password goes in as given, so it must not
        // contain form characters such as & or =.
        String form = "phone=" + phone + "&password=" + password + "&name=" + URLEncoder.encode("王五", "UTF-8")
                + "&sex=1&birthday=19880101&cardType=01&cardNo=110101198801010011";
        HttpURLConnection http = (HttpURLConnection) new URL(TestApp.server().url() + "/users/register").openConnection();
        http.setDoOutput(true);
        // setDoOutput makes the request a POST. The body is written and closed before
        // getResponseCode sends it and reads the answer.
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A refused registration fails here, where the cause is plain, rather than at a later
        // login.
        assertEquals(200, http.getResponseCode());
        return phone;
    }

    /** Types a phone and password on the login screen and taps 登录; the screen stays when refused. */
    private static LoginUpDateActivity tryLogin(String phone, String password, String toast) {
        LoginUpDateActivity login = TestApp.launch(LoginUpDateActivity.class);
        ((EditText) login.findViewById(R.id.et_user_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_user_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The expected toast is both the wait's label and its condition. Seeing it is how the
        // caller knows the server has answered.
        TestApp.waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return login;
    }

    @Test
    public void loginShowsTheUserAndCardOnTheAccountTabAndLogsTheChatIn() {
        NewMainActivity main = TestApp.login();
        assertEquals(TestApp.PHONE, EMClient.getInstance().getCurrentUser());
        assertTrue(AppUtils.isLoggedIn());
        // Neither of the app's two login preference files may keep the plain password among its
        // values after a login.
        for (String prefs : new String[] {AppUtils.loginPrefsName, AppUtils.loginStatePrefsName}) {
            assertFalse(prefs, main.getSharedPreferences(prefs, 0).getAll().containsValue(TestApp.PASSWORD));
        }
        main.findViewById(R.id.tab_setting).performClick();
        // The account tab's views are built only after the click, so name_setting is null until
        // then.
        TestApp.waitUntil("the account tab", () -> main.findViewById(R.id.name_setting) != null);
        assertEquals("张三", ((TextView) main.findViewById(R.id.name_setting)).getText().toString());
        assertEquals("8000001001", ((TextView) main.findViewById(R.id.bar_code_number)).getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.bar_code)).getDrawable());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        LoginUpDateActivity login = tryLogin(TestApp.PHONE, "654321", "登录失败  密码错误");
        // A refused login keeps the login screen open and starts no other activity.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsSetAgainWithTheSmsCode() throws Exception {
        String phone = registerUser("old123");
        LoginUpDateActivity login = TestApp.launch(LoginUpDateActivity.class);
        login.findViewById(R.id.tv_forget_password).performClick();
        LoginUpDatePassWordActivity forgot = TestApp.next(LoginUpDatePassWordActivity.class);
        ((EditText) forgot.findViewById(R.id.et_password_update_user_account)).setText(phone);
        forgot.findViewById(R.id.tv_code).performClick();
        AccountRoutes routes = TestApp.server().area(AccountRoutes.class);
        // The code is read from the server's record of sent codes, as a user would read it from
        // the SMS.
        TestApp.waitUntil("the SMS code", () -> routes.codeFor(phone) != null);
        ((EditText) forgot.findViewById(R.id.et_new_password)).setText("new456");
        ((EditText) forgot.findViewById(R.id.et_new_password_agin)).setText("new456");

        String code = routes.codeFor(phone);
        ((EditText) forgot.findViewById(R.id.user_phone_code)).setText(code.equals("000000") ? "111111" : "000000");
        forgot.findViewById(R.id.btn_finish).performClick();
        TestApp.waitUntil("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());

        ((EditText) forgot.findViewById(R.id.user_phone_code)).setText(code);
        forgot.findViewById(R.id.btn_finish).performClick();
        TestApp.waitUntil("the change", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only a successful change closes the screen, unlike the refusal above.
        assertTrue(forgot.isFinishing());

        // After the change the old password must be refused and the new one accepted.
        tryLogin(phone, "old123", "登录失败  密码错误");
        TestApp.login(phone, "new456");
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
    }
}
