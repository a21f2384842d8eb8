/*
 * Shows a welcome image once and then opens the main tab screen. When the stored welcome flag is
 * set, it goes to the main screen at once. Otherwise it requests the image, displays it, sets the
 * flag and moves on after two seconds.
 */
package com.ralladex.qianmaila.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.WelcomeInfo;
import com.ralladex.qianmaila.main.MainTabActivity;
import com.loopj.android.http.RequestParams;

public class WelcomeActivity extends MyBaseActivity {

	@BindView(R.id.ivBack)
	ImageView ivBack;
	
	public WelcomeInfo welcomeInfo = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ButterKnife.bind(this);
		if (UtilsMe.getWelcomeTongguo(this)) {
			goMain();
		} else {
			call_api_welcome();
		}
	}

	private void goMain() {
		startActivity(new Intent(this, MainTabActivity.class));
		finish();
	}

	@Override
	public void onClick(View arg0) {
		
	}

	
	private void call_api_welcome() {
		RequestParams parms = new RequestParams();
		parms.put("type", 1);

		postMap(MyHttpConnection.getWelcomeImage, "genaralAPI/getWelcomeImage", parms);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch (type) {
		case MyHttpConnection.getWelcomeImage:
			try {
				// Image errors are caught here, so the flag is still set and the main screen still
				// opens.
				welcomeInfo = new WelcomeInfo(jsContentObj.getJSONObject("info"));
				showImageByLoader(UtilsMe.getImgUrl(welcomeInfo.image1), ivBack, optionSplash, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			UtilsMe.setWelcomeTongGuo(mContext);
			// Waits 2000 ms on the image view's queue so the image stays visible before the screen
			// changes.
			ivBack.postDelayed(new Runnable() {
				@Override
				public void run() {
					goMain();
				}
			}, 2000);
			break;
		default:
			break;
		}
	}

	/**
	 * HandlerDone goes straight to the main screen, with no delay and without setting the welcome
	 * flag.
	 */
	@Override
	protected void HandlerDone(int type, String result) {
		goMain();
	}
}
