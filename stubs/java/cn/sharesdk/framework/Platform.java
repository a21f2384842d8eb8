package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for ShareSDK's Platform (the share and sign-in services are not rebuilt here): the share
 * target handed to a PlatformActionListener, known by its name (Wechat.NAME, WechatMoments.NAME,
 * QQ.NAME), and the WeChat sign-in of login/LoginActivity. The sign-in stand-in knows one WeChat
 * account on this device, made up at random the first time and kept in the stand-in's own
 * preferences, and hands its "openid" and "unionid" to the listener (onComplete, main thread).
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private Context context;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    Platform(Context context, String name) {
        this(name);
        this.context = context.getApplicationContext();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in with this device's account and hands on its ids. */
    public void showUser(String account) {
        SharedPreferences pref = context.getSharedPreferences("standin_sharesdk_" + name, Context.MODE_PRIVATE);
        if (!pref.contains("openid")) {
            pref.edit().putString("openid", "wx-" + UUID.randomUUID()).putString("unionid", "wxu-" + UUID.randomUUID()).commit();
        }
        final HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("openid", pref.getString("openid", ""));
        res.put("unionid", pref.getString("unionid", ""));
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
