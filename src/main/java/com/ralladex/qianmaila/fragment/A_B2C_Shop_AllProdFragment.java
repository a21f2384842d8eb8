/*
 * Loads the host shop's products page by page into arrItems and shows them two per row in a
 * pull-to-refresh list. RefreshData resets to page 0 and fetches, and the scroll listener fetches
 * the next page near the bottom. HandlerCallBack appends each reply, decides from its size whether
 * more pages exist, and creates or refreshes ListAdapter. getThread_flag() gates both triggers,
 * and each request reads CtgrSrl, searchKey and call_type from the host A_B2C_ShopActivity.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseFragment;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.ProductInfo;
import com.ralladex.qianmaila.product.A_B2C_ProductDetailActivity;
import com.ralladex.qianmaila.shop.A_B2C_ShopActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 「全部商品」tab of A_B2C_ShopActivity: the mall's products, two per row, paged. The mall (B2C or
 * online), CtgrSrl and searchKey come from the host activity.
 */
public class A_B2C_Shop_AllProdFragment extends MyBaseFragment {

    PullToRefreshListView lvList;
    ListView actualListView;
    /**
     * Stays null until the first reply arrives; HandlerCallBack then creates it and attaches it.
     */
    ListAdapter adapter = null;

    ArrayList<ProductInfo> arrItems = new ArrayList<ProductInfo>();
    /**
     * Zero-based page number sent as "page"; it is incremented before each next-page request.
     */
    int pageNum = 0;
    /**
     * Set from each reply's size: it becomes false once a reply holds fewer than 10 entries, which
     * stops the scroll listener from loading more.
     */
    boolean isMore = true;

    public static A_B2C_Shop_AllProdFragment newInstance(int position) {
        A_B2C_Shop_AllProdFragment f = new A_B2C_Shop_AllProdFragment();
        Bundle b = new Bundle();
        // Stores position under "type" in the arguments.
        b.putInt("type", position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout fl = new FrameLayout(getActivity());
        fl.setLayoutParams(params);

        View view = inflater.inflate(R.layout.layout_list, container, false);
        lvList = (PullToRefreshListView) view.findViewById(R.id.lvList);
        actualListView = lvList.getRefreshableView();
        // Reset so that a recreated view gets a fresh adapter, set on its new ListView by the
        // first reply.
        adapter = null;
        lvList.setScrollingWhileRefreshingEnabled(true);
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While getThread_flag() is true no new load starts; the pull indicator is just
                // closed.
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 10 list items, 5 as the first visible and 3 visible gives 11 > 10,
                // so the next page loads. The totalItemCount > 0 check keeps it from firing before
                // the first page.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 3 > totalItemCount)
                        && isMore && getThread_flag() == false) {
                    pageNum++;
                    getArrItems();
                }
            }
        });

        RefreshData();

        fl.addView(view);
        return fl;
    }

    private void RefreshData() {
        // Clears and notifies before fetching so the old rows vanish at once.
        pageNum = 0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        // Closes the pull indicator without waiting for the reply; HandlerCallBack closes it
        // again.
        Utils.postRefreshComplete(lvList);
    }

    private void getArrItems() {
        // Throws ClassCastException unless the fragment is hosted by A_B2C_ShopActivity.
        A_B2C_ShopActivity host = (A_B2C_ShopActivity) getActivity();
        RequestParams params = new RequestParams();
        params.put("CtgrSrl", host.CtgrSrl);
        params.put("searchKey", host.searchKey);
        params.put("page", pageNum);
        // TYPE_ONLINE uses the online list and any other call_type uses the B2C list; both replies
        // are parsed alike.
        if (host.call_type == A_B2C_ShopActivity.TYPE_ONLINE) {
            postMap(MyHttpConnection.getOnlineProductList, "userAPI/getOnlineProductList", params);
        } else {
            postMap(MyHttpConnection.getB2CProductList, "userAPI/getB2CProductList", params);
        }
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getOnlineProductList:
            case MyHttpConnection.getB2CProductList:
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    ProductInfo info = new ProductInfo((JSONObject) list.get(i));
                    // Entries whose ProductInfo is not isOk are dropped, but they still count
                    // toward the size check below.
                    if (info.isOk) {
                        arrItems.add(info);
                    }
                }
                // Example: a reply of 10 entries keeps paging on, while 7 ends it.
                isMore = list.size() >= 10;
                if (adapter == null) {
                    adapter = new ListAdapter();
                    actualListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                Utils.postRefreshComplete(lvList);
                break;
        }
    }

    private class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = LayoutInflater.from(getActivity());

        public int getCount() {
            // Counts rows, not products: 5 products give ceil(2.5) = 3 rows.
            return (int) Math.ceil(arrItems.size() / 2f);
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so showProd resets every slot on each call.
                convertView = mInflater.inflate(R.layout.item_online_allprod, null);
            }
            showProd(convertView, position * 2, R.id.liFrameLeft, R.id.ProductImage1, R.id.ProductName1, R.id.Price1);
            showProd(convertView, position * 2 + 1, R.id.liFrameRight, R.id.ProductImage2, R.id.ProductName2, R.id.Price2);
            return convertView;
        }

        // 一行两个商品; 右边没有商品时隐藏
        private void showProd(View row, int index, int frameId, int imageId, int nameId, int priceId) {
            LinearLayout frame = (LinearLayout) row.findViewById(frameId);
            // INVISIBLE, unlike GONE, keeps the slot's space in the row.
            if (index >= arrItems.size()) {
                frame.setVisibility(View.INVISIBLE);
                return;
            }
            final ProductInfo info = arrItems.get(index);
            imageLoader.displayImage(UtilsMe.getCropUrl(info.ProductImage, 0, 0), (ImageView) row.findViewById(imageId), optionsIcon);
            ((TextView) row.findViewById(nameId)).setText(info.ProductName);
            ((TextView) row.findViewById(priceId)).setText(info.Price);
            // Set again because a recycled row may have been hidden before.
            frame.setVisibility(View.VISIBLE);
            // Replaced on every bind, so a click opens the product now shown in this slot.
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
                    it.putExtra("prodId", info.Id);
                    startActivity(it);
                }
            });
        }
    }
}
