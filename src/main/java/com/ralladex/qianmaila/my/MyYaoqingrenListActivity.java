/*
 * Shows a pull-to-refresh list of InviteUserInfo entries loaded page by page from
 * userAPI/getUserFriendList, with Type 0. A pull, the base class's Refresh(), or onResume with an
 * empty list resets pageNum to 0 and clears arrItems before a new request. Scrolling near the end
 * requests the following page. HandlerCallBack appends each reply, sets isMore from its size and
 * hands arrItems to ListAdapter. Rows show an avatar, a name or placeholder, a mobile number that
 * may pass through Utils.getStarPhoneNum, a date, and a button that is always hidden.
 */
package com.ralladex.qianmaila.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.InviteUserInfo;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyYaoqingrenListActivity extends MyBaseActivity {

	/**
	 * Inner ListView of lvList, filled once setAdapter attaches the adapter.
	 */
	ListView actualListView;
	@BindView(R.id.ivTopBack)
	ImageView ivTopBack;
	@BindView(R.id.tvTopTitle)
	TextView tvTopTitle;
	@BindView(R.id.lvList)
	PullToRefreshListView lvList;

	private ListAdapter adapter = null;
	private ArrayList<InviteUserInfo> arrItems = new ArrayList<InviteUserInfo>();
	/**
	 * Page index sent as page; 0 after RefreshData, plus one for each GetMoreData.
	 */
	private int pageNum = 0;
	/**
	 * True only while the last reply held at least 10 entries; gates further page loads.
	 */
	private boolean isMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_with_header);
		// Binding must precede initView, which uses the bound views.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		tvTopTitle.setText("我邀请的人");
		actualListView = lvList.getRefreshableView();
		lvList.setScrollingWhileRefreshingEnabled(true);
		initListViewListener();
	}

	@OnClick(R.id.ivTopBack)
	public void onViewClicked() {
		this.finish();
	}

	/**
	 * 刷新数据处理
	 */
	void initListViewListener() {
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// While getThread_flag() returns true, a pull only closes the refresh indicator
				// and sends nothing.
				if (getThread_flag()) {
					Utils.postRefreshComplete(lvList);
				} else {
					RefreshData();
				}
			}

		});

		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 接近列表底部时加载下一页
				if (totalItemCount > 0
						&& (firstVisibleItem + visibleItemCount + 3) > totalItemCount
						&& isMore && !getThread_flag()) {
					// Triggers within three rows of the end. With 20 rows, first visible 15 and 4
					// visible, 15 + 4 + 3 = 22 > 20, so the next page loads; an empty list never
					// triggers it.
					GetMoreData();
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches only when no rows are held, so coming back to a filled list keeps what is shown.
		if (arrItems == null || arrItems.size() < 1) {
			if (arrItems == null) {
				arrItems = new ArrayList<InviteUserInfo>();
			}
			RefreshData();
		}

	}// end onResume

	/**
	 * 设置adapter,刷新列表数据
	 */
	private void setAdapter() {
		// The first reply creates the adapter around arrItems; later replies only notify, since
		// the same list was changed in place.
		if (adapter == null) {
			adapter = new ListAdapter(arrItems);
			actualListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		Utils.postRefreshComplete(lvList);
	}

	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 刷新接口处理
	 */
	private void RefreshData() {
		// The reset comes before the request so the page-0 reply starts a fresh list instead of
		// being appended to old rows.
		pageNum = 0;
		arrItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getArrItems();
		// Runs as soon as the request is posted; setAdapter repeats it once the reply is handled.
		Utils.postRefreshComplete(lvList);
	}

	/**
	 * 获取更多数据接口
	 */
	private void GetMoreData() {
		if (isMore) {
			// Raised before the request, so the first load after a refresh asks for page 1.
			pageNum++;
			getArrItems();
		}
	}

	/**
	 * 获取列表内容接口
	 */
	private void getArrItems() {
		// Code getUserFriendList routes the reply to the matching branch in HandlerCallBack.
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("Type", "0");
		params.put("page", pageNum);
		postMap(MyHttpConnection.getUserFriendList, "userAPI/getUserFriendList", params);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch (type) {
		case MyHttpConnection.getUserFriendList:
			hideWaitingView();

			JSONArray list = jsContentObj.getJSONArray("list");
			for (int i = 0; i < list.size(); i++) {
				arrItems.add(new InviteUserInfo((JSONObject) list.get(i)));
			}
			// A reply of exactly 10 items allows one more page request; 9 or fewer stops scroll
			// loading until the next refresh.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void Refresh() {
		// The base class's Refresh() hook reuses the pull-to-refresh path.
		RefreshData();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 绑定列表的数据适配器
	 */
	public class ListAdapter extends BaseAdapter {
		protected ImageLoader imageLoader = ImageLoader.getInstance();
		ArrayList<InviteUserInfo> arrList = new ArrayList<InviteUserInfo>();
		LayoutInflater mInflater = (LayoutInflater) MyYaoqingrenListActivity.this
				.getSystemService(MyYaoqingrenListActivity.this.LAYOUT_INFLATER_SERVICE);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageOnLoading(R.drawable.default_noimage)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon).build();

		/**
		 * Shares the activity's arrItems rather than the field's initial list, so
		 * notifyDataSetChanged shows its current contents.
		 */
		public ListAdapter(ArrayList<InviteUserInfo> arr) {
			arrList = arr;

		}

		public int getCount() {
			return arrList.size();
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// convertView为null的时候初始化convertView。
			if (convertView == null) {
				// A new row inflates item_yaoqingren and keeps its child views in a ViewHolder
				// tag; recycled rows reuse it.
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_yaoqingren, null);
				holder.liFrame = (LinearLayout) convertView
						.findViewById(R.id.liFrame);
				holder.HeadImg = (RoundedImageView) convertView
						.findViewById(R.id.HeadImg);
				holder.tvShopName = (TextView) convertView
						.findViewById(R.id.tvShopName);
				holder.tvMobile = (TextView) convertView
						.findViewById(R.id.tvMobile);
				holder.tvDate = (TextView) convertView
						.findViewById(R.id.tvDate);
				holder.btnActive = (Button) convertView.findViewById(R.id.btnActive);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 绑定数据
			final InviteUserInfo info = arrList.get(position);
			imageLoader.displayImage(UtilsMe.getImgUrl(info.UserImage),
					holder.HeadImg, optionsUserPhoto, null);

			// An empty UserName shows a fixed placeholder label instead of blank text.
			if(info.UserName.equals("")){
				holder.tvShopName.setText("呢称");
			}else{
				holder.tvShopName.setText(info.UserName);
			}
			// Only numbers longer than 10 characters are passed to getStarPhoneNum; shorter ones
			// are shown as they are.
			if(info.Mobile.length()>10){
				holder.tvMobile.setText(Utils.getStarPhoneNum(info.Mobile));
			}else{
				holder.tvMobile.setText(info.Mobile);
			}
			if(!info.RecTime.equals("")){
				// RecTime is parsed as a long for Utils.getDateStringFromMili; non-numeric text
				// throws NumberFormatException. An empty value shows 0000-00-00.
				long rectime = Long.parseLong(info.RecTime);
				holder.tvDate.setText(Utils.getDateStringFromMili(rectime));
			}else{
				holder.tvDate.setText("0000-00-00");
			}

			// Hidden on every row, including recycled ones.
			holder.btnActive.setVisibility(View.GONE);

			return convertView;
		}

		class ViewHolder {
			LinearLayout liFrame;
			RoundedImageView HeadImg;
			TextView tvShopName;
			TextView tvMobile;
			TextView tvDate;
			Button btnActive;
		}
	}

}
