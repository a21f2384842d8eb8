/*
 * Lets the user pick one bank from a wheel and hands the choice back through public fields.
 * mBankListInfo must be filled before the dialog is first shown, because onCreate builds the
 * wheel's names from it once, in list order. So wheel position i maps to list entry i. On OK the
 * selected entry's Id, BankName and BankImage are copied out and isOK is set true. Cancel sets
 * isOK false and dismisses, and back only dismisses.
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
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.BankListInfo;

import java.util.ArrayList;

import widget.OnWheelChangedListener;
import widget.OnWheelScrollListener;
import widget.WheelView;
import widget.adapters.ArrayWheelAdapter;

/**
 * 获取银行列表对话框
 */
public class DlgBankList extends Dialog implements OnClickListener, 
											OnWheelChangedListener {
	private Context context;
	private WheelView mViewBank;
	public ArrayList<BankListInfo> mBankListInfo = new ArrayList<BankListInfo>();

	public boolean isOK = false;
	public String mBankId = "";
	public String mBankName = "";
	public String mBankImg = "";
	
	public DlgBankList(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dlg_banklist);
		
		initViews();
		
		updateBankDatas();
	}
	
	private void initViews() {
		LinearLayout liFrame = (LinearLayout) findViewById(R.id.liFrame);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) liFrame.getLayoutParams();
		// The frame is stretched to the full screen width reported by UtilsMe.
		param.width = (int) ((float) UtilsMe.getScreenW(context));
		liFrame.setLayoutParams(param);
		
		mViewBank = (WheelView) findViewById(R.id.idBank);
		mViewBank.setCyclic(false);
        // Five rows are visible, and scrolling stops at the ends instead of wrapping.
        mViewBank.setVisibleItems(5);
        
        // 注册滑动屏幕回调
        mViewBank.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				if (wheel.getCurrentItem() >= 0 && mBankListInfo != null && 
						mBankListInfo.size() > wheel.getCurrentItem()) {
					
				}
			}
		});
        
        // Button OK click event
        findViewById(R.id.btnOk).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int id = mViewBank.getCurrentItem();
						// The bounds check keeps an empty list or an out-of-range position from
						// throwing. In that case the three fields keep their previous values,
						// initially empty, while isOK is still set true.
						if (mBankListInfo != null && mBankListInfo.size() > id && id >= 0) {
							mBankId = mBankListInfo.get(id).Id;
							mBankName = mBankListInfo.get(id).BankName;
							mBankImg = mBankListInfo.get(id).BankImage;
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
	 * 更新所有所属银行
	 */
	private void updateBankDatas() {
		try {
			try {
				if (mBankListInfo != null && mBankListInfo.size() > 0) {
					String[] mBankNames = new String[mBankListInfo.size()];
					for (int i=0; i<mBankListInfo.size(); i++) {
						mBankNames[i] = mBankListInfo.get(i).BankName; 
					}
					mViewBank.setViewAdapter(new ArrayWheelAdapter<String>(context, mBankNames));
				} else {
					// 没有银行列表
					mViewBank.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[1]));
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

	// 状态改变
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
	}
}
