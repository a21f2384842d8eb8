/*
 * Shows the logged-in user's paged records from the userAPI/getJifenHistory endpoint in a
 * pull-to-refresh list under a header bar. Data flows from getArrItems, which posts the user id,
 * token and page number, to HandlerCallBack. HandlerCallBack appends the returned rows to arrItems
 * and then creates or refreshes the adapter through setAdapter. RefreshData restarts at page 0 on
 * an empty resume, on a pull and on Refresh. Scrolling near the end calls GetMoreData for the next
 * page while the last page was full. The adapter reads arrItems directly, so the list must be
 * changed in place.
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

import java.util.ArrayList;

public class MyQianbaoMShouzhiListActivity extends MyBaseActivity {
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;

    @BindView(R.id.lvList)
    PullToRefreshListView lvList;
    /**
     * The ListView inside lvList; the adapter is installed on this inner view, not on lvList
     * itself.
     */
    ListView actualListView;
    private ListAdapter adapter = null;
    private ArrayList<dataInfo> arrItems = new ArrayList<dataInfo>();
    /**
     * Zero-based page sent with each request. RefreshData resets it to 0, and GetMoreData raises
     * it by one before asking.
     */
    private int pageNum=0;
    /**
     * Set false when a response holds fewer than 10 rows, which stops scroll-triggered paging.
     * RefreshData does not reset it, so it turns true again only once a later response holds 10 or
     * more rows.
     */
    private boolean isMore=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_with_header);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("买啦豆收支明细");
        actualListView = lvList.getRefreshableView();
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();
    }

    @OnClick(R.id.ivTopBack)
    public void onViewClicked() {
        finish();
    }

    void initListViewListener() {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While getThread_flag() returns true, a pull posts no request; lvList is only
                // handed to Utils.postRefreshComplete.
                if (getThread_flag()) {
                    Utils.postRefreshComplete(lvList);
                } else {
                    RefreshData();
                }
            }

        });
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0) {

                    // Example: with 5 first, 8 visible and 15 total, 5+8+3=16 > 15 triggers a
                    // load; with 17 total, 16 > 17 is false and nothing happens.
                    if (firstVisibleItem + visibleItemCount + 3 > totalItemCount) {
                        // onScroll can fire many times per scroll. GetMoreData runs only while
                        // isMore is set and getThread_flag() returns false.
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
        // Only an empty list triggers a load, so coming back to a screen that already holds rows
        // keeps those rows and the current page.
        if (arrItems == null || arrItems.size() < 1) {
            if (arrItems == null) {
                arrItems = new ArrayList<dataInfo>();
            }
            RefreshData();
        }
    }

    /**
     * The first call creates the adapter over arrItems itself and installs it. Later calls only
     * notify, because the adapter already sees the appended rows.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new MyQianbaoMShouzhiListActivity.ListAdapter(arrItems);
            actualListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        Utils.postRefreshComplete(lvList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View arg0) {

    }

    private void RefreshData() {
        // Order matters here. pageNum and the list are reset before the request, so the first page
        // replaces the old rows rather than extending them. The adapter is notified at once, so
        // the ListView stops showing positions the cleared list no longer has.
        pageNum = 0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        Utils.postRefreshComplete(lvList);
    }

    private void GetMoreData() {
        if(isMore){
            pageNum++;
            getArrItems();
        }
    }

    private void getArrItems() {
        RequestParams rp = new RequestParams();
        rp.put("UserId", UtilsMe.getUid(mContext));
        rp.put("Token", UtilsMe.getAuth(mContext));
        // Sends page 0 after a refresh, then 1, 2 and so on from GetMoreData.
        rp.put("page", pageNum);
        // getJifenHistory ties this request to the matching case in HandlerCallBack.
        postMap(MyHttpConnection.getJifenHistory, "userAPI/getJifenHistory", rp);

    }

    @Override
    protected void HandlerCallBack(int what, JSONObject jsContentObj) {
        switch (what) {
            case MyHttpConnection.getJifenHistory:{
                // Rows are appended, never replaced; only RefreshData empties the list. Each page
                // response therefore extends what earlier pages loaded.
                JSONArray list=jsContentObj.getJSONArray("list");
                for(int i=0;i<list.size();i++){
                    arrItems.add(new dataInfo((JSONObject) list.get(i)));
                }
                // A page of at least 10 rows means another page may follow. For example, 10 rows
                // keeps isMore true, while 7 rows sets it false.
                if(list.size()>=10){
                    isMore=true;
                }else{
                    isMore=false;
                }
                // The no-data view depends on the whole list, not on this page. An empty later
                // page still leaves earlier rows visible.
                if(arrItems.size()==0){
                    showNoDataView(true);
                }else{
                    showNoDataView(false);
                }
                setAdapter();
            }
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

    public class dataInfo {
        /**
         * Defaults stay in place for any field the constructor does not reach.
         */
        public String Reason = "1";
        public String Jifen = "";
        public String RecTime = "";
        public String Content = "";
        public boolean isOk = true;

        public dataInfo(JSONObject jObj) {
            // Fields are read in order. An exception part-way leaves the earlier fields set, the
            // later ones at their defaults, and isOk false.
            try {
                Reason = jObj.getString("Reason");
                Jifen = jObj.getString("Jifen");
                RecTime = jObj.getString("RecTime");
                Content = jObj.getString("Content");
            } catch (Exception e) {
                isOk = false;
            }
        }
    }

    public class ListAdapter extends BaseAdapter {
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        ArrayList<MyQianbaoMShouzhiListActivity.dataInfo> arrList = new ArrayList<MyQianbaoMShouzhiListActivity.dataInfo>();
        /**
         * Initialised when the adapter is constructed, so the adapter can only be created once the
         * activity can supply system services, as setAdapter does after onCreate.
         */
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.default_noimage)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon).build();

        /**
         * Keeps the caller's list itself, so rows added to or cleared from arrItems appear here
         * after notifyDataSetChanged.
         */
        public ListAdapter(ArrayList<MyQianbaoMShouzhiListActivity.dataInfo> arr) {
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
            final MyQianbaoMShouzhiListActivity.ListAdapter.ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so the findViewById lookups run
            // only once per inflated row.
            if (convertView == null) {
                holder = new MyQianbaoMShouzhiListActivity.ListAdapter.ViewHolder();
                convertView = mInflater.inflate(R.layout.item_qianbao_data, null);
                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
                holder.tvOperation = (TextView) convertView.findViewById(R.id.tvOperation);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvSymbol = (TextView) convertView.findViewById(R.id.tvSymbol);
                convertView.setTag(holder);
            } else {
                holder = (MyQianbaoMShouzhiListActivity.ListAdapter.ViewHolder) convertView.getTag();
            }
            MyQianbaoMShouzhiListActivity.dataInfo td = arrList.get(position);
            // Reason picks the label and the sign. "0" and any value other than "0" or "1" get
            // "+", while "1" gets no sign. Each branch sets both views, so a recycled row never
            // keeps the previous row's text.
            if ("0".equals(td.Reason)) {
                holder.tvOperation.setText("购买创客");
                holder.tvSymbol.setText("+");
            }
            else if ("1".equals(td.Reason)) {
                holder.tvOperation.setText("积分支付");
                holder.tvSymbol.setText("");
            } else {
                holder.tvOperation.setText("安排激活券");
                holder.tvSymbol.setText("+");
            }
            holder.tvMoney.setText(td.Jifen);
            // RecTime is turned into a long by MyUtil.getLongFromString and then formatted by
            // Utils.getNormalTime with format code 2.
            holder.tvDate.setText(Utils.getNormalTime(MyUtil.getLongFromString(td.RecTime),2));

            return convertView;
        }

        class ViewHolder {
            LinearLayout liFrame;
            TextView tvOperation;
            TextView tvMoney;
            TextView tvDate;
            TextView tvSymbol;
        }

    }
}
