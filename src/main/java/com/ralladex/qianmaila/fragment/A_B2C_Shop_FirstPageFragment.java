/*
 * Shows a pull-to-refresh, paged list of banner images for a shop front and opens a product detail
 * screen when a banner is tapped. onCreate picks the request type from the hosting activity,
 * onCreateView builds the list and starts the first load, and every load goes through getArrItems,
 * whose reply comes back to HandlerCallBack. Replies are appended to arrItems, which ListAdapter
 * reads directly, so arrItems, pageNum and isMore form the shared paging state. A refresh resets
 * to page 0 and clears the list, and scrolling near the end asks for the next page while isMore
 * holds.
 */
package com.ralladex.qianmaila.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseFragment;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.ShouyeProBannerInfo;
import com.ralladex.qianmaila.product.A_B2C_ProductDetailActivity;
import com.ralladex.qianmaila.shop.A_B2C_ShopActivity;
import com.ralladex.qianmaila.shop.A_ShopDetailActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class A_B2C_Shop_FirstPageFragment extends MyBaseFragment {

    /**
     * Request type codes sent to the server as the Type parameter; one of them is picked once in
     * onCreate.
     */
    public static int TYPE_B2C = 0;
    public static int TYPE_ONLINE = 1;
    public static int TYPE_A_SHOP = 2;
    /**
     * Stays -1 until onCreate sets it; the fragment lifecycle runs onCreate before onCreateView,
     * so it is set before the first getArrItems call.
     */
    int call_type = -1;

    PullToRefreshListView lvList;
    ListView actualListView;
    ListAdapter adapter = null;

    ArrayList<ShouyeProBannerInfo> arrItems = new ArrayList<>();

    /**
     * Zero-based page index sent as page; RefreshData resets it and GetMoreData increments it.
     */
    int pageNum = 0;
    /**
     * True while the last reply held at least 10 rows, so another page may exist.
     */
    boolean isMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is identified by its local class name. Only an A_B2C_ShopActivity host is cast
        // to read its call_type; any other host is treated as a shop detail screen, which
        // getArrItems later casts to A_ShopDetailActivity.
        if (getActivity().getLocalClassName().indexOf("A_B2C_ShopActivity") != -1) {
            if (((A_B2C_ShopActivity) getActivity()).call_type == A_B2C_ShopActivity.TYPE_ONLINE) {
                call_type = TYPE_ONLINE;
            } else if (((A_B2C_ShopActivity) getActivity()).call_type == A_B2C_ShopActivity.TYPE_B2C) {
                call_type = TYPE_B2C;
            }
        } else {
            call_type = TYPE_A_SHOP;
        }

    }
    public static A_B2C_Shop_FirstPageFragment newInstance(int position) {
        A_B2C_Shop_FirstPageFragment f = new A_B2C_Shop_FirstPageFragment();
        Bundle b = new Bundle();
        b.putInt("type", position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated list is wrapped in a full-size FrameLayout that becomes the fragment's root
        // view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout fl = new FrameLayout(getActivity());
        fl.setLayoutParams(params);

        View view = inflater.inflate(R.layout.layout_list, container, false);
        lvList = (PullToRefreshListView) view.findViewById(R.id.lvList);
        actualListView = lvList.getRefreshableView();
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();

        RefreshData();

        fl.addView(view);
        return fl;
    }

    void initListViewListener() {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull starts a fresh load only when getThread_flag() is false; otherwise the
                // refresh indicator is simply closed so it does not keep spinning.
                if (getThread_flag() == false) {
                    RefreshData();
                } else {
                    Utils.postRefreshComplete(lvList);
                }
            }
        });

        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Loads the next page when the last visible row is within three rows of the end.
                // For example, 20 rows with 8 visible from row 10 gives 10+8+3 = 21 > 20.
                // totalItemCount > 0 keeps an empty list from triggering it, and the request is
                // skipped when isMore is false or getThread_flag() is true.
                if (totalItemCount > 0
                        && (firstVisibleItem + visibleItemCount + 3 > totalItemCount)
                        && isMore && getThread_flag() == false) {
                    GetMoreData();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Restarts paging: page 0, an emptied list shown at once, then a new request whose rows
     * HandlerCallBack appends.
     */
    private void RefreshData() {
        pageNum = 0;
        arrItems.clear();
        // Notifying right after clear keeps the adapter from showing rows that were just removed.
        if (adapter != null) adapter.notifyDataSetChanged();
        getArrItems();
        Utils.postRefreshComplete(lvList);
    }

    private void GetMoreData() {
        // The page number only advances when more data is expected, so a short last page is not
        // followed by another request.
        if (isMore) {
            pageNum++;
            getArrItems();
        }
    }


    /**
     * Creates and attaches the adapter on the first reply and only notifies it on later ones, so
     * the list keeps one adapter reading arrItems.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new ListAdapter();
            actualListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        Utils.postRefreshComplete(lvList);
    }

    private class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private int rowCnt = 0;

        public ListAdapter() {
            mInflater = LayoutInflater.from(getActivity());
        }

        public int getCount() {
            rowCnt = (int) Math.ceil(arrItems.size());
            return rowCnt;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_online_shop, null);
                holder = new ViewHolder();
                holder.ivProdBannerImage = (ImageView) convertView.findViewById(R.id.ivProdBannerImage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are read straight from arrItems by position, so every change to the list must
            // be followed by notifyDataSetChanged.
            final ShouyeProBannerInfo info = arrItems.get(position);
            if (info != null) {
                //设置图片
                imageLoader.displayImage(UtilsMe.getCropUrl(info.AdvertImg, 0, 0),
                        holder.ivProdBannerImage, optionsIcon);
                // The position is stored on the image and read back on click, so a recycled row
                // opens the item it currently shows rather than the one it was first built for.
                holder.ivProdBannerImage.setTag(position);
                holder.ivProdBannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (int) view.getTag();
                        ShouyeProBannerInfo sInfo = arrItems.get(pos);
                        // Banners whose ProdId is "0" or empty have no product and do nothing when
                        // tapped.
                        if (!sInfo.ProdId.equals("0") && !sInfo.ProdId.equals("")) {
                            Intent it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
                            it.putExtra("prodId", sInfo.ProdId);
                            startActivity(it);
                        }
                    }
                });


            }
            return convertView;
        }

        class ViewHolder {
            ImageView ivProdBannerImage;

        }
    }

    private void getArrItems() {

        RequestParams params = new RequestParams();
        // SuppId is only sent for the shop detail host, read from A_ShopDetailActivity.
        if (call_type == TYPE_A_SHOP)
            params.put("SuppId", ((A_ShopDetailActivity) getActivity()).suppId);
        params.put("Type", call_type);
        params.put("page", pageNum);
        // getShopFrontList is the request code routed back to HandlerCallBack.
        postMap(MyHttpConnection.getShopFrontList, "userAPI/getShopFrontList", params);

    }

    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getShopFrontList:
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(new ShouyeProBannerInfo((JSONObject) list.get(i)));
                }
                // A reply of 10 or more rows keeps paging on. For example, a reply of 7 rows sets
                // isMore false and stops the scroll trigger.
                if(list.size()>=10) isMore=true;else isMore=false;
                setAdapter();
                break;
        }
    }

}
