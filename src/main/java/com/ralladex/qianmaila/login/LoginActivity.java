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

// 手机号 + 密码登录; 也是短信登录、注册、找回密码的入口
public class LoginActivity extends MyBaseActivity {
	private static final int REQ_OTHER_LOGIN = 1;

	EditText etPhoneNum, etPasswd;
	String OrderId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// 订单详情页因未登录关闭时带来 OrderId, 登录后再打开
		OrderId = getIntent().getStringExtra("OrderId");

		((TextView) findViewById(R.id.tvTopTitle)).setText("登录");
		etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
		etPasswd = (EditText) findViewById(R.id.etPasswd);
		etPhoneNum.setText(UtilsMe.getAccount(mContext));
		findViewById(R.id.ivTopBack).setOnClickListener(this);
		findViewById(R.id.btnLogin).setOnClickListener(this);
		findViewById(R.id.tvPhoneLogin).setOnClickListener(this);
		findViewById(R.id.tvRegister).setOnClickListener(this);
		findViewById(R.id.tvFindPass).setOnClickListener(this);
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
		}
	}

	private void login() {
		String phone = etPhoneNum.getText().toString();
		if (!Utils.checkMobileNO(phone)) {
			showToast("手机号不正确！");
			return;
		}
		if (etPasswd.getText().toString().equals("")) {
			showToast("请输入密码！");
			return;
		}
		showWaitingView();

		RequestParams parms = new RequestParams();
		parms.put("Mobile", phone);
		parms.put("Pass", etPasswd.getText().toString());
		parms.put("ClientId", MyUtil.readSecurePrefer(mContext, "maila_getui_cid"));
		parms.put("Longitude", Double.valueOf(UtilsMe.getUserLon(mContext)));
		parms.put("Latitude", Double.valueOf(UtilsMe.getUserLat(mContext)));

		postMap(MyHttpConnection.login, "userAPI/login", parms);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		if (type == MyHttpConnection.login) {
			hideWaitingView();
			if (UtilsMe.setUserInfo(mContext, jsContentObj.getJSONObject("info"))) {
				UtilsMe.setAccount(mContext, etPhoneNum.getText().toString());
				UtilsMe.setPass(mContext, etPasswd.getText().toString());
				showToast("登录成功！");
				loginDone();
			} else {
				showToast("用户信息错误!");
			}
		}
	}

	// 短信登录、注册成功后已存好用户信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_OTHER_LOGIN && resultCode == RESULT_OK && UtilsMe.isLogin(mContext)) {
			loginDone();
		}
	}

	// B_Shop_ProdFragment、B_ProductDetailActivity 收到后重新加载购物车
	private void loginDone() {
		sendBroadcast(new Intent("com.ralladex.qianmaila.BRD_LOGIN"));
		if (OrderId != null) {
			startActivity(new Intent(mContext, MyDingdanDetailActivity.class).putExtra("OrderId", OrderId));
		}
		setResult(RESULT_OK);
		finish();
	}
}
