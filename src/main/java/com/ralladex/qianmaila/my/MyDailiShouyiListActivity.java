/*
 * Shows a paged, pull-to-refresh list of income records fetched from the server, for one of two
 * kinds chosen by the Type extra. onResume starts the first load when no rows are held, and
 * RefreshData restarts from page 0. Scrolling near the end calls GetMoreData for the next page.
 * Each request goes out through postMap, and its reply arrives in HandlerCallBack, which appends
 * parsed ShouyiInfo rows to arrItems and uses the page size to decide whether more pages exist.
 * The adapter reads the very list held in arrItems, so clearing or adding to it shows up once
 * notifyDataSetChanged runs.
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
import com.ralladex.qianmaila.data.ShouyiInfo;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyDailiShouyiListActivity extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.lvList)
    PullToRefreshListView lvList;
    /**
     * Inner ListView of lvList; the adapter is set on it, not on the pull-to-refresh wrapper.
     */
    ListView actualListView;
    /**
     * Created by setAdapter after the first response; until then RefreshData has nothing to
     * notify.
     */
    private ListAdapter adapter = null;
    /**
     * All rows loaded so far across pages, shared by reference with the adapter.
     */
    private ArrayList<ShouyiInfo> arrItems = new ArrayList<ShouyiInfo>();

    /**
     * Zero-based value sent as 'page': reset to 0 by a refresh, plus one for each further page.
     */
    private int pageNum = 0;
    /**
     * Set from each response: true when the last page held at least 10 rows. It gates scroll
     * loading.
     */
    private boolean isMore = true;
    /**
     * Read from the 'Type' intent extra, with 1 as the default; it picks the title and is sent
     * unchanged as the 'Type' request field.
     */
    int Type = 1;//1代理商，2推荐店铺

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind looks up the header and list in it, and
        // Type must be read before initView uses it for the title.
        setContentView(R.layout.layout_list_with_header);
        // [1]得到上个页面传输过来的数据值
        Type = getIntent().getIntExtra("Type", 1);

        // 依赖注册
        ButterKnife.bind(this);
        // 初始化控件
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Any Type other than 1 gets the second title, while the server still receives the raw
        // value.
        if (Type == 1) {
            tvTopTitle.setText("代理收益");
        } else {
            tvTopTitle.setText("推荐店铺收益");
        }

        actualListView = lvList.getRefreshableView();


        lvList.setScrollingWhileRefreshingEnabled(true);

        // [2]下拉刷新上拉加载更多的监听器
        initListViewListener();
    }

    @OnClick(R.id.ivTopBack)
    public void onViewClicked() {
        finish();
    }


	/*
     * 下拉刷新上拉加载更多的监听器
	 */

    void initListViewListener() {
        // 下拉的刷新监听器
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When getThread_flag() returns true, a pull only closes the refresh indicator.
                // Otherwise the list is reloaded from page 0.
                if (getThread_flag())
                    Utils.postRefreshComplete(lvList);
                else
                    RefreshData();
            }
        });

        // 滚动时加载更多数据
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 分别有三种状态 无 触摸 抛动
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // firstVisibleItem第一个可见Item的索引值，visibleItemCount可见Item的个数，totalItemCount为Item的总数
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Asks for the next page once the last visible row is within three of the end.
                // Example: 20 rows, first visible 10, 8 visible gives 10+8+3=21 > 20, so
                // GetMoreData runs if getThread_flag() is false. With first visible 9, 20 is not >
                // 20 and nothing happens. totalItemCount > 0 keeps an empty list from paging.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 3) > totalItemCount && isMore) {
                    if (getThread_flag() == false) {
                        GetMoreData();
                    }
                }
            }

        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a load on every resume that finds no rows, including the first one after onCreate.
        // A resume with rows keeps them and their page position.
        if (arrItems == null || arrItems.size() < 1) {
            if (arrItems == null) {
                arrItems = new ArrayList<ShouyiInfo>();
            }
            RefreshData();
        }
    }

    /**
     * Called after each response. The first time, it makes the adapter over arrItems; later, it
     * only reports that the shared list changed. Either way, the refresh indicator is closed.
     */
    private void setAdapter() {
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

	/*
     * 获取数据函数集+adapter部分
	 */

    /**
     * 刷新本页面的数据
     */
    private void RefreshData() {
        // Paging and rows are reset before the request, so the page-0 reply is appended to an
        // empty list.
        pageNum = 0;
        arrItems.clear();
        // Notifying at once empties the shown list while the request is pending, so getView never
        // reads positions that were just cleared.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        // The indicator is closed right after sending, not when the reply arrives; setAdapter
        // closes it again then.
        Utils.postRefreshComplete(lvList);
    }

    /**
     * 获取下一页的数据加入listview队列
     */
    private void GetMoreData() {
        // pageNum only moves on when a request is actually sent.
        if (isMore) {
            pageNum += 1;
            getArrItems();
        }
    }

    /**
     * 获取数据
     */
    private void getArrItems() {
        // Id getMoneyHistoryList sends the response to case getMoneyHistoryList in HandlerCallBack.
        showWaitingView();
        // Each request carries the user id and token from UtilsMe plus the current page and Type.
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("page", pageNum);
        params.put("Type", Type);
        postMap(MyHttpConnection.getMoneyHistoryList, "userAPI/getMoneyHistoryList", params);
    }

    /**
     * 解析返回data
     *
     * @param jsContentObj
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getMoneyHistoryList:
                // Rows are only appended, never replaced, so a page-0 reply relies on RefreshData
                // having cleared the list first.
                JSONArray items = jsContentObj.getJSONArray("list");
                for (int i = 0; i < items.size(); i++) {
                    arrItems.add(new ShouyiInfo((JSONObject) items.get(i)));
                }
                // A full page is taken as 10 rows. For example, 10 rows gives isMore true and 7
                // rows gives false, after which scrolling stops asking.
                if (items.size() >= 10) {
                    isMore = true;
                } else {
                    isMore = false;
                }
                setAdapter();
                // Pairs with showWaitingView in getArrItems; it is hidden only after this response
                // type is handled.
                hideWaitingView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新接口只需要实现此方法即可
     */
    @Override
    protected void Refresh() {
        // Reloads from page 0, just as a pull does.
        RefreshData();
    }

	/*
     * ============================================================================
	 * 内部类
	 * ============================================================================
	 */

    /**
     * 内部类：非静态适配器 注意
     */
    public class ListAdapter extends BaseAdapter {

        protected ImageLoader imageLoader = ImageLoader.getInstance();
        ArrayList<ShouyiInfo> arrList = new ArrayList<ShouyiInfo>();
        /**
         * getSystemService is reachable here because the adapter is an inner class of the
         * activity.
         */
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .showImageOnLoading(R.drawable.default_noimage)//设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_icon)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_icon)// 设置图片加载/解码过程中错误时候显示的图片
                .build();

        /**
         * Keeps the caller's list object itself, so changes made through arrItems appear after
         * notifyDataSetChanged.
         */
        public ListAdapter(ArrayList<ShouyiInfo> arr) {
            arrList = arr;
        }

        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are not exposed through getItem; getView reads arrList directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Row id is simply the position.
            return i;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and bound once, and recycled rows get their holder back from
            // the view tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_daili_shouyi, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ShouyiInfo item = arrList.get(position);
            if (item != null) {
                // The image path goes through UtilsMe.getImgUrl before it is loaded into the round
                // image view.
                imageLoader.displayImage(UtilsMe.getImgUrl(item.FriendImage), holder.FriendImage, optionsUserPhoto, null);
                // RecTime is parsed to a long and formatted by Utils.getNormalTime with mode 2.
                // OldMoney is parsed to a double and passed to getStringNN with 2.
                holder.RecTime.setText(Utils.getNormalTime(MyUtil.getLongFromString(item.RecTime), 2));
                holder.OldMoney.setText(MyUtil.getStringNN(Utils.getDoubleFromString(item.OldMoney), 2));
                holder.FriendName.setText(item.FriendName);
                holder.FriendMobile.setText(MyUtil.formatPhoneNumber(item.FriendMobile));
                // PayMoney is shown as its raw string, unlike OldMoney.
                holder.PayMoney.setText(item.PayMoney);
                // A Reason of "1" shows the agent rebate label; every other value shows the trade
                // commission label.
                if (item.Reason.equals("1")) {
                    holder.Reason.setText("代理商返润");
                } else {
                    holder.Reason.setText("交易返佣");
                }

            }

            return convertView;
        }

        /**
         * Filled when ButterKnife.bind(this, view) runs; each id must exist in item_daili_shouyi
         * with the declared type.
         */
        class ViewHolder {
            @BindView(R.id.FriendImage)
            RoundedImageView FriendImage;
            @BindView(R.id.RecTime)
            TextView RecTime;
            @BindView(R.id.OldMoney)
            TextView OldMoney;
            @BindView(R.id.FriendName)
            TextView FriendName;
            @BindView(R.id.FriendMobile)
            TextView FriendMobile;
            @BindView(R.id.Reason)
            TextView Reason;
            @BindView(R.id.PayMoney)
            TextView PayMoney;
            @BindView(R.id.liFrame)
            LinearLayout liFrame;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}
