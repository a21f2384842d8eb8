/*
 * Lists entries fetched page by page from userAPI/getProdEvaluateList in a pull-to-refresh list,
 * where each row's button opens FriendVerifyActivity. onResume starts RefreshData when nothing is
 * loaded yet, and scrolling near the end calls GetMoreData for the next page; both go through
 * getArrItems. HandlerCallBack appends each reply to arrItems, decides from the reply size whether
 * more pages exist, and calls setAdapter to show the rows. arrItems, pageNum and isMore are shared
 * by the listeners, the callback and the adapter, and getThread_flag() from the base activity
 * gates both refresh and load-more.
 */
package com.ralladex.qianmaila.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class CommFriendActivity extends MyBaseActivity {
	ListView actualListView;
	PullToRefreshListView lvList;
	ListAdapter adapter = null; 		//列表适配器
	/**
	 * Refresh clears this list and each reply appends to it; the adapter reads rows straight from
	 * it by position.
	 */
	ArrayList<CommentInfo> arrItems = new ArrayList<>();
	/**
	 * Page 0 is the first page; it is sent as the "page" parameter.
	 */
	int pageNum = 0;				//页数
	/**
	 * Set by HandlerCallBack from the size of the last page and checked before any load-more.
	 */
	boolean isMore = true;		//是否有更多

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commfriend_list);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading only when the list is empty keeps already loaded rows when the user comes back
		// to this screen.
		if (arrItems == null || arrItems.size() < 1) {
			arrItems = new ArrayList<>();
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
		((TextView) findViewById(R.id.tvTopTitle)).setText("添加通讯录好友");
		lvList = (PullToRefreshListView) findViewById(R.id.lvList);
        actualListView = lvList.getRefreshableView();
		lvList.setScrollingWhileRefreshingEnabled(true);
		initListViewListener();
	}

	void initListViewListener() {
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// While the flag is set, a pull only closes the refresh indicator and sends no
				// second request.
				if (getThread_flag()) {
					Utils.postRefreshComplete(lvList);
				} else
					RefreshData();
			}
		});
		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// This fires when the last visible row is within three of the end, for example 13
				// first + 5 visible + 3 = 21 > 20 rows. Because onScroll runs often, isMore and
				// the thread flag keep it from posting the same page twice.
				if (totalItemCount > 0 && ((firstVisibleItem + visibleItemCount + 3) > totalItemCount)) {
					if (isMore && !getThread_flag()) {
						GetMoreData();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.ivTopBack://返回按钮
				finish();
				break;
		}
	}
	
	/**刷新列表*/
	private void RefreshData() {
		pageNum = 0;
		// Rows are cleared and the adapter notified before the request, so old rows vanish at once
		// and the reply fills an empty list.
		arrItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getArrItems();
		// Utils.postRefreshComplete runs here just after the request is posted, and again in
		// setAdapter once the reply is handled.
		Utils.postRefreshComplete(lvList);
	}

	/**列表加载更多*/
	private void GetMoreData() {
		if(isMore) {
			// pageNum rises before the request, so the first load-more asks for page 1.
			pageNum++;	//+1页
			getArrItems();
		}
	}

	/**设置适配器（刷新）*/
	private void setAdapter() {
		if(adapter==null) {
			// The adapter is made on the first reply only; later replies just notify it of the
			// larger list.
			adapter = new ListAdapter();
			actualListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		Utils.postRefreshComplete(lvList);

	}

	/**请求列表数据*/
	private void getArrItems() {
		RequestParams params = new RequestParams();
		// SuppId is always 90. The request code getProdEvaluateList is what HandlerCallBack
		// switches on to handle this reply.
		params.put("SuppId", 90);
		params.put("page", pageNum);
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		postMap(MyHttpConnection.getProdEvaluateList, "userAPI/getProdEvaluateList", params);
	}

	/**接口数据回调*/
	@Override
	protected void HandlerCallBack(int nVector, JSONObject jsContentObj) {

		switch (nVector) {
			case MyHttpConnection.getProdEvaluateList:
				JSONArray list = jsContentObj.getJSONArray("evalList");
				for (int i = 0; i < list.size(); i++) {
					CommentInfo item = new CommentInfo((JSONObject) list.get(i));
					arrItems.add(item);
				}
				// A page of 10 or more counts as full: 10 rows keeps isMore true, while 7 rows
				// sets it false and stops further load-more.
				if (list.size() >= 10) {
					isMore = true;
				} else {
					isMore = false;
				}
				setAdapter();
				break;
		}
	}

	/**
	 * 通讯录好友列表适配器
	 */
	public class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private int rowCnt = 0;

		public ListAdapter() {
			mInflater = LayoutInflater.from(mContext);
		}

		public int getCount() {
			// Math.ceil of a whole number leaves it unchanged, so the count equals
			// arrItems.size(), for example 7 gives 7.0 and then 7.
			double dblCeil = Math.ceil(arrItems.size());
			rowCnt = (int)dblCeil;
			return rowCnt;
		}

		public Object getItem(int position) {
			// Rows are read from arrItems by position in getView, not through getItem.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated and its holder stored as the view's tag; a reused row gets its
			// holder back from that tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_comm_friend, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CommentInfo item1 = arrItems.get(position);
			if (item1 != null) {
				// Only the button gets a listener, and a reused row gets a fresh one each time it
				// is shown.
				holder.optBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivity(new Intent(mContext, FriendVerifyActivity.class));
					}
				});

			}
			return convertView;
		}

		public class ViewHolder {
			@BindView(R.id.UserImage)
			RoundedImageView UserImage;
			@BindView(R.id.UserName)
			TextView UserName;
			@BindView(R.id.UserXingming)
			TextView UserXingming;
			@BindView(R.id.optBtn)
			TextView optBtn;
			@BindView(R.id.liFrame)
			LinearLayout liFrame;
			ViewHolder(View view) {
				// Fills the annotated fields from the row view, so it must run before getView
				// touches holder.optBtn.
				ButterKnife.bind(this, view);
			}
		}
	}
}
