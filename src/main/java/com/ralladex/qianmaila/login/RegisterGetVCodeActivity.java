/*
 * Collects a phone number, a one-time code, an extra code field and agreement to the terms, then
 * passes them to PhoneRegisterActivity to finish registration. Code requests run on
 * TaskSendPhonenum, an AsyncTask that posts the number over HTTPS and parses a status from the
 * JSON reply. On status 1, a one-second countdown keeps the request button disabled; a
 * self-reposting Runnable and a Handler drive it and share m_nCount. When the next screen returns
 * RESULT_OK, this screen passes RESULT_OK to its own caller and closes.
 */
package com.ralladex.qianmaila.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.data.MD5;
import com.ralladex.qianmaila.my.MyAboutActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterGetVCodeActivity extends MyBaseActivity {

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
	@BindView(R.id.etYCode)
	EditText etYCode;
	@BindView(R.id.rdAgree)
	CheckBox rdAgree;
	@BindView(R.id.tvProtocol)
	TextView tvProtocol;
	
	/**
	 * Request code for PhoneRegisterActivity. onActivityResult matches it to forward a successful
	 * registration.
	 */
	public static final int REQ_PHONE_REGISTER = 1;
	
	private boolean m_bTimerStart = false;
	/**
	 * 60 means idle, and the click handler treats any lower value as a running countdown.
	 */
	private int m_nCount = 60;
	private Handler countTimerHandler = new Handler();
	/**
	 * Reposts itself every second until stopCountTimer or onDestroy removes it.
	 */
	private Runnable countRunnable = new Runnable() {
		public void run() {
			countHandler.sendEmptyMessage(0);
			countTimerHandler.postDelayed(countRunnable, 1000);
		}
	};

	/**
	 * Decrements and shows the count. At 0, stopCountTimer restores the button and resets the
	 * count to 60, so a full cycle is 60 ticks.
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
		setContentView(R.layout.activity_phone_getvcode_register);
		ButterKnife.bind(this);
		
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops the self-reposting tick so it cannot touch views after the activity is destroyed.
		countTimerHandler.removeCallbacks(countRunnable);
		super.onDestroy();
	}

	private void setActivityTitle(String strTitle) {
		tvTopTitle.setText(strTitle);
	}

	private void initView() {
		setActivityTitle("手机号注册");

		etPhoneNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence seq, int arg1, int arg2,
					int arg3) {
				try {
					// Exactly 11 characters enables the request button; any other length disables
					// it.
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
	 * Checks in order that the number is present, the number is valid, the code is present and the
	 * terms box is checked. The first failure shows a toast and returns false. etYCode is passed
	 * on without any check.
	 */
	private boolean checkValue() {
		if (etPhoneNum.getText().toString().equals("")) {
			Toast.makeText(RegisterGetVCodeActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!Utils.checkMobileNO(etPhoneNum.getText().toString())) {
			Toast.makeText(RegisterGetVCodeActivity.this, "手机号不正确！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (etVCode.getText().toString().equals("")) {
			Toast.makeText(RegisterGetVCodeActivity.this, "请输入验证码！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!rdAgree.isChecked()) {
			Utils.showToastText(mContext, "需要同意《买啦官方协议》");
			return false;
		}
		
		return true;
	}

	@Override
	public void onClick(View v) {

	}
	
	
	/**
	 * Resets only the timer and the button. The typed code stays in etVCode, so the user can still
	 * press next after the countdown ends.
	 */
	public void stopCountTimer() {
		m_bTimerStart = false;
		countTimerHandler.removeCallbacks(countRunnable);
		setGetButtonState(true);
		btnGetVCode.setText("重新获取");
		etVCode.clearFocus();
		m_nCount = 60;
	}

	public void startCountTimer() {
		// Clears any pending tick so that only one runnable drives the count.
		stopCountTimer();

		m_bTimerStart = true;
		countTimerHandler.postDelayed(countRunnable, 1000);
		setGetButtonState(false);

		m_nCount = 60;
		btnGetVCode.setText(String.format("%s(%d)", "已发送", m_nCount));
	}

	@OnClick({R.id.btnGetVCode, R.id.ivTopBack, R.id.btnNext, R.id.tvProtocol})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btnGetVCode:
			// The text watcher can re-enable the button during a countdown, so a count below 60 is
			// what blocks a second request.
			if (m_nCount < 60) {
				break;
			}
			if (!Utils.checkMobileNO(etPhoneNum.getText().toString())) {
				break;
			}
			// Sends the request off the UI thread. The countdown starts only on the task's success
			// path.
			new TaskSendPhonenum().execute();
			Utils.hideKeyboard(RegisterGetVCodeActivity.this, etPhoneNum);
			break;
		case R.id.ivTopBack:
			finish();
			break;
		case R.id.btnNext:
			if (!checkValue()) {
				break;
			}
			// Hands the number, the code and etYCode to the next screen, which reports its outcome
			// through onActivityResult.
			startActivityForResult(
					new Intent(mContext, PhoneRegisterActivity.class)
					.putExtra("Mobile", etPhoneNum.getText().toString())
					.putExtra("Code", etVCode.getText().toString())
					.putExtra("FavorKey", etYCode.getText().toString()), REQ_PHONE_REGISTER);
			// Stops the countdown once the user moves on, so the button is ready again if they
			// come back.
			stopCountTimer();
			break;
		case R.id.tvProtocol:
			Intent myIntent = new Intent();
			myIntent.putExtra("Type", "3");
			myIntent.setClass(RegisterGetVCodeActivity.this,
					MyAboutActivity.class);
			startActivity(myIntent);
			break;
		default:
			break;
		}
	}
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. For REQ_PHONE_REGISTER the success is forwarded to this
		// screen's caller and this screen closes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQ_PHONE_REGISTER:	// 注册成功
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	

	/**
	 * The request itself runs on a background thread; the parameters are built, and the result
	 * shown, on the UI thread.
	 */
	private class TaskSendPhonenum extends AsyncTask<Void, Void, Void> {
		ProgressDialog m_dlgWait = null;
		List<NameValuePair> m_paramList;
		String m_strRep;
		boolean m_bIsFailed = false;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(true);
			// The EditText is read here on the UI thread because doInBackground runs off it. Type
			// 0 and an MD5 of the number plus a fixed suffix go with the request.
			m_paramList = new ArrayList<NameValuePair>();
			m_paramList.add(new BasicNameValuePair("Mobile", etPhoneNum.getText().toString()));
			m_paramList.add(new BasicNameValuePair("Type", "0"));
			m_paramList.add(new BasicNameValuePair("Mass",MD5.GetMD5Code(etPhoneNum.getText().toString() + "maila")));
			m_bIsFailed = false;
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Any exception, such as a missing network, sets m_bIsFailed and leaves m_strRep
				// null. onPostExecute then shows the network toast instead of parsing.
				m_strRep = Utils.postHttpSSL(RegisterGetVCodeActivity.this, "https://app.example/api/userAPI/getPhoneCode", m_paramList);
			} catch (Exception e) {
				e.printStackTrace();
				m_bIsFailed = true;
			}
			return null;
		}
		
		/**
		 * true creates and shows a wait dialog that cannot be cancelled. false dismisses the
		 * dialog if it exists and drops the reference.
		 */
		private void showProgress(final boolean showFlag) {
			if (showFlag) {
				m_dlgWait = new ProgressDialog(mContext,ProgressDialog.THEME_HOLO_LIGHT);
				m_dlgWait.setTitle("");
				m_dlgWait.setMessage("请稍等...");
				m_dlgWait.setCancelable(false);
				m_dlgWait.show();
			} else {
				if (m_dlgWait != null) {
					m_dlgWait.dismiss();
				}
				m_dlgWait = null;
			}
		}
		
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before any outcome is shown, so it never stays up after a
			// failure.
			showProgress(false);
			if (m_bIsFailed) {
				Utils.showToastText(mContext, "网络连接不可用, 请检查你的网络");
			} else {
				try {
					JSONObject jsonParam = new JSONObject(m_strRep);
					// Status 1 means the code was sent and starts the countdown. Status 2 shows
					// the server's message. Any other status, or a reply that fails to parse,
					// shows a generic server error.
					if (jsonParam.getString("status").equals("1")) {	// 成功
						Utils.showToastText(mContext, "验证码发送成功");
						startCountTimer();
					} else if (jsonParam.getString("status").equals("2")) {	// 失败
						Utils.showToastText(mContext, jsonParam.getString("message"));
					} else {
						Utils.showToastText(mContext, "服务器 错误。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showToastText(mContext, "服务器 错误。");
				}
			}
		}
	}
}
