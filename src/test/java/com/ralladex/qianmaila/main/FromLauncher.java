package com.ralladex.qianmaila.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs tried as a user does: the stand-in server, the app started from its launcher, screens driven by their texts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public abstract class FromLauncher {
    protected StandinServer server;
    protected Activity home;
    protected MainTabActivity tabs;

    @Before
    public void start() throws Exception {
        server = new StandinServer(80, 443);
        UtilsMe.setWelcomeTongGuo(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.close();
    }

    /** Launcher -> main tabs; the home tab once its feed has arrived. */
    protected Activity openHome() throws Exception {
        return openHomeShowing("鲜果时光");
    }

    protected Activity openHomeShowing(String text) throws Exception {
        StartApp.launch();
        tabs = (MainTabActivity) StartApp.next();
        home = tabs.getLocalActivityManager().getCurrentActivity();
        assertTrue(StartApp.until(() -> shows(home, text), 10000));
        return home;
    }

    public static boolean shows(Activity a, String text) {
        return StartApp.visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    /** Clicks the view showing text, or the nearest of its parents that takes clicks, or its list row. */
    public static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        }
    }

    public static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Builds the screen the app last asked for, once it shows the texts. */
    public static Activity open(String... texts) throws Exception {
        Intent it = started();
        Activity a = Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it).setup().get();
        for (String t : texts) assertTrue(t, StartApp.until(() -> shows(a, t), 8000));
        return a;
    }

    /** Picks an entry of the pop-up menu last shown. */
    public static void menu(String entry) throws InterruptedException {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View v = find(popup.getContentView(), entry);
        ((View) v.getParent()).performClick();
        StartApp.run(50); // ButterKnife takes the next click only after a posted call
    }

    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
