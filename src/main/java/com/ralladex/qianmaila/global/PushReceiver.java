package com.ralladex.qianmaila.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.data.Macro;

/**
 * 个推客户端ID: receives the client id the push service hands the app (PushManager.initialize in
 * GlobalStat) and keeps it in the secure pref Macro.KEY_LIUBULIU_GETUI_CID, read with
 * MyUtil.readSecurePrefer: MainPageActivity then uploads it (userAPI/setClientId) and login sends
 * it as ClientId.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String cid = intent.getStringExtra(PushManager.EXTRA_CLIENT_ID);
		if (cid == null || cid.equals("")) {
			return;
		}
		MyUtil.writeSecurePrefer(context, Macro.KEY_LIUBULIU_GETUI_CID, cid);
	}
}
