/*
 * Base for the screens that host support fragments. onCreate stores the screen metrics once, opens
 * the shared DBAdapter if none is open, and registers a local receiver that finishes the screen on
 * the other-login broadcast. onDestroy unregisters the receiver and drops drawables. postMap sends
 * one form POST at a time, guarded by thread_flag, and routes the reply: status 1 goes to
 * HandlerCallBack, status 10 goes to HandlerOtherLogin followed by logout and the login screen,
 * and any other status or failure goes to HandlerDone.
 */
package com.ralladex.qianmaila.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.db.DBAdapter;
import com.ralladex.qianmaila.dlg.DlgWaitingBox;
import com.ralladex.qianmaila.login.LoginActivity;
import com.ralladex.qianmaila.main.NearShopActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * FragmentActivity twin of MyBaseActivity for the screens that host support fragments: the same
 * mContext, one request at a time through postMap, status-based reply routing, waiting box and
 * login check.
 */
public abstract class MyBaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	protected Context mContext;
	OpenBroadcastReceiver openBroadcastReceiver;

	public DlgWaitingBox waitingDlg = null;

	/**
	 * True while a postMap request is outstanding. A postMap call made meanwhile is dropped
	 * without a trace, not queued.
	 */
	private boolean thread_flag = false;
	private final Object lock_thread_flag = new Object();

	public void setThread_flag(boolean value) {
		synchronized (lock_thread_flag) {
			thread_flag = value;
		}
	}

	public boolean getThread_flag() {
		synchronized (lock_thread_flag) {
			return thread_flag;
		}
	}

	protected void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showWaitingView() {
		showCustomWaiting(true);
	}

	protected void hideWaitingView() {
		showCustomWaiting(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// A stored width of 0 is read as "metrics never saved", so setCachePath records them and
		// prepares the save folder.
		if (UtilsMe.getScreenW(this) == 0) {
			MyUtil.setCachePath(mContext);
		}
		// The adapter is opened here only while the shared field is still null, so later screens
		// reuse the same open instance.
		if (MyUtil.dbAdp == null) {
			MyUtil.dbAdp = new DBAdapter(mContext);
			MyUtil.dbAdp.open();
		}

		openBroadcastReceiver = new OpenBroadcastReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.ralladex.qianmaila.BRD_OTHER_LOGIN");
		LocalBroadcastManager.getInstance(this).registerReceiver(openBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Routes through the View overload so that m_contentView is recorded for onDestroy.
		View mainView = LayoutInflater.from(this).inflate(layoutResID, null);
		this.setContentView(mainView);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// The content root must be a ViewGroup, or this cast throws ClassCastException.
		m_contentView = (ViewGroup) view;
	}

	private ViewGroup m_contentView = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears backgrounds and images across the whole tree so their bitmaps are not held after
		// the screen is gone.
		MyUtil.nullViewDrawablesRecursive(m_contentView);
		m_contentView = null;

		if (openBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(openBroadcastReceiver);
		}
	}

	protected void postMap(final int type, String url, RequestParams param) {
		if (!getThread_flag()) {
			setThread_flag(true);

			// Offline, the flag is reset at once so the next call is not blocked, and any waiting
			// box the caller showed is hidden.
			if (!NetworkUtil.isNetAvailable(mContext)) {
				hideWaitingView();
				setThread_flag(false);
				showToast("网络连接不可用, 请检查你的网络");
				return;
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.post("https://api.server.example/app/" + url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// The flag is cleared before any hook runs, so a HandlerCallBack override may
					// start the next postMap itself.
					setThread_flag(false);
					JSONObject ret = MyUtil.parseReply(responseBody);
					if (ret == null) {
						// A body that is not a JSON object is routed as a server failure, so
						// HandlerDone receives the error text.
						onFailure(statusCode, headers, responseBody, null);
						return;
					}
					// fastjson's getIntValue gives 0 when "status" is missing, which lands in the
					// HandlerDone branch.
					int resCode = ret.getIntValue("status");
					if (resCode == 1) {
						// The waiting box is not hidden on this path; an override that showed one
						// has to hide it itself.
						HandlerCallBack(type, ret);
					} else {
						hideWaitingView();
						String errorMsg = ret.getString("message");
						showToast(errorMsg);
						// Status 10: the hook's broadcast finishes the open screens of this class
						// except NearShopActivity. The stored user info is then deleted and the
						// login screen started.
						if (resCode == 10) {
							HandlerOtherLogin(type, errorMsg);
							UtilsMe.deleteUserinfo(mContext);
							startActivity(new Intent(mContext, LoginActivity.class));
						} else {
							HandlerDone(type, errorMsg);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					hideWaitingView();
					setThread_flag(false);
					showToast("服务器 错误。");
					HandlerDone(type, "服务器 错误。");
				}
			});
		}
	}

	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
	}

	protected void HandlerDone(int type, String result) {
	}

	protected void HandlerOtherLogin(int type, String result) {
		// Overriding this without calling super means no broadcast is sent, so other screens stay
		// open.
		Intent intent = new Intent("com.ralladex.qianmaila.BRD_OTHER_LOGIN");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	public boolean checkLogin() {
		boolean flg = true;
		if (!UtilsMe.isLogin(mContext)) {
			flg = false;
			Intent it = new Intent(mContext, LoginActivity.class);
			startActivity(it);
		}
		return flg;
	}

	/**
	 * Showing always builds a new box into waitingDlg, and hiding dismisses only the box stored
	 * last. Exceptions are printed and ignored.
	 */
	public void showCustomWaiting(boolean showFlag) {
		try {
			if (showFlag) {
				waitingDlg = new DlgWaitingBox(mContext);
				waitingDlg.setCancelable(false);
				waitingDlg.show();
			} else {
				if (waitingDlg != null)
					waitingDlg.dismiss();
				waitingDlg = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 「在另一台手机上登录」时关闭本页面; 周边 tab (NearShopActivity) 留在 MainTabActivity 里
	public class OpenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ((intent != null) && (intent.getAction() != null) && intent.getAction().equals("com.ralladex.qianmaila.BRD_OTHER_LOGIN")) {
				if (!(MyBaseFragmentActivity.this instanceof NearShopActivity)) {
					MyBaseFragmentActivity.this.finish();
				}
			}
		}
	}

}
