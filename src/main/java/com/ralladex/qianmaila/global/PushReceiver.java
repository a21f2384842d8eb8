package com.ralladex.qianmaila.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;
import com.ralladex.qianmaila.data.Macro;

/**
 * 个推客户端ID: receives the client id the push service hands the app and keeps it in the secure
 * pref Macro.KEY_LIUBULIU_GETUI_CID (file "preference_maila"), where MyUtil.readSecurePrefer reads
 * it: MainPageActivity then uploads it (userAPI/setClientId) and login sends it as ClientId.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String cid = intent.getStringExtra(PushManager.EXTRA_CLIENT_ID);
		if (cid == null || cid.equals("")) {
			return;
		}
		SharedPreferences _pref = context.getSharedPreferences("preference_maila", Context.MODE_PRIVATE);
		_pref.edit().putString(Macro.KEY_LIUBULIU_GETUI_CID, cid).commit();
	}
}
