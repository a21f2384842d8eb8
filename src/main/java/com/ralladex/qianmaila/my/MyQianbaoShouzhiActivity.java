/*
 * Shows a paged, pull-to-refresh list of the account's pay and receive orders. RefreshData
 * restarts at page 0, and the scroll listener loads the next page. Each reply reaches
 * HandlerCallBack, which appends to arrItems and refreshes the shared adapter. Paging stops once a
 * reply has fewer than 10 rows. The back arrow and the back key both go through onViewClicked, so
 * the screen leaves the same way from either one.
 */
package com.ralladex.qianmaila.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

import java.util.ArrayList;

/**
 * 收支记录: the account's pay and receive orders, opened from the pay code and receive code
 * screens. Leaving returns RESULT_OK, on which both callers restart their payment-state timer.
 */
public class MyQianbaoShouzhiActivity extends MyBaseActivity {
    /**
     * These are bound by ButterKnife in onCreate.
     */
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.lvList)
    PullToRefreshListView lvList;

    /**
     * The adapter is created on the first reply and reused afterwards.
     */
    private ListAdapter adapter = null;
    /**
     * Every loaded page is appended here, and getView reads from this list.
     */
    private ArrayList<JSONObject> arrItems = new ArrayList<JSONObject>();
    /**
     * The page to request next; it is 0 after a refresh.
     */
    private int pageNum = 0;
    /**
     * This turns false once a page comes back short of 10 rows.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqianbaoshouzhiactivity);
        ButterKnife.bind(this);
        tvTopTitle.setText("收支记录");
        // Pull-to-refresh and scroll paging work as in the other wallet lists.
        lvList.setScrollingWhileRefreshingEnabled(true);
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When getThread_flag() is true, the pull is closed without starting another
                // request.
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
                    pageNum++;
                    getArrItems();
                }
            }
        });
        RefreshData();
    }

    /**
     * The back arrow sets RESULT_OK and then finishes.
     */
    @OnClick(R.id.ivTopBack)
    public void onViewClicked() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * super.onBackPressed() is not called, because onViewClicked already finishes the activity
     * after setting the result.
     */
    @Override
    public void onBackPressed() {
        onViewClicked();
    }

    /**
     * Clicks are handled through onViewClicked instead, so this override does nothing.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Clearing arrItems before the request stops page 0 from being appended after stale rows.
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
        // "0": orders paid from or into the account balance (the 通用券 list sends "1").
        params.put("IsMoney2", "0");
        params.put("page", pageNum);
        postMap(MyHttpConnection.getPayOrderList, "userAPI/getPayOrderList", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getPayOrderList:
                hideWaitingView();
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(list.getJSONObject(i));
                }
                // For example, a reply with 10 rows keeps paging on, and one with 3 rows turns it
                // off.
                isMore = list.size() >= 10;
                // The no-data view shows only when no rows have loaded at all.
                showNoDataView(arrItems.size() == 0);
                if (adapter == null) {
                    adapter = new ListAdapter();
                    lvList.getRefreshableView().setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Closes the pull indicator after any reply of this type.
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
         * Recycled rows come only from this adapter, so they already have tvSymbol hidden; the
         * texts below are reset every time.
         */
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = mInflater.inflate(R.layout.item_qianbao_data, null);
                // The sign is folded into tvMoney instead of tvSymbol, so tvSymbol is hidden once,
                // when the row is first inflated.
                view.findViewById(R.id.tvSymbol).setVisibility(View.GONE);
            }
            JSONObject info = arrItems.get(position);
            // The amount's sign decides the label and the prefix below.
            double money = Utils.getDoubleFromString(info.getString("PayMoney"));
            // A positive amount came in (收款), anything else went out (付款).
            String name = info.getString("FriendName");
            ((TextView) view.findViewById(R.id.tvOperation)).setText((money > 0 ? "收款" : "付款")
                    + (name == null ? "" : " " + name));
            ((TextView) view.findViewById(R.id.tvMoney)).setText((money > 0 ? "+" : "")
                    + MyUtil.getStringNN(money, 2));
            ((TextView) view.findViewById(R.id.tvDate)).setText(
                    Utils.getNormalTime(MyUtil.getLongFromString(info.getString("RecTime")), 2));
            return view;
        }
    }
}
