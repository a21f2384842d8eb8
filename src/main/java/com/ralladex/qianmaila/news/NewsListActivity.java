/*
 * Pages through a server news list in a pull-to-refresh ListView and opens a tapped item's HTML in
 * NewsContentActivity. Pages are requested by number through postMap and answered in
 * HandlerCallBack, which appends each page's items to arrItems; that one list is shared with the
 * adapter, so it is cleared and refilled in place rather than replaced. A pull, or an empty list
 * on resume, restarts at page 0, while scrolling near the end asks for the next page until a short
 * page sets isMore false.
 */
package com.ralladex.qianmaila.news;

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
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class NewsListActivity extends MyBaseActivity {
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.lvList)
    PullToRefreshListView lvList;
    ListView actualListView;
    private ListAdapter adapter = null;
    /**
     * Same object the adapter reads, so replacing it after setAdapter would leave the adapter
     * showing a stale list.
     */
    private ArrayList<dataInfo> arrItems = new ArrayList<dataInfo>();//数据列表
    /**
     * Zero-based page index sent as "page"; reset to 0 by RefreshData and advanced by one in
     * GetMoreData.
     */
    private int pageNum=0;  //页码
    /**
     * Cleared when a response brings fewer than 10 items, which stops further GetMoreData calls
     * until a later response of 10 or more sets it again.
     */
    private boolean isMore=true;  //是否还有更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_with_header_qianbao);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("头条列表");
        tvTopRight.setVisibility(View.GONE);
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
                // While getThread_flag() reports true, the pull is just ended and no new request
                // is made.
                if (getThread_flag()) {
                    Utils.postRefreshComplete(lvList);
                } else {
                    RefreshData();
                }
            }
        });

        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0) {
                    // Loads ahead once the last visible row is within three of the end: first 5,
                    // visible 8, total 15 gives 16 > 15, so the next page is asked for.
                    boolean loadMore = firstVisibleItem + visibleItemCount + 3 > totalItemCount;
                    if (loadMore) {
                        // Both checks matter because onScroll fires on every scroll step: isMore
                        // ends paging after a short page, and getThread_flag() holds off another
                        // request while it is true.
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
        // onResume 中判断 数据集合为空或者元素个数小于1 向服务器请求数据，反之直接刷新页面
        if (null == arrItems || arrItems.size() < 1) {
            if (null == arrItems) {
                arrItems = new ArrayList<dataInfo>();
            }
            // The first load happens here rather than in onCreate, and returning from a news item
            // keeps the loaded pages because the list is no longer empty.
            RefreshData();
        }
    }

    private void setAdapter() {

        // The adapter is built once around arrItems itself; later calls only notify it of in-place
        // changes.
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
        pageNum=0;
        // Cleared before the request because HandlerCallBack appends; notifying right away empties
        // the visible rows as well.
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        Utils.postRefreshComplete(lvList);

    }

    private void GetMoreData() {

        if (isMore) {
            pageNum++;
            getArrItems();
        }

    }

    private void getArrItems() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("page", pageNum);
        // getNewsList is the request code matched in HandlerCallBack.
        postMap(MyHttpConnection.getNewsList, "userAPI/getNewsList", params);
    }

    @Override
    protected void HandlerCallBack(int requestCode, JSONObject jsContentObj) {
        switch (requestCode) {
            case MyHttpConnection.getNewsList:
                hideWaitingView();
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    JSONObject job = (JSONObject) list.get(i);
                    arrItems.add(new dataInfo(job));
                }
                // A page of 10 or more keeps paging on; a page of 7 items, for example, sets
                // isMore false and ends it.
                if (list.size() >= 10) {
                    isMore = true;
                } else {
                    isMore = false;
                }
                // Checked on the whole list, so an empty later page does not bring up the no-data
                // view when earlier pages loaded.
                if (arrItems.size() == 0) {
                    showNoDataView(true);
                } else {
                    showNoDataView(false);
                }
                setAdapter();
                break;
            default:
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
     * One news row read from a list element; if reading any field throws, isOk turns false and the
     * fields not yet read keep their empty defaults.
     */
    public class dataInfo {
        public String NewsContent = "";
        public String NewsTitle = "";
        public String RecTime = "";
        public boolean isOk = true;

        public dataInfo(JSONObject jObj) {
            try {
                NewsContent = jObj.getString("NewsContent");
                NewsTitle = jObj.getString("NewsTitle");
                RecTime = jObj.getString("RecTime");

            } catch (Exception e) {
                isOk = false;
            }
        }
    }

    public class ListAdapter extends BaseAdapter {
        ArrayList<dataInfo> arrList = new ArrayList<dataInfo>();
        private LayoutInflater mInflater;

        public ListAdapter(ArrayList<dataInfo> arr) {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a view is inflated only when none is offered, and its child views
            // are cached in a ViewHolder tag so reuse skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_news_data, null);
                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            dataInfo info = arrList.get(position);
            holder.tvTitle.setText(info.NewsTitle);
            holder.tvDate.setText(Utils.getNormalTime(MyUtil.getLongFromString(info.RecTime), 2));

            // 设置 Tag 值，传递到监听事件中
            if (null != info) {
                // The row's data rides on the frame's tag and the listener is set again on every
                // bind, so a recycled row opens the item it now shows, not the one it was first
                // built for.
                holder.liFrame.setTag(info);
                holder.liFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dataInfo item = (dataInfo) view.getTag();
                 Intent it=new Intent(mContext,NewsContentActivity.class);
                        // The key "NewsContent" must match the one NewsContentActivity reads from
                        // its intent.
                        it.putExtra("NewsContent",item.NewsContent);
                        startActivity(it);
                    }

                });
            }

            return convertView;
        }

        class ViewHolder {
            LinearLayout liFrame;
            TextView tvTitle;
            TextView tvDate;

        }
    }

    @Override
    public void onClick(View v) {

    }
}
