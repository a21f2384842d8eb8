/*
 * Runs sign-in with a phone number and a one-time code: the user types an 11-character number,
 * requests a code, then submits the number and the code. Both requests go through postMap with a
 * type constant, and HandlerCallBack dispatches each reply on that same constant. A one-second
 * countdown keeps the request button disabled and shows the seconds left until it reaches zero; a
 * self-reposting Runnable and a Handler drive it and share m_nCount. A successful login stores the
 * user data, returns RESULT_OK and closes the screen.
 */
package com.ralladex.qianmaila.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.MD5;
import com.loopj.android.http.RequestParams;

public class PhoneStateRegisterActivity extends MyBaseActivity {

	@BindView(R.id.ivTopBack)
	ImageView ivTopBack;
	@BindView(R.id.tvTopTitle)
	TextView tvTopTitle;

	@BindView(R.id.etPhoneNum)
	EditText etPhoneNum;
	@BindView(R.id.btnGetVCode)
	Button btnGetVCode;
	@BindView(R.id.etVCode)
	EditText etVCode;
	@BindView(R.id.btnNext)
	Button btnNext;
	
	
	private boolean m_bTimerStart = false;
	/**
	 * Seconds left in the countdown. 60 means idle, and onViewClicked relies on that to decide
	 * whether a new code request is allowed.
	 */
	private int m_nCount = 60;
	private Handler countTimerHandler = new Handler();
	/**
	 * Messages countHandler and then reposts itself one second later, so it keeps ticking until
	 * removeCallbacks is called in stopCountTimer or onDestroy.
	 */
	private Runnable countRunnable = new Runnable() {
		public void run() {
			countHandler.sendEmptyMessage(0);
			countTimerHandler.postDelayed(countRunnable, 1000);
		}
	};

	/**
	 * Each tick decrements the count and shows it on the button. Starting at 60, the first tick
	 * shows 59; the sixtieth tick reaches 0 and calls stopCountTimer, which resets the count to
	 * 60.
	 */
	Handler countHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				m_nCount--;
				btnGetVCode.setText(String.format("%s(%d)", "已发送", m_nCount));
				if (m_nCount <= 0) {
					stopCountTimer();
				}
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_state_login);
		ButterKnife.bind(this);
		
		initView();
	}
	
	@Override
	protected void onDestroy() {
		// Removes both the pending tick and any queued message, so no update reaches the views
		// after the activity is gone.
		countTimerHandler.removeCallbacks(countRunnable);
		countHandler.removeMessages(0);
		super.onDestroy();
	}

	private void setActivityTitle(String strTitle) {
		tvTopTitle.setText(strTitle);
	}

	private void initView() {
		setActivityTitle("手机动态密码登录");

		etPhoneNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence seq, int arg1, int arg2,
					int arg3) {
				try {
					// The request button is enabled only at exactly 11 characters; 10 or 12
					// disable it. The full format check is Utils.checkMobileNO, applied on click.
					if (etPhoneNum.getText().toString().length() == 11) {
						setGetButtonState(true);
					} else {
						setGetButtonState(false);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

	}
	
	private void setGetButtonState(boolean bFlag) {
		if (bFlag) {
			btnGetVCode.setEnabled(true);
			btnGetVCode.setBackgroundResource(R.drawable.selector_navy_btn_c2);
		} else {
			btnGetVCode.setEnabled(false);
			btnGetVCode.setBackgroundResource(R.drawable.selector_navygray_btn_c2);

		}
	}
	
	/**
	 * Checks in order for an empty number, an invalid number and an empty code. The first failure
	 * shows a toast and returns false.
	 */
	private boolean checkValue() {
		if (etPhoneNum.getText().toString().equals("")) {
			Toast.makeText(PhoneStateRegisterActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!Utils.checkMobileNO(etPhoneNum.getText().toString())) {
			Toast.makeText(PhoneStateRegisterActivity.this, "手机号不正确！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (etVCode.getText().toString().equals("")) {
			Toast.makeText(PhoneStateRegisterActivity.this, "请输入验证码！", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}

	@Override
	public void onClick(View v) {

	}
	
	
	/**
	 * Returns to idle: stops ticking, re-enables the button, clears the code field and restores
	 * the count to 60.
	 */
	public void stopCountTimer() {
		m_bTimerStart = false;
		countTimerHandler.removeCallbacks(countRunnable);
		setGetButtonState(true);
		btnGetVCode.setText("重新获取");
		etVCode.setText("");
		etVCode.clearFocus();
		m_nCount = 60;
	}

	public void startCountTimer() {
		// Cancels any pending tick first, so two runnables never decrement the same count, which
		// would halve the interval.
		stopCountTimer();

		m_bTimerStart = true;
		countTimerHandler.postDelayed(countRunnable, 1000);
		setGetButtonState(false);

		m_nCount = 60;
		btnGetVCode.setText(String.format("%s(%d)", "已发送", m_nCount));
	}


	@OnClick({R.id.btnGetVCode, R.id.ivTopBack, R.id.btnNext})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btnGetVCode:
			// Any count below 60 means a countdown is running. The text watcher may have
			// re-enabled the button in the meantime, so this check is what blocks a second
			// request.
			if (m_nCount < 60) {
				break;
			}
			if (!Utils.checkMobileNO(etPhoneNum.getText().toString())) {
				break;
			}
			GetVCode();
			Utils.hideKeyboard(PhoneStateRegisterActivity.this, etPhoneNum);
			break;
		case R.id.ivTopBack:
			finish();
			break;
		case R.id.btnNext:
			if (!checkValue()) {
				break;
			}
			// loginByCode reads the code into its request before stopCountTimer clears the field,
			// so this order matters.
			loginByCode();
			stopCountTimer();
			Utils.hideKeyboard(PhoneStateRegisterActivity.this, etVCode);
			break;
		default:
			break;
		}
	}
	
	private void GetVCode() {
		showWaitingView();
		
		RequestParams parms = new RequestParams();
		parms.put("Mobile", etPhoneNum.getText().toString());
		parms.put("Type", "1");
		// Signs the request with an MD5 of the number plus a fixed suffix. Type is 1 here, while
		// the registration screen sends 0.
		parms.put("Mass", MD5.GetMD5Code(etPhoneNum.getText().toString() + "maila"));
		
		postMap(MyHttpConnection.getPhoneCode, "userAPI/getPhoneCode", parms);
	}
	
	
	private void loginByCode() {
		showWaitingView();

		RequestParams parms = new RequestParams();
		parms.put("Mobile", etPhoneNum.getText().toString());
		parms.put("Code", etVCode.getText().toString());
		// ClientId comes from secure preferences, and the coordinates are sent as doubles.
		parms.put("ClientId", MyUtil.readSecurePrefer(mContext, "maila_getui_cid"));
		parms.put("Longitude", Double.valueOf(UtilsMe.getUserLon(mContext)));
		parms.put("Latitude", Double.valueOf(UtilsMe.getUserLat(mContext)));

		postMap(MyHttpConnection.loginByCode, "userAPI/loginByCode", parms);
	}


	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch (type) {
		case MyHttpConnection.loginByCode:
			
			JSONObject info = jsContentObj.getJSONObject("info");
			
			// setUserInfo decides success. Only then is the account number saved and RESULT_OK
			// returned to the caller.
			if (UtilsMe.setUserInfo(mContext, info)) {
				
				UtilsMe.setAccount(mContext, etPhoneNum.getText().toString());
				Utils.showToastText(mContext, "登录成功！");

				setResult(RESULT_OK);
				finish();
			} else{
				Utils.showToastText(mContext, "用户信息错误!");
			}
			
			break;
		case MyHttpConnection.getPhoneCode:
			// The countdown starts only after the server reply for the code request arrives here.
			hideWaitingView();
			Utils.showToastText(mContext, "验证码发送成功");
			startCountTimer();
			break;
		default:
			break;
		}

		
	}
}
