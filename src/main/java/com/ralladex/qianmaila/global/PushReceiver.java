package com.ralladex.qianmaila.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.Macro;
import com.ralladex.qianmaila.data.PushInfo;

/**
 * 个推客户端ID: receives the client id the push service hands the app (PushManager.initialize in
 * GlobalStat) and keeps it in the secure pref Macro.KEY_LIUBULIU_GETUI_CID, read with
 * MyUtil.readSecurePrefer: MainPageActivity then uploads it (userAPI/setClientId) and login sends
 * it as ClientId. A pushed message (payload: a PushInfo JSON object) counts as one more 系统消息,
 * which the 消息 tab shows.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String payload = intent.getStringExtra(PushManager.EXTRA_PAYLOAD);
		if (payload != null) {
			try {
				if (new PushInfo(JSON.parseObject(payload)).isOk) {
					UtilsMe.addXitongXiaoxiCnt(context);
				}
			} catch (Exception e) {
			}
			return;
		}
		String cid = intent.getStringExtra(PushManager.EXTRA_CLIENT_ID);
		if (cid == null || cid.equals("")) {
			return;
		}
		MyUtil.writeSecurePrefer(context, Macro.KEY_LIUBULIU_GETUI_CID, cid);
	}
}
