/*
 * Shows the detail screen for one product and lets the user favourite it, like its top comment,
 * add it to the cart or buy it at once. onCreate reads the product id and posts a detail request;
 * HandlerCallBack parses the reply into prodInfo, the banner, comment and recommended-product
 * lists and an optional supplier, then initView binds every section and LoadSKU asks for the SKU
 * list. The SKU reply fills arrSKU, which displaySKUView splits into a colour row and a size row
 * inside a slide-up panel; tapping buttons there sets skuProductOneId, the chosen texts and the
 * stock limit. addToShopCart and goBuy both check that selection first; goBuy passes a list built
 * by selectCheckOk to the order confirmation screen. A Handler moves the banner one page every 15
 * seconds while the activity is resumed.
 */
package com.ralladex.qianmaila.product;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.ralladex.qianmaila.data.TjProdInfo;
import com.ralladex.qianmaila.my.MyConfirmDingdanActivity;
import com.ralladex.qianmaila.my.MyGoumaicheActivity;
import com.ralladex.qianmaila.shop.A_ShopDetailActivity;
import com.ralladex.qianmaila.ui.ExpandDownAnimation;
import com.ralladex.qianmaila.ui.FlowLayout;
import com.ralladex.qianmaila.ui.LoopViewPager;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class A_B2C_ProductDetailActivity extends MyBaseActivity {

    public int TYPE_B2C = 0;
    public int TYPE_ONLINE = 1;
    /**
     * call_type stays -1 until the detail reply arrives, then becomes TYPE_ONLINE if the reply has
     * a suppInfo object and TYPE_B2C if not; the view builders, cart request and buy path branch
     * on it, so it must be set before initView runs.
     */
    int call_type = -1;
    /**
     * Taken from the "prodId" intent extra; sent as ProdId by the detail, favourite and SKU
     * requests and passed to the comment list screen.
     */
    String prodId = "";

    private LoopViewPager vpGallery;
    private CirclePageIndicator mIndicator;
    private BannerAdapter adpVpNotices;

    /**
     * The main product image always comes first, followed by one entry for each attachment image;
     * the list is rebuilt on every detail reply.
     */
    private ArrayList<AdvInfo> arrBanner = new ArrayList<>();     // 0对应0页码，1对应1页码，以此类推
    /**
     * Only comments whose isOk flag is true are kept; the screen shows just the first one, and the
     * comment like request acts on that entry.
     */
    private ArrayList<CommentInfo> arrComment = new ArrayList<>();
    /**
     * Recommended products, also filtered by isOk, drawn two per row by setHotProdListView.
     */
    private ArrayList<TjProdInfo> arrTjProd = new ArrayList<>();
    /**
     * Null until the detail reply; the view builders and request methods read it and get their
     * listeners from initView, which runs only after it is set.
     */
    ProductInfo prodInfo = null;
    /**
     * Set only when the reply carries a supplier and stays null for B2C products, so selectCheckOk
     * falls back to defaults when it is null.
     */
    SuppInfo suppInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop on, the status bar is drawn transparent with content laid out under it;
        // setHeaderMarginTop then pushes the header down by the status bar height so the bar does
        // not cover it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x00000000);
        }

        setContentView(R.layout.activity_online_prod_xiangqing);
        setHeaderMarginTop();

        // getStringExtra returns null when the caller left out the extra; the detail request is
        // sent at once with whatever value prodId holds.
        prodId = this.getIntent().getStringExtra("prodId");
        // getData shows the waiting view, which is only hidden when the SKU reply comes back,
        // after the detail reply has triggered LoadSKU.
        getData();
    }

    void setHeaderMarginTop(){

        // The header's top margin becomes the status bar height and its other margins are set to
        // 0; the params are written back so the view is laid out again.
        RelativeLayout rlHeader = (RelativeLayout) findViewById(R.id.rlHeaderFrame);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rlHeader.getLayoutParams();
        lp.setMargins(0, Utils.getStatusBarHeightPixel(this), 0, 0);
        this.findViewById(R.id.rlHeaderFrame).setLayoutParams(lp);
    }

    @Override
    protected void onResume() {

        // Starts the banner loop 15 seconds after each resume; the runnable posts itself again
        // each time, and onPause removes it, so the banner only moves while the screen is visible.
        handler.postDelayed(runnable, 15000);
        super.onResume();
    }

    @Override
    protected void onPause() {

        try {
            // removeCallbacks drops every pending post of this runnable, which ends the
            // self-posting loop and keeps a later onResume from running two loops at once.
            handler.removeCallbacks(runnable);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void getData(){

        showWaitingView();
        // UserId and Token identify the session; the reply comes back to HandlerCallBack under the
        // getAShopProductDetail code.
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("ProdId", prodId);

        postMap(MyHttpConnection.getAShopProductDetail, "userAPI/getAShopProductDetail", params);
    }

    /**
     * Only runs when the user is logged in; onClick passes 1 from llFavorUnSel and 0 from
     * llFavorSel, and the reply's mark becomes prodInfo.IsFavor, after which switchFavor swaps the
     * two buttons.
     */
    void setProductZan(int type){

        if( checkLogin() ) {

            RequestParams params = new RequestParams();
            params.put("UserId", UtilsMe.getUid(mContext));
            params.put("Token", UtilsMe.getAuth(mContext));
            params.put("ProdId", prodId );
            params.put("Mark", type);     // 1赞 0取消赞

            postMap(MyHttpConnection.setProductZan, "userAPI/setProductZan", params);
        }
    }


    private void LoadSKU() {

        // Sends only ProdId with no session fields; called from the detail reply after initView
        // has bound the SKU panel views.
        RequestParams params = new RequestParams();
        params.put("ProdId", prodId);

        postMap(MyHttpConnection.getSKUList, "userAPI/getSKUList", params);
    }

    /**
     * Uses the same two checks as goBuy: an SKU id must be chosen and skuSel_f set, and if the
     * product has sizes a size text must be picked. For a product with no SKU names,
     * setProdInfoView already set the id to 0 and skuSel_f to true, so the check passes without
     * opening the panel; otherwise strMsg holds the prompt built from the SKU names.
     */
    void addToShopCart(){

        if( checkLogin() ) {

            // 没有确定SKU，表示没选择颜色或尺寸
            if (skuProductOneId == -1 || skuSel_f == false) {
                showToast(strMsg);
                return;
            }

            // 有尺寸
            if( skuSize_f == true ){

                // 选择没有尺寸
                if( selSizetxt.equals("") == true ){
                    showToast(strMsg);
                    return;
                }
            }

            // The waiting view stays up until the addToShopCart reply hides it.
            this.showWaitingView();
            RequestParams params = new RequestParams();
            params.put("UserId", UtilsMe.getUid(mContext));
            params.put("Token", UtilsMe.getAuth(mContext));
            // Only products with a supplier send SuppId; suppInfo is non-null exactly in that
            // case.
            if( call_type == TYPE_ONLINE ){
                params.put("SuppId", suppInfo.SuppId);
            }
            params.put("ProdId", prodInfo.Id);
            params.put("SKUId", skuProductOneId);
            // ProdCount is the count text kept by the panel's plus and minus buttons.
            params.put("ProdCount", tvCount.getText().toString());

            postMap(MyHttpConnection.addToShopCart, "userAPI/addToShopCart", params);
        }
    }

    /**
     * Acts on the one comment shown, arrComment.get(0); ivZan only gets a click listener when that
     * list is not empty. Mark is the opposite of the comment's current isGuanzhu, so "1" sends 0
     * and anything else sends 1.
     */
    void setProdEvalZan(){

        if( checkLogin() ) {

            RequestParams params = new RequestParams();
            params.put("UserId", UtilsMe.getUid(mContext));
            params.put("Token", UtilsMe.getAuth(mContext));
            params.put("EvalId", arrComment.get(0).Id);

            params.put("Mark", "1".equals(arrComment.get(0).isGuanzhu) ? 0 : 1);

            postMap(MyHttpConnection.setProdEvalZan, "userAPI/setProdEvalZan", params);
        }
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {

        // Type codes match the request codes passed to postMap: getAShopProductDetail detail,
        // setProductZan favourite, addToShopCart cart, setProdEvalZan comment like, getSKUList SKU
        // list.
        switch (type){
            case MyHttpConnection.getAShopProductDetail:

                // Built first because the banner, SKU name and detail sections all read prodInfo.
                prodInfo = new ProductInfo( jsContentObj.getJSONObject("prodInfo") );

                arrBanner.clear();
                // Example: a product with two attachments yields three banner pages, page 0 being
                // the main ProductImage.
                AdvInfo advInfo = new AdvInfo();
                advInfo.AdvertImage = prodInfo.ProductImage;
                arrBanner.add( advInfo );

                int i;
                for(i=0; i<prodInfo.attachList.size(); i++){

                    AdvInfo item = new AdvInfo();
                    item.Id = prodInfo.attachList.get(i).Id;
                    item.AdvertImage = prodInfo.attachList.get(i).ProductImage;
                    arrBanner.add( item );
                }

                arrComment.clear();
                JSONArray list = jsContentObj.getJSONArray("evalList");
                for(i=0;i<list.size();i++)
                {
                    CommentInfo commentInfo = new CommentInfo( (JSONObject) list.get(i) );

                    if( commentInfo.isOk == true ){

                        arrComment.add( commentInfo );
                    }
                }

                // The mere presence of a supplier object decides the product kind used by every
                // later branch on call_type.
                JSONObject jSupp = jsContentObj.getJSONObject("suppInfo");
                if( jSupp != null ){

                    suppInfo = new SuppInfo( jsContentObj.getJSONObject("suppInfo") );
                    call_type = TYPE_ONLINE;
                }
                else{

                    call_type = TYPE_B2C;
                }

                arrTjProd.clear();
                JSONArray tjProdList = jsContentObj.getJSONArray("tjProdList");
                for(i=0;i<tjProdList.size();i++)
                {
                    TjProdInfo tjProdInfo = new TjProdInfo( (JSONObject) tjProdList.get(i) );

                    if( tjProdInfo.isOk == true ){

                        arrTjProd.add( tjProdInfo );
                    }
                }

                // initView binds the SKU views before LoadSKU, because the getSKUList reply draws into
                // them. The waiting view from getData stays up until that reply.
                initView();
                LoadSKU();
                break;

            case MyHttpConnection.setProductZan:

                // The server's mark is stored as the new favourite state, so the screen shows what
                // the server reports and not what was requested.
                prodInfo.IsFavor = jsContentObj.getString("mark");
                switchFavor();
                break;

            case MyHttpConnection.addToShopCart:

                hideWaitingView();
                showToast("该商品已加入购物车");
                break;

            case MyHttpConnection.setProdEvalZan:
                // Storing the returned mark on the first comment makes the next tap send the
                // opposite Mark, and the icon follows the same value.
                String mark = jsContentObj.getString("mark");
                arrComment.get(0).isGuanzhu = mark;
                if( "1".equals(mark) ){

                    ((ImageView)findViewById(R.id.ivZan)).setImageDrawable( getResources().getDrawable(R.drawable.like_after) );
                }
                else{

                    ((ImageView) findViewById(R.id.ivZan)).setImageDrawable( getResources().getDrawable(R.drawable.like_before) );
                }
                break;

            case MyHttpConnection.getSKUList:

                // arrSKU is cleared and refilled on each reply; if "list" is missing it stays
                // empty, and displaySKUView then treats the product as having no SKU by setting
                // the id to 0 and skuSel_f to true.
                arrSKU.clear();
                ArrayList<ProductSku> items = new ArrayList<>();

                JSONArray jsMyItemArray = (JSONArray)jsContentObj.get("list");
                if( jsMyItemArray != null ) {

                    for (i = 0; i < jsMyItemArray.size(); i++) {

                        JSONObject jsMyItemObj = (JSONObject) jsMyItemArray.get(i);
                        ProductSku item = new ProductSku();
                        item.setPropertys( jsMyItemObj);
                        items.add(item);
                    }
                }

                arrSKU.addAll( items );
                displaySKUView("");
                // Closes the waiting view opened by getData, ending the load sequence begun in
                // onCreate.
                hideWaitingView();
                break;
        }
    }

    /**
     * Registers this activity as the click listener for the header and bottom bar; the shop button
     * is wired only for supplier products and hidden otherwise.
     */
    void initView(){

        findViewById(R.id.ivTopBack).setOnClickListener(this);
        findViewById(R.id.llGoumaiche).setOnClickListener(this);
        if( call_type == TYPE_ONLINE ) {
            findViewById(R.id.llbtnShop).setOnClickListener(this);
        }
        else{
            findViewById(R.id.llbtnShop).setVisibility(View.GONE);
        }
        findViewById(R.id.llbtnMessage).setOnClickListener(this);
        findViewById(R.id.llbtnCart).setOnClickListener(this);
        findViewById(R.id.llbtnCartPlus).setOnClickListener(this);
        findViewById(R.id.llbtnBuy).setOnClickListener(this);
        findViewById(R.id.llFavorSel).setOnClickListener(this);
        findViewById(R.id.llFavorUnSel).setOnClickListener(this);

        setBannerView();
        // setProdInfoView must run before setSKUView and the SKU reply, since it sets pPrice and
        // the default SKU id and selection flag that the SKU code later changes.
        setProdInfoView();
        setCommentView();
        setSuppView();
        setHotProdListView();
        // Binds the panel views that selSkuUI and the count buttons use; it must run before
        // LoadSKU's reply reaches displaySKUView.
        setSKUView();
    }

    /**
     * One handler for every view registered with this activity as its listener; each branch is
     * keyed by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llFavorSel:

                setProductZan(0);
                break;

            case R.id.llFavorUnSel:

                setProductZan(1);
                break;

            case R.id.ivTopBack:
                // -1 equals Activity.RESULT_OK, so a caller that started this screen for a result
                // sees success on back.
                setResult(-1);
                finish();
                break;

            case R.id.llShare:
                // Share uses a fixed title and link; imageURL carries the int resource id of the
                // app icon, not a URL string.
                String title = "示例应用";
                String url = "http://www.shop.example";

                Intent it = new Intent(mContext, GridShareActivity.class);
                it.putExtra("title", title);
                it.putExtra("content", title + " " + url);
                it.putExtra("imageURL", R.drawable.app_icon);
                it.putExtra("linkURL", url);
                it.putExtra("call_type", GridShareActivity.SHARE_NORMAL );
                startActivity(it);
                break;

            case R.id.llSkuNames:
                // Setting skuSel_f before opening the panel is what lets the first cart and buy
                // check pass once an SKU id has also been chosen.
                skuSel_f = true;
                openItemDetail();
                break;

            case R.id.tvAllCommentView:
                Intent it1 = new Intent(mContext, CommentListActivity.class);
                it1.putExtra("prodId", prodId);
                startActivity(it1);
                break;

            case R.id.ivZan:
                setProdEvalZan();
                break;

            case R.id.llSupp:
            // Both the supplier block and the shop button get listeners only for supplier
            // products, so suppInfo is non-null when this branch runs.
            case R.id.llbtnShop:

                Intent it2 = new Intent(mContext, A_ShopDetailActivity.class);
                it2.putExtra("suppId", suppInfo.SuppId);
                startActivity(it2);
                break;

            case R.id.llGoumaiche:
            case R.id.llbtnCart:

                // The cart screen needs a logged-in user; checkLogin gates the navigation.
                if( checkLogin() ) {
                    Intent it2_1 = new Intent(mContext, MyGoumaicheActivity.class);
                    startActivity(it2_1);
                }
                break;

            case R.id.llbtnMessage:
                showToast("客服");
                break;

            case R.id.llbtnCartPlus:
                addToShopCart();
                break;

            case R.id.llbtnBuy:
                goBuy();
                break;

            case R.id.ivItemClose:
                // ivItemClose gets this activity as its listener in setSKUView.
                hideItemDetail();
                break;
        }
    }

    /*
     * 立即购买
     * */
    void goBuy(){

        // Same SKU checks as addToShopCart; a failed check shows strMsg and leaves the panel as it
        // is.
        if( checkLogin() ) {

            // 没有确定SKU，表示没选择颜色或尺寸
            if (skuProductOneId == -1 || skuSel_f == false) {
                showToast(strMsg);
                return;
            }

            // 有尺寸
            if( skuSize_f == true ){

                // 选择没有尺寸
                if( selSizetxt.equals("") == true ){
                    showToast(strMsg);
                    return;
                }
            }

            /* 购物车选中的商品 */
            ArrayList<GowucheProducts> selectList = selectCheckOk();

            // B2C products pass "0" as SuppId, matching the default that selectCheckOk uses for
            // the same case.
            String suppId = "0";
            if( call_type == TYPE_ONLINE ) {
                suppId = suppInfo.SuppId;
            }

            // SKUId goes as a string while selectList carries the same id inside its JSON; type 2
            // is passed unchanged to the confirmation screen.
            startActivity(new Intent(this, MyConfirmDingdanActivity.class)
                    .putExtra("selectList", selectList)
                    .putExtra("SuppId", suppId )                           // 供应商Id
                    .putExtra("ProdId", prodInfo.Id )                      // 商品id
                    .putExtra("SKUId", String.valueOf(skuProductOneId) )                 // SKUId 商品属性id
                    .putExtra("type", 2));

            // The panel is closed after the confirmation screen starts, so it is not left open
            // when the user comes back.
            hideItemDetail();
        }
    }

    private Handler handler = new Handler();
    /**
     * Each run advances the banner one page and posts itself again 15000 ms later; onResume starts
     * the loop and onPause stops it.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            flyBanner();
            handler.postDelayed(this, 15000);
        }
    };

    private void setBannerView() {

        RelativeLayout llGallery = (RelativeLayout) findViewById(R.id.llGallery);
        // With no images the whole gallery block is hidden and the pager is never bound, which
        // flyBanner guards against through its null check.
        if( arrBanner.size() < 1 ){
            llGallery.setVisibility(View.GONE);
            return;
        }
        else{
            llGallery.setVisibility(View.VISIBLE);
        }
        vpGallery = (LoopViewPager) findViewById(R.id.vpGallery);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // The gallery's parent is a LinearLayout, hence the LinearLayout params; setting the
        // height to the screen width makes the gallery square.
        LinearLayout.LayoutParams param =  (LinearLayout.LayoutParams) llGallery.getLayoutParams();
        param.height = Utils.getScreenWidth(this);
        llGallery.setLayoutParams(param);

        setBannerAdapter();
    }

    private void setBannerAdapter() {

        adpVpNotices = new BannerAdapter(this, 0, arrBanner, 8);
        vpGallery.setAdapter(adpVpNotices);
        // The indicator is bound after the adapter is set so it can read the page count.
        mIndicator.setViewPager(vpGallery);
    }

    private void flyBanner() {

        // The banner loop can start in onResume before the detail reply builds the pager, so an
        // empty list or a null pager skips the move.
        if( arrBanner.size() < 1 || vpGallery == null){

            return;
        }

        // Advances one page with a smooth scroll from the current item.
        vpGallery.setCurrentItem( vpGallery.getCurrentItem()+1 , true);
    }

    void setProdInfoView(){

        ((TextView)findViewById(R.id.ProductName)).setText(prodInfo.ProductName);
        findViewById(R.id.llShare).setOnClickListener(this);

        ((TextView)findViewById(R.id.tvPrice)).setText( prodInfo.Price );
        ((TextView)findViewById(R.id.tvTransMoney)).setText( prodInfo.TransMoney );
        ((TextView)findViewById(R.id.tvMonthSaleCnt)).setText( prodInfo.MonthSaleCnt + "笔" );

        // Only supplier products show a province and city.
        if( call_type == TYPE_ONLINE ) {
            ((TextView) findViewById(R.id.tvArea)).setText(suppInfo.Province + " " + suppInfo.City);
        }

        // Builds the prompt by prefixing "请选择" to the joined SKU names. Example: names 颜色 and 尺码
        // give "请选择颜色尺码"; with no names the string stays empty.
        String skuNames = "";
        for(int i = 0; i< prodInfo.skuNameList.size(); i++){

            if( i == 0 ){
                skuNames = "请选择";
            }

            skuNames += prodInfo.skuNameList.get(i).PrlName;
        }

        // With no SKU names the row is hidden and the id and flag are preset so cart and buy pass
        // at once; otherwise the id is reset to -1 and the user must open the panel and pick.
        if( "".equals(skuNames) ){

            findViewById(R.id.llSkuNames).setVisibility(View.GONE);
            skuProductOneId = 0;
            skuSel_f = true;
        }
        else{

            strMsg = skuNames;
            ((TextView)findViewById(R.id.tvSkuNames)).setText( skuNames );
            skuProductOneId = -1;
            skuSel_f = false;
        }
        // The listener is set even when the row is hidden, so it only fires while the row is
        // visible.
        findViewById(R.id.llSkuNames).setOnClickListener(this);

        // Detail is HTML loaded with an empty base URL; when it is empty the whole web section is
        // hidden.
        if( !"".equals( prodInfo.Detail) ){
            ((WebView)findViewById(R.id.webview)).loadDataWithBaseURL("", prodInfo.Detail, "text/html", "utf8", "");
        }
        else{

            findViewById(R.id.llProdDetailWebContent).setVisibility(View.GONE);
        }

        // Until an SKU is picked, the order data uses the product's own image and price; pPrice is
        // the numeric price colorBtnSet shows when sizes still have to be chosen.
        selSkuImg   = prodInfo.ProductImage;
        selSkuPrice = prodInfo.Price;
        pPrice = Utils.getFloatFromString(prodInfo.Price);

        // Applies the IsFavor value from the detail reply to the two favourite buttons.
        switchFavor();
    }

    void setCommentView(){

        findViewById(R.id.tvAllCommentView).setOnClickListener(this);

        ((TextView)findViewById(R.id.tvEvalCnt)).setText( "( " + prodInfo.evalCount + " )" );

        // With no comment the single-comment block and its divider are hidden and ivZan gets no
        // listener, which keeps setProdEvalZan from reading an empty list.
        if( arrComment.size() == 0 ){
            findViewById(R.id.llCommentOne).setVisibility(View.GONE);
            findViewById(R.id.hLine).setVisibility(View.GONE);
        }
        else{

            CommentInfo commentInfo = arrComment.get(0);
            imageLoader.displayImage(UtilsMe.getCropUrl(commentInfo.UserImage, 0, 0), (RoundedImageView)findViewById(R.id.rivUserImg), optionsUserPhoto);
            ((TextView)findViewById(R.id.tvUserName)).setText( commentInfo.UserName );

            // The like icon mirrors isGuanzhu: "1" shows the liked image, any other value the
            // unliked one.
            if( "1".equals(commentInfo.isGuanzhu) ){

                ((ImageView)findViewById(R.id.ivZan)).setImageDrawable( getResources().getDrawable(R.drawable.like_after) );
            }
            else{

                ((ImageView) findViewById(R.id.ivZan)).setImageDrawable( getResources().getDrawable(R.drawable.like_before) );
            }
            findViewById(R.id.ivZan).setOnClickListener(this);

            ((RatingBar)findViewById(R.id.EvalMark)).setRating( Utils.getFloatFromString(commentInfo.EvalMark) );
            ((TextView)findViewById(R.id.tvTime)).setText(Utils.getDateStringFromMili(Utils.getLongFromString(commentInfo.RecTime)));
            ((TextView)findViewById(R.id.tvCommentContent)).setText( commentInfo.Content );

            // The SKU line of the comment block is always hidden on this screen.
            findViewById(R.id.llCommentSku).setVisibility(View.GONE);
        }
    }

    void setSuppView(){

        // B2C products hide the supplier block; otherwise it shows the shop image, name, ratings
        // and counts from suppInfo.
        if( call_type == TYPE_B2C ){
            findViewById(R.id.llSupp).setVisibility(View.GONE);
        }
        else{

            imageLoader.displayImage(UtilsMe.getCropUrl(suppInfo.ShopImage,0,0), (ImageView)findViewById(R.id.ivSuppImg), optionsFile);
            ((TextView)findViewById(R.id.tvSuppName)).setText( suppInfo.SuppName );
            ((TextView)findViewById(R.id.tvPingfen)).setText( suppInfo.EvalMark );
            ((TextView)findViewById(R.id.tvSellCnt)).setText( suppInfo.evalInfo.cnt );
            ((TextView)findViewById(R.id.tvProdTotal)).setText( suppInfo.evalInfo.total );

            // The type badge is shown only when SuppKind is "1".
            if( "1".equals( suppInfo.SuppKind ) ){
                findViewById(R.id.ivTypeImg1).setVisibility(View.VISIBLE);
            }
            else{

                findViewById(R.id.ivTypeImg1).setVisibility(View.GONE);
            }

            ((TextView)findViewById(R.id.Level)).setText( suppInfo.Percent + "%" );
            findViewById(R.id.llSupp).setOnClickListener(this);
        }


    }

    /**
     * Exactly one of the two favourite views is visible, so a tap always hits the one whose click
     * sends the opposite state.
     */
    void switchFavor() {

        if( "1".equals( prodInfo.IsFavor ) ){
            findViewById(R.id.llFavorSel).setVisibility(View.VISIBLE);
            findViewById(R.id.llFavorUnSel).setVisibility(View.GONE);
        }
        else{

            findViewById(R.id.llFavorSel).setVisibility(View.GONE);
            findViewById(R.id.llFavorUnSel).setVisibility(View.VISIBLE);
        }
    }

    private void setHotProdListView() {

        try {

            if( arrTjProd.size() > 0 ) {

                ImageLoader imageLoader = ImageLoader.getInstance();
                final int nSpaceH5 = Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 5);

                // Two items per row with three gaps: left edge, middle and right edge. Example: a
                // 1080 px screen and a 15 px gap give (1080 - 45) / 2 = 517 px per item.
                int nItemW = (int) ((UtilsMe.getScreenW(A_B2C_ProductDetailActivity.this) - nSpaceH5 * 3) / 2.0F);
                int nItemH = (int) (nItemW / 2.0F);

                LinearLayout liXihuanProd = (LinearLayout) findViewById(R.id.liXihuanProd);
                liXihuanProd.removeAllViews();
                liXihuanProd.setBackgroundColor(getResources().getColor(R.color.white));
                LinearLayout liAddFrame = null;

                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (int index = 0; index < arrTjProd.size(); index++) {

                    TjProdInfo info = arrTjProd.get(index);

                    // Even indexes start a new horizontal row, so items 0 and 1 share a row, 2 and
                    // 3 the next, and so on.
                    if (index % 2 == 0) {

                        liAddFrame = new LinearLayout(A_B2C_ProductDetailActivity.this);
                        liAddFrame.setOrientation(LinearLayout.HORIZONTAL);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        liAddFrame.setLayoutParams(params);

                        // The margin is set on the params object already given to the row, so it
                        // still applies; only rows after the first get the top gap.
                        if (index != 0) {
                            params.setMargins(0, nSpaceH5, 0, 0);
                        }

                        liXihuanProd.addView(liAddFrame);
                    }

                    View itemView = mInflater.inflate(R.layout.item_xihuan_prod, null);
                    liAddFrame.addView(itemView);


                    LinearLayout liFrame = (LinearLayout) itemView.findViewById(R.id.liFrame);
                    LinearLayout.LayoutParams paramF = (LinearLayout.LayoutParams) liFrame.getLayoutParams();
                    paramF.width = nItemW;
                    // The left item has a full outer gap and half the middle gap, the right item
                    // the mirror of that, which adds up to the three gaps subtracted above.
                    if (index % 2 == 0) {
                        paramF.setMargins(nSpaceH5, 0, nSpaceH5 / 2, 0);
                    } else {
                        paramF.setMargins(nSpaceH5 / 2, 0, nSpaceH5, 0);
                    }

                    liFrame.setLayoutParams(paramF);

                    ImageView ProductImage = (ImageView) itemView.findViewById(R.id.ProductImage);
                    // The image URL is a fixed base joined with the item's ProductImage value.
                    String strImgUrl = "http://app.shop.example/files/" + info.ProductImage;
                    imageLoader.displayImage(strImgUrl, ProductImage, optionsFile, null);

                    TextView tvProductName = (TextView) itemView.findViewById(R.id.ProductName);
                    tvProductName.setText(info.ProductName);

                    TextView tvPrice = (TextView) itemView.findViewById(R.id.Price);
                    tvPrice.setText(info.Price);

                    TextView tvDistance = (TextView) itemView.findViewById(R.id.distance);
                    tvDistance.setVisibility(View.GONE);

                    // The tag stores the list index as a string; the click parses it back and
                    // opens a new instance of this screen for that product.
                    liFrame.setTag("" + index);
                    liFrame.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            try {

                                int nPos = Integer.parseInt((String) v.getTag());
                                TjProdInfo info = arrTjProd.get(nPos);

                                Intent it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
                                it.putExtra("prodId", info.Id);
                                startActivity(it);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            else{
                // The whole recommendation frame is hidden when the list is empty; the surrounding
                // try logs any failure without stopping the screen setup.
                findViewById(R.id.liXihuanFrame).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * for SKU choose start
     */

    private ArrayList<ProductSku> arrSKU = new ArrayList<>();
    /**
     * arrProductSize holds the SKUs of the chosen colour and is rebuilt on every displaySKUView
     * call; arrProductColor holds one SKU per distinct PrlName1 and is filled only while empty.
     */
    private ArrayList<ProductSku> arrProductSize = new ArrayList<>();    // 尺寸集合对象
    private ArrayList<ProductSku> arrProductColor = new ArrayList<>();    // 颜色集合对象

    LinearLayout pushLayout;
    FlowLayout llSize;
    FlowLayout llColor;
    ImageView ivProductPhoto;
    TextView tvItemPMoney;
    TextView tvColorPSEl;
    TextView tvSizePSEl;
    TextView tvItemPr;
    TextView tvItemSi;
    TextView tvCount;
    TextView btnMinus;
    TextView btnPlus;

    /**
     * skuSize_f and skuColor_f record whether the size and colour rows have entries; skuSel_f
     * becomes true when the panel is opened or when the product has no SKU at all.
     */
    boolean skuSize_f = false;
    boolean skuColor_f = false;
    boolean skuSel_f = false;

    /**
     * -1 means nothing chosen yet, 0 is used for products without SKUs, and any other value is the
     * Id of the chosen colour or size SKU.
     */
    int skuProductOneId = -1;           //根据颜色、尺码、图片确定该id，然后上传该id到服务器
    double skuProductOneValue = 0.0;    // sku商品属性金额

    String colorIdx = "0";

    String selColortxt = "";             // 选择颜色
    String selSizetxt = "";              // 选择尺寸
    String selPropertyImage = "";   // 选择属性图片

    String selSkuImg = "";
    String selSkuPrice = "";
    String strMsg = "";
    /**
     * Upper limit for the plus button; it is 0 until selSkuUI sets it, so the count cannot be
     * raised before an SKU is shown.
     */
    int selSkuStock = 0;

    double pPrice;

    void setSKUView(){

        pushLayout = (LinearLayout) findViewById(R.id.pushLayout);
        findViewById(R.id.ivItemClose).setOnClickListener(this);

        llSize = (FlowLayout) findViewById(R.id.llSize);
        llColor = (FlowLayout) findViewById(R.id.llColor);
        ivProductPhoto = (ImageView) findViewById(R.id.ivProductPhoto);
        tvItemPMoney = (TextView) findViewById(R.id.tvItemPMoney);
        tvColorPSEl = (TextView) findViewById(R.id.tvColorPSEl);
        tvSizePSEl = (TextView) findViewById(R.id.tvSizePSEl);
        tvItemSi = (TextView) findViewById(R.id.tvItemSi);
        tvItemPr = (TextView) findViewById(R.id.tvItemPr);
        // With two SKU names the first labels the colour row and the second the size row; with one
        // name only the colour label is set.
        if( prodInfo.skuNameList.size() == 2 ) {

            tvItemPr.setText(prodInfo.skuNameList.get(0).PrlName);
            tvItemSi.setText(prodInfo.skuNameList.get(1).PrlName);
        }
        else if( prodInfo.skuNameList.size() == 1 ){
            tvItemPr.setText(prodInfo.skuNameList.get(0).PrlName);
        }

        tvCount = (TextView) findViewById(R.id.tvCount);
        btnMinus = (TextView) findViewById(R.id.btnMinus);
        btnPlus = (TextView) findViewById(R.id.btnPlus);


        // Raises the count only while it stays within selSkuStock. Example: stock 3 and count 3
        // gives 4, which is rejected and the text stays 3.
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tvCount.getText().toString().trim());
                count++;
                if (count <= selSkuStock) {
                    tvCount.setText(count + "");
                    setTotalprice(tvCount.getText().toString().trim());
                }
            }
        });

        // Never lowers the count below 1; the text is rewritten even when it did not change.
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tvCount.getText().toString().trim());
                if (count > 1) {
                    count--;
                }
                tvCount.setText(count + "");
                setTotalprice(tvCount.getText().toString().trim());
            }
        });

        // The panel's cart and buy buttons run the same checks as the bottom bar buttons.
        findViewById(R.id.btnGoumaiche).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToShopCart();
            }
        });

        findViewById(R.id.btnMay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBuy();
            }
        });
    }

    void setTotalprice(String tvCount){

        double pOneMoney = skuProductOneValue * Double.parseDouble(tvCount);
    }

    /**
     * 产品详情 start
     */
    void openItemDetail() {

        // The panel's bottom margin is set to minus its own height, then after 300 ms the detail
        // overlay is shown and the panel is animated in with a 300 ms ExpandDownAnimation.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pushLayout.getLayoutParams();
        params.bottomMargin = pushLayout.getHeight() * -1;


        new Handler().postDelayed(new Runnable() {
            public void run() {

                findViewById(R.id.llItemDetail).setVisibility(View.VISIBLE);
                pushLayout.setVisibility(View.GONE);
                ExpandDownAnimation expandAni = new ExpandDownAnimation(pushLayout, 300);
                pushLayout.startAnimation(expandAni);
            }
        }, 300);
    }

    void hideItemDetail() {

        // Uses the same animation class, and the overlay is hidden only when the animation ends so
        // the panel stays visible while it plays.
        ExpandDownAnimation expandAni = new ExpandDownAnimation(pushLayout, 300);
        expandAni.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.llItemDetail).setVisibility(View.GONE);
            }
        });
        pushLayout.startAnimation(expandAni);
    }

    void setSkuSizeInfo(){

        try {

            llSize.removeAllViews();

            // With no sizes the flag is cleared and the size label hidden; otherwise the row is
            // built with -1, so no size starts selected.
            if( arrProductSize.size() < 1 ){
                skuSize_f = false;
                tvItemSi.setVisibility(View.GONE);
            }
            else{
                skuSize_f = true;
                tvItemSi.setVisibility(View.VISIBLE);
                SizeBtnSet(-1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every size button; sizes with stock below 1 are disabled, and only the button at
     * selSize is marked selected and pushed to selSkuUI. Passing "0" as the colour keeps the
     * colour label and colour text unchanged, while the size name becomes the chosen size.
     */
    void SizeBtnSet(final int selSize) {

        for(int i=0; i<arrProductSize.size(); i++) {

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 9),
                    Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 15), 0);

            TextView btn = new TextView(A_B2C_ProductDetailActivity.this);
            btn.setText(arrProductSize.get(i).PrlName2);
            btn.setPadding(Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 20), Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 5),
                    Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 20), Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 5));
            btn.setLayoutParams(params);
            btn.setBackgroundResource(R.drawable.btn_gray_trans_bee);
            btn.setTextColor(getResources().getColorStateList(R.color.color_txt_b_lg));

            if (arrProductSize.get(i).SKUStock < 1) {
                btn.setEnabled(false);
            } else {
                btn.setEnabled(true);
            }

            if( i == selSize ) {

                btn.setSelected(true);
                if (selSize > -1) {
                    selSkuUI(MyUtil.getStringN(arrProductSize.get(i).SKUPrice, 2), "0", arrProductSize.get(i).PrlName2, arrProductSize.get(i).SKUImage, arrProductSize.get(i).SKUStock);
                }
            }

            btn.setTag(Integer.toString(i));
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tags hold the index as a string; out-of-range values are ignored so a stale
                    // button cannot read past the list.
                    int position = MyUtil.getIntFromString((String)v.getTag());
                    if( position < 0 || position >= arrProductSize.size() ){
                        return;
                    }

                    ProductSku item = arrProductSize.get(position);
                    selSizeClick(item.Id, position);
                }
            });
            llSize.addView(btn);
        }
    }

    void selSizeClick(int idx, int position) {

        // The row is cleared first because SizeBtnSet only adds buttons; without this each click
        // would duplicate the row.
        llSize.removeAllViews();

        skuProductOneId = idx;
        SizeBtnSet(position);
    }

    void setSkuColorInfo(){

        // The row is cleared and, when colours exist, rebuilt with the first colour preselected.
        llColor.removeAllViews();

        // 没有颜色
        if( arrProductColor.size() < 1 ){

            skuColor_f = false;
            tvItemPr.setVisibility(View.GONE);
        }
        else{

            skuColor_f = true;
            tvItemPr.setVisibility(View.VISIBLE);
            colorBtnSet(0);
        }
    }

    void colorBtnSet(final int selcolor) {

        for(int i=0; i<arrProductColor.size(); i++) {

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 9),
                    Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 15), 0);

            TextView btn = new TextView(A_B2C_ProductDetailActivity.this);
            btn.setPadding(Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 20), Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 5),
                    Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 20), Utils.convertDPToPixel(A_B2C_ProductDetailActivity.this, 5));
            btn.setText( arrProductColor.get(i).PrlName1 );
            btn.setLayoutParams(params);
            btn.setBackgroundResource(R.drawable.btn_gray_trans_bee);

            if( i == selcolor ) {

                btn.setSelected(true);

                // 按颜色绑定选定属性到UI
                if( selcolor != 0 || ( i == 0 && skuSize_f == false ) ){
                    selSkuUI(MyUtil.getStringN(arrProductColor.get(i).SKUPrice, 2), arrProductColor.get(i).PrlName1, "no_size", arrProductColor.get(i).SKUImage, arrProductColor.get(i).SKUStock );

                    if( i == 0 && skuSize_f == false ){
                        skuProductOneId = arrProductColor.get(i).Id;
                    }
                }

                // When sizes exist, colour 0 shows the product price pPrice instead, and the id
                // stays unset until a size is picked.
                if( i == 0 && skuSize_f == true ){
                    selSkuUI(MyUtil.getStringN(pPrice, 2), arrProductColor.get(i).PrlName1, "no_size", arrProductColor.get(i).SKUImage, arrProductColor.get(i).SKUStock );
                }
            }

            btn.setTextColor(getResources().getColorStateList(R.color.color_txt_b_lg));
            btn.setTag(Integer.toString(i));
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int position = MyUtil.getIntFromString((String)v.getTag());
                    if( position < 0 || position >= arrProductColor.size() ){
                        return;
                    }

                    ProductSku item = arrProductColor.get(position);
                    // Picking a colour clears the chosen size text and image, so the size check in
                    // cart and buy fails until a size is picked again for the new colour.
                    selSizetxt = "";
                    selPropertyImage = "";
                    selColorClick(item.Id, position);
                }
            });
            llColor.addView(btn);
        }
    }

    void selColorClick(int idx, int position) {

        // displaySKUView runs first and rebuilds the size list for this colour, and through
        // colorBtnSet(0) it may set the id to the first colour's; the id is then overwritten with
        // the clicked SKU's, and the colour row is rebuilt with this position selected.
        colorIdx = String.valueOf(idx);
        displaySKUView( arrProductColor.get(position).PrlName1 );

        skuProductOneId = idx;
        llColor.removeAllViews();
        colorBtnSet(position);
    }

    /**
     * "0" for colour or size means leave that part alone, while "no_color" or "no_size" clear the
     * label. Example: a size pick passes ("0", "M"), so the colour stays and selSizetxt becomes
     * "M"; a colour pick passes "no_size", so the size label is cleared and selSizetxt is left
     * untouched.
     */
    void selSkuUI( String skuPrice, String skuColor, String skuSize, String skuImage, int skuStock ) {

        // price
        skuProductOneValue = Double.parseDouble(skuPrice);
        double d = (Double.parseDouble( skuPrice ));
        d = d * Double.parseDouble( tvCount.getText().toString().trim() );
        tvItemPMoney.setText( "￥" +  MyUtil.getStringNN(skuProductOneValue, 2) );

        // Color
        if( skuColor.equals("0") != true ) {
            if (skuColor.equals("no_color")) {
                tvColorPSEl.setText("");
            } else {
                tvColorPSEl.setText(skuColor);
            }
        }

        // size
        if( skuSize.equals("0") != true ) {

            if (skuSize.equals("no_size")) {
                tvSizePSEl.setText("");
            } else {
                tvSizePSEl.setText(skuSize);
            }
        }

        // selPropertyImage
        if( skuColor.equals("0") != true ) {
            selColortxt = skuColor;
            selPropertyImage = skuImage;
        }

        if( skuSize.equals("no_size") != true ){
            selSizetxt = skuSize;
            selPropertyImage = skuImage;
        }

        imageLoader.displayImage(UtilsMe.getImgUrl(skuImage), ivProductPhoto, optionsIcon, null);

        // These values feed the order data in selectCheckOk and the plus button's stock limit.
        selSkuImg = skuImage;
        selSkuPrice = MyUtil.getStringNN(skuProductOneValue, 2);
        selSkuStock = skuStock;
    }

    private void displaySKUView(String selPr1Name)
    {
        // No SKUs means the product is sold as is: the id becomes 0 and the selection flag true,
        // so cart and buy skip the panel.
        if( arrSKU.size() < 1 ){
            skuProductOneId = 0;
            skuSel_f = true;
        }
        else {
            /******      setSpecifications     start     **********/
            ProductSku tmpInfo = null;

            // 颜色控件
            if( arrProductColor.size() < 1 ) {

                // Keeps the first SKU of each distinct PrlName1. Example: SKUs (Red,S), (Red,M),
                // (Blue,S) give colour entries (Red,S) and (Blue,S).
                for (ProductSku itemSKU : arrSKU) {

                    if (tmpInfo == null || isInSizeList(itemSKU.PrlName1) == false) {
                        arrProductColor.add(itemSKU);
                        tmpInfo = itemSKU;
                    }
                }
            }

            // 颜色控件
            setSkuColorInfo();

            arrProductSize.clear();

            // 尺寸控件
            if( prodInfo.skuNameList.size() > 1 ) {

                if( selPr1Name.equals("") ){
                    selPr1Name = arrProductColor.get(0).PrlName1;
                }

                if( !selPr1Name.equals("") ) {

                    for (ProductSku itemSKU : arrSKU) {

                        if (itemSKU.PrlName1.equals(selPr1Name) == true) {
                            arrProductSize.add(itemSKU);
                        }
                    }
                }
            }

            setSkuSizeInfo();
            /******      setSpecifications     end     **********/
        }
    }

    // 颜色列表中是否已有该颜色名
    private boolean isInSizeList(String size)
    {
        // Linear scan that returns true as soon as arrProductColor has an entry whose PrlName1
        // equals the argument.
        boolean bRet = false;
        for(int i=0; i<arrProductColor.size(); i++) {

            ProductSku item = arrProductColor.get(i);
            if (size.equals(item.PrlName1) == true) {
                bRet = true;
                break;
            }
        }

        return bRet;
    }

    /**
     * for SKU choose end
     */

    private ArrayList<GowucheProducts> selectCheckOk() {

        // Builds a two-entry list for the confirmation screen: a supplier entry marked "1", then
        // the product entry marked "0" with its JSON, so the list has the same shape for both
        // product kinds.
        ArrayList<GowucheProducts> arrTemp = new ArrayList<>();

        // one Product
        GowucheProducts item = new GowucheProducts();

        String suppId = "0";
        String suppName = "B2C商城";
        String transMethod = "0";
        String transMoney = "0.00";
        String level = "0";

        // B2C products keep the defaults: id "0", the fixed B2C name, transport "0" and "0.00" and
        // level "0".
        if( suppInfo != null ){

            suppId = suppInfo.SuppId;
            suppName = suppInfo.SuppName;

            transMethod = suppInfo.TranseMethod;
            transMoney = suppInfo.TransMoney;
            level = suppInfo.Level;
        }

        item.setPropertys("1", suppId, suppName, suppId, transMethod, transMoney, level);
        arrTemp.add(item);

        // 组装product OneBean
        GowucheProducts gowuItem = new GowucheProducts();

        JSONObject jObj = new JSONObject();

        // The SKU object uses the chosen colour and size texts and the image and price last set by
        // selSkuUI, or the product's own image and price if no SKU was shown.
        jObj.put("Id", skuProductOneId);
        jObj.put("ProductId", prodInfo.Id);
        jObj.put("PrlName1", selColortxt);
        jObj.put("PrlName2", selSizetxt);
        jObj.put("SKUImage", selSkuImg);
        jObj.put("SKUPrice", selSkuPrice);
        jObj.put("SKUStock", "");

        JSONObject gjObj = new JSONObject();

        // The product entry's Id is the supplier id, and its count is the same tvCount text that
        // the cart request sends.
        gjObj.put("Id", suppId);
        gjObj.put("Price", prodInfo.Price);
        gjObj.put("ProdCount", tvCount.getText().toString());
        gjObj.put("ProdId", prodInfo.Id);
        gjObj.put("ProductImage", prodInfo.ProductImage);
        gjObj.put("ProductName", prodInfo.ProductName);
        gjObj.put("SKUId", skuProductOneId);
        gjObj.put("skuInfo", jObj);

        gowuItem.setPropertys("0", suppId, suppName, suppId, transMethod, transMoney, level, gjObj );

        // result
        arrTemp.add(gowuItem);

        return arrTemp;
    }
}
