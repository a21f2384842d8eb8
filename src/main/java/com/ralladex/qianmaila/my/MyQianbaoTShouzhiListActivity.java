/*
 * Shows a paged, pull-to-refresh list of balance records titled 通用券收支明细, loaded from
 * userAPI/getPayOrderList. onResume calls RefreshData when the list is empty. RefreshData resets
 * the page and the rows, then getArrItems posts the request. The reply arrives in HandlerCallBack,
 * which appends the rows, updates isMore and the empty view, then calls setAdapter. Scrolling near
 * the bottom calls GetMoreData, which asks for the next page. The activity's arrItems is the same
 * list object the ListAdapter draws from, so changing it and then notifying the adapter updates
 * the screen.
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
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Overrides HandlerCallBack and Refresh from MyBaseActivity, which route server replies and reload
 * requests into this list.
 */
public class MyQianbaoTShouzhiListActivity  extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;

    @BindView(R.id.lvList)
    PullToRefreshListView lvList;


    /**
     * The ListView held inside the pull-to-refresh wrapper; the adapter is attached to it, not to
     * lvList.
     */
    ListView actualListView;

    private ListAdapter adapter = null;
    /**
     * The adapter holds this same list object. Rows added or cleared here appear after
     * notifyDataSetChanged, so the reference must stay the same once the adapter exists.
     */
    private ArrayList<ShouzhiInfo> arrItems = new ArrayList<ShouzhiInfo>();
    /**
     * Zero-based page number sent as "page". RefreshData sets it back to 0, and GetMoreData
     * increments it before each next-page request.
     */
    private int pageNum =0;

    /**
     * Stays true until a reply brings fewer than 10 rows; GetMoreData and the scroll listener both
     * check it.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_with_header);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("通用券收支明细");

        actualListView = lvList.getRefreshableView();
        // Lets the user keep scrolling the list while the refresh header is still showing.
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();
    }


    @OnClick({R.id.ivTopBack})
    public void onViewClicked() {
        finish();
    }


    void initListViewListener(){

        //刷新监听
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While getThread_flag() is set, the pull gesture is just closed and no second
                // request is started.
                if (getThread_flag()) {
                    Utils.postRefreshComplete(lvList);
                } else {
                    RefreshData();
                }
            }
        });
        //流加载事件监听
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstItem, int visibleItemCount, int totalItemCount) {
                // With no rows there is nothing to page past, so the first page comes only from
                // RefreshData.
                if (totalItemCount>0){
                    // Fires when the last visible row is within three rows of the end. For
                    // example, with 20 rows, 8 visible and first row 10: 10+8+3=21>20, so it loads
                    // more. With first row 9 the sum is 20, which is not greater than 20, so it
                    // waits.
                    if (firstItem + visibleItemCount + 3 > totalItemCount) {
                        // onScroll fires many times per gesture; the getThread_flag() check keeps
                        // a new page request from being sent while one is already flagged.
                        if (isMore && !getThread_flag()) {
                            GetMoreData();
                        }
                    }
                }

            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when nothing is loaded, so coming back to this screen keeps the pages
        // already shown.
        if (arrItems == null || arrItems.size() < 1){
            if (arrItems == null) {
                arrItems = new ArrayList<ShouzhiInfo>();
            }
            RefreshData();
        }
    }

    private void setAdapter(){
        // The first reply creates the adapter over arrItems and attaches it. Later replies only
        // notify it, because it already reads the same list.
        if(adapter==null){
            adapter = new ListAdapter(arrItems);
            actualListView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        // Closes the pull-to-refresh header after each reply has been shown.
        Utils.postRefreshComplete(lvList);
    }
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //刷新
    private void RefreshData() {
        // Clearing and notifying before the request removes old rows at once, so page 0 is not
        // appended after stale entries.
        pageNum=0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        // Closes the header right after sending; the rows themselves arrive later through
        // HandlerCallBack.
        Utils.postRefreshComplete(lvList);
    }
    //获取数据加载
    private void GetMoreData() {
        // Repeats the scroll listener's check, so a direct call also stops once the last page has
        // been reached.
        if (isMore) {
            pageNum++;
            getArrItems();
        }
    }

    //获取收支明细
    private void getArrItems() {

        showWaitingView();

        RequestParams params = new RequestParams();
        // Sends the user id, token, IsMoney2=1 and the page number.
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("IsMoney2", "1");
        params.put("page", pageNum);
        // Request code getPayOrderList must match the case in HandlerCallBack that handles this response.
        postMap(MyHttpConnection.getPayOrderList, "userAPI/getPayOrderList", params);
    }




    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        // Only the getPayOrderList reply is handled; any other type falls through and is ignored.
        switch (type) {
            case MyHttpConnection.getPayOrderList:
                hideWaitingView();
                JSONArray list = jsContentObj.getJSONArray("list");
                jsContentObj.getString("curTime");
                // Rows are appended, so page N follows pages 0..N-1. arrItems is cleared only in
                // RefreshData.
                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(new ShouzhiInfo((JSONObject) list.get(i)));
                }
                // A reply of 10 rows keeps paging on. A reply of 7, or 0, stops further pages
                // until the next refresh.
                if (list.size() >= 10) {
                    isMore = true;
                } else {
                    isMore = false;
                }
                // Decided on the total rows gathered so far, not on this page alone, so an empty
                // later page keeps the list visible.
                if (arrItems.size() == 0) {
                    showNoDataView(true);
                } else {
                    showNoDataView(false);
                }
                setAdapter();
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



    /**
     * Draws each ShouzhiInfo from the shared list with the item_qianbao_data layout.
     */
    public class ListAdapter extends BaseAdapter {
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        ArrayList<ShouzhiInfo> arrList = new ArrayList<ShouzhiInfo>();
        LayoutInflater mInflater;
        DisplayImageOptions options;
        public ListAdapter(ArrayList<ShouzhiInfo> arr) {
            arrList = arr;
            mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showImageOnLoading(R.drawable.default_noimage)
                    .showImageForEmptyUri(R.drawable.default_icon)
                    .showImageOnFail(R.drawable.default_icon)
                    .build();
        }

        public int getCount() {
            return arrList.size();
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            // The row position serves as the item id.
            return arg0;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates and looks up the child views once per recycled row and keeps them in the
            // tag. tvSymbol is hidden because the sign goes into tvMoney's text.
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_qianbao_data, null);
                holder.liFrame = (LinearLayout) view.findViewById(R.id.liFrame);
                holder.tvOperation = (TextView) view.findViewById(R.id.tvOperation);
                holder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
                holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
                holder.tvSymbol = (TextView) view.findViewById(R.id.tvSymbol);
                holder.tvSymbol.setVisibility(View.GONE);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ShouzhiInfo dt = arrList.get(position);
            String operation;
            // An empty PayMoney is written back into the item as "0", so later binds see "0" and
            // the row shows as 消耗.
            if(dt.PayMoney.equals("")){
                dt.PayMoney = "0";
            }
            // PayMoney must be empty or parse as a double here.
            Double money = Double.parseDouble(dt.PayMoney);
            // A positive amount gets 获取 and a "+" prefix; for example, "12.5" shows "+" then
            // MyUtil.getStringNN of 12.5 with argument 2. Zero or a negative amount gets 消耗 and no
            // added prefix.
            if( money > 0 ){
                operation = "获取";
            }else{
                operation = "消耗";
            }

            if( money > 0 ){
                holder.tvMoney.setText("+"+MyUtil.getStringNN(Utils.getDoubleFromString(dt.PayMoney),2));
            }else{
                holder.tvMoney.setText(MyUtil.getStringNN(Utils.getDoubleFromString(dt.PayMoney),2));
            }
            holder.tvOperation.setText(operation);
            // RecTime is turned into a long by MyUtil.getLongFromString, then formatted by
            // Utils.getNormalTime with argument 2.
            holder.tvDate.setText(Utils.getNormalTime(MyUtil.getLongFromString(dt.RecTime),2));

            return view;
        }
        class ViewHolder {
            LinearLayout liFrame;
            TextView tvOperation;
            TextView tvMoney;
            TextView tvDate;
            TextView tvSymbol;

        }


    }

    /**
     * One record row, holding the reply's fields as raw strings.
     */
    public class ShouzhiInfo implements Serializable{
        public String  RecTime = "";
        public String  OldMoney = "";
        public String  PayMoney = "";
        public String  FriendImage = "";
        public String  OrderNum = "";
        public String  FriendMobile = "";
        public String  FriendName = "";
        public String  Reason = "";
        public String  SuppId = "";
        public String  SuppKind = "";
        public boolean isOk = true;
        /**
         * Sets every string to "" and isOk to true.
         */
        public ShouzhiInfo() {
            RecTime = "";
            OldMoney = "";
            PayMoney = "";
            FriendImage = "";
            OrderNum = "";
            FriendMobile = "";
            FriendName = "";
            Reason = "";
            SuppId = "";
            SuppKind = "";
            isOk = true;
        }
        public ShouzhiInfo(JSONObject jObj) {
            // Fields are read in order. If a read throws, fields already read keep their values,
            // the rest stay "", and isOk becomes false.
            try {
                this.RecTime = jObj.getString("RecTime");
                this.OldMoney = jObj.getString("OldMoney");
                this.PayMoney = jObj.getString("PayMoney");
                this.FriendImage = jObj.getString("FriendImage");
                this.OrderNum = jObj.getString("OrderNum");
                this.FriendName = jObj.getString("FriendName");
                this.FriendMobile = jObj.getString("FriendMobile");
                this.Reason = jObj.getString("Reason");
                this.SuppId = jObj.getString("SuppId");
                this.SuppKind = jObj.getString("SuppKind");
            } catch (Exception e) {
                isOk = false;
            }
        }
    }
}
