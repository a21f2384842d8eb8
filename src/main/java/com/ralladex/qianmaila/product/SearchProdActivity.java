/*
 * Shows a paged, searchable two-column product list for one of four sources (B2C mall, online
 * mall, A shop, B shop), chosen by the "call_type" intent extra. initVal reads the extras and sets
 * the title, and initView wires the search box and the pull-to-refresh list. RefreshData and
 * GetMoreData post page requests through getArrItems. Replies arrive in HandlerCallBack, which
 * appends products to arrItems, updates isMore and refreshes the adapter. arrItems, pageNum and
 * isMore are shared by the request and reply paths, so a refresh resets them before asking for the
 * first page.
 */
package com.ralladex.qianmaila.product;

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
import com.ralladex.qianmaila.data.ProductInfo;
import com.ralladex.qianmaila.shop.A_B2C_ProdCtgrActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 商品搜索列表
 *
 */
public class SearchProdActivity extends MyBaseActivity {
    /**
     * Pull-to-refresh wrapper; actualListView is the inner ListView it hosts, and it is the one
     * that receives the adapter.
     */
    PullToRefreshListView lvList;
     ListView actualListView;
     /**
      * Holds -1 only until initVal runs; after that it holds the extra, or TYPE_B2C when the extra
      * is absent.
      */
     int call_type = -1;// 传入的类型
    public static int TYPE_B2C=0,TYPE_ONLINE=1,TYPE_A_SHOP=2,TYPE_B_SHOP=3;//来自B2C、线上商城、A店铺、B店铺
    String CtgrSrl="";//传入的分类ID
     /**
      * Set only for the two shop types. It is sent as SuppId in shop requests and forwarded to the
      * category screen.
      */
     String suppId = "";
     String suppName = "";
     EditText et_search;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initVal, which looks up the title view. initView must run
        // before RefreshData because getArrItems reads the search box text.
        setContentView(R.layout.activity_shop_list);
        initVal();
        initView();
        RefreshData();
    }

    /*
     * 以新intent携带的参数重新初始化并刷新列表
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes initVal read the new extras rather than those that
        // first started the activity; the typed keyword stays in the box.
        this.setIntent(intent);
        initVal();
        if(arrItems == null || arrItems.size() < 1){
            arrItems = new ArrayList<>();
        }
        RefreshData();
    }


    /**
     * 初始化变量
     */
    void initVal(){
        // A missing type defaults to TYPE_B2C. A value outside 0..3 leaves the title empty and
        // makes getArrItems send no request.
        call_type = getIntent().getIntExtra("call_type",TYPE_B2C);
        CtgrSrl = getIntent().getStringExtra("CtgrSrl");
        // A missing or empty category falls back to "0", which is then sent as CtgrSrl.
        if(CtgrSrl==null||"".equals(CtgrSrl)){
            CtgrSrl="0";
        }
        TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
        String title = "";
        if(call_type == TYPE_ONLINE){
            title="线上商城";
        }else if(call_type == TYPE_B2C){
            title="B2C商城";
        } else if(call_type == TYPE_A_SHOP){
            title = getIntent().getStringExtra("suppName");
            this.suppName = title;
            this.suppId=getIntent().getStringExtra("suppId");//店铺id
        }else if(call_type == TYPE_B_SHOP){
            title = getIntent().getStringExtra("suppName");
            this.suppName = title;
            this.suppId=getIntent().getStringExtra("suppId");//商户id
        }
        // The category name is appended in parentheses, so title T with CtgrName C becomes "T ( C
        // ) ".
        if (getIntent().getStringExtra("CtgrName") != null) {
            title += " ( "+getIntent().getStringExtra("CtgrName")+" ) ";
        }
        tvTitle.setText(title);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化view
     */
    void initView() {
        findViewById(R.id.ivTopBack).setOnClickListener(this);
        // The category button is shown and clickable for every source except the B shop.
        if(call_type != TYPE_B_SHOP){
            ImageView iv1 = ((ImageView) findViewById(R.id.ivTopRight1));
            iv1.setVisibility(View.VISIBLE);
            iv1.setImageDrawable(getResources().getDrawable(R.drawable.my_icon_fenlei));
            iv1.setOnClickListener(this);
        }
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads the list, and it hides the keyboard
                // first when a view has focus. Returning false leaves the action to the editor's
                // default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
                    View localview = getCurrentFocus();
                    if(localview != null){
                        imm.hideSoftInputFromWindow(localview.getWindowToken(), 0);
                    }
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

    /**
     * 初始化列表监听器
     */
    void initListViewListener() {
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While getThread_flag() is true, a pull only closes the indicator instead of
                // sending another request.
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
                    // Loads ahead when the view is within three rows of the end. With 5 rows,
                    // first visible 0 and 3 visible, 0+3+3=6 > 5, so the next page is requested if
                    // isMore is set and no request is flagged as running.
                    if (firstVisibleItem + visibleItemCount + 3 > totalItemCount) {
                        if (isMore && !getThread_flag()) {
                            GetMoreData();
                        }
                    }
                }
            }
        });
    }

    private void RefreshData() {
        // Restarts from page 0 and empties the list before the request, so the reply is not
        // appended to stale rows. Notifying the adapter shows the empty list at once.
        pageNum = 0;
        arrItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //发送请求
        getArrItems();
        // The pull indicator closes right after the request is sent rather than when the reply
        // arrives; setAdapter closes it again on reply.
        Utils.postRefreshComplete(lvList);
    }

    private void GetMoreData() {
        // pageNum advances only while the last reply suggested more pages.
        if(isMore) {
            pageNum++;
            //发送请求获得更多数据
            getArrItems();
        }
    }

    /**
     * 设置ListAdapter(加载商品数据后)
     */
    private void setAdapter() {
        // The adapter is created on the first reply only. Later replies just notify it, because it
        // reads arrItems directly.
        if (adapter == null) {
            adapter = new ListAdapter();
            actualListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        Utils.postRefreshComplete(lvList);

    }

    ListAdapter adapter = null;
    ArrayList<ProductInfo> arrItems = new ArrayList<ProductInfo>();
    int pageNum = 0;
    boolean isMore = true;

    /**
     * 发送获取商品数据请求
     */
    private void getArrItems() {
        RequestParams params = new RequestParams();
        params.put("CtgrSrl", CtgrSrl);
        // Paging requests send whatever keyword is in the box at the moment they are made.
        params.put("searchKey",et_search.getText().toString().trim());//关键字
        params.put("page", pageNum);
        if (call_type == TYPE_ONLINE) {
            postMap(MyHttpConnection.getOnlineProductList, "userAPI/getOnlineProductList", params);
        } else if (call_type == TYPE_B2C) {
            postMap(MyHttpConnection.getB2CProductList, "userAPI/getB2CProductList", params);
        } else if (call_type == TYPE_A_SHOP) {
            // Shop requests add SuppId; only the A shop also asks for the recommended ordering.
            params.put("SuppId", suppId);
            params.put("orderFld", "tuijian");//默认按推荐排序
            postMap(MyHttpConnection.getAShopProductList, "userAPI/getAShopProductList", params);
        }else if (call_type == TYPE_B_SHOP) {
            params.put("SuppId", suppId);
            postMap(MyHttpConnection.getBShopProductList, "userAPI/getBShopProductList", params);
        }
    }

    /**
     * 网络加载回调方法--数据处理
     *
     * @param jsContentObj
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getBShopProductList:// 获取B店铺内所有产品
            case MyHttpConnection.getOnlineProductList:// 获取线上商城所有商品
            case MyHttpConnection.getAShopProductList:// 获取A店铺内所有产品
            case MyHttpConnection.getB2CProductList:// 获取B2C所有产品
                // Replies for all four sources share the same "list" array format.
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    ProductInfo productInfo=new ProductInfo((JSONObject) list.get(i));
                    // Items whose isOk flag is false are dropped. The isMore decision below still
                    // uses the raw array size, so a full page that contains rejected items still
                    // asks for more.
                    if (productInfo.isOk) {
                        arrItems.add(productInfo);
                    }
                }
                // A page of 10 or more entries is taken to mean another page exists. A page of 10
                // sets isMore to true; a page of 7 sets it to false and stops scroll loading.
                if (list.size() >=10) {
                    isMore = true;
                }
                else {
                    isMore = false;
                }
                setAdapter();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivTopBack:
                finish(); //返回
                break;
            case R.id.ivTopRight1:
                // Forwards the current source, shop id and shop name to the category screen.
                Intent it = new Intent(mContext, A_B2C_ProdCtgrActivity.class);
                it.putExtra("call_type",call_type);
                it.putExtra("suppId",suppId);
                it.putExtra("suppName",suppName);
                startActivity(it);
                break;
        }
    }
    /*ListView Adapter，每行显示两个商品*/
    private class ListAdapter extends BaseAdapter{
        /**
         * Each row holds two products, so rowCnt is recomputed from arrItems on every getCount
         * call.
         */
        private int rowCnt = 0;
        private LayoutInflater mInflater;
        public ListAdapter(){
            mInflater = LayoutInflater.from(mContext);
        }
        @Override
        public int getCount() {
            // Rounds up so an odd count gets a final half row: 5 products give ceil(2.5) = 3 rows.
            rowCnt =(int) Math.ceil(arrItems.size()/2f);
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
            // Recycled rows reuse the ViewHolder stored in their tag instead of looking up the
            // views again.
            if (convertView == null) {
                // 获得容器
                convertView = mInflater.inflate(R.layout.item_online_allprod, null);
                // 创建一个ViewHolder
                holder = new ViewHolder();
                // 为holder赋值
                holder.liFrameLeft = (LinearLayout) convertView.findViewById(R.id.liFrameLeft);
                holder.liFrameRight = (LinearLayout) convertView.findViewById(R.id.liFrameRight);
                holder.ProductImage1 = (ImageView) convertView.findViewById(R.id.ProductImage1);
                holder.ProductImage2 = (ImageView) convertView.findViewById(R.id.ProductImage2);
                holder.ProductName1 = (TextView) convertView.findViewById(R.id.ProductName1);
                holder.ProductName2 = (TextView) convertView.findViewById(R.id.ProductName2);
                holder.Price1 = (TextView) convertView.findViewById(R.id.Price1);
                holder.Price2 = (TextView) convertView.findViewById(R.id.Price2);
                // 将holder存储到convertView中
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both halves start hidden because a recycled row may still show the previous row's
            // products; each half becomes visible only after it is filled.
            holder.liFrameLeft.setVisibility(View.GONE);
            holder.liFrameRight.setVisibility(View.GONE);
            //获得左边的商品信息
            final ProductInfo info;
            // Row r shows item 2r on the left and item 2r+1 on the right, so with 5 items row 2
            // shows index 4 on the left.
            info = arrItems.get(currentPosition*2);
            if (info != null) {
                imageLoader.displayImage(UtilsMe.getCropUrl(info.ProductImage, 0, 0), holder.ProductImage1, optionsIcon);
                holder.ProductName1.setText(info.ProductName);
                holder.Price1.setText(info.Price);
                holder.liFrameLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it;
                        // B shop products open their own detail screen. Every other source uses
                        // the shared A/B2C detail screen, and both screens get the product Id as
                        // "prodId".
                        if(SearchProdActivity.this.call_type == SearchProdActivity.TYPE_B_SHOP){
                            it = new Intent(mContext, B_ProductDetailActivity.class);
                        }else{
                            it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
                        }
                        it.putExtra("prodId", info.Id);
                        startActivity(it);
                    }
                });
                holder.liFrameLeft.setVisibility(View.VISIBLE);
            }
            //获得右边的商品信息
            if (arrItems.size()>currentPosition*2+1) {
                final ProductInfo info1 = arrItems.get(currentPosition*2+1);
                imageLoader.displayImage(UtilsMe.getCropUrl(info1.ProductImage, 0, 0), holder.ProductImage2, optionsIcon);
                holder.ProductName2.setText(info1.ProductName);
                holder.Price2.setText(info1.Price);
                holder.liFrameRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it;
                        if(SearchProdActivity.this.call_type == SearchProdActivity.TYPE_B_SHOP){
                            it = new Intent(mContext, B_ProductDetailActivity.class);
                        }else{
                            it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
                        }
                        it.putExtra("prodId", info1.Id);
                        startActivity(it);
                    }
                });
                holder.liFrameRight.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
        /**
         * Caches the two frames, images, names and prices of a two-product row.
         */
        class ViewHolder{
            LinearLayout liFrameLeft,liFrameRight;
            ImageView ProductImage1,ProductImage2;
            TextView ProductName1,ProductName2,Price1,Price2;
        }
    }
}
