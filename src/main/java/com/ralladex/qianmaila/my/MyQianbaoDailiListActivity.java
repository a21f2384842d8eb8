/*
 * Shows a paged, pull-to-refresh list of records fetched from userAPI/getHistoryAgentList, each
 * row showing a user, an amount, a time and a reason label. onCreate binds the views and installs
 * the refresh and scroll listeners, and onResume triggers the first load when the list is empty.
 * RefreshData resets to page 0 and clears arrItems, GetMoreData advances pageNum, and both go
 * through getArrItems, whose reply arrives in HandlerCallBack and is appended to arrItems. That
 * one list object is shared with ListAdapter, so it is cleared and appended in place and the
 * adapter is only notified, never rebuilt.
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
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class MyQianbaoDailiListActivity extends MyBaseActivity {

    // refresh module
    ListView actualListView;

    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.lvList)
    PullToRefreshListView lvList;
    /**
     * Created by setAdapter on the first reply and null until then.
     */
    private ListAdapter adapter = null;
    /**
     * Shared with the adapter by reference, so it must be changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    private ArrayList<DailiInfo> arrItems = new ArrayList<DailiInfo>();
    /**
     * Zero-based page index sent as the page parameter; RefreshData resets it and GetMoreData
     * increments it.
     */
    private int pageNum = 0;
    /**
     * Turns false once a reply returns fewer than 10 rows, which stops further page loads until a
     * refresh.
     */
    private boolean isMore = true;

    public class ListAdapter extends BaseAdapter {
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        ArrayList<DailiInfo> arrList = new ArrayList<DailiInfo>();
        /**
         * Initialized from the enclosing activity's getSystemService, so the adapter can only be
         * built once the activity has a context.
         */
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayImageOptions options;

        public ListAdapter(ArrayList<DailiInfo> arr) {
            // Holds the passed list itself, not a copy, so rows added to arrItems appear after
            // notifyDataSetChanged.
            arrList = arr;
            options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisc(true).showImageOnLoading(R.drawable.default_noimage)
                    .showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon)
                    .build();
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
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled row already carries its ViewHolder as tag; only a fresh inflation looks
            // up the child views and makes the sign view visible.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_qianbao_shouyi, null);

                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.ivMyPic = (RoundedImageView) convertView.findViewById(R.id.ivMyPic);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvSymbol = (TextView) convertView.findViewById(R.id.tvSymbol);
                holder.tvSymbol.setVisibility(View.VISIBLE);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DailiInfo info = arrList.get(position);
            String direction ="";
            // An empty amount is rewritten to "0" on the record itself, so later binds of the same
            // row skip this step.
            if(info.PayMoney.equals("")) {
                info.PayMoney = "0";
            }
            // Reason "7" gets a minus sign and its own label. Any other reason gets a plus sign,
            // with a label only for "1" and "13"; for example, Reason "5" shows "+" and an empty
            // label.
            if(info.Reason.equals("7")) {
                direction ="提现";
                holder.tvSymbol.setText("-");
            }else{
                if(info.Reason.equals("1")) {
                    direction ="推荐用户收益  ";
                }else if(info.Reason.equals("13")){
                    direction ="推荐商户收益 ";
                }
                holder.tvSymbol.setText("+");
            }
            // The image URL comes from UtilsMe.getImgUrl, and the shared ImageLoader loads it into
            // the possibly recycled ImageView.
            imageLoader.displayImage(UtilsMe.getImgUrl(info.UserImage), holder.ivMyPic, optionsUserPhoto, null);
            // The amount string is parsed to a double and formatted by MyUtil.getStringNN, with 2
            // as its second argument.
            holder.tvMoney.setText(MyUtil.getStringNN(Utils.getDoubleFromString(info.PayMoney), 2));
            holder.tvUserName.setText(info.UserName);
            // RecTime is parsed as a long and rendered by Utils.getNormalTime, with 2 as its
            // format argument.
            holder.tvDate.setText(Utils.getNormalTime(MyUtil.getLongFromString(info.RecTime), 2));
            holder.tvContent.setText(direction);
            return convertView;
        }

        class ViewHolder {
            LinearLayout liFrame;
            TextView tvUserName;
            TextView tvMoney;
            TextView tvDate;
            TextView tvSymbol;
            TextView tvContent;
            RoundedImageView ivMyPic;
        }
    }

    /**
     * One row of the reply; every field keeps the raw string taken from the JSON.
     */
    public class DailiInfo implements Serializable {
        public String RecTime = "";
        public String PayMoney = "";
        public String UserImage = "";
        public String UserName = "";
        public String Reason = "";
        public String Id = "";
        public boolean isOk = true;

        public DailiInfo() {
            RecTime = "";
            PayMoney = "";
            UserImage = "";
            UserName = "";
            Reason = "";
            Id = "";
            isOk = true;
        }

        public DailiInfo(final JSONObject jObj) {

            // Fields are read in order. If any read throws, isOk becomes false; fields read before
            // the failure keep their values and the rest keep their empty-string initializers.
            try {
                RecTime = jObj.getString("RecTime");
                PayMoney = jObj.getString("PayMoney");
                UserImage = jObj.getString("UserImage");
                UserName = jObj.getString("UserName");
                Reason = jObj.getString("Reason");
                Id = jObj.getString("Id");
            } catch (Exception e) {
                isOk = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_list_with_header_qianbao);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("代理商收支明细");

        actualListView = lvList.getRefreshableView();
        // Lets the user keep scrolling the list while the refresh indicator is showing.
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();
    }

    void initListViewListener() {
        // Set a listener to be invoked when the list should be refreshed.
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When getThread_flag() reports true, the pull gesture is ended without starting
                // another request.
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0) {
                    // Prefetches when the last visible row is within three of the end. For
                    // example, first 5, visible 4 and total 10 gives 5 + 4 + 3 = 12 > 10, so the
                    // next page is requested, provided isMore holds and getThread_flag() is false.
                    if (firstVisibleItem + visibleItemCount + 3 > totalItemCount) {
                        // load more data
                        if (isMore == true && !getThread_flag()) {
                            GetMoreData();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when nothing is shown yet, so returning from another screen keeps the rows
        // already loaded.
        if (arrItems == null || arrItems.size() < 1) {
            if (arrItems == null) {
                arrItems = new ArrayList<DailiInfo>();
            }
            RefreshData();
        }
    }

    private void setAdapter() {
        // The first call attaches a new adapter over arrItems and later calls only notify it;
        // every call also ends the refresh indicator.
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

    private void RefreshData() {
        // Clearing and notifying before the request empties the visible list at once, so stale
        // rows are not shown while page 0 loads.
        pageNum = 0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        Utils.postRefreshComplete(lvList);
    }

    private void GetMoreData() {
        // Checked again here because the scroll listener can reach this method on any scroll
        // event.
        if (isMore) {
            pageNum++;
            getArrItems();
        }
    }

    private void getArrItems() {
        // Shows the waiting view before posting; HandlerCallBack hides it when the matching reply
        // arrives.
        showWaitingView();

        RequestParams params = new RequestParams();
        // Each page request sends the stored user id and token along with pageNum.
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("page", pageNum);

        // The tag getHistoryAgentList must match the case in HandlerCallBack, because replies with any other tag
        // are ignored there.
        postMap(MyHttpConnection.getHistoryAgentList, "userAPI/getHistoryAgentList", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getHistoryAgentList:
                hideWaitingView();

                // Rows are appended, so a page-0 reply after RefreshData fills the cleared list
                // and later pages extend it.
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(new DailiInfo((JSONObject) list.get(i)));
                }
                // A page of 10 or more rows means another page may exist; a short page, such as 7
                // rows, marks the end.
                if (list.size() >= 10) {
                    this.isMore = true;
                } else {
                    this.isMore = false;
                }

                // The no-data view appears only when the list is still empty after appending, for
                // example when page 0 returned no rows.
                if (arrItems.size() == 0) {
                    showNoDataView(true);
                } else {
                    showNoDataView(false);
                }
                setAdapter();
                break;
        }
    }

    @OnClick({R.id.tvTopRight, R.id.ivTopBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tvTopRight opens MyTixianActivity and ivTopBack closes this screen.
            case R.id.tvTopRight:
                startActivity(new Intent(this, MyTixianActivity.class));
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

    /**
     * Base-class refresh hook, which reloads the list from page 0.
     */
    @Override
    protected void Refresh() {
        RefreshData();
    }
}
