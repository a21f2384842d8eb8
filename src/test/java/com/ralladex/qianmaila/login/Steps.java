package com.ralladex.qianmaila.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.main.MainTabActivity;
import com.ralladex.qianmaila.main.WodeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What a user does in the account jobs' tests: start the app, tap, type, read the toast, come back with a result. */
public final class Steps {
    private static ActivityController<MainTabActivity> last;

    private Steps() {
    }

    /** Closes the tabs' screens, so that nothing of this test's app runs on into the next test. */
    public static void quit() {
        if (last != null) last.destroy();
        last = null;
    }

    /** From the launcher to the main tabs. */
    public static MainTabActivity tabs() throws Exception {
        Activity welcome = StartApp.launch();
        assertTrue(StartApp.until(welcome::isFinishing, 10000));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        last = Robolectric.buildActivity(MainTabActivity.class, main).setup();
        return last.get();
    }

    /** The login screen a gated tab opens. */
    public static LoginActivity login(MainTabActivity tabs) throws Exception {
        tab(tabs, 4);
        return next(LoginActivity.class);
    }

    /** Logs in as 13800138000 on the login screen the 我的 tab opens, then shows 我的. */
    public static WodeActivity wode(MainTabActivity tabs) throws Exception {
        LoginActivity login = login(tabs);
        type(login, R.id.etPhoneNum, "13800138000");
        type(login, R.id.etPasswd, "123456");
        click(login, R.id.btnLogin);
        assertTrue(StartApp.until(login::isFinishing, 10000));
        tab(tabs, 4);
        return (WodeActivity) tabs.getLocalActivityManager().getCurrentActivity();
    }

    /** A code other than the one sent. */
    public static String wrong(String code) {
        return code.equals("000000") ? "000001" : "000000";
    }

    public static void tab(MainTabActivity tabs, int index) throws Exception {
        tabs.getTabWidget().getChildTabViewAt(index).performClick();
        // Robolectric's ShadowActivity answers getParent() from its own field: the tab screen's parent is the tabs
        shadowOf(tabs.getLocalActivityManager().getCurrentActivity()).setParent(tabs);
        StartApp.run(50);
    }

    public static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        StartApp.run(50);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Waits for this toast. */
    public static void toast(String text) throws Exception {
        assertTrue("toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(),
                StartApp.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
        ShadowToast.reset();
    }

    /** The screen the app asked for last, started; fails when none was asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> cls) throws Exception {
        Activity a = StartApp.next();
        assertTrue("expected " + cls.getSimpleName() + ", got " + a, cls.isInstance(a));
        return (T) a;
    }

    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The finished screen's result goes back to the one that opened it. */
    public static void back(Activity parent, Activity child) throws Exception {
        assertTrue(StartApp.until(child::isFinishing, 10000));
        ShadowActivity c = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        StartApp.run(50);
    }
}
