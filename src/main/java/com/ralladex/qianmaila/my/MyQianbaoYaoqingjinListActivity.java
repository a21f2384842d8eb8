/*
 * Shows a paged, pull-to-refresh list of records titled 邀励金收支明细, loaded from
 * userAPI/getHistoryMoneyList. The top-right view opens MyTixianActivity. onResume calls
 * RefreshData when the list is empty, which resets the page and sends the request. HandlerCallBack
 * appends each reply, sets isMore from the page size and refreshes the adapter. Scrolling near the
 * end calls GetMoreData for the next page. The activity and ListAdapter share one arrItems list,
 * so the activity edits it and then notifies the adapter.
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

public class MyQianbaoYaoqingjinListActivity  extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.lvList)
    PullToRefreshListView lvList;


    /**
     * The inner ListView of the pull-to-refresh wrapper; the adapter is set on this view.
     */
    ListView actualListView;

    private ListAdapter adapter = null;
    /**
     * The same list object is handed to ListAdapter, so additions and clears show after a notify.
     * It must not be swapped once the adapter exists.
     */
    private ArrayList<YaoqingjinInfo> arrItems = new ArrayList<YaoqingjinInfo>();
    /**
     * Zero-based page sent as "page". It returns to 0 on refresh and goes up by one per
     * GetMoreData.
     */
    private int pageNum =0;

    /**
     * Becomes false after any reply of fewer than 10 rows, which halts scroll paging until
     * RefreshData.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_with_header_qianbao);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("邀励金收支明细");

        actualListView = lvList.getRefreshableView();
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();
    }



    void initListViewListener(){

        //刷新监听
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When getThread_flag() is set, the pull is only closed and no new request is
                // sent.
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
                // Skipped while the list is empty, so only RefreshData loads the first page.
                if (totalItemCount>0){
                    // Loads the next page when fewer than three rows remain below the visible
                    // ones. For example, with 30 rows, 7 visible and first row 21: 21+7+3=31>30
                    // triggers; first row 20 gives 30 and does not.
                    if (firstItem + visibleItemCount + 3 > totalItemCount) {
                        // The getThread_flag() check keeps the steady stream of onScroll calls
                        // from sending a request while one is flagged.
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
        // Fetches only when nothing is loaded, so returning here keeps the existing pages.
        if (arrItems == null || arrItems.size() < 1){
            if (arrItems == null) arrItems = new ArrayList<YaoqingjinInfo>();
            RefreshData();
        }
    }

    private void setAdapter(){
        // The first reply builds and attaches the adapter; later replies just notify it.
        if(adapter==null){
            adapter = new ListAdapter(arrItems);
            actualListView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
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
        // The old rows are dropped and the adapter notified before the page-0 request, so the new
        // rows never follow stale ones.
        pageNum=0;
        arrItems.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getArrItems();
        // The header is closed as soon as the request is sent; the rows come later in
        // HandlerCallBack.
        Utils.postRefreshComplete(lvList);
    }
    //获取数据加载
    private void GetMoreData() {
        // Same guard as the scroll listener, so a call after the last page does nothing.
        if (isMore) {
            pageNum++;
            getArrItems();
        }
    }

    //获取收支明细
    private void getArrItems() {

        showWaitingView();

        RequestParams params = new RequestParams();
        // Sends the user id, token and page. Unlike the 通用券 list, no IsMoney2 field is sent.
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("page", pageNum);
        // Request code getHistoryMoneyList must match the case in HandlerCallBack that handles this response.
        postMap(MyHttpConnection.getHistoryMoneyList, "userAPI/getHistoryMoneyList", params);
    }




    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        // Only the getHistoryMoneyList reply is handled; other types are ignored.
        switch (type) {
            case MyHttpConnection.getHistoryMoneyList:
                hideWaitingView();
                JSONArray list = jsContentObj.getJSONArray("list");
                // Each reply is appended after the rows from earlier pages.
                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(new YaoqingjinInfo((JSONObject) list.get(i)));
                }
                // A 10-row reply leaves paging on; 4 rows, or 0, ends it.
                if (list.size() >= 10) {
                    isMore = true;
                } else {
                    isMore = false;
                }
                // The empty view depends on all rows gathered so far.
                if (arrItems.size() == 0) {
                    showNoDataView(true);
                } else {
                    showNoDataView(false);
                }
                setAdapter();
                break;
        }
    }
    @OnClick({R.id.ivTopBack, R.id.tvTopRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tvTopRight opens MyTixianActivity; this screen stays on the back stack.
            case R.id.tvTopRight:
                startActivity(new Intent(this,MyTixianActivity.class));

                break;
            case R.id.ivTopBack:
                finish();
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
     * Binds each YaoqingjinInfo with the item_qianbao_yaoqing layout, which also shows an order
     * number.
     */
    public class ListAdapter extends BaseAdapter {
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        ArrayList<YaoqingjinInfo> arrList = new ArrayList<YaoqingjinInfo>();
        LayoutInflater mInflater;
        DisplayImageOptions options;
        public ListAdapter(ArrayList<YaoqingjinInfo> arr) {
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
            return arg0;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_qianbao_yaoqing, null);
                holder.liFrame = (LinearLayout) view.findViewById(R.id.liFrame);
                holder.tvOperation = (TextView) view.findViewById(R.id.tvOperation);
                holder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
                holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
                holder.tvSymbol = (TextView) view.findViewById(R.id.tvSymbol);
                // Here the sign sits in its own visible tvSymbol, and tvMoney shows only the
                // formatted amount.
                holder.tvSymbol.setVisibility(View.VISIBLE);
                holder.tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            YaoqingjinInfo dt = arrList.get(position);
            String operation;
            // An empty PayMoney is saved back as "0" before it is formatted.
            if(dt.PayMoney.equals("")){
                dt.PayMoney = "0";
            }
            // The sign comes from Reason, not from the amount: Reason "7" shows 提现 with "-", and
            // any other value, including "", shows 获得 with "+".
            if( dt.Reason.equals("7") ){
                operation = "提现";
                holder.tvSymbol.setText("-");
            }else{
                operation = "获得";
                holder.tvSymbol.setText("+");
            }
            // The amount passes through Utils.getDoubleFromString, then MyUtil.getStringNN with
            // argument 2.
            holder.tvMoney.setText(MyUtil.getStringNN(Utils.getDoubleFromString(dt.PayMoney),2));
            holder.tvOperation.setText(operation);
            holder.tvDate.setText(Utils.getNormalTime(MyUtil.getLongFromString(dt.RecTime),2));
            // OrderNum is shown as given, with no formatting.
            holder.tvOrderNo.setText(dt.OrderNum);
            return view;
        }
        class ViewHolder {
            LinearLayout liFrame;
            TextView tvOperation;
            TextView tvMoney;
            TextView tvDate;
            TextView tvSymbol;
            TextView tvOrderNo;

        }


    }

    /**
     * One row of the reply, kept as raw strings.
     */
    public class YaoqingjinInfo implements Serializable{
        public String Id = "";
        public String  RecTime = "";
        public String  Reason = "";
        public String  PayMoney = "";
        public String  OrderNum = "";
        public boolean isOk = true;
        public YaoqingjinInfo() {
            RecTime = "";
            PayMoney = "";
            OrderNum = "";
            Reason = "";
            Id = "";
            isOk = true;
        }
        public YaoqingjinInfo(JSONObject jObj) {
            // Fields are read in order. If a read throws, earlier fields keep their values, later
            // ones stay "", and isOk becomes false.
            try {
                this.RecTime = jObj.getString("RecTime");
                this.PayMoney = jObj.getString("PayMoney");
                this.OrderNum = jObj.getString("OrderNum");
                this.Reason = jObj.getString("Reason");
                this.Id = jObj.getString("Id");
            } catch (Exception e) {
                isOk = false;
            }
        }
    }
}
