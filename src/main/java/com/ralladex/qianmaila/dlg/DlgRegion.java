/*
 * Drives three linked wheels for province, city and district, each filled from
 * DBUtil.readChengShiList with the parent's areaIdx as the key, starting from "0" for the province
 * list. The shared areaCode field carries the key down the chain: updateProvinceDatas sets it to
 * the first province and calls updateCities, which sets it to the first city and calls
 * updateAreas. Finishing a scroll on the province wheel reruns the city and district steps;
 * finishing one on the city wheel reruns only the district step. OK copies the name and id of each
 * wheel's current row into the public fields; cancel and back leave them as they are.
 */
package com.ralladex.qianmaila.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.ChengshiInfo;
import com.ralladex.qianmaila.db.DBUtil;

import java.util.ArrayList;

import widget.OnWheelChangedListener;
import widget.OnWheelScrollListener;
import widget.WheelView;
import widget.adapters.ArrayWheelAdapter;

/**
 * 选择地址信息Dialog
 */
public class DlgRegion extends Dialog implements OnClickListener, 
											OnWheelChangedListener {
	private Context context;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private ArrayList<ChengshiInfo> mProvinceDatas, mCitisDatas, 
									mDistrictDatas;
	/**
	 * This is the parent key for the next readChengShiList query, and "0" means the top level. If
	 * Utils.getIntFromString does not turn the value into a positive number, the city and district
	 * steps show a blank wheel.
	 */
	private String areaCode = "";
	public boolean isOK = false;
	public String mProvinceId = "";
	public String mProvinceName = "";
	public String mCityId = "";
	public String mCityName = "";
	public String mDistrictId = "";
	public String mDistrictName = "";
	
	public DlgRegion(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dlg_region);
		
		initViews();
		
		updateProvinceDatas();
	}
	
	private void initViews() {
		LinearLayout liFrame = (LinearLayout) findViewById(R.id.liFrame);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) liFrame.getLayoutParams();
		param.width = (int) ((float) UtilsMe.getScreenW(context));
		liFrame.setLayoutParams(param);
		
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewProvince.setCyclic(false);
        mViewProvince.setVisibleItems(5);
        
        // 注册滑动屏幕回调
        mViewProvince.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				if (wheel.getCurrentItem() >= 0 && mProvinceDatas != null && 
						mProvinceDatas.size() > wheel.getCurrentItem()) {
					// Only the province's own key is set here; updateCities then replaces it with
					// its first city's key before updateAreas runs.
					areaCode = mProvinceDatas.get(wheel.getCurrentItem()).areaIdx;
					updateCities();
				}
			}
		});
        
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewCity.setCyclic(false);
        mViewCity.setVisibleItems(5);
        
        // 注册滑动屏幕回调
        mViewCity.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				if (wheel.getCurrentItem() >= 0 && mCitisDatas != null && 
						mCitisDatas.size() > wheel.getCurrentItem()) {
					// Scrolling the city wheel moves the key to that city, so only the district
					// wheel is reloaded.
					areaCode = mCitisDatas.get(wheel.getCurrentItem()).areaIdx;
					updateAreas();
				}
			}
		});
        
        mViewDistrict = (WheelView) findViewById(R.id.id_district);
        mViewDistrict.setCyclic(false);
        mViewDistrict.setVisibleItems(5);
        
        // Button OK click event
        findViewById(R.id.btnOk).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each wheel is checked separately. A wheel with no data leaves its two
						// fields at their previous values, initially empty, while the other fields
						// are still filled and isOK becomes true.
						int id = mViewProvince.getCurrentItem();
						if (mProvinceDatas != null && mProvinceDatas.size() > id && id >= 0) {
							mProvinceName = mProvinceDatas.get(id).areaName;
							mProvinceId = mProvinceDatas.get(id).areaIdx;
						}
						id = mViewCity.getCurrentItem();
						if (mCitisDatas != null && mCitisDatas.size() > id && id >= 0) {
							mCityName = mCitisDatas.get(id).areaName;
							mCityId = mCitisDatas.get(id).areaIdx;
						}
						id = mViewDistrict.getCurrentItem();
						if (mDistrictDatas != null && mDistrictDatas.size() > id && id >= 0) {
							mDistrictName = mDistrictDatas.get(id).areaName;
							mDistrictId = mDistrictDatas.get(id).areaIdx;
						}
						isOK = true;
						dismiss();
					}
				});
		
		// Button Cancel click event
		findViewById(R.id.btnCancel).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isOK = false;
						dismiss();
					}
				});
	}
	
	/**
	 * 更新所有省份
	 */
	private void updateProvinceDatas() {
		try {
			try {
				areaCode = "0";
				if (mProvinceDatas == null) {
					mProvinceDatas = new ArrayList<ChengshiInfo>();
				} else {
					mProvinceDatas.clear();
				}
				
				mProvinceDatas = DBUtil.readChengShiList(context, areaCode);
				if (mProvinceDatas != null && mProvinceDatas.size() > 0) {
					String[] mProvinceDataNames = new String[mProvinceDatas.size()];
					for (int i=0; i<mProvinceDatas.size(); i++) {
						if (i == 0)
							areaCode = mProvinceDatas.get(i).areaIdx;
						mProvinceDataNames[i] = mProvinceDatas.get(i).areaName; 
					}
					mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, mProvinceDataNames));
				} else {
					// With no provinces, areaCode stays "0". The positivity check in updateCities
					// then gives an empty city wheel and, in turn, an empty district wheel.
					areaCode = "0";
					// 没有省份列表
					mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[1]));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			throw e;
		}
		// This runs after the catch blocks, so the city and district wheels are refreshed even
		// when the province read threw and the error was only logged.
		updateCities();
	}
	
	/**
	 * 更新所有该省的城市
	 */
	private void updateCities() {
		try {
			try {
				if (mCitisDatas == null) {
					mCitisDatas = new ArrayList<ChengshiInfo>();
				} else {
					mCitisDatas.clear();
				}
				
				mCitisDatas = DBUtil.readChengShiList(context, areaCode);
				// The positivity test stops a parent key of "0" from reloading the top-level list
				// into the city wheel.
				if (mCitisDatas != null && mCitisDatas.size() > 0 && Utils.getIntFromString(areaCode) > 0) {
					String[] mCitisDataNames = new String[mCitisDatas.size()];
					for (int i=0; i<mCitisDatas.size(); i++) {
						if (i == 0) 
							areaCode = mCitisDatas.get(i).areaIdx;
						mCitisDataNames[i] = mCitisDatas.get(i).areaName; 
					}
					mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, mCitisDataNames));
				} else {
					// Resetting the key to "0" makes the following updateAreas also fall into its
					// blank branch.
					areaCode = "0";
					// 没有城市列表
					String[] ss = {""};
					mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, ss));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			throw e;
		}
		
		// 获取城市里面所有的地区
		updateAreas();
	}
	
	/**
	 * 更新所有该城市的地区
	 */
	private void updateAreas() {
		try {
			try {
				if (mDistrictDatas == null) {
					mDistrictDatas = new ArrayList<ChengshiInfo>();
				} else {
					mDistrictDatas.clear();
				}
				
				mDistrictDatas = DBUtil.readChengShiList(context, areaCode);
				if (mDistrictDatas != null && mDistrictDatas.size() > 0 && Utils.getIntFromString(areaCode) > 0) {
					String[] mDistrictDataNames = new String[mDistrictDatas.size()];
					for (int i=0; i<mDistrictDatas.size(); i++) {
						if (i == 0) 
							areaCode = mDistrictDatas.get(i).areaIdx;
						mDistrictDataNames[i] = mDistrictDatas.get(i).areaName; 
					}
					mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, mDistrictDataNames));
				} else {
					areaCode = "0";
					// Nulling the list makes the OK handler skip the district, leaving mDistrictId
					// and mDistrictName unchanged.
					mDistrictDatas = null;
					// 没有地区列表
					String[] ss = {""};
					mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, ss));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			throw e;
		}
	}
	
	@Override 
	public void onBackPressed() {
		dismiss();
	}
	
	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}
}
