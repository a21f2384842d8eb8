/*
 * Shows the signed-in user's orders in a pull-to-refresh list, filtered by the tab set through
 * SetPage. Requests are loaded page by page: RefreshData restarts at page 0 and clears the list,
 * and GetMoreData asks for the next page when scrolling nears the end. Each server reply arrives
 * in HandlerCallBack, which appends rows to arrItems for list requests and reloads from page 0
 * after an order action. ListAdapter builds each row from arrItems and wires its buttons to the
 * cancel, pay, receive, delete and evaluate actions. Order actions run through a confirmation
 * dialog, an API call and then a full reload.
 */
package com.ralladex.qianmaila.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.ralladex.qianmaila.data.DingdanProductInfo;
import com.ralladex.qianmaila.data.OrderInfo;
import com.ralladex.qianmaila.dlg.DlgDingDan;
import com.ralladex.qianmaila.dlg.MyDlgZhifu;
import com.ralladex.qianmaila.my.MyDingdanDetailActivity;
import com.ralladex.qianmaila.my.MyEvalActivity;
import com.ralladex.qianmaila.shop.A_ShopDetailActivity;
import com.ralladex.qianmaila.shop.B_C_ShopDetailActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * List state shared by the listeners, the request methods and the adapter: arrItems holds every
 * loaded order in display order, pageNum is the last page requested, and isMore says whether
 * another page may exist.
 */
public class orderFragment extends MyBaseFragment {
	PullToRefreshListView lvList = null;
	ListView actualListView; 
	/**
	 * Tab index that getArrItems turns into the State filter; it should be set through SetPage
	 * before the first load in onResume.
	 */
	int tabNo=0;
	ListAdapter adapter=null;
	ArrayList<OrderInfo> arrItems = new ArrayList<OrderInfo>();
	public void SetPage(int pageNo){
		tabNo=pageNo;
	}
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	int pageNum=0;
	boolean isMore=true;
	public static orderFragment newInstance(int index){	
		return new orderFragment();
	}
	
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Wraps the inflated order layout in a FrameLayout that fills its parent; the list listeners
	 * are attached before the view is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout fl = new FrameLayout(getActivity());
		fl.setLayoutParams(params);
		
		View view = inflater.inflate(R.layout.fragment_my_order, container, false);
		lvList=(PullToRefreshListView) view.findViewById(R.id.ptr_list);
		actualListView =lvList.getRefreshableView();
		lvList.setScrollingWhileRefreshingEnabled(true);
		initListViewListener();
		fl.addView(view);
		return fl;
	}
	/**
	 * Wires pull-to-refresh, scroll-based paging and row clicks; all three read the shared list
	 * state above.
	 */
	void initListViewListener(){
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// When the base-class flag reports true, the pull gesture is only closed and no
				// new request starts.
				if (getThread_flag()) { 
					Utils.postRefreshComplete(lvList);							
				} else {
					RefreshData();
				}				
			}
		});
		lvList.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
 		   	public void onScrollStateChanged(AbsListView arg0, int arg1) {}
 		   	@Override
 		   	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
 		   		// Starts the next page when fewer than three rows are left below the visible ones.
 		   		// Example: first 5, visible 8, total 15 gives pos 13, and 13 + 3 = 16 > 15, so
 		   		// GetMoreData runs if isMore is set and the base-class flag is false.
 		   		if ( totalItemCount > 0 ) {
 		   			int pos = firstVisibleItem + visibleItemCount;
 		   			if( pos + 3 > totalItemCount ) {
	 		   			if(isMore){
		 		   			if(!getThread_flag()){
		 		   				GetMoreData();
		 		   			}
	 		   			}
 		   			}
 		   			
 		   		}
 		   	}
		});
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(
					AdapterView<?> adapterView,
					View view,
					int pos,
					long l) {
					// position 0 is the pull-to-refresh header
					int i = pos -1;
					// The bounds check skips the header and any position past the loaded orders; a
					// valid row only shows a toast with its index.
					if( i>= 0 && i < arrItems.size()){
						showToast("item: " + String.valueOf(i));
					}
				}
		});	
	}
	/**
	 * Each time the fragment resumes, the list is reloaded from page 0, so changes made in other
	 * screens show up.
	 */
	public void onResume() {
		super.onResume();
		if(arrItems==null || arrItems.size()<1){
			arrItems=new ArrayList<OrderInfo>();
		}
		RefreshData();
	}
	@Override
	public void onDestroyView(){
		super.onDestroyView();
	}
	/**
	 * Resets paging and empties the list before asking for page 0, and tells the adapter at once
	 * so the emptied list shows until the reply arrives. The refresh indicator is closed right
	 * after the request is sent, not when the reply comes in.
	 */
	private void RefreshData(){
		pageNum=0;
		arrItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getArrItems();
		Utils.postRefreshComplete(lvList);
	}
	/**
	 * Moves to the next page only while the last reply suggested more data; the new rows are
	 * appended in HandlerCallBack.
	 */
	private void GetMoreData(){
		if(isMore){
			pageNum++;
			getArrItems();
		}
	}
	/**
	 * Creates the adapter on the first reply and only notifies it after that, then closes the
	 * refresh indicator.
	 */
	private void setAdapter(){
		if (adapter == null) {
			adapter = new ListAdapter();	
			actualListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		Utils.postRefreshComplete(lvList);
	}
	/**
	 * Posts the list request for the current tab and page. State is -1 for tab 0 and tabNo - 1 for
	 * other tabs, so tab 3 asks for State 2.
	 */
	public void getArrItems(){
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("State", tabNo==0?-1:tabNo-1);
		params.put("page", pageNum);

		// Request codes getOrderList, orderReceive, cancelOrder and deleteOrder select the branch in HandlerCallBack.
		postMap(MyHttpConnection.getOrderList, "userAPI/getOrderList", params);
	}
	/**
	 * The three order-action calls send the same user id and token with the order id. Each uses
	 * its own request code so HandlerCallBack can tell the replies apart.
	 */
	public void callApi_orderReceive(String OrderId){
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("OrderId", OrderId);
		
		postMap(MyHttpConnection.orderReceive, "userAPI/orderReceive", params);
	}
	public void callApi_cancelOrder(String OrderId){
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("OrderId", OrderId);
		
		postMap(MyHttpConnection.cancelOrder, "userAPI/cancelOrder", params);
	}
	public void callApi_deleteOrder(String OrderId){
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("OrderId", OrderId);
		
		postMap(MyHttpConnection.deleteOrder, "userAPI/deleteOrder", params);
	}
	/**
	 * Runs with the parsed reply of a request posted by this fragment, picked by its request code.
	 */
	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch(type){
		case MyHttpConnection.getOrderList:
			hideWaitingView();
			JSONArray list=jsContentObj.getJSONArray("list");
			// Only orders whose parsed isOk flag is true are kept; the rest of the page is dropped
			// without notice.
			for(int i=0;i<list.size();i++){
				OrderInfo item = new OrderInfo((JSONObject)list.get(i));
				if(item.isOk){
					arrItems.add(item);
				}
			}
			// A page of ten or more raw entries is taken to mean more may follow. A page of 7
			// clears isMore, which stops scroll paging until the next RefreshData.
			if(list.size()>=10){
				isMore=true;
			}else{
				isMore=false;
			}
			setAdapter();
			break;
		// After receiving, cancelling or deleting an order, the whole list is reloaded from page 0
		// so the row shows its new state or disappears.
		case MyHttpConnection.orderReceive:
			hideWaitingView();
			showToast("操作成功!");
			RefreshData();
			break;
		case MyHttpConnection.cancelOrder:
			hideWaitingView();
			showToast("操作成功!");
			RefreshData();
			break;
		case MyHttpConnection.deleteOrder:
			hideWaitingView();
			RefreshData();
			break;
		}
	}
	
	/**
	 * Shared product field; the adapter uses its own item field while binding product rows.
	 */
	DingdanProductInfo goodInfo;
	/**
	 * Binds each order in arrItems to an item_order row and holds the click logic for its buttons
	 * and panels.
	 */
	private class ListAdapter extends BaseAdapter{
		/**
		 * Reused for every product while a row is built; it holds only the product being bound at
		 * that moment.
		 */
		DingdanProductInfo item=new DingdanProductInfo();
		LayoutInflater mInflater=(LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		
		public ListAdapter(){
		}
		@Override
		public int getCount() {
			return arrItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches the row's views so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder{
			TextView shopName;
			TextView orderState;
			TextView orderNum;
			TextView tvTotal;
			TextView totalPrice;
			Button btnCancelOrder;
			Button btnPay;
			Button btnConfirmCarry;
			Button btnConfirmReceive;
			Button btnOrderDel;
			Button btnEval;
			LinearLayout liFrameGood;
			LinearLayout liOrder;
			LinearLayout liFrameTop;
			LinearLayout liFrameCal;
		}
		/**
		 * Rows are recycled, so every part of a row that can differ between orders is set again on
		 * each call, including button visibility, tags and the product list.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderInfo d = new OrderInfo();
			d = arrItems.get(position);
			ViewHolder holder=null;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.item_order, null);
				holder = new ViewHolder();
				holder.shopName = (TextView)convertView.findViewById(R.id.shopName);
				holder.orderState = (TextView)convertView.findViewById(R.id.orderState);
				holder.orderNum = (TextView)convertView.findViewById(R.id.orderNo);
				holder.tvTotal = (TextView)convertView.findViewById(R.id.tvTotal);
				holder.totalPrice = (TextView)convertView.findViewById(R.id.tvTotalPrice);
				holder.btnCancelOrder = (Button)convertView.findViewById(R.id.btnCancelOrder);
				holder.btnPay = (Button)convertView.findViewById(R.id.btnPay);
				holder.btnConfirmCarry = (Button)convertView.findViewById(R.id.btnConfirmCarry);
				holder.btnConfirmReceive = (Button)convertView.findViewById(R.id.btnConfirmReceive);
				holder.btnOrderDel = (Button)convertView.findViewById(R.id.btnOrderDel);
				holder.btnEval = (Button)convertView.findViewById(R.id.btnEval);
				holder.liFrameGood = (LinearLayout)convertView.findViewById(R.id.liFrameGood);
				holder.liOrder = (LinearLayout)convertView.findViewById(R.id.liOrder);
				holder.liFrameTop = (LinearLayout)convertView.findViewById(R.id.liFrameTop);
				holder.liFrameCal = (LinearLayout)convertView.findViewById(R.id.liFrameCal);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// The raw State is shown first and replaced by a label for states 0 to 4. In each of
			// those states exactly the buttons allowed for it are made visible and the rest are
			// hidden; state 1 hides all six.
			holder.orderState.setText(d.State);
			if("0".equals(d.State)){//等待买家付款
				holder.orderState.setText("等待买家付款");
				//按钮
				holder.btnPay.setVisibility(View.VISIBLE);
				holder.btnCancelOrder.setVisibility(View.VISIBLE);
				holder.btnConfirmCarry.setVisibility(View.GONE);
				holder.btnConfirmReceive.setVisibility(View.GONE);
				holder.btnOrderDel.setVisibility(View.GONE);
				holder.btnEval.setVisibility(View.GONE);
			}else if("1".equals(d.State)){//待发货
				holder.orderState.setText("买家已付款");
				//按钮
				holder.btnCancelOrder.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.GONE);
				holder.btnConfirmCarry.setVisibility(View.GONE);
				holder.btnConfirmReceive.setVisibility(View.GONE);
				holder.btnOrderDel.setVisibility(View.GONE);
				holder.btnEval.setVisibility(View.GONE);
			}else if("2".equals(d.State)){//待收货
				holder.orderState.setText("卖家已发货");
				//按钮
				holder.btnConfirmCarry.setVisibility(View.VISIBLE);
				holder.btnConfirmReceive.setVisibility(View.VISIBLE);
				holder.btnCancelOrder.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.GONE);
				holder.btnOrderDel.setVisibility(View.GONE);
				holder.btnEval.setVisibility(View.GONE);
			}else if("3".equals(d.State)){//待评价
				holder.orderState.setText("交易成功");
				//按钮
				holder.btnEval.setVisibility(View.VISIBLE);
				holder.btnCancelOrder.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.GONE);
				holder.btnConfirmCarry.setVisibility(View.GONE);
				holder.btnConfirmReceive.setVisibility(View.GONE);
				holder.btnOrderDel.setVisibility(View.GONE);
			}else if("4".equals(d.State)){//交易完成
				holder.orderState.setText("交易已完成");
				//按钮
				holder.btnOrderDel.setVisibility(View.VISIBLE);
				holder.btnCancelOrder.setVisibility(View.GONE);
				holder.btnPay.setVisibility(View.GONE);
				holder.btnConfirmCarry.setVisibility(View.GONE);
				holder.btnConfirmReceive.setVisibility(View.GONE);
				holder.btnEval.setVisibility(View.GONE);
			}
			// Each button carries its order as a tag, so the listener reads the order of the row
			// it belongs to at click time, not the one it was first bound to.
			holder.btnCancelOrder.setTag(d);
			holder.btnCancelOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final OrderInfo info = (OrderInfo)v.getTag();
					DlgDingDan dlg = new DlgDingDan(mContext, "标题", "确定取消订单吗？", info.Id );
					dlg.setButtonName("取消", "确定");
					dlg.show();
					
					// The dismiss listener runs however the dialog closes; only a dialog whose
					// isOK flag is set triggers the cancel call for its order id.
					dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
						 @Override
						 public void onDismiss(DialogInterface arg0) {
						  if(dlg.isOK){
							  callApi_cancelOrder(dlg.OrderId);
						  }
						 }
					});
				}
			});
			holder.btnPay.setTag(d);
			holder.btnPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final OrderInfo info = (OrderInfo)v.getTag();
					int type=2;
					String suppId="";
					// An empty or "0" SuppId is sent as supplier "0" with payment type 3; any
					// other supplier id is passed through with type 2. A successful payment
					// reloads the list (see showZhifuDialog).
					if(info.SuppId.equals("0") || info.SuppId.equals("")){
						type=3;
						suppId="0";
					}else{
						suppId=info.SuppId;
					}
					showZhifuDialog(info.OrderNum, info.OrderMoney, suppId, "2",type);
				}
			});
			holder.btnOrderDel.setTag(d);
			holder.btnOrderDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final OrderInfo info = (OrderInfo)v.getTag();
					DlgDingDan dlg = new DlgDingDan(mContext, "标题", "确定删除订单吗？", info.Id );
					dlg.setButtonName("取消", "确定");
					dlg.show();
					
					// Delete works like cancel: the order is only deleted when the dialog is
					// closed with its isOK flag set.
					dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
						 @Override
						 public void onDismiss(DialogInterface arg0) {
						  if(dlg.isOK){
							  callApi_deleteOrder(dlg.OrderId);
						  }
						 }
					});
				}
			});
			holder.btnConfirmCarry.setTag(d);
			holder.btnConfirmCarry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final OrderInfo info = (OrderInfo)v.getTag();
				}
			});
			// This button carries the order id string instead of the order, so the listener casts
			// its tag to String.
			holder.btnConfirmReceive.setTag(d.Id);
			holder.btnConfirmReceive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String orderId = (String)v.getTag();
					callApi_orderReceive(orderId);
				}	
			});
			holder.btnEval.setTag(d);
			holder.btnEval.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final OrderInfo d = (OrderInfo)v.getTag();
					Intent i=new Intent();
					i.putExtra("OrderInfo", d);
					i.setClass(mContext, MyEvalActivity.class);
					startActivity(i);
				}
			});
			holder.liFrameGood.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			holder.liOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// The top panel, the totals panel and each product row all open the order detail
			// screen with the order id under "OrderId".
			holder.liFrameTop.setTag(d);
			holder.liFrameTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final OrderInfo d = (OrderInfo)v.getTag();
					Intent i=new Intent();
					Bundle bundle=new Bundle();
					bundle.putString("OrderId", d.Id);
					i.putExtras(bundle);
					i.setClass(mContext, MyDingdanDetailActivity.class);
					startActivity(i);
				}
			});
			holder.liFrameCal.setTag(d);
			holder.liFrameCal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final OrderInfo d = (OrderInfo)v.getTag();
					Intent i=new Intent();
					Bundle bundle=new Bundle();
					bundle.putString("OrderId", d.Id);
					i.putExtras(bundle);
					i.setClass(mContext, MyDingdanDetailActivity.class);
					startActivity(i);
				}
			});
			final OrderInfo info=d;
			// SuppId "0" shows a fixed mall label; other orders show the supplier name.
			if("0".equals(d.SuppId)){
				holder.shopName.setText("B2C商城");
			}else{						
				holder.shopName.setText(d.SuppName);				
			}
			holder.orderNum.setText(d.OrderNum);
			// The total label shows OrderMoney with TransMoney in brackets, both as sent by the
			// server.
			holder.totalPrice.setText("￥"+d.OrderMoney+"(含运费￥"+d.TransMoney+")");
			int totalCount=0;
			// A recycled row still holds the products of the order it showed before, so they are
			// removed before this order's products are added.
			holder.liFrameGood.removeAllViews();
			// One item_good view is inflated per product, inside its own vertical wrapper, and
			// filled from that product's image, name, SKU remark, price and count.
			for(int i=0;i<info.ProdList.size();i++){
				LinearLayout liAddFrame = new LinearLayout(mContext);
				liAddFrame.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				liAddFrame.setLayoutParams(params);
				holder.liFrameGood.addView(liAddFrame);
				
				
				View view=mInflater.inflate(R.layout.item_good, null);
				LinearLayout liGood=(LinearLayout) view.findViewById(R.id.liGood);
				ImageView img=(ImageView) view.findViewById(R.id.GoodImage);
				TextView goodName=(TextView) view.findViewById(R.id.GoodName);
				TextView goodModel=(TextView) view.findViewById(R.id.GoodModel);
				TextView goodPrice=(TextView) view.findViewById(R.id.GoodPrice);
				TextView goodCount=(TextView) view.findViewById(R.id.GoodCount);
				
				item=info.ProdList.get(i);
				
				imageLoader.displayImage(UtilsMe.getImgUrl(item.ProductImage), img, optionsIcon, null);
				goodName.setText(item.ProductName);
				goodModel.setText(item.SKURemark);
				goodPrice.setText("￥"+item.Price);
				goodCount.setText("x"+item.ProdCount);
				
				// ProdCount must be a decimal integer string, because Integer.parseInt throws
				// otherwise. Example: counts "2" and "3" give totalCount 5 in the summary label.
				totalCount+=Integer.parseInt(item.ProdCount);
				liGood.setTag(info);
				liGood.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final OrderInfo d = (OrderInfo)v.getTag();
						Intent i=new Intent();
						Bundle bundle=new Bundle();
						bundle.putString("OrderId", d.Id);
						i.putExtras(bundle);
						i.setClass(mContext, MyDingdanDetailActivity.class);
						startActivity(i);
					}
				});
				liAddFrame.addView(view);
			}
			holder.tvTotal.setText("共"+totalCount+"件商品"+" 合计:");
			return convertView;
		}
		/**
		 * Chooses the shop screen by kind: "0" and "1" open B_C_ShopDetailActivity with the C or B
		 * shop type, and "2" opens A_ShopDetailActivity. Any other kind starts nothing.
		 */
		public void gotoShop(String kind,String id){
			Intent it=null;
			if("0".equals(kind)){//C商城
				it=new Intent(mContext, B_C_ShopDetailActivity.class);
				it.putExtra("call_type",B_C_ShopDetailActivity.TYPE_C_SHOP);
				it.putExtra("suppId", id);
			}else if("1".equals(kind)){//B商城
				it=new Intent(mContext, B_C_ShopDetailActivity.class);
				it.putExtra("call_type",B_C_ShopDetailActivity.TYPE_B_SHOP);
				it.putExtra("suppId", id);					
			}else if("2".equals(kind)){
				it=new Intent(mContext, A_ShopDetailActivity.class);
				it.putExtra("suppId", id);
			}
			if(it!=null){
				startActivity(it);
			}
		}
	}

	/**
	 * Shows the payment dialog anchored to the bottom of the screen with dimming behind it turned
	 * off. The list is reloaded only when the dialog is dismissed with its isOK flag set.
	 */
	private void showZhifuDialog(String orderNum,String money,String suppId,String payReason,int type){
		MyDlgZhifu dlg = new MyDlgZhifu(mContext, R.style.DialogSlideAnim,0,orderNum, money,suppId, payReason,type);
		Window window = dlg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);
        
		dlg.show();
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			 @Override
			 public void onDismiss(DialogInterface arg0) {
			  if(dlg.isOK){
				  RefreshData();
			  }
			 }
		});
	}
}
