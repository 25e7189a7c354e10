/*
 * Logs in through TestApp, opens the account tab and confirms the logout dialog, then checks
 * everything the logout must undo. The dialog must close and the main screen finish. AppUtils must
 * no longer report a login, the cached login name must be empty and the chat client must have no
 * current user. The login screen must start flagged with ExtraKeys.countInOtherAreaLogin.
 */
package com.lanlerex.ihospital.activity.main.fragment;

import android.app.Dialog;

import com.hyphenate.chat.EMClient;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.Login.LoginUpDateActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabLogoutTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Test
    public void logoutClearsTheStoredLoginAndTheChatLogin() {
        NewMainActivity main = TestApp.login();
        // Precondition: logging in also signs the chat client in under the same phone number, so
        // the final null check proves the logout cleared it.
        assertEquals(TestApp.PHONE, EMClient.getInstance().getCurrentUser());
        main.findViewById(R.id.tab_setting).performClick();
        TestApp.waitUntil("the account tab", () -> main.findViewById(R.id.logout) != null);
        main.findViewById(R.id.logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The latest dialog is the confirmation the logout button just opened; its commit button
        // carries out the logout.
        confirm.findViewById(R.id.tv_dialog_simple_commit).performClick();

        assertFalse(confirm.isShowing());
        assertTrue(main.isFinishing());
        assertFalse(AppUtils.isLoggedIn());
        assertEquals("", UserInfoCache.getInstance().getStringValue(main, "login_name"));
        LoginUpDateActivity login = TestApp.next(LoginUpDateActivity.class);
        assertTrue(login.getIntent().getBooleanExtra(ExtraKeys.countInOtherAreaLogin, false));
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
