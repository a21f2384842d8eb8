/*
 * Shows a pull-to-refresh list of CommentInfo items, loaded page by page from
 * userAPI/getProdEvaluateList. A pull, or an empty list in onResume, clears arrItems and restarts
 * at page 0. Scrolling to within three rows of the end requests the next page while isMore is
 * true. Each reply reaches HandlerCallBack, which appends its evalList entries, decides from the
 * page size whether more pages exist, and creates or refreshes the adapter.
 */
package com.ralladex.qianmaila.main;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.CommentInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class testActivity extends MyBaseActivity {
	
	PullToRefreshListView lvList;
	ListView actualListView;
	
	ListAdapter adapter = null;
	/**
	 * Shared by the adapter and the reply handler. Rows are only ever appended, apart from the
	 * clear in RefreshData.
	 */
	ArrayList<CommentInfo> arrItems = new ArrayList<CommentInfo>();
	
	/**
	 * Zero-based page index sent with each request; it is raised before each next-page request.
	 */
	int pageNum = 0;
	boolean isMore = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list);
		
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Loads only when nothing has been loaded yet, so returning to the screen does not
		// refetch.
		if (arrItems==null || arrItems.size()<1) {
			arrItems = new ArrayList<CommentInfo>();
			RefreshData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	void initView() {
		findViewById(R.id.ivTopBack).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTopTitle)).setText("测试");
		
		
		lvList = (PullToRefreshListView) findViewById(R.id.lvList);
		actualListView = lvList.getRefreshableView();
		lvList.setScrollingWhileRefreshingEnabled(true);
		initListViewListener();
	}
	
	void initListViewListener(){
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// While getThread_flag() is true, the pull is ended without sending a new request.
				if (getThread_flag()) {
					Utils.postRefreshComplete(lvList);
					return;
				}
				RefreshData();
			}
        });
		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// Loads when the last visible row is within three of the end. For example, first 5
				// + visible 6 + 3 = 14 > total 13, so it loads. The total > 0 check keeps an empty
				// list from triggering.
				if(totalItemCount>0 && (firstVisibleItem+visibleItemCount+3 > totalItemCount)){
					if (isMore && !getThread_flag()) {
						GetMoreData();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopBack:
			finish();
			break;
		default:
			break;
		}
	}

	
	/**
	 * Clears the rows and notifies the adapter before requesting page 0, so old rows vanish at
	 * once. The pull is ended right after sending, not when the reply arrives.
	 */
	private void RefreshData() {
		pageNum = 0;
		arrItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getArrItems();
		Utils.postRefreshComplete(lvList);
	}
	
	private void GetMoreData() {
		if(isMore){
			pageNum++;
			getArrItems();
		}
	}
	
	private void setAdapter(){
		if (adapter==null) {
			adapter = new ListAdapter();
			actualListView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
		Utils.postRefreshComplete(lvList);
	}
	
	/**
	 * SuppId is fixed at 90; the user id and token come from UtilsMe.
	 */
	private void getArrItems() {
		RequestParams params = new RequestParams();
		params.put("SuppId", 90);
		params.put("page", pageNum);
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		postMap(MyHttpConnection.getProdEvaluateList, "userAPI/getProdEvaluateList", params);
	}


	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch (type) {
		case MyHttpConnection.getProdEvaluateList:
            JSONArray list = jsContentObj.getJSONArray("evalList");
			for (int i =0;i<list.size();i++){
				arrItems.add(new CommentInfo((JSONObject)list.get(i)));
			}
			// A page of 10 or more rows means another page may exist. A page of 7 sets isMore
			// false, which stops scroll loading until a refresh's reply sets it again.
			if (list.size() >= 10) {
				isMore = true;
			} else {
				isMore = false;
			}
			
			setAdapter();
			
			break;
		default:
			break;
		}
	}
	
	private class ListAdapter extends BaseAdapter {
		private int rowCnt = 0;
		private LayoutInflater mInfater;
		public ListAdapter() {
			mInfater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			rowCnt = (int) Math.ceil(arrItems.size());
			return rowCnt ;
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
			// Rows are recycled: a new row view is inflated only when the list has none to reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInfater.inflate(R.layout.item_b_shop_comment, null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CommentInfo info=arrItems.get(position);
			
			return convertView;
		}
		
		class ViewHolder {
			
		}
	}
	
}
