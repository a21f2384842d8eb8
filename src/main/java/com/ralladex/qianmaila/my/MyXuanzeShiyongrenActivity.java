/*
 * Shows the user's friends as a paged, searchable pull-to-refresh list and lets the user give one
 * of their purchases to a tapped friend. RefreshData resets pageNum to 0, clears arrItems and
 * posts getUserFriendList, and scrolling near the end calls GetMoreData for the next page. Each
 * friend-list reply in HandlerCallBack appends rows and then posts getUserPurchaseList, whose
 * reply replaces arrItems1. Tapping a row opens SelectJiHuoQuan over arrItems1, and a confirmed
 * choice posts setPurchaseToFriend, whose reply reloads from page 0. Keyword, pageNum, isMore and
 * keyFlag are shared between the input listeners and the reply handler.
 */
package com.ralladex.qianmaila.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralladex.qianmaila.data.InviteUserInfo;
import com.ralladex.qianmaila.data.PurchaseListInfo;
import com.ralladex.qianmaila.dlg.SelectJiHuoQuan;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyXuanzeShiyongrenActivity extends MyBaseActivity {


    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.lvList)
    PullToRefreshListView lvList;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    @BindView(R.id.liSearchBar)
    LinearLayout liSearchBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.liInputSearch)
    LinearLayout liInputSearch;
    /**
     * Created on the first setAdapter call and reused after that.
     */
    private ListAdapter adapter = null;
    /**
     * The adapter holds this same list object, so clearing or appending here changes the rows once
     * notifyDataSetChanged is called.
     */
    private ArrayList<InviteUserInfo> arrItems = new ArrayList<InviteUserInfo>();
    /**
     * This list is replaced as a whole on every getUserPurchaseList response. A row tap opens the dialog only when
     * it holds at least one entry.
     */
    private ArrayList<PurchaseListInfo> arrItems1 = new ArrayList<PurchaseListInfo>();
    ListView actualListView;
    /**
     * Zero-based page index sent as "page"; set to 0 by RefreshData and increased by GetMoreData.
     */
    private int pageNum = 0;
    /**
     * Set by every friend-list reply: true when that reply held 10 or more rows. RefreshData does
     * not reset it.
     */
    private boolean isMore = true;
    /**
     * Sent with every friend-list request; it changes only when the search action fires, so text
     * that is typed but not submitted is not used.
     */
    private String Keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xuanze_shiyongren);
        // Must follow setContentView, because the bound views are looked up in the content view
        // and initView uses them right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("选择使用人");

        // The inner ListView, which setAdapter attaches the adapter to.
        actualListView = lvList.getRefreshableView();
        lvList.setScrollingWhileRefreshingEnabled(true);
        initListViewListener();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key acts: it hides the keyboard from the focused view, stores
                // the text as Keyword and reloads from page 0.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    Keyword = etSearch.getText().toString();
                    RefreshData();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    @OnClick({R.id.tvTopRight, R.id.liSearchBar, R.id.ivTopBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                // The back button always returns RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.liSearchBar:
                liSearchBar.setVisibility(View.GONE);
                liInputSearch.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
                MyUtil.showKeyboard(mContext, etSearch);
                // While keyFlag is true the scroll listener does not call GetMoreData, so scroll
                // events fired while the keyboard opens load no extra page; the flag is cleared
                // after 700 ms.
                keyFlag = true;
                etSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keyFlag = false;
                    }
                }, 700);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    void initListViewListener() {

        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When getThread_flag reports true, the pull is ended without a new request.
                if (getThread_flag()) {
                    Utils.postRefreshComplete(lvList);
                    return;
                }
                RefreshData();
            }
        });

        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Example: with 20 rows and 5 visible from index 13, 13 + 5 + 3 = 21 > 20, so the
                // next page loads. From index 12 the sum is 20, and nothing loads.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount + 3 > totalItemCount) {
                    // The next page is skipped when the last reply was short, when getThread_flag
                    // is true, or during the keyFlag window.
                    if (isMore && !getThread_flag() && !keyFlag)
                        GetMoreData();
                }

            }
        });

    }

    /**
     * Reloads from page 0 every time the activity comes to the front, including the first start
     * right after onCreate.
     */
    @Override
    public void onResume() {
        if (arrItems == null)
            arrItems = new ArrayList<InviteUserInfo>();
        RefreshData();
        super.onResume();
    }

    /**
     * Because the adapter shares arrItems, later calls only need to notify it.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new ListAdapter(arrItems);
            actualListView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
        Utils.postRefreshComplete(lvList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The list is emptied before the request, so the getUserFriendList response appends into a fresh list. The
     * pull animation is closed right away, not on response.
     */
    private void RefreshData() {
        pageNum = 0;
        arrItems.clear();
        // Notifying right after the clear keeps the ListView in step with the now-empty list, so
        // it does not read stale positions before the reply arrives.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        getArrItems();
        Utils.postRefreshComplete(lvList);
    }

    private void GetMoreData() {
        if (isMore) {
            // pageNum is advanced before the request, so the reply's rows are appended after the
            // current ones.
            pageNum = pageNum + 1;
            getArrItems();
        }
    }

    /**
     * Sends the current pageNum and Keyword. The reply arrives in HandlerCallBack as getUserFriendList.
     */
    private void getArrItems() {

        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("Type", "1");
        // pageNum and Keyword are read when the request is built, so they must be set before this
        // call.
        params.put("page", pageNum);
        params.put("Keyword", Keyword);

        postMap(MyHttpConnection.getUserFriendList, "userAPI/getUserFriendList", params);
    }


    /***********************************************************************************************
     * 获取用户激活券
     **********************************************************************************************/
    private void getUserPurchaseList() {

        // Only page 0 is fetched. The reply, handled as getUserPurchaseList, hides this waiting view.
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("page", 0);
        postMap(MyHttpConnection.getUserPurchaseList, "userAPI/getUserPurchaseList", params);

    }

    /***********************************************************************************************
     * 激活券给用户
     **********************************************************************************************/
    public void callApi_setPurchaseToFriend(String FriendId, String PurchaseId) {


        // The reply arrives as setPurchaseToFriend, which reloads the friend list from page 0.
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("FriendId", FriendId);
        params.put("PurchaseId", PurchaseId);

        postMap(MyHttpConnection.setPurchaseToFriend, "userAPI/setPurchaseToFriend", params);

    }


    /**
     * Dispatches on the request constant that was passed to postMap.
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getUserFriendList:
                // Rows are appended, not replaced, so a page-0 reply relies on RefreshData having
                // cleared arrItems beforehand.
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    arrItems.add(new InviteUserInfo((JSONObject) list.get(i)));
                }
                // Example: a page of 10 rows keeps isMore true. If the next page holds 0 or 7
                // rows, isMore becomes false and GetMoreData stops until a later reply sets it
                // again.
                if (list.size() >= 10) {
                    isMore = true;
                } else {
                    isMore = false;
                }
                // The empty view depends on the total list, not on this page, so a short last page
                // does not show it.
                if (arrItems.size() == 0) {
                    showNoDataView(true);
                } else {
                    showNoDataView(false);
                }
                setAdapter();
                // The purchase list is fetched again after every friend-list page, including
                // load-more pages.
                getUserPurchaseList(); //获取激活券
                break;
            case MyHttpConnection.getUserPurchaseList:
                // Closes the waiting view that getUserPurchaseList opened.
                hideWaitingView();
                JSONArray list1 = jsContentObj.getJSONArray("list");
                // The list is cleared before filling, so an empty reply leaves no purchases and
                // row taps then do nothing.
                arrItems1.clear();
                for (int i = 0; i < list1.size(); i++) {
                    arrItems1.add(new PurchaseListInfo((JSONObject) list1.get(i)));
                }
                break;

            case MyHttpConnection.setPurchaseToFriend:

                hideWaitingView();

                // Reloads the friend list from page 0; that reply in turn fetches the purchases
                // again.
                RefreshData();

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void Refresh() {
        // Reloads the list from page 0 with the current Keyword.
        RefreshData();
    }

    /**
     * Binds rows straight from the activity's arrItems; each row's id is its position.
     */
    public class ListAdapter extends BaseAdapter {
        // 下载网络图片
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        ArrayList<InviteUserInfo> arrList = new ArrayList<InviteUserInfo>();
        LayoutInflater mInflater;
        DisplayImageOptions options;

        public ListAdapter(ArrayList<InviteUserInfo> arr) {
            // The adapter keeps this reference and makes no copy, which is why the activity's
            // clear and add calls show up after a notify.
            arrList = arr;

            mInflater = (LayoutInflater) MyXuanzeShiyongrenActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showImageOnLoading(R.drawable.default_noimage)
                    .showImageForEmptyUri(R.drawable.default_icon)
                    .showImageOnFail(R.drawable.default_icon).build();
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

            final ViewHolder holder;

            // A new row is inflated and its holder is stored in the tag only when no recycled view
            // is given; recycled rows reuse the stored holder.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.item_jihuo_chuangke, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // Both time views are hidden on every bind, so new and recycled rows look the same.
            holder.RecTime.setVisibility(View.GONE);
            holder.tvTimeTitle.setVisibility(View.GONE);


            final InviteUserInfo info = arrList.get(position);

            if (info != null) {

                imageLoader.displayImage(UtilsMe.getImgUrl(info.UserImage),
                        holder.UserImage, optionsUserPhoto, null);
                holder.UserName.setText(info.UserName);
                holder.UserMobile.setText(info.Mobile);
                // The UserId is kept as the view's tag, and the click listener reads it back from
                // there. The listener is replaced on every bind, so it never refers to the row's
                // earlier user.
                holder.liFrame.setTag(info.UserId);
                holder.liFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String userId = (String) v.getTag();
                        // No dialog opens until at least one purchase has loaded.
                        if (arrItems1.size() >= 1) {
                            final SelectJiHuoQuan dlg = new SelectJiHuoQuan(mContext, arrItems1);
                            dlg.show();
                            // Attaching the listener after show still works, because dismissal
                            // happens later, on the user's action.
                            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    // A request is sent only for a confirmed choice with a
                                    // non-empty PurchaseId; cancelling sends nothing.
                                    if (dlg.isOK && dlg.pi != null) {
                                        if (!TextUtils.isEmpty(dlg.pi.PurchaseId)) {
                                            callApi_setPurchaseToFriend(userId, dlg.pi.PurchaseId);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through the matching ViewHolder
         * binding class.
         */
        class ViewHolder {
            @BindView(R.id.UserImage)
            RoundedImageView UserImage;
            @BindView(R.id.UserMobile)
            TextView UserMobile;
            @BindView(R.id.UserName)
            TextView UserName;
            @BindView(R.id.tvTimeTitle)
            TextView tvTimeTitle;
            @BindView(R.id.RecTime)
            TextView RecTime;
            @BindView(R.id.liFrame)
            LinearLayout liFrame;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Set true for 700 ms after the search bar is tapped, and read by the scroll listener.
     */
    private boolean keyFlag = false;


}
