package com.ralladex.qianmaila.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralladex.qianmaila.R;

/**
 * Shows a shop's location. No map SDK is part of the app, so the address and the coordinates it is
 * given are shown as text.
 */
public class MapActivity extends MyBaseActivity {
	public static final int CALL_VIEW = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		findViewById(R.id.ivTopBack).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTopTitle)).setText("商家位置");
		((TextView) findViewById(R.id.tvAddress)).setText(getIntent().getStringExtra("address"));
		((TextView) findViewById(R.id.tvDetailAddress)).setText(getIntent().getStringExtra("detailAddress"));
		((TextView) findViewById(R.id.tvLatLng)).setText("经度 " + getIntent().getStringExtra("lgt") + "  纬度 " + getIntent().getStringExtra("lat"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTopBack) {
			finish();
		}
	}
}
