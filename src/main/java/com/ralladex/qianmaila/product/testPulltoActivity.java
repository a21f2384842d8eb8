/*
 * Loads a paged list of product comments into a pull-to-refresh list as a test screen. onResume
 * starts a load whenever arrItems is empty. A pull, or scrolling near the end, calls RefreshData
 * or GetMoreData, and both post a page request through getArrItems. HandlerCallBack appends each
 * entry of the reply's "evalList" to arrItems, sets isMore from the page size and refreshes an
 * adapter that inflates one comment row per item.
 */
package com.ralladex.qianmaila.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.CommentInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 下拉刷新测试页（商品评价列表）
 *
 */
public class testPulltoActivity extends MyBaseActivity {
    PullToRefreshListView lvList;
     ListView actualListView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        // No request is sent here; the first load happens in onResume, which runs after onCreate.
        initView();
    }

    /**
     * 初始化view
     */
    void initView() {
        lvList = (PullToRefreshListView) findViewById(R.id.lvList);
        actualListView = lvList.getRefreshableView();
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化列表监听器
     */
    void initListViewListener() {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While getThread_flag() is true, a pull only closes the indicator.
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
                    // Uses a three-row margin: with 20 rows, first visible 12 and 6 visible,
                    // 12+6+3=21 > 20, so the next page loads.
                    if (firstVisibleItem + visibleItemCount + 3 > totalItemCount) {
                        if (isMore && !getThread_flag()) {
                            GetMoreData();
                        }
                    }
                }
            }
        });
    }

    /**
     * 列表为空时刷新数据
     */
    @Override
    public void onResume(){
        super.onResume();
        // Reloads only when nothing has been loaded, so returning to the screen keeps the pages
        // already fetched.
        if(arrItems == null || arrItems.size() < 1){
            arrItems = new ArrayList<CommentInfo>();
            RefreshData();
        }
    }

    private void RefreshData() {
        // Resets to page 0 and clears the list before requesting, so the reply replaces the old
        // list rather than extending it.
        pageNum = 0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //发送请求
        getArrItems();
        // Closes the indicator as soon as the request is sent; setAdapter closes it again on
        // reply.
        Utils.postRefreshComplete(lvList);
    }

    private void GetMoreData() {
        // The page number advances only while isMore is set.
        if(isMore) {
            pageNum++;
            //发送请求获得更多数据
            getArrItems();
        }
    }

    /**
     * 设置ListAdapter(加载评价数据后)
     */
    private void setAdapter() {
        // The adapter is created once, on the first reply; later replies only notify it.
        if (adapter == null) {
            adapter = new ListAdapter();
            actualListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        Utils.postRefreshComplete(lvList);

    }

    ListAdapter adapter = null;
    ArrayList<CommentInfo> arrItems = new ArrayList<CommentInfo>();
    int pageNum = 0;
    boolean isMore = true;

    /**
     * 发送获取评价数据请求
     */
    private void getArrItems() {

        RequestParams params = new RequestParams();
        // Besides the fixed SuppId and the page, the request carries the user id and token read
        // through UtilsMe.
        params.put("SuppId",90 );
        params.put("page", pageNum);
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token",UtilsMe.getAuth(mContext));

        postMap(MyHttpConnection.getProdEvaluateList, "userAPI/getProdEvaluateList", params);
    }

    /**
     * 网络加载回调方法--数据处理
     * 
     * @param jsContentObj
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getProdEvaluateList:// 获取商品评价列表
                JSONArray list = jsContentObj.getJSONArray("evalList");

                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(new CommentInfo((JSONObject) list.get(i)));
                }

                // Ten or more entries means another page may exist; fewer entries end scroll
                // loading.
                if(list.size()>=10)
                {
                    isMore=true;
                }
                else
                {
                    isMore=false;
                }
                setAdapter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
                break;
        }
    }

    /*ListView Adapter*/
    private class ListAdapter extends BaseAdapter{
        private int rowCnt = 0;
        private LayoutInflater mInflater;
        public ListAdapter(){
            mInflater = LayoutInflater.from(mContext);
        }
        @Override
        public int getCount() {
            // One row per comment, so 4 comments show 4 rows.
            rowCnt =(int) Math.ceil(arrItems.size());
            return rowCnt;
        }

        @Override
        public Object getItem(int currentPosition) {
            return null;
        }

        @Override
        public long getItemId(int currentPosition) {
            return currentPosition;
        }

        @Override
        public View getView(int currentPosition, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows store an empty ViewHolder in their tag; recycled rows read it back.
            if (convertView == null) {
                // 获得容器
                convertView = mInflater.inflate(R.layout.item_b_shop_comment, null);
                // 创建一个ViewHolder
                holder = new ViewHolder();

                // 将holder存储到convertView中
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            //获得评论
            CommentInfo info = arrItems.get(currentPosition);

            return convertView;
        }
        class ViewHolder{

        }
    }
}
