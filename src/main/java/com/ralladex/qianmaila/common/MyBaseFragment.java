/*
 * Abstract fragment base that gives screens shared request, image and login helpers. onCreate
 * captures the activity as mContext, restores process-wide state when recreated, and builds the
 * image display options. postMap and uploadImg share one busy flag. Each posts asynchronously and
 * routes the reply by its status to HandlerCallBack, HandlerOtherLogin or HandlerDone, which
 * subclasses override. showImageByLoader applies the wifi-only picture setting held in MyUtil. The
 * login helpers either redirect to LoginActivity or show a single "logged in elsewhere" dialog
 * guarded by a flag kept in UtilsMe.
 */
package com.ralladex.qianmaila.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.db.DBAdapter;
import com.ralladex.qianmaila.dlg.DlgWaitingBox;
import com.ralladex.qianmaila.global.GlobalStat;
import com.ralladex.qianmaila.login.LoginActivity;
import com.ralladex.qianmaila.main.MainTabActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import org.apache.http.Header;

abstract public class MyBaseFragment extends Fragment{
	/**
	 * Assigned from getActivity in onCreate and again in recoverVariables. It is null before
	 * onCreate, so every helper that uses it must run after that point.
	 */
	public Context mContext;
	GlobalStat myglobal;
	public ProgressDialog prog = null;
	public DlgWaitingBox waitingDlg = null;
	/**
	 * Busy guard shared by postMap and uploadImg. While either request is pending, a call to
	 * either method returns without doing anything.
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
	
	protected void showWaitingView() {
		showCustomWaiting(true);
	}
	
	protected void hideWaitingView() {
		showCustomWaiting(false);
	}
	
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public RelativeLayout waitingBox = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        mContext = getActivity();
        
        // Runs only when the fragment is recreated from saved state. recoverVariables then
        // re-reads myglobal, and it rebuilds the cache path and the database adapter only where
        // they look unset.
        if (savedInstanceState != null) {
        	recoverVariables();
        }
        
        initImageOption();
        
	}
	
	public void goToLoginByOther()
	{
		// The flag kept in UtilsMe stops a second dialog from stacking while one is open. It is
		// set just after show, and either button clears it.
		if (!UtilsMe.isOtherLoginDlgShow(mContext)) {
			AlertDialog.Builder alert_confirm = new AlertDialog.Builder(mContext, ProgressDialog.THEME_HOLO_LIGHT);
			 alert_confirm.setMessage("你的账号在另一台手机上登录。如非本人操作，则密码可能已泄露，建议修改密码").setCancelable(
					false).setPositiveButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					UtilsMe.setOtherLoginDlgShow(mContext, false);
						Intent it = new Intent(mContext, MainTabActivity.class);
						it.putExtra("IT_KEY_FROME_TYPE", 10);
						it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(it);
				}
			}).setNegativeButton("登录", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					UtilsMe.setOtherLoginDlgShow(mContext, false);
					Intent it = new Intent(mContext, MainTabActivity.class);
					it.putExtra("IT_KEY_FROME_TYPE", 7);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it) ;
				}
			});
			AlertDialog alert = alert_confirm.create();  
			alert.show(); 
			
			UtilsMe.setOtherLoginDlgShow(mContext, true);
		}
	}
	
	public DisplayImageOptions optionsIcon=null;
	public DisplayImageOptions optionsUserPhoto=null;
	
	/**
	 * Each option set is built once and then reused. optionsIcon uses default_noimage for the
	 * loading, empty and failure states. optionsUserPhoto uses head and decodes to RGB_565, which
	 * takes two bytes per pixel instead of four.
	 */
	private void initImageOption() {
	    if (optionsIcon==null){
	        optionsIcon = new DisplayImageOptions.Builder()
	                .showImageOnLoading(R.drawable.default_noimage)
	                .showImageForEmptyUri(R.drawable.default_noimage)
	                .showImageOnFail(R.drawable.default_noimage)
	                .cacheInMemory(true)
	                .cacheOnDisc(true)
	                .considerExifParams(true)
	                .build();
	    }
	    
	    if(optionsUserPhoto==null){
	        optionsUserPhoto = new DisplayImageOptions.Builder()
	                .showImageOnLoading(R.drawable.head).showImageForEmptyUri(R.drawable.head)
	                .showImageOnFail(R.drawable.head).cacheInMemory(true)
					.cacheOnDisc(true)
	                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	    }
	}
	
	public void recoverVariables() {
		mContext = getActivity();
		myglobal = (GlobalStat) (mContext.getApplicationContext());
		
		// A screen width of 0 is taken as the sign that MyUtil's cache path still needs to be set.
		if (UtilsMe.getScreenW(mContext) == 0) {
			MyUtil.setCachePath(mContext);
		}
		
		// MyUtil.dbAdp is a single shared static adapter. It is created and opened only when it is
		// missing, so repeated recreations reuse it.
		if (MyUtil.dbAdp == null) {
			MyUtil.dbAdp = new DBAdapter(mContext);
			MyUtil.dbAdp.open();
		}
	}
	
	public void showImageByLoader(String imageUrl, ImageView imageview, DisplayImageOptions options, int default_type, ImageLoadingListener listener) {
		//default_type: 1: Default_noimage, otherwise Default_icon
		if (MyUtil.wifiConnected || !MyUtil.picOnlyOnWifi) {
			imageLoader.displayImage(imageUrl, imageview, options, listener);
		} else {
			File file = imageLoader.getDiscCache().get(imageUrl);
			if (file != null && file.exists() && file.isFile()) {
				imageLoader.displayImage(imageUrl, imageview, options, listener);
			} else {
				if (default_type == 1) {
					imageview.setImageResource(R.drawable.default_noimage);
				} else {
					imageview.setImageResource(R.drawable.default_icon);
				}
			}
		}
		
	}
	
	/**
	 * Same decision as the overload above, but the image loads without a loading listener.
	 */
	public void showImageByLoader(String imageUrl, ImageView imageview, DisplayImageOptions options, int default_type) {
		if (MyUtil.wifiConnected || !MyUtil.picOnlyOnWifi) {
			imageLoader.displayImage(imageUrl, imageview, options);
		} else {
			File file = imageLoader.getDiscCache().get(imageUrl);
			if (file != null && file.exists() && file.isFile()) {
				imageLoader.displayImage(imageUrl, imageview, options);
			} else {
				if (default_type == 1) {
					imageview.setImageResource(R.drawable.default_noimage);
				} else {
					imageview.setImageResource(R.drawable.default_icon);
				}
			}
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}
	
	@Override
	public void onDestroy() {		
		super.onDestroy();
		// Runs after super.onDestroy and clears drawables across the fragment's view tree through
		// MyUtil.
		MyUtil.nullViewDrawablesRecursive(getView());
	} 
	
	protected void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Same flow as the dialog base: it drops the call while busy, checks the network, then
	 * dispatches on status 1, status 10 or any other status. The type is not sent to the server;
	 * it only comes back to the hooks as flag.
	 */
	protected void postMap(final int type, String url, RequestParams param) {
		if (getThread_flag())
		{
			return;

		}
		setThread_flag(true);

		if (!NetworkUtil.isNetAvailable(mContext)) {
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
						// A null parse goes through onFailure, which reports the server-error text
						// to HandlerDone.
						JSONObject ret = MyUtil.parseReply(responseBody);
						if (ret == null) {
							onFailure(statusCode, headers, responseBody, null);
							return;
						}
						int resCode = ret.getIntValue("status");
						if (resCode == 1) {
							HandlerCallBack(type, ret);
						} else {
							hideWaitingView();
							String errorMsg = ret.getString("message");
							showToast(errorMsg);
							if (resCode == 10) //if not login
							{
								HandlerOtherLogin(type, errorMsg);
								UtilsMe.deleteUserinfo(mContext);
								
								Intent it = new Intent(mContext, LoginActivity.class);
								mContext.startActivity(it);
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

	/**
	 * Same guard, network check and status dispatch as postMap.
	 */
	protected void uploadImg(final int type, String url, RequestParams param) {
		if (getThread_flag()) {
			return;
		}
		setThread_flag(true);
		if (!NetworkUtil.isNetAvailable(mContext)) {
			hideWaitingView();
			setThread_flag(false);
			showToast("网络连接不可用, 请检查你的网络");
			return;
		}
		AsyncHttpClient upload_client = new AsyncHttpClient();
		upload_client.post("https://app.shop.example/api/" + url, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Unlike postMap, this success path does not hide the waiting view when
						// the status is 1. It hides it only on the error branch.
						setThread_flag(false);
						JSONObject ret = MyUtil.parseReply(responseBody);
						if (ret == null) {
							onFailure(statusCode, headers, responseBody, null);
							return;
						}
						int resCode = ret.getIntValue("status");
						if (resCode == 1) {
							HandlerCallBack(type, ret);
							
						} else {
							hideWaitingView();
							String errorMsg = ret.getString("message");
							showToast(errorMsg);
							if (resCode == 10) //if not login
							{
								HandlerOtherLogin(type, errorMsg);
								UtilsMe.deleteUserinfo(mContext);
								
								Intent it = new Intent(mContext, LoginActivity.class);
								mContext.startActivity(it);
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
	
	protected void HandlerOtherLogin(int flag, String result)
	{
		Intent intent = new Intent("com.ralladex.qianmaila.BRD_OTHER_LOGIN");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
	
	protected void HandlerCallBack(int flag, JSONObject jsContentObj) {
	}
	
	protected void HandlerDone(int flag, String result)
	{
		
	}
	
	/** 等待窗**/
	public void showProgress(boolean showFlag){
		if (showFlag){
			prog=new ProgressDialog(this.mContext, ProgressDialog.THEME_HOLO_LIGHT);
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
	 * Returns false and opens LoginActivity when UtilsMe reports no login, so callers should stop
	 * on false. Returns true otherwise, with no side effect.
	 */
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
	 * A true call creates a new DlgWaitingBox each time. A false call dismisses the one currently
	 * referenced and does nothing if none is held. Any exception is printed and swallowed.
	 */
	public void showCustomWaiting(boolean showFlag) {
		try{
			if (showFlag){
				waitingDlg = new DlgWaitingBox(this.mContext);					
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
