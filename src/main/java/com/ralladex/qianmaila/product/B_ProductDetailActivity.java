/*
 * Shows one product's detail screen: an image banner, name, price and favourite toggle in a list
 * header, a panel for picking a SKU, a cart bar for this product's supplier, and a paged list of
 * buyer comments underneath. Loading starts in onResume with a page-0 getBShopProductDetail
 * request. Its reply fills prodInfo, suppInfo and the banner list, binds the header and SKU views,
 * then asks for the SKU list, whose reply may in turn ask for the supplier's cart rows. Cart rows
 * live in selectList, which the popup grid shares. Every cart change goes through addGowuche or
 * updateProdCount, which post addToShopCart and then let analProdList recompute totals and badges.
 */
package com.ralladex.qianmaila.product;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.adapter.BannerAdapter;
import com.ralladex.qianmaila.common.GridShareActivity;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.AdvInfo;
import com.ralladex.qianmaila.data.CommentInfo;
import com.ralladex.qianmaila.data.GowucheProducts;
import com.ralladex.qianmaila.data.ProductInfo;
import com.ralladex.qianmaila.data.ProductSku;
import com.ralladex.qianmaila.data.SuppInfo;
import com.ralladex.qianmaila.dlg.DlgAlert;
import com.ralladex.qianmaila.my.MyConfirmDingdanActivity;
import com.ralladex.qianmaila.ui.ExpandDownAnimation;
import com.ralladex.qianmaila.ui.FlowLayout;
import com.ralladex.qianmaila.ui.LoopViewPager;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 商品详情
 * 
 */
public class B_ProductDetailActivity extends MyBaseActivity{
	/**
	 * Comment list adapter. It stays null until the first detail reply reaches setAdapter, so
	 * RefreshData checks it before notifying.
	 */
	ListAdapter adapter = null;
	/**
	 * Created once in setListAdapter around selectList itself, so edits to selectList appear after
	 * notifyDataSetChanged.
	 */
	GridAdapter gridAdapter = null;
	/**
	 * Comments gathered across pages. RefreshData clears it, and each detail reply appends only
	 * the entries whose isOk is true.
	 */
	ArrayList<CommentInfo> arrItems = new ArrayList<CommentInfo>();
	/**
	 * Null until the page-0 reply arrives. setProdInfoView, setSKUView, switchFavor and the SKU
	 * code all read it, so none of them may run earlier.
	 */
	ProductInfo prodInfo = null;
	SuppInfo suppInfo = null;
	/**
	 * The product's main image comes first, followed by one entry per attachment image, rebuilt on
	 * every page-0 reply.
	 */
	private ArrayList<AdvInfo> arrBanner = new ArrayList<AdvInfo>();
	
	PullToRefreshListView lvList;
	ListView actualListView;
	private BannerAdapter adpVpNotices;
	private ViewGroup anim_mask_layout;
	private CirclePageIndicator mIndicator;
	private GridView lvSelectList;
	private LinearLayout liSelectList;
	private LinearLayout liClearList;
	private LinearLayout liClearAll;
	private LinearLayout liGowucheBG;
	
	OpenBroadcastReceiver openBroadcastReceiver;
	
	
	/**
	 * Page 0 also rebuilds the product header. GetMoreData raises it by one for each further
	 * comment page.
	 */
	int pageNum = 0;
	/**
	 * Set after each detail reply: true when that page held at least 10 comments, which lets the
	 * scroll listener ask for the next page.
	 */
	boolean isMore = true;
	View viewHeader = null;
	/**
	 * Index into arrItems of the comment whose like button was tapped last. The setProdEvalZan
	 * reply writes its result back to this index.
	 */
	int selZanPos = -1;
	String prodId="";
	/**
	 * True while the second property row (sizes) has buttons. colorBtnSet and the add button read
	 * it to decide whether a size must still be picked.
	 */
	boolean skuSize_f = false;
	boolean skuColor_f = false;
	/**
	 * True once a SKU may be added: set when the header select button opens the panel, or from the
	 * start for products without SKU names.
	 */
	boolean skuSel_f = false;
	/**
	 * True when the product has SKU property names. It decides whether adding goes through the SKU
	 * panel or straight into the cart.
	 */
	boolean canSku_f = false;

	/**
	 * Full SKU list from the getSKUList reply.
	 */
	private ArrayList<ProductSku> arrSKU = new ArrayList<ProductSku>();
	/**
	 * SKUs whose first property equals the chosen first-property value. Rebuilt by displaySKUView.
	 */
	private ArrayList<ProductSku> arrProductSize = new ArrayList<ProductSku>();
	/**
	 * One entry per distinct first-property value. Built only while empty, so it keeps its first
	 * build until the activity ends.
	 */
	private ArrayList<ProductSku> arrProductColor = new ArrayList<ProductSku>();

	
	
	/**
	 * Chosen SKU id. -1 means nothing is chosen yet, and 0 means a product without SKUs.
	 * updateProdCount treats "-1" and "0" as matching by product only.
	 */
	int skuProductOneId = -1;
	double skuProductOneValue = 0;

	/**
	 * Holds the id of the last first-property button tapped.
	 */
	String colorIdx = "0";

	/**
	 * First-property name of the current selection. selSkuUI uses it to find a matching cart row.
	 */
	String selColortxt = "";

	/**
	 * Second-property name of the current selection. While it is empty and sizes exist, the add
	 * button shows the prompt instead of adding.
	 */
	String selSizetxt = "";
	String selPropertyImage = "";
	/**
	 * Stock of the selected SKU. This is the upper limit for the panel's plus button, and it is
	 * reset to 0 each time the panel opens.
	 */
	int selSkuStock = 0;
	String selSkuImg = "";
	String selSkuPrice = "";
	
	LinearLayout liSkuBG;
	
	// sku 상품기본내용
	LinearLayout pushLayout;
	FlowLayout llSize,llColor;
	double pPrice;
	ImageView ivProductPhoto,ivItemClose;
	TextView tvItemPMoney,tvItemSi,tvColorPSEl,tvSizePSEl,
		tvItemPr,tvBtnSelect,v_tvBtnSelect,tvCount,btnMinus,btnPlus,
		v_tvCount,v_btnMinus,v_btnPlus;
	RelativeLayout rlSelect,v_rlSelect;
	LinearLayout liNumberPanel,v_liNumberPanel;
	/**
	 * Prompt shown when a SKU is incomplete. setSKUView rebuilds it from the product's property
	 * names.
	 */
	String strMsg="请选规格";

	TextView tvSumPrice,tvBadge2,v_tvBadge1;
	
	/**
	 * Cart rows for this product and this supplier only. GridAdapter shows them, analProdList
	 * totals them, and checkout sends them.
	 */
	ArrayList<GowucheProducts> selectList = new ArrayList<GowucheProducts>();
	private ImageView image_chart;
	private ImageView buyImg;
	RelativeLayout rlGouwuche;
	/**
	 * True while the cart popup is open.
	 */
	private boolean listFlag = false;
	public int totalSum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The status bar setup runs before setContentView so the layout is drawn under the
		// transparent bar from the first frame.
		super.onCreate(savedInstanceState);
		// From Lollipop on, content extends under a transparent status bar. setHeaderMarginTop
		// later pushes the header down by the bar's height to make up for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// 取消设置透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 内容延伸到状态栏下方
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏透明
			window.setStatusBarColor(Color.TRANSPARENT);

		}
		setContentView(R.layout.activity_b_prod_xiangqing);
		
		prodId = getIntent().getStringExtra("prodId");

		// Only views are bound here. Data loading waits for onResume, which sees an empty comment
		// list.
		initView();

		// Reloads the supplier cart when a login broadcast arrives. The receiver is unregistered
		// in onDestroy.
		openBroadcastReceiver = new OpenBroadcastReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.ralladex.qianmaila.BRD_LOGIN");
		registerReceiver(openBroadcastReceiver,myIntentFilter);
	}

	/**
	 * Binds the pull-to-refresh list and adds the header and footer rows. ListView requires
	 * headers and footers to be added before an adapter is set on older platform versions, and the
	 * adapter only arrives with the first reply.
	 */
	void initView() {
		lvList=(PullToRefreshListView)findViewById(R.id.lvList);
		actualListView = lvList.getRefreshableView();
		lvList.setScrollingWhileRefreshingEnabled(true);
		
		//headerView
		viewHeader = getLayoutInflater().inflate(R.layout.header_b_prod_xiangqing, null);
		viewHeader.findViewById(R.id.ivTopBack).setOnClickListener(this);
		actualListView.addHeaderView(viewHeader);
		
		//footerView
		View footer = this.getLayoutInflater().inflate(R.layout.footer_50, null);
		// The footer row leaves blank space at the end of the list so the last comment is not
		// covered.
		actualListView.addFooterView(footer);
				
		initListViewListener();
		
		//控件
		findViewById(R.id.llFavorSel).setOnClickListener(this);
		findViewById(R.id.llFavorUnSel).setOnClickListener(this);
		
		setHeaderMarginTop();
		
		image_chart = (ImageView)findViewById(R.id.image_chart);
	}
	
	/**
	 * Sets the header frame's top margin to the status bar height, so header content starts below
	 * the bar that the window draws over it.
	 */
	void setHeaderMarginTop(){
		RelativeLayout rlHeader = (RelativeLayout)viewHeader.findViewById(R.id.rlHeaderFrame);
    	ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rlHeader.getLayoutParams();
    	lp.setMargins(0, Utils.getStatusBarHeightPixel(this), 0, 0);
    	findViewById(R.id.rlHeaderFrame).setLayoutParams(lp);
	}
	
	void initListViewListener(){
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// While a request is still running (getThread_flag), a pull only ends the refresh
				// animation. It does not start a second load.
				if(getThread_flag() ){
					Utils.postRefreshComplete(lvList);
				}
				else
					RefreshData();
			}
		});
		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads more when within three rows of the end. Example: 23 rows in total (header
				// and footer count), first visible 15, visible 6, gives 15+6+3=24>23, so the next
				// page is requested.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount + 3 > totalItemCount) {
					if(isMore && getThread_flag() == false)
						GetMoreData();
				}
			}
		});
	}
	
	/**
	 * Needs arrBanner, prodInfo and suppInfo, so it is only called from the page-0 reply.
	 */
	void initHeaderView(){
		setBannerView();
		setProdInfoView();
	}
	
	private LoopViewPager vpGallery;
	/**
	 * Hides the gallery when there are no images. Otherwise it makes the gallery square and
	 * attaches the pager and dot indicator.
	 */
	private void setBannerView(){
		RelativeLayout llGallery = (RelativeLayout)findViewById(R.id.llGallery);
		if(arrBanner.size() < 1){
			llGallery.setVisibility(View.GONE);
		}else{			
			llGallery.setVisibility(View.VISIBLE);
			vpGallery = (LoopViewPager)findViewById(R.id.vpGallery);			
			mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);			
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) llGallery.getLayoutParams();
			// A height equal to the screen width gives a square banner. Example: 1080 px wide
			// gives 1080 px high.
			param.height = (int) (float) Utils.getScreenWidth(this);
			llGallery.setLayoutParams(param);
			setBannerAdapter();
		}
	}
	
	private void setBannerAdapter() {		
		adpVpNotices = new BannerAdapter(this, 0, arrBanner, 8);		
		vpGallery.setAdapter(adpVpNotices);		
		mIndicator.setViewPager(vpGallery);
	}
	
	/**
	 * Moves the pager one page on with animation. The runnable calls it every 15 s. It does
	 * nothing before the gallery exists or when there are no images.
	 */
	private void flyBanner(){
		if(arrBanner.size() < 1 )return;
		
		if(vpGallery != null){
			vpGallery.setCurrentItem(vpGallery.getCurrentItem() + 1, true);
		}
	}
	
	/**
	 * Binds the header texts, the header's add and quantity controls, and the bottom cart bar and
	 * popup. It reads prodInfo and suppInfo and must run before setSKUView, which writes to
	 * v_tvBtnSelect.
	 */
	void setProdInfoView(){
		((TextView)viewHeader.findViewById(R.id.ProductName)).setText(prodInfo.ProductName);
		viewHeader.findViewById(R.id.llShare).setOnClickListener(this);
		((TextView)viewHeader.findViewById(R.id.tvPrice)).setText(prodInfo.Price);
		// Base price kept as a number. colorBtnSet shows it while a size still has to be picked.
		pPrice = Utils.getFloatFromString(prodInfo.Price);
		((TextView)viewHeader.findViewById(R.id.tvSellerNum)).setText("月售 " + prodInfo.MonthSaleCnt);
		// The shipping fee is shown only when present. Double.valueOf needs it to be numeric.
		if(suppInfo.TransMoney != null && !"".equals(suppInfo.TransMoney))
			((TextView)viewHeader.findViewById(R.id.tvTransMoney)).setText(MyUtil.getStringNN(Double.valueOf(suppInfo.TransMoney), 2));
		v_tvBtnSelect = (TextView) viewHeader.findViewById(R.id.v_tvBtnSelect);
		v_liNumberPanel = (LinearLayout) viewHeader.findViewById(R.id.v_liNumberPanel);
		v_rlSelect = (RelativeLayout) viewHeader.findViewById(R.id.v_rlSelect);
		
		ivItemClose = (ImageView) findViewById(R.id.ivItemClose);
		ivItemClose.setOnClickListener(this);
		v_tvBadge1=(TextView) findViewById(R.id.v_tvBadge1);
		v_tvBtnSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A product with SKUs opens the picker panel. One without SKUs goes straight into
				// the cart, and the button is swapped for the quantity panel.
				if (canSku_f){
					skuSel_f = true;
					openItemDetail();
				} else {
					if(checkLogin()){
						addGowuche();
						v_liNumberPanel.setVisibility(View.VISIBLE);
						v_rlSelect.setVisibility(View.GONE);
					}
				}
			}
		});
		
		v_tvCount = (TextView)findViewById(R.id.v_tvCount);
		v_btnMinus = (TextView)findViewById(R.id.v_btnMinus);
		v_btnPlus = (TextView)findViewById(R.id.v_btnPlus);
		
		v_btnPlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(checkLogin()){
					// Reads the shown count, adds one and sends it with SKU id "0". That makes
					// updateProdCount match the first cart row of this product, whatever its SKU.
					int count = Integer.parseInt(v_tvCount.getText().toString().trim());
					count ++;
					v_tvCount.setText("" + count);
					updateProdCount(prodId, "" + count,"0");
				}
			}
		});
		
		v_btnMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(checkLogin()){
					int count = Integer.parseInt(v_tvCount.getText().toString().trim());
					count --;
					// At zero the add button comes back. updateProdCount then removes the row and
					// tells the server the count is 0.
					if(count == 0){
						v_liNumberPanel.setVisibility(View.GONE);
						v_rlSelect.setVisibility(View.VISIBLE);
					}
					v_tvCount.setText("" + count);
					updateProdCount(prodId, "" + count,"0");
				}
			}
		});
		
		tvSumPrice = (TextView)findViewById(R.id.tvSumPrice);
		tvBadge2 = (TextView) findViewById(R.id.tvBadge2);
		rlGouwuche = (RelativeLayout)findViewById(R.id.rlGouwuche);
		rlGouwuche.setOnClickListener(this);
		liSelectList = (LinearLayout) findViewById(R.id.liSelectList);
		liClearList = (LinearLayout) findViewById(R.id.liClearList);
		liClearAll = (LinearLayout) findViewById(R.id.liCearAll);
		liClearAll.setOnClickListener(this);
		
		liGowucheBG = (LinearLayout)findViewById(R.id.liGowucheBG);
		liGowucheBG.setOnClickListener(this);
		findViewById(R.id.liConfirm).setOnClickListener(this);
		
		initGridView();

		switchFavor();
	}
	
	/**
	 * "1" means favourited. Exactly one of the two buttons is visible, and their clicks send mark
	 * 0 (unfavourite) or 1 (favourite).
	 */
	void switchFavor(){
		if("1".equals(prodInfo.IsFavor)){
			findViewById(R.id.llFavorSel).setVisibility(View.VISIBLE);
			findViewById(R.id.llFavorUnSel).setVisibility(View.GONE);
		}else{
			findViewById(R.id.llFavorSel).setVisibility(View.GONE);
			findViewById(R.id.llFavorUnSel).setVisibility(View.VISIBLE);
		}
	}
	
	
	private Handler handler = new Handler();
	/**
	 * Moves the banner on and then reposts itself, so it repeats every 15000 ms until onPause
	 * removes it.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			flyBanner();
			handler.postDelayed(this, 15000);
		}
	};
	
	@Override
	public void onResume(){
		// Posted on every resume and removed on every pause, so only one chain of banner moves
		// runs at a time.
		handler.postDelayed(runnable, 15000);
		super.onResume();
		// Loads only when there are no comments yet, so coming back from another screen keeps the
		// loaded page and scroll position.
		if(arrItems == null || arrItems.size() < 1){
			arrItems = new ArrayList<CommentInfo>();
			RefreshData();
		}
	}
	
	@Override
    protected void onPause() {
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
	
	/**
	 * Starts over from page 0. It clears the comments, redraws the empty list and requests the
	 * detail, which also rebuilds the header.
	 */
	private void RefreshData(){
		pageNum = 0;
		arrItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getArrItems();
		// The refresh indicator ends at once, without waiting for the reply. setAdapter ends it
		// again when the reply arrives.
		Utils.postRefreshComplete(lvList);
	}
	
	private void GetMoreData(){
		if(isMore){
			pageNum++;
			getArrItems();
		}
	}
	
	/**
	 * Creates the adapter on the first reply and only notifies it after that. Each call also ends
	 * any running pull-to-refresh.
	 */
	private void setAdapter(){
		if(adapter==null){
			adapter=new ListAdapter();
			actualListView.setAdapter(adapter);		    
		}else{
		  adapter.notifyDataSetChanged();		  
		}
		Utils.postRefreshComplete(lvList);
	}
	
	
	/**
	 * Sends user id, token, product id and page number. The reply arrives in HandlerCallBack under
	 * getBShopProductDetail.
	 */
	private void getArrItems() {
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("ProdId" , prodId);
		params.put("page" , pageNum );
		postMap(MyHttpConnection.getBShopProductDetail, "userAPI/getBShopProductDetail", params);
	}

	/**
	 * type 1 favourites the product and 0 removes the favourite. Nothing is sent when the user is
	 * not logged in.
	 */
	void setProductZan(int type){
		if(checkLogin()){
			RequestParams params = new RequestParams();
			params.put("UserId", UtilsMe.getUid(mContext));
			params.put("Token", UtilsMe.getAuth(mContext));
			params.put("ProdId", prodId);
			params.put("Mark", type);
			postMap(MyHttpConnection.setProductZan, "userAPI/setProductZan", params);
		}
	}

	private void LoadSKU() {
		RequestParams params = new RequestParams();
		params.put("ProdId", prodId);
		postMap(MyHttpConnection.getSKUList, "userAPI/getSKUList", params);
	}

	/**
	 * Reads suppInfo.SuppId, so it only works after the page-0 reply has set suppInfo.
	 */
	private void LoadSelectList() {
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("SuppId", suppInfo.SuppId);
		postMap(MyHttpConnection.getShopCartListBySuppId, "userAPI/getShopCartListBySuppId", params);
	}
	
	/**
	 * Reads the comment at selZanPos, which the row's click handler has just set.
	 */
	void setProdEvalZan(){
		if(checkLogin()){
			CommentInfo info = arrItems.get(selZanPos);
			RequestParams params = new RequestParams();
			params.put("UserId", UtilsMe.getUid(mContext));
			params.put("Token", UtilsMe.getAuth(mContext));
			params.put("EvalId", info.Id);
			// Asks for the opposite of the current state: a liked comment ("1") sends 0, anything
			// else sends 1.
			params.put("Mark", "1".equals(info.isGuanzhu) ? 0 : 1);
			postMap(MyHttpConnection.setProdEvalZan, "userAPI/setProdEvalZan", params);
		}
	}
	
	/**
	 * Sends only the product id, without a SKU id. The confirm dialog calls it to clear this
	 * product from the cart.
	 */
	void deleteProdFromShopCart(){
		if(checkLogin()){
			RequestParams params = new RequestParams();
			params.put("UserId", UtilsMe.getUid(mContext));
			params.put("Token", UtilsMe.getAuth(mContext));
			params.put("ProdId", prodId);
			postMap(MyHttpConnection.deleteProdFromShopCart, "userAPI/deleteProdFromShopCart", params);
		}
	}
	
	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch(type){
		case MyHttpConnection.setProdEvalZan:
			String mark = jsContentObj.getString("mark");
			String cnt = jsContentObj.getString("cnt");
			// Writes the server's like state and count into the tapped comment and redraws the
			// list.
			arrItems.get(selZanPos).isGuanzhu = mark;
			arrItems.get(selZanPos).guanzhuCount = cnt;
			setAdapter();
			break;
		case MyHttpConnection.deleteProdFromShopCart:
			showToast("删除成功");
			break;
			
		case MyHttpConnection.getBShopProductDetail:
			// Only the first page carries product data. Example: a main image plus two attachments
			// gives three banner pages.
			if(pageNum == 0){
				JSONObject jObj = jsContentObj.getJSONObject("info");
				prodInfo = new ProductInfo(jObj);
				
				arrBanner.clear();
				AdvInfo advInfo = new AdvInfo();
				advInfo.AdvertImage = prodInfo.ProductImage;
				arrBanner.add(advInfo);
				for(int i = 0; i < prodInfo.attachList.size(); i++){
					AdvInfo advInfo1 = new AdvInfo();
					advInfo1.Id = prodInfo.attachList.get(i).Id;
					advInfo1.AdvertImage = prodInfo.attachList.get(i).ProductImage;
					arrBanner.add(advInfo1);
				}

				JSONObject jsonObject = jsContentObj.getJSONObject("suppInfo");
				// A missing supplier object becomes an empty SuppInfo, so later reads of suppInfo
				// fields do not hit a null reference.
				if (jsonObject != null) {
					suppInfo = new SuppInfo(jsonObject);
				} else {
					suppInfo = new SuppInfo();
				}

				// Order matters. setProdInfoView binds v_tvBtnSelect, which setSKUView writes to.
				// setSKUView binds the SKU views that the getSKUList response (from LoadSKU) fills.
				initHeaderView();
				setSKUView();
				LoadSKU();
			}
			JSONArray list = jsContentObj.getJSONArray("list");
			// Comments are appended for every page. Entries whose isOk is false are dropped.
			for(int i = 0; i < list.size(); i++){
				CommentInfo commentInfo = new CommentInfo((JSONObject) list.get(i));	
				if(commentInfo.isOk)
					arrItems.add(commentInfo);
			}
			// A full page of 10 means more may follow. Example: 10 rows sets isMore, so scrolling
			// asks for the next page. 7 rows stops further loads.
			if(list.size() >= 10)
				isMore = true;
			else
				isMore = false;
			setAdapter();
			break;
		case MyHttpConnection.addToShopCart:
			// Local cart state has already changed before the request, so this reply only ends the
			// waiting view.
			hideWaitingView();
			break;
		case MyHttpConnection.setProductZan:
			// The server's mark decides which favourite button is shown.
			prodInfo.IsFavor = jsContentObj.getString("mark");
			switchFavor();
			break;
		case MyHttpConnection.getSKUList:
			// The SKU list is rebuilt, then displaySKUView("") defaults the panel to the first
			// first-property value.
			arrSKU.clear();
			ArrayList<ProductSku> arrItems1 = new ArrayList<ProductSku>();
			JSONArray jsMyItemArray = (JSONArray) jsContentObj.get("list");
			if (jsMyItemArray != null) {
				for (int i = 0; i < jsMyItemArray.size(); i++) {
					JSONObject jsMyItemObj = (JSONObject) jsMyItemArray.get(i);
					ProductSku item = new ProductSku();
					item.setPropertys(jsMyItemObj);
					arrItems1.add(item);
				}
			}
			arrSKU.addAll(arrItems1);
			displaySKUView("");
			// When the cart is still empty and the user is logged in, the supplier's cart is
			// fetched, except for supplier id "0". In every other case the waiting view ends here.
			if(selectList.size() < 1 && UtilsMe.isLogin(mContext)){
				if(!"0".equals(suppInfo.SuppId))
					LoadSelectList();
				else
					hideWaitingView();
			}else
				hideWaitingView();
			break;
		case MyHttpConnection.getShopCartListBySuppId:
			// The server's cart replaces the local rows. initSelectList then recomputes totals and
			// the popup.
			selectList.clear();
			initSelectList(jsContentObj);
			hideWaitingView();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llFavorSel:
			setProductZan(0);
			break;
		case R.id.llFavorUnSel:
			setProductZan(1);
			break;
		case R.id.liGowucheBG:
			// Tapping the dimmed background closes the cart popup.
			liSelectList.setVisibility(View.GONE);
			liGowucheBG.setVisibility(View.GONE);
			listFlag = false;
			break;
		case R.id.liCearAll:
			// After OK, clears the product on the server and locally, restores the header add
			// button and recomputes totals, which brings the badges to zero.
			final DlgAlert dlg = new DlgAlert(mContext, "标题", "是否清空购物车？");
			dlg.setButtonName("取消", "确定");
			dlg.show();
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					if(dlg.isOK){
						deleteProdFromShopCart();
						selectList.clear();
						liSelectList.setVisibility(View.GONE);
						liGowucheBG.setVisibility(View.GONE);
						v_liNumberPanel.setVisibility(View.GONE);
						v_rlSelect.setVisibility(View.VISIBLE);
						setListAdapter();
						analProdList();
					}
				}
			});
			break;
		case R.id.rlGouwuche:
			// Toggles the cart popup. It only opens when there is at least one row.
			if(listFlag){
				liSelectList.setVisibility(View.GONE);
				liGowucheBG.setVisibility(View.GONE);
				listFlag = false;
				
			}else{
				if(selectList.size() > 0){
					setListAdapter();
					liSelectList.setVisibility(View.VISIBLE);
					liGowucheBG.setVisibility(View.VISIBLE);
					listFlag = true;
				}
			}
			break;
		case R.id.liConfirm:
			// Checkout needs at least one row. It sends a supplier header row followed by the cart
			// rows, with type 2.
			if(selectList.size() == 0){
				this.showToast("请选择商品");
				return;
			}
			ArrayList<GowucheProducts> selList = selectCheckOk();
			startActivity(new Intent(this, MyConfirmDingdanActivity.class).putExtra("selectList", selList).putExtra("type", 2));
			break;
			
		case R.id.ivTopBack:
			// Returns the total cart count from the badge and the product id to the caller, then
			// closes.
			Intent intent = getIntent();
	        intent.putExtra("prodCount", MyUtil.getIntFromString(tvBadge2.getText().toString()) );
	        intent.putExtra("prodId", prodId);
	        setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.llShare:
			// Opens the share screen with a fixed title and link, and the app icon resource id as
			// its image.
			String title = "示例钱包";
			String url = "http://www.shop.example";
			Intent it = new Intent(mContext, GridShareActivity.class);
			it.putExtra("title", title);
			it.putExtra("content", title + " " + url);
			it.putExtra("imageURL", R.drawable.app_icon);
			it.putExtra("linkURL", url);
			it.putExtra("call_type", GridShareActivity.SHARE_NORMAL);
			startActivity(it);
			break;
		case R.id.ivItemClose:
			hideItemDetail();
			break;
		case R.id.tvBtnSelect:
			if(checkLogin()){
				// Adding needs a chosen SKU id, with the panel opened through the header button
				// (skuSel_f). When sizes exist, a size must be picked too. Otherwise the prompt is
				// shown.
				if (!(skuProductOneId != -1  && skuSel_f)){
					showToast(strMsg);
				} else { 
					if (skuSize_f && selSizetxt.equals("")){
						showToast(strMsg);
					} else {
						addGowuche();
						rlSelect.setVisibility(View.GONE);
						liNumberPanel.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		}
	}

	/**
	 * Keeps only the cart rows for this product, wraps each with this supplier's fields, then
	 * refreshes totals and the popup. An exception is printed and swallowed, which keeps the rows
	 * added so far.
	 */
	private void initSelectList(JSONObject jsContentObj) {
		try {
			JSONArray jsonArray = (JSONArray) jsContentObj.get("list");
			if (jsonArray != null){
				for (int j = 0; j < jsonArray.size(); j++) {
					String pId = ((JSONObject) jsonArray.get(j)).getString("ProdId");
					if(pId.equals(prodId)){
						GowucheProducts item1 = new GowucheProducts();
						item1.setPropertys("0", suppInfo.SuppId,
								suppInfo.SuppName, suppInfo.SuppId,
								suppInfo.TranseMethod, suppInfo.TransMoney,
								suppInfo.Level, (JSONObject)jsonArray.get(j));
						selectList.add(item1);
					}
				}
			}
			analProdList();
			setListAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scrolling near the end of the popup grid calls setListAdapter again, which redraws the rows
	 * and resets the height.
	 */
	private void initGridView() {
		lvSelectList=(GridView)findViewById(R.id.lvSelectList);
		lvSelectList.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 0
						&& firstVisibleItem + visibleItemCount + 3 > totalItemCount) {
					setListAdapter();
				}
			}
		});
	}
	/**
	 * An empty cart hides the popup and its background. The clear row stays hidden in both
	 * branches.
	 */
	private void setListAdapter(){		
		if(selectList.size() == 0){
			liClearList.setVisibility(View.GONE);
			
			liGowucheBG.setVisibility(View.GONE);
			liSelectList.setVisibility(View.GONE);
		}else{
			liClearList.setVisibility(View.GONE);
		}
		if(gridAdapter==null){
			gridAdapter=new GridAdapter(selectList);
			lvSelectList.setAdapter(gridAdapter);
		}else{
			gridAdapter.notifyDataSetChanged();
		}
		// The popup height is capped at three rows. Example: 5 rows of 60 px give 180 px.
		// measure(0,0) measures the first row with no size limit to get its natural height.
		ViewGroup.LayoutParams params = lvSelectList.getLayoutParams();
        GridAdapter lAdapter = (GridAdapter) lvSelectList.getAdapter();
        if(selectList.size() > 3 ){
        	View listItem = lAdapter.getView(0, null, lvSelectList);
    		listItem.measure(0,0);
    		params.height = listItem.getMeasuredHeight()*3;
        }else
        	params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lvSelectList.setLayoutParams(params);
	}
	/**
	 * Joins the two property names with a space, skipping empty ones. Example: ("Red","L") gives
	 * "Red L", and ("","L") gives " L".
	 */
	private String getSKUString(String sku1, String sku2){
		String retSKU = "";
		if(!sku1.equals(""))
			retSKU = retSKU + sku1;
		
		if(!sku2.equals(""))
			retSKU = retSKU + " " + sku2;
		
		return retSKU;
	}
	/**
	 * Binds the picker panel views and decides whether the product uses SKUs at all. It must run
	 * after setProdInfoView, because it writes the header button text.
	 */
	void setSKUView(){
		pushLayout = (LinearLayout)findViewById(R.id.pushLayout);
		
		liSkuBG = (LinearLayout)findViewById(R.id.liSkuBG);
		liSkuBG.setOnClickListener(this);
		
		findViewById(R.id.ivItemClose).setOnClickListener(this);
		llSize = (FlowLayout)findViewById(R.id.llSize);
		llColor = (FlowLayout)findViewById(R.id.llColor);
		
		ivProductPhoto = (ImageView)findViewById(R.id.ivProductPhoto);
		tvItemPMoney = (TextView)findViewById(R.id.tvItemPMoney);
		tvColorPSEl = (TextView)findViewById(R.id.tvColorPSEl);
		tvSizePSEl = (TextView)findViewById(R.id.tvSizePSEl);
		tvItemSi = (TextView)findViewById(R.id.tvItemSi);
		tvItemPr = (TextView)findViewById(R.id.tvItemPr);
		tvBtnSelect = (TextView)findViewById(R.id.tvBtnSelect);
		tvBtnSelect.setOnClickListener(this);
		rlSelect = (RelativeLayout) findViewById(R.id.rlSelect);
		rlSelect.setOnClickListener(this);
		liNumberPanel = (LinearLayout) findViewById(R.id.liNumberPanel);

		
		// With no property names, adding goes straight to the cart: SKU id 0 and skuSel_f true
		// from the start.
		if (prodInfo.skuNameList == null || prodInfo.skuNameList.size() == 0){
			canSku_f = false;
			v_tvBtnSelect.setText("加入购物车");
			skuProductOneId = 0;
			skuSel_f = true;
		} else {
			// Builds the prompt as a fixed prefix followed by every property name, with no
			// separator. Example: names A and B give prefix + "AB".
			for(int i=0;i<prodInfo.skuNameList.size();i++)
			{
				if (i==0) strMsg="请选";
				strMsg += prodInfo.skuNameList.get(i).PrlName;
			}
			canSku_f = true;
			// Two names label both rows, and one name hides the size label. With more than two
			// names, the labels are left unchanged.
			if(prodInfo.skuNameList.size()==2){
				tvItemPr.setText(prodInfo.skuNameList.get(0).PrlName);
				tvItemSi.setText(prodInfo.skuNameList.get(1).PrlName);
			} else if (prodInfo.skuNameList.size()==1){
				tvItemPr.setText(prodInfo.skuNameList.get(0).PrlName);
				tvItemSi.setVisibility(View.GONE);
			}

			v_tvBtnSelect.setText("选规格");
			skuProductOneId = -1;		
			skuSel_f = false;
		}
		
		tvCount = (TextView)findViewById(R.id.tvCount);
		btnMinus = (TextView)findViewById(R.id.btnMinus);
		btnPlus = (TextView)findViewById(R.id.btnPlus);
		
		btnPlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(checkLogin()){
					int count = Integer.parseInt(tvCount.getText().toString().trim());
					count ++;
					// Plus is capped by the selected SKU's stock. Example: stock 3 and count 3
					// gives 4 > 3, so nothing changes.
					if(count <= selSkuStock) {
						tvCount.setText("" + count);
						updateProdCount(prodId, "" + count,String.valueOf(skuProductOneId));
					}
				}
			}
		});
		
		btnMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(checkLogin()){
					int count = Integer.parseInt(tvCount.getText().toString().trim());
					count --;
					// At zero the select button comes back, and updateProdCount removes the row
					// with that SKU id.
					if(count == 0){
						liNumberPanel.setVisibility(View.GONE);
						rlSelect.setVisibility(View.VISIBLE);
					}
					tvCount.setText("" + count);
					updateProdCount(prodId, "" + count,String.valueOf(skuProductOneId));
				}
			}
		});
	}


	
	/**
	 * Resets the selection and rebuilds the buttons, then shows the dimming background. After 300
	 * ms it shows the panel and starts its 300 ms animation.
	 */
	void openItemDetail(){
		liNumberPanel.setVisibility(View.GONE);
		rlSelect.setVisibility(View.VISIBLE);
		selColortxt="";
		selSizetxt ="";
		selSkuStock = 0;
		displaySKUView("");
		
		liSkuBG.setVisibility(View.VISIBLE);
		
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) pushLayout.getLayoutParams();
		// Sets a negative bottom margin equal to the panel's current height before the animation
		// starts from it.
		param.bottomMargin = pushLayout.getHeight() * -1;
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				findViewById(R.id.llItemDetail).setVisibility(View.VISIBLE);
				pushLayout.setVisibility(View.GONE);
				ExpandDownAnimation expandAni = new ExpandDownAnimation(pushLayout, 300);
				pushLayout.startAnimation(expandAni);
			}
		}, 300);

	}

	/**
	 * Hides the background at once. The outer detail view is hidden only when the panel's
	 * animation ends.
	 */
	void hideItemDetail(){
		liSkuBG.setVisibility(View.GONE);
		
		final ExpandDownAnimation expandAni = new ExpandDownAnimation(pushLayout, 300);
		expandAni.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				findViewById(R.id.llItemDetail).setVisibility(View.GONE);				
			}
		});
		pushLayout.startAnimation(expandAni);
	}
	/**
	 * selPr1Name picks which first-property value lists its sizes, and "" means the first one.
	 * Example: SKUs (Red,S), (Red,M), (Blue,S) give first-property buttons Red and Blue, and with
	 * Red chosen, size buttons S and M.
	 */
	private void displaySKUView(String selPr1Name) {
		// With no SKUs, the product is treated as SKU-less: id 0, ready to add.
		if (arrSKU.size() < 1) {
			skuProductOneId = 0;
			skuSel_f = true;
		} else {
			ProductSku tmpInfo = null;
			if(arrProductColor.size() < 1){
				for (ProductSku itemSKU : arrSKU) {
					
					// The first SKU is always added. Later SKUs are added only when their
					// first-property value is not listed yet.
					if (tmpInfo != null && isInSizeList(itemSKU.PrlName1) == true) {
						
					} else {				
						arrProductColor.add(itemSKU);
						tmpInfo = itemSKU;
					}
				}
			}
			
			// The first-property buttons are drawn before sizes are rebuilt, so colorBtnSet reads
			// skuSize_f from the previous size list.
			setSkuColorInfo();
			arrProductSize.clear();
			// Sizes are listed only when the product has more than one property name.
			if(prodInfo.skuNameList.size() > 1){
				if(selPr1Name.equals(""))
					selPr1Name = arrProductColor.get(0).PrlName1;
				if(!selPr1Name.equals("")){
					for (ProductSku itemSKU : arrSKU) {
						if (itemSKU.PrlName1.equals(selPr1Name)) {
							arrProductSize.add(itemSKU);
						}
					}
				}
			}
			
			setSkuSizeInfo();
		}
	}
	/**
	 * Returns true when arrProductColor already holds an entry with this first-property value.
	 */
	private boolean isInSizeList(String size) {
		for (int i = 0; i < arrProductColor.size(); i++){
			ProductSku item = arrProductColor.get(i);
			if(size.equals(item.PrlName1))
				return true;
		}
		return false;
	}
	/**
	 * Redraws the first-property row with index 0 selected. When there are no entries, it hides
	 * the row label.
	 */
	void setSkuColorInfo(){
		llColor.removeAllViews();
		if(arrProductColor.size() < 1){
			skuColor_f = false;
			tvItemPr.setVisibility(View.GONE);
		} else {
			skuColor_f = true;
			tvItemPr.setVisibility(View.VISIBLE);
			colorBtnSet(0);
		}
	}
	/**
	 * Draws one button per first-property value and applies the selected one. Index 0 without
	 * sizes uses that SKU's price and id. Index 0 with sizes shows the base price and leaves the
	 * id until a size is tapped. Any other index shows its entry's SKU price.
	 */
	void colorBtnSet(int selcolor){
		for (int i = 0; i < arrProductColor.size(); i++) {
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			params.setMargins(0, Utils.convertDPToPixel(this, 9), Utils.convertDPToPixel(this, 15), 0);
			TextView btn = new TextView(this);
			btn.setPadding(Utils.convertDPToPixel(this, 20), Utils.convertDPToPixel(this, 5), Utils.convertDPToPixel(this, 20), Utils.convertDPToPixel(this, 5));
			btn.setText(arrProductColor.get(i).PrlName1);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			btn.setLayoutParams(params);
			btn.setBackgroundResource(R.drawable.btn_gray_trans_bee);
			
			if(i == selcolor){
				btn.setSelected(true);
				if(selcolor != 0|| ( i == 0 && !skuSize_f) )
					selSkuUI(MyUtil.getStringN(arrProductColor.get(i).SKUPrice, 2),
							arrProductColor.get(i).PrlName1,
							"no_size", arrProductColor.get(i).SKUImage,
							arrProductColor.get(i).SKUStock);
				if(i == 0 && !skuSize_f)
					skuProductOneId = arrProductColor.get(i).Id;
				if( i == 0 && skuSize_f){
					selSkuUI(MyUtil.getStringN(pPrice, 2),
							arrProductColor.get(i).PrlName1,
							"no_size", arrProductColor.get(i).SKUImage,
							arrProductColor.get(i).SKUStock);
				}
			}
			btn.setTextColor(getResources().getColorStateList(R.color.color_txt_b_lg));
			// The button's tag holds its index as text. The click parses it back and checks it is
			// in range.
			btn.setTag(Integer.toString(i));
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = MyUtil.getIntFromString((String) v.getTag());
					if (position >= 0 && position < arrProductColor.size()) {
						ProductSku item = arrProductColor.get(position);
						// Changing the first property clears the chosen size and image, so a size
						// has to be picked again.
						selSizetxt = "";
						selPropertyImage="";
						selColorClick(item.Id,position);
					}
				}
			});
			llColor.addView(btn);
		}
	}
	/**
	 * Rebuilds the size list for this value, stores the entry's SKU id, then redraws the row with
	 * this position selected. The redraw replaces the index-0 selection that displaySKUView
	 * applied.
	 */
	void selColorClick(int idx,int position){
		colorIdx = String.valueOf(idx);
		displaySKUView(arrProductColor.get(position).PrlName1);

		skuProductOneId = idx;
		llColor.removeAllViews();
		colorBtnSet(position);
	}
	/**
	 * Draws one button per size and disables the ones with stock below 1. selSize -1 selects none.
	 * Passing "0" as the colour tells selSkuUI to keep the first-property text.
	 */
	void SizeBtnSet(int selSize){
		for (int i = 0; i < arrProductSize.size(); i++) {
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			params.setMargins(0, Utils.convertDPToPixel(this, 9), Utils.convertDPToPixel(this, 15), 0);
			TextView btn = new TextView(this);
			btn.setText(arrProductSize.get(i).PrlName2);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			btn.setPadding(Utils.convertDPToPixel(this, 20), Utils.convertDPToPixel(this, 5), Utils.convertDPToPixel(this, 20), Utils.convertDPToPixel(this, 5));
			btn.setLayoutParams(params);
			btn.setBackgroundResource(R.drawable.btn_gray_trans_bee);
			btn.setTextColor(getResources().getColorStateList(R.color.color_txt_b_lg));
			if (arrProductSize.get(i).SKUStock < 1) {
				btn.setEnabled(false);
			} else {
				btn.setEnabled(true);
			}
			if (i == selSize){
				btn.setSelected(true);
				if(selSize > -1)
					selSkuUI(MyUtil.getStringN(arrProductSize.get(i).SKUPrice, 2),
							"0", arrProductSize.get(i).PrlName2,
							arrProductSize.get(i).SKUImage,
							arrProductSize.get(i).SKUStock);
			}
			
			btn.setTag(Integer.toString(i));
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = MyUtil.getIntFromString((String) v.getTag());
					if (position >= 0 && position < arrProductSize.size()) {
						ProductSku item = arrProductSize.get(position);
						selSizeClick(item.Id,position);
					}
				}
			});
			llSize.addView(btn);
		}
	}
	void selSizeClick(int idx, int position){
		// Clears the row before redrawing, since SizeBtnSet only adds buttons.
		llSize.removeAllViews();
		skuProductOneId = idx;
		SizeBtnSet(position);
	}
	/**
	 * Starts with no size selected (-1), so the user has to pick one before adding.
	 */
	void setSkuSizeInfo(){
		try{
			llSize.removeAllViews();
			if(arrProductSize.size() < 1){
				skuSize_f = false;
				tvItemSi.setVisibility(View.GONE);
			} else {
				skuSize_f = true;
				tvItemSi.setVisibility(View.VISIBLE);
				SizeBtnSet(-1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * "0" for a property means leave it unchanged, and "no_size"/"no_color" clears its label.
	 * skuPrice must parse as a number, and so must the count text.
	 */
	void selSkuUI(String skuPrice, String skuColor, String skuSize, String skuImage, int skuStock){
		skuProductOneValue = Double.parseDouble(skuPrice);
		double d = Double.parseDouble(skuPrice) * Double.parseDouble(tvCount.getText().toString().trim());
		tvItemPMoney.setText("￥" + MyUtil.getStringNN(skuProductOneValue, 2));
		if(!skuColor.equals("0")){
			if(skuColor.equals("no_color"))
				tvColorPSEl.setText("");
			else
				tvColorPSEl.setText(skuColor);
		}
		if(!skuSize.equals("0")){
			if(skuSize.equals("no_size"))
				tvSizePSEl.setText("");
			else
				tvSizePSEl.setText(skuSize);
		}
		if(!skuColor.equals("0")){
			selColortxt = skuColor;
			selPropertyImage = skuImage;
		}
		// First-property picks pass "no_size". Those picks leave selSizetxt as the click handler
		// cleared it, and only size picks set it.
		if(!skuSize.equals("no_size")){
			selSizetxt = skuSize;
			selPropertyImage = skuImage;
		}
		
		imageLoader.displayImage(UtilsMe.getImgUrl(skuImage),
				ivProductPhoto,optionsIcon, null);
		selSkuImg = skuImage;
		selSkuPrice = MyUtil.getStringNN(skuProductOneValue, 2);
		selSkuStock = skuStock;
		//已经添加购物车
		boolean selFlag = false;
		// If the cart already holds this selection, its count is shown with the quantity panel.
		// With two or more property names both values must match, and with one name only the
		// first. Otherwise the add button returns with count 1.
		for(GowucheProducts itemProducts : selectList){
			if(itemProducts.ProdId.equals(prodId)){
				if((prodInfo.skuNameList.size() >= 2 &&
						selColortxt.equals(itemProducts.GowucheSKU.PrlName1) && selSizetxt.equals(itemProducts.GowucheSKU.PrlName2)) || 
								(prodInfo.skuNameList.size() == 1 && selColortxt.equals(itemProducts.GowucheSKU.PrlName1))){
						tvCount.setText(itemProducts.ProdCount);
						rlSelect.setVisibility(View.GONE);
						liNumberPanel.setVisibility(View.VISIBLE);
						selFlag = true;
						break;
					}
				}
		}
		if(selFlag == false){
			rlSelect.setVisibility(View.VISIBLE);
			liNumberPanel.setVisibility(View.GONE);
			tvCount.setText("1");
		}
	}
	/**
	 * Builds a local cart row shaped like a server cart item from the current selection, adds it,
	 * and recomputes totals. SKU products reset the panel count to 1, and SKU-less ones reset the
	 * header count.
	 */
	private void addGowuche(){
		GowucheProducts item1 = new GowucheProducts();
		JSONObject jObj = new JSONObject();
		jObj.put("Id", skuProductOneId);
		jObj.put("ProductId", prodInfo.Id);
		if(canSku_f){
			tvCount.setText("1");
			jObj.put("PrlName1", selColortxt);
			jObj.put("PrlName2", selSizetxt);
			jObj.put("SKUImage", selSkuImg);
			jObj.put("SKUPrice", selSkuPrice);
			jObj.put("SKUStock", selSkuStock);
		} else {
			v_tvCount.setText("1");
			jObj.put("PrlName1", "");
			jObj.put("PrlName2", "");
			jObj.put("SKUImage", "");
			jObj.put("SKUPrice", "");
			jObj.put("SKUStock", "");
			
		}
		
		JSONObject gjObj = new JSONObject();
		// The row's Id field holds the supplier id.
		gjObj.put("Id",suppInfo.SuppId);
		gjObj.put("Price", prodInfo.Price);
		if(canSku_f){
			gjObj.put("ProdCount",tvCount.getText().toString());
		} else {
			gjObj.put("ProdCount",v_tvCount.getText().toString());
		}
		gjObj.put("ProdId",prodInfo.Id);
		gjObj.put("ProductImage", prodInfo.ProductImage);
		gjObj.put("ProductName", prodInfo.ProductName);
		gjObj.put("SKUId", String.valueOf(skuProductOneId));
		gjObj.put("skuInfo", jObj);
			
		item1.setPropertys("0", suppInfo.SuppId,
				suppInfo.SuppName, suppInfo.SuppId,
				suppInfo.TranseMethod, suppInfo.TransMoney,
				suppInfo.Level, gjObj);
		// The server is told count 1, and the local cart row is added without waiting. The
		// addToShopCart response only hides the waiting view.
		addToShopCart(suppInfo.SuppId, prodInfo.Id, String.valueOf(skuProductOneId), "1");
		
		selectList.add(item1);
		analProdList();
	}
	/**
	 * Sets a cart row to an absolute count and tells the server. When there is no match, nothing
	 * is sent and only the totals and popup refresh.
	 */
	private void updateProdCount(String pId, String pCount,String skuId){
		int i=0;
		// SKU ids "", "0" and "-1" match the first row of this product whatever its SKU. Any other
		// id must match both product and SKU.
		if("".equals(skuId) || "0".equals(skuId) || "-1".equals(skuId)){
			for(GowucheProducts itemProducts : selectList){
				if(itemProducts.ProdId.equals(pId)){
					addToShopCart(selectList.get(i).SuppId,selectList.get(i).ProdId,selectList.get(i).SKUId,pCount);
					if(pCount.equals("0")){
						// Removing inside the loop is followed at once by break, so iteration
						// never continues over the changed list. i tracks the loop position.
						selectList.remove(i);
						if(pId.equals(prodId)){
							v_liNumberPanel.setVisibility(View.GONE);
							v_rlSelect.setVisibility(View.VISIBLE);
						}
						
					}else{
						selectList.get(i).ProdCount = pCount;
					}
					if(pId.equals(prodId))
						v_tvCount.setText(pCount);
					break;
				}
				i++;
			}
		} else {
			for(GowucheProducts itemProducts : selectList){
				if(itemProducts.ProdId.equals(pId) && skuId.equals(itemProducts.SKUId)){			
					addToShopCart(selectList.get(i).SuppId,selectList.get(i).ProdId,selectList.get(i).SKUId,pCount);
					if(pCount.equals("0")){		
						selectList.remove(i);
					}else{
						selectList.get(i).ProdCount = pCount;
					}
					break;
				}
				i++;
			}
		}
		
		analProdList();
		setListAdapter();
	}

	/**
	 * Sends the new total count for one product and SKU, not a difference. It is skipped when the
	 * user is not logged in.
	 */
	void addToShopCart(String suppId, String prodId, String skuId, String prodCount){
		if(checkLogin()){
			RequestParams params = new RequestParams();
			params.put("UserId", UtilsMe.getUid(mContext));
			params.put("Token", UtilsMe.getAuth(mContext));
			params.put("SuppId", suppId);
			params.put("ProdId", prodId);
			params.put("SKUId", skuId);
			params.put("ProdCount", prodCount);
			postMap(MyHttpConnection.addToShopCart, "userAPI/addToShopCart", params);
		}
	}
	/**
	 * Sums price and count over the cart rows. Example: SKU 12 at 9.5 × 2 plus a SKU-less row at
	 * 20 × 1 gives 39.00 and badge 3.
	 */
	private void analProdList(){
		double sumPrice = 0;
		int sumCount = 0;
		int sumProdCount=0;
		for(GowucheProducts itemProducts : selectList){
			// A row's SKU price is used only when both its SKU id and that price are positive.
			// Otherwise the product price is used.
			if(MyUtil.getIntFromString(itemProducts.SKUId) > 0 && MyUtil.getDoubleFromString(itemProducts.GowucheSKU.SKUPrice) > 0)
				sumPrice += MyUtil.getDoubleFromString(itemProducts.GowucheSKU.SKUPrice) * MyUtil.getIntFromString(itemProducts.ProdCount);
			else
				sumPrice += MyUtil.getDoubleFromString(itemProducts.Price) * MyUtil.getIntFromString(itemProducts.ProdCount);
			
			sumCount += MyUtil.getIntFromString(itemProducts.ProdCount);
			if (prodId.equals(itemProducts.ProdId)){
				sumProdCount += MyUtil.getIntFromString(itemProducts.ProdCount);
			}
		}
		tvSumPrice.setText(MyUtil.getStringNN(sumPrice, 2));
		v_tvCount.setText(""+sumProdCount);
		if(sumCount > 0)
			tvBadge2.setVisibility(View.VISIBLE);
		else
			tvBadge2.setVisibility(View.INVISIBLE);
		tvBadge2.setText(String.valueOf(sumCount));
		
		// The header shows this product's count: as a badge for SKU products, or by switching on
		// the quantity panel for SKU-less ones.
		if (sumProdCount > 0){
			if (canSku_f){
				v_tvBadge1.setVisibility(View.VISIBLE);
				v_tvBadge1.setText(String.valueOf(sumProdCount));
			} else {
				v_liNumberPanel.setVisibility(View.VISIBLE);
				v_rlSelect.setVisibility(View.GONE);
			}
		} else {
			if (canSku_f){
				v_tvBadge1.setVisibility(View.INVISIBLE);
				v_tvBadge1.setText("0");
			}
		}
	}
	
	/**
	 * The result starts with a supplier header row (flag "1") followed by every cart row, which is
	 * the shape the order screen is given.
	 */
	private ArrayList<GowucheProducts> selectCheckOk(){
		ArrayList<GowucheProducts> arrTemp = new ArrayList<GowucheProducts>();
		GowucheProducts item = new GowucheProducts();
		item.setPropertys("1", suppInfo.SuppId,
				suppInfo.SuppName, suppInfo.SuppId,
				suppInfo.TranseMethod, suppInfo.TransMoney,
				suppInfo.Level);
		arrTemp.add(item);
		for(GowucheProducts itemProducts : selectList){
				arrTemp.add(itemProducts);
		}
		return arrTemp;
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// Matches the registration in onCreate.
		if(openBroadcastReceiver != null)
			mContext.unregisterReceiver(openBroadcastReceiver);
	}
	public class OpenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// After a login the supplier's cart is reloaded. This reads suppInfo, which is set by
			// the page-0 reply.
			if (intent != null && intent.getAction() != null && intent.getAction().equals("com.ralladex.qianmaila.BRD_LOGIN")) {
				LoadSelectList();
			}
		}

	}

	
/**
 * Draws comment rows from arrItems. The list holds no item objects, so getItem returns null.
 */
private class ListAdapter extends BaseAdapter {
		
		public ListAdapter() {
		}
		private int rowCnt = 0;
		private LayoutInflater mInflater;

		{mInflater=LayoutInflater.from(mContext);}
		@Override
		public int getCount() {
			// arrItems.size() is an int, so Math.ceil changes nothing and the row count equals the
			// number of comments.
			rowCnt=(int)Math.ceil(arrItems.size());	    	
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse their cached view holder, so findViewById runs only when a row
			// is first inflated.
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.item_b_shop_comment, null);
				holder = new ViewHolder();
				
				holder.ivUserImg= (RoundedImageView) convertView.findViewById(R.id.ivUserImg);
				holder.tvUserName = (TextView)convertView.findViewById(R.id.tvUserName);
				holder.tvZanCnt = (TextView)convertView.findViewById(R.id.tvZanCnt);
				holder.tvTime = (TextView)convertView.findViewById(R.id.tvTime);
				holder.tvContent = (TextView)convertView.findViewById(R.id.tvContent);
				holder.ivZan = (ImageView)convertView.findViewById(R.id.ivZan);
				holder.iv1 = (ImageView)convertView.findViewById(R.id.iv1);
				holder.iv2 = (ImageView)convertView.findViewById(R.id.iv2);
				holder.iv3 = (ImageView)convertView.findViewById(R.id.iv3);
				holder.rbEvalMark = (RatingBar) convertView.findViewById(R.id.rbEvalMark);
				holder.llZan = (LinearLayout)convertView.findViewById(R.id.llZan);
				holder.llPicturs = (LinearLayout)convertView.findViewById(R.id.llPicturs);
				
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			CommentInfo info = arrItems.get(position);
			if(info != null){
				// The avatar address is a fixed base address with the comment's UserImage path
				// appended.
				String strImgUrl = "http://app.shop.example/app/" + info.UserImage;
				imageLoader.displayImage(strImgUrl, holder.ivUserImg,optionsUserPhoto, null);
				holder.tvUserName.setText(info.UserName);

				if("1".equals(info.isGuanzhu))
					holder.ivZan.setImageDrawable(getResources().getDrawable(R.drawable.zan_sel));
				else
					holder.ivZan.setImageDrawable(getResources().getDrawable(R.drawable.zan_unsel));
				holder.tvZanCnt.setText("" + Utils.getIntFromString(info.guanzhuCount));
				// The listener captures this row's position, so a recycled view gets a new
				// listener on every bind.
				holder.llZan.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// The response for setProdEvalZan is written back to this index, so selZanPos must
						// still match that comment.
						selZanPos = position;
						setProdEvalZan();
					}
				});
				
				holder.tvTime.setText(Utils.getDateStringFromMili(Utils.getLongFromString(info.RecTime)));
				holder.tvContent.setText(info.Content);
				holder.rbEvalMark.setRating(Utils.getFloatFromString(info.EvalMark));
				
				// An empty Pictures string gives no elements, as does a string made of commas, so
				// both reach the last branch.
				String[] imgs = info.Pictures.length() == 0 ? new String[0] : info.Pictures.split(",");
				
				// The picture strip is one third of (screen width − 70 dp) high. Example: 1080 px
				// at density 3 gives (1080 − 210) / 3 = 290 px.
				holder.llPicturs.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.llPicturs.getLayoutParams();
				param.width = LinearLayout.LayoutParams.MATCH_PARENT;
				param.height = (int) (0.33333334f * (Utils.getScreenWidth(B_ProductDetailActivity.this) - Utils.convertDPToPixel(B_ProductDetailActivity.this, 70)));
				holder.llPicturs.setLayoutParams(param);
				// At most three pictures are shown. Rows with more show the first three, and rows
				// with none hide the whole strip.
				if (imgs.length > 2) {
					holder.iv1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(UtilsMe.getCropUrl(imgs[0],0,0),holder.iv1,optionsIcon, null);
					
					holder.iv2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(UtilsMe.getCropUrl(imgs[1],0,0),holder.iv2, optionsIcon, null);
					
					holder.iv3.setVisibility(View.VISIBLE);
					imageLoader.displayImage(UtilsMe.getCropUrl(imgs[2],0,0),holder.iv3, optionsIcon, null);
				} else if (imgs.length == 2) {
					holder.iv1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(UtilsMe.getCropUrl(imgs[0],0,0),holder.iv1, optionsIcon, null);
					
					holder.iv2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(UtilsMe.getCropUrl(imgs[1],0,0),holder.iv2, optionsIcon, null);
					
					holder.iv3.setVisibility(View.GONE);
				}else if (imgs.length == 1){
					holder.iv1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(UtilsMe.getCropUrl(imgs[0],0,0),holder.iv1, optionsIcon, null);
					
					holder.iv2.setVisibility(View.GONE);
					holder.iv3.setVisibility(View.GONE);
				}else{
					holder.iv1.setVisibility(View.GONE);
					holder.iv2.setVisibility(View.GONE);
					holder.iv3.setVisibility(View.GONE);
					holder.llPicturs.setVisibility(View.GONE);
				}
			}
			
			return convertView;
		}
		    
		class ViewHolder{
		    RoundedImageView ivUserImg;
		    TextView tvUserName;
		    TextView tvZanCnt;
		    TextView tvTime;
		    TextView tvContent;
		    ImageView ivZan;
		    ImageView iv1;
		    ImageView iv2;
		    ImageView iv3;
		    RatingBar rbEvalMark;
		    LinearLayout llZan;
		    LinearLayout llPicturs;
		}		
	}

/**
 * Draws the cart popup rows straight from selectList. Its buttons change counts through
 * updateProdCount, which refreshes totals and this grid.
 */
private class GridAdapter extends BaseAdapter{
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ArrayList<GowucheProducts> arrList = new ArrayList<GowucheProducts>();
	LayoutInflater mInflater = (LayoutInflater) B_ProductDetailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	public GridAdapter(ArrayList<GowucheProducts> arr) {
		arrList = arr;
	}
	@Override
	public int getCount() {
		return arrList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		RViewHolder holder = null;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_select_shangpin, null);
			holder = new RViewHolder();
			holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
			holder.btnPlus = (TextView) convertView.findViewById(R.id.btnPlus);
			holder.tCount = (TextView) convertView.findViewById(R.id.tCount);
			holder.btnMinus = (TextView) convertView.findViewById(R.id.btnMinus);
			holder.tvProdName = (TextView) convertView.findViewById(R.id.tvProdName);
			holder.tvProdPrice = (TextView) convertView.findViewById(R.id.tvProdPrice);
			holder.tvSKU = (TextView) convertView.findViewById(R.id.tvSKU);
			convertView.setTag(holder);
		}
		else
			holder = (RViewHolder) convertView.getTag();
		
		final GowucheProducts info = arrList.get(position);
		holder.tvProdName.setText(info.ProductName);
		// An SKU price of "0" or "" falls back to the product price, and an empty product price
		// shows as 0.
		String price = info.GowucheSKU.SKUPrice;
		if(info.GowucheSKU.SKUPrice.equals("0") || info.GowucheSKU.SKUPrice.equals(""))
			price = info.Price;
		if(price.equals(""))
			price = "0";
		holder.tvProdPrice.setText("￥" + MyUtil.getStringNN(Double.valueOf(price), 2));
		holder.tvSKU.setText(getSKUString(info.GowucheSKU.PrlName1, info.GowucheSKU.PrlName2));
		holder.tCount.setText(String.valueOf(info.ProdCount));
		// Tags hold the row position, so a click on a recycled view reads the row it is currently
		// showing.
		holder.btnPlus.setTag(""+position);
		holder.btnPlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkLogin()){
					try{
						int nPos = Integer.parseInt((String) v.getTag());
						GowucheProducts info = arrList.get(nPos);
						int count = Integer.parseInt(info.ProdCount);
						count ++;
						// Plus is allowed when the row has no SKU data (null, Id "0" or "") or the
						// new count stays within stock. Example: stock 5 and count 5 gives 6, so
						// it is blocked.
						if(info.GowucheSKU == null || "0".equals(info.GowucheSKU.Id) || "".equals(info.GowucheSKU.Id) || count <= MyUtil.getIntFromString(info.GowucheSKU.SKUStock))
							updateProdCount(info.ProdId, "" + count,info.SKUId);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		
		holder.btnMinus.setTag(""+position);
		holder.btnMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkLogin()){
					try{
						int nPos = Integer.parseInt((String) v.getTag());
						GowucheProducts info = arrList.get(nPos);
						int count = Integer.parseInt(info.ProdCount);
						
						count --;
						// Minus is always sent. A count of 1 becomes 0, and updateProdCount then
						// removes the row.
						updateProdCount(info.ProdId, "" + count,info.SKUId);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		return convertView;
	}
	
	class RViewHolder{
		public TextView tCount;
	    public LinearLayout liFrame;
	    public TextView btnPlus;
	    public TextView btnMinus;
	    public TextView tvProdName;
	    public TextView tvProdPrice;
	    public TextView tvSKU;
	}
}	 

	
	/**
	 * Places a badge image at the given view's window position and animates it toward the cart
	 * badge.
	 */
	public void setAnimatoin(View view ){
		int[] start_location = new int[2];
		view.getLocationInWindow(start_location);
		buyImg = new ImageView(this);
		buyImg.setImageResource(R.drawable.badge_count_bg);
		setAnim(buyImg, start_location);
	}
	// 从起始位置飞向购物车角标，结束后角标缩放
	private void setAnim(final View v, int[] start_location){
		anim_mask_layout = null;		
	    anim_mask_layout = createAnimLayout();
	    anim_mask_layout.addView(v);
	    View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
	    int[] end_location = new int[2];
	    tvBadge2.getLocationInWindow(end_location);
	    // The offsets are the badge position minus the start position. Example: start (100,800)
	    // and badge (40,1700) give dx = −60 and dy = 900.
	    int endX =  end_location[0] - start_location[0];
	    int endY =  end_location[1] - start_location[1];
	    // X moves linearly while Y accelerates, which gives the flying image a curved path over
	    // 250 ms.
	    TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0,0);
	    translateAnimationX.setInterpolator(new LinearInterpolator());
	    translateAnimationX.setRepeatCount(0);
	    translateAnimationX.setFillAfter(true);
	 
	    TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
	    translateAnimationY.setInterpolator(new AccelerateInterpolator());
	    translateAnimationY.setRepeatCount(0);
	    translateAnimationY.setFillAfter(true);
	     
	    AnimationSet set= new AnimationSet(false);
	 
	    set.setFillAfter(false);
	    set.addAnimation(translateAnimationX);
	    set.addAnimation(translateAnimationY);
	    set.setDuration(250);
	 
	    view.startAnimation(set);
	     
	    set.setAnimationListener(new Animation.AnimationListener() {
	    	 @Override  
             public void onAnimationStart(Animation animation) {  
                 v.setVisibility(View.VISIBLE); 
             }  
             @Override  
             public void onAnimationRepeat(Animation animation) {  
             }  
             @Override  
             public void onAnimationEnd(Animation animation) {              
                 v.setVisibility(View.GONE);
             }  
         });
	    // After the 250 ms flight, a 125 ms pulse from 1.0 to 1.5 and back to 1.0 is applied by
	    // the update listener to the cart icon and the badge.
	    final ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scale", 1.0f,1.5f,1.0f).setDuration(125);
        anim.setStartDelay(250);
        anim.start();
        
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                image_chart.setScaleX(cVal);
                image_chart.setScaleY(cVal);

                tvBadge2.setScaleX(cVal);
                tvBadge2.setScaleY(cVal);
            }
        });
	}
	/**
	 * 在窗口根布局上添加一个透明的动画层
	 */
	private ViewGroup createAnimLayout() {
		// The layer is added to the window's decor view, so it covers the whole window and window
		// coordinates can be used as margins.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);	
		return animLayout;	
	}
	private View addViewToAnimLayout(final ViewGroup vg, final View view,int[] location) {
		// The start coordinates become left and top margins, which place the view at its starting
		// point inside the full-window layer.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);		
		return view;
	}

}
