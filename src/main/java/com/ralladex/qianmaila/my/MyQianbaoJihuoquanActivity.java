/*
 * Shows the coupon counts and a paged history of coupons. The history pages in through
 * getArrItems, and each reply reaches HandlerCallBack. Each reply overwrites the bought and used
 * counts and appends its rows to arrItems, which the adapter reads. Paging works as in the other
 * wallet lists: page 0 on open or on a pull, the next page near the bottom, and a stop after a
 * reply with fewer than 10 rows. Coming back from the give-away screen with RESULT_OK reloads
 * everything from page 0.
 */
package com.ralladex.qianmaila.my;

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

import java.util.ArrayList;

/**
 * 购物券 (activation coupons): how many were bought and used, and their history. 使用 gives one to
 * a friend (MyXuanzeShiyongrenActivity), 购买 opens the maker membership that brings them. The
 * wallet opens this for a result and reloads its counts on RESULT_OK, which leaving always sends.
 */
public class MyQianbaoJihuoquanActivity extends MyBaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.lvList)
    PullToRefreshListView lvList;
    /**
     * The field names differ from the ids (purchaseCount, purchaseUsedCount); the binding goes by
     * the id in the annotation.
     */
    @BindView(R.id.purchaseCount)
    TextView tvPurchaseCount;
    @BindView(R.id.purchaseUsedCount)
    TextView tvPurchaseUsedCount;
    @BindView(R.id.liShiyong)
    LinearLayout liShiyong;
    @BindView(R.id.liGoumai)
    LinearLayout liGoumai;

    /**
     * The request code for the give-away screen; onActivityResult reloads only when it sees this
     * code.
     */
    private static final int REQ_SHIYONG = 41;
    private ListAdapter adapter = null;
    private ArrayList<JSONObject> arrItems = new ArrayList<JSONObject>();
    private int pageNum = 0;
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqianbaojihuoquanactivity);
        // The bind must come after setContentView, since it looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        tvTopTitle.setText("购物券");
        // This screen has no top-right action, so that view is hidden.
        tvTopRight.setVisibility(View.GONE);
        lvList.setScrollingWhileRefreshingEnabled(true);
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (getThread_flag()) {
                    Utils.postRefreshComplete(lvList);
                } else {
                    RefreshData();
                }
            }
        });
        // Paging is as in the other wallet lists: the next page loads when the last visible row is
        // within 3 of the end, isMore is set, and getThread_flag() is false.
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
     * ButterKnife routes clicks on these three ids here, and the switch picks the action by id.
     */
    @OnClick({R.id.ivTopBack, R.id.liShiyong, R.id.liGoumai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                // The result is set before finish() so that the caller receives it.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.liShiyong:
                // This is started for a result, so a give-away can trigger a reload when it
                // returns.
                startActivityForResult(new Intent(this, MyXuanzeShiyongrenActivity.class), REQ_SHIYONG);
                break;
            case R.id.liGoumai:
                // The current user's IsChuangke value is passed along to the membership screen.
                startActivity(new Intent(this, MyChuangkeHuiyuanActivity.class)
                        .putExtra("IsChuangke", UtilsMe.getMyInfo(mContext).IsChuangke));
                break;
        }
    }

    /**
     * The system back key sets the same RESULT_OK as the back arrow.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Clicks on this screen go through onViewClicked, so this override does nothing.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The give-away request code is checked so that unrelated results do not reload the list.
        super.onActivityResult(requestCode, resultCode, data);
        // Giving a coupon away changes the counts and the history.
        if (requestCode == REQ_SHIYONG && resultCode == RESULT_OK) {
            RefreshData();
        }
    }

    /**
     * The reset comes before the request, so the reply rebuilds the list from page 0.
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
        // The reply carries the two counts along with the page of history rows.
        postMap(MyHttpConnection.getPurchaseHistoryList, "userAPI/getPurchaseHistoryList", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getPurchaseHistoryList:
                hideWaitingView();
                // The counts are rewritten on every reply, including later pages, so they show the
                // latest values the server sent.
                tvPurchaseCount.setText(jsContentObj.getString("purchaseCount"));
                tvPurchaseUsedCount.setText(jsContentObj.getString("purchaseUsedCount"));
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(list.getJSONObject(i));
                }
                // Fewer than 10 rows, for example 4, ends paging until the next refresh.
                isMore = list.size() >= 10;
                showNoDataView(arrItems.size() == 0);
                // The adapter is attached once; after that, replies only notify it.
                if (adapter == null) {
                    adapter = new ListAdapter();
                    lvList.getRefreshableView().setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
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
         * A recycled row has all four texts reset, so no sign or amount leaks from an earlier
         * position.
         */
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = mInflater.inflate(R.layout.item_qianbao_data, null);
            }
            JSONObject info = arrItems.get(position);
            // Reason "1": coupons used or given away; anything else: coupons received.
            ((TextView) view.findViewById(R.id.tvSymbol)).setText("1".equals(info.getString("Reason")) ? "-" : "+");
            ((TextView) view.findViewById(R.id.tvOperation)).setText(info.getString("Content"));
            ((TextView) view.findViewById(R.id.tvMoney)).setText(info.getString("Count"));
            ((TextView) view.findViewById(R.id.tvDate)).setText(
                    Utils.getNormalTime(MyUtil.getLongFromString(info.getString("RecTime")), 2));
            return view;
        }
    }
}
