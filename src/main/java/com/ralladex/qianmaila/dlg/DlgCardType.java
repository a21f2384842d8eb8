/*
 * Offers a choice between two card types, 储蓄卡 (savings card) and 储蓄卡's counterpart 信用卡 (credit
 * card), shown as two tappable rows that each have a check image. The pick is reported through
 * payMethod, cardType and isOK. Each creation starts with the first row checked, payMethod 0 and
 * cardType set to the savings label. Tapping a row clears both checks, checks that row and updates
 * payMethod and cardType together. OK sets isOK and dismisses; cancel clears it.
 */
package com.ralladex.qianmaila.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.UtilsMe;

/**
 * 选择付款方式对话框
 */
public class DlgCardType extends Dialog implements OnClickListener {
	private Context context;
	LinearLayout liFrame;
	Button btnCacel, btnOk;
	
	LinearLayout liCardType1, liCardType2;
	LinearLayout liSelect;
	
	ImageView ivCheck1, ivCheck2;
	public boolean isOK = false;
	public int payMethod = 0;	// 付款方式（默认第一个：储蓄卡，0-储蓄卡；1-信用卡)
	public String cardType;
	
	public DlgCardType(Context context, int theme, int pMethod) {
		super(context, theme);
		this.context = context;
		payMethod = pMethod;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dlg_cardtype);
		
		initViews();
	}
	
	private void initViews() {
		liSelect = (LinearLayout) findViewById(R.id.liSelect);
		liCardType1 = (LinearLayout) findViewById(R.id.liCardType1);
		liCardType2 = (LinearLayout) findViewById(R.id.liCardType2);
		ivCheck1 = (ImageView) findViewById(R.id.ivCheck1);
		ivCheck2 = (ImageView) findViewById(R.id.ivCheck2);
		btnCacel = (Button) findViewById(R.id.btnCancel);
		btnOk = (Button) findViewById(R.id.btnOk);
		liFrame = (LinearLayout) findViewById(R.id.liFrame);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) liFrame.getLayoutParams();
		param.width = (int) ((float) UtilsMe.getScreenW(context));
		// Height is 35% of the screen height, so a 1920-pixel screen gives a 672-pixel frame; the
		// cast truncates any fraction.
		param.height = (int) ((float) UtilsMe.getScreenH(context)*0.35);
		liFrame.setLayoutParams(param);
		
		clearCheckBox();
		setCheckBox(0);
		cardType = "储蓄卡";
		
		liCardType1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearCheckBox();
				setCheckBox(0);
				cardType = "储蓄卡";
			}
		});
		
		liCardType2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearCheckBox();
				setCheckBox(1);
				cardType = "信用卡";
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isOK = true;
				dismiss();
			}
		});
		
		btnCacel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isOK = false;
				dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {}
	
	/**
	 * Resource id 0 clears the image, so neither row appears checked until setCheckBox runs.
	 */
	private void clearCheckBox() {
		ivCheck1.setImageResource(0);
		ivCheck2.setImageResource(0);
	}
	
	/**
	 * Stores which as payMethod. Only 0 and 1 draw a check, so any other value changes payMethod
	 * and leaves both rows unchecked.
	 */
	private void setCheckBox(int which) {
		payMethod = which;
		if (which == 0) {
			ivCheck1.setImageResource(R.drawable.pay_yes);
		} else if (which == 1) {
			ivCheck2.setImageResource(R.drawable.pay_yes);
		}
	}
}
