package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.push.core.g;

import java.util.UUID;

/**
 * Stand-in for the GeTui push SDK's entry point (the push service is not rebuilt here).
 * initialize(context) registers the app with the push service and hands it its client id: a
 * broadcast with action ACTION_CLIENT_ID and the id in EXTRA_CLIENT_ID, sent to the app's own
 * package, where the app's receiver stores it. The id is made once on first use and then kept,
 * so the device keeps its id across starts. A pushed message reaches the app the same way:
 * deliver(context, payload) sends ACTION_MESSAGE with the payload text in EXTRA_PAYLOAD. Nothing
 * here pushes by itself; the service's sender is not rebuilt.
 */
public class PushManager {

    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String EXTRA_PAYLOAD = "payload";

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences pref = app.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
        String cid = pref.getString("cid", "");
        if (cid.equals("")) {
            cid = UUID.randomUUID().toString().replace("-", "");
            pref.edit().putString("cid", cid).apply();
        }
        g.q = cid;
        g.r = app.getPackageName();
        final Intent it = new Intent(ACTION_CLIENT_ID);
        it.setPackage(app.getPackageName());
        it.putExtra(EXTRA_CLIENT_ID, cid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(it);
            }
        });
    }

    public void deliver(Context context, String payload) {
        Intent it = new Intent(ACTION_MESSAGE);
        it.setPackage(context.getPackageName());
        it.putExtra(EXTRA_PAYLOAD, payload);
        context.sendBroadcast(it);
    }
}
