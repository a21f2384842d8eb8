/*
 * Shows a two-button alert from the dlg_alert layout and records which button closed it in public
 * fields that can be read after dismissal. The constructors and setButtonName only store strings.
 * onCreate runs when the dialog is first shown and copies them into the views, so setButtonName
 * must be called before show. An empty string leaves the layout's own text in place. Confirm sets
 * isOK true and selState 1, and cancel sets isOK false and selState -1. The back key dismisses
 * without touching either, so selState stays at 0.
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

public class DlgAlert extends Dialog {
	String m_strTitle = "";
	String m_strContent = "";
	String m_strButtonCancel = "";
	String m_strButtonConfirm = "";
	/**
	 * Type 1 hides the cancel button and forces the title visible; any other value keeps the
	 * layout as inflated.
	 */
	int nType = 0;
	public boolean isOK = false;
	public int selState = 0;
	Context mContext;

	public DlgAlert(Context context, String strTitle, String strContent) {
		super(context);
		mContext = context;
		if (strTitle != null)
			m_strTitle = strTitle;
		if (strContent != null)
			m_strContent = strContent;
	}

	public DlgAlert(Context context, String strTitle, String strContent,
			int type) {
		super(context);
		mContext = context;
		if (strTitle != null)
			m_strTitle = strTitle;
		if (strContent != null)
			m_strContent = strContent;
		nType = type;
	}
	
	public DlgAlert(Context context, String strTitle, String strContent,
			int type, String strCancel, String strOk) {
		super(context);
		mContext = context;
		if (strTitle != null)
			m_strTitle = strTitle;
		if (strContent != null)
			m_strContent = strContent;
		if (strCancel != null)
			m_strButtonCancel = strCancel;
		if (strOk != null)
			m_strButtonConfirm = strOk;
		nType = type;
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
		// This must come before setContentView, because Android rejects window features requested
		// after content is set. The zero ColorDrawable makes the window background transparent, so
		// only the layout's own drawing shows.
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
		
		if (nType == 1) {
			findViewById(R.id.btnCancel).setVisibility(View.GONE);
			findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
		}
	}
	
	@Override 
	public void onBackPressed() {
		dismiss();
	}
}
