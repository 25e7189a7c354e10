/*
 * Runs the app the way a user sees it start. The class setup starts HospitalServer before
 * Robolectric creates the application. The single test then launches WelcomeActivity, waits for it
 * to start NewMainActivity, waits until the home list has rows, and prints every visible text on
 * the screen.
 */
package com.lanlerex.ihospital;

import android.support.v7.widget.RecyclerView;

import com.lanlerex.ihospital.activity.WelcomeActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the hospital server stand-in, then the app on Robolectric
 * from its launcher (Application, WelcomeActivity, NewMainActivity) and prints what the home
 * screen shows. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Before the app is created, so that it reads the stand-in's address. */
    @BeforeClass
    public static void startServer() {
        System.out.println("Hospital server stand-in at " + TestApp.server().url());
    }

    @Test
    public void start() {
        TestApp.launch(WelcomeActivity.class);
        // WelcomeActivity starts the home screen itself; next picks up that start and launches it
        // as Android would.
        NewMainActivity main = TestApp.next(NewMainActivity.class);
        final RecyclerView hot = main.findViewById(R.id.recycler);
        // The adapter is set and filled only after the home data arrives from another thread, so
        // the wait covers both the null and the empty case.
        TestApp.waitUntil("the home screen's data", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        System.out.println("Home screen: " + TestApp.screenText(main));
    }
}
