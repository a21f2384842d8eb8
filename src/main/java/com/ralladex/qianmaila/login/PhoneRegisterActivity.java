/*
 * Finishes phone registration. It takes Mobile, Code and FavorKey from the intent and checks that
 * the two password fields match. It then posts all of them, with the push client id, to
 * userAPI/register. If UtilsMe.setUserInfo accepts the reply's info object, it saves the account
 * and password and finishes with RESULT_OK; otherwise it stays open.
 */
package com.ralladex.qianmaila.login;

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
import com.loopj.android.http.RequestParams;

// 注册第二步: RegisterGetVCodeActivity 带来手机号、验证码、邀请码, 这里设置密码并注册 (注册后即登录)
public class PhoneRegisterActivity extends MyBaseActivity {

	EditText etPasswd, etConfirmPasswd;
	/**
	 * Copied unchanged from the intent extras and sent as they are; any of them is null if the
	 * starting screen left it out.
	 */
	String mobile, code, favorKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_register);

		mobile = getIntent().getStringExtra("Mobile");
		code = getIntent().getStringExtra("Code");
		favorKey = getIntent().getStringExtra("FavorKey");

		((TextView) findViewById(R.id.tvTopTitle)).setText("设置密码");
		((TextView) findViewById(R.id.tvPhone)).setText(mobile);
		etPasswd = (EditText) findViewById(R.id.etPasswd);
		etConfirmPasswd = (EditText) findViewById(R.id.etConfirmPasswd);
		findViewById(R.id.ivTopBack).setOnClickListener(this);
		findViewById(R.id.btnRegister).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopBack:
			finish();
			break;
		case R.id.btnRegister:
			String pass = etPasswd.getText().toString();
			// Utils.isValidate judges only the first field. The confirmation must then match it
			// exactly, so a valid password with an empty confirmation fails the second check.
			if (!Utils.isValidate(etPasswd)) {
				showToast("请输入密码");
				// break leaves the switch, so no waiting view is shown and no request is sent.
				break;
			}
			if (!pass.equals(etConfirmPasswd.getText().toString())) {
				showToast("两次输入的密码不一致！");
				break;
			}
			showWaitingView();
			RequestParams parms = new RequestParams();
			parms.put("Mobile", mobile);
			parms.put("Code", code);
			parms.put("FavorKey", favorKey);
			parms.put("Pass", pass);
			parms.put("ClientId", MyUtil.readSecurePrefer(mContext, "maila_getui_cid"));
			// The reply arrives in HandlerCallBack under the MyHttpConnection.register tag.
			postMap(MyHttpConnection.register, "userAPI/register", parms);
			break;
		}
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		if (type == MyHttpConnection.register) {
			hideWaitingView();
			if (UtilsMe.setUserInfo(mContext, jsContentObj.getJSONObject("info"))) {
				UtilsMe.setAccount(mContext, mobile);
				UtilsMe.setPass(mContext, etPasswd.getText().toString());
				showToast("注册成功！");
				setResult(RESULT_OK);
				finish();
			} else {
				showToast("用户信息错误!");
			}
		}
	}
}
