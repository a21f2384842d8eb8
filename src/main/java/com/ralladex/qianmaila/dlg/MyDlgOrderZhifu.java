/*
 * A payment dialog that shows an amount and lets the user pick one of four payment methods by
 * index into strPayMethod. It toggles between two panels: liZhifuXiangqing shows the chosen
 * method's label and the amount, and liZhifuXuanzhe holds four rows, each with a check image.
 * Tapping a row calls clearCheckBox, then setCheckBox, which writes payMethod, and then
 * setPayMethod returns to the first panel. After the dialog closes, the caller reads isOK and
 * payMethod, and isOK is true only after btnConfirm.
 */
package com.ralladex.qianmaila.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.UtilsMe;

public class MyDlgOrderZhifu extends Dialog implements android.view.View.OnClickListener {

	LinearLayout	liZhifuXiangqing, liZhifuXuanzhe, liMailaZhufu, liWeixin, liZhifubao, liZhanghaoZhifu; 
	ImageView		ivCheck1, ivCheck2, ivCheck3, ivCheck4;
	TextView		tvPayMethod, tvNeedMoney;
	/**
	 * Index matches the row that sets it: 0 liZhanghaoZhifu, 1 liZhifubao, 2 liWeixin, 3
	 * liMailaZhufu.
	 */
	String[]		strPayMethod = new String[] {"账号金额", "支付宝", "微信", "买啦豆支付"};
	/**
	 * Must be 0 to 3, since any other value makes the label lookup in strPayMethod throw.
	 */
	public int		payMethod = 0;
	
	public String	payOrderNo = "";
	public String	payMoney = "";
	
	/**
	 * Starts false and only btnConfirm sets it true, so closing with ivClose leaves it false.
	 */
	public boolean	isOK = false;
	
	private Context context;
	
	/**
	 * This overload leaves payMoney as "", so the amount label shows only "￥".
	 */
	public MyDlgOrderZhifu(Context context, int theme, int pMethod) {
		super(context, theme);
		this.context = context;
		payMethod = pMethod;
	}
	
	public MyDlgOrderZhifu(Context context, int theme, int pMethod, String pOrderNo, String pMoney) {
		super(context, theme);
		this.context = context;
		
		payMethod = pMethod;
		payOrderNo = pOrderNo;
		payMoney = pMoney;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the inflated layout's own background show.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		setContentView(R.layout.activity_my_huiyuan_zhifu);

		initViews();
	}
		
	private void initViews() {
		liZhifuXiangqing = (LinearLayout) findViewById(R.id.liZhifuXiangqing); 
		liZhifuXuanzhe = (LinearLayout) findViewById(R.id.liZhifuXuanzhe);
		liMailaZhufu = (LinearLayout) findViewById(R.id.liMailaZhufu); 
		liWeixin = (LinearLayout) findViewById(R.id.liWeixin); 
		liZhifubao = (LinearLayout) findViewById(R.id.liZhifubao); 
		liZhanghaoZhifu = (LinearLayout) findViewById(R.id.liZhanghaoZhifu);
		ivCheck1 = (ImageView) findViewById(R.id.ivCheck1); 
		ivCheck2 = (ImageView) findViewById(R.id.ivCheck2); 
		ivCheck3 = (ImageView) findViewById(R.id.ivCheck3); 
		ivCheck4 = (ImageView) findViewById(R.id.ivCheck4);
		tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);
		tvNeedMoney = (TextView) findViewById(R.id.tvNeedMoney);
		tvNeedMoney.setText("￥" + payMoney);
		
		LinearLayout liFrame = (LinearLayout) findViewById(R.id.liFrame);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) liFrame.getLayoutParams();
		// Frame spans the full screen width and 40% of the height; for example, a 1920 px tall
		// screen gives 1920 * 0.4 = 768 px.
		param.width = (int) (float) UtilsMe.getScreenW(context);
		param.height = (int) (UtilsMe.getScreenH(context) * 0.4);
		liFrame.setLayoutParams(param);
		
		findViewById(R.id.ivClose).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				MyDlgOrderZhifu.this.dismiss();
			};
		});
		
		findViewById(R.id.ivBack).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				liZhifuXuanzhe.setVisibility(View.GONE);
				liZhifuXiangqing.setVisibility(View.VISIBLE);
				// payMethod changes only in setCheckBox, so going back shows the label of the last
				// stored choice.
				tvPayMethod.setText(strPayMethod[payMethod]);
			};
		});
		
		findViewById(R.id.liZhifuMethod).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				liZhifuXuanzhe.setVisibility(View.VISIBLE);
				liZhifuXiangqing.setVisibility(View.GONE);
				
				// Clearing first, then marking payMethod, leaves exactly one check image for a
				// value in 0..3.
				clearCheckBox();
				setCheckBox(payMethod);
			};
		});
		
		liZhanghaoZhifu.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				clearCheckBox();
				setCheckBox(0);
				setPayMethod();
			};
		});
		
		liZhifubao.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				clearCheckBox();
				setCheckBox(1);
				setPayMethod();
			};
		});		
		
		liWeixin.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				clearCheckBox();
				setCheckBox(2);
				setPayMethod();
			};
		});		
		
		liMailaZhufu.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				clearCheckBox();
				setCheckBox(3);
				setPayMethod();
			};
		});
		
		findViewById(R.id.btnConfirm).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// isOK is set before dismiss so anything reacting to the dismissal already sees
				// true.
				isOK = true;
				MyDlgOrderZhifu.this.dismiss();
			};
		});
	}
	
	private void setPayMethod() {
		liZhifuXuanzhe.setVisibility(View.GONE);
		liZhifuXiangqing.setVisibility(View.VISIBLE);
		tvPayMethod.setText(strPayMethod[payMethod]);
	}
	/**
	 * Satisfies the implemented interface; every view here is wired to its own anonymous listener
	 * instead.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	private void clearCheckBox() {
		// Resource id 0 makes ImageView show no drawable, which removes the mark.
		ivCheck1.setImageResource(0);
		ivCheck2.setImageResource(0);
		ivCheck3.setImageResource(0);
		ivCheck4.setImageResource(0);
	}
	
	/**
	 * payMethod is stored even outside 0..3, but then no image gets marked.
	 */
	private void setCheckBox(int nWhich) {
		payMethod = nWhich;
		
		if (nWhich == 0) {
			ivCheck1.setImageResource(R.drawable.pay_yes);
		}
		else if (nWhich == 1) {
			ivCheck2.setImageResource(R.drawable.pay_yes);
		}
		else if (nWhich == 2) {
			ivCheck3.setImageResource(R.drawable.pay_yes);
		}
		else if (nWhich == 3) {
			ivCheck4.setImageResource(R.drawable.pay_yes);
		}
	}
}
