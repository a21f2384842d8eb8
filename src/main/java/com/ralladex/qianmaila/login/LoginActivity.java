/*
 * Signs a user in with a phone number and password or through WeChat, and opens the SMS-login,
 * registration and password-recovery screens. Both sign-in paths post their credentials, the push
 * client id and the stored longitude and latitude. The reply comes back in HandlerCallBack, which
 * stores the returned info object and the account, then calls loginDone. The WeChat path keeps
 * openid and unionid in fields, because a reply with IsBind "0" passes them on to
 * BindPhoneNumberActivity. Screens started with REQ_OTHER_LOGIN report back through
 * onActivityResult, which ends the same way only if UtilsMe.isLogin now holds.
 */
package com.ralladex.qianmaila.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.my.MyDingdanDetailActivity;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

// 手机号 + 密码登录, 微信登录 (未绑定手机的微信号先绑定); 也是短信登录、注册、找回密码的入口
public class LoginActivity extends MyBaseActivity {
	/**
	 * Request code shared by the SMS-login, registration and phone-binding screens.
	 * FindPasswordActivity is started without a result, so its return never reaches loginDone.
	 */
	private static final int REQ_OTHER_LOGIN = 1;

	EditText etPhoneNum, etPasswd;
	/**
	 * Stays null unless the starting intent carried an OrderId extra. When set, loginDone reopens
	 * MyDingdanDetailActivity with it.
	 */
	String OrderId = null;
	/**
	 * Set by weChatLogin before its request is sent, so that a not-yet-bound reply can forward the
	 * same ids to BindPhoneNumberActivity.
	 */
	String wxOpenId = "", wxUnionId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// 订单详情页因未登录关闭时带来 OrderId, 登录后再打开
		OrderId = getIntent().getStringExtra("OrderId");

		((TextView) findViewById(R.id.tvTopTitle)).setText("登录");
		etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
		etPasswd = (EditText) findViewById(R.id.etPasswd);
		// Prefills the number most recently saved by UtilsMe.setAccount after a successful login.
		etPhoneNum.setText(UtilsMe.getAccount(mContext));
		findViewById(R.id.ivTopBack).setOnClickListener(this);
		findViewById(R.id.btnLogin).setOnClickListener(this);
		findViewById(R.id.tvPhoneLogin).setOnClickListener(this);
		findViewById(R.id.tvRegister).setOnClickListener(this);
		findViewById(R.id.tvFindPass).setOnClickListener(this);
		findViewById(R.id.tvWeChatLogin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopBack:
			finish();
			break;
		case R.id.btnLogin:
			login();
			break;
		case R.id.tvPhoneLogin:
			startActivityForResult(new Intent(mContext, PhoneStateRegisterActivity.class), REQ_OTHER_LOGIN);
			break;
		case R.id.tvRegister:
			startActivityForResult(new Intent(mContext, RegisterGetVCodeActivity.class), REQ_OTHER_LOGIN);
			break;
		case R.id.tvFindPass:
			startActivity(new Intent(mContext, FindPasswordActivity.class));
			break;
		case R.id.tvWeChatLogin:
			// showUser starts the ShareSDK authorization and user-info request. Its outcome is
			// delivered to weChatLst, not returned here.
			Platform wechat = ShareSDK.getPlatform(mContext, Wechat.NAME);
			wechat.setPlatformActionListener(weChatLst);
			wechat.showUser(null);
			break;
		}
	}

	private void login() {
		String phone = etPhoneNum.getText().toString();
		// The phone format is checked first, then only that the password is non-empty. If either
		// check fails, no request is sent and no waiting view is shown.
		if (!Utils.checkMobileNO(phone)) {
			showToast("手机号不正确！");
			return;
		}
		if (etPasswd.getText().toString().equals("")) {
			showToast("请输入密码！");
			return;
		}
		// The waiting view stays up until HandlerCallBack hides it when the login reply arrives.
		showWaitingView();

		RequestParams parms = new RequestParams();
		parms.put("Mobile", phone);
		parms.put("Pass", etPasswd.getText().toString());
		// Both login paths send the same push client id from secure preferences and the same
		// stored coordinates.
		parms.put("ClientId", MyUtil.readSecurePrefer(mContext, "maila_getui_cid"));
		parms.put("Longitude", Double.valueOf(UtilsMe.getUserLon(mContext)));
		parms.put("Latitude", Double.valueOf(UtilsMe.getUserLat(mContext)));

		// MyHttpConnection.login is the tag that HandlerCallBack compares against to choose the
		// password-login branch.
		postMap(MyHttpConnection.login, "userAPI/login", parms);
	}

	/**
	 * Success and error are moved onto the UI thread with runOnUiThread before any request or
	 * toast. A cancel does nothing, so the screen simply stays as it was.
	 */
	PlatformActionListener weChatLst = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int action, final HashMap<String, Object> res) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// String.valueOf turns a missing key into the text "null" rather than null, so
					// weChatLogin always receives non-null strings.
					weChatLogin(String.valueOf(res.get("openid")), String.valueOf(res.get("unionid")));
				}
			});
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast("微信登录失败");
				}
			});
		}

		@Override
		public void onCancel(Platform platform, int action) {
		}
	};

	private void weChatLogin(String openId, String unionId) {
		wxOpenId = openId;
		wxUnionId = unionId;
		showWaitingView();

		RequestParams parms = new RequestParams();
		parms.put("wxOpenId", wxOpenId);
		parms.put("wxUdid", wxUnionId);
		parms.put("ClientId", MyUtil.readSecurePrefer(mContext, "maila_getui_cid"));
		parms.put("Longitude", Double.valueOf(UtilsMe.getUserLon(mContext)));
		parms.put("Latitude", Double.valueOf(UtilsMe.getUserLat(mContext)));

		postMap(MyHttpConnection.weChatLogin, "userAPI/weChatLogin", parms);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		if (type == MyHttpConnection.weChatLogin) {
			hideWaitingView();
			// Only the exact string "0" counts as unbound. A missing or different IsBind makes
			// equals false, and the code falls through to reading info.
			if ("0".equals(jsContentObj.getString("IsBind"))) {
				// 微信号还没有绑定手机号: 绑定后即登录
				startActivityForResult(new Intent(mContext, BindPhoneNumberActivity.class)
						.putExtra("wxOpenId", wxOpenId)
						.putExtra("wxUnionId", wxUnionId), REQ_OTHER_LOGIN);
			} else if (UtilsMe.setUserInfo(mContext, jsContentObj.getJSONObject("info"))) {
				// WeChat login saves the Mobile from the reply as the account, since nothing was
				// typed. No password is saved on this path.
				UtilsMe.setAccount(mContext, jsContentObj.getJSONObject("info").getString("Mobile"));
				showToast("登录成功！");
				loginDone();
			} else {
				showToast("用户信息错误!");
			}
		} else if (type == MyHttpConnection.login) {
			hideWaitingView();
			if (UtilsMe.setUserInfo(mContext, jsContentObj.getJSONObject("info"))) {
				// Password login saves the typed number and password, read from the fields again
				// at reply time.
				UtilsMe.setAccount(mContext, etPhoneNum.getText().toString());
				UtilsMe.setPass(mContext, etPasswd.getText().toString());
				showToast("登录成功！");
				loginDone();
			} else {
				showToast("用户信息错误!");
			}
		}
	}

	// 短信登录、注册、绑定手机成功后已存好用户信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three conditions must hold. A cancelled child screen, or one that returns OK without
		// having stored user info, leaves this screen open.
		if (requestCode == REQ_OTHER_LOGIN && resultCode == RESULT_OK && UtilsMe.isLogin(mContext)) {
			loginDone();
		}
	}

	// B_Shop_ProdFragment、B_ProductDetailActivity 收到后重新加载购物车
	private void loginDone() {
		sendBroadcast(new Intent("com.ralladex.qianmaila.BRD_LOGIN"));
		// When OrderId was passed, the detail screen is started before this one finishes, so it
		// opens on top of the screen that launched login.
		if (OrderId != null) {
			startActivity(new Intent(mContext, MyDingdanDetailActivity.class).putExtra("OrderId", OrderId));
		}
		// RESULT_OK tells a caller that used startActivityForResult that login succeeded.
		setResult(RESULT_OK);
		finish();
	}
}
