/*
 * Runs one Robolectric test with the tab and activity-group shadows, against a StandinServer on
 * ports 80 and 443 that try-with-resources closes. The first launch must give a WelcomeActivity,
 * waited on with StartApp.until until it is finishing, and the server log must hold a
 * getWelcomeImage request. The tab host's current activity must then be a MainPageActivity showing
 * the expected text. A second launch must be finishing at once and lead to the tabs without that
 * request.
 */
package com.ralladex.qianmaila;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralladex.qianmaila.login.WelcomeActivity;
import com.ralladex.qianmaila.main.MainPageActivity;
import com.ralladex.qianmaila.main.MainTabActivity;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app starts from its launcher, goes on to the main tabs, and the home tab shows the server's feed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class AppStartTest {

    @Test
    public void launcherShowsWelcomeThenTheHomeFeed() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            final Activity welcome = StartApp.launch();
            assertTrue(welcome instanceof WelcomeActivity);
            assertTrue(StartApp.until(() -> welcome.isFinishing(), 10000));
            assertTrue(server.log.toString().contains("getWelcomeImage"));

            final MainTabActivity tabs = (MainTabActivity) StartApp.next();
            final Activity home = tabs.getLocalActivityManager().getCurrentActivity();
            assertTrue(home instanceof MainPageActivity);
            assertTrue(StartApp.until(() -> StartApp.visibleTexts(home.getWindow().getDecorView()).contains("鲜果时光"), 10000));

            // A later start goes straight on to the tabs.
            server.log.clear();
            // The log was cleared just before, so the last check sees only requests made during
            // this second launch.
            Activity again = StartApp.launch();
            assertTrue(again.isFinishing());
            assertTrue(StartApp.next() instanceof MainTabActivity);
            assertTrue(!server.log.toString().contains("getWelcomeImage"));
        }
    }
}
