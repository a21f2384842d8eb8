/*
 * Builds a payment dialog from a layout and keeps the chosen pay method as an index into rbIds. On
 * confirm it either opens the WeChat QR screen for orderNum or posts all constructor values to
 * userAPI/createPayOrder through postMap. The reply comes back through HandlerCallBack, keyed by
 * MyHttpConnection.createPayOrder, which marks success and closes the dialog.
 */
package com.ralladex.qianmaila.dlg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseDlg;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.my.MyWeixinErweimaActivity;
import com.loopj.android.http.RequestParams;

/**
 * Payment sheet: shows the amount, lets the user pick the method (same order as
 * MyDlgOrderZhifu) and sends the payment, or for WeChat opens the order's pay QR code. isOK is set
 * only when the server reports it paid.
 */
public class MyDlgZhifu extends MyBaseDlg {

	// 0 账号金额, 1 支付宝, 2 微信, 3 买啦豆支付
	int[] rbIds = new int[] {R.id.rbPay0, R.id.rbPay1, R.id.rbPay2, R.id.rbPay3};

	/**
	 * Index 0..3 into rbIds; it is public so a caller can read the final choice after the dialog
	 * closes.
	 */
	public int payMethod = 0;
	String orderNum = "", money = "", suppId = "0", payReason = "";
	boolean onlyB2C = false;
	int type = 0;
	Context context;

	/**
	 * Supplier payment form: sets suppId and payReason and leaves onlyB2C false.
	 */
	public MyDlgZhifu(Context context, int theme, int pMethod, String orderNum, String money, String suppId, String payReason, int type) {
		super(context, theme);
		this.context = context;
		this.payMethod = pMethod;
		this.orderNum = orderNum;
		this.money = money;
		this.suppId = suppId;
		this.payReason = payReason;
		this.type = type;
	}

	/**
	 * Order form: sets onlyB2C and leaves suppId "0" and payReason empty, which are still posted.
	 */
	public MyDlgZhifu(Context context, int theme, int pMethod, String orderNum, String money, boolean onlyB2C, int type) {
		super(context, theme);
		this.context = context;
		this.payMethod = pMethod;
		this.orderNum = orderNum;
		this.money = money;
		this.onlyB2C = onlyB2C;
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dlg_zhifu);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		((TextView) findViewById(R.id.tvNeedMoney)).setText("￥" + money);
		RadioGroup rgPayMethod = (RadioGroup) findViewById(R.id.rgPayMethod);
		// A pMethod outside 0..3 throws ArrayIndexOutOfBoundsException here.
		rgPayMethod.check(rbIds[payMethod]);
		rgPayMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button id back to its index; an id not in rbIds leaves
				// payMethod unchanged.
				for (int i = 0; i < rbIds.length; i++) {
					if (rbIds[i] == checkedId) {
						payMethod = i;
					}
				}
			}
		});
		findViewById(R.id.ivClose).setOnClickListener(this);
		findViewById(R.id.btnConfirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivClose:
			dismiss();
			break;
		case R.id.btnConfirm:
			// The WeChat path posts nothing, so isOK stays false for it.
			if (payMethod == 2) {
				// 微信: the order's WeChat pay QR code, to scan and pay in WeChat
				context.startActivity(new Intent(context, MyWeixinErweimaActivity.class).putExtra("PayOrderSrl", orderNum));
				dismiss();
				break;
			}
			// Shown before posting so the wait stays visible until the reply arrives.
			showWaitingView();
			RequestParams params = new RequestParams();
			params.put("UserId", UtilsMe.getUid(context));
			params.put("Token", UtilsMe.getAuth(context));
			params.put("OrderNum", orderNum);
			params.put("Money", money);
			params.put("SuppId", suppId);
			params.put("PayReason", payReason);
			params.put("Type", type);
			params.put("PayMethod", payMethod);
			// The flag goes out as the string "1" or "0", while Type and PayMethod go as numbers.
			params.put("OnlyB2C", onlyB2C ? "1" : "0");
			postMap(MyHttpConnection.createPayOrder, "userAPI/createPayOrder", params);
			break;
		}
	}

	@Override
	protected void HandlerCallBack(int flag, JSONObject jsContentObj) {
		// Any other flag is ignored here.
		if (flag == MyHttpConnection.createPayOrder) {
			showToast("支付成功");
			// Set before dismiss so the callers' dismiss listeners see it.
			isOK = true;
			dismiss();
		}
	}
}
