package com.ralladex.qianmaila.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.main.MainTabActivity;
import com.ralladex.qianmaila.main.WodeActivity;
import com.ralladex.qianmaila.standin.StandinServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The seed user, logged in as LoginActivity stores it, starting the app and opening tab 4 (我的). */
final class Me {
    private Me() {
    }

    static WodeActivity wode(StandinServer server) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        JSONObject u = server.data().getJSONArray("users").getJSONObject(0);
        JSONObject info = new JSONObject();
        for (String k : new String[] {"UserId", "UserName", "UserImage", "AddrDetail", "Address", "Province", "City", "Dist", "Sign"}) {
            info.put(k, u.getString(k));
        }
        info.put("Token", "standin-token-1");
        info.put("FavorUserName", "");
        info.put("FavorUserMobile", "");
        UtilsMe.setUserInfo(ctx, info);
        UtilsMe.setAccount(ctx, u.getString("Mobile"));
        UtilsMe.setWelcomeTongGuo(ctx);
        StartApp.launch();
        MainTabActivity tabs = (MainTabActivity) StartApp.next();
        tabs.setTab(4);
        final WodeActivity wode = (WodeActivity) tabs.getLocalActivityManager().getCurrentActivity();
        StartApp.until(() -> server.log.toString().contains("getMyMainData"), 5000);
        StartApp.run(300);
        return wode;
    }

    /** Clicks the view (once ButterKnife takes clicks again). */
    static void click(Activity a, int id) throws Exception {
        StartApp.run(100);
        a.findViewById(id).performClick();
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

    /** Whether the app shows msg as a toast (waiting up to 5 s). */
    static boolean toasted(String msg) throws Exception {
        return StartApp.until(() -> msg.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Whether the screen shows the text (waiting up to 5 s for the server's answer). */
    static boolean shown(final Activity a, final String text) throws Exception {
        return StartApp.until(() -> StartApp.visibleTexts(a.getWindow().getDecorView()).toString().contains(text), 5000);
    }
}
