/*
 * MainPageActivity drives the home screen: a pull-to-refresh list whose header holds the banner,
 * shop-kind grid, hot shops, news marquee, recommended-product cover flow and advert slots, and
 * whose rows show liked products two at a time. onCreate wires the list and asks the server for
 * the default city, and handling that reply starts a reload of page 0. The page-0 reply replaces
 * every header list and rebuilds the header, while every page reply appends to arrItems and
 * refreshes the list adapter. Scrolling near the end requests the next page while isMore holds.
 * Separately, a Timer posts SETCLIENTID every five seconds until a setClientId reply stops it, and
 * a Handler advances the banner every 15 seconds between onResume and onPause.
 */
package com.ralladex.qianmaila.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.adapter.BannerAdapter;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.AdvInfo;
import com.ralladex.qianmaila.data.HotshopInfo;
import com.ralladex.qianmaila.data.NewsInfo;
import com.ralladex.qianmaila.data.ShouyeShopKindInfo;
import com.ralladex.qianmaila.data.TjProdInfo;
import com.ralladex.qianmaila.data.XihuanInfo;
import com.ralladex.qianmaila.data.shouyeProductInfo;
import com.ralladex.qianmaila.data.shouyeShopInfo;
import com.ralladex.qianmaila.dlg.DlgAlert;
import com.ralladex.qianmaila.flicking.FancyCoverFlow;
import com.ralladex.qianmaila.flicking.FancyCoverFlowAdapter;
import com.ralladex.qianmaila.my.MyFukuanmaActivity;
import com.ralladex.qianmaila.my.MyShoukuanmaActivity;
import com.ralladex.qianmaila.my.ScanActivity;
import com.ralladex.qianmaila.news.NewsListActivity;
import com.ralladex.qianmaila.product.A_B2C_ProductDetailActivity;
import com.ralladex.qianmaila.product.B_ProductDetailActivity;
import com.ralladex.qianmaila.product.SearchAdvertProdActivity;
import com.ralladex.qianmaila.shop.A_B2C_ShopActivity;
import com.ralladex.qianmaila.shop.A_ShopDetailActivity;
import com.ralladex.qianmaila.shop.B_C_ShopDetailActivity;
import com.ralladex.qianmaila.shop.B_C_ShopListActivity;
import com.ralladex.qianmaila.ui.ActionItem;
import com.ralladex.qianmaila.ui.HorizontalListView;
import com.ralladex.qianmaila.ui.LoopViewPager;
import com.ralladex.qianmaila.ui.MarqueeTextView;
import com.ralladex.qianmaila.ui.MarqueeTextViewClickListener;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.ralladex.qianmaila.ui.TitlePopup;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The list fields below are shared state: HandlerCallBack fills them, the header builders draw
 * from them, and the click handlers index into them, so their contents and order must stay in step
 * with the header.
 */
public class MainPageActivity extends MyBaseActivity
{
    /**
     * Bound by ButterKnife.bind in onCreate; the click is routed to onViewClicked, which opens the
     * title popup.
     */
    @BindView(R.id.ivTopMore)
    ImageView ivTopMore;

    /**
     * lvList is the pull-to-refresh wrapper and actualListView is the ListView inside it, which
     * carries the header view and the row adapter.
     */
    PullToRefreshListView    lvList;
    ListView                 actualListView;
    /**
     * The title-bar background; its alpha follows the scroll offset that getScrollY computes.
     */
    View                     backView;
    /**
     * Message code that the timer task posts and mHandler handles by uploading the stored client
     * id.
     */
    private static final int SETCLIENTID = 5;

    /**
     * These header lists are cleared and refilled only when a page-0 response arrives. Later pages
     * leave them untouched.
     */
    private ArrayList<AdvInfo>              arrBanner         = new ArrayList<AdvInfo>();
    private ArrayList<ShouyeShopKindInfo>  arrShangcheng     = new ArrayList<ShouyeShopKindInfo>();
    private ArrayList<HotshopInfo>          arrHotshop        = new ArrayList<HotshopInfo>();
    /**
     * onClick reads fixed positions here: advertShopImg1 reads index 0 and advertShopImg2 reads
     * index 1.
     */
    private ArrayList<shouyeShopInfo>        arrshop           = new ArrayList<shouyeShopInfo>();
    /**
     * onClick maps advertImg1 to advertImg6 onto indexes 0 to 5, and advertImg11 to advertImg14
     * onto indexes 6 to 9.
     */
    private ArrayList<shouyeProductInfo>        arrProd           = new ArrayList<shouyeProductInfo>();


    private ArrayList<NewsInfo>             arrNews           = new ArrayList<NewsInfo>();

    View                                    viewHeader;
    private CirclePageIndicator mIndicator;
    private BannerAdapter adpVpNotices;
    private LoopViewPager                   vpGallery;
    private MarqueeTextView                 marqueeNews;

    /**
     * Created once by setFancyCoverAdapter and handed arrJxProd itself, so later refills of that
     * list only need a notify.
     */
    public ViewGroupExampleAdapter          adapterHz         = null;

    private FancyCoverFlow                  m_flickingView    = null;
    private ArrayList<TjProdInfo>              arrJxProd         = new ArrayList<TjProdInfo>();
    /**
     * Liked products accumulated across pages. Only RefreshData clears it; each page response
     * appends to it.
     */
    private ArrayList<XihuanInfo>           arrItems          = new ArrayList<XihuanInfo>();
    private HorizontalListView              hzList;
    /**
     * CityId and CityName are set from preferences in initHeaderView and from the picker in
     * onActivityResult. The receiver shows this CityName.
     */
    int                                     CityId            = 0;
    String                                  CityName          = "北京";
    /**
     * Row adapter, created lazily by setAdapter on the first response.
     */
    ListAdapter                             adapter           = null;
    private TitlePopup titlePopup;

    /**
     * Zero-based page index sent with each request. A response received while it is 0 also
     * rebuilds the header.
     */
    private int                             pageNum           = 0;
    /**
     * Recomputed from the size of each response's shProdList. The scroll listener pages only while
     * it is true.
     */
    private boolean                         isMore            = true;
    private static int delay = 1000;  //第一次打开，延时1秒
    private static int period = 5000; // 以后每隔5秒调用一次,类似心跳
    /**
     * The timer thread does not touch the UI; it posts SETCLIENTID to mHandler, which is created
     * on the main thread in onCreate.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private Handler mHandler = null;

    MyBroadcastReceiver                     myBroadcastReceiver = null;
    /**
     * sHeight holds the first positive scroll offset seen, and sTopHeight holds the first non-zero
     * height of the top child. getScrollY captures both once and then measures against them.
     */
    int             sHeight=0;
    int             sTopHeight=0;
    /**
     * The header view is added before any adapter is set (setAdapter runs only after a response),
     * which older ListView versions require. Data loading starts with getCityInfo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        ButterKnife.bind(this);
        // Registered with LocalBroadcastManager so that only this app's broadcasts arrive;
        // onDestroy unregisters it.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        //添加其他的action
        myIntentFilter.addAction("com.ralladex.qianmaila.BRD_NEAR_CHANGE_AREA");
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver,
                myIntentFilter);
        lvList = (PullToRefreshListView) findViewById(R.id.lvList);
        backView =  findViewById(R.id.backView);
        actualListView = lvList.getRefreshableView();
        // Each scroll recolours the title bar with an alpha from 0 to 255, taken from getScrollY.
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                lvList.onScrollStateChanged(view, scrollState);
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                int deltaHeight = getScrollY();
                backView.setBackgroundColor(Color.argb(deltaHeight, 242, 121, 32));
                // This listener replaces the pull-to-refresh view's own, which runs the paging listener.
                lvList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        // Lets the user keep scrolling while a refresh is still shown, so paging can run during a
        // reload.
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();
        viewHeader = getLayoutInflater().inflate(R.layout.header_main_page, null);
        actualListView.addHeaderView(viewHeader);
        initPopupMenu();
        // The reply to this request sets or confirms the city and then triggers the first
        // RefreshData, so the home data is requested only after it.
        getCityInfo();
        // The timer starts before mHandler is assigned below. Its first tick comes one second
        // later, and sendMessage skips the post if mHandler is still null.
        startTimer();
        mHandler = new Handler()
        {

            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case SETCLIENTID: {
                        // The client id is uploaded only once one has been stored under this key;
                        // until then each tick does nothing.
                        if (!MyUtil.readSecurePrefer(mContext, "maila_getui_cid").equals("")) {
                            call_api_setClientId();
                        }
                    }
                    break;

                    default:
                        break;
                }
            }
        };
    }
    /**
     * Returns the title-bar alpha from 0 to 255. The first call that sees a measured top child
     * records its height in sTopHeight. After that, a shorter non-zero child at the top gives 255
     * at once, and a zero-height child gives 0. Otherwise scrollY is computed, and the first
     * positive value becomes the baseline sHeight. For example, with sHeight 12, a scrollY of 100
     * gives 88, and a scrollY of 300 gives 288, which is capped to 255. Any value below the
     * baseline gives 0.
     */
    public int getScrollY() {
        int deltaHeight = 0;
        View child = actualListView.getChildAt(0);
        if (child != null) {
            int firstVisiblePosition = actualListView.getFirstVisiblePosition();
            int top = child.getTop();
            if(sTopHeight==0&& child.getHeight()>0)
            {
                sTopHeight=child.getHeight();
            }
            else if(sTopHeight>0&&child.getHeight()<sTopHeight&&child.getHeight()!=0)
            {
                return 255 ;
            }
            else if(child.getHeight()==0)
            {
                return deltaHeight;
            }
            Log.e("topHeight",String.valueOf(child.getHeight()));
            Log.e("top",String.valueOf(top));
            // The offset is the top child's hidden part plus full rows above it, assuming every
            // row above has the same height as this child.
            int scrollY = -top + firstVisiblePosition * child.getHeight();
            Log.e("scrollY",String.valueOf(scrollY));
            Log.e("ScreenHeight",String.valueOf(Utils.getScreenHeight(this)));
            if (sHeight == 0&&scrollY > sHeight) {
                sHeight = scrollY;
            }
            if (sHeight > 0&&scrollY >= sHeight) {
                deltaHeight = scrollY - sHeight;
                if (deltaHeight > 255) {
                    deltaHeight = 255;
                }
            } else if (scrollY < sHeight / 2) {
                deltaHeight = 0;
            }
            else
            {
                deltaHeight = 0;
            }
        }
        return deltaHeight;
    }
    /**
     * Sets up the two list behaviours: pull-to-refresh reloads from page 0, and scrolling near the
     * bottom fetches the next page.
     */
    void initListViewListener()
    {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                backView.setBackgroundColor(Color.argb(0,242,121,32));
                // While getThread_flag reports a request in progress, the pull gesture is just
                // closed and no second load starts.
                if (getThread_flag())
                {
                    Utils.postRefreshComplete(lvList);
                    backView.setBackgroundColor(Color.argb(0,242,121,32));
                }
                else
                {
                    RefreshData();
                }
            }
        });
        lvList.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Loads when fewer than three items remain below the visible window. For example,
                // with 20 items in total, the first visible at 12 and 6 visible, 12+6+3=21 is
                // greater than 20, so the next page is requested.
                if ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount + 3 > totalItemCount))
                {
                    if (isMore)
                    {
                        if (!getThread_flag())
                        {
                            GetMoreData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets paging to page 0 and empties the liked list before requesting, so the list shows no
     * stale rows. The refresh indicator is closed right away instead of waiting for the reply.
     * Header lists are not cleared here; the page-0 reply replaces them.
     */
    private void RefreshData()
    {
        pageNum = 0;
        arrItems.clear();
        if (adapter != null)
        {
            // Notifying right after the clear keeps the adapter's row count in step with the
            // now-empty list.
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        Utils.postRefreshComplete(lvList);
    }

    /**
     * pageNum is advanced before the request, so the reply, which arrives in HandlerCallBack, sees
     * a non-zero page and appends only.
     */
    private void GetMoreData()
    {
        if (isMore)
        {
            pageNum++;
            getArrItems();
        }
    }

    /**
     * The first call attaches a new ListAdapter; later calls only notify. Both paths close the
     * refresh indicator.
     */
    private void setAdapter()
    {
        if (adapter == null)
        {
            adapter = new ListAdapter();
            actualListView.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
        Utils.postRefreshComplete(lvList);
    }

    /**
     * Runs on every page-0 reply. It re-reads the city from preferences, re-attaches click targets
     * and rebuilds each header section. The builders clear their containers first, so repeated
     * calls do not stack duplicates.
     */
    private void initHeaderView()
    {
        CityId = UtilsMe.getIntPreferences(mContext, "CityId");
        CityName = UtilsMe.getStringPreferences(mContext, "CityName");
        ((TextView) findViewById(R.id.tvTopArea)).setText(CityName);

        // With no shop kinds in the reply, the activity closes itself instead of drawing the
        // header.
        if (arrShangcheng.size() < 1)
        {
            finish();
        } else
        {
            findViewById(R.id.liTopArea).setOnClickListener(this);
            findViewById(R.id.liTopSearch).setVisibility(View.GONE);
            findViewById(R.id.liTopSearchBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.liTopSearchBtn).setOnClickListener(this);

            viewHeader.findViewById(R.id.rlB2cShop).setOnClickListener(this);
            viewHeader.findViewById(R.id.rlOnlineShop).setOnClickListener(this);
            viewHeader.findViewById(R.id.rlInteractive).setOnClickListener(this);
            viewHeader.findViewById(R.id.rlShopSchool).setOnClickListener(this);

            viewHeader.findViewById(R.id.advertShopImg1).setOnClickListener(this);
            viewHeader.findViewById(R.id.advertShopImg2).setOnClickListener(this);

            viewHeader.findViewById(R.id.advertImg1).setOnClickListener(this);
            viewHeader.findViewById(R.id.advertImg2).setOnClickListener(this);
            viewHeader.findViewById(R.id.advertImg3).setOnClickListener(this);
            viewHeader.findViewById(R.id.advertImg4).setOnClickListener(this);
            viewHeader.findViewById(R.id.advertImg5).setOnClickListener(this);
            viewHeader.findViewById(R.id.advertImg6).setOnClickListener(this);
            viewHeader.findViewById(R.id.advertImg11).setOnClickListener(this);
            viewHeader.findViewById(R.id.advertImg12).setOnClickListener(this);
            viewHeader.findViewById(R.id.advertImg13).setOnClickListener(this);
            viewHeader.findViewById(R.id.advertImg14).setOnClickListener(this);

            // Every builder below reads the lists that HandlerCallBack has just refilled, so the
            // header must be built after parsing.
            setBannerView();
            setShangChengInfoView();
            setHotshopView();

            setNewsView();
            setFancyCoverAdapter();
            setAdvertShop();
            setAdvertProduct();
        }

    }

    /**
     * Starts the banner rotation 15 seconds after the screen becomes visible. onPause removes the
     * callback, so the rotation only runs while the activity is resumed.
     */
    @Override
    protected void onResume()
    {
        handler.postDelayed(runnable, 15000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            handler.removeCallbacks(runnable);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        super.onPause();
    }
    private Handler handler = new Handler();
    /**
     * Advances the banner one page, then reschedules itself, giving a fixed 15-second cycle until
     * the callback is removed.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            flyBanner();

            handler.postDelayed(this, 15000);
        }
    };
    /**
     * Stops the client-id timer and unregisters the local receiver. The banner callback was
     * already removed in onPause.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        stopTimer();
        if (myBroadcastReceiver != null)
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    myBroadcastReceiver);
        }

    }

    /**
     * Handles every header and title-bar view that initHeaderView registered with this activity.
     * Each advert tap reads a fixed index, so it relies on the list having at least that many
     * entries.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {

            case R.id.liTopArea:
            {
                Intent it = new Intent(mContext, AreaActivity.class);
                // Request code 421 identifies the area picker's result in onActivityResult.
                startActivityForResult(it, 421);
            }
            break;
            case R.id.liTopSearchBtn:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.rlB2cShop:
            {
                Intent it = new Intent(mContext, A_B2C_ShopActivity.class);
                it.putExtra("call_type", A_B2C_ShopActivity.TYPE_B2C);
                startActivity(it);
            }
            break;
            case R.id.rlOnlineShop:
            {
                Intent it = new Intent(mContext, A_B2C_ShopActivity.class);
                it.putExtra("call_type", A_B2C_ShopActivity.TYPE_ONLINE);
                startActivity(it);
            }
            break;
            case R.id.rlInteractive:

                showToast("正在开发");

                break;
            case R.id.rlShopSchool:

                showToast("正在开发");

                break;
            case R.id.advertImg1:
                gotoProduct(arrProd.get(0).Id,arrProd.get(0).ProadKindName);
                break;
            case R.id.advertImg2:
                gotoProduct(arrProd.get(1).Id,arrProd.get(1).ProadKindName);
                break;
            case R.id.advertImg3:
                gotoProduct(arrProd.get(2).Id,arrProd.get(2).ProadKindName);
                break;
            case R.id.advertImg4:
                gotoProduct(arrProd.get(3).Id,arrProd.get(3).ProadKindName);
                break;
            case R.id.advertImg5:
                gotoProduct(arrProd.get(4).Id,arrProd.get(4).ProadKindName);
                break;
            case R.id.advertImg6:
                gotoProduct(arrProd.get(5).Id,arrProd.get(5).ProadKindName);
                break;
            case R.id.advertShopImg1:
                gotoShop(arrshop.get(0).SuppKind, arrshop.get(0).SuppId);
                break;
            case R.id.advertImg11:
                gotoProduct(arrProd.get(6).Id,arrProd.get(6).ProadKindName);
                break;
            case R.id.advertImg12:
                gotoProduct(arrProd.get(7).Id,arrProd.get(7).ProadKindName);
                break;
            case R.id.advertImg13:
                gotoProduct(arrProd.get(8).Id,arrProd.get(8).ProadKindName);
                break;
            case R.id.advertImg14:
                gotoProduct(arrProd.get(9).Id,arrProd.get(9).ProadKindName);
                break;
            case R.id.advertShopImg2:
                gotoShop(arrshop.get(1).SuppKind, arrshop.get(1).SuppId);
                break;
        }
    }

    /**
     * Requests the page given by pageNum. The response arrives in HandlerCallBack under type getShouyeInfo.
     */
    private void getArrItems()
    {
        RequestParams params = new RequestParams();

        int cityId = UtilsMe.getIntPreferences(mContext, "CityId");
        // When the stored CityId is -1 the id is left out of the request and only CityName is sent
        // with it.
        if (cityId != -1)
        {
            params.put("CityId", cityId);
        }

        params.put("CityName", UtilsMe.getStringPreferences(mContext, "CityName"));
        params.put("Longitude", UtilsMe.getUserLon(mContext));
        params.put("Latitude", UtilsMe.getUserLat(mContext));
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("searchKey", "");
        params.put("page", pageNum);

        postMap(MyHttpConnection.getShouyeInfo, "userAPI/getShouyeInfo", params);
    }
    /**
     * Uploads the stored push client id together with the user's id and token. Without a stored
     * uid or token it returns early, so the timer keeps firing until the user is logged in and a
     * setClientId reply stops it.
     */
    private void call_api_setClientId()
    {
        RequestParams parms = new RequestParams();
        if(UtilsMe.getUid(mContext).equals("")||UtilsMe.getAuth(mContext).equals(""))
        {
            return;
        }
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token",UtilsMe.getAuth(mContext));
        parms.put("ClientId", MyUtil.readSecurePrefer(mContext,"maila_getui_cid"));
        postMap(MyHttpConnection.setClientId, "userAPI/setClientId", parms);
    }
    /**
     * Asks for the default city at the current coordinates. The reply is type getDefaultCity.
     */
    private void getCityInfo()
    {
        RequestParams params = new RequestParams();
        params.put("Longitude", UtilsMe.getUserLon(mContext));
        params.put("Latitude", UtilsMe.getUserLat(mContext));

        postMap(MyHttpConnection.getDefaultCity, "genaralAPI/getDefaultCity", params);
    }
    /**
     * Dispatches each server reply by request type; the list fields it fills feed the header
     * builders and the adapters.
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj)
    {
        switch (type)
        {
            case MyHttpConnection.getShouyeInfo:
            {
                // Only the first page carries the header sections; later pages skip straight to
                // the liked-product list below.
                if (pageNum == 0)
                {

                    arrBanner.clear();
                    JSONArray bannerlist = jsContentObj.getJSONArray("advertList");

                    for (int i = 0; i < bannerlist.size(); i++)
                    {
                        // Every parsed entry exposes isOk, and entries that fail it are dropped.
                        // The same pattern is used for each list below.
                        AdvInfo adv = new AdvInfo((JSONObject) bannerlist.get(i));
                        if (adv.isOk)
                        {
                            arrBanner.add(adv);
                        }
                    }

                    arrShangcheng.clear();
                    JSONArray shopKindList = jsContentObj.getJSONArray("shopKindList");
                    for (int i = 0; i < shopKindList.size(); i++)
                    {
                        ShouyeShopKindInfo sk = new ShouyeShopKindInfo((JSONObject) shopKindList.get(i));
                        if (sk.isOk)
                        {
                            arrShangcheng.add(sk);
                        }
                    }
                    // The raw shop-kind JSON is saved to preferences as well, so other screens can
                    // read the menu kinds without a request.
                    UtilsMe.setMenuKindList(mContext, shopKindList.toString());
                    //新闻
                    arrNews.clear();
                    JSONArray newsList = jsContentObj.getJSONArray("newsList");
                    for(int i=0;i<newsList.size();i++)
                    {
                        NewsInfo newsInfo = new NewsInfo((JSONObject)newsList.get(i));
                        if(newsInfo.isOk)
                        {
                            arrNews.add(newsInfo);
                        }
                    }
                    //热门店铺
                    arrHotshop.clear();
                    JSONArray hotShoplist = jsContentObj.getJSONArray("hotShopList");
                    for (int i = 0; i < hotShoplist.size(); i++)
                    {
                        HotshopInfo hotShopInfo = new HotshopInfo((JSONObject) hotShoplist.get(i));
                        if (hotShopInfo.isOk)
                        {
                            arrHotshop.add(hotShopInfo);
                        }
                    }
                    //推荐商品
                    arrJxProd.clear();
                    JSONArray tjProdList = jsContentObj.getJSONArray("tjProdList");
                    for (int i = 0; i < tjProdList.size(); i++)
                    {
                        TjProdInfo tjProdInfo = new TjProdInfo((JSONObject) tjProdList.get(i));
                        if (tjProdInfo.isOk)
                        {
                            arrJxProd.add(tjProdInfo);
                        }
                    }
                    arrshop.clear();
                    JSONArray shoplist = jsContentObj.getJSONArray("proadSuppList");
                    for (int i = 0; i < shoplist.size(); i++)
                    {
                        shouyeShopInfo shopInfo = new shouyeShopInfo((JSONObject) shoplist.get(i));
                        if (shopInfo.isOk)
                        {
                            arrshop.add(shopInfo);
                        }
                    }
                    arrProd.clear();
                    JSONArray prodlist = jsContentObj.getJSONArray("proadKindList");
                    for (int i = 0; i < prodlist.size(); i++)
                    {
                        shouyeProductInfo productInfo = new shouyeProductInfo((JSONObject) prodlist.get(i));
                        if (productInfo.isOk)
                        {
                            arrProd.add(productInfo);
                        }
                    }
                    // Called only after every header list is filled, because each section builder
                    // reads them.
                    initHeaderView();
                }
                //喜欢的商品
                JSONArray shProdList = jsContentObj.getJSONArray("shProdList");
                for (int i = 0; i < shProdList.size(); i++)
                {
                    XihuanInfo xihuanInfo = new XihuanInfo((JSONObject) shProdList.get(i));
                    if (xihuanInfo.isOk)
                    {
                        arrItems.add(xihuanInfo);
                    }
                }
                // A page of 10 or more items counts as full, so more may exist. For example, 7
                // items set isMore to false, and scroll paging stops until a later reply sets it
                // again.
                if (shProdList.size() >= 10)
                {
                    isMore = true;
                }
                else
                {
                    isMore = false;
                }
                setAdapter();
                hideWaitingView();
            }
            break;
        // Compares the located city with the stored one. If a different city was already stored,
        // the user is asked whether to switch. If none was stored, the located city is saved
        // silently.
        case MyHttpConnection.getDefaultCity:
            JSONObject info = jsContentObj.getJSONObject("info");
            final int CityId = info.getIntValue("CityId");
            final String CityName = info.getString("CityName");
            final int oldCityId = UtilsMe.getIntPreferences(mContext, "CityId");
            final String oldCityName = UtilsMe.getStringPreferences(mContext, "CityName");
            if ((CityId != oldCityId)&&(!oldCityName.equals("")))
            {
                final DlgAlert dlg = new DlgAlert(mContext, "标题", "定位到您在" + CityName + "\n是否切换至改城市进行探索？ \n", 0, "取消", "切换");
                dlg.setButtonName("取消", "切换");
                dlg.show();
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener()
                {

                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // isOK is read on dismiss, so it reflects which button closed the dialog.
                        // Choosing switch reloads and tells other screens, as the city picker does.
                        if(dlg.isOK)
                        {
                            UtilsMe.putIntPreferences(mContext, "CityId", CityId);
                            UtilsMe.putStringPreferences(mContext, "CityName", CityName);
                            ((TextView) findViewById(R.id.tvTopArea)).setText(CityName);
                            RefreshData();
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.ralladex.qianmaila.BRD_HOME_CHANGE_AREA"));
                        }
                    }
                });
            }
            else if(oldCityName.equals(""))
            {
                UtilsMe.putIntPreferences(mContext, "CityId", CityId);
                UtilsMe.putStringPreferences(mContext, "CityName", CityName);
            }
            // This reload runs right away with the stored city, while the dialog is still open.
            // Choosing to switch in the dialog triggers a second reload with the new city.
            RefreshData();
            break;
            case MyHttpConnection.setClientId:
                // A successful client-id upload ends the five-second retry cycle.
                stopTimer();
                break;
        }
    }

    /**
     * Runs per request type once its handling is done; for getDefaultCity it also requests the
     * current page.
     */
    @Override
    protected void HandlerDone(int type, String result)
    {
        switch (type)
        {
            case MyHttpConnection.getDefaultCity:
            {
                getArrItems();
            }
            break;
        }
    }

    /**
     * Hides the carousel when there are no banners. Otherwise it sizes it to 0.5413333 of the
     * screen width (a 1080 px wide screen gives 584 px) and attaches a fresh adapter.
     */
    private void setBannerView()
    {
        RelativeLayout llGallery = (RelativeLayout) viewHeader.findViewById(R.id.llGallery);
        if (arrBanner.size() < 1)
        {
            llGallery.setVisibility(View.GONE);
        }
        else
        {
            llGallery.setVisibility(View.VISIBLE);
            vpGallery = (LoopViewPager) viewHeader.findViewById(R.id.vpGallery);
            mIndicator = (CirclePageIndicator) viewHeader.findViewById(R.id.indicator);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) llGallery.getLayoutParams();
            param.height = (int) (Utils.getScreenWidth(this) * 0.5413333f);
            llGallery.setLayoutParams(param);

            setBannerAdapter();
        }
    }

    private void setBannerAdapter()
    {
        // A new BannerAdapter is made on each page-0 build, so the pager always shows the current
        // arrBanner.
        adpVpNotices = new BannerAdapter(mContext, 0, arrBanner, 0);
        vpGallery.setAdapter(adpVpNotices);
        mIndicator.setViewPager(vpGallery);

    }

    /**
     * Called by the 15-second runnable. It does nothing until a banner pager exists and holds at
     * least one banner, and otherwise moves one page forward with animation.
     */
    private void flyBanner()
    {
        if (arrBanner.size() >= 1 && vpGallery != null)
        {
            vpGallery.setCurrentItem(vpGallery.getCurrentItem() + 1, true);
        }
    }

    /**
     * Builds the shop-kind grid in rows of five. Each cell is a fifth of the screen wide and its
     * image is that width divided by 1.5; a 1080 px screen gives 216 px cells with 144 px square
     * images. Any exception stops the build and is only printed.
     */
    private void setShangChengInfoView()
    {
        try
        {
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_shop).showImageForEmptyUri(R.drawable.img_shop).showImageOnFail(R.drawable.img_shop)
                    .cacheInMemory(true).cacheOnDisc(true).build();

            int nItemW = (int) (UtilsMe.getScreenW(this) / 5.0f);
            int nItemImgW = (int) (nItemW / 1.5f);
            int nSpaceH2 = Utils.convertDPToPixel(this, 2);

            LinearLayout liShangcheng = (LinearLayout) viewHeader.findViewById(R.id.liShangcheng);

            // Clearing first keeps repeated page-0 builds from adding a second copy of the grid.
            liShangcheng.removeAllViews();

            LayoutInflater mInflater = ( LayoutInflater )getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            LinearLayout liAddFrame = null;

            for(int i=0;i<arrShangcheng.size();i++)
            {
                ShouyeShopKindInfo info = arrShangcheng.get(i);

                // A new horizontal row starts at indexes 0, 5, 10 and so on. Rows after the first
                // get a 10 dp top margin.
                if((i%5)==0)
                {
                    liAddFrame = new LinearLayout(this);
                    liAddFrame.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    liAddFrame.setLayoutParams(params);
                    if(i!=0)
                    {
                        //设置顶部边距
                        params.setMargins(0, Utils.convertDPToPixel(mContext, 10), 0, 0);//4个参数按顺序分别是左上右下
                    }
                    liShangcheng.addView(liAddFrame);
                }

                View itemView = mInflater.inflate(R.layout.item_souye_shangcheng, null);
                liAddFrame.addView(itemView);

                LinearLayout liFrame = (LinearLayout) itemView.findViewById(R.id.liFrame);
                LinearLayout.LayoutParams paramF = (LinearLayout.LayoutParams) liFrame.getLayoutParams();
                paramF.width = nItemW;
                liFrame.setLayoutParams(paramF);
                liFrame.setPadding(0, nSpaceH2, 0, nSpaceH2);

                RoundedImageView ivImg = (RoundedImageView) itemView.findViewById(R.id.ivImg);
                LinearLayout.LayoutParams paramI = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
                paramI.width = nItemImgW;
                paramI.height = nItemImgW;
                ivImg.setLayoutParams(paramI);
                // The image URL is a fixed server prefix followed by the kind's ShopKindImage
                // path.
                String strImgUrl = "http://app.shopsite.example/app/" + info.ShopKindImage;
                imageLoader.displayImage(strImgUrl, ivImg, options, null);

                TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvTitle.setText(info.ShopKindName);

                // The tag stores the index as a string. The click parses it back and reads
                // arrShangcheng at click time, so it finds whatever entry now sits at that index.
                liFrame.setTag(i + "");
                liFrame.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            int nPos = Integer.parseInt((String) v.getTag());
                            ShouyeShopKindInfo info = arrShangcheng.get(nPos);
                            Intent it = new Intent(MainPageActivity.this, B_C_ShopListActivity.class);
                            it.putExtra("call_type", B_C_ShopListActivity.TYPE_OFFLINE);
                            it.putExtra("title", info.ShopKindName);
                            it.putExtra("shopKind", Utils.getIntFromString(info.ShopKind));
                            startActivity(it);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }
    /**
     * Opens a shop by SuppKind: "0" opens the C-type detail, "1" the B-type detail, and "2" the
     * A-type detail screen. Any other kind leaves the intent null, and nothing opens.
     */
    void gotoShop(String kind,String id)
    {
        Intent it=null;

        if("0".equals(kind))
        {
            it = new Intent(mContext, B_C_ShopDetailActivity.class);
            it.putExtra("call_type", B_C_ShopDetailActivity.TYPE_C_SHOP);
            it.putExtra("suppId", id);
        }
        else if("1".equals(kind))
        {
            it = new Intent(mContext, B_C_ShopDetailActivity.class);
            it.putExtra("call_type", B_C_ShopDetailActivity.TYPE_B_SHOP);
            it.putExtra("suppId", id);
        }
        else if("2".equals(kind))
        {
            it = new Intent(mContext, A_ShopDetailActivity.class);
            it.putExtra("suppId", id);
        }
        if (it != null)
        {
            startActivity(it);
        }
    }
    /**
     * Opens the advert product search for one product kind, passing its id and name.
     */
    void gotoProduct(String id, String prodKindName)
    {
        startActivity(new Intent(mContext, SearchAdvertProdActivity.class).putExtra("ProadKindId",id).putExtra("ProdKindName",prodKindName));
    }
    /**
     * Opens a product by SuppKind: "1" opens the B-type detail, and "2" or any value other than
     * "0" opens the A/B2C detail. For "0" the intent stays null and nothing opens.
     */
    void gotoProductDetail(String kind,String id)
    {
        Intent it=null;
        if("0".equals(kind))
        {

        }
        else if("1".equals(kind))
        {
            it = new Intent(mContext, B_ProductDetailActivity.class);
            it.putExtra("prodId", id);
        }
        else if("2".equals(kind))
        {
            it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
            it.putExtra("prodId", id);
        }
        else
        {
            it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
            it.putExtra("prodId", id);
        }
        if (it != null)
        {
            startActivity(it);
        }
    }
    /**
     * Feeds all news titles, in list order, to the marquee. Tapping it opens the news list, not
     * the tapped item. The block is hidden when there is no news.
     */
    private void setNewsView()
    {
        try
        {
            if(arrNews.size()>0)
            {
                viewHeader.findViewById(R.id.liNews).setVisibility(View.VISIBLE);
                marqueeNews = (MarqueeTextView)viewHeader.findViewById(R.id.marqueeContent);
                String[] arrNewsTmp = new String[arrNews.size()];
                for (int i = 0; i < arrNews.size(); i++)
                {
                    arrNewsTmp[i] = arrNews.get(i).NewsTitle;
                }
                marqueeNews.setTextArraysAndClickListener(arrNewsTmp, new MarqueeTextViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(mContext, NewsListActivity.class);
                        startActivity(it);
                    }
                });
            }
            else
            {
                viewHeader.findViewById(R.id.liNews).setVisibility(View.GONE);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Shows both advert-shop frames when any advert shop exists, and hides both otherwise. The
     * image placement follows ProadPos: with "0" on entry 0 and "1" on entry 1, slot 1 shows entry
     * 0 and slot 2 shows entry 1.
     */
    private void setAdvertShop()
    {

        try
        {
            LinearLayout liAdvertShop1 = (LinearLayout) viewHeader.findViewById(R.id.liAdvertShopImg1);
            LinearLayout liAdvertShop2 = (LinearLayout) viewHeader.findViewById(R.id.liAdvertShopImg2);
            ImageView advertShopImg1 = (ImageView) viewHeader.findViewById(R.id.advertShopImg1);
            ImageView advertShopImg2 = (ImageView) viewHeader.findViewById(R.id.advertShopImg2);
            if ( arrshop.size() > 0)
            {
                liAdvertShop1.setVisibility(View.VISIBLE);
                liAdvertShop2.setVisibility(View.VISIBLE);

                ImageLoader imageLoader = ImageLoader.getInstance();

                if(arrshop.get(0).ProadPos.equals("0"))
                {

                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrshop.get(0).AdvertImage), advertShopImg1, optionsFile, null);

                    }

                }
                else if (arrshop.size() > 1)
                {
                    imageLoader.displayImage(UtilsMe.getImgUrl(arrshop.get(1).AdvertImage), advertShopImg2, optionsFile, null);

                }
                if(arrshop.size() > 1 && arrshop.get(1).ProadPos.equals("1"))
                {
                    imageLoader.displayImage(UtilsMe.getImgUrl(arrshop.get(1).AdvertImage), advertShopImg2, optionsFile, null);
                }
                else
                {
                    imageLoader.displayImage(UtilsMe.getImgUrl(arrshop.get(0).AdvertImage), advertShopImg1, optionsFile, null);
                }

            }
            else
            {
                liAdvertShop1.setVisibility(View.GONE);
                liAdvertShop2.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Places product-kind images by each entry's Id rather than by list order. Ids "1" to "6" go
     * to advertImg1 to advertImg6, "7" to "9" to advertImg11 to advertImg13, and "10" to
     * advertImg14; for example, Id "7" fills advertImg11. The loop walks entries 0 to 9.
     */
    private void setAdvertProduct()
    {
        try
        {
            ImageView advertProdImg1 = (ImageView) viewHeader.findViewById(R.id.advertImg1);
            ImageView advertProdImg2 = (ImageView) viewHeader.findViewById(R.id.advertImg2);
            ImageView advertProdImg3 = (ImageView) viewHeader.findViewById(R.id.advertImg3);
            ImageView advertProdImg4 = (ImageView) viewHeader.findViewById(R.id.advertImg4);
            ImageView advertProdImg5 = (ImageView) viewHeader.findViewById(R.id.advertImg5);
            ImageView advertProdImg6 = (ImageView) viewHeader.findViewById(R.id.advertImg6);

            ImageView advertProdImg11 = (ImageView) viewHeader.findViewById(R.id.advertImg11);
            ImageView advertProdImg12 = (ImageView) viewHeader.findViewById(R.id.advertImg12);
            ImageView advertProdImg13 = (ImageView) viewHeader.findViewById(R.id.advertImg13);
            ImageView advertProdImg14 = (ImageView) viewHeader.findViewById(R.id.advertImg14);

            if ( arrProd.size() > 0)
            {

                ImageLoader imageLoader = ImageLoader.getInstance();

                for(int i=0;i<10;i++) {
                    if(arrProd.get(i).Id.equals("10"))
                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrProd.get(i).ProadKindImage), advertProdImg14, optionsFile, null);
                    }
                    else if(arrProd.get(i).Id.equals("1"))
                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrProd.get(i).ProadKindImage), advertProdImg1, optionsFile, null);

                    }
                else if(arrProd.get(i).Id.equals("2"))
                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrProd.get(i).ProadKindImage), advertProdImg2, optionsFile, null);
                    }
                    else if(arrProd.get(i).Id.equals("3"))
                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrProd.get(i).ProadKindImage), advertProdImg3, optionsFile, null);
                    }
                    else if(arrProd.get(i).Id.equals("4"))
                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrProd.get(i).ProadKindImage), advertProdImg4, optionsFile, null);
                    }
                    else if(arrProd.get(i).Id.equals("5"))
                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrProd.get(i).ProadKindImage), advertProdImg5, optionsFile, null);
                    }
                    else if(arrProd.get(i).Id.equals("6"))
                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrProd.get(i).ProadKindImage), advertProdImg6, optionsFile, null);
                    }
                    else if(arrProd.get(i).Id.equals("7"))
                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrProd.get(i).ProadKindImage), advertProdImg11, optionsFile, null);
                    }
                    else if(arrProd.get(i).Id.equals("8"))
                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrProd.get(i).ProadKindImage), advertProdImg12, optionsFile, null);
                    }
                    else if(arrProd.get(i).Id.equals("9"))
                    {
                        imageLoader.displayImage(UtilsMe.getImgUrl(arrProd.get(i).ProadKindImage), advertProdImg13, optionsFile, null);
                    }
                }

            }
            else
            {
               // With no product kinds, all ten advert slots are hidden.
               advertProdImg1.setVisibility(View.GONE);
                advertProdImg2.setVisibility(View.GONE);
                advertProdImg3.setVisibility(View.GONE);
                advertProdImg4.setVisibility(View.GONE);
                advertProdImg5.setVisibility(View.GONE);
                advertProdImg6.setVisibility(View.GONE);
                advertProdImg11.setVisibility(View.GONE);
                advertProdImg12.setVisibility(View.GONE);
                advertProdImg13.setVisibility(View.GONE);
                advertProdImg14.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the hot-shop strip: one inflated card per shop, showing its image cropped to 750 by
     * 500, name, per-person price, distance, seller count and percent. Tapping a card opens the
     * shop with gotoShop.
     */
    private void setHotshopView()
    {

        try
        {
            if (arrHotshop.size() > 0)
            {
                ((LinearLayout) viewHeader.findViewById(R.id.liHotshopFrame)).setVisibility(View.VISIBLE);

                LinearLayout liHotshop = (LinearLayout) viewHeader.findViewById(R.id.liHotshop);
                liHotshop.removeAllViews();

                ImageLoader imageLoader = ImageLoader.getInstance();

                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                int itemWidth = (int) (Utils.getScreenWidth(this) * 0.6666667f);

                for (int i = 0; i < arrHotshop.size(); i++)
                {
                    HotshopInfo info = arrHotshop.get(i);


                    View itemView = mInflater.inflate(R.layout.item_tuijian_shop, null);

                    liHotshop.addView(itemView);

                    imageLoader.displayImage(UtilsMe.getCropUrl(info.ShopImage,750,500), (ImageView) itemView.findViewById(R.id.ShopImage), optionsFile, null);
                    ((TextView) itemView.findViewById(R.id.SuppName)).setText(info.SuppName);

                    ((TextView) itemView.findViewById(R.id.Renjun)).setText(info.Renjun + "元");
                    ((TextView) itemView.findViewById(R.id.distance)).setText(Utils.getDistance(info.distance));
                    ((TextView) itemView.findViewById(R.id.SellerNum)).setText(info.SellerNum);
                    ((TextView) itemView.findViewById(R.id.Level)).setText(info.Percent + "%");

                    LinearLayout liFrame = (LinearLayout) itemView.findViewById(R.id.liFrame);

                    // The tag carries the HotshopInfo itself, so the click needs no index lookup.
                    liFrame.setTag(info);
                    liFrame.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v) {
                            try {
                                HotshopInfo info = (HotshopInfo) v.getTag();
                                gotoShop(info.SuppKind, info.SuppId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            else
            {
                viewHeader.findViewById(R.id.liHotshopFrame).setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The spacing in dp is applied negated, so neighbouring cover-flow items overlap by that
     * amount. Start position and length are reset in setFancyCoverAdapter to 0 and to the list
     * size.
     */
    int m_nFlickingItemSpacing = 2;
    int ALBUM_FLICKING_START_POSITION = 500;
    int ALBUM_FLICKING_LENGTH = 1000;
    /**
     * Despite its name, this value is used as the cover-flow item height in dp, both for the item
     * layout and for the image.
     */
    int m_nFlickingItemWidth = 88;
    /**
     * Sets the cover-flow length to the number of recommended products, so the adapter's positions
     * match list indexes. The adapter and its listeners are created on the first non-empty build;
     * later builds only notify. An empty list hides the section.
     */
    private void setFancyCoverAdapter()
    {
        if(arrJxProd!=null)
        {
            ALBUM_FLICKING_LENGTH = arrJxProd.size();
            ALBUM_FLICKING_START_POSITION = 0;
            if (arrJxProd.size() > 0)
            {
                viewHeader.findViewById(R.id.liJxProdFrame).setVisibility(View.VISIBLE);
                if (adapterHz == null)
                {
                    m_flickingView = (FancyCoverFlow) viewHeader.findViewById(R.id.fancyCoverFlow);
                    adapterHz = new ViewGroupExampleAdapter(arrJxProd);
                    m_flickingView.setAdapter(adapterHz);
                    m_flickingView.setSpacing(Utils.convertDPToPixel(mContext, m_nFlickingItemSpacing) * -1);
                    m_flickingView.setSelection(ALBUM_FLICKING_START_POSITION);

                    m_flickingView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if(arrJxProd!=null&&arrJxProd.size()<1)
                            {
                                return;
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // The click position indexes arrJxProd directly. The start position is 0 and
                    // the count equals the list size, so positions stay within the list.
                    m_flickingView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            TjProdInfo info = arrJxProd.get(position);
                            gotoProductDetail(info.SuppKind, info.ProdId);
                        }
                    });
                    m_flickingView.setCallbackDuringFling(false);

                } else
                {
                    adapterHz.notifyDataSetChanged();
                }
            } else
            {
                viewHeader.findViewById(R.id.liJxProdFrame).setVisibility(View.GONE);
            }
        }

    }


   @OnClick(R.id.ivTopMore)
    public void onViewClicked(View v) {
        titlePopup.show(v);
    }
    /**
     * 初始化popupMenu
     */
    private void initPopupMenu() {
        // 实例化标题栏弹窗
        titlePopup = new TitlePopup(mContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Positions follow the order of the addAction calls below: 0 is scan, 1 is receive
                // and 2 is pay. Each action requires checkLogin to pass first.
                if (position == 0) {// 扫一扫
                    if (checkLogin()) {
                        startActivity(new Intent(MainPageActivity.this,ScanActivity.class));
                    }
                } else if (position == 1) {// 我要收款
                    if (checkLogin()) {
                        Intent ShouIntent = new Intent();
                        // Receiving opens the receive-code screen, as 我的 → 收款码 does; paying
                        // opens the pay-code screen.
                        ShouIntent.putExtra("isType", "1");
                        ShouIntent.putExtra("isEmpty", "1");
                        ShouIntent.setClass(MainPageActivity.this, MyShoukuanmaActivity.class);
                        startActivity(ShouIntent);
                    }
                } else if (position == 2) {// 我要付款
                    if (checkLogin()) {
                        Intent FuIntent = new Intent();
                        // isType "0" marks the pay screen, while the receive branch above sends
                        // "1".
                        FuIntent.putExtra("isType", "0");
                        FuIntent.putExtra("isEmpty", "1");
                        FuIntent.setClass(MainPageActivity.this, MyFukuanmaActivity.class);
                        startActivity(FuIntent);
                    }
                }
            }
        });
        titlePopup.addAction(new ActionItem(mContext, "扫一扫", R.drawable.icon_more));
        titlePopup.addAction(new ActionItem(mContext, "我要收款", R.drawable.icon_more));
        titlePopup.addAction(new ActionItem(mContext, "我要付款", R.drawable.icon_more));
    }
    /**
     * Handles only RESULT_OK from the area picker. It stores and shows the chosen city, reloads
     * from page 0 and broadcasts the home change. That broadcast action differs from the one this
     * activity's own receiver listens for.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            case 421:
            {
                // A missing CityId extra falls back to 0.
                CityId = data.getIntExtra("CityId", 0);
                CityName = data.getStringExtra("CityName");
                UtilsMe.putIntPreferences(mContext, "CityId", CityId);
                UtilsMe.putStringPreferences(mContext, "CityName", CityName);
                ((TextView) findViewById(R.id.tvTopArea)).setText(CityName);
                RefreshData();
                Intent intent = new Intent("com.ralladex.qianmaila.BRD_HOME_CHANGE_AREA");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);// 发送本地广播
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over recommended products that inflates the cover-flow item layout and sizes only
     * its image. The image is a third of the screen wide (360 px on a 1080 px screen), 88 dp tall,
     * with 9 dp margins.
     */
    public class HzAdapter extends BaseAdapter
    {
        private LayoutInflater inflater = null;
        private int m_nItemW = 0;
        private int           m_nItemH;
        Context mContext;
        private List<TjProdInfo> listdata;
        public HzAdapter(Context context,List<TjProdInfo> _listData)
        {
            this.mContext = context;
            this.listdata = _listData;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            m_nItemW = (int) (Utils.getScreenWidth(MainPageActivity.this) / 2.0f);
            m_nItemH = (int) (m_nItemW * 1.5f);
        }

        @Override
        public int getCount()
        {
            return listdata.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself, not the TjProdInfo, so callers of getItem get an
            // Integer.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View vi = convertView;
            HzAdapter.ViewHolder holder;
            if (convertView == null)
            {
                vi = inflater.inflate(R.layout.item_jingxuan_shop, null);
                holder = new HzAdapter.ViewHolder(vi);
                vi.setTag(holder);
            }
            else
            {
                holder = (HzAdapter.ViewHolder) vi.getTag();
            }

            TjProdInfo info = listdata.get(position);

            RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            param.width = (int) (Utils.getScreenWidth(MainPageActivity.this)/3.0f);
            param.height=Utils.convertDPToPixel(mContext, 88);
            int margin9 = Utils.convertDPToPixel(mContext, 9);
            param.setMargins(margin9, margin9, margin9, margin9);
            holder.ProductImage.setLayoutParams(param);

            // imageLoader and optionsFile are not declared in this class, so they come from the
            // base activity.
            imageLoader.displayImage(UtilsMe.getCropUrl(info.AdvertImage,0,0), holder.ProductImage, optionsFile, null);
            return vi;
        }
        class ViewHolder
        {
            @BindView(R.id.ProductImage)
            ImageView ProductImage;
            @BindView(R.id.ProductName)
            TextView ProductName;
            @BindView(R.id.Price)
            TextView Price;
            @BindView(R.id.liFrame)
            LinearLayout liFrame;
            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }
        }

    }
    /**
     * Lays out liked products two per row, so the row count is the item count halved and rounded
     * up: 5 items give 3 rows.
     */
    public class ListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater = LayoutInflater.from(mContext);

        private int            rowCnt    = 0;

        @Override
        public int getCount()
        {
            rowCnt = (int) Math.ceil(arrItems.size() / 2.0f);
            return rowCnt;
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
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.item_xihuan_prod_2, null);

                holder = new ViewHolder();

                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
                holder.liFrame1 = (LinearLayout) convertView.findViewById(R.id.liFrame1);

                holder.ProductImage = (ImageView) convertView.findViewById(R.id.ProductImage);
                holder.ProductImage1 = (ImageView) convertView.findViewById(R.id.ProductImage1);

                holder.ProductName = (TextView) convertView.findViewById(R.id.ProductName);
                holder.ProductName1 = (TextView) convertView.findViewById(R.id.ProductName1);
                holder.Price = (TextView) convertView.findViewById(R.id.Price);
                holder.Price1 = (TextView) convertView.findViewById(R.id.Price1);
                holder.distance = (TextView) convertView.findViewById(R.id.distance);
                holder.distance1 = (TextView) convertView.findViewById(R.id.distance1);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both cells start hidden because a recycled row may still show the previous row's
            // items. Each cell is shown again only when it has an item.
            holder.liFrame.setVisibility(View.GONE);
            holder.liFrame1.setVisibility(View.GONE);

            // Row p shows items 2p and 2p+1. With 5 items, row 2 shows item 4, and the check below
            // leaves the second cell hidden because 5 is not greater than 5.
            XihuanInfo info = arrItems.get(position * 2);
            if (info != null)
            {

                imageLoader.displayImage(UtilsMe.getCropUrl(info.ProductImage,0,0), holder.ProductImage, optionsFile, null);
                holder.ProductName.setText(info.ProductName);

                holder.Price.setText(info.Price);
                holder.distance.setText(Utils.getDistance(info.distance));

                holder.liFrame.setVisibility(View.VISIBLE);
                final XihuanInfo finalInfo = info;
                // A tap on either cell opens the item's shop through gotoShop, not a product page.
                holder.liFrame.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        gotoShop(finalInfo.SuppKind, finalInfo.SuppId);
                    }
                });
            }

            if(arrItems.size() > ((position * 2) + 1))
            {
                XihuanInfo info1 = arrItems.get((position * 2) + 1);

                imageLoader.displayImage(UtilsMe.getCropUrl(info1.ProductImage,0,0), holder.ProductImage1, optionsFile, null);
                holder.ProductName1.setText(info1.ProductName);
                holder.Price1.setText(info1.Price);
                holder.distance1.setText(Utils.getDistance(info1.distance));

                holder.liFrame1.setVisibility(View.VISIBLE);
                final XihuanInfo finalInfo1 = info1;
                holder.liFrame1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        gotoShop(finalInfo1.SuppKind, finalInfo1.SuppId);
                    }
                });
            }

            return convertView;
        }

        class ViewHolder
        {
            LinearLayout liFrame;
            LinearLayout liFrame1;

            ImageView    ProductImage;
            ImageView    ProductImage1;

            TextView     ProductName;
            TextView     ProductName1;
            TextView     Price;
            TextView     Price1;
            TextView     distance;
            TextView     distance1;

        }
    }
    /**
     * Cover-flow adapter over the same TjProdInfo list. getCount returns ALBUM_FLICKING_LENGTH,
     * which setFancyCoverAdapter sets to the list size. getItem and getItemId wrap the position
     * modulo the size: with 4 items, position 6 maps to 2.
     */
    public class ViewGroupExampleAdapter extends FancyCoverFlowAdapter
    {
        private LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        private List<TjProdInfo> listdata;
        public ViewGroupExampleAdapter(List<TjProdInfo> _listData)
        {
            this.listdata = _listData;
        }
        @Override
        public int getCount()
        {
            return ALBUM_FLICKING_LENGTH;
        }

        @Override
        public Object getItem(int i)
        {
            return listdata.get(i%listdata.size());
        }

        @Override
        public long getItemId(int i)
        {
            return listdata != null && listdata.size() >= 1 ? (i % listdata.size()) : 0;
        }

        @Override
        public View getCoverFlowItem(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder = null;

            if (convertView == null)
            {
                convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_jingxuan_shop, null);

                // Each new item view is a third of the screen wide and m_nFlickingItemWidth dp
                // tall. The image inside is sized to the same values with 5 dp margins.
                convertView.setLayoutParams(new FancyCoverFlow.LayoutParams((int) (Utils.getScreenWidth(MainPageActivity.this)/3.0f), Utils.convertDPToPixel(mContext, m_nFlickingItemWidth)));

                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if(listdata!=null&&listdata.size()>0)
            {
                // Unlike getItem, this indexes listdata without wrapping, so it relies on getCount
                // not exceeding the list size.
                TjProdInfo info = listdata.get(position);

                RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                param.width = (int) (Utils.getScreenWidth(MainPageActivity.this)/3.0f);
                param.height=Utils.convertDPToPixel(mContext, m_nFlickingItemWidth);
                int margin9 = Utils.convertDPToPixel(mContext, 5);
                param.setMargins(margin9, margin9, margin9, margin9);
                viewHolder.ProductImage.setLayoutParams(param);
                imageLoader.displayImage(UtilsMe.getCropUrl(info.AdvertImage,0,0), viewHolder.ProductImage, optionsFile, null);
            }
            return convertView;
        }
        class ViewHolder
        {
            @BindView(R.id.liFrame)
            LinearLayout                   liFrame;

            @BindView(R.id.ProductImage)
            ImageView                ProductImage;
            @BindView(R.id.ProductName)
            TextView                ProductName;
            @BindView(R.id.Price)
            TextView                Price;

            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * On the near-area change broadcast, shows the CityName field in the title and reloads page 0.
     * getArrItems reads the city from preferences, not from this field.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.ralladex.qianmaila.BRD_NEAR_CHANGE_AREA"))
            {
                ((TextView) findViewById(R.id.tvTopArea)).setText(CityName);
                RefreshData();
            }
        }

    }





    /**
     * Creates the timer and task only if missing, then schedules the first tick after delay (1 s)
     * and repeats every period (5 s). stopTimer clears both fields, because a cancelled Timer or
     * TimerTask cannot be scheduled again.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                        // Runs on the Timer's own thread and only posts a message; the upload
                        // itself runs on the main thread in mHandler.
                        sendMessage(SETCLIENTID);
                }
            };
        }

        if (mTimer != null && mTimerTask != null )
            mTimer.schedule(mTimerTask, delay, period);
    }
    /**
     * Called from onDestroy and after a successful setClientId reply. Cancelling stops future
     * ticks, and nulling both fields lets a later startTimer build fresh ones.
     */
    private void stopTimer(){

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }

    public void sendMessage(int id){
        if (mHandler != null) {
            // Message.obtain takes a pooled message already targeted at mHandler, with what set to
            // id.
            Message message = Message.obtain(mHandler, id);
            mHandler.sendMessage(message);
        }
    }
}
