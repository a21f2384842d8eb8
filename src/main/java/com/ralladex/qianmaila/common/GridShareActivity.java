/*
 * Translucent bottom panel offering to share to WeChat, WeChat Moments or QQ through ShareSDK's
 * OnekeyShare. onCreate reads the text, image and link extras. On first focus,
 * onWindowFocusChanged moves the panel down and plays ExpandDownAnimation on it. A tap on a button
 * or on rlAll plays the animation again through hidePane. When it ends, button_handler either
 * finishes or opens the share dialog for platforms[code]. The handler also sets force_close, so
 * the next onResume finishes the activity 300 ms later.
 */
package com.ralladex.qianmaila.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.ui.ExpandDownAnimation;

import java.util.HashMap;

public class GridShareActivity extends MyBaseActivity {

	public static int SHARE_NORMAL = 0;
	public static int SHARE_WEBVIEW = 1;

	/**
	 * The button codes also index platforms: 0 is Wechat, 1 is WechatMoments and 2 is QQ. The
	 * cancel code 200 never reaches the array.
	 */
	public static int BUTTON_CANCEL = 200;
	public static int BUTTON_WEIXIN = 0;
	public static int BUTTON_WEIXINTUAN = 1;
	public static int BUTTON_QQ = 2;

	LinearLayout pushLayout = null;

	int shareType = 0;
	boolean bFlag = false;
	String title = "";
	String content = "";
	String imageURL = "";
	String shareIdx = "";
	String linkURL = "";
	String fileIdx = "";
	String localImgPath = "";
	int call_type = SHARE_NORMAL;

	String[] platforms = { Wechat.NAME, WechatMoments.NAME, QQ.NAME };
	/**
	 * Set once a choice is handled, so returning to this activity closes it.
	 */
	boolean force_close = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.grid_share_layout);

		Intent it = getIntent();

		title = it.getStringExtra("title");
		title = title == null ? "" : title;

		content = it.getStringExtra("content");
		content = content == null ? "" : content;

		imageURL = it.getStringExtra("imageURL");
		imageURL = imageURL == null ? "" : imageURL;

		localImgPath = it.getStringExtra("localImgPath");
		localImgPath = localImgPath == null ? "" : localImgPath;

		// Unlike the other strings, shareIdx and fileIdx stay null when their extras are absent.
		shareIdx = it.getStringExtra("shareIdx");

		fileIdx = it.getStringExtra("fileIdx");

		linkURL = it.getStringExtra("linkURL");
		linkURL = linkURL == null ? "" : linkURL;

		call_type = it.getIntExtra("call_type", SHARE_NORMAL);

		// The root layout shares the click listener, so a tap outside the buttons falls to the
		// default branch and cancels.
		this.findViewById(R.id.rlAll).setOnClickListener(this);
		Button btn = (Button) findViewById(R.id.btnWeixin);
		btn.setOnClickListener(this);

		Button btn1 = (Button) findViewById(R.id.btnWeixintuan);
		btn1.setOnClickListener(this);
		Button btn2 = (Button) findViewById(R.id.btnQQ);
		btn2.setOnClickListener(this);

		pushLayout = (LinearLayout) findViewById(R.id.pushLayout);

		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// bFlag limits this to the first focus gain, so later focus changes, such as returning
		// from the share dialog, do not replay the opening animation.
		if (!bFlag) {
			bFlag = true;

			((RelativeLayout.LayoutParams) pushLayout.getLayoutParams()).bottomMargin = pushLayout.getHeight() * -1;

			pushLayout.setVisibility(View.GONE);

			ExpandDownAnimation expandAni = new ExpandDownAnimation(pushLayout, 300);
			pushLayout.startAnimation(expandAni);
		}

	}

	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		super.onApplyThemeResource(theme, resid, first);
		// Applied on top of the declared theme, so the activity always shows translucent and
		// without a title bar.
		theme.applyStyle(android.R.style.Theme_Translucent_NoTitleBar, true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnWeixin:
			hidePane(BUTTON_WEIXIN);
			break;
		case R.id.btnWeixintuan:
			hidePane(BUTTON_WEIXINTUAN);
			break;
		case R.id.btnQQ:
			hidePane(BUTTON_QQ);
			break;
			// Any other clicked view, including rlAll, is treated as cancel.
			default:
				hidePane(BUTTON_CANCEL);
				break;
		}
	}
	
	 private void showShare(Context context, boolean silent, String platform, String title, String text, String url, String image_url) { 
	        final OnekeyShare oks = new OnekeyShare();  
	        oks.setSilent(silent);  
	        // A null platform leaves setPlatform uncalled. The handler always passes one of the
	        // three names with silent set to true.
	        if (platform != null) {  
	            oks.setPlatform(platform);  
	        }  
	        // 令编辑页面显示为Dialog模式  
	        oks.setTheme(OnekeyShareTheme.CLASSIC);  
	        oks.setDialogMode();  
	        
	        oks.disableSSOWhenAuthorize();
	        // title标题
	        oks.setTitle(title);
	        // titleUrl是标题的网络链接
	        oks.setTitleUrl(url);
	        // text是分享文本
	        oks.setText(text);
	        
	        oks.setImageUrl(image_url); 
	        // url是分享的链接
	    	oks.setUrl(url);
	        
	        oks.setComment(title);  
	        // site是分享此内容的网站名称  
	        oks.setSite(context.getString(R.string.app_name));  
	        // siteUrl是分享此内容的网站地址  
	        oks.setSiteUrl(url);  

	    	// Results of the share go to shareLst, which only shows a toast for error, completion
	    	// or cancel.
	    	oks.setCallback(shareLst);
	    	// 自定义分享列表项的logo和点击事件
	    	Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(),
	    	R.drawable.ic_launcher);
	    	String label = "ShareSDK";
	    	View.OnClickListener listener = new View.OnClickListener() {
		    	public void onClick(View v) {
		    	}
	    	};
	    	oks.setCustomerLogo(enableLogo, label, listener);
	        oks.setVenueName("ShareSDK");  
	        oks.setVenueDescription("This is a beautiful place!");  
	        
	        oks.show(context);  
	    } 
	
	PlatformActionListener shareLst = new PlatformActionListener() {
    
    	@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
    		Log.d("shareSDk", String.valueOf(arg1));
			showToast("分享失败！");
			
		}
		
		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			showToast("分享成功！");


		}
		
		@Override
		public void onCancel(Platform arg0, int arg1) {
			showToast("分享取消！");


		}
	};
	
	 private Handler button_handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Runs on the main thread after the closing animation ends. For example, btnQQ
				// sends code 2, which selects platforms[2], QQ.NAME. Any code other than 0, 1, 2
				// or 200 would throw ArrayIndexOutOfBoundsException.
				Bundle b = msg.getData(); //得到Bundle对像，使用getxxx方法得得内容。
				int shareType = b.getInt("type");
				GridShareActivity.this.shareType = shareType;
				GridShareActivity.this.force_close = true;
				if(shareType == BUTTON_CANCEL){
					
					GridShareActivity.this.finish();
				}else{
					GridShareActivity.this.shareType = shareType;
					showShare(mContext, true, platforms[GridShareActivity.this.shareType], title, content, linkURL, imageURL);
				}
				
			}
			
		};
	
	/**
	 * Wraps the button code in a Bundle under "type" so the handler can read it back.
	 */
	private void gotoHandler(int type) {
		Message msg = button_handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("type", type);
		msg.setData(b);
		button_handler.sendMessage(msg);


	}
	
	protected void hidePane(final int type) {
		
		ExpandDownAnimation expandAni = new ExpandDownAnimation(pushLayout, 300);
		expandAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The action waits for the animation to end, so the panel finishes moving before
				// the dialog opens or the activity closes.
				gotoHandler(type);

			}
		});
		pushLayout.startAnimation(expandAni);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK closes the activity.
		if (resultCode != Activity.RESULT_OK) {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		// force_close is set only after a choice was handled, so the first resume after onCreate
		// skips this.
		if(GridShareActivity.this.force_close){
			 
			 Handler handler = new Handler();
			 handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The flag is checked again and cleared inside the runnable, so if onResume
					// queues several runnables, only the first one calls finish.
					if(GridShareActivity.this.mContext != null && GridShareActivity.this.force_close){
						GridShareActivity.this.force_close = false;
						finish();
					}
				
				}
			}, 300);
			
		
		}
		
		
		
		super.onResume();
	}


}
