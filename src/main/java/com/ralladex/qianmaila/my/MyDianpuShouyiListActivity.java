/*
 * Shows the recommended-shop income list with the same pull-to-refresh and scroll paging as the
 * agent income list, but getArrItems builds rows locally instead of sending a request. Each load
 * appends five ShopKindInfo objects made with no arguments, turns isMore off and refreshes the
 * adapter, so scrolling never asks for a second page. HandlerCallBack can still parse a 'list'
 * array for response type 105, appending rows and using the page size to decide isMore.
 * getArrItems here sends nothing that would reach it.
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
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.data.ShopKindInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyDianpuShouyiListActivity extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.lvList)
    PullToRefreshListView lvList;
    /**
     * Inner ListView of lvList that holds the adapter.
     */
    ListView actualListView;
    private ListAdapter adapter = null;
    /**
     * Rows shared by reference with the adapter; cleared by RefreshData and appended to by loads.
     */
    private ArrayList<ShopKindInfo> arrItems = new ArrayList<ShopKindInfo>();

    private int pageNum = 0;
    /**
     * Turned off by every getArrItems call; only HandlerCallBack with 10 or more rows turns it
     * back on.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout set before ButterKnife.bind, which looks up the header and list in it.
        setContentView(R.layout.layout_list_with_header);

        // 依赖注册
        ButterKnife.bind(this);
        // 初始化控件
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The title is fixed; no Type extra is read on this page.
        tvTopTitle.setText("推荐店铺收益");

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
                // When getThread_flag() returns true, a pull only closes the indicator; otherwise
                // the list is rebuilt from page 0.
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
                // Same three-row margin as the agent list. For example, 5 rows, first 0, 5 visible
                // gives 8 > 5, but isMore is already false after the load, so GetMoreData is not
                // called.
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
        // A resume with no rows triggers a load, which here fills the list before onResume
        // returns.
        if (arrItems == null || arrItems.size() < 1) {
            if (arrItems == null) {
                arrItems = new ArrayList<ShopKindInfo>();
            }
            RefreshData();
        }
    }

    /**
     * Creates the adapter over arrItems the first time, otherwise notifies it; either way the
     * refresh indicator is closed.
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
        // Because getArrItems fills synchronously, a refresh leaves exactly five rows, not a
        // growing list.
        pageNum = 0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        Utils.postRefreshComplete(lvList);
    }

    /**
     * 获取下一页的数据加入listview队列
     */
    private void GetMoreData() {
        // isMore is false after any getArrItems call, so this only goes on if HandlerCallBack has
        // since set it true.
        if (isMore) {
            pageNum += 1;
            getArrItems();
        }
    }

    /**
     * 获取数据
     */
    private void getArrItems() {
        // Runs synchronously: five rows appended, isMore set false, and the adapter created or
        // notified, all before the caller returns.
        for (int i = 0; i < 5; i++) {
            arrItems.add(new ShopKindInfo());
        }
        isMore = false;
        setAdapter();
    }

    /**
     * 解析返回data
     *
     * @param jsContentObj
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case 105:
                // Rows are appended to what is held. With 10 or more in the array isMore stays
                // true, for example 12 gives true and 3 gives false.
                JSONArray items = jsContentObj.getJSONArray("list");
                for (int i = 0; i < items.size(); i++) {
                    arrItems.add(new ShopKindInfo((JSONObject) items.get(i)));
                }
                if (items.size() >= 10) {
                    isMore = true;
                } else {
                    isMore = false;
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

    /**
     * 刷新接口只需要实现此方法即可
     */
    @Override
    protected void Refresh() {
        // Rebuilds from page 0, the same as a pull.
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
        ArrayList<ShopKindInfo> arrList = new ArrayList<ShopKindInfo>();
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
        public ListAdapter(ArrayList<ShopKindInfo> arr) {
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
            return i;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows reuse item_daili_shouyi, the agent page's row layout; only liFrame is bound
                // from it and no row fields are filled in.
                convertView = mInflater.inflate(R.layout.item_daili_shouyi, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ShopKindInfo item = arrList.get(position);
            // Each bind sets a new listener on liFrame, replacing whatever a recycled row carried.
            holder.liFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


            return convertView;
        }

        /**
         * Filled by ButterKnife.bind(this, view) through the generated binding.
         */
        class ViewHolder {

            @BindView(R.id.liFrame)
            LinearLayout liFrame;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}
