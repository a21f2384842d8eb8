/*
 * Shows a personal information screen with a title and a back button that closes it. getArrItems
 * posts a getProdEvaluateList request through the base activity with a fixed SuppId and the user's
 * UserId and Token. HandlerCallBack accepts that reply code and leaves the data unused.
 */
package com.ralladex.qianmaila.find;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.loopj.android.http.RequestParams;

/**
 * 个人信息
 */
public class GerenXinxiActivity extends MyBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geren_xinxi);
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
		// The activity is the click listener, so onClick matches the back button by its id.
		findViewById(R.id.ivTopBack).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTopTitle)).setText("个人信息");
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.ivTopBack://返回按钮
				finish();
				break;
		}
	}

	/**请求列表数据*/
	private void getArrItems() {
		// Request code getProdEvaluateList routes the reply to HandlerCallBack. SuppId is a fixed value.
		RequestParams params = new RequestParams();
		params.put("SuppId", 90);
		// UserId and Token are read from UtilsMe for this context, and unlike the list screens no
		// page number is sent.
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		postMap(MyHttpConnection.getProdEvaluateList, "userAPI/getProdEvaluateList", params);
	}

	/**接口数据回调*/
	@Override
	protected void HandlerCallBack(int nVector, JSONObject jsContentObj) {

		// A getProdEvaluateList reply is received and nothing is done with it.
		switch (nVector) {
			case MyHttpConnection.getProdEvaluateList:

				break;
		}
	}

}
