/*
 * Shows a pull-to-refresh list of InviteShopInfo entries loaded page by page from
 * userAPI/getUserShopList. A refresh resets pageNum to 0 and clears arrItems. It is started by a
 * pull, by the base class's Refresh(), or by onResume when the list is empty. Scrolling near the
 * end raises pageNum and asks for the next page. Replies come back through HandlerCallBack, which
 * appends the entries, decides from the page size whether more pages exist, and hands the list to
 * ListAdapter. The adapter holds arrItems itself, so the list is changed in place and redrawn with
 * notifyDataSetChanged.
 */
package com.ralladex.qianmaila.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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
import com.ralladex.qianmaila.data.InviteShopInfo;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyYaoqingdianpuListActivity extends MyBaseActivity {

	/**
	 * Inner ListView of lvList, set in initView; setAdapter attaches the adapter to it.
	 */
	ListView actualListView;
	@BindView(R.id.ivTopBack)
	ImageView ivTopBack;
	@BindView(R.id.tvTopTitle)
	TextView tvTopTitle;
	@BindView(R.id.lvList)
	PullToRefreshListView lvList;

	private ListAdapter adapter = null;
	private ArrayList<InviteShopInfo> arrItems = new ArrayList<InviteShopInfo>();
	/**
	 * Page index sent as the page parameter; RefreshData sets it to 0 and GetMoreData raises it by
	 * one.
	 */
	private int pageNum = 0;
	/**
	 * Set by each reply: true when the reply held 10 or more entries; both GetMoreData and the
	 * scroll trigger check it.
	 */
	private boolean isMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_with_header);
		// Binding must run before initView, which reads tvTopTitle and lvList.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		tvTopTitle.setText("我邀请的店铺");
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
				// A pull while getThread_flag() returns true starts no request and only closes the
				// refresh indicator.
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
					// Fires when fewer than three rows lie past the visible ones. With 10 rows,
					// first visible 5 and 3 visible, 5 + 3 + 3 = 11 > 10, so the next page is
					// asked for; totalItemCount > 0 keeps an empty list from firing it.
					GetMoreData();
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only when nothing is held yet, so returning to a filled list keeps its rows
		// without a new request.
		if (arrItems == null || arrItems.size() < 1) {
			if (arrItems == null) {
				arrItems = new ArrayList<InviteShopInfo>();
			}
			RefreshData();
		}

	}// end onResume

	/**
	 * 设置adapter,刷新列表数据
	 */
	private void setAdapter() {
		// The adapter is built once around arrItems; afterwards that same list has grown or been
		// cleared, so a notify is enough.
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
		// The reset comes before the request so the page-0 reply is appended to an empty list, not
		// after old rows.
		pageNum = 0;
		arrItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getArrItems();
		// Runs right after the request is posted; setAdapter closes the indicator again when the
		// reply is handled.
		Utils.postRefreshComplete(lvList);
	}

	/**
	 * 获取更多数据接口
	 */
	private void GetMoreData() {
		if (isMore) {
			// Increments before the request, so the first call after a refresh asks for page 1.
			pageNum++;
			getArrItems();
		}
	}

	/**
	 * 获取列表内容接口
	 */
	private void getArrItems() {
		// Code getUserShopList routes the reply to the matching branch in HandlerCallBack.
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("Type", "1");
		params.put("page", pageNum);
		postMap(MyHttpConnection.getUserShopList, "userAPI/getUserShopList", params);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch (type) {
		case MyHttpConnection.getUserShopList:
			hideWaitingView();

			JSONArray list = jsContentObj.getJSONArray("list");
			for (int i = 0; i < list.size(); i++) {
				arrItems.add(new InviteShopInfo((JSONObject) list.get(i)));
			}
			// Ten is the cut-off: a reply of 10 items keeps isMore true, while 7 items sets it
			// false and stops scroll loading until a refresh brings a full page.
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
		// Refresh() from MyBaseActivity takes the same reset-and-reload path as a pull.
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
		ArrayList<InviteShopInfo> arrList = new ArrayList<InviteShopInfo>();
		LayoutInflater mInflater = (LayoutInflater) MyYaoqingdianpuListActivity.this
				.getSystemService(MyYaoqingdianpuListActivity.this.LAYOUT_INFLATER_SERVICE);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageOnLoading(R.drawable.default_noimage)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon).build();

		/**
		 * Keeps the caller's list instead of the field's initial empty one, so changes to arrItems
		 * appear after notifyDataSetChanged.
		 */
		public ListAdapter(ArrayList<InviteShopInfo> arr) {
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
				// A new row inflates item_yaoqingdianpu and caches its child views in a ViewHolder
				// stored as the tag; recycled rows reuse that holder.
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_yaoqingdianpu,
						null);
				holder.liFrame = (LinearLayout) convertView
						.findViewById(R.id.liFrame);
				holder.HeadImg = (RoundedImageView) convertView
						.findViewById(R.id.HeadImg);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvName);
				holder.tvMobile = (TextView) convertView
						.findViewById(R.id.tvMobile);
				holder.tvDate = (TextView) convertView
						.findViewById(R.id.tvDate);
				holder.tvMerNo = (TextView) convertView
						.findViewById(R.id.tvMerNo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 绑定数据
			final InviteShopInfo info = arrList.get(position);
			// An empty ShopImage skips UtilsMe.getImgUrl and passes null to displayImage, so the
			// row's image is still reset.
			if (!info.ShopImage.equals("")) {
				imageLoader.displayImage(UtilsMe.getImgUrl(info.ShopImage),
						holder.HeadImg, optionsIcon, null);
			} else {
				imageLoader.displayImage(null, holder.HeadImg, optionsIcon, null);
			}

			// Both branches set the text, so a recycled row never keeps the previous shop's name;
			// mobile and date follow the same pattern.
			if (!info.SuppName.equals("")) {
				holder.tvName.setText(info.SuppName);
			} else {
				holder.tvName.setText("");
			}
			if (!info.Mobile.equals("")) {
				holder.tvMobile.setText(info.Mobile);
			} else {
				holder.tvMobile.setText("");
			}
			if (!info.RecTime.equals("")) {
				// RecTime is parsed as a long and formatted by Utils.getDateStringFromMili;
				// non-numeric text throws NumberFormatException here.
				long rectime = Long.parseLong(info.RecTime);
				holder.tvDate.setText(Utils.getDateStringFromMili(rectime));
			} else {
				holder.tvDate.setText("");
			}
			// Only visibility depends on merNo; the label's text is not set here.
			if (info.merNo.equals("")) {
				holder.tvMerNo.setVisibility(View.GONE);
			} else {
				holder.tvMerNo.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			LinearLayout liFrame;
			RoundedImageView HeadImg;
			TextView tvName;
			TextView tvMobile;
			TextView tvDate;
			TextView tvMerNo;
		}
	}

}
