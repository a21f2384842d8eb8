/*
 * A single-choice picker over a list of PurchaseListInfo, shown as one checkbox row per entry,
 * each labelled with its title, Jifen and remaining count. Tapping a checkbox unchecks the other
 * visible rows and stores the tapped entry in pi. btnConfirm sets isOK true, while btnCancel and
 * the back key close with isOK left false. The caller reads pi and isOK after dismissal.
 */
package com.ralladex.qianmaila.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.PurchaseListInfo;

import java.util.ArrayList;

public class SelectJiHuoQuan extends Dialog {
	private ListView				lv;

	/**
	 * Starts empty so getCount works with a null argument; a non-null list from the constructor
	 * replaces it by reference.
	 */
	private ArrayList<PurchaseListInfo>				mapLists = new ArrayList<PurchaseListInfo>();
	ListAdapter						adapter = null;
	/**
	 * Null until any checkbox is tapped, then the last tapped entry, even if that tap unchecked
	 * it.
	 */
	public PurchaseListInfo			pi = null;

	public String					OrderId = "";
	
	public boolean					isOK = false;
	public int						selState = 0;
	
	Context							mContext;
	
	public SelectJiHuoQuan(Context context, ArrayList<PurchaseListInfo> lists) {
		super(context);
		mContext = context;
		
		if (lists != null) {
			mapLists = lists;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The title feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		setContentView(R.layout.dlg_jihuoquan);

		initview();
		
		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				isOK = false;
				SelectJiHuoQuan.this.dismiss();
			}
		});
		
		findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				isOK = true;
				SelectJiHuoQuan.this.dismiss();
			}
		});
	}

	public void initview() {
		
		LinearLayout liFrame = (LinearLayout) findViewById(R.id.liFrame);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) liFrame.getLayoutParams();
		// Frame gets 90% of the screen width; for example, 1080 px gives 972 px.
		param.width = (int) ((float) UtilsMe.getScreenW(mContext) * 0.9f);
		liFrame.setLayoutParams(param);
		
		lv = (ListView) findViewById(R.id.lv_remain_item);
		
		setAdapter();
	}

	/**
	 * Creates the adapter once, and on later calls reattaches it and refreshes rows from mapLists.
	 */
	private void setAdapter() {

		if (adapter == null) {
			adapter = new ListAdapter();
			lv.setAdapter(adapter);
		} else {
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onBackPressed() {
		
		SelectJiHuoQuan.this.dismiss();
	}
	
	private class ListAdapter extends BaseAdapter {
		LayoutInflater mInflater;

		public ListAdapter() {
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return mapLists.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Inflates only when there is no recycled row; otherwise it reuses the holder stored
			// in the row's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_jihuoquan, null);
				holder = new ViewHolder();

				holder.liBtnFrame = (LinearLayout) convertView.findViewById(R.id.liBtnFrame);
				holder.rdCheck = (CheckBox) convertView.findViewById(R.id.rdCheck);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			PurchaseListInfo info = mapLists.get(position);

			// The click listener recovers this row's entry from the tag, so it never depends on
			// position.
			holder.rdCheck.setTag(info);
			holder.rdCheck.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// only one visible item stays checked
					for (int i = lv.getFirstVisiblePosition(); i <= lv.getLastVisiblePosition(); i++) {
						// getChildAt takes an index among visible children, so the adapter
						// position is offset by the first visible one; for example, first visible
						// 5 and position 7 give child 2.
						final CheckBox cb = (CheckBox) lv.getChildAt(i - lv.getFirstVisiblePosition()).findViewById(R.id.rdCheck);
						if (v != cb) {
							cb.setChecked(false);
							cb.setTextColor(Color.parseColor("#2d2d2d"));
						}
						else {
							// The tapped box has already toggled its own checked state, and white
							// text marks it as the selected one.
							if (cb.isChecked()) {							
								cb.setTextColor(Color.parseColor("#ffffff"));	
							}
							else {
								cb.setTextColor(Color.parseColor("#2d2d2d"));
							}
						}
					}

					pi = (PurchaseListInfo) v.getTag();

				}
			});
			
			// Remaining equals total minus used, for example TotalCount "10" and UsedCount "3"
			// show 7.
			int nRemain = MyUtil.getIntFromString(info.TotalCount) - MyUtil.getIntFromString(info.UsedCount); 
			holder.rdCheck.setText(info.PurchaseTitle + "  买啦豆: " + info.Jifen + "豆   数量: " + String.valueOf(nRemain));
			
			return convertView;
		}

		class ViewHolder {
			LinearLayout liBtnFrame;
			CheckBox rdCheck;
		}
	}
}
