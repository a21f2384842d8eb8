/*
 * A screen with a title and a count line that is refreshed from UtilsMe.getXitongXiaoxiCnt every
 * time the screen resumes.
 */
package com.ralladex.qianmaila.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.UtilsMe;

// 「消息」tab: 系统消息条数
public class XiaoxiActivity extends MyBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoxi);

		// The back icon is hidden, so the toolbar offers no way to close this screen.
		findViewById(R.id.ivTopBack).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tvTopTitle)).setText("消息");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read in onResume so the count is current each time the screen comes back. A count of 0
		// or less shows the no-messages text, and 3 shows "3条新消息".
		int cnt = UtilsMe.getXitongXiaoxiCnt(mContext);
		((TextView) findViewById(R.id.tvXitongCnt)).setText(cnt > 0 ? cnt + "条新消息" : "暂无新消息");
	}

	@Override
	public void onClick(View view) {
	}
}
