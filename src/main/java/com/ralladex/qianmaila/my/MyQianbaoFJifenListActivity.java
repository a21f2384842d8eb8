/*
 * Shows a paged, pull-to-refresh list of the account's withdrawable-money history. RefreshData
 * resets to page 0 and requests the first page. The scroll listener asks for the next page as the
 * user nears the bottom. Every request goes through postMap, and the reply comes back in
 * HandlerCallBack, which appends its rows to arrItems. HandlerCallBack also sets isMore and
 * creates or refreshes the adapter. That adapter reads arrItems directly, so the list and the
 * adapter always share one backing list.
 */
package com.ralladex.qianmaila.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.ArrayList;

/**
 * 分享积分收支明细: history of the withdrawable share points (TixianMoney of the wallet). The
 * top-right 提现 opens the withdraw screen, as on the other wallet lists.
 */
public class MyQianbaoFJifenListActivity extends MyBaseActivity {

    /**
     * Wired up by hand with findViewById in onCreate, not by ButterKnife.
     */
    PullToRefreshListView lvList;
    private ListAdapter adapter = null;
    /**
     * The rows of every loaded page, in order; the adapter reads this list directly.
     */
    private ArrayList<JSONObject> arrItems = new ArrayList<JSONObject>();
    /**
     * The page number sent with the next request; RefreshData resets it to 0 and the scroll
     * listener raises it by one.
     */
    private int pageNum = 0;
    /**
     * Cleared when a reply has fewer than 10 rows, which stops further paging until the next
     * refresh.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqianbaofjifenlistactivity);
        ((TextView) findViewById(R.id.tvTopTitle)).setText("分享积分收支明细");
        findViewById(R.id.ivTopBack).setOnClickListener(this);
        findViewById(R.id.tvTopRight).setOnClickListener(this);
        lvList = (PullToRefreshListView) findViewById(R.id.lvList);
        // Lets the user keep scrolling while a pull is still in progress.
        lvList.setScrollingWhileRefreshingEnabled(true);
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // If getThread_flag() is true, the pull indicator is just closed and no new
                // request is sent.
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
            public void onScroll(AbsListView view, int firstItem, int visibleItemCount, int totalItemCount) {
                // Next page once the last visible row is within 3 of the end.
                if (totalItemCount > 0 && firstItem + visibleItemCount + 3 > totalItemCount
                        && isMore && !getThread_flag()) {
                    // pageNum is raised before the request, so getArrItems sends the new page
                    // number.
                    pageNum++;
                    getArrItems();
                }
            }
        });
        // The first page is loaded as soon as the screen opens.
        RefreshData();
    }

    /**
     * The listeners for the back arrow and tvTopRight were set to this activity in onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.tvTopRight:
                startActivity(new Intent(this, MyTixianActivity.class));
                break;
        }
    }

    /**
     * arrItems is emptied and the adapter notified before the request goes out, so the old rows
     * vanish at once and the reply fills page 0 from empty.
     */
    private void RefreshData() {
        pageNum = 0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
    }

    private void getArrItems() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("page", pageNum);
        // The type constant passed here is the one HandlerCallBack switches on when the reply
        // comes back.
        postMap(MyHttpConnection.getTixianMoneyHistory, "userAPI/getTixianMoneyHistory", params);
    }

    /**
     * Each reply appends its rows, so page n lands after pages 0 to n-1.
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getTixianMoneyHistory:
                hideWaitingView();
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(list.getJSONObject(i));
                }
                // A full page of 10 keeps isMore true; a reply of 7 rows sets it false, so
                // scrolling stops asking.
                isMore = list.size() >= 10;
                // The no-data view shows only when arrItems is empty after the append.
                showNoDataView(arrItems.size() == 0);
                // The adapter is created on the first reply only; later replies just notify it.
                if (adapter == null) {
                    adapter = new ListAdapter();
                    lvList.getRefreshableView().setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // This closes the pull indicator for both refreshes and page loads.
                Utils.postRefreshComplete(lvList);
                break;
        }
    }

    private class ListAdapter extends BaseAdapter {
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        public int getCount() {
            return arrItems.size();
        }

        public Object getItem(int position) {
            return arrItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row is reused as it is; every text field is reset below, so no value carries
         * over from its old position.
         */
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Inflating with a null parent skips the layout's root layout parameters.
                view = mInflater.inflate(R.layout.item_qianbao_data, null);
            }
            JSONObject info = arrItems.get(position);
            // Reason "7" is a withdrawal, as in the other wallet histories.
            boolean tixian = "7".equals(info.getString("Reason"));
            ((TextView) view.findViewById(R.id.tvOperation)).setText(tixian ? "提现" : "获得");
            ((TextView) view.findViewById(R.id.tvSymbol)).setText(tixian ? "-" : "+");
            ((TextView) view.findViewById(R.id.tvMoney)).setText(
                    MyUtil.getStringNN(Utils.getDoubleFromString(info.getString("PayMoney")), 2));
            ((TextView) view.findViewById(R.id.tvDate)).setText(
                    Utils.getNormalTime(MyUtil.getLongFromString(info.getString("RecTime")), 2));
            return view;
        }
    }
}
