/*
 * Dialog with no title bar and a transparent window that shows a title and a ￥ amount above a
 * GridPasswordView. Cancel only dismisses, leaving isOK false. Confirm needs at least six
 * characters, then stores them in PayPass, sets isOK and dismisses, so code running after
 * dismissal can tell the two outcomes apart.
 */
package com.ralladex.qianmaila.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.jungly.gridpasswordview.GridPasswordView;
import com.ralladex.qianmaila.R;

/**
 * Asks for the 6-digit pay password before money leaves the wallet. Callers read isOK and PayPass
 * after it is dismissed.
 */
public class DlgPayPass extends Dialog {
	String m_strTitle = "";
	String m_strMoney = "";
	public boolean isOK = false;
	public String PayPass = "";
	Context mContext;

	public DlgPayPass(Context context, String strTitle, String strMoney) {
		super(context);
		mContext = context;
		if (strTitle != null)
			m_strTitle = strTitle;
		if (strMoney != null)
			m_strMoney = strMoney;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, otherwise Android throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dlg_pay_pass);

		// An empty title keeps the layout's own text.
		if (!m_strTitle.equals(""))
			((TextView) findViewById(R.id.tvTitle)).setText(m_strTitle);
		((TextView) findViewById(R.id.tvMoney)).setText("￥" + m_strMoney);

		final GridPasswordView gpvPayPass = (GridPasswordView) findViewById(R.id.gpvPayPass);
		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Short input shows a toast and leaves the dialog open with isOK unchanged.
				if (gpvPayPass.getPassWord().length() < 6) {
					Toast.makeText(mContext, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
					return;
				}
				PayPass = gpvPayPass.getPassWord();
				isOK = true;
				dismiss();
			}
		});
	}
}
