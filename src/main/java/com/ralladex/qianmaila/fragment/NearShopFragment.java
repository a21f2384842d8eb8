/*
 * Shows a paged, pull-to-refresh list of nearby shops for one shop category, with either one or
 * two shops per row. Each request takes its filters from the host NearShopActivity (the category
 * at this fragment's index, the keyword, the city and the sort type), adds the user's coordinates
 * and a page number, and sends them through postMap. The reply arrives in HandlerCallBack, which
 * appends the shops to arrItems. The inner adapter builds its rows from arrItems. A pull clears
 * the list and restarts at page 0, scrolling near the end asks for the next page, and tapping a
 * shop opens a detail screen chosen by its SuppKind.
 */
package com.ralladex.qianmaila.fragment;

import android.content.Context;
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
import com.ralladex.qianmaila.data.ShopKindInfo;
import com.ralladex.qianmaila.main.NearShopActivity;
import com.ralladex.qianmaila.shop.A_ShopDetailActivity;
import com.ralladex.qianmaila.shop.B_C_ShopDetailActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 附近商家
 */
public class NearShopFragment extends MyBaseFragment {

    /**
     * Created on the first reply and kept when the view is recreated, so onCreateView can attach
     * it again.
     */
    ListAdapter adapter = null;
    PullToRefreshListView lvList;
    ListView actualListView;
    /**
     * Holds every shop loaded so far, across pages and in arrival order; in two-column mode row n
     * shows entries 2n and 2n+1.
     */
    ArrayList<ShopKindInfo> arrItems = new ArrayList<>();
    /**
     * Zero-based page index sent as "page"; a refresh resets it to 0 and each further page adds
     * one.
     */
    int pageNum = 0;
    /**
     * Set from the size of the last page received; while it is false, scrolling requests nothing
     * more.
     */
    boolean isMore = true;

    /**
     * Index into the host activity's menuKindList that picks this fragment's shop category; it is
     * set from the "pos" argument.
     */
    int pos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise
        // getArguments returns null.
        pos = getArguments().getInt("pos");
    }

    /**
     * Stores the category index in the arguments bundle, which the system keeps when it recreates
     * the fragment, so onCreate can read it back.
     */
    public static NearShopFragment newInstance(int pos) {
        NearShopFragment f = new NearShopFragment();
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated list is wrapped in a full-size FrameLayout, which becomes the fragment's
        // root view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout fl = new FrameLayout(getActivity());
        fl.setLayoutParams(params);
        View view = inflater.inflate(R.layout.layout_list, container, false);
        lvList = (PullToRefreshListView) view.findViewById(R.id.lvList);
        actualListView = lvList.getRefreshableView();
        // Lets the user keep scrolling while the refresh indicator is showing.
        lvList.setScrollingWhileRefreshingEnabled(true);

        initListViewListener();
        // When the view is recreated after data has loaded, the existing adapter and its arrItems
        // are reattached at once instead of waiting for a new reply.
        if (adapter != null) {
            actualListView.setAdapter(adapter);
        }

        fl.addView(view);

        return fl;
    }

    /**
     * Wires pull-to-refresh and scroll paging; it needs lvList, so it runs only after onCreateView
     * has found the view.
     */
    void initListViewListener() {

        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While the base class's thread flag is set, the pull is ended at once and no
                // second request is started.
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Prefetches when the last visible row is within three rows of the end. For
                // example, with 20 rows, the first visible at 12 and 6 visible, 12 + 6 + 3 = 21 >
                // 20, so the next page is requested. Requiring totalItemCount above 0 keeps an
                // empty list from starting it.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 3) > totalItemCount) {
                    if (isMore && !getThread_flag()) {
                        GetMoreData();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //onResume时，如果列表为空,刷新数据
        if ((arrItems == null || arrItems.size() < 1) && !getThread_flag()) {
            arrItems = new ArrayList<>();
            RefreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void RefreshData() {
        // The list is cleared and the adapter notified before the request goes out, so the old
        // rows disappear before page 0 arrives.
        pageNum = 0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        // The pull indicator is ended right after the request is sent, not when its reply comes
        // back.
        Utils.postRefreshComplete(lvList);
    }

    private void GetMoreData() {
        if (isMore) {
            // The page index is advanced before sending, so the request carries the next page.
            pageNum ++;
            getArrItems();
        }
    }

    //set实例
    private void setAdapter() {
        // A reply can arrive after the fragment has left its activity; its shops are already in
        // arrItems, but no adapter is built or notified then.
        if (getActivity() == null) {
            return;
        }
        // The first reply builds and attaches the adapter; later replies only notify it, because
        // it reads arrItems directly.
        if (adapter == null) {
            adapter = new ListAdapter();
            actualListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        Utils.postRefreshComplete(lvList);
    }

    //获取数据
    private void getArrItems() {
        RequestParams params = new RequestParams();

        // Every filter is read from the host, so the host must be a NearShopActivity whose
        // menuKindList has an entry at pos; a change made there applies to this fragment's next
        // request.
        params.put("ShopKind", ((NearShopActivity)getActivity()).menuKindList.get(pos).ShopKind);
        params.put("Keyword", ((NearShopActivity)getActivity()).searchKey);
        params.put("CityId", ((NearShopActivity)getActivity()).CityId);
        params.put("CityName", ((NearShopActivity)getActivity()).CityName);
        // The user's stored longitude and latitude are sent as Double values.
        params.put("Longitude", Double.valueOf(UtilsMe.getUserLon(mContext)));
        params.put("Latitude", Double.valueOf(UtilsMe.getUserLat(mContext)));
        params.put("Type", ((NearShopActivity)getActivity()).sortType);
        params.put("page", pageNum);
        // Type getNearShopList is the key that HandlerCallBack matches to handle this response.
        postMap(MyHttpConnection.getNearShopList, "userAPI/getNearShopList", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getNearShopList:
                // Each element of "list" becomes a ShopKindInfo appended after the shops already
                // held, so the pages build up in order.
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(new ShopKindInfo((JSONObject) list.get(i)));
                }
                // A full page of 10 or more shops means more may exist. For example, receiving 10
                // keeps paging on, while receiving 7 turns it off.
                if (list.size() >= 10) {
                    isMore = true;
                } else {
                    isMore = false;
                }
                setAdapter();
                break;
        }
    }

    //listview适配器
    public class ListAdapter extends BaseAdapter {
        /**
         * Taken from the activity's system service in the constructor, so the adapter can only be
         * built while the fragment is attached, which setAdapter checks.
         */
        private LayoutInflater mInflater;

        public ListAdapter() {
            mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // In two-column mode (themeType 0) each row holds a pair, so the count is rounded up:
            // 5 shops give ceil(5 / 2) = 3 rows. Any other theme gives one row per shop.
            int cnt = arrItems.size();
            if (((NearShopActivity) getActivity()).themeType == 0) {
                cnt = (int) Math.ceil(((float) (arrItems.size())) / 2);
            }
            return cnt;
        }

        @Override
        public Object getItem(int position) {
            // Rows read their shops straight from arrItems, so no item object is returned here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches one row's child views. Fields ending in 1 belong to the right-hand cell; they are
         * looked up only in two-column mode and stay null otherwise.
         */
        class ViewHolder {
            LinearLayout liFrame;
            ImageView ShopImage;
            TextView SuppName;
            ImageView ivTypeImg1;
            ImageView ivTypeImg2;
            TextView Level;
            TextView Renjun;
            TextView distance;

            LinearLayout liFrame1;
            ImageView ShopImage1;
            TextView SuppName1;
            ImageView ivTypeImg1_1;
            ImageView ivTypeImg2_1;
            TextView Level1;
            TextView Renjun1;
            TextView distance1;
        }

        //注意convertView的复用问题，仔细分析
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                // The row layout is chosen from themeType when a row is first inflated.
                if (((NearShopActivity) getActivity()).themeType == 0) {
                    convertView = mInflater.inflate(
                            R.layout.item_near_2prod, null);
                } else {
                    convertView = mInflater.inflate(
                            R.layout.item_near_1prod, null);
                }
                holder = new ViewHolder();
                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
                // Both cells start hidden and become visible only once they are filled with a
                // shop.
                holder.liFrame.setVisibility(View.GONE);
                holder.ShopImage = (ImageView) convertView.findViewById(R.id.ShopImage);
                holder.SuppName = (TextView) convertView.findViewById(R.id.SuppName);
                holder.ivTypeImg1 = (ImageView) convertView.findViewById(R.id.ivTypeImg1);
                holder.ivTypeImg2 = (ImageView) convertView.findViewById(R.id.ivTypeImg2);
                holder.Level = (TextView) convertView.findViewById(R.id.Level);
                holder.Renjun = (TextView) convertView.findViewById(R.id.Renjun);
                holder.distance = (TextView) convertView.findViewById(R.id.distance);

                if (((NearShopActivity) getActivity()).themeType == 0) {
                    holder.liFrame1 = (LinearLayout) convertView.findViewById(R.id.liFrame1);
                    holder.liFrame1.setVisibility(View.GONE);
                    holder.ShopImage1 = (ImageView) convertView.findViewById(R.id.ShopImage1);
                    holder.SuppName1 = (TextView) convertView.findViewById(R.id.SuppName1);
                    holder.ivTypeImg1_1 = (ImageView) convertView.findViewById(R.id.ivTypeImg1_1);
                    holder.ivTypeImg2_1 = (ImageView) convertView.findViewById(R.id.ivTypeImg2_1);
                    holder.Level1 = (TextView) convertView.findViewById(R.id.Level1);
                    holder.Renjun1 = (TextView) convertView.findViewById(R.id.Renjun1);
                    holder.distance1 = (TextView) convertView.findViewById(R.id.distance1);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ShopKindInfo info;
            // Maps the row position to a list index: two-column row 2 shows shops 4 and 5, while
            // one-column row 2 shows shop 2.
            if (((NearShopActivity) getActivity()).themeType == 0) {
                info = arrItems.get(position*2);
            } else {
                info = arrItems.get(position);
            }

            if (info != null) {
                holder.liFrame.setVisibility(View.VISIBLE);
                imageLoader.displayImage(UtilsMe.getCropUrl(info.ShopImage, 0, 0), holder.ShopImage, optionsIcon);
                holder.SuppName.setText(info.SuppName);
                holder.distance.setText(info.distance+"km");
                holder.Renjun.setText("￥" + info.Renjun);
                // The type badge appears only for SuppKind "1". Both branches set visibility
                // because rows are reused and may still show the badge from an earlier shop.
                if ("1".equals(info.SuppKind)) {
                    holder.ivTypeImg1.setVisibility(View.VISIBLE);
                } else {
                    holder.ivTypeImg1.setVisibility(View.GONE);
                }
                holder.Level.setText(info.Percent+"%");
                // The listener is replaced on every bind, so a reused row opens the shop it shows
                // now. SuppKind "0" and "1" both open B_C_ShopDetailActivity with a different
                // call_type, "2" opens A_ShopDetailActivity, and any other value starts nothing.
                holder.liFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = null;
                        if ("0".equals(info.SuppKind)) {
                            it = new Intent(mContext, B_C_ShopDetailActivity.class);
                            it.putExtra("call_type", B_C_ShopDetailActivity.TYPE_C_SHOP);
                            it.putExtra("suppId", info.SuppId);
                        } else if ("1".equals(info.SuppKind)) {
                            it = new Intent(mContext, B_C_ShopDetailActivity.class);
                            it.putExtra("call_type", B_C_ShopDetailActivity.TYPE_B_SHOP);
                            it.putExtra("suppId", info.SuppId);
                        } else if ("2".equals(info.SuppKind)) {
                            it = new Intent(mContext, A_ShopDetailActivity.class);
                            it.putExtra("suppId", info.SuppId);
                        }
                        if (it != null) {
                            startActivity(it);
                        }
                    }
                });
            }

            if (((NearShopActivity) getActivity()).themeType == 0) {
                // The right-hand cell is filled only when a shop exists at index 2·position+1;
                // with 5 shops, row 2 has no second shop.
                if (arrItems.size() > position*2+1) {
                    final ShopKindInfo info1 = arrItems.get(position*2+1);
                    holder.liFrame1.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(UtilsMe.getCropUrl(info1.ShopImage, 0, 0), holder.ShopImage1, optionsIcon);
                    holder.SuppName1.setText(info1.SuppName);
                    holder.distance1.setText(info1.distance+"km");
                    holder.Renjun1.setText("￥" + info1.Renjun);
                    if ("1".equals(info1.SuppKind)) {
                        holder.ivTypeImg1_1.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivTypeImg1_1.setVisibility(View.GONE);
                    }
                    holder.Level1.setText(info1.Percent+"%");
                    // Uses the same SuppKind routing as the left cell, bound to the right-hand
                    // shop info1.
                    holder.liFrame1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = null;
                            if ("0".equals(info1.SuppKind)) {
                                it = new Intent(mContext, B_C_ShopDetailActivity.class);
                                it.putExtra("call_type", B_C_ShopDetailActivity.TYPE_C_SHOP);
                                it.putExtra("suppId", info1.SuppId);
                            } else if ("1".equals(info1.SuppKind)) {
                                it = new Intent(mContext, B_C_ShopDetailActivity.class);
                                it.putExtra("call_type", B_C_ShopDetailActivity.TYPE_B_SHOP);
                                it.putExtra("suppId", info1.SuppId);
                            } else if ("2".equals(info1.SuppKind)) {
                                it = new Intent(mContext, A_ShopDetailActivity.class);
                                it.putExtra("suppId", info1.SuppId);
                            }
                            if (it != null) {
                                startActivity(it);
                            }
                        }
                    });
                } else if (holder.liFrame1 != null) {
                    // 复用的行没有第二个商家时隐藏右侧
                    holder.liFrame1.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

}
