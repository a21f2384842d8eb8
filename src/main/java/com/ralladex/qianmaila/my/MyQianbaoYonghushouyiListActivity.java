/*
 * Shows a paged, pull-to-refresh list of recommended-user income and withdrawal records fetched
 * from userAPI/getHistoryRecomUserList. RefreshData resets to page 0 and empties the shared
 * arrItems list. Scrolling near the bottom calls GetMoreData to ask for the next page. Each
 * request goes through getArrItems and postMap, and the reply arrives in HandlerCallBack, which
 * appends rows and then calls setAdapter. The adapter is built once around that same arrItems
 * instance, so later changes only need notifyDataSetChanged.
 */
package com.ralladex.qianmaila.my;

import android.content.Context;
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
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class MyQianbaoYonghushouyiListActivity extends MyBaseActivity
{
	
	@BindView(R.id.ivTopBack)
	ImageView ivTopBack;
	@BindView(R.id.tvTopTitle)
	TextView tvTopTitle;
	@BindView(R.id.tvTopRight)
	TextView tvTopRight;
	@BindView(R.id.lvList)
	PullToRefreshListView lvList;
	
	/**
	 * Inner ListView of lvList, taken in initView; the adapter is set on it rather than on the
	 * pull-to-refresh wrapper.
	 */
	ListView actualListView;//表格列表预览对象
	
	private ListAdapter adapter = null;
	/**
	 * Rows shown by the list; it is cleared and appended in place and never replaced once the
	 * adapter exists, because ListAdapter keeps this same reference.
	 */
	private ArrayList<YonghushouyiInfo> arrItems = new ArrayList<YonghushouyiInfo>();
	
	/**
	 * Zero-based page index sent as "page"; RefreshData resets it and GetMoreData increases it.
	 */
	private int pageNum = 0;
	/**
	 * Set by HandlerCallBack from the size of the last page; false stops scroll-triggered loading
	 * until a refresh brings a full page again.
	 */
	private boolean isMore = true;//是否继续加载下一页  
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_with_header_qianbao);		
		ButterKnife.bind(this);
		initView();
	}
	
	private void initView()
	{
		tvTopTitle.setText("推荐用户收支明细");
		actualListView = lvList.getRefreshableView();
		lvList.setScrollingWhileRefreshingEnabled(true);	
		initListViewListener();
	}
	
	/**
	 * 初始化下拉刷新、上拉加载更多监听器
	 */
	void initListViewListener()
	{
    	//设置下拉刷新监听器  	
    		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// While getThread_flag() is true the pull is simply ended, so no second request is
				// started on top of the running one.
				if (getThread_flag())
				{
					Utils.postRefreshComplete(lvList);
				} 
				else
				{
					RefreshData();
				}
			}
		});

		lvList.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount)
			{
				// Fires when the last visible row is within three of the end: with 20 items, first
				// visible 10 and 8 visible, 10+8+3=21 > 20, so the next page is requested; a total
				// of 0 never triggers.
				if (totalItemCount > 0 && ((firstVisibleItem + visibleItemCount + 3) > totalItemCount))
				{
					if (isMore && getThread_flag() == false) //如果可以获取更多,且当前不在加载
						GetMoreData();
				}
			}
		});
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Loads only when nothing is shown yet, so coming back from another screen keeps the pages
		// already loaded.
		if (arrItems == null || arrItems.size() < 1)
		{
			if (arrItems == null) arrItems = new ArrayList<YonghushouyiInfo>();
			RefreshData();
		}
	}
	
	private void setAdapter()
	{
		// The first call binds the adapter; later calls only notify it, since it reads arrItems
		// directly.
		if (adapter == null)
		{
			adapter = new ListAdapter(arrItems);
			actualListView.setAdapter(adapter);
		} 
		else
		{
			adapter.notifyDataSetChanged();
		}
			
		
		Utils.postRefreshComplete(lvList);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * 刷新列表内容
	 */
	private void RefreshData()
	{
		// Starts again from page 0 and empties the list first, notifying the adapter so it does
		// not draw rows that were just removed.
		pageNum = 0;
		arrItems.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		getArrItems();
		// Ends the pull indicator as soon as the request is issued; setAdapter ends it again when
		// data arrives.
		Utils.postRefreshComplete(lvList);
	}
	
	/**
	 * 获取更多 内容
	 */
	private void GetMoreData()
	{
		// Repeats the isMore check so a direct call cannot advance pageNum past the last page.
		if (isMore)
		{
			pageNum++;
			getArrItems();
		}
	}
	
	/**
	 * 调取网络数据
	 */
	private void getArrItems()
	{
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token",UtilsMe.getAuth(mContext));
		params.put("page", pageNum);		
		// Type getHistoryRecomUserList routes the response to the matching case in HandlerCallBack.
		postMap(MyHttpConnection.getHistoryRecomUserList, "userAPI/getHistoryRecomUserList", params);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj)
	{		
		switch(type)
        {
			// Reply to getArrItems; hideWaitingView pairs with the showWaitingView called there.
			case MyHttpConnection.getHistoryRecomUserList:
			{
				hideWaitingView();
				// Rows are appended, so a refresh relies on RefreshData having cleared arrItems
				// beforehand.
				JSONArray list = jsContentObj.getJSONArray("list");
				for (int i = 0; i < list.size(); i++) {
					arrItems.add(new YonghushouyiInfo((JSONObject) list.get(i)));
				}
				// A page of 10 or more rows means more may follow; fewer, including none, ends
				// paging.
				if(list.size()>=10)
					isMore = true;
				else
					isMore = false;
				// The no-data view depends on the whole list, not just the last page, so an empty
				// later page keeps earlier rows visible.
				if (arrItems.size()==0) {
					showNoDataView(true);
				} else {
					showNoDataView(false);
				} 
				
				setAdapter();
			}
			break;
        }		
	}
	
	public class YonghushouyiInfo implements Serializable{

		public String Id = "", RecTime = "", Reason = "", PayMoney = "", UserImage = "", UserName = "";
		public boolean isOk = true;

		public YonghushouyiInfo() {
			RecTime = "";
			PayMoney = "";
			UserImage = "";
			UserName = "";
			Reason = "";
			Id = "";
			isOk = true;
		}
		/**
		 * If any read throws, isOk becomes false and the fields not yet read keep their initial
		 * empty strings.
		 */
		public YonghushouyiInfo(JSONObject jObj) {
			try {
				RecTime = jObj.getString("RecTime");
				PayMoney = jObj.getString("PayMoney");
				UserName = jObj.getString("UserName");
				UserImage = jObj.getString("UserImage");
				Reason = jObj.getString("Reason");
				Id = jObj.getString("Id");
			} catch (Exception e) {
				isOk = false;
			}
		}
	}
	
	public class ListAdapter extends BaseAdapter{
		
		protected ImageLoader imageLoader = ImageLoader.getInstance();

		ArrayList<YonghushouyiInfo> arrList = new ArrayList<YonghushouyiInfo>();
		
		LayoutInflater mInflater = (LayoutInflater) MyQianbaoYonghushouyiListActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.showImageOnLoading(R.drawable.default_noimage)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.build();
		
		public ListAdapter(ArrayList<YonghushouyiInfo> arr){
			arrList = arr;
		}
		
		@Override
		public int getCount()
		{
			return arrList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent)
		{
			ViewHolder holder;
			// A new row view is inflated and its children are looked up once; recycled rows reuse
			// the ViewHolder kept in the view's tag.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_qianbao_shouyi, null);
				holder.liFrame= (LinearLayout) convertView.findViewById(R.id.liFrame);
				holder.tvUserName= (TextView) convertView .findViewById(R.id.tvUserName);
				holder.ivMyPic = (RoundedImageView) convertView.findViewById(R.id.ivMyPic);
				holder.tvMoney= (TextView) convertView.findViewById(R.id.tvMoney);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
				holder.tvSymbol = (TextView) convertView.findViewById(R.id.tvSymbol); 
				holder.tvSymbol.setVisibility(View.VISIBLE);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			
				convertView.setTag(holder);
			} 
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
				final YonghushouyiInfo info = arrList.get(position);
			// An empty amount is written back as "0" into the shared item before it is parsed for
			// display.
			if (info.PayMoney.equals("")) {
				info.PayMoney= "0";
			}
			String direction = "";				
			//Reason 7:提现
			if (info.Reason.equals("7")) {
				direction = "提现";
				holder.tvSymbol.setText("-");
			} else {
				direction = "推荐用户收益 ";
				holder.tvSymbol.setText("+");
			}
				

				this.imageLoader.displayImage(
						UtilsMe.getImgUrl(info.UserImage), holder.ivMyPic,
						optionsUserPhoto, null);
	
			
			
			holder.tvMoney.setText((MyUtil.getStringNN(Utils.getDoubleFromString(info.PayMoney),2)));
			holder.tvUserName.setText(info.UserName);
			holder.tvDate.setText(Utils.getNormalTime(MyUtil.getLongFromString(info.RecTime),2));
			holder.tvContent.setText(direction);
			return convertView;
		}
		
		class ViewHolder
		{
			LinearLayout liFrame;
			RoundedImageView ivMyPic;
			TextView tvUserName, tvMoney, tvDate,tvSymbol,tvContent;
		}
	}

	/**
	 * The back arrow closes this screen and the right header text opens MyTixianActivity.
	 */
	@OnClick({R.id.ivTopBack, R.id.tvTopRight})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ivTopBack:
				finish();
				break;
			case R.id.tvTopRight:
				startActivity(new Intent(this,MyTixianActivity.class));
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void Refresh() {
		RefreshData();
	}

	@Override
	public void onClick(View v) {

	}
}
