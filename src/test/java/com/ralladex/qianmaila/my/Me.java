package com.ralladex.qianmaila.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.main.MainTabActivity;
import com.ralladex.qianmaila.main.WodeActivity;
import com.ralladex.qianmaila.standin.StandinServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The seed user, logged in as LoginActivity stores it, starting the app and opening tab 4 (我的). */
public final class Me {
    private Me() {
    }

    static WodeActivity wode(StandinServer server) throws Exception {
        return wode(server, 0);
    }

    /** As wode(server), as the seed user of that index (0: 13800138000, a maker and agent; 1: 13900139000, neither). */
    static WodeActivity wode(StandinServer server, int user) throws Exception {
        WodeActivity wode = (WodeActivity) tab(server, user, 4);
        StartApp.until(() -> server.log.toString().contains("getMyMainData"), 10000);
        StartApp.run(300);
        return wode;
    }

    /** The seed user of that index logged in, the app started and its tab showing. */
    public static Activity tab(StandinServer server, int user, int tab) throws Exception {
        login(server, user);
        UtilsMe.setWelcomeTongGuo(RuntimeEnvironment.getApplication());
        StartApp.launch();
        MainTabActivity tabs = (MainTabActivity) StartApp.next();
        tabs.setTab(tab);
        return tabs.getLocalActivityManager().getCurrentActivity();
    }

    /** The seed user of that index logged in, as LoginActivity stores a login. */
    public static void login(StandinServer server, int user) {
        Context ctx = RuntimeEnvironment.getApplication();
        JSONObject u = server.data().getJSONArray("users").getJSONObject(user);
        JSONObject info = new JSONObject();
        for (String k : new String[] {"UserId", "UserName", "UserImage", "AddrDetail", "Address", "Province", "City", "Dist", "Sign"}) {
            info.put(k, u.getString(k));
        }
        info.put("Token", u.getJSONArray("Tokens").getString(0));
        info.put("FavorUserName", "");
        info.put("FavorUserMobile", "");
        UtilsMe.setUserInfo(ctx, info);
        UtilsMe.setAccount(ctx, u.getString("Mobile"));
    }

    /** Clicks the view (once ButterKnife takes clicks again). */
    static void click(Activity a, int id) throws Exception {
        StartApp.run(100);
        View v = a.findViewById(id);
        if (!v.isShown()) throw new AssertionError("not shown: " + a.getResources().getResourceEntryName(id));
        v.performClick();
    }

    /** Clicks the view and builds the screen it starts. */
    static Activity open(Activity from, int id) throws Exception {
        click(from, id);
        Activity next = StartApp.next();
        if (next == null) throw new AssertionError("nothing opened");
        return next;
    }

    /** Clicks the first view showing text, or the nearest clickable one holding it. */
    static void tap(View root, String text) throws Exception {
        StartApp.run(100);
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        StartApp.run(100);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The dialog showing now, once it has come up. */
    static Dialog dialog() throws Exception {
        StartApp.run(200);
        return ShadowDialog.getLatestDialog();
    }

    static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof com.ralladex.qianmaila.dlg.DlgWaitingBox);
    }

    /** Whether the app shows msg as a toast (waiting up to 10 s). */
    static boolean toasted(String msg) throws Exception {
        return StartApp.until(() -> msg.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Hands the result the child screen finished with back to the screen that started it. */
    static void back(Activity parent, Activity child) throws Exception {
        StartApp.run(100);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Answers a's last request for a result (a device picker or crop app) with RESULT_OK and data. */
    static void answer(Activity a, Intent data) throws Exception {
        StartApp.run(100);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks a choice on the selector screen the row opens, confirms it and hands it back. */
    static void choose(Activity form, int row, String choice) throws Exception {
        Activity selector = open(form, row);
        assertTrue(shown(selector, choice));
        tap(selector.getWindow().getDecorView(), choice);
        click(selector, R.id.tvTopRight);
        back(form, selector);
    }

    /** Taps the photo row and picks a picture in the device's picker. */
    static void photo(Activity form, int row) throws Exception {
        click(form, row);
        File png = File.createTempFile("photo", ".png", form.getCacheDir());
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(png.getPath());
        answer(form, new Intent().putStringArrayListExtra("select_result", picked));
    }

    /** Whether the screen shows the text (waiting up to 10 s for the server's answer). */
    static boolean shown(final Activity a, final String text) throws Exception {
        return StartApp.until(() -> StartApp.visibleTexts(a.getWindow().getDecorView()).toString().contains(text), 10000);
    }
}
