/*
 * Tests drive the app through these helpers. Screens are started through Robolectric's
 * ActivityController. Each later step polls with waitUntil, which advances the main looper so that
 * callbacks posted by the app's background requests actually run. Activities the app starts itself
 * are taken from the application's queue of started intents and relaunched along the same
 * controller path. The reading helpers walk the view tree depth first and skip anything that is
 * not VISIBLE.
 */
package com.lanlerex.ihospital;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerex.ihospital.activity.Login.LoginUpDateActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.HospitalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in (started once, before the app reads its address),
 * waiting for the app's background requests, following the screens it starts, and reading text.
 */
public final class TestApp {

    /**
     * These are the default account's credentials; login() with no arguments passes them on.
     */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private TestApp() {
    }

    /** Starts the server stand-in once and points the app at it (system property hospital.server). */
    public static HospitalServer server() {
        return HospitalServer.startOnce();
    }

    /**
     * Runs the main looper until the condition holds (the app's requests run on other threads).
     * The app's clock moves on with the wait, so that frames (layout passes) and delayed work run.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The 30 second limit is wall-clock time, not looper time, because idleFor moves the
        // looper clock by 10 ms each round however long the real threads take.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Each round runs whatever is due within the next 10 ms of looper time, including
            // results that background threads posted since the previous round.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The real sleep gives the app's worker threads time to make progress between
                // rounds. The condition is checked right after idling, so a result posted during
                // the sleep is seen in the next round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        // Builds the same explicit intent that Android uses for a component start.
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() runs create, start, postCreate, resume and visible, so the activity is drawn and
        // accepts clicks when it is returned.
        return controller.setup().get();
    }

    /** The next screen the app started (waiting for it), launched as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        // A one-element array, because the lambda can only capture effectively final locals.
        final Intent[] started = new Intent[1];
        waitUntil("the start of " + type.getSimpleName(), () -> {
            Intent intent;
            // getNextStartedActivity removes each intent as it reads it, so intents for other
            // activities are dropped here. For example, if the app started A and then B and
            // next(B) is called, a later next(A) will not find A.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        // The caught intent itself is relaunched, so any extras the app put into it reach the new
        // activity.
        return launch(type, started[0]);
    }

    /** Logs in through the login screen, as the user does; the app then opens its home screen. */
    public static NewMainActivity login(String phone, String password) {
        LoginUpDateActivity login = launch(LoginUpDateActivity.class);
        ((EditText) login.findViewById(R.id.et_user_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_user_password)).setText(password);
        // The click sends the app's login request. next then waits up to waitUntil's 30 s limit
        // for the app to start NewMainActivity.
        login.findViewById(R.id.btn_login).performClick();
        return next(NewMainActivity.class);
    }

    public static NewMainActivity login() {
        return login(PHONE, PASSWORD);
    }

    /** Lays the view out (the lists make their rows then) and tells whether it shows the text. */
    public static boolean shows(View view, String text) {
        // The view gets fixed bounds of 480 x 4000 px, so lists only create rows that fit in that
        // height; rows further down are never searched.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        return withText(view, text) != null;
    }

    /** The first shown text view under the view that contains the text, or null. */
    public static View withText(View view, String text) {
        // A hidden parent hides its whole subtree, so GONE or INVISIBLE views and all their
        // children never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels add no entries to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static String screenText(Activity activity) {
        // For example, a screen whose visible texts are A and B yields "A | B".
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }
}
