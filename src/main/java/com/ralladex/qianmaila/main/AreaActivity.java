/*
 * Lists the cities that DBUtil.readShiList returns for "0" and hands the tapped one back to the
 * caller as CityId and CityName. Each row shows a city's areaName. The tapped position indexes
 * straight back into arrCity, so the two lists must stay in the same order.
 */
package com.ralladex.qianmaila.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.data.ChengshiInfo;
import com.ralladex.qianmaila.db.DBUtil;

import java.util.ArrayList;

// 城市选择: 城市来自本地地区表 (直辖市等 + 各省的城市), 返回 CityId、CityName
public class AreaActivity extends MyBaseActivity {

	ArrayList<ChengshiInfo> arrCity = new ArrayList<ChengshiInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_list);

		((TextView) findViewById(R.id.tvTopTitle)).setText("选择城市");
		findViewById(R.id.ivTopBack).setOnClickListener(this);

		// Replaces the empty initial list. Positions in names line up one-to-one with this list.
		arrCity = DBUtil.readShiList(mContext, "0");
		ArrayList<String> names = new ArrayList<String>();
		for (ChengshiInfo info : arrCity) {
			names.add(info.areaName);
		}
		ListView lvList = (ListView) findViewById(R.id.lvList);
		lvList.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChengshiInfo info = arrCity.get(position);
				Intent data = new Intent();
				// areaIdx is held as a string and converted with Utils.getIntFromString, so CityId
				// is returned as an int extra.
				data.putExtra("CityId", Utils.getIntFromString(info.areaIdx));
				data.putExtra("CityName", info.areaName);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTopBack) {
			// Closing from the back icon sets no result, so the caller receives RESULT_CANCELED
			// and no extras.
			finish();
		}
	}
}
