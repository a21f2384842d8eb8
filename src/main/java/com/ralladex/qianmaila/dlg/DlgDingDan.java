/*
 * Shows a confirm/cancel prompt tied to an order id, reusing the dlg_alert layout and keeping the
 * id in OrderId next to the result fields. Text is stored by the constructor and setButtonName and
 * applied in onCreate, so button names must be set before the dialog is first shown. Empty strings
 * keep the layout's own text. Confirm gives isOK true and selState 1, cancel gives false and -1,
 * and back dismisses and leaves both as they were. There is no type switch, so both buttons stay
 * as the layout defines them.
 */
package com.ralladex.qianmaila.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralladex.qianmaila.R;

public class DlgDingDan extends Dialog {
	String m_strTitle = "";
	String m_strContent = "";
	String m_strButtonCancel = "";
	String m_strButtonConfirm = "";
	/**
	 * A null order id leaves this empty.
	 */
	public String OrderId = "";
	public boolean isOK = false;
	public int selState = 0;
	Context mContext;

	public DlgDingDan(Context context, String strTitle, String strContent, String oId) {
		super(context);
		mContext = context;
		if (strTitle != null)
			m_strTitle = strTitle;
		if (oId != null)
			OrderId = oId;
		if (strContent != null)
			m_strContent = strContent;
	}
	
	public void setButtonName(String strCancel, String strConfirm) {
		if (strCancel != null)
			m_strButtonCancel = strCancel;
		if (strConfirm != null)
			m_strButtonConfirm = strConfirm;
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dlg_alert);
		
		// set title
		if (!m_strTitle.equals(""))
			((TextView) findViewById(R.id.tvTitle)).setText(m_strTitle);
		// set alert content
		((TextView) findViewById(R.id.tvContent)).setText(m_strContent);
		
		if (!m_strButtonCancel.equals(""))
			((Button) findViewById(R.id.btnCancel)).setText(m_strButtonCancel);
		
		// set cancel button with click-event
		findViewById(R.id.btnCancel).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isOK = false;
						selState = -1;
						dismiss();
					}
				});
		
		if (!m_strButtonConfirm.equals("")) 
			((Button) findViewById(R.id.btnConfirm)).setText(m_strButtonConfirm);
		// set ok button with click-event
		findViewById(R.id.btnConfirm).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isOK = true;
						selState = 1;
						dismiss();
					}
				});
	}
	
	@Override 
	public void onBackPressed() {
		dismiss();
	}
}
