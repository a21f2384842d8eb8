/*
 * A base Activity that subclasses extend for shared setup, image loading, waiting dialogs and a
 * one-at-a-time HTTP POST helper. onCreate and onResume make sure a cache path and the shared
 * static DBAdapter exist, and build the image display options. onCreate also registers a local
 * receiver for the other-login broadcast, which onDestroy unregisters. postMap and uploadImg share
 * thread_flag, so only one request runs at a time per activity; each parses the reply and
 * dispatches to the overridable HandlerCallBack, HandlerDone and HandlerOtherLogin hooks.
 * onDestroy walks the content view recorded by the setContentView overrides and clears its
 * drawables.
 */
package com.ralladex.qianmaila.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.db.DBAdapter;
import com.ralladex.qianmaila.dlg.DlgWaitingBox;
import com.ralladex.qianmaila.login.LoginActivity;
import com.ralladex.qianmaila.main.FindActivity;
import com.ralladex.qianmaila.main.MainPageActivity;
import com.ralladex.qianmaila.main.MainTabActivity;
import com.ralladex.qianmaila.main.WodeActivity;
import com.ralladex.qianmaila.main.XiaoxiActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import org.apache.http.Header;

public abstract class MyBaseActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Both context fields are set to this activity in onCreate and stay null before it, so helpers
	 * that use them only work after onCreate.
	 */
	protected Context mContext;
	protected Context mContext2;
	/**
	 * Created and registered in onCreate, then unregistered in onDestroy only when non-null.
	 */
	OpenBroadcastReceiver openBroadcastReceiver;

	public ProgressDialog prog = null;
	public DlgWaitingBox waitingDlg = null;
	public String DB_NAME = "custom.db"; 
	public String ASSETS_NAME = "custom.db";
	
	/**
	 * Shared ImageLoader singleton; showImageByLoader also reads its disc cache directly to decide
	 * whether a cached file exists offline.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Every option field below starts null and is built lazily by initImageOption, so the first
	 * built instance is kept across later onResume calls.
	 */
	public DisplayImageOptions optionsIcon = null;
	public DisplayImageOptions optionsBanner = null;
	public DisplayImageOptions optionsPortrait = null;
	public DisplayImageOptions optionsFile = null;
	public DisplayImageOptions optiongallery = null;
	public DisplayImageOptions optionsDongtai = null;
	public DisplayImageOptions optionsUserPhoto = null;
	public DisplayImageOptions optionsGroup = null;
	public DisplayImageOptions optionSplash = null;
	public RelativeLayout waitingBox = null;
	
	
	/**
	 * True while a request started by postMap or uploadImg is in flight; both methods share it, so
	 * a call made while another request runs is dropped with no callback. Reads and writes go
	 * through lock_thread_flag.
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
	
	/**
	 * The waiting view is a DlgWaitingBox dialog shown through showCustomWaiting, not the
	 * waitingBox layout field.
	 */
	protected void showWaitingView() {
		showCustomWaiting(true);
		
	}
	
	protected void hideWaitingView() {

		showCustomWaiting(false);
	}

	

	/**
	 * A flag stored through UtilsMe stops a second dialog from opening while one is up; it is set
	 * true after show and cleared by either button. The dialog cannot be cancelled, so the user
	 * must pick a button. Both buttons reopen MainTabActivity with FLAG_ACTIVITY_CLEAR_TOP and
	 * differ only in the IT_KEY_FROME_TYPE extra, 10 or 7.
	 */
	public void goToLoginByOther() {
		if (!UtilsMe.isOtherLoginDlgShow(mContext)) {

			AlertDialog.Builder alert_confirm = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
			alert_confirm.setMessage("你的账号在另一台手机上登录。如非本人操作，则密码可能已泄露，建议修改密码").setCancelable(false).setPositiveButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					UtilsMe.setOtherLoginDlgShow(mContext, false);
					Intent it = new Intent(mContext, MainTabActivity.class);
					it.putExtra("IT_KEY_FROME_TYPE", 10); 
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
				}
			}).setNegativeButton("登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UtilsMe.setOtherLoginDlgShow(mContext, false);
					Intent it = new Intent(mContext, MainTabActivity.class);
					it.putExtra("IT_KEY_FROME_TYPE", 7);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
				}
			});
			AlertDialog alert = alert_confirm.create();
			alert.show();
	
			UtilsMe.setOtherLoginDlgShow(mContext, true);

		}
	}

	/**
	 * Each option differs only in the drawable shown while loading, for an empty URI and on
	 * failure. Most also decode as RGB_565, which uses two bytes per pixel instead of the default
	 * four.
	 */
	private void initImageOption(){
		if (optionsIcon == null) {
			optionsIcon = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_no_image)
			.showImageForEmptyUri(R.drawable.default_no_image)
			.showImageOnFail(R.drawable.default_no_image)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true)
			.build();
		}

		if (optionsBanner == null) {
			optionsBanner = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_banner_login)
			.showImageForEmptyUri(R.drawable.bg_banner_login)
			.showImageOnFail(R.drawable.bg_banner_login)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}

		// Null placeholders mean the view keeps whatever it showed until the splash image arrives.
		if (optionSplash == null ){
			optionSplash = new DisplayImageOptions.Builder()
			.showImageOnLoading(null)
			.showImageForEmptyUri(null)
			.showImageOnFail(null)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}
		
		if (optionsUserPhoto == null) {
			optionsUserPhoto = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_img_man)
			.showImageForEmptyUri(R.drawable.bg_img_man)
			.showImageOnFail(R.drawable.bg_img_man)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}
		
		if (optionsGroup == null) {
			optionsGroup = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_group_contact)
			.showImageForEmptyUri(R.drawable.icon_group_contact)
			.showImageOnFail(R.drawable.icon_group_contact)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}
		
		if (optiongallery == null) {
			optiongallery = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_no_login)
			.showImageForEmptyUri(R.drawable.icon_no_login)
			.showImageOnFail(R.drawable.icon_no_login)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}
		
		if (optionsPortrait == null) {
			optionsPortrait = new DisplayImageOptions.Builder()
		    .showImageOnLoading(R.drawable.bg_img_man)
			.showImageForEmptyUri(R.drawable.bg_img_man)
			.showImageOnFail(R.drawable.bg_img_man)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
		}
		
		if (optionsFile == null) {
			optionsFile= new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_noimage)
			.showImageForEmptyUri(R.drawable.default_noimage)
			.showImageOnFail(R.drawable.default_noimage)
			.cacheOnDisc(true)
			.cacheInMemory(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}
		
		// Sets no placeholder drawables, only memory and disc caching plus EXIF handling.
		if (optionsDongtai == null ){
			optionsDongtai = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true).build();
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mContext2 = this;
		// The cache path is set up again whenever UtilsMe reports a screen width of 0.
		if (UtilsMe.getScreenW(this) == 0) {
			MyUtil.setCachePath(mContext);
		}
		// The adapter is static and shared by all subclasses, so it is created and opened only
		// once. onResume repeats these checks and recreates it if it was reset to null.
		if (MyUtil.dbAdp == null) {
			MyUtil.dbAdp = new DBAdapter(mContext);
			MyUtil.dbAdp.open();
		}
		initImageOption();
		
		//注冊
		openBroadcastReceiver = new OpenBroadcastReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		// This action string must match the one sent by HandlerOtherLogin and the one checked in
		// OpenBroadcastReceiver.onReceive.
		myIntentFilter.addAction("com.ralladex.qianmaila.BRD_OTHER_LOGIN");
		LocalBroadcastManager.getInstance(this).registerReceiver(openBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UtilsMe.getScreenW(this) == 0) {
			MyUtil.setCachePath(mContext);
		}
		if (MyUtil.dbAdp == null) {
			MyUtil.dbAdp = new DBAdapter(mContext);
			MyUtil.dbAdp.open();
		}
		
		initImageOption();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent ignores the layout params of the XML root. The view is then
		// routed through setContentView(View) so m_contentView gets recorded.
		View mainView = LayoutInflater.from(this).inflate(layoutResID, null);
		this.setContentView(mainView);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// The root view must be a ViewGroup, or this cast throws.
		m_contentView = (ViewGroup) view;
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		m_contentView = (ViewGroup) view;
	}

	/**
	 * Holds the root recorded by setContentView so onDestroy can clear its drawables.
	 */
	private ViewGroup m_contentView = null;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears drawables from the whole recorded tree, then drops the reference.
		nullViewDrawablesRecursive(m_contentView);
		m_contentView = null;
		System.gc();
		
		if (openBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(openBroadcastReceiver);
		}
	}

	// 释放界面中所有控件背景的img资源
	private void nullViewDrawablesRecursive(View view) {
		// Children are cleared before their parent. For a leaf view the ViewGroup cast throws and
		// is swallowed, so a leaf gets only nullViewDrawable.
		if (view != null) {
			try {
				ViewGroup viewGroup = (ViewGroup) view;
				int childCount = viewGroup.getChildCount();
				for (int index = 0; index < childCount; index++) {
					View child = viewGroup.getChildAt(index);
					nullViewDrawablesRecursive(child);
				}
			} catch (Exception e) {
			}
			this.nullViewDrawable(view);
		}
	}

	// 释放单个控件的img资源 
	private void nullViewDrawable(View view) {
		// Each step has its own try, so a view that is not an ImageView still loses its
		// background. The failed ImageView cast is then ignored.
		try {
			view.setBackgroundDrawable(null);
		} catch (Exception e) {
		}

		try {
			ImageView imageView = (ImageView) view;

			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
		} catch (Exception e) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	

	/**
	 * Registers this activity as the click listener, so subclasses handle these buttons in
	 * onClick. The id must exist in the current layout.
	 */
	protected Button InitButton(int resId) {
		Button btn = (Button) findViewById(resId);
		btn.setOnClickListener(this);
		return btn;
	}

	protected TextView InitTextView(int resId) {
		TextView tv = (TextView) findViewById(resId);
		
		return tv;
	}

	protected TextView InitTextViewByString(int resId, String text) {
		TextView tv = (TextView) findViewById(resId);
		tv.setText(text);
		return tv;
	}
	
	public void showImageByLoader(String imageUrl, ImageView imageview, DisplayImageOptions options, int default_type, ImageLoadingListener listener) {
		// When Wi-Fi is off and pictures are limited to Wi-Fi, only images already in the disc
		// cache are loaded. Otherwise a fixed drawable is set: default_type 1 gives
		// default_noimage and any other value gives default_icon. In that case the listener is
		// never called and the options' placeholders are not used.
		if (!MyUtil.wifiConnected && MyUtil.picOnlyOnWifi) {
			File file = imageLoader.getDiscCache().get(imageUrl);
			if (file != null && file.exists() && file.isFile()) {
				imageLoader.displayImage(imageUrl, imageview, options, listener);
			}
			else {
				if (default_type == 1) {
					imageview.setImageResource(R.drawable.default_noimage);
				}
				else {
					imageview.setImageResource(R.drawable.default_icon);
				}
				
			}

		}
		else {
			imageLoader.displayImage(imageUrl, imageview, options, listener);
		}
	}

	/**
	 * Same rules as the overload above, but no loading listener is passed.
	 */
	public void showImageByLoader(String imageUrl, ImageView imageview, DisplayImageOptions options, int default_type) {
		if (!MyUtil.wifiConnected && MyUtil.picOnlyOnWifi) {
			File file = imageLoader.getDiscCache().get(imageUrl);
			if (file != null && file.exists() && file.isFile()) {
				imageLoader.displayImage(imageUrl, imageview, options);
			}
			else {
				if (default_type == 1) {
					imageview.setImageResource(R.drawable.default_noimage);
				}
				else {
					imageview.setImageResource(R.drawable.default_icon);
				}
				
			}

		}
		else {
			imageLoader.displayImage(imageUrl, imageview, options);
		}
	}

	protected void postMap(final int type, String url, RequestParams param) {
		
		// The flag is raised before the network check. If the check fails, the flag is lowered and
		// the waiting view hidden, but HandlerDone is not called.
		if (!getThread_flag()) {
			
			setThread_flag(true);
			
			if (!NetworkUtil.isNetAvailable(mContext)) {
				hideWaitingView();
				setThread_flag(false);
				showToast("网络连接不可用, 请检查你的网络");
				return;
			}
			AsyncHttpClient client = new AsyncHttpClient();
			// The url argument is appended to a fixed API base path, and a new client is created
			// for each call.
			client.post("https://api.server.example/app/" + url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// The flag is cleared first so HandlerCallBack can start the next request.
					setThread_flag(false);
					JSONObject ret = MyUtil.parseReply(responseBody);
					if (ret == null) {
						// A reply that parses to null goes through onFailure with a null error,
						// which shows the server-error toast and passes the same text to
						// HandlerDone.
						onFailure(statusCode, headers, responseBody, null);
						return;
					}
					// Status 1 goes to HandlerCallBack without hiding the waiting view, so the
					// subclass must hide it. Status 10 goes to HandlerOtherLogin, deletes the
					// stored user info and opens LoginActivity. Any other status goes to
					// HandlerDone with the server message.
					int resCode = ret.getIntValue("status");
					if (resCode == 1) {
						HandlerCallBack(type, ret);
					} else {
						hideWaitingView();
						String errorMsg = ret.getString("message");
						showToast(errorMsg);
						if (resCode == 10) {
							HandlerOtherLogin(type,errorMsg);
							
							//登录数据删除
							UtilsMe.deleteUserinfo(mContext);
							
							Intent it = new Intent(mContext, LoginActivity.class);
							startActivity(it);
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
	
	/**
	 * Follows the same flow as postMap and shares its flag, so an upload and a post cannot run at
	 * the same time in one activity.
	 */
	protected void uploadImg(final int type,final String url,RequestParams param){
		
		if (!getThread_flag()) {
			
			setThread_flag(true);
			
			if (!NetworkUtil.isNetAvailable(mContext)) {
				hideWaitingView();
				setThread_flag(false);
				showToast("网络连接不可用, 请检查你的网络");
				return;
			}
			AsyncHttpClient upload_client = new AsyncHttpClient();
			upload_client.post("https://api.server.example/app/" + url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					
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
						if (resCode == 10) {
							HandlerOtherLogin(type,errorMsg);
							
							UtilsMe.deleteUserinfo(mContext);
							
							Intent it = new Intent(mContext, LoginActivity.class);
							startActivity(it);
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

	/**
	 * No-op hook run on status 1 with the parsed reply; subclasses match on type to tell their
	 * requests apart.
	 */
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
	
	}
	
	/**
	 * No-op hook run by the btnRefresh button in showNoNetworkView.
	 */
	protected void Refresh(){
		
	}
	
	/**
	 * No-op hook run with the server message for non-1, non-10 statuses and with the server-error
	 * text on failure.
	 */
	protected void HandlerDone(int type, String result) {
		
	}
	
	/**
	 * By default this broadcasts the other-login action, which closes open activities outside the
	 * main tabs. An override that skips super sends no broadcast.
	 */
	protected void HandlerOtherLogin(int type, String result) {
		Intent intent = new Intent("com.ralladex.qianmaila.BRD_OTHER_LOGIN");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	

	/**
	 * Each true call creates a new dialog and keeps only the latest in prog, so pair each true
	 * with one false. Exceptions are printed, not thrown.
	 */
	public void showProgress(boolean showFlag) {
		try {
			if (showFlag) {
				prog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
				prog.setTitle("");
				prog.setMessage("请稍等...");
				prog.setCancelable(false);
				prog.show();
			} else {
				if (prog != null )
					prog.dismiss();
				prog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns false and opens LoginActivity when UtilsMe reports no login; otherwise returns true
	 * and does nothing.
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
	 * The current layout must contain no_network, no_data and btnRefresh, or findViewById returns
	 * null and this throws.
	 */
	public void showNoNetworkView(){
		findViewById(R.id.no_network).setVisibility(View.VISIBLE);
		findViewById(R.id.no_data).setVisibility(View.GONE);
		findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Refresh();
			}
		});
	}
	
	/**
	 * Always hides the no-network view. True shows the empty-data view with its fixed image, and
	 * false hides it.
	 */
	public void showNoDataView(boolean isFlag) {
		findViewById(R.id.no_network).setVisibility(View.GONE);
		if (isFlag) {
			((ImageView) findViewById(R.id.ivNoData)).setImageResource(R.drawable.icon_no_data_basket);
			findViewById(R.id.no_data).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.no_data).setVisibility(View.GONE);
		}
	}

	/**
	 * Works like showProgress but keeps the latest DlgWaitingBox in waitingDlg; this is what
	 * showWaitingView and hideWaitingView call.
	 */
	public void showCustomWaiting(boolean showFlag) {
		try {
			if (showFlag) {
				waitingDlg = new DlgWaitingBox(mContext);
				waitingDlg.setCancelable(false);
				waitingDlg.show();
			} else {
				if (waitingDlg != null )
					waitingDlg.dismiss();
				waitingDlg = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public class OpenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ((intent != null) && (intent.getAction() != null) && intent.getAction().equals("com.ralladex.qianmaila.BRD_OTHER_LOGIN") ) {
				// The instanceof checks also keep subclasses of the four main classes open; every
				// other registered activity finishes when the broadcast arrives.
				if (!(MyBaseActivity.this instanceof MainPageActivity)  
						&& !(MyBaseActivity.this instanceof XiaoxiActivity)  
						&& !(MyBaseActivity.this instanceof FindActivity) 
						&& !(MyBaseActivity.this instanceof WodeActivity)) {
					MyBaseActivity.this.finish();
					return;
				}
			}
		}
	}

}
