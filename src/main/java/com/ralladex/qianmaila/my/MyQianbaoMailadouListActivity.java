/*
 * Shows the logged-in user's paged records from userAPI/getJifenHistory in a pull-to-refresh list,
 * with a waiting view during each request. getArrItems posts the user id, token and page.
 * HandlerCallBack hides the waiting view, turns each returned row into a MaildouInfo appended to
 * arrItems, and uses the row count to decide whether more pages exist. It then creates or
 * refreshes the adapter. RefreshData starts over at page 0 on an empty resume, on a pull and on
 * Refresh, and scrolling near the end pages forward through GetMoreData.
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

public class MyQianbaoMailadouListActivity extends MyBaseActivity {
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;

    @BindView(R.id.lvList)
    PullToRefreshListView lvList;
    ListView actualListView;
    private ListAdapter adapter = null;
    /**
     * Shared by reference with the adapter, so it must be cleared and appended to in place, never
     * reassigned while the adapter exists.
     */
    private ArrayList<MaildouInfo> arrItems = new ArrayList<MaildouInfo>();
    private int pageNum=0;
    /**
     * Set from the size of each response. Once a response has fewer than 10 rows it stays false,
     * blocking scroll paging, until a response with 10 or more rows arrives.
     */
    private boolean isMore=true;

    @BindView(R.id.tvTopRight)
    TextView tvTopRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_with_header_qianbao);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("买啦豆收支明细");
        // The right-hand header view is hidden here, although onViewClicked still routes its id.
        tvTopRight.setVisibility(View.GONE);
        actualListView = lvList.getRefreshableView();
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();
    }

    void initListViewListener() {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull while getThread_flag() returns true only hands lvList to
                // Utils.postRefreshComplete; no request is posted.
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

                    // Near-end check: 20 first, 10 visible and 32 total gives 20+10+3=33 > 32,
                    // which loads; with 34 total it does not. isMore and getThread_flag() then
                    // gate the request.
                    if (firstVisibleItem + visibleItemCount + 3 > totalItemCount) {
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
        // Reloads only when nothing is loaded yet, so rows survive a return from MyTixianActivity.
        if (arrItems == null || arrItems.size() < 1) {
            if (arrItems == null) {
                arrItems = new ArrayList<MaildouInfo>();
            }
            RefreshData();
        }
    }

    private void setAdapter() {
        // The adapter is created and installed once. Later responses only notify it, since it
        // already reads arrItems.
        if (adapter == null) {
            adapter = new ListAdapter(arrItems);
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

    /**
     * Resets the page to 0 and empties the list before requesting, so the response rebuilds the
     * list from its first page. The early notify keeps the ListView from drawing rows the cleared
     * list no longer holds.
     */
    private void RefreshData() {
        pageNum = 0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        Utils.postRefreshComplete(lvList);
    }

    private void GetMoreData() {
        // pageNum is raised before the request, so the response that arrives belongs to the new
        // page.
        if(isMore){
            pageNum++;
            getArrItems();
        }
    }

    private void getArrItems() {
        // Every request shows the waiting view. Only the case getJifenHistory branch in HandlerCallBack hides
        // it.
        showWaitingView();
        RequestParams rp = new RequestParams();
        rp.put("UserId", UtilsMe.getUid(mContext));
        rp.put("Token", UtilsMe.getAuth(mContext));
        rp.put("page", pageNum);
        // getJifenHistory must match the case in HandlerCallBack.
        postMap(MyHttpConnection.getJifenHistory, "userAPI/getJifenHistory", rp);
    }

    @Override
    protected void HandlerCallBack(int what, JSONObject jsContentObj) {
        switch (what) {
            case MyHttpConnection.getJifenHistory:{
                hideWaitingView();
                JSONArray list=jsContentObj.getJSONArray("list");
                for(int i=0;i<list.size();i++){
                    arrItems.add(new MaildouInfo((JSONObject) list.get(i)));
                }
                // Example: a response with 10 rows leaves paging on, while one with 4 rows turns
                // it off.
                if(list.size()>=10){
                    isMore=true;
                }else{
                    isMore=false;
                }
                // Checks the whole list, so the no-data view appears only when no page has
                // produced any row.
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

    @OnClick({R.id.tvTopRight, R.id.ivTopBack})
    public void onViewClicked(View view) {
        // One handler serves both header views and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.tvTopRight:
                startActivity(new Intent(MyQianbaoMailadouListActivity.this,MyTixianActivity.class));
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


    public class MaildouInfo implements Serializable {
        /**
         * Empty strings are the fallback for any field the JSON constructor does not get to set.
         */
        public String RecTime = "", Jifen = "", OrderNum = "", Reason = "", Content = "";
        public boolean isOk = true;

        /**
         * Builds an item with every text field empty and isOk true, the same state the field
         * initialisers give.
         */
        public MaildouInfo() {
            RecTime = "";
            Jifen = "";
            OrderNum = "";
            Reason = "";
            Content="";
            isOk = true;
        }

        public MaildouInfo(JSONObject jObj) {
            // Each value passes through MyUtil.getStrFromObj before it is stored. An exception
            // part-way sets isOk false and leaves the remaining fields empty.
            try {
                RecTime = MyUtil.getStrFromObj(jObj.get("RecTime"));
                Jifen = MyUtil.getStrFromObj(jObj.get("Jifen"));
                OrderNum = MyUtil.getStrFromObj(jObj.get("OrderNum"));
                Reason = MyUtil.getStrFromObj(jObj.get("Reason"));
                Content = MyUtil.getStrFromObj(jObj.get("Content"));

            } catch (Exception e) {
                isOk = false;
            }
        }
    }

    public class ListAdapter extends BaseAdapter {
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        ArrayList<MaildouInfo> arrList = new ArrayList<MaildouInfo>();
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.default_noimage)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon).build();

        /**
         * Keeps the caller's list itself, so changes to arrItems show here after
         * notifyDataSetChanged.
         */
        public ListAdapter(ArrayList<MaildouInfo> arr) {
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
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_qianbao_data, null);
                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
                holder.tvOperation = (TextView) convertView.findViewById(R.id.tvOperation);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvSymbol = (TextView) convertView.findViewById(R.id.tvSymbol);
                // Visibility is set only when the row is inflated; recycled rows keep it.
                holder.tvSymbol.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MaildouInfo td = arrList.get(position);
            // An empty Jifen is replaced by "0" on the stored item itself, so later binds of the
            // same row already see "0".
            if(td.Jifen.equals("")){
                td.Jifen="0";
            }
            // Only Reason "1" drops the sign; every other value, including an empty one, shows
            // "+".
            if(td.Reason.equals("1")){
                holder.tvSymbol.setText("");
            }else{
                holder.tvSymbol.setText("+");
            }
            holder.tvMoney.setText(MyUtil.getString(td.Jifen,0));
            // The operation text comes straight from Content here, not from a label chosen by
            // Reason.
            holder.tvOperation.setText(td.Content);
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
