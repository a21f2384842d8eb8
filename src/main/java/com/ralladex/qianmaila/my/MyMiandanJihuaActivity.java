/*
 * Shows the signed-in user's subsidy plans as a paged pull-to-refresh list. On first resume with
 * no rows, and on each pull, RefreshData resets to page 0 and posts a request. The scroll listener
 * asks for the next page near the list's end. HandlerCallBack appends each response's rows to
 * arrItems, decides from the page size whether more pages exist, and refreshes the adapter. The
 * adapter holds the same list object as arrItems, so clearing or appending that list is what
 * changes the rows shown.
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
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.MiandanInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.co.recruit_mp.android.circleprogressview.CircleProgressView;

/**
 * 免单计划列表页面
 */

public class MyMiandanJihuaActivity extends MyBaseActivity {

    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.lvList)
    PullToRefreshListView lvList;

    /**
     * Created on the first response and then reused, so later responses only call
     * notifyDataSetChanged.
     */
    private ListAdapter adapter = null;
    /**
     * Shared with the adapter by reference. Refreshing clears this list in place rather than
     * replacing it, so the adapter keeps seeing the current rows.
     */
    private ArrayList<MiandanInfo> arrItems = new ArrayList<>();
    /**
     * Zero-based page index sent as "page". It is reset by RefreshData and advanced by
     * GetMoreData.
     */
    private int pageNum = 0;
    /**
     * Set from the last response: true only when that page held 10 or more rows. It gates further
     * paging.
     */
    private boolean isMore = true;

    /**
     * Inner ListView wrapped by the pull-to-refresh widget. The adapter is set on this view, not
     * on the wrapper.
     */
    ListView actualListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miandan_jihua);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("补贴计划");

        actualListView = lvList.getRefreshableView();
        lvList.setScrollingWhileRefreshingEnabled(true);

        initListViewListener();
    }

    @OnClick({R.id.ivTopBack})
    public void onViewClicked() {
        finish();
    }

    void initListViewListener() {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While getThread_flag() reports true, a pull only ends the refresh animation and
                // sends no second request.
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
                // Loads the next page when the last visible row is within three of the end. For
                // example, with 10 rows, first visible 5 and 3 visible, 5+3+3=11 > 10 triggers it.
                // The totalItemCount check keeps an empty list from paging.
                if (totalItemCount > 0
                        && firstVisibleItem + visibleItemCount + 3 > totalItemCount
                        && isMore
                        && !getThread_flag()) {
                    GetMoreData();
                }
            }
        });
    }

    // 当Activity从后台重新回到前台被调用
    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list triggers a load, so returning from another screen keeps the rows and
        // scroll already shown.
        if (arrItems == null || arrItems.size() < 1) {
            if (arrItems == null) {
                arrItems = new ArrayList<>();
            }
            RefreshData();
        }
    }

    private void setAdapter() {
        // The first call attaches an adapter over arrItems. Later calls reuse it, because both
        // share the same list.
        if (adapter == null) {
            adapter = new ListAdapter(arrItems);
            actualListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();     // 更新原始适配器
        }

        // Ends any pull-to-refresh animation once the new rows are shown.
        Utils.postRefreshComplete(lvList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 刷新数据
     */
    private void RefreshData() {
        // Page 0 and an emptied list make the next response replace the old rows rather than
        // append to them. The adapter is told about the emptied list before the request goes out.
        pageNum = 0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        // The refresh indicator is ended right after posting the request, without waiting for the
        // response.
        Utils.postRefreshComplete(lvList);
    }

    /**
     * 获取更多数据
     */
    private void GetMoreData() {
        if (isMore) {
            // The page index advances before the request, so the request asks for the next page.
            pageNum = pageNum + 1;
            getArrItems();
        }
    }

    /**
     * 获取免单列表
     */
    private void getArrItems() {
        // Sends the user id, token and current page. The response arrives in HandlerCallBack under
        // the getMiandanList request code.
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("page", pageNum);
        // Request code getMiandanList must match the case in HandlerCallBack that handles this response.
        postMap(MyHttpConnection.getMiandanList, "userAPI/getMiandanList", params);

    }

    @Override
    protected void Refresh() {
        RefreshData();
    }

    /**
     * 回调函数处理
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getMiandanList:
                // Rows are appended, never replaced. A fresh list depends on RefreshData having
                // cleared arrItems first.
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++){
                    arrItems.add(new MiandanInfo((JSONObject) list.get(i)));
                }
                // A page of 10 or more rows is taken to mean more may follow. A shorter page, such
                // as 7 rows, sets isMore to false and stops scroll paging.
                if (list.size() >= 10){
                    isMore = true;
                } else {
                    isMore = false;
                }
                // The empty-data view is shown only when no rows have arrived on any page so far.
                if (arrItems.size() == 0) {
                    showNoDataView(true);
                } else {
                    showNoDataView(false);
                }
                setAdapter();

                // Hides the waiting view that getArrItems showed.
                hideWaitingView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Renders each MiandanInfo as one row, with supplier, time, order number, star level, two
     * amounts and a progress circle that is colored by completion.
     */
    public class ListAdapter extends BaseAdapter {

        protected ImageLoader imageLoader = ImageLoader.getInstance();
        /**
         * Replaced by the constructor argument, so the adapter reads the activity's list itself.
         */
        ArrayList<MiandanInfo> arrList = new ArrayList<>();

        //得到一个LayoutInfalter对象用来导入布局
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //显示图片的配置
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.default_noimage)
                .showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).build();

        /**
         * Keeps the caller's list as given, so changes the caller makes to it show after
         * notifyDataSetChanged.
         */
        public ListAdapter(ArrayList<MiandanInfo> arr) {
            this.arrList = arr;
        }

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position, so rows cannot be fetched through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A recycled row reuses the holder stored in its tag. Only new rows are inflated and
            // bound, so every field below must be set on each call to overwrite stale values.
            if (convertView == null) {
                //导入布局并赋值给convertview
                convertView = mInflater.inflate(R.layout.item_miandan_jihua, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MiandanInfo info = arrList.get(position);
            if (info != null) {
                String suppName = info.SuppName;
                // An empty supplier name is shown as the fallback label "B2C商城".
                if (suppName.equals("")){
                    suppName = "B2C商城";
                }
                holder.SuppName.setText(suppName);
                holder.RecTime.setText(Utils.getNormalTime(MyUtil.getLongFromString(info.RecTime), 2));
                holder.OrderNum.setText(info.OrderNum);
                // An empty level hides the star icon and text but keeps their space in the row,
                // because INVISIBLE is used rather than GONE.
                if (info.Level.equals("")){
                    holder.ivTypeImg.setVisibility(View.INVISIBLE);
                    holder.Level.setVisibility(View.INVISIBLE);
                } else {
                    holder.ivTypeImg.setVisibility(View.VISIBLE);
                    holder.Level.setVisibility(View.VISIBLE);
                }
                holder.Level.setText(info.Level + "星");
                holder.tvProgress.setText(info.calculRate + "%");
                // calculRate is a percentage string turned into a 0–1 fraction. "100" gives
                // exactly 1 and the completed style. "95.5" gives 0.955, which is above 0.9, so
                // the row is shown in red. "90" gives 0.9, which is not above 0.9, so the row uses
                // the primary color.
                float progress = MyUtil.getFloatFromString(info.calculRate) / 100f;
                if (progress == 1){
                    holder.tvProgress.setTextColor(getResources().getColor(R.color.blue));
                    holder.money1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    holder.tvStateStr.setText("补贴已完成");
                    holder.circleprogressview.setForegroundColor(getResources().getColor(R.color.blue));
                } else if (progress > 0.9f){
                    holder.tvProgress.setTextColor(getResources().getColor(R.color.colorRed));
                    holder.money1.setTextColor(getResources().getColor(R.color.colorMainText));
                    holder.tvStateStr.setText("补贴进度");
                    holder.circleprogressview.setForegroundColor(getResources().getColor(R.color.colorRed));
                } else {
                    holder.tvProgress.setTextColor(getResources().getColor(R.color.colorPrimary));
                    holder.money1.setTextColor(getResources().getColor(R.color.colorMainText));
                    holder.tvStateStr.setText("补贴进度");
                    holder.circleprogressview.setForegroundColor(getResources().getColor(R.color.colorPrimary));
                }

                holder.money1.setText(MyUtil.getStringN(info.money1, 2));
                holder.money2.setText(MyUtil.getStringN(info.money2, 2));

                // The circle animates to the fraction over 1000 ms on each bind, including when a
                // recycled row is bound again.
                holder.circleprogressview.setProgressAnimation(progress, 1000);
            }
            // Sets a new click listener on each bind, and that listener does nothing.
            holder.liFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return convertView;
        }

        /**
         * Holds one row's widgets so that recycled rows skip new view lookups.
         */
        class ViewHolder {
            @BindView(R.id.SuppName)
            TextView SuppName;
            @BindView(R.id.RecTime)
            TextView RecTime;
            @BindView(R.id.OrderNum)
            TextView OrderNum;
            @BindView(R.id.circleprogressview)
            CircleProgressView circleprogressview;
            @BindView(R.id.rlProgress)
            RelativeLayout rlProgress;
            @BindView(R.id.tvProgress)
            TextView tvProgress;
            @BindView(R.id.tvStateStr)
            TextView tvStateStr;
            @BindView(R.id.ivTypeImg)
            ImageView ivTypeImg;
            @BindView(R.id.Level)
            TextView Level;
            @BindView(R.id.money1)
            TextView money1;
            @BindView(R.id.money2)
            TextView money2;
            @BindView(R.id.liFrame)
            LinearLayout liFrame;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

}
