/*
 * Builds the order-confirmation screen from the cart rows passed in the intent, and submits the
 * order. onCreate reads the intent extras. parseList groups the flat row list into per-shop
 * GowucheInfo entries in arrItems. setListAdapter then inflates one shop block per entry, with its
 * products, freight line and subtotal, while summing the grand total into totalPrice. getInfo
 * posts a request whose reply, handled in HandlerCallBack, fills the default address and supplier
 * freight fields; the address can be replaced through the picker result in onActivityResult. The
 * confirm button serializes arrItems, including the remarks and invoice switches edited in place,
 * and a reply with a nonzero amount opens the payment dialog.
 */
package com.ralladex.qianmaila.my;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.ralladex.qianmaila.data.CreateDingdanJsonInfo;
import com.ralladex.qianmaila.data.GowucheInfo;
import com.ralladex.qianmaila.data.GowucheProducts;
import com.ralladex.qianmaila.data.ShouhuoAddrInfo;
import com.ralladex.qianmaila.dlg.MyDlgZhifu;
import com.ralladex.qianmaila.ui.SwitchButton;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MyConfirmDingdanActivity extends MyBaseActivity {

	/**
	 * Request code for the address picker; onViewClicked3 passes the literal 1, which matches this
	 * value, so its result is handled in onActivityResult.
	 */
	public static final int REQ_RECVADDR = 1;

	@BindView(R.id.tvTopTitle)
	TextView tvTopTitle;
	@BindView(R.id.ivTopBack)
	ImageView ivTopBack;
	@BindView(R.id.liSelToast)
	LinearLayout liSelToast;
	@BindView(R.id.liSelAddr)
	LinearLayout liSelAddr;
	@BindView(R.id.LinkageName)
	TextView LinkageName;
	@BindView(R.id.LinkageMobile)
	TextView LinkageMobile;
	@BindView(R.id.fullAddr)
	TextView fullAddr;
	@BindView(R.id.liRecvAddr)
	LinearLayout liRecvAddr;
	@BindView(R.id.tBtnConfirm)
	TextView tBtnConfirm;
	@BindView(R.id.liShopList)
	LinearLayout liShopList;
	@BindView(R.id.needMoney)
	TextView needMoney;

	/**
	 * 整体一个Shop及其下面的商品;
	 */
	public class ShopViewHolder {
		/**
		 * Container for the shop's product rows; setListAdapter clears it before adding them.
		 */
		LinearLayout liSelectList;
		TextView tvShopName;
		TextView totalCount;
		TextView totalMoney;
		TextView tvCarryCost;
		TextView tvCarryFree;
		TextView tvCarryScore;
		TextView reMark;
		SwitchButton swButton;
	}

	/**
	 * 一个Shop中多个product;
	 */
	public class ViewHolder {
		ImageView ivProductImg;
		TextView tvProductName;
		TextView tvSKU;
		TextView tvPrice;
		TextView tvCount;
	}

	/**
	 * Item count and subtotal of the shop being built; setListAdapter resets both at the start of
	 * each shop.
	 */
	int totalCount = 0;
	double shopPrice = 0;
	/**
	 * Grand total over all shops: products plus each shop's TransMoney. It is only ever added to,
	 * in setListAdapter, and it feeds needMoney and the payment check in HandlerCallBack.
	 */
	double totalPrice = 0;


	/**
	 * Flat list from the intent extra selectList. A row with nType "1" heads a shop, and the rows
	 * after it are that shop's products; parseList depends on this order.
	 */
	ArrayList<GowucheProducts> selectList = new ArrayList<GowucheProducts>();

	/**
	 * Intent extra type, default 0; createDingdan sends FromShopCart "1" only when it is 1, and
	 * the value is also passed on to the payment dialog.
	 */
	int type = 0;
	String SuppId = "";
	String ProdId = "";
	String SKUId = "";

	ShouhuoAddrInfo addrInfo = null;

	/**
	 * Supplier freight values, replaced from suppInfo in the getSubmitOrderData reply; TransMoney
	 * is also added in the payment check.
	 */
	String TranseMethod = "0";
	String TransMoney = "0.0";
	String Level = "";

	public ArrayList<CreateDingdanJsonInfo> prodList = new ArrayList<>();

	/**
	 * Per-shop groups built by parseList; the remark watchers and invoice switches write into
	 * these entries by index, and getJsonData reads them back on submit.
	 */
	ArrayList<GowucheInfo> arrItems = new ArrayList<>();
	/**
	 * Stays true only while every shop is shown under the B2C label; any shop with its own
	 * supplier name clears it, and the flag goes to the payment dialog.
	 */
	boolean onlyB2C = true;

	@Override
	protected void Refresh() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_dingdan);
		ButterKnife.bind(this);

		// A missing type extra yields 0, which createDingdan sends as not coming from the cart.
		type = getIntent().getIntExtra("type", 0);

		SuppId = getIntent().getStringExtra("SuppId");
		ProdId = getIntent().getStringExtra("ProdId");
		SKUId = getIntent().getStringExtra("SKUId");
		selectList = (ArrayList<GowucheProducts>) getIntent().getSerializableExtra("selectList");

		// initView runs first so arrItems is built and the totals are rendered before the network
		// request starts.
		initView();
		getInfo();
	}

	@Override
	public void onClick(View v) {

	}

	private void initView() {

		tvTopTitle.setText("确认订单");

		// Grouping has to happen before rendering, since setListAdapter iterates arrItems.
		arrItems = parseList();

		setListAdapter();

	}

	private void setListAdapter() {

		for (int i = 0; i < arrItems.size(); i++) {

			// Per-shop counters are reset here, while totalPrice keeps accumulating across shops.
			totalCount = 0;
			shopPrice = 0;

			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View convertView = mInflater.inflate(R.layout.item_dingdan_shop, null);
			ShopViewHolder sholder = new ShopViewHolder();

			sholder.liSelectList = (LinearLayout) convertView.findViewById(R.id.liSelectList);
			sholder.tvShopName = (TextView) convertView.findViewById(R.id.tvShopName);
			sholder.totalCount = (TextView) convertView.findViewById(R.id.totalCount);
			sholder.totalMoney = (TextView) convertView.findViewById(R.id.totalMoney);
			sholder.tvCarryCost = (TextView) convertView.findViewById(R.id.tvCarryCost);
			sholder.tvCarryFree = (TextView) convertView.findViewById(R.id.tvCarryFree);
			sholder.tvCarryScore = (TextView) convertView.findViewById(R.id.tvCarryScore);
			sholder.reMark = (TextView) convertView.findViewById(R.id.reMark);
			sholder.swButton = (SwitchButton) convertView.findViewById(R.id.swButton);

			final GowucheInfo info = arrItems.get(i);
			// The shop's index is stored as a tag so the watcher below can find the matching
			// arrItems entry.
			sholder.reMark.setTag(i);

			class MyTextWatcher implements TextWatcher {

				private ShopViewHolder mHolder;

				public MyTextWatcher(ShopViewHolder holder) {
					mHolder = holder;
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// The current text, empty included, is written back into arrItems.
					if (s == null) {
						return;
					}
					int position = (int) mHolder.reMark.getTag();
					arrItems.get(position).Remark = s.toString();
				}
			}
			sholder.reMark.addTextChangedListener(new MyTextWatcher(sholder));
			sholder.reMark.clearFocus();

			// The tag carries the index so the click handler updates the right shop; the switch
			// state and IsFapiao flip together between "0" and "1".
			sholder.swButton.setTag(i);
			sholder.swButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (int) v.getTag();
					SwitchButton sb = (SwitchButton) v;
					if (sb.isSwitchOpen()) {
						sb.closeSwitch();
						arrItems.get(position).IsFapiao = "0";
					}
					else {
						sb.openSwitch();
						arrItems.get(position).IsFapiao = "1";
					}
				}
			});

			String shopName = "";
			// A null or "0" SuppId, or an empty SuppName, is shown as the B2C shop; only a named
			// supplier clears onlyB2C.
			if (info.SuppId == null || info.SuppId.equals("0") || info.SuppName.equals("")) {

				shopName = "B2C商城";
			}
			else {
				shopName = info.SuppName;
				onlyB2C = false;
			}

			sholder.tvShopName.setText(shopName);

			if (info.arrProducts.size() > 0) {

				LayoutInflater systemService = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				sholder.liSelectList.removeAllViews();

				for (int j = 0; j < info.arrProducts.size(); j++) {

					ViewHolder holder = new ViewHolder();
					GowucheProducts tdInfo = info.arrProducts.get(j);

					View subview = mInflater.inflate(R.layout.item_dingdan_products, null);

					holder.ivProductImg = (ImageView) subview.findViewById(R.id.ivProductImg);
					holder.tvProductName = (TextView) subview.findViewById(R.id.tvProductName);
					holder.tvSKU = (TextView) subview.findViewById(R.id.tvSKU);
					holder.tvPrice = (TextView) subview.findViewById(R.id.tvPrice);
					holder.tvCount = (TextView) subview.findViewById(R.id.tvCount);

					// An empty SKU image falls back to the product image.
					if (tdInfo.GowucheSKU.SKUImage.equals("")) {
						imageLoader.displayImage(UtilsMe.getImgUrl(tdInfo.ProductImage), holder.ivProductImg, optionsFile,
							null);
					}
					else {
						imageLoader.displayImage(UtilsMe.getImgUrl(tdInfo.GowucheSKU.SKUImage), holder.ivProductImg,
							optionsFile, null);
					}

					holder.tvProductName.setText(tdInfo.ProductName);
					holder.tvSKU.setText(getSKUString(tdInfo.GowucheSKU.PrlName1, tdInfo.GowucheSKU.PrlName2));

					// Price fallback: a SKU price of "0" or "" uses the product Price, and an
					// empty result becomes "0". getJsonData applies the same rule, so the
					// submitted price matches the shown one. Example: SKUPrice "", Price "12.5"
					// and ProdCount "2" add 2 to totalCount and 25.0 to both shopPrice and
					// totalPrice.
					String price = tdInfo.GowucheSKU.SKUPrice;
					if (tdInfo.GowucheSKU.SKUPrice.equals("0") || tdInfo.GowucheSKU.SKUPrice.equals("")) {
						price = tdInfo.Price;
					}
					if (price.equals("")) {
						price = "0";
					}
					holder.tvPrice.setText("￥" + price);
					holder.tvCount.setText(tdInfo.ProdCount);

					totalCount += Utils.getIntFromString(tdInfo.ProdCount);
					shopPrice += Utils.getDoubleFromString(price) * Utils.getIntFromString(tdInfo.ProdCount);

					totalPrice += Utils.getDoubleFromString(price) * Utils.getIntFromString(tdInfo.ProdCount);

					sholder.liSelectList.addView(subview);
				}

			}

			// Freight display: null, "" or "0" shows only the free label; "1" shows the cost label
			// with TransMoney; "2" shows the Level star label plus the cost label. Any other value
			// leaves the layout's default visibility.
			if (info.TranseMethod == null || info.TranseMethod.equals("0") || info.TranseMethod.equals("")) {
				sholder.tvCarryScore.setVisibility(View.GONE);
				sholder.tvCarryFree.setVisibility(View.VISIBLE);
				sholder.tvCarryCost.setVisibility(View.GONE);
			}
			else if (info.TranseMethod.equals("1")) {
				sholder.tvCarryScore.setVisibility(View.GONE);
				sholder.tvCarryFree.setVisibility(View.GONE);
				sholder.tvCarryCost.setVisibility(View.VISIBLE);
				sholder.tvCarryCost.setText("￥" + info.TransMoney);
			}
			else if (info.TranseMethod.equals("2")) {
				sholder.tvCarryScore.setVisibility(View.VISIBLE);
				sholder.tvCarryScore.setText(info.Level + "星");
				sholder.tvCarryFree.setVisibility(View.GONE);
				sholder.tvCarryCost.setVisibility(View.VISIBLE);
				sholder.tvCarryCost.setText("￥" + info.TransMoney);
			}

			sholder.totalCount.setText("共 " + String.valueOf(totalCount) + "件商品");
			// The subtotal includes this shop's freight; with shopPrice 25.0 and TransMoney "8",
			// the value 33.0 is formatted by MyUtil.getStringNN with 2.
			sholder.totalMoney.setText("￥" + MyUtil.getStringNN(shopPrice + MyUtil.getDoubleFromString(info.TransMoney), 2));

			// Freight is added to the grand total once per shop, after its products.
			totalPrice += MyUtil.getDoubleFromString(info.TransMoney);

			liShopList.addView(convertView);
		}

		// Written once after every shop is added, so it shows the sum over all shops.
		needMoney.setText("￥" + MyUtil.getStringNN(totalPrice, 2));
	}

	// 商品有颜色SKU，规格SKU 时，显示规格，中间加空格
	private String getSKUString(String sku1, String sku2) {
		// Joins the non-empty parts; for example "Red" and "L" give "Red L", and "Red" with ""
		// gives "Red".
		String retSKU = "";
		if (!sku1.equals("")) {
			retSKU += sku1;
		}
		if (!sku2.equals("")) {
			retSKU += " " + sku2;
		}
		return retSKU;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored and leave the current address in place.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQ_RECVADDR: {
				if (data != null) {
					// The picker returns the chosen address as the serializable extra addrInfo; a
					// null one keeps the current address.
					addrInfo = (ShouhuoAddrInfo) data.getExtras().getSerializable("addrInfo");
					if (addrInfo != null) {
						setAddrItemView();
					}
				}
				else {
					return;
				}
				break;
			}
			default:
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Result arrives in HandlerCallBack under code getSubmitOrderData.
	 */
	private void getInfo() {
		showWaitingView();
		RequestParams params = new RequestParams();
		// UserId and Token identify the session; the same pair is sent again when the order is
		// created.
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));

		params.put("SuppId", SuppId);
		params.put("ProdId", ProdId);
		params.put("SKUId", SKUId);

		postMap(MyHttpConnection.getSubmitOrderData, "/userAPI/getSubmitOrderData", params);
	}

	private void createDingdan() {
		// An order can't be submitted without a real address. An Id of "0" or "" counts as none,
		// so a prompt is shown and no request is sent.
		if (addrInfo == null || addrInfo.Id.equals("0") || addrInfo.Id.equals("")) {
			showToast("请选择收货地址");
			return;
		}
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));

		// JsonData carries arrItems as built by getJsonData, including the remarks and invoice
		// choices edited on screen.
		String jsonData = getJsonData();

		params.put("JsonData", jsonData);
		params.put("RcvAddrId", addrInfo.Id);
		if (type == 1) {
			params.put("FromShopCart", "1");
		}
		else {
			params.put("FromShopCart", "0");
		}

		// Result arrives in HandlerCallBack under code createOrderNew.
		postMap(MyHttpConnection.createOrderNew, "/userAPI/createOrderNew", params);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch (type) {
			case MyHttpConnection.getSubmitOrderData: {
				try {
					hideWaitingView();

					// The server's address replaces addrInfo, and setAddrItemView shows it only
					// when its Id is neither "0" nor "". An exception anywhere in this block is
					// printed and skips the remaining assignments.
					JSONObject jObj = (JSONObject) jsContentObj.get("addrInfo");
					addrInfo = new ShouhuoAddrInfo(jObj);
					setAddrItemView();

					// These replace the defaults "0", "0.0" and "" with the supplier's freight
					// settings.
					JSONObject jObj2 = (JSONObject) jsContentObj.get("suppInfo");
					TranseMethod = jObj2.getString("TranseMethod");
					TransMoney = jObj2.getString("TransMoney");
					Level = jObj2.getString("Level");
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case MyHttpConnection.createOrderNew: {
				// The wait view is hidden outside the try, so it closes even if parsing the reply
				// throws.
				hideWaitingView();
				try {
					String pOrderNo = jsContentObj.getString("payOrderSrl");
					String payTotalMoney = jsContentObj.getString("payTotalMoney");

					// 只有需要支付金额时才弹出支付对话框
					if (totalPrice + MyUtil.getDoubleFromString(TransMoney) != 0 && !"".equals(payTotalMoney) && !"0".equals(payTotalMoney)) {
						// Payment method 0, the server's order serial and the amount, formatted by
						// MyUtil.getStringN with 2, go to the dialog; for example payTotalMoney
						// "0" never reaches here.
						showZhifuDialog(0, pOrderNo, MyUtil.getStringN(payTotalMoney, 2));
					}

				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

		}
	}

	@OnClick(R.id.ivTopBack)
	public void onViewClicked1() {
		finish();
	}

	@OnClick(R.id.tBtnConfirm)
	public void onViewClicked2() {
		createDingdan();
	}

	@OnClick(R.id.liSelAddr)
	public void onViewClicked3() {
		// Request code 1 equals REQ_RECVADDR; fromDingdan 1 is passed to the picker.
		startActivityForResult(new Intent(this, MyShouhuoActivity.class).putExtra("fromDingdan", 1), 1);
	}

	private void setAddrItemView() {
		// An address without a real Id leaves the selection prompt visible.
		if (addrInfo == null || addrInfo.Id.equals("0") || addrInfo.Id.equals("")) {

			return;
		}
		try {

			LinkageName.setText(addrInfo.LinkageName);
			LinkageMobile.setText(MyUtil.formatPhoneNumber(addrInfo.LinkageMobile));
			fullAddr.setText(addrInfo.ProvName + addrInfo.CityName + addrInfo.ZoneName + addrInfo.AreaDetail);

			// Once filled, the address block replaces the selection prompt.
			liRecvAddr.setVisibility(View.VISIBLE);
			liSelToast.setVisibility(View.GONE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ArrayList<GowucheInfo> parseList() {
		// Walks selectList once. An nType "1" row closes the current group and starts a new one,
		// copying the supplier, freight and Level fields; any other row is added to the open
		// group. Rows before the first header have no group and are not added. Example: [shop A,
		// p1, p2, shop B, p3] gives A with p1 and p2, then B with p3.
		ArrayList<GowucheInfo> arrTemp = new ArrayList<GowucheInfo>();

		GowucheInfo item = null;

		for (GowucheProducts gowucheProducts : selectList) {

			if (gowucheProducts.nType.equals("1")) {
				if (item != null) {
					arrTemp.add(item);
					item = null;
				}
				if (item == null) {

					item = new GowucheInfo();
					item.SuppId = gowucheProducts.SuppId;
					item.Id = gowucheProducts.SuppId;
					item.SuppName = gowucheProducts.SuppName;
					item.TranseMethod = gowucheProducts.TranseMethod;
					item.TransMoney = gowucheProducts.TransMoney;
					item.Level = gowucheProducts.Level;
				}
			}
			else {
				if (item != null) {
					item.arrProducts.add(gowucheProducts);
				}
			}
		}
		// The last group is added only here, since no later header closes it.
		if (item != null) {
			arrTemp.add(item);
		}

		return arrTemp;
	}

	private String getJsonData() {

		// Output shape: an array of shop objects, each with SuppId, IsFapiao, UserRemark and a
		// prodList array holding Price, ProdCount, ProdId and SKUId.
		JSONArray jArr = new JSONArray();
		JSONArray jArr1 = new JSONArray();
		JSONObject json = new JSONObject();
		JSONObject json1 = new JSONObject();

		for (int i = 0; i < arrItems.size(); i++) {
			GowucheInfo info = arrItems.get(i);
			json = new JSONObject();
			jArr1 = new JSONArray();

			// An empty SuppId is sent as "0", the same value the screen treats as the B2C shop.
			json.put("SuppId", "".equals(info.SuppId) ? "0" : info.SuppId);
			json.put("IsFapiao", info.IsFapiao);
			json.put("UserRemark", info.Remark);

			for (int j = 0; j < info.arrProducts.size(); j++) {
				GowucheProducts item = info.arrProducts.get(j);
				json1 = new JSONObject();

				String price = item.GowucheSKU.SKUPrice;
				if (item.GowucheSKU.SKUPrice.equals("0") || item.GowucheSKU.SKUPrice.equals("")) {
					price = item.Price;
				}
				if (price.equals("")) {
					price = "0";
				}
				json1.put("Price", price);
				json1.put("ProdCount", item.ProdCount);
				json1.put("ProdId", item.ProdId);
				json1.put("SKUId", item.SKUId);

				jArr1.add(json1);
			}
			json.put("prodList", jArr1);
			jArr.add(json);
		}

		return jArr.toJSONString();
	}

	private void showZhifuDialog(int payMethod, String pOrderNo, String pMoney) {
		final MyDlgZhifu dlg = new MyDlgZhifu(mContext, R.style.DialogSlideAnim, payMethod, pOrderNo, pMoney, onlyB2C, type);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		// The dialog is pinned to the bottom of the window, and the dim behind it is turned off.
		wlp.gravity = Gravity.BOTTOM;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);
		dlg.show();
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dlg.isOK == true) {
				}
			}
		});
	}

}
