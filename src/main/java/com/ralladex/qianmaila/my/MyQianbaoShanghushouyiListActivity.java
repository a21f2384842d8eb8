/*
 * Shows a paged, pull-to-refresh list of income and withdrawal records tied to recommended
 * merchants. onResume (when nothing is loaded) and a pull both call RefreshData, which resets to
 * page 0 and clears arrItems. Scrolling near the end calls GetMoreData for the next page. Both
 * paths go through getArrItems, which posts the request; HandlerCallBack then appends the returned
 * rows, updates isMore and hands the list to ListAdapter. The adapter reads the same arrItems
 * list, so appended rows appear once it is notified.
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

/**
 * 推荐商户收益
 */
public class MyQianbaoShanghushouyiListActivity extends MyBaseActivity {
    /**
     * Inner ListView of lvList, assigned in initView; setAdapter attaches the adapter to it, so
     * setAdapter relies on initView having run first.
     */
    ListView actualListView;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.lvList)
    PullToRefreshListView lvList;

    private ListAdapter adapter = null;

    /**
     * Accumulates rows across pages; ListAdapter holds this very list, not a copy, so it must be
     * cleared in place rather than replaced.
     */
    private ArrayList<ShanghushouyiInfo> arrItems = new ArrayList<>();
    /**
     * Zero-based page index sent as "page"; RefreshData sets it to 0 and GetMoreData adds one
     * before each request.
     */
    private int pageNum = 0;
    /**
     * Whether another page may exist; HandlerCallBack sets it from the size of the last page, and
     * both onScroll and GetMoreData check it.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_with_header_qianbao);
       ButterKnife.bind(this);

        initView();
    }
    private void initView(){
        tvTopTitle.setText("推荐商户收支明细");
        actualListView = lvList.getRefreshableView();
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();
    }

    void initListViewListener() {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While getThread_flag() reports true, a pull only closes the refresh indicator,
                // so no second fetch starts while the flag is set.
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
                // 判断是否滚动到底部
                if (totalItemCount > 0) {
                    // Loads more once the visible window comes within three rows of the end. For
                    // example, with firstVisibleItem 5, visibleItemCount 8 and totalItemCount 15,
                    // the sum is 5 + 8 + 3 = 16 > 15, so the next page is requested.
                    int lastVisibleItem = firstVisibleItem + visibleItemCount + 3;
                    if (lastVisibleItem > totalItemCount) {
                        // onScroll fires on every scroll step, so this check is what limits how
                        // often GetMoreData runs while the list sits near its end.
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
        // Fetches only when no rows are loaded, so returning to this screen with rows already
        // present keeps them instead of reloading.
        if (arrItems == null || arrItems.size() < 1) {
            if (arrItems == null) {
                arrItems = new ArrayList<>();
            }
            RefreshData();
        }

    }
    private void setAdapter() {
        // The first result creates the adapter over arrItems; later results only notify it, since
        // it already reads the same list.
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
        pageNum = 0;
        // The list is emptied and the adapter notified before the request, so the old rows
        // disappear at once and the adapter agrees with the now-empty arrItems.
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getArrItems();
        Utils.postRefreshComplete(lvList);
    }

    private void GetMoreData() {
        if (isMore) {
            pageNum += 1;
            getArrItems();
        }
    }
    private void getArrItems() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("page", pageNum);
        // Request type getHistoryRecomSuppList must match the case in HandlerCallBack that parses this response.
        postMap(MyHttpConnection.getHistoryRecomSuppList, "userAPI/getHistoryRecomSuppList", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getHistoryRecomSuppList:
                hideWaitingView();
                // Rows are appended, never swapped in, so a refresh depends on RefreshData having
                // cleared arrItems beforehand.
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(new ShanghushouyiInfo((JSONObject) list.get(i)));
                }
                // A page of 10 or more rows means more may follow. With 10 rows isMore stays true
                // and the next scroll to the end requests another page; with 7 rows it becomes
                // false and no further pages load.
                if (list.size() >= 10) {
                    isMore = true;
                } else {
                    isMore = false;
                }
                // The empty view is chosen from the total accumulated so far, not from this page,
                // so an empty later page leaves existing rows shown.
                if (arrItems.size() == 0) {
                    showNoDataView(true);
                } else {
                    showNoDataView(false);
                }
                setAdapter();
                break;
        }
    }

    /**
     * Row adapter over the shared record list; each row shows the merchant image and name, the
     * amount, the date, and a label and sign chosen from Reason.
     */
    public class ListAdapter extends BaseAdapter {
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        ArrayList<ShanghushouyiInfo> arrList = new ArrayList<>();
        LayoutInflater mInflater;
        DisplayImageOptions options;

        public ListAdapter(ArrayList<ShanghushouyiInfo> arr) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showImageOnLoading(R.drawable.default_noimage)
                    .showImageForEmptyUri(R.drawable.default_icon)
                    .showImageOnFail(R.drawable.default_icon)
                    .build();
            // Keeps the caller's list itself, so rows appended to arrItems show up here after
            // notifyDataSetChanged.
            arrList = arr;
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Row ids are plain positions, so the same id can refer to a different record after a
            // refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows are inflated and have their children looked up once; recycled rows reuse
            // the ViewHolder stored in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_qianbao_shouyi, null);
                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.ivMyPic = (RoundedImageView) convertView.findViewById(R.id.ivMyPic);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvSymbol = (TextView) convertView.findViewById(R.id.tvSymbol);
                // tvSymbol is made visible once at inflate time, because every row sets a + or -
                // sign on it below.
                holder.tvSymbol.setVisibility(View.VISIBLE);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShanghushouyiInfo info = arrList.get(position);
            String direction = "";
            // An empty amount is written back to the record as "0", so the number parse below
            // always gets a numeric string for that case.
            if (info.PayMoney.equals("")) {
                info.PayMoney = "0";
            }
            // A Reason of "7" is shown as a deduction, with a minus sign and the label 提现. Any
            // other value, including an empty one, gets a plus sign and the other label.
            if (info.Reason.equals("7")) {
                //提现
                direction = "提现";
                holder.tvSymbol.setText("-");
            } else {
                direction = "推荐商户收益 ";
                holder.tvSymbol.setText("+");
            }
            imageLoader.displayImage(UtilsMe.getImgUrl(info.ShopImage), holder.ivMyPic, optionsUserPhoto, null);
            holder.tvMoney.setText(MyUtil.getStringNN(Utils.getDoubleFromString(info.PayMoney), 2));
            holder.tvUserName.setText(info.SuppName);
            // RecTime is parsed to a long before Utils.getNormalTime formats it for the date
            // column.
            holder.tvDate.setText(Utils.getNormalTime(MyUtil.getLongFromString(info.RecTime), 2));
            holder.tvContent.setText(direction);

            return convertView;
        }

        class ViewHolder {
            LinearLayout liFrame;
            TextView tvUserName;
            RoundedImageView ivMyPic;
            TextView tvMoney;
            TextView tvDate, tvContent;
            TextView tvSymbol;
        }
    }

    /**
     * One record from the response list; every field starts as an empty string and isOk starts as
     * true.
     */
    public class ShanghushouyiInfo implements Serializable {
        public String Id = "";
        public String RecTime = "";
        public String Reason = "";
        public String PayMoney = "";
        public String ShopImage = "";
        public String SuppName = "";
        public boolean isOk = true;

        public ShanghushouyiInfo() {
            RecTime = "";
            PayMoney = "";
            ShopImage = "";
            SuppName = "";
            Reason = "";
            Id = "";
            isOk = true;
        }

        public ShanghushouyiInfo(JSONObject jObj) {

            try {
                RecTime = jObj.getString("RecTime");
                PayMoney = jObj.getString("PayMoney");
                ShopImage = jObj.getString("ShopImage");
                SuppName = jObj.getString("SuppName");
                Reason = jObj.getString("Reason");
                Id = jObj.getString("Id");
            } catch (Exception e) {
                // A failure while reading sets isOk to false. Fields read before the failure keep
                // their values, and the ones after it stay empty.
                isOk = false;
            }
        }
    }

    /**
     * Reached through the binding's click listeners for both top-bar views; the view id picks
     * between opening MyTixianActivity and closing the screen.
     */
    @OnClick({R.id.tvTopRight, R.id.ivTopBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTopRight:
                Intent intent = new Intent(this, MyTixianActivity.class);
                startActivity(intent);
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
     * Refresh from the base activity reloads from the first page through RefreshData.
     */
    @Override
    protected void Refresh() {
        RefreshData();
    }

    @Override
    public void onClick(View view) {

    }
}
