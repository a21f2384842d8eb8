/*
 * Shows the signed-in user's shopping cart as one flat list in which each shop header row (nType
 * "1") is followed by that shop's product rows (nType "0"). The getShopCartList reply is parsed in
 * HandlerCallBack into arrProducts, and ListAdapter draws that same list object. Row clicks change
 * check flags or counts and then call changeShopAllCheck, which recomputes the shop and select-all
 * checks and the total. A swipe delete asks for confirmation, posts deleteShopCartProd, drops the
 * row and lets removeShop drop an emptied header. Confirm passes the checked headers and products
 * to the order confirmation screen and closes this one.
 */
package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.GowucheInfo;
import com.ralladex.qianmaila.data.GowucheProducts;
import com.ralladex.qianmaila.dlg.DlgAlert;
import com.ralladex.qianmaila.product.A_B2C_ProductDetailActivity;
import com.ralladex.qianmaila.product.B_ProductDetailActivity;
import com.ralladex.qianmaila.refresh.PullToRefreshBase;
import com.ralladex.qianmaila.refresh.PullToRefreshMenuView;
import com.ralladex.qianmaila.refresh.PullToUtils;
import com.ralladex.qianmaila.refresh.SwipeMenu;
import com.ralladex.qianmaila.refresh.SwipeMenuCreator;
import com.ralladex.qianmaila.refresh.SwipeMenuItem;
import com.ralladex.qianmaila.refresh.SwipeMenuListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyGoumaicheActivity extends MyBaseActivity implements
		PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {

	/**
	 * Request code for the product detail screens opened by gotoProductDetail; onActivityResult
	 * reloads the cart when one returns with RESULT_OK.
	 */
	private static final int REQUEST_GOUWUCHE = 2000;
	@BindView(R.id.ivTopBack)
	ImageView ivTopBack;
	@BindView(R.id.tvTopTitle)
	TextView tvTopTitle;

	private SwipeMenuListView swipeMenuListView;
	/**
	 * Only getData fills this list, with twenty placeholder strings.
	 */
	private LinkedList<String> pullData;
	private ListAdapter adapter;
	@BindView(R.id.rdCheckAll)
	CheckBox rdCheckAll;
	@BindView(R.id.t_totalMoney)
	TextView tTotalMoney;
	@BindView(R.id.tBtnConfirm)
	TextView tBtnConfirm;
	private int pullDownIndex = 0;
	private int pullUpIndex = 0;
	/**
	 * Comma-joined ids of checked rows, set on confirm and only tested for emptiness.
	 */
	String busketIds = "";
	private PullToRefreshMenuView refreshlistview;
	private Handler handler = new Handler();
	ArrayList<GowucheInfo> arrItems = new ArrayList<GowucheInfo>();
	/**
	 * Row model shared by every handler: headers and products in server order. Adapter positions
	 * and view tags are indexes into this list, so any removal shifts the rows after it.
	 */
	ArrayList<GowucheProducts> arrProducts = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_goumaiche);
		ButterKnife.bind(this);
		pullData = new LinkedList<String>();
		refreshlistview = (PullToRefreshMenuView) findViewById(R.id.refreshlistview);
		// Pull-up loading is off and scroll loading is on; onPullUp only closes the indicator and
		// redraws, because the whole cart arrives in one request.
		refreshlistview.setPullLoadEnabled(false);
		refreshlistview.setScrollLoadEnabled(true);
		refreshlistview.setOnRefreshListener(this);

		swipeMenuListView = refreshlistview.getRefreshableView();

		refreshlistview.onRefreshComplete();

		// Gives every row one red 90dp swipe item titled as delete, so the menu index is not
		// checked in the click listener.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem
						.setBackground(new ColorDrawable(Color.RED));
				openItem.setWidth(PullToUtils.dip2px(MyGoumaicheActivity.this,
						90));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);

			}
		};
		swipeMenuListView.setMenuCreator(creator);

		// 监听菜单的点击事件
		swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// Deletion happens only after the dialog closes with isOK set. The row is removed
				// from the list at once; the server reply (type deleteShopCartProd) only shows a toast.
				final DlgAlert dlg = new DlgAlert(mContext,"标题","你确定要移除购物车？");
				dlg.setButtonName("取消", "确定");
				dlg.show();
				dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface arg0) {
							if(dlg.isOK)
							{
								deleteProd(arrProducts.get(position).Id);
								arrProducts.remove(position);
								removeShop();
							}
						}
					});
				return false;
			}
		});
		// 监听侧滑动作
		swipeMenuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
				// Pull refresh is disabled while a row is being swiped and re-enabled in
				// onSwipeEnd, so one gesture does not drive both.
				refreshlistview.setPullRefreshEnabled(false);
			}

			@Override
			public void onSwipeEnd(int position) {
				refreshlistview.setPullRefreshEnabled(true);
			}
		});

		tvTopTitle.setText("我的购物车");
		// First load of the cart.
		RefreshData();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<SwipeMenuListView> refreshView) {
		onPullDown();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<SwipeMenuListView> refreshView) {
		onPullUp();

	}

	public List<String> getData() {
		for (int i = 1; i <= 20; i++) {
			pullData.add("默认ListView数据" + i);
		}
		return pullData;
	}

	private void RefreshData() {
		// Both lists are emptied and the list is redrawn before the request, so old rows are not
		// shown while waiting; the reply appends to arrProducts again.
		arrItems.clear();
		arrProducts.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getArrItems();
	}

	/**
	 * Both branches bind a new ListAdapter over the same arrProducts. The adapter field must be
	 * set before changeShopAllCheck or removeShop runs, since both call notifyDataSetChanged on
	 * it.
	 */
	private void setAdapter() {
		if (adapter == null) {
			adapter = new ListAdapter(arrProducts);
			swipeMenuListView.setAdapter(adapter);
		} else {
			adapter = new ListAdapter(arrProducts);
			swipeMenuListView.setAdapter(adapter);
			 adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 下拉刷新
	 */
	public void onPullDown() {
		// Fetches nothing: it sleeps one second off the UI thread, then posts to the main-thread
		// handler to close the refresh indicator and redraw.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					handler.post(new Runnable() {
						@Override
						public void run() {
							refreshlistview.onRefreshComplete();

							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 上拉加载
	 */
	public void onPullUp() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					handler.post(new Runnable() {
						@Override
						public void run() {
							refreshlistview.onRefreshComplete();
							adapter.notifyDataSetChanged();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@OnClick({ R.id.ivTopBack, R.id.tBtnConfirm, R.id.rdCheckAll })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ivTopBack:
			finish();
			break;
		case R.id.tBtnConfirm:
			// An empty string means no row, header or product, has its check flag set.
			busketIds = selectCheckInfo();
			if (busketIds.equals("")) {
				showToast("请选择商品!");
				return;
			}
			// The ArrayList goes through the Serializable overload of putExtra, so its elements
			// must serialize when the Intent is sent.
			ArrayList<GowucheProducts> selectList = selectCheckOk();
			startActivity(new Intent(this,MyConfirmDingdanActivity.class).putExtra("selectList", selectList).putExtra("type", 1));
			finish();
			break;
		case R.id.rdCheckAll:
			// Every row, headers included, takes the select-all state; changeShopAllCheck then
			// recomputes the headers, the select-all box and the total.
			if (arrProducts.size() >= 1) {
				for (GowucheProducts gowucheProducts : arrProducts) {
					gowucheProducts.check = rdCheckAll.isChecked();
				}
				changeShopAllCheck();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	private void getArrItems() {
		/* 基本信息 */
		showWaitingView();
		RequestParams params = new RequestParams();
		// Every cart request sends the stored user id and token.
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));

		// getShopCartList, updateCartProdCount and deleteShopCartProd are the type codes
		// HandlerCallBack receives. updateCartProdCount (count change) has no case there.
		postMap(MyHttpConnection.getShopCartList, "/userAPI/getShopCartList", params);

	}

	/**
	 * Sends the new count as a string after the local model and total are already updated; the
	 * reply is not handled.
	 */
	private void changeProdCount(String Id, String Num) {
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("ProdCartId", Id);
		params.put("ProdCount", Num);
		postMap(MyHttpConnection.updateCartProdCount, "/userAPI/updateCartProdCount", params);
	}
	
	private void deleteProd(String Id)
	{
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("ProdCartId", Id);
		postMap(MyHttpConnection.deleteShopCartProd, "/userAPI/deleteShopCartProd", params);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch (type) {
		case MyHttpConnection.getShopCartList: /* 列表 */
			hideWaitingView();
			String Id, SuppName, SuppId, TranseMethod, TransMoney, Level, SuppKind;

			ArrayList<GowucheProducts> arrItems1 = new ArrayList<>();
			JSONArray jsMyItemArray = (JSONArray) jsContentObj.get("list");
			if (jsMyItemArray != null) {
				for (int i = 0; i < jsMyItemArray.size(); i++) {
					JSONObject jsMyItemObj = (JSONObject) jsMyItemArray.get(i);
					Id = MyUtil.getStrFromObj(jsMyItemObj.get("Id"));
					SuppName = MyUtil.getStrFromObj(jsMyItemObj
							.get("SuppName"));
					SuppId = MyUtil.getStrFromObj(jsMyItemObj.get("SuppId"));
					TranseMethod = MyUtil.getStrFromObj(jsMyItemObj
							.get("TranseMethod"));
					TransMoney = MyUtil.getStrFromObj(jsMyItemObj
							.get("TransMoney"));
					Level = MyUtil.getStrFromObj(jsMyItemObj.get("Level"));
					SuppKind = MyUtil.getStrFromObj(jsMyItemObj
							.get("SuppKind"));

					JSONArray jsonArray = (JSONArray) jsMyItemObj.get("prodList");
					
					if (jsonArray != null && jsonArray.size()>0) {
						GowucheProducts item = new GowucheProducts();
						item.setPropertys("1", Id, SuppName, SuppId,
								TranseMethod, TransMoney, Level, SuppKind);
						arrProducts.add(item);
					}

					if (jsonArray != null) {
						for (int j = 0; j < jsonArray.size(); j++) {
							GowucheProducts item = new GowucheProducts();
							item.setPropertys("0", Id, SuppName, SuppId,
									TranseMethod, TransMoney, Level, SuppKind, (JSONObject) jsonArray.get(j));
							arrProducts.add(item);
						}
					}
				}
			}

			// The no-data view follows the supplier array, not the row count, so suppliers that
			// all have empty prodLists still hide it.
			if (jsMyItemArray == null || jsMyItemArray.size() == 0) /* 无数据 */
			{
				showNoDataView(true);
			} else {
				showNoDataView(false);
			}
			// The total resets to ￥0.00 on each load until a check change calls showPriceInfo.
			tTotalMoney.setText(String.format("￥%.2f", 0.0));
			setAdapter();

			break;
		case MyHttpConnection.deleteShopCartProd://移除购物车商品
		{
			Utils.showToastText(mContext, "删除成功");
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void Refresh() {
		RefreshData();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes neither reload nor reach the superclass.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_GOUWUCHE:
				{
					RefreshData();
				}
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public class ListAdapter extends BaseAdapter {

		ArrayList<GowucheProducts> listData = new ArrayList<GowucheProducts>();

		/**
		 * Keeps the caller's list reference, so changes to arrProducts show after
		 * notifyDataSetChanged without rebinding.
		 */
		public ListAdapter(ArrayList<GowucheProducts> arr) {
			listData = arr;
		}

		public int getCount() {
			return listData.size();
		}

		public Object getItem(int position) {
			return listData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row once and caches its child views in a ViewHolder tag; recycled rows
			// reuse it, so every bind must reset visibility, text, tags and listeners.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyGoumaicheActivity.this)
						.inflate(R.layout.item_gowumaiche, null);

				viewHolder = new ViewHolder();
				viewHolder.liTop = (LinearLayout) convertView
						.findViewById(R.id.liTop);
				viewHolder.rdShopCheck = (CheckBox) convertView
						.findViewById(R.id.rdShopCheck);
				viewHolder.tvShopName = (TextView) convertView
						.findViewById(R.id.tvShopName);
				viewHolder.llServiceList = (LinearLayout) convertView
						.findViewById(R.id.llServiceList);
				viewHolder.rdCheck = (CheckBox) convertView
						.findViewById(R.id.rdCheck);
				viewHolder.ivProductImg = (ImageView) convertView
						.findViewById(R.id.ivProductImg);
				viewHolder.tvProductName = (TextView) convertView
						.findViewById(R.id.tvProductName);
				viewHolder.tvSKU = (TextView) convertView
						.findViewById(R.id.tvSKU);
				viewHolder.tvPrice = (TextView) convertView
						.findViewById(R.id.tvPrice);
				viewHolder.btnMinus = (TextView) convertView
						.findViewById(R.id.btnMinus);
				viewHolder.etCount = (TextView) convertView
						.findViewById(R.id.etCount);
				viewHolder.btnPlus = (TextView) convertView
						.findViewById(R.id.btnPlus);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			GowucheProducts info = listData.get(position);
			// One layout serves both row kinds: header rows show liTop and hide the product block,
			// product rows do the reverse.
			if (info.nType.equals("1")) {
				viewHolder.liTop.setVisibility(View.VISIBLE);
				viewHolder.llServiceList.setVisibility(View.GONE);
				// Each control stores its row position as a string tag that the listeners parse
				// back, because listeners stay on recycled views and the tag is reset on each
				// bind.
				viewHolder.liTop.setTag("" + position);
				viewHolder.liTop.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int nPos = Integer.parseInt((String) v.getTag());
						GowucheProducts info = listData.get(nPos);
						if (info.nType.equals("1")) {
							// Touches on a header clear the list's mTouchView. Returning false
							// lets the event go on, so clicks still fire.
							swipeMenuListView.mTouchView = null;
						}
						return false;
					}
				});
				viewHolder.rdShopCheck.setTag("" + position);
				viewHolder.rdShopCheck
						.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								int nPos = Integer.parseInt((String) v.getTag());
								GowucheProducts info = listData.get(nPos);
								if (info.nType.equals("1")) {
									swipeMenuListView.mTouchView = null;
								}
								return false;
							}
						});
				viewHolder.rdShopCheck.setTag("" + position);
				viewHolder.rdShopCheck.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int nPos = Integer.parseInt((String) v.getTag());
						GowucheProducts info = listData.get(nPos);
						// Toggles the header, then copies its new state to every row with the same
						// SuppId, the header included; changeShopAllCheck then settles the header
						// flags again.
						info.check = !info.check;

						for (GowucheProducts gowucheProducts : arrProducts) {
							if (gowucheProducts.SuppId.equals(info.SuppId)) {
								gowucheProducts.check = info.check;
							}
						}
						changeShopAllCheck();
					}
				});
				viewHolder.liTop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int nPos = Integer.parseInt((String) v.getTag());
						GowucheProducts info = listData.get(nPos);
						if (info.nType.equals("1")) {
							swipeMenuListView.mTouchView = null;
						}
					}
				});
				String shopName = "";
				// An empty or "0" SuppId, or an empty SuppName, is shown as the B2C mall name.
				if(info.SuppId.equals("") || info.SuppId.equals("0") || info.SuppName.equals("")){
					shopName="B2C商城";
				}else{
					shopName=info.SuppName;
				}
				viewHolder.tvShopName.setText(shopName);
				viewHolder.rdShopCheck.setChecked(info.check);
			} else {
				viewHolder.liTop.setVisibility(View.GONE);
				viewHolder.llServiceList.setVisibility(View.VISIBLE);
				// The SKU image is used when it is set; otherwise the product image is shown.
				if (info.GowucheSKU.SKUImage.equals("")) {
					imageLoader.displayImage(
							UtilsMe.getImgUrl(info.ProductImage),viewHolder.ivProductImg, optionsFile, null);
				} else {
					imageLoader.displayImage(
							UtilsMe.getImgUrl(info.GowucheSKU.SKUImage),viewHolder.ivProductImg, optionsFile, null);
				}

				viewHolder.tvProductName.setText(info.ProductName);
				viewHolder.tvSKU
						.setText(getSKUString(info.GowucheSKU.PrlName1, info.GowucheSKU.PrlName2));
              //防空值检测
				String price= info.GowucheSKU.SKUPrice;
				// SKU price first; "0" or empty falls back to the product price, and an empty
				// result shows as 0. Example: SKUPrice "0", Price "" gives ￥0.
				if(info.GowucheSKU.SKUPrice.equals("0")||info.GowucheSKU.SKUPrice.equals("")){
					price = info.Price;
				}
				if(price.equals("")){
					price = "0";
				}
				viewHolder.tvPrice.setText("￥"+price);
				viewHolder.etCount.setText(info.ProdCount);
				viewHolder.rdCheck.setChecked(info.check);
				viewHolder.btnPlus.setTag("" + position);
				viewHolder.btnPlus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int nPos = Integer.parseInt((String) v.getTag());
						GowucheProducts info = listData.get(nPos);
						// Parses the count and adds one, e.g. "2" becomes "3". The count view is
						// found through the button's parent LinearLayout, so etCount must share
						// that parent. Then the total is recomputed and the new count is posted.
						info.ProdCount = ""
								+ (Integer.valueOf(info.ProdCount) + 1);
						TextView etCount = (TextView) ((LinearLayout) v
								.getParent()).findViewById(R.id.etCount);
						etCount.setText(info.ProdCount);
						showPriceInfo();
						changeProdCount(info.Id, info.ProdCount);
					}
				});

				viewHolder.btnMinus.setTag("" + position);
				viewHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int nPos = Integer.parseInt((String) v.getTag());
						GowucheProducts info = listData.get(nPos);
						// The count never goes below 1; at 1 the click does nothing and sends no
						// request.
						if (Integer.valueOf(info.ProdCount) > 1) {
							info.ProdCount = ""
									+ (Integer.valueOf(info.ProdCount) - 1);
							TextView etCount = (TextView) ((LinearLayout) v
									.getParent()).findViewById(R.id.etCount);
							etCount.setText(info.ProdCount);
							showPriceInfo();
							changeProdCount(info.Id, info.ProdCount);
						}
					}
				});

				viewHolder.rdCheck.setTag("" + position);
				viewHolder.rdCheck.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int nPos = Integer.parseInt((String) v.getTag());
						GowucheProducts info = listData.get(nPos);
						info.check = !info.check;

						changeShopAllCheck();
					}
				});
				viewHolder.ivProductImg.setTag("" + position);
				viewHolder.ivProductImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int nPos = Integer.parseInt((String) v.getTag());
						GowucheProducts info = listData.get(nPos);
						// Tapping the product image opens the detail screen chosen by SuppKind.
						gotoProductDetail(info.SuppKind,info.ProdId);
						
					}
				});
			}

			return convertView;
		}

		class ViewHolder {
			public LinearLayout liTop;
			public CheckBox rdShopCheck;
			public TextView tvShopName;
			public LinearLayout llServiceList;
			public CheckBox rdCheck;
			public ImageView ivProductImg;
			public TextView tvProductName;
			public TextView tvSKU;
			public TextView tvPrice;
			public TextView btnMinus;
			public TextView etCount;
			public TextView btnPlus;
		}
	}
	/**
	 * Kind "0" opens nothing, "1" opens B_ProductDetailActivity, and any other value, "2"
	 * included, opens A_B2C_ProductDetailActivity. A result comes back under REQUEST_GOUWUCHE.
	 */
	private void gotoProductDetail(String kind, String id){
		Intent it = null;

		if ("0".equals(kind)) {
			// 该类型不跳转详情
		} else if ("1".equals(kind)) {
			it = new Intent(mContext, B_ProductDetailActivity.class);
			it.putExtra("prodId", id);
		} else if ("2".equals(kind)) {
			it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
			it.putExtra("prodId", id);
		}else {
			it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
			it.putExtra("prodId", id);
		}

		if (it != null) {
			startActivityForResult(it, REQUEST_GOUWUCHE);
		}
		
	}
	/**
	 * Joins the two SKU names with a space. Example: ("红","XL") gives "红 XL", and ("","XL") gives
	 * " XL" with a leading space.
	 */
	private String getSKUString(String sku1, String sku2) {
		String retSKU = "";
		if (!sku1.equals("")) {
			retSKU += "" + sku1;
		}
		if (!sku2.equals("")) {
			retSKU += " " + sku2;
		}

		return retSKU;
	}

	/**
	 * Adds price × ProdCount over checked rows, using the same SKU-then-product price fallback as
	 * getView. Example: 12.5 × 2 plus 3 × 1 shows ￥28.00. The comma-joined id string it returns is
	 * ignored by the shown callers.
	 */
	private String showPriceInfo() {
		String selIds = "";
		double totalPrice = 0;
		for (GowucheProducts gowucheProducts : arrProducts) {
			if (gowucheProducts.check) {
				String price = gowucheProducts.GowucheSKU.SKUPrice;
				if(gowucheProducts.GowucheSKU.SKUPrice.equals("0") || gowucheProducts.GowucheSKU.SKUPrice.equals("")){
					price=gowucheProducts.Price;
				}
				totalPrice += Utils.getDoubleFromString(price)
						* Integer.valueOf(gowucheProducts.ProdCount);

				if (selIds == "") {
					selIds += "" + gowucheProducts.Id;
				} else {
					selIds += "," + gowucheProducts.Id;
				}
			}
		}
		tTotalMoney.setText(String.format("￥%.2f", totalPrice));
		return selIds;
	}

	/**
	 * Walks rows in order. At each header it gives the previous header the result for its
	 * products, then starts over; any unchecked product clears both that shop's flag and
	 * select-all. Example: H1,P✓,P✗,H2,P✓ gives H1 false, H2 true, select-all false. Header flags
	 * themselves never affect select-all.
	 */
	private void changeShopAllCheck() {
		Boolean isAll = true;
		Boolean isShopAll = true;
		GowucheProducts shopInfo = null;
		for (GowucheProducts gowucheProducts : arrProducts) {
			if (gowucheProducts.nType.equals("1")) {
				if (shopInfo != null) {
					shopInfo.check = isShopAll;
				}
				shopInfo = gowucheProducts;
				isShopAll = true;
			} else {
				if (!gowucheProducts.check) {
					isShopAll = false;
					isAll = false;
				}
			}
		}
		if (shopInfo != null) {
			shopInfo.check = isShopAll;
		}

		rdCheckAll.setChecked(isAll);
		showPriceInfo();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Finds the first header with no product rows before the next header or the end, and removes
	 * it. Example: H1,H2,P reaches H2 with H1 still empty, breaks and removes H1. At most one
	 * header goes per call, which matches deleting one product at a time.
	 */
	private void removeShop() {
		int haveCount = 0;
		GowucheProducts shopInfo = null;
		for (GowucheProducts gowucheProducts : arrProducts) {
			if (gowucheProducts.nType.equals("1")) {
				if (shopInfo != null && haveCount == 0) {
					break;
				}
				shopInfo = gowucheProducts;
				haveCount=0;
			} else {
				haveCount++;
			}
		}

		if (shopInfo != null && haveCount==0) {
			arrProducts.remove(shopInfo);
		}

		// changeShopAllCheck also calls showPriceInfo and redraws, so the list and total reflect
		// the removal.
		showPriceInfo();
		changeShopAllCheck();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Emits a shop's header just before that shop's first checked product, whatever the header's
	 * own flag is, and leaves out shops with no checked product. Example: H1,P✗,P✓,H2,P✗ gives H1
	 * then the checked product.
	 */
	private ArrayList<GowucheProducts> selectCheckOk() {
		ArrayList<GowucheProducts> arrTemp = new ArrayList<>();
		int haveCount = 0;
		GowucheProducts shopInfo = null;
		for (GowucheProducts gowucheProducts : arrProducts) {
			if (gowucheProducts.nType.equals("1"))
			{
				shopInfo = gowucheProducts;
				haveCount=0;
			} else {
				if(gowucheProducts.check)
				{
					haveCount++;
					if (shopInfo!=null && haveCount>0)
					{
						arrTemp.add(shopInfo);
						shopInfo = null;
					}
					arrTemp.add(gowucheProducts);
				}
			}
		}
		return arrTemp;
	}
	
	/**
	 * Comma-joins the Ids of every checked row, headers included. Example: rows 5 and 7 checked
	 * give "5,7".
	 */
	private String selectCheckInfo() {
		String selIds = "";

		for (GowucheProducts gowucheProducts : arrProducts) {
			if (gowucheProducts.check) {

				if (selIds == "") {
					selIds += "" + gowucheProducts.Id;
				} else {
					selIds += "," + gowucheProducts.Id;
				}
			}
		}
		return selIds;
	}
}
