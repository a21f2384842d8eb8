/*
 * Base dialog that posts form data to the app's API and hands each reply to overridable hooks.
 * postMap is the entry point. It refuses to start while the busy flag is set, checks the network,
 * and posts asynchronously. On reply it clears the flag, hides the waiting dialog and branches on
 * the reply's status to HandlerCallBack, HandlerOtherLogin or HandlerDone. The context passed to
 * the constructor backs every toast, intent, broadcast and waiting dialog.
 */
package com.ralladex.qianmaila.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.dlg.DlgWaitingBox;
import com.ralladex.qianmaila.global.GlobalStat;
import com.ralladex.qianmaila.login.LoginActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class MyBaseDlg extends Dialog implements View.OnClickListener {
	private Context context = null;
	GlobalStat myglobal;
	public ProgressDialog prog = null;
	public DlgWaitingBox waitingDlg = null;
	
	/**
	 * Busy guard for postMap: true from the start of a request until its reply or failure, so one
	 * dialog has at most one request in flight. Reads and writes go through lock_thread_flag.
	 */
	private boolean thread_flag = false;
	private final Object lock_thread_flag = new Object();
	public boolean isOK = false;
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
	
	protected void showWaitingView() {
		showCustomWaiting(true);
	}
	
	protected void hideWaitingView() {
		showCustomWaiting(false);
	}
	  
	public MyBaseDlg(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

	@Override
	public void onClick(View v) {
	}
	
	protected void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	protected void postMap(final int type, String url, RequestParams param) {
		// A call made while another is pending returns silently: no toast, no hook, and this
		// request is dropped.
		if (getThread_flag())
		{
			return;

		}
		setThread_flag(true);

		// Offline path: the flag is reset so a later call can proceed, and no hook runs.
		if (!NetworkUtil.isNetAvailable(context)) {
			hideWaitingView();
			setThread_flag(false);
			showToast("网络连接不可用, 请检查你的网络");
			return;
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://app.shop.example/api/" + url, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						setThread_flag(false);
						hideWaitingView();
						// An unparsable reply is routed through onFailure. That hides the waiting
						// view and clears the flag a second time, then reports the server-error
						// text to HandlerDone.
						JSONObject ret = MyUtil.parseReply(responseBody);
						if (ret == null) {
							onFailure(statusCode, headers, responseBody, null);
							return;
						}
						int resCode = ret.getIntValue("status");
						// Status 1 passes the whole reply to HandlerCallBack. Status 10 calls
						// HandlerOtherLogin, deletes the saved user info and opens LoginActivity,
						// skipping HandlerDone. Any other status sends the server's message to
						// HandlerDone; for example, status 3 with message m shows m as a toast and
						// calls HandlerDone(type, m).
						if (resCode == 1) {
							HandlerCallBack(type, ret);
						} else {
							hideWaitingView();
							String errorMsg = ret.getString("message");
							showToast(errorMsg);
							if (resCode == 10) //if not login
							{
								HandlerOtherLogin(type, errorMsg);
								UtilsMe.deleteUserinfo(context);
								
								Intent it = new Intent(context, LoginActivity.class);
								context.startActivity(it);
							}
							else
							{
								HandlerDone(type, errorMsg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						hideWaitingView();
						setThread_flag(false);
						showToast("服务器 错误。");
						HandlerDone(type, "服务器 错误。");
					}
				});
	}
	
	protected void HandlerCallBack(int flag, JSONObject jsContentObj) {
	}
	
	protected void HandlerDone(int flag, String result)
	{
		
	}
	
	/**
	 * The default sends a local broadcast with this action, so an override that skips super also
	 * drops that broadcast.
	 */
	protected void HandlerOtherLogin(int flag, String result)
	{
		Intent intent = new Intent("com.ralladex.qianmaila.BRD_OTHER_LOGIN");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/** 等待窗**/
	public void showProgress(boolean showFlag){
		if (showFlag){
			prog=new ProgressDialog(this.context, ProgressDialog.THEME_HOLO_LIGHT);
			prog.setTitle("");
			prog.setMessage("请稍等...");
			prog.setCancelable(false);
			prog.show();
		} else {
			if(prog!=null){
				prog.dismiss();
			}
			prog=null;
		}
	}

	/**
	 * A true call builds a fresh DlgWaitingBox into waitingDlg. A false call dismisses whichever
	 * box that field holds and clears it, and does nothing if none is held. Exceptions are printed
	 * and swallowed.
	 */
	public void showCustomWaiting(boolean showFlag) {
		try{
			if (showFlag){
				waitingDlg = new DlgWaitingBox(this.context);					
				waitingDlg.setCancelable(false);
				waitingDlg.show();
			} else {
				if(waitingDlg != null){
					waitingDlg.dismiss();
				}
				waitingDlg = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
