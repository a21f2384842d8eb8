/*
 * Lists all reviews of one product, page by page. onCreate reads prodId from the intent and
 * requests page 0. The list's scroll listener asks for the next page when the end is near, the
 * last reply was a full page, and getThread_flag() is false. HandlerCallBack appends the reviews
 * that pass isOk and refreshes the adapter, which shows each review as a two-line row.
 */
package com.ralladex.qianmaila.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.CommentInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

// 商品的全部评价 (分页)
public class CommentListActivity extends MyBaseActivity {

	/**
	 * Product id from the "prodId" extra, sent with each page request.
	 */
	String prodId = "";
	ArrayList<CommentInfo> arrItems = new ArrayList<CommentInfo>();
	ListAdapter adapter = new ListAdapter();
	/**
	 * Zero-based page number sent to the server. It is raised just before each follow-up request.
	 */
	int pageNum = 0;
	/**
	 * Set false by a reply with fewer than 10 items, which stops further paging.
	 */
	boolean isMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_list);

		prodId = getIntent().getStringExtra("prodId");
		((TextView) findViewById(R.id.tvTopTitle)).setText("全部评价");
		findViewById(R.id.ivTopBack).setOnClickListener(this);

		ListView lvList = (ListView) findViewById(R.id.lvList);
		lvList.setAdapter(adapter);
		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when fewer than three rows remain past the visible ones. For example, with
				// 20 rows, the first visible at 10 and 8 visible, 10 + 8 + 3 = 21 > 20, so the
				// next page loads. totalItemCount > 0 keeps it quiet on the empty list before the
				// first reply, and paging also waits while getThread_flag() is true.
				if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 3 > totalItemCount)
						&& isMore && !getThread_flag()) {
					pageNum++;
					getEvalList();
				}
			}
		});

		getEvalList();
	}

	private void getEvalList() {
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("ProdId", prodId);
		params.put("page", pageNum);
		postMap(MyHttpConnection.getProductEvalList, "userAPI/getProductEvalList", params);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		if (type == MyHttpConnection.getProductEvalList) {
			JSONArray list = jsContentObj.getJSONArray("list");
			for (int i = 0; i < list.size(); i++) {
				// Entries whose isOk is false are dropped, but they still count toward the page
				// size checked below.
				CommentInfo info = new CommentInfo((JSONObject) list.get(i));
				if (info.isOk) {
					arrItems.add(info);
				}
			}
			// A reply of 10 or more items is treated as a full page, so another may follow. For
			// example, 7 items ends paging.
			isMore = list.size() >= 10;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTopBack) {
			finish();
		}
	}

	private class ListAdapter extends BaseAdapter {
		public int getCount() {
			return arrItems.size();
		}

		public Object getItem(int position) {
			return arrItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Uses Android's built-in two-line row layout, which is inflated only when no
				// recycled row is available.
				convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			CommentInfo info = arrItems.get(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(info.UserName + "  " + info.EvalMark + "分  "
					+ Utils.getDateStringFromMili(Utils.getLongFromString(info.RecTime)));
			((TextView) convertView.findViewById(android.R.id.text2)).setText(info.Content);
			return convertView;
		}
	}
}
