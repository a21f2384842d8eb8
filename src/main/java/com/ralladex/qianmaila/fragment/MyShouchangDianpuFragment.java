/*
 * Shows the user's favourite shops as a paged, pull-to-refresh list. onResume starts a load when
 * the list is empty, pulling down restarts at page 0, and scrolling near the bottom asks for the
 * next page while isMore holds. Each request goes out through postMap with code getFavorShopList.
 * HandlerCallBack appends the reply's rows to arrItems, sets isMore from the page size and calls
 * setAdapter. The inner ListAdapter reads arrItems directly, so arrItems, pageNum and isMore are
 * shared by the listeners, the reply handler and the rows, and tapping a row opens a shop detail
 * screen chosen by the shop's kind.
 */
package com.ralladex.qianmaila.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseFragment;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.ShopKindInfo;
import com.ralladex.qianmaila.shop.A_ShopDetailActivity;
import com.ralladex.qianmaila.shop.B_C_ShopDetailActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MyShouchangDianpuFragment extends MyBaseFragment {

	/**
	 * Wrapper from the pull-to-refresh library; actualListView below is the plain ListView inside
	 * it, and that is where the adapter is set.
	 */
	PullToRefreshListView lvList;
	ListView actualListView;

	ListAdapter adapter = null;
	/**
	 * Rows shown by the adapter; cleared on refresh and appended to by each reply, so it holds
	 * every page loaded so far.
	 */
	ArrayList<ShopKindInfo> arrItems = new ArrayList<ShopKindInfo>();

	/**
	 * Zero-based page sent as the page parameter; RefreshData resets it to 0 and GetMoreData
	 * raises it by one before each next-page request.
	 */
	int pageNum = 0;
	/**
	 * Becomes false once a reply brings fewer than 10 rows; the scroll listener and GetMoreData
	 * then stop asking for pages.
	 */
	boolean isMore = true;

	/* #################################################################
	 * #################################################################
	 * 									系统回调
	 * #################################################################
	 * ###############################################################*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Stores position in the arguments under the key type before the fragment is attached.
	 */
	public static MyShouchangDianpuFragment newInstance(int position){
		MyShouchangDianpuFragment f = new MyShouchangDianpuFragment();
		Bundle b = new Bundle();
		b.putInt("type", position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated list is wrapped in a FrameLayout that fills its parent.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout fl = new FrameLayout(getActivity());
		fl.setLayoutParams(params);
		
		View view = inflater.inflate(R.layout.layout_list, container, false);
		lvList = (PullToRefreshListView)view.findViewById(R.id.lvList);
		actualListView = lvList.getRefreshableView();
		lvList.setScrollingWhileRefreshingEnabled(true);
		initListViewListener();
		// When the view is rebuilt while the fragment keeps its data, the existing adapter is set
		// on the new ListView so the loaded rows show again without a new request.
		if(adapter != null){
			actualListView.setAdapter(adapter);
		}
		
		
		fl.addView(view);
		return fl;
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Data is fetched only when nothing is loaded, so coming back to the screen keeps the rows
		// and page already shown.
		if(arrItems == null || arrItems.size() < 1){
			arrItems = new ArrayList<ShopKindInfo>();
			RefreshData();
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	

	/* #################################################################
	 * #################################################################
	 * 									事件监听
	 * #################################################################
	 * ###############################################################*/
	
	/** 初始化listview的监听事件 */
	void initListViewListener(){
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// While getThread_flag() reports true no new request starts, and the pull
				// indicator is just closed.
				if(getThread_flag()){
					Utils.postRefreshComplete(lvList);
				}else{
					RefreshData();
				}
			}
		});
		
		lvList.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				 // Fires when the last visible row is within three rows of the end; e.g. first=5,
				 // visible=6, total=10 gives 14 > 10, so page pageNum+1 is requested. The
				 // totalItemCount > 0 test keeps an empty list from triggering it.
				 if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 3 > totalItemCount)) {
					 if(isMore){
						 if(!getThread_flag()){
							 GetMoreData();
						 }
					 }
				 }
			}});
	}

	
	
	/* #################################################################
	 * #################################################################
	 * 									功能性函数
	 * #################################################################
	 * ###############################################################*/
	/** 下拉刷新 */
	private void  RefreshData(){
		pageNum =0;
		// The list is emptied before the request is sent, and the adapter is notified at once so
		// its count matches the list.
		arrItems.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		getArrItems();
		// The pull indicator is closed as soon as the request is posted, not when the reply
		// arrives; setAdapter closes it again then.
		Utils.postRefreshComplete(lvList);
	}

	
	/** 获取更多的信息 */
	private void GetMoreData(){
		// pageNum is raised before the request, so the reply's rows are appended after the ones
		// already in arrItems.
		if(isMore){
			pageNum++;
			getArrItems();
		}
	}
	
	
	/** 设置adapter */
	private void setAdapter(){
		// The first reply creates the adapter and sets it on the list; later replies only notify
		// it, which keeps the scroll position.
		if(adapter == null){
			adapter = new ListAdapter();
			actualListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		Utils.postRefreshComplete(lvList);
	}
	
	private void getArrItems(){
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("page", pageNum);
		// The user's position is sent as Longitude and Latitude, converted with Double.valueOf;
		// each row later shows the distance field of its shop in km.
		params.put("Longitude", Double.valueOf(UtilsMe.getUserLon(mContext)));
		params.put("Latitude", Double.valueOf(UtilsMe.getUserLat(mContext)));
		// Request code getFavorShopList must match the case in HandlerCallBack, or the reply is not handled.
		postMap(MyHttpConnection.getFavorShopList,"userAPI/getFavorShopList",params);
	}

	
	
	
	
	/************** handler回调函数	********************/
	@Override
	 protected void HandlerCallBack(int type, JSONObject jsContentObj){
		switch (type) {
		case MyHttpConnection.getFavorShopList:
			// Every entry of the reply's list array becomes one ShopKindInfo appended to arrItems;
			// nothing is removed here, so a refresh relies on RefreshData having cleared the list
			// first.
			JSONArray list = jsContentObj.getJSONArray("list");
			for(int i=0;i<list.size();i++){
				arrItems.add(new ShopKindInfo((JSONObject)list.get(i)));
			}
			// Ten rows count as a full page: 10 or more leave isMore true, while e.g. 4 rows mean
			// the last page has been reached.
			if(list.size()>=10){
				isMore = true;
			}else{
				isMore = false;
			}
			setAdapter();
			break;
			
		default:
			break;
		}
	}
	
	
	
	/* #################################################################
	 * #################################################################
	 * 									其他对象
	 * #################################################################
	 * ###############################################################*/
	private class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private int rowCnt = 0;
		
		/**
		 * Adapter over the outer arrItems field; it reads the field on each call, so replacing or
		 * clearing the list in the fragment is seen after notifyDataSetChanged.
		 */
		public ListAdapter() {
			super();
			mInflater = LayoutInflater.from(getActivity());
		}



		@Override
		public int getCount() {
			// Math.ceil on a whole count changes nothing: 7 rows give 7.0 and then 7, one row per
			// shop.
			rowCnt = (int) Math.ceil((arrItems.size()));
			return rowCnt;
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
			ViewHolder holder = null;
			// A row view is inflated only when there is none to reuse; its child views are cached
			// in a ViewHolder tag so recycled rows skip findViewById.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.item_shoucang_dianpu, null);
				holder = new ViewHolder();
				holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
				holder.ShopImage = (ImageView) convertView.findViewById(R.id.ShopImage);
				holder.SuppName = (TextView) convertView.findViewById(R.id.SuppName);
				holder.EvalMark = (RatingBar) convertView.findViewById(R.id.EvalMark);
				holder.Renjun = (TextView) convertView.findViewById(R.id.Renjun);
				holder.huishuo =(TextView) convertView.findViewById(R.id.huishuo);
				holder.distance = (TextView) convertView.findViewById(R.id.distance);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			ShopKindInfo info = arrItems.get(position);
			if(info!=null){
				imageLoader.displayImage(UtilsMe.getImgUrl(info.ShopImage), holder.ShopImage, optionsIcon,null);
				holder.SuppName.setText(info.SuppName);
				holder.EvalMark.setRating(Utils.getFloatFromString(info.EvalMark));
				holder.Renjun.setText(" ￥"+info.Renjun);
				holder.huishuo.setText(info.Remark);
				holder.distance.setText(String.valueOf(info.distance)+"km");
				// The shop is stored on the row as a tag and read back on click, so a recycled row
				// opens the shop it currently shows.
				holder.liFrame.setTag(info);
				holder.liFrame.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShopKindInfo info = (ShopKindInfo)v.getTag();
						gotoShop(info.SuppKind, info.SuppId);
					}
				});
			}
			
			return convertView;
		}
		
		class ViewHolder{
			LinearLayout liFrame;
			ImageView ShopImage;
			TextView SuppName;
			RatingBar EvalMark;
			TextView Renjun;
			TextView huishuo;
			TextView distance;
		}
		
		/**
		 * Kind "0" opens B_C_ShopDetailActivity as TYPE_C_SHOP, "1" opens it as TYPE_B_SHOP and
		 * "2" opens A_ShopDetailActivity, each with the shop id as suppId; any other kind, null
		 * included, leaves the Intent null and nothing is started.
		 */
		public void gotoShop(String kind,String id){
			Intent it = null;
			if("0".equals(kind)){
				it = new Intent(mContext, B_C_ShopDetailActivity.class);
				it.putExtra("call_type", B_C_ShopDetailActivity.TYPE_C_SHOP);
				it.putExtra("suppId", id);
				
			}else if("1".equals(kind)){
				it = new Intent(mContext, B_C_ShopDetailActivity.class);
				it.putExtra("call_type", B_C_ShopDetailActivity.TYPE_B_SHOP);
				it.putExtra("suppId", id);
				
			}else if("2".equals(kind)){
				it = new Intent(mContext, A_ShopDetailActivity.class);
				it.putExtra("suppId", id);
			}
			if (it != null) {
				startActivity(it);
			}
		}
	}

}
