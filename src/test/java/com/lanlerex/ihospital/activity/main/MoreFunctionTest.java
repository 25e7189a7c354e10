/*
 * Checks that each tile on the more-functions screen starts the right activity, both logged in and
 * logged out. open taps the home tab's more entry and takes the resulting MoreFunctionActivity
 * from TestApp. started then taps one tile and reports which activity class, if any, that single
 * click launched, so the tests compare class names or null.
 */
package com.lanlerex.ihospital.activity.main;

import android.content.Intent;
import android.os.Looper;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.Login.LoginUpDateActivity;
import com.lanlerex.ihospital.activity.MedicationaAssistant.MedicationHelperActivity;
import com.lanlerex.ihospital.activity.Payment.DemandsNoteActivity;
import com.lanlerex.ihospital.activity.Treat.CallNumberActivity;
import com.lanlerex.ihospital.activity.askDoctor.FreeAskActivity;
import com.lanlerex.ihospital.activity.inHospitalService.MyHospitalActivity;
import com.lanlerex.ihospital.activity.preHospitalization.PreHospitalizationRegisterActivity;
import com.lanlerex.ihospital.activity.pricequery.PriceQueryMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The 'more functions' screen, opened from the home tab: each tile starts its screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreFunctionTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static MoreFunctionActivity open(NewMainActivity main) {
        main.findViewById(R.id.more_service).performClick();
        // Lets the click's posted work run on the main looper before TestApp looks for the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return TestApp.next(MoreFunctionActivity.class);
    }

    private static String started(MoreFunctionActivity more, int tile) {
        more.findViewById(tile).performClick();
        // The tiles' listener takes one click per frame: let the frame pass.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent it returns, so each call sees only what this
        // click started; a null intent means the tile launched nothing.
        Intent intent = shadowOf(more).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void eachTileStartsItsScreenOnceLoggedIn() {
        MoreFunctionActivity more = open(TestApp.login());
        assertEquals(CallNumberActivity.class.getName(), started(more, R.id.paiduijiaohao));
        assertEquals(DemandsNoteActivity.class.getName(), started(more, R.id.menzhenjiaofei));
        assertEquals(PreHospitalizationRegisterActivity.class.getName(), started(more, R.id.yuzhuyuandengji));
        assertEquals(MyHospitalActivity.class.getName(), started(more, R.id.zhuyuanfuwu));
        assertEquals(PriceQueryMainActivity.class.getName(), started(more, R.id.wujiachaxun));
        assertEquals(MedicationHelperActivity.class.getName(), started(more, R.id.yongyaozixun));
        assertEquals(FreeAskActivity.class.getName(), started(more, R.id.zaixianxiaobangshou));
        // This tile starts no activity and only shows a toast, so started returns null and the
        // toast text is checked instead.
        assertNull(started(more, R.id.medicine_delivery));
        assertEquals("此功能暂为开发", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutALoginOnlyPriceQueryAndTheHelperOpen() {
        // Logged out, the price query and helper tiles still open their screens, while
        // R.id.menzhenjiaofei, which opens DemandsNoteActivity once logged in, starts the login
        // screen.
        MoreFunctionActivity more = open(TestApp.launch(NewMainActivity.class));
        assertEquals(PriceQueryMainActivity.class.getName(), started(more, R.id.wujiachaxun));
        assertEquals(FreeAskActivity.class.getName(), started(more, R.id.zaixianxiaobangshou));
        assertEquals(LoginUpDateActivity.class.getName(), started(more, R.id.menzhenjiaofei));
        // The back row finishes the screen rather than starting another one.
        more.findViewById(R.id.back_layout).performClick();
        assertEquals(true, more.isFinishing());
    }
}
