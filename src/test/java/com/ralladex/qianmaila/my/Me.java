package com.ralladex.qianmaila.my;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.main.MainTabActivity;
import com.ralladex.qianmaila.main.WodeActivity;
import com.ralladex.qianmaila.standin.StandinServer;

import org.robolectric.RuntimeEnvironment;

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

    /** Clicks the view and builds the screen it starts. */
    static Activity open(Activity from, int id) throws Exception {
        StartApp.run(100);
        from.findViewById(id).performClick();
        Activity next = StartApp.next();
        if (next == null) throw new AssertionError("nothing opened");
        return next;
    }

    /** Whether the screen shows the text (waiting up to 5 s for the server's answer). */
    static boolean shown(final Activity a, final String text) throws Exception {
        return StartApp.until(() -> StartApp.visibleTexts(a.getWindow().getDecorView()).toString().contains(text), 5000);
    }
}
