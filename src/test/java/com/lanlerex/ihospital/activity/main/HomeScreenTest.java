package com.lanlerex.ihospital.activity.main;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Test
    public void welcomeOpensTheHomeTab() {
        TestApp.launch(WelcomeActivity.class);
        NewMainActivity main = TestApp.next(NewMainActivity.class);
        RecyclerView hot = main.findViewById(R.id.recycler);
        TestApp.waitUntil("hot departments", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 3);
        String screen = TestApp.screenText(main);
        System.out.println(screen);
        assertTrue(screen, screen.contains("预约挂号"));
        assertEquals("首页", ((TextView) main.findViewById(R.id.tab_home)).getText().toString());
    }
}
