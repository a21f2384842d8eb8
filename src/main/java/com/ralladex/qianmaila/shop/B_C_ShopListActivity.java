/*
 * Shows a paged, searchable list of shops from the getSupplierList endpoint, either narrowed to
 * one shop kind or showing online shops, depending on call_type. onCreate reads call_type, title,
 * shopKind and an optional search key from the Intent, and onResume starts the first load while
 * the list is empty. RefreshData runs on a search action, a pull-down or an empty list, and
 * GetMoreData runs when the list is scrolled near its end. Both reach getArrItems, which sends
 * pageNum and the search text. HandlerCallBack then appends the valid entries to arrItems, updates
 * isMore and refreshes ListAdapter, which draws each row and opens B_C_ShopDetailActivity when it
 * is tapped. New loads are skipped while getThread_flag() is true.
 */
package com.ralladex.qianmaila.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.ShopKindInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Lists shops for one shop kind (offline) or online shops, with search, pull-to-refresh and
 * paging; every page arrives through HandlerCallBack under request code getSupplierList.
 */
public class B_C_ShopListActivity extends MyBaseActivity {

    public static int TYPE_OFFLINE = 0; // 离线列表
    public static int TYPE_ONLINE = 1; // 在线列表

    PullToRefreshListView lvList;
    ListView actualListView;
    EditText et_search;
    /**
     * Compared with TYPE_OFFLINE to decide whether ShopKind is sent, and sent unchanged as the
     * IsOnline parameter.
     */
    int call_type = 0; // 0_离线   1_在线   
    String title = "";
    /**
     * Sent only for offline lists; the value 2 also makes each row show JiudianLevel.
     */
    int shopKind = 0; // 商家类别
    ListAdapter adapter = null;

    /**
     * Holds every page loaded so far; RefreshData clears it, HandlerCallBack appends to it, and
     * ListAdapter reads it directly by position.
     */
    private ArrayList<ShopKindInfo> arrItems = new ArrayList<ShopKindInfo>();
    /**
     * Zero-based page index sent as "page"; RefreshData resets it to 0 and each GetMoreData call
     * adds one.
     */
    private int pageNum = 0;
    /**
     * Stays true while the last response held a full page of 10 raw entries, and gates
     * scroll-triggered loading.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to the offline list.
        call_type = getIntent().getIntExtra("call_type", TYPE_OFFLINE);
        title = getIntent().getStringExtra("title");
        shopKind = getIntent().getIntExtra("shopKind", 0);
        setContentView(R.layout.activity_shop_list);
        // initView must run first because it assigns et_search, which the next lines fill in.
        initView();

        String searchKey = getIntent().getStringExtra("searchKey");
        if (searchKey == null)
            searchKey = "";
        // Setting the text does not start a search; onResume, which runs after onCreate, finds
        // arrItems empty and loads with this key.
        et_search.setText(searchKey);
    }

    private void initView() {
        findViewById(R.id.ivTopBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTopTitle)).setText(title);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads, and returning false leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // A search while a request is still running is ignored instead of starting an
                    // overlapping load.
                    if (!getThread_flag())
                        RefreshData();
                }
                return false;
            }
        });
        lvList = (PullToRefreshListView) findViewById(R.id.lvList);
        actualListView = lvList.getRefreshableView();
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();
    }

    void initListViewListener() {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is running, the pull only ends its refresh animation and starts
                // no new load.
                if (getThread_flag())
                    Utils.postRefreshComplete(lvList);
                else
                    RefreshData();
            }
        });
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page when the last visible row is within three of the end. For
                // example, 10 items, first visible 5 and 3 visible gives 5+3+3=11 > 10, so it
                // loads. The totalItemCount check keeps an empty list from firing.
                if (totalItemCount > 0 && ((firstVisibleItem + visibleItemCount + 3) > totalItemCount) && isMore && !getThread_flag()) {
                    GetMoreData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when nothing is loaded, so returning to this screen keeps pages that were
        // already fetched.
        if (arrItems == null || arrItems.size() < 1) {
            arrItems = new ArrayList<ShopKindInfo>();
            RefreshData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivTopBack:
            finish();
            break;
        default:
            break;
        }
    }

    // //////////////////////////////////////////////////////////////////////////////
    // 刷新与加载更多
    // //////////////////////////////////////////////////////////////////////////////

    private void RefreshData() {
        // Starts again from page 0 and empties the list, and notifies the adapter so old rows
        // disappear before the new response arrives.
        pageNum = 0;
        arrItems.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        getArrItems();
        // Ends the pull animation as soon as the request is sent; setAdapter ends it again when
        // the response arrives.
        Utils.postRefreshComplete(lvList);
    }

    private void GetMoreData() {
        // Repeats the onScroll check so that any other caller also stops once the last page has
        // been reached.
        if (isMore) {
            ++pageNum;
            getArrItems();
        }
    }

    // //////////////////////////////////////////////////////////////////////////////
    // // 适配器
    // //////////////////////////////////////////////////////////////////////////////

    private void setAdapter() {
        // The first response creates and attaches the adapter, and later responses only notify it.
        if (adapter == null) {
            adapter = new ListAdapter();
            actualListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        Utils.postRefreshComplete(lvList);
    }

    private void getArrItems() {
        RequestParams params = new RequestParams();
        if (call_type == TYPE_OFFLINE) {
            params.put("ShopKind", shopKind);
        }
        params.put("Keyword", et_search.getText().toString().trim());
        int cityId = UtilsMe.getIntPreferences(mContext, "CityId");
        // A stored CityId of -1 leaves the parameter out of the request.
        if (cityId != -1) {
            params.put("CityId", cityId);
        }
        params.put("CityName", UtilsMe.getStringPreferences(mContext, "CityName"));
        params.put("Longitude", Double.valueOf(UtilsMe.getUserLon(mContext)));
        params.put("Latitude", Double.valueOf(UtilsMe.getUserLat(mContext)));
        params.put("IsOnline", call_type);
        params.put("page", pageNum);

        // The reply comes back later through HandlerCallBack with the request code
        // getSupplierList.
        postMap(MyHttpConnection.getSupplierList, "userAPI/getSupplierList", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
        case MyHttpConnection.getSupplierList:
            // Entries whose parsed ShopKindInfo has isOk false are dropped, so a page can add
            // fewer rows than the server returned.
            JSONArray list = jsContentObj.getJSONArray("list");
            for (int i = 0; i < list.size(); i++) {
                ShopKindInfo skind = new ShopKindInfo((JSONObject) list.get(i));
                if (skind.isOk)
                    arrItems.add(skind);
            }
            // The count is taken from the raw list. For example, 10 entries with 2 invalid ones
            // still set isMore to true, while 7 entries set it to false and stop scroll loading.
            // RefreshData does not reset isMore, so the next response decides it again.
            if (list.size() >= 10) { // 每页只显示10条
                isMore = true;
            } else {
                isMore = false;
            }
            setAdapter();
            hideWaitingView();
            break;
        default:
            break;
        }
    }

    public class ListAdapter extends BaseAdapter {
        private int rowCnt = 0;
        private LayoutInflater mInflater = LayoutInflater.from(mContext);

        @Override
        public int getCount() {
            // The row count is the number of shops loaded so far.
            rowCnt = (int) Math.ceil(arrItems.size());
            return rowCnt;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from arrItems by position in getView, not through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the row's child views in the row's tag, so each recycled row skips its
         * findViewById calls.
         */
        class ViewHolder {
            ImageView ShopImage;
            TextView SuppName;
            ImageView ivTypeImg1;
            ImageView ivTypeImg2;
            TextView Level;
            RatingBar EvalMark;
            TextView SellerNum;
            TextView JiudianLevel;
            TextView Renjun1;
            TextView Renjun2;
            TextView District;
            TextView distance;
            TextView tvRemark;
            LinearLayout liFrame;
            LinearLayout ll_renjun1, ll_renjun2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_kind_shop, null);
                holder = new ViewHolder();
                holder.ShopImage = (ImageView) convertView.findViewById(R.id.ShopImage);
                holder.SuppName = (TextView) convertView.findViewById(R.id.SuppName);
                holder.ivTypeImg1 = (ImageView) convertView.findViewById(R.id.ivTypeImg1);
                holder.ivTypeImg2 = (ImageView) convertView.findViewById(R.id.ivTypeImg2);
                holder.Level = (TextView) convertView.findViewById(R.id.Level);
                holder.EvalMark = (RatingBar) convertView.findViewById(R.id.EvalMark);
                holder.SellerNum = (TextView) convertView.findViewById(R.id.SellerNum);
                holder.JiudianLevel = (TextView) convertView.findViewById(R.id.JiudianLevel);
                holder.Renjun1 = (TextView) convertView.findViewById(R.id.Renjun1);
                holder.Renjun2 = (TextView) convertView.findViewById(R.id.Renjun2);
                holder.District = (TextView) convertView.findViewById(R.id.District);
                holder.distance = (TextView) convertView.findViewById(R.id.distance);
                holder.tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
                holder.ll_renjun1 = (LinearLayout) convertView.findViewById(R.id.ll_renjun1);
                holder.ll_renjun2 = (LinearLayout) convertView.findViewById(R.id.ll_renjun2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Declared final so the click listener below can capture the shop shown on this row.
            final ShopKindInfo info = arrItems.get(position);

            // The server's image file name is appended to a fixed files base URL.
            String strImgUrl = "http://app.shop.example/files/" + info.ShopImage;
            imageLoader.displayImage(strImgUrl, holder.ShopImage, optionsFile, null);
            holder.SuppName.setText(info.SuppName);

            // 1_线上,0_线下
            if ("1".equals(info.SuppKind))
                holder.ivTypeImg1.setVisibility(View.VISIBLE);
            else
                holder.ivTypeImg1.setVisibility(View.GONE);

            holder.Level.setText(info.Percent + "%");
            // EvalMark arrives as a string and is converted to a float for the rating bar.
            holder.EvalMark.setRating(Utils.getFloatFromString(info.EvalMark));
            holder.SellerNum.setText(info.SellerNum + "条");

            // The text is cleared for other kinds because a recycled row may still show a previous
            // hotel level.
            if (shopKind == 2) {
                holder.JiudianLevel.setText(info.JiudianLevel);
            } else {
                holder.JiudianLevel.setText("");
            }
            holder.tvRemark.setText(info.Remark);

            // Both containers get their visibility set on each bind, so a recycled row never shows
            // both price styles.
            if ("1".equals(info.IsRenjun)) {
                // 1_数字,0_字符
                holder.ll_renjun1.setVisibility(View.VISIBLE);
                holder.ll_renjun2.setVisibility(View.GONE);
                holder.Renjun1.setText(info.Renjun);
            } else {
                holder.ll_renjun1.setVisibility(View.GONE);
                holder.ll_renjun2.setVisibility(View.VISIBLE);
                holder.Renjun2.setText(info.Renjun);
            }

            holder.District.setText(info.District);
            holder.distance.setText(Utils.getStringFromObj(Double.valueOf(info.distance)) + "Km");

            // The listener is set again on each bind so a recycled row opens the shop it now
            // shows.
            holder.liFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = null;
                    // Only "0" opens the detail as TYPE_C_SHOP, and any other value, including
                    // null, opens it as TYPE_B_SHOP; both cases pass SuppId.
                    if ("0".equals(info.SuppKind)) {// 线下商家item
                        it = new Intent(mContext, B_C_ShopDetailActivity.class);
                        it.putExtra("call_type", B_C_ShopDetailActivity.TYPE_C_SHOP);
                        it.putExtra("suppId", info.SuppId);
                    } else {
                        it = new Intent(mContext, B_C_ShopDetailActivity.class);
                        it.putExtra("call_type", B_C_ShopDetailActivity.TYPE_B_SHOP);
                        it.putExtra("suppId", info.SuppId);
                    }
                    startActivity(it);
                }
            });

            return convertView;
        }

    }

}
