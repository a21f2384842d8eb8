/*
 * Shows a friend verification screen with a message field, a back button and a send button, and
 * both buttons close the activity. getArrItems posts a getProdEvaluateList request through the
 * base activity with a fixed SuppId and the current user's UserId and Token. HandlerCallBack takes
 * that reply code and does nothing further with the data.
 */
package com.ralladex.qianmaila.find;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.loopj.android.http.RequestParams;

/**
 * @Description 添加好友验证
 */
public class FriendVerifyActivity extends MyBaseActivity {
	/**
	 * Looked up in initView, so it stays null until onCreate has run.
	 */
	EditText etContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_verify);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
    protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void initView() {
		findViewById(R.id.ivTopBack).setOnClickListener(this);
		// Both buttons use this activity as their listener, so onClick tells them apart by view
		// id.
		findViewById(R.id.btnSend).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTopTitle)).setText("朋友验证");
		etContent = (EditText) findViewById(R.id.etContent);
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.ivTopBack://返回按钮
				finish();
				break;
			case R.id.btnSend://发送
				finish();
				break;
		}
	}

	/**请求列表数据*/
	private void getArrItems() {
		// Request code getProdEvaluateList is how HandlerCallBack recognises the reply. SuppId is a fixed value.
		RequestParams params = new RequestParams();
		params.put("SuppId", 90);
		// UserId and Token come from UtilsMe for this context and are sent with every request.
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		postMap(MyHttpConnection.getProdEvaluateList, "userAPI/getProdEvaluateList", params);
	}

	/**接口数据回调*/
	@Override
	protected void HandlerCallBack(int nVector, JSONObject jsContentObj) {

		// A getProdEvaluateList reply is received and nothing is done with it. Other codes fall through
		// untouched.
		switch (nVector) {
			case MyHttpConnection.getProdEvaluateList:

				break;
		}
	}

}
