package com.ralladex.qianmaila.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseFragment;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.CtgrInfo;
import com.ralladex.qianmaila.data.GowucheProducts;
import com.ralladex.qianmaila.data.ProductInfo;
import com.ralladex.qianmaila.data.ProductSku;
import com.ralladex.qianmaila.data.SuppInfo;
import com.ralladex.qianmaila.dlg.DlgAlert;
import com.ralladex.qianmaila.my.MyConfirmDingdanActivity;
import com.ralladex.qianmaila.product.B_ProductDetailActivity;
import com.ralladex.qianmaila.shop.B_C_ShopDetailActivity;
import com.ralladex.qianmaila.ui.ExpandDownAnimation;
import com.ralladex.qianmaila.ui.FlowLayout;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * onCreateView and bindView cast getActivity() to B_C_ShopDetailActivity to read suppId and
 * suppInfo, so this fragment only works inside that activity; any other host throws
 * ClassCastException.
 */
public class B_Shop_ProdFragment extends MyBaseFragment implements OnClickListener {
    /**
     * Key under which newInstance stores the position; onCreate reads it back, so instances must
     * be made through newInstance, or getArguments() is null.
     */
    public static final String ARG_POSITION = "position";
    /**
     * Request code for B_ProductDetailActivity; onActivityResult reacts only to this code.
     */
    public static final int REQ_DETAIL = 1;
    /**
     * The inner ListView of lvChildList; the footer and ChildListAdapter are attached to it, not
     * to the pull-to-refresh wrapper.
     */
    ListView actualListView;
    TextView btnMinus;
    TextView btnPlus;
    ImageView ivProductPhoto;
    RelativeLayout rlSelect;
    LinearLayout liNumberPanel;
    LinearLayout pushLayout;
    LinearLayout liSkuBG;
    FlowLayout llColor;
    FlowLayout llSize;
    TextView tvItemPr;
    TextView tvItemSi;
    TextView tvColorPSEl;
    TextView tvSizePSEl;
    TextView tvItemPMoney;
    TextView tvBtnSelect;
    TextView tvTransMoney;

    /**
     * Bound in LoadSKUView before the SKU request is sent, so it already exists when selSkuUI
     * parses its text; selSkuUI and the panel buttons keep it holding an integer.
     */
    TextView tvCount;
    TextView tvSumPrice;
    TextView tvBadge2;
    TextView v_btnMinus;
    TextView v_btnPlus;
    TextView v_tvCount;
    PullToRefreshListView lvChildList;
    View view = null;
    private int page_index;
    private ListView lvList;
    private ListAdapter adapterList = null;
    ChildListAdapter childAdapter = null;
    /**
     * Products of the selected category, with all pages loaded so far appended in order;
     * ChildListAdapter reads this list directly.
     */
    ArrayList<ProductInfo> arrItems = new ArrayList<ProductInfo>();
    /**
     * Zero-based page index sent as "page"; RefreshChildData resets it and GetMoreChildData
     * increments it.
     */
    int pageNum = 0;
    /**
     * Set by each product-page answer; true when that page had at least 10 entries, and it gates
     * further paging.
     */
    boolean isMore = true;

    /**
     * Category rows for the left list; after a load, index 0 is the fixed entry with CtgrSrl "0"
     * that HandlerCallBack inserts.
     */
    public ArrayList<CtgrInfo> arrayProductMainCategoryItem = new ArrayList<CtgrInfo>();
    /**
     * CtgrSrl of the selected category, sent with every product-page request; it stays "" until
     * setSelectMainList picks a row.
     */
    String selCtgrSrl = "";
    /**
     * Row index to reselect; it survives RefreshData, so a reload of the categories reopens the
     * same row, or selects nothing if that index no longer exists.
     */
    int selCtgrPos = 0;
    /**
     * Copied from the host activity; the value "0" stops the cart list from loading.
     */
    String suppId = "";

    String suppName = "";
    SuppInfo suppInfo = new SuppInfo();
    ProductInfo productInfo = new ProductInfo();

    /**
     * True when the current first-property choice has size buttons; tvBtnSelect then also requires
     * a size.
     */
    boolean skuSize_f = false;
    /**
     * True when the open product has at least one first-property button.
     */
    boolean skuColor_f = false;
    /**
     * False from LoadSKUView for a product with properties until its SKU answer arrives;
     * tvBtnSelect refuses until then.
     */
    boolean skuSel_f = false;
    /**
     * Set by LoadSKUView to whether the open product has SKU property names.
     */
    boolean canSku_f = false;
    /**
     * Every SKU of the open product, as parsed from the getSKUList answer.
     */
    private ArrayList<ProductSku> arrSKU = new ArrayList<ProductSku>();
    /**
     * SKUs whose PrlName1 equals the chosen first property, rebuilt on each displaySKUView call.
     */
    private ArrayList<ProductSku> arrProductSize = new ArrayList<ProductSku>();
    /**
     * One SKU per run of equal PrlName1 values in arrSKU; only adjacent entries collapse. It is
     * built once per product and cleared by hideItemDetail.
     */
    private ArrayList<ProductSku> arrProductColor = new ArrayList<ProductSku>();
    /**
     * -1 means no variant chosen yet, 0 means the product has no SKU, and any other value is the
     * chosen SKU's Id that is sent as SKUId.
     */
    int skuProductOneId = -1;
    /**
     * Unit price of the current choice, parsed from the price string passed to selSkuUI.
     */
    double skuProductOneValue = 0;
    String colorIdx = "0";
    /**
     * Names of the chosen properties; selSkuUI compares them with cart entries, and addGowuche
     * writes them into the new entry.
     */
    String selColortxt = "";
    String selSizetxt = "";
    String selPropertyImage = "";
    /**
     * Stock of the current choice; the panel plus button never raises the count above it, so a
     * stock of 0 blocks any increase.
     */
    int selSkuStock = 0;
    String selSkuImg = "";
    String selSkuPrice = "";
    /**
     * Prompt shown when the Select button is pressed without a full choice; LoadSKUView rebuilds
     * it from the product's property names.
     */
    String strMsg = "请选规格";
    /**
     * Set by the cart grid buttons so that the next addToShopCart answer reloads the categories;
     * that answer then clears it.
     */
    boolean fRefresh = false;
    /**
     * This supplier's cart entries. The server answer to getShopCartListBySuppId replaces them;
     * addGowuche and updateProdCount edit them locally. GridAdapter holds this same list object,
     * so its changes appear after a notify.
     */
    ArrayList<GowucheProducts> selectList = new ArrayList<GowucheProducts>();
    /**
     * Whether the cart grid is open; the cart icon toggles it.
     */
    private boolean listFlag = false;
    GridAdapter gridAdapter = null;
    public int totalSum = 0;

    /**
     * Registered in onCreateView for the login broadcast and unregistered in onDestroy.
     */
    OpenBroadcastReceiver openBroadcastReceiver;

    private GridView lvSelectList;
    private RelativeLayout rlGouwuche;
    private LinearLayout liSelectList, liGowucheBG;
    private LinearLayout liClearList, liClearAll;
    /**
     * Factory that puts the position into the arguments Bundle that onCreate reads.
     */
    public static B_Shop_ProdFragment newInstance(int position) {
        B_Shop_ProdFragment f = new B_Shop_ProdFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was made through newInstance.
        page_index = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recoverVariables();

        // The inflated layout is wrapped in a FrameLayout that fills its parent, and that frame is
        // returned as the fragment's view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout fl = new FrameLayout(mContext);
        fl.setLayoutParams(params);

        view = inflater.inflate(R.layout.fragment_b_shop_prod, container, false);
        // All three binding steps must run before RefreshData, because the answers write into
        // lvList, lvChildList and the cart views.
        initListViewListener();
        bindView();
        initGridView();
        bindSKUView();
        // The supplier fields are read before RefreshData because getMainList sends suppId.
        suppId = ((B_C_ShopDetailActivity) getActivity()).suppId;
        suppName = ((B_C_ShopDetailActivity) getActivity()).suppInfo.SuppName;
        suppInfo = ((B_C_ShopDetailActivity) getActivity()).suppInfo;

        fl.addView(view);

        RefreshData();

        openBroadcastReceiver = new OpenBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.ralladex.qianmaila.BRD_LOGIN");
        // The receiver reloads the categories when the login broadcast arrives, so badges and the
        // cart follow the logged-in user.
        mContext.registerReceiver(openBroadcastReceiver, myIntentFilter);

        return fl;
    }

    /**
     * Binds the cart bar and fills its badge, price and delivery fee from the host's suppInfo;
     * analProdList overwrites the badge and price once a cart answer arrives.
     */
    void bindView() {
        tvBadge2 = (TextView) view.findViewById(R.id.tvBadge2);
        tvSumPrice = (TextView) view.findViewById(R.id.tvSumPrice);
        tvTransMoney = (TextView) view.findViewById(R.id.tvTransMoney);

        tvBadge2.setText(((B_C_ShopDetailActivity) getActivity()).suppInfo.cartTotalCount);
        String strTotalPrice = ((B_C_ShopDetailActivity) getActivity()).suppInfo.cartTotalPrice;
        // An empty total price leaves tvSumPrice with its layout text.
        if (!"".equals(strTotalPrice))
            tvSumPrice.setText(MyUtil.getStringN(strTotalPrice, 2));
        tvTransMoney.setText(((B_C_ShopDetailActivity) getActivity()).suppInfo.TransMoney);

        rlGouwuche = (RelativeLayout) view.findViewById(R.id.rlGouwuche);
        rlGouwuche.setOnClickListener(this);
        liSelectList = (LinearLayout) view.findViewById(R.id.liSelectList);

        liClearList = (LinearLayout) view.findViewById(R.id.liClearList);
        liClearAll = (LinearLayout) view.findViewById(R.id.liCearAll);
        liClearAll.setOnClickListener(this);
        liGowucheBG = (LinearLayout) view.findViewById(R.id.liGowucheBG);
        liGowucheBG.setOnClickListener(this);
        view.findViewById(R.id.liConfirm).setOnClickListener(this);
        image_chart = (ImageView) view.findViewById(R.id.image_chart);
    }

    /**
     * Handles the cart bar, the SKU panel close button and the Select button, all registered with
     * this in bindView and bindSKUView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liCearAll:
                final DlgAlert dlg = new DlgAlert(mContext, "标题", "是否清空购物车？");
                dlg.setButtonName("取消", "确定");
                dlg.show();
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        // The dialog's choice is read when it is dismissed. The server clear runs
                        // first, and its deleteShopFromShopCart response reloads the categories.
                        if (dlg.isOK) {
                            deleteShopFromShopCart();
                            selectList.clear();
                             liSelectList.setVisibility(View.GONE);
                             liGowucheBG.setVisibility(View.GONE);
                            setListAdapter();
                            // With selectList empty, analProdList sets the badge to 0 and hides it
                            // at once, before the server answers.
                            analProdList();
                        }
                    }
                });
                break;
            // Tapping the dimmed background closes the cart grid.
            case R.id.liGowucheBG:
                liSelectList.setVisibility(View.GONE);
                liGowucheBG.setVisibility(View.GONE);
                listFlag = false;
                break;
            // The cart icon toggles the grid, but it opens only when the cart has entries, so an
            // empty grid is never shown.
            case R.id.rlGouwuche:
                if (listFlag) {
                    liSelectList.setVisibility(View.GONE);
                    liGowucheBG.setVisibility(View.GONE);
                    listFlag = false;
                } else {
                    if (selectList.size() > 0) {
                        setListAdapter();
                        liSelectList.setVisibility(View.VISIBLE);
                        liGowucheBG.setVisibility(View.VISIBLE);
                        listFlag = true;
                    }
                }
                break;
            // An empty cart shows a prompt instead of opening the order screen.
            case R.id.liConfirm:
                if (selectList.size() == 0) {
                    showToast("请选择商品");
                    return;
                }
                // The order screen gets a supplier header entry followed by all cart entries, with
                // type 2.
                ArrayList<GowucheProducts> selList = selectCheckOk();
                startActivity(new Intent(mContext, MyConfirmDingdanActivity.class)
                        .putExtra("selectList", selList)
                        .putExtra("type", 2)
                );
                break;
            case R.id.ivItemClose:
                hideItemDetail();
                break;
            // Select needs a login, a finished SKU answer and a chosen variant. When size buttons
            // exist it also needs a size: for example, with a first property picked but no size,
            // skuProductOneId is that SKU's Id, but selSizetxt is "", so the prompt appears.
            case R.id.tvBtnSelect:
                if (checkLogin()) {
                    if (skuProductOneId != -1 && skuSel_f) {
                        if (skuSize_f && selSizetxt.equals("")) {
                            showToast(strMsg);
                        } else {
                            // addGowuche adds the entry with count 1, and the panel switches to
                            // the number controls showing 1, matching that count.
                            addGowuche(productInfo);
                            updateListBadge(productInfo.Id, 1);
                            rlSelect.setVisibility(View.GONE);
                            liNumberPanel.setVisibility(View.VISIBLE);
                            tvCount.setText("1");
                            liSelectList.setVisibility(View.GONE);
                            liGowucheBG.setVisibility(View.GONE);
                            listFlag = false;
                        }
                    } else {
                        showToast(strMsg);
                    }
                }
                break;
        }
    }

    /**
     * Sets up the category list and the paged product list with pull-to-refresh and scroll-ahead
     * loading.
     */
    void initListViewListener() {
        lvList = (ListView) view.findViewById(R.id.lvList);
        adapterList = new ListAdapter(mContext, arrayProductMainCategoryItem);
        lvList.setAdapter(adapterList);
        lvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The position is saved so that later category reloads reselect this row.
                selCtgrPos = position;
                setSelectMainList(selCtgrPos);
            }
        });

        lvChildList = (PullToRefreshListView) view.findViewById(R.id.lvChildList);
        actualListView = lvChildList.getRefreshableView();
        lvChildList.setScrollingWhileRefreshingEnabled(true);
        // A footer is added to the end of the product list.
        View footer = getActivity().getLayoutInflater().inflate(R.layout.footer_50, null);
        actualListView.addFooterView(footer);

        lvChildList.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While getThread_flag() reports true, the pull gesture just ends with no new
                // request; otherwise page 0 reloads.
                if (getThread_flag()) {
                    Utils.postRefreshComplete(lvChildList);
                } else {
                    RefreshChildData();
                }
            }
        });
        lvChildList.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Loads the next page when fewer than three rows lie past the visible ones. For
                // example, with a total of 20, first 10 and 8 visible, 21 > 20 loads the next
                // page; with first 9, 20 > 20 does not.
                if (totalItemCount > 0 &&
                        (firstVisibleItem + visibleItemCount + 3) > totalItemCount
                        && isMore && !getThread_flag()) {
                    GetMoreChildData();
                }
            }
        });
    }

    /**
     * Sets up the cart grid; scrolling near its end calls setListAdapter again, which refreshes
     * the rows and resizes the grid.
     */
    private void initGridView() {
        lvSelectList = (GridView) view.findViewById(R.id.lvSelectList);
        lvSelectList.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // This also holds when all rows fit: with 2 entries, 0 + 2 + 3 > 2, so each scroll
                // callback refreshes the grid.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 3) > totalItemCount) {
                    setListAdapter();
                }
            }
        });
    }

    /**
     * Does nothing when pos is out of range or that row is already selected, so tapping the
     * selected category does not reload. After RefreshData the rows are new, unselected objects,
     * so the saved position is selected again.
     */
    private void setSelectMainList(int pos) {
        if (pos < arrayProductMainCategoryItem.size() && pos >= 0
                && !arrayProductMainCategoryItem.get(pos).isSelected()) {
            for (int i = 0; i < arrayProductMainCategoryItem.size(); i++) {
                CtgrInfo ctgrInfo = arrayProductMainCategoryItem.get(i);
                // Only one row matches, so the products reload once per effective selection.
                if (pos == i) {
                    ctgrInfo.setSelected(true);
                    selCtgrSrl = ctgrInfo.CtgrSrl;
                    RefreshChildData();
                } else {
                    ctgrInfo.setSelected(false);
                }
            }

            setMainAdapter();
        }
    }

    /**
     * Rebuilds the category adapter on each call; with no categories it shows the no_data view
     * instead of the lists.
     */
    private void setMainAdapter() {
        if (arrayProductMainCategoryItem.size() == 0) {
            view.findViewById(R.id.listLayout).setVisibility(View.GONE);
            view.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.listLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.no_data).setVisibility(View.GONE);

            adapterList = new ListAdapter(mContext, arrayProductMainCategoryItem);
            lvList.setAdapter(adapterList);
        }
    }

    /**
     * Creates the product adapter on the first answer and only notifies it afterward; in both
     * cases it ends the pull-to-refresh indicator.
     */
    private void setChildAdapter() {
        if (childAdapter == null) {
            childAdapter = new ChildListAdapter();
            actualListView.setAdapter(childAdapter);
        } else {
            childAdapter.notifyDataSetChanged();
        }
        Utils.postRefreshComplete(lvChildList);
    }

    /**
     * Empties the categories and asks the server again; the answer rebuilds the list and reselects
     * selCtgrPos.
     */
    private void RefreshData() {
        arrayProductMainCategoryItem.clear();
        if (adapterList != null) {
            adapterList.notifyDataSetChanged();
        }
        getMainList();
    }

    private void RefreshChildData() {
        // Page numbers start at 0, and the list is emptied before the request because the
        // getBShopProductList handler appends.
        pageNum = 0;
        arrItems.clear();
        if (childAdapter != null) {
            childAdapter.notifyDataSetChanged();
        }
        getArrItems();
        // The indicator ends right after the request is sent; setChildAdapter ends it again when
        // the page arrives.
        Utils.postRefreshComplete(lvChildList);
    }

    /**
     * Pages go 0, 1, 2 and so on; the counter rises before the request, and the answer appends to
     * arrItems.
     */
    private void GetMoreChildData() {
        if (isMore) {
            pageNum++;
            getArrItems();
        }
    }

    /**
     * Category list request for this supplier, sent with the stored user id and token.
     */
    void getMainList() {
        RequestParams params = new RequestParams();
        params.put("SuppId", suppId);
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        postMap(MyHttpConnection.getBShopProdKindList, "userAPI/getBShopProdKindList", params);
    }

    /**
     * Requests one page of products of the selected category; the answer appends to arrItems.
     */
    void getArrItems() {
        RequestParams params = new RequestParams();
        params.put("SuppId", suppId);
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        // For the fixed first category this is "0".
        params.put("CtgrSrl", selCtgrSrl);
        params.put("page", pageNum);
        postMap(MyHttpConnection.getBShopProductList, "userAPI/getBShopProductList", params);
    }

    /**
     * Loads this supplier's cart; the answer replaces selectList and recomputes the totals.
     */
    private void LoadSelectList() {
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("SuppId", suppId);
        postMap(MyHttpConnection.getShopCartListBySuppId, "userAPI/getShopCartListBySuppId", params);
    }

    /**
     * Empties this supplier's cart on the server; this needs a login, and the answer reloads the
     * categories.
     */
    void deleteShopFromShopCart() {
        if (checkLogin()) {
            RequestParams params = new RequestParams();
            params.put("UserId", UtilsMe.getUid(mContext));
            params.put("Token", UtilsMe.getAuth(mContext));
            params.put("SuppId", suppId);
            postMap(MyHttpConnection.deleteShopFromShopCart, "userAPI/deleteShopFromShopCart", params);
        }
    }

    /**
     * Prepares the SKU panel for prodInfo. A product without property names gets SKU id 0 and can
     * be added at once; any other product first needs a choice. The panel's plus and minus
     * listeners are reinstalled on every call, so they always act on the product last opened.
     */
    private void LoadSKUView(final ProductInfo prodInfo) {

        // With no properties, 0 marks "no SKU", which addGowuche and updateProdCount treat as a
        // whole-product entry.
        if (prodInfo.skuNameList == null || prodInfo.skuNameList.size() == 0) {
            canSku_f = false;
            skuProductOneId = 0;
            skuSel_f = true;
        } else {
            // strMsg is reset at the first name, so opening products in turn does not pile up
            // names; the property names are appended after the base prompt, with no separator.
            for (int i = 0; i < prodInfo.skuNameList.size(); i++) {
                if (i == 0) {
                    strMsg = "请选";
                }
                strMsg += prodInfo.skuNameList.get(i).PrlName;
            }
            canSku_f = true;
            // The first two property names label the two button rows; tvItemSi is left unchanged
            // when there is only one.
            if (prodInfo.skuNameList.size() == 2) {
                tvItemPr.setText(prodInfo.skuNameList.get(0).PrlName);
                tvItemSi.setText(prodInfo.skuNameList.get(1).PrlName);
            } else if (prodInfo.skuNameList.size() == 1) {
                tvItemPr.setText(prodInfo.skuNameList.get(0).PrlName);
            }

            skuProductOneId = -1;
            skuSel_f = false;
        }
        // These views are looked up here rather than in bindSKUView; selSkuUI and the listeners
        // below depend on this lookup.
        tvCount = (TextView) view.findViewById(R.id.tvCount);
        btnMinus = (TextView) view.findViewById(R.id.btnMinus);
        btnPlus = (TextView) view.findViewById(R.id.btnPlus);

        // Raises the count of the chosen variant by one, up to selSkuStock. For example, with
        // stock 3 and count 3, the new count 4 is rejected and nothing is sent.
        btnPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkLogin()) {
                    int count = Integer.parseInt(tvCount.getText().toString().trim());
                    count++;
                    // Only an accepted increase updates the cart and the list badge.
                    if (count <= selSkuStock) {
                        tvCount.setText("" + count);
                        updateProdCount(prodInfo.Id, "" + count, String.valueOf(skuProductOneId));
                        updateListBadge(prodInfo.Id, 1);
                    }
                }
            }
        });

        // Lowers the count; at 0 the Select button returns, and updateProdCount with "0" removes
        // the cart entry. The hidden panel keeps the count from going lower.
        btnMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    int count = Integer.parseInt(tvCount.getText().toString().trim());
                    count--;
                    // At 0 the number panel is replaced by the Select button.
                    if (count == 0) {
                        liNumberPanel.setVisibility(View.GONE);
                        rlSelect.setVisibility(View.VISIBLE);
                    }
                    tvCount.setText("" + count);
                    updateProdCount(prodInfo.Id, "" + count, String.valueOf(skuProductOneId));
                    updateListBadge(prodInfo.Id, -1);
                }
            }
        });

        // The panel opens only after the getSKUList response arrives, through openItemDetail.
        LoadSKU(prodInfo.Id);
    }

    /**
     * Shows the waiting view, which the getSKUList answer hides.
     */
    private void LoadSKU(String prodId) {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("ProdId", prodId);
        postMap(MyHttpConnection.getSKUList, "userAPI/getSKUList", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        // Request codes used with postMap in this class: getBShopProdKindList category list,
        // getBShopProductList product page, getSKUList SKU list, getShopCartListBySuppId cart for
        // this supplier, addToShopCart add or change a cart count, deleteShopFromShopCart clear the
        // supplier's cart.
        switch (type) {
            case MyHttpConnection.addToShopCart:
                hideWaitingView();
                if (fRefresh) {
                    RefreshData();
                    fRefresh = false;
                    break;
                }
                // falls through: the list is always reloaded after a cart change
            case MyHttpConnection.deleteShopFromShopCart:
                RefreshData();
                break;
            // The fixed first entry is inserted only when the list is empty, which RefreshData
            // ensures, so it stays at index 0 ahead of the server's categories.
            case MyHttpConnection.getBShopProdKindList:
                if (arrayProductMainCategoryItem.size() == 0) {
                    CtgrInfo ctgrInfo = new CtgrInfo();
                    ctgrInfo.CtgrImg = "";
                    ctgrInfo.CtgrName = "热门商品";
                    ctgrInfo.CtgrSrl = "0";
                    arrayProductMainCategoryItem.add(ctgrInfo);
                }

                // Only entries whose CtgrInfo reports isOk are kept.
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    CtgrInfo ctgrInfo = new CtgrInfo((JSONObject) list.get(i));
                    if (ctgrInfo.isOk) {
                        arrayProductMainCategoryItem.add(ctgrInfo);
                    }
                }
                // This reselects the saved row and, through setSelectMainList, loads page 0 of its
                // products.
                setSelectMainList(selCtgrPos);
                break;
            case MyHttpConnection.getBShopProductList:
                if (UtilsMe.isLogin(mContext)) {
                    // When logged in, the cart is reloaded after every product page and the
                    // getShopCartListBySuppId answer hides the waiting view. Otherwise the view is hidden here.
                    if (!"0".equals(suppId)) {
                        LoadSelectList();
                    }
                } else {
                    hideWaitingView();
                }

                // Rows are appended after any earlier pages; RefreshChildData empties the list
                // before page 0.
                JSONArray listPro = jsContentObj.getJSONArray("list");
                for (int i = 0; i < listPro.size(); i++) {
                    ProductInfo productInfo = new ProductInfo((JSONObject) listPro.get(i));
                    if (productInfo.isOk) {
                        arrItems.add(productInfo);
                    }
                }

                // A page of 10 or more entries means more pages may follow. For example, 10
                // entries leave paging on, while 7 entries stop it.
                if (listPro.size() >= 10) {
                    isMore = true;
                } else {
                    isMore = false;
                }
                setChildAdapter();
                break;
            // Rebuilds arrSKU from the answer; a missing list leaves it empty, which
            // displaySKUView treats as a product without SKU.
            case MyHttpConnection.getSKUList:
                arrSKU.clear();
                ArrayList<ProductSku> arrItems1 = new ArrayList<ProductSku>();
                JSONArray jsMyItemArray = (JSONArray) jsContentObj.get("list");
                if (jsMyItemArray != null) {
                    for (int i = 0; i < jsMyItemArray.size(); i++) {
                        JSONObject jsMyItemObj = (JSONObject) jsMyItemArray.get(i);
                        ProductSku item = new ProductSku();
                        item.setPropertys(jsMyItemObj);
                        arrItems1.add(item);
                    }
                }
                arrSKU.addAll(arrItems1);

                // The buttons are built here, and openItemDetail resets the choice and builds them
                // again before the panel opens.
                displaySKUView("");
                hideWaitingView();
                // Once the answer is in, Select is allowed, subject to the variant checks in
                // onClick.
                skuSel_f = true;
                openItemDetail();
                break;
            // The server's cart replaces the local one, undoing any local edit that the server did
            // not keep.
            case MyHttpConnection.getShopCartListBySuppId:
                selectList.clear();
                initSelectList(jsContentObj);
                hideWaitingView();
                break;
            default:
                break;
        }

    }


    /**
     * Binds the SKU panel views once; the panel stays hidden until openItemDetail runs.
     */
    void bindSKUView() {
        pushLayout = (LinearLayout) view.findViewById(R.id.pushLayout);
        liSkuBG = (LinearLayout) view.findViewById(R.id.liSkuBG);
        liSkuBG.setOnClickListener(this);
        view.findViewById(R.id.ivItemClose).setOnClickListener(this);

        llSize = (FlowLayout) view.findViewById(R.id.llSize);
        llColor = (FlowLayout) view.findViewById(R.id.llColor);
        ivProductPhoto = (ImageView) view.findViewById(R.id.ivProductPhoto);
        tvItemPMoney = (TextView) view.findViewById(R.id.tvItemPMoney);

        tvColorPSEl = (TextView) view.findViewById(R.id.tvColorPSEl);
        tvSizePSEl = (TextView) view.findViewById(R.id.tvSizePSEl);

        tvItemSi = (TextView) view.findViewById(R.id.tvItemSi);
        tvItemPr = (TextView) view.findViewById(R.id.tvItemPr);
        tvBtnSelect = (TextView) view.findViewById(R.id.tvBtnSelect);
        tvBtnSelect.setOnClickListener(this);

        rlSelect = (RelativeLayout) view.findViewById(R.id.rlSelect);
        rlSelect.setOnClickListener(this);

        liNumberPanel = (LinearLayout) view.findViewById(R.id.liNumberPanel);
    }

    /**
     * Resets the choice and redraws the buttons, then shows the dimmed background. It sets the
     * panel's bottom margin to minus its height and, after 300 ms, makes llItemDetail visible and
     * runs ExpandDownAnimation on the panel.
     */
    void openItemDetail() {
        liNumberPanel.setVisibility(View.GONE);
        rlSelect.setVisibility(View.VISIBLE);

        // Clearing these makes the first selSkuUI call of this opening compare the cart against
        // empty names.
        selColortxt = "";
        selSizetxt = "";
        selSkuStock = 0;
        displaySKUView("");

        liSkuBG.setVisibility(View.VISIBLE);
        // getHeight() is 0 if the panel has not been laid out yet, and then the margin is 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pushLayout.getLayoutParams();
        params.bottomMargin = pushLayout.getHeight() * -1;

        // The delay runs the animation 300 ms after the background appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.llItemDetail).setVisibility(View.VISIBLE);
                pushLayout.setVisibility(View.GONE);
                ExpandDownAnimation expandAni = new ExpandDownAnimation(pushLayout, 300);
                pushLayout.startAnimation(expandAni);
            }
        }, 300);
    }

    /**
     * Hides the background at once and animates the panel; the state is cleared only when the
     * animation ends.
     */
    void hideItemDetail() {
        liSkuBG.setVisibility(View.GONE);

        ExpandDownAnimation expandAni = new ExpandDownAnimation(pushLayout, 300);
        expandAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            // Clearing arrProductColor makes the next displaySKUView build the buttons for the
            // next product from scratch.
            @Override
            public void onAnimationEnd(Animation arg0) {
                view.findViewById(R.id.llItemDetail).setVisibility(View.GONE);
                productInfo = new ProductInfo();

                arrProductColor.clear();
                arrProductSize.clear();
                arrSKU.clear();

                llColor.removeAllViews();
                llSize.removeAllViews();
            }
        });
        pushLayout.startAnimation(expandAni);
    }

    /**
     * Rebuilds the button rows. Property-one buttons come from arrProductColor, built once per
     * product, and size buttons are the SKUs whose PrlName1 equals selPr1Name, with the first one
     * as default. For example, with SKUs (Red,S), (Red,M), (Blue,S) and selPr1Name "", the rows
     * are Red, Blue and S, M.
     */
    private void displaySKUView(String selPr1Name) {
        if (arrSKU.size() < 1) {
            skuProductOneId = 0;
            skuSel_f = true;
        } else {
            ProductSku tmpInfo = null;
            // Built only when empty, so repeated calls for the same product keep the same list and
            // order.
            if (arrProductColor.size() < 1) {
                for (ProductSku itemSKU : arrSKU) {
                    if (tmpInfo == null || !tmpInfo.PrlName1.equals(itemSKU.PrlName1)) {
                        arrProductColor.add(itemSKU);
                        tmpInfo = itemSKU;
                    }
                }
            }

            setSkuColorInfo();

            // Sizes are always rebuilt, since they depend on the chosen first property.
            arrProductSize.clear();

            // Sizes exist only for products with two or more property names; a one-property
            // product gets an empty size row.
            if (productInfo.skuNameList.size() > 1) {
                if (selPr1Name.equals("")) {
                    selPr1Name = arrProductColor.get(0).PrlName1;
                }

                if (!selPr1Name.equals("")) {
                    for (ProductSku itemSKU : arrSKU) {
                        if (itemSKU.PrlName1.equals(selPr1Name)) {
                            arrProductSize.add(itemSKU);
                        }
                    }
                }
            }

            setSkuSizeInfo();
        }
    }

    /**
     * Draws the first-property row with the first button preselected, or hides its label when
     * there are none.
     */
    void setSkuColorInfo() {
        llColor.removeAllViews();
        if (arrProductColor.size() < 1) {
            skuColor_f = false;
            tvItemPr.setVisibility(View.GONE);
        } else {
            skuColor_f = true;
            tvItemPr.setVisibility(View.VISIBLE);
            // Index 0 is always preselected, and selSkuUI runs for it.
            colorBtnSet(0);
        }
    }

    /**
     * Creates one toggle button per entry in arrProductColor and marks selcolor as selected.
     * skuSize_f is read here before setSkuSizeInfo updates it in the same displaySKUView call, so
     * it holds the value from the previous call.
     */
    void colorBtnSet(int selcolor) {
        for (int i = 0; i < arrProductColor.size(); i++) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, Utils.convertDPToPixel(mContext, 9), Utils.convertDPToPixel(mContext, 15), 0);

            TextView btn = new TextView(mContext);
            btn.setPadding(Utils.convertDPToPixel(mContext, 20), Utils.convertDPToPixel(mContext, 5), Utils.convertDPToPixel(mContext, 20), Utils.convertDPToPixel(mContext, 5));
            btn.setText(arrProductColor.get(i).PrlName1);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            btn.setLayoutParams(params);
            btn.setBackgroundResource(R.drawable.btn_gray_trans_bee);
            // Only the selected button updates the price, image and stock through selSkuUI.
            if (i == selcolor) {
                btn.setSelected(true);
                // A non-first choice, or the first choice without sizes, shows the SKU's own
                // price. For example, selcolor 2 shows the price of the third entry. Without sizes
                // the first entry also becomes the chosen SKU.
                if (selcolor != 0 || (i == 0 && !skuSize_f)) {
                    selSkuUI(MyUtil.getStringN(arrProductColor.get(i).SKUPrice, 2),
                            arrProductColor.get(i).PrlName1,
                            "no_size",
                            arrProductColor.get(i).SKUImage,
                            arrProductColor.get(i).SKUStock);
                    if (i == 0 && skuSize_f == false)
                        skuProductOneId = arrProductColor.get(i).Id;
                }

                // The first entry with sizes shows the product's base price, since a size is still
                // needed to fix the SKU.
                if (i == 0 && skuSize_f == true)
                    selSkuUI(MyUtil.getStringN(productInfo.Price, 2),
                            arrProductColor.get(i).PrlName1,
                            "no_size",
                            arrProductColor.get(i).SKUImage,
                            arrProductColor.get(i).SKUStock);
            }

            btn.setTextColor(getResources().getColorStateList(R.color.color_txt_b_lg));
            // The index is stored as a String and parsed back on click to find the entry.
            btn.setTag(Integer.toString(i));
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = MyUtil.getIntFromString((String) v.getTag());
                    if (position >= 0 && position < arrProductColor.size()) {
                        ProductSku item = arrProductColor.get(position);
                        // The size choice and image are cleared first, so a new first property
                        // always requires a new size.
                        selSizetxt = "";
                        selPropertyImage = "";
                        selColorClick(item.Id, position);

                    }
                }
            });

            llColor.addView(btn);
        }
    }

    /**
     * Records the chosen entry, rebuilds the size row for its PrlName1, and redraws the
     * first-property row with position selected. The redraw replaces the index-0 row that
     * displaySKUView just drew.
     */
    void selColorClick(int idx, int position) {
        colorIdx = String.valueOf(idx);
        // skuProductOneId is set after this call, because displaySKUView's default path may set it
        // for index 0.
        displaySKUView(arrProductColor.get(position).PrlName1);
        skuProductOneId = idx;
        llColor.removeAllViews();
        colorBtnSet(position);
    }

    /**
     * Creates one button per size. A SKU with stock below 1 is drawn disabled, and selSize -1
     * leaves every button unselected.
     */
    void SizeBtnSet(int selSize) {
        for (int i = 0; i < arrProductSize.size(); i++) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, Utils.convertDPToPixel(mContext, 9), Utils.convertDPToPixel(mContext, 15), 0);

            TextView btn = new TextView(mContext);
            btn.setText(arrProductSize.get(i).PrlName2);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            btn.setPadding(Utils.convertDPToPixel(mContext, 20), Utils.convertDPToPixel(mContext, 5), Utils.convertDPToPixel(mContext, 20), Utils.convertDPToPixel(mContext, 5));
            btn.setLayoutParams(params);

            btn.setBackgroundResource(R.drawable.btn_gray_trans_bee);
            btn.setTextColor(getResources().getColorStateList(R.color.color_txt_b_lg));

            // Disabled buttons cannot be clicked, so an out-of-stock size cannot be chosen.
            if (arrProductSize.get(i).SKUStock < 1) {
                btn.setEnabled(false);
            } else {
                btn.setEnabled(true);
            }

            if (i == selSize) {
                btn.setSelected(true);
                // "0" is passed as the color, so selSkuUI keeps the first-property text and name
                // and changes only the size fields.
                if (selSize > -1) {
                    selSkuUI(MyUtil.getStringN(arrProductSize.get(i).SKUPrice, 2),
                            "0",
                            arrProductSize.get(i).PrlName2,
                            arrProductSize.get(i).SKUImage,
                            arrProductSize.get(i).SKUStock);
                }
            }

            btn.setTag(Integer.toString(i));
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = MyUtil.getIntFromString((String) v.getTag());
                    if (position >= 0 && position < arrProductSize.size()) {
                        ProductSku item = arrProductSize.get(position);
                        selSizeClick(item.Id, position);
                    }
                }
            });

            llSize.addView(btn);
        }
    }

    /**
     * Makes the tapped size the chosen SKU and redraws the row with it selected.
     */
    void selSizeClick(int idx, int position) {
        llSize.removeAllViews();
        skuProductOneId = idx;
        SizeBtnSet(position);
    }

    /**
     * Draws the size row with nothing preselected, or hides its label when there are no sizes; a
     * failure while drawing is printed and ignored.
     */
    void setSkuSizeInfo() {
        try {
            llSize.removeAllViews();
            if (arrProductSize.size() < 1) {
                skuSize_f = false;
                tvItemSi.setVisibility(View.GONE);

            } else {
                skuSize_f = true;
                tvItemSi.setVisibility(View.VISIBLE);
                // -1 selects nothing, so the user must tap a size.
                SizeBtnSet(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    double pPrice;

    /**
     * Applies a choice to the panel: price, property texts, image and stock. It then looks for a
     * cart entry of the open product with the same property names. If one exists, the number panel
     * shows that entry's count; if none does, the Select button shows with count 1.
     */
    void selSkuUI(String skuPrice, String skuColor, String skuSize, String skuImage, int skuStock) {
        skuProductOneValue = Double.parseDouble(skuPrice);

        double d = Double.parseDouble(skuPrice) * Double.parseDouble(tvCount.getText().toString().trim());
        tvItemPMoney.setText("￥" + MyUtil.getStringNN(skuProductOneValue, 2));

        // "0" leaves a text unchanged, while "no_color" or "no_size" clears it.
        if (!skuColor.equals("0")) {
            if (skuColor.equals("no_color"))
                tvColorPSEl.setText("");
            else
                tvColorPSEl.setText(skuColor);
        }
        if (!skuSize.equals("0")) {
            if (skuSize.equals("no_size"))
                tvSizePSEl.setText("");
            else
                tvSizePSEl.setText(skuSize);
        }

        // Color "0" comes from size buttons, so the color name stays as it was.
        if (!skuColor.equals("0")) {
            selColortxt = skuColor;
            selPropertyImage = skuImage;
        }

        // "no_size" comes from first-property buttons; it keeps the current size name, which the
        // color click has already cleared.
        if (!skuSize.equals("no_size")) {
            selSizetxt = skuSize;
            selPropertyImage = skuImage;
        }
        imageLoader.displayImage(UtilsMe.getImgUrl(skuImage), ivProductPhoto, optionsIcon, null);
        selSkuImg = skuImage;
        selSkuPrice = MyUtil.getStringNN(skuProductOneValue, 2);
        selSkuStock = skuStock;

        // The match uses both names for products with two or more properties and only PrlName1 for
        // one property. For example, a cart entry Red/M with count 2 shows the count 2 once Red
        // and then M are chosen.
        boolean selFlag = false;

        for (GowucheProducts itemProducts : selectList) {
            if (itemProducts.ProdId.equals(productInfo.Id)) {
                if (productInfo.skuNameList.size() >= 2 && selColortxt.equals(itemProducts.GowucheSKU.PrlName1) && selSizetxt.equals(itemProducts.GowucheSKU.PrlName2)
                        || productInfo.skuNameList.size() == 1 && selColortxt.equals(itemProducts.GowucheSKU.PrlName1)) {
                    rlSelect.setVisibility(View.GONE);
                    liNumberPanel.setVisibility(View.VISIBLE);
                    tvCount.setText("" + itemProducts.ProdCount);
                    selFlag = true;
                    break;
                }
            }
        }
        // With no matching entry the panel goes back to Select with count 1.
        if (selFlag == false) {
            rlSelect.setVisibility(View.VISIBLE);
            liNumberPanel.setVisibility(View.GONE);
            tvCount.setText("1");
        }
    }

    /**
     * Builds a local cart entry in the same JSON shape as the server's cart items, so selectList
     * and the totals show the addition at once. It also posts addToShopCart with count 1.
     */
    private void addGowuche(ProductInfo info) {
        GowucheProducts item = new GowucheProducts();
        JSONObject jObj = new JSONObject();
        if (info.skuNameList.size() < 0) {
            skuProductOneId = 0;
        }
        // A product with properties records the current choice; one without properties gets SKU id
        // 0 and empty SKU fields.
        if (info.skuNameList.size() > 0) {
            jObj.put("PrlName1", selColortxt);
            jObj.put("PrlName2", selSizetxt);
            jObj.put("SKUImage", selSkuImg);
            jObj.put("SKUPrice", selSkuPrice);
            jObj.put("SKUStock", selSkuStock);
        } else {
            skuProductOneId = 0;
            jObj.put("PrlName1", "");
            jObj.put("PrlName2", "");
            jObj.put("SKUImage", "");
            jObj.put("SKUPrice", "");
            jObj.put("SKUStock", "");
        }

        // The SKU id is written in both the inner skuInfo and the entry's SKUId, which
        // updateProdCount later matches on.
        jObj.put("Id", skuProductOneId);
        jObj.put("ProductId", info.Id);

        JSONObject gjObj = new JSONObject();
        gjObj.put("Id", suppId);
        gjObj.put("Price", info.Price);
        gjObj.put("ProdCount", "1");
        gjObj.put("ProdId", info.Id);
        gjObj.put("ProductImage", info.ProductImage);
        gjObj.put("ProductName", info.ProductName);
        gjObj.put("SKUId", String.valueOf(skuProductOneId));
        gjObj.put("skuInfo", jObj);

        // The supplier fields come from suppInfo, which is set from the host in onCreateView.
        item.setPropertys("0",
                suppInfo.SuppId,
                suppInfo.SuppName,
                suppInfo.SuppId,
                suppInfo.TranseMethod,
                suppInfo.TransMoney,
                suppInfo.Level,
                gjObj);
        // The same endpoint sets an absolute count, here 1.
        addToShopCart(suppInfo.SuppId,
                info.Id,
                String.valueOf(skuProductOneId),
                "1");
        // The entry is appended after the request is posted, and the totals are recomputed from
        // the enlarged list.
        selectList.add(item);
        analProdList();
    }

    /**
     * Changes the badge of the first category whose CtgrSrl matches. Type 0 adds one; any other
     * type subtracts one but never goes below 0. The category list is then rebuilt.
     */
    private void updateCtgrBadgePlus(String selCtgrSrl, int type) {
        int i = 0;
        for (CtgrInfo arrItem : arrayProductMainCategoryItem) {
            if (arrItem.CtgrSrl.equals(selCtgrSrl)) {
                int count = MyUtil.getIntFromString(arrItem.badge);
                // For example, a badge of "0" with type 1 stays 0, and a badge of "2" with type 0
                // becomes 3.
                if (type == 0) {
                    count++;
                } else if (count > 0) {
                    count--;
                }
                arrayProductMainCategoryItem.get(i).badge = String.valueOf(count);
                break;
            }
            i++;
        }
        setMainAdapter();
    }

    /**
     * Adds diffCount to the first product with prodId in arrItems, then adds the same amount to
     * every category with that product's CtgrSrl. For example, a badge of "2" with diffCount -1
     * becomes "1"; no floor is applied here.
     */
    private void updateListBadge(String prodId, int diffCount) {
        int i = 0;
        String selCtgrSrl = "";
        for (ProductInfo prodItem : arrItems) {
            if (prodId.equals(prodItem.Id)) {
                arrItems.get(i).badge = String.valueOf(MyUtil.getIntFromString(arrItems.get(i).badge) + diffCount);
                selCtgrSrl = arrItems.get(i).CtgrSrl;
                break;
            }
            i++;
        }

        // A product not on the current page leaves every category badge unchanged.
        if (!selCtgrSrl.equals("")) {
            for (CtgrInfo arrItem : arrayProductMainCategoryItem) {
                if (arrItem.CtgrSrl.equals(selCtgrSrl)) {
                    arrItem.badge = String.valueOf(MyUtil.getIntFromString(arrItem.badge) + diffCount);
                }
            }
        }
        // Both adapters must exist, so this is only reached after the categories and at least one
        // product page have loaded.
        adapterList.notifyDataSetChanged();
        childAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the new count minus the product's current badge, or 0 if the product is not in
     * arrItems. For example, a detail count of 5 against a badge of "3" gives 2.
     */
    private int getDiffCount(String prodId, int prodCount) {
        int i = 0;
        int diffCount = 0;
        for (ProductInfo prodItem : arrItems) {
            if (prodId.equals(prodItem.Id)) {
                diffCount = prodCount - MyUtil.getIntFromString(arrItems.get(i).badge);
                break;
            }
            i++;
        }
        return diffCount;
    }

    /**
     * Appends one entry per cart item, with this supplier's fields, to the already cleared
     * selectList. A parsing error is printed; any entries added before it stay.
     */
    private void initSelectList(JSONObject jsContentObj) {
        try {
            JSONArray jsonArray = (JSONArray) jsContentObj.get("list");
            if (jsonArray != null) {
                for (int j = 0; j < jsonArray.size(); j++) {
                    GowucheProducts item = new GowucheProducts();
                    item.setPropertys("0",
                            suppInfo.SuppId,
                            suppInfo.SuppName,
                            suppInfo.SuppId, suppInfo.TranseMethod,
                            suppInfo.TransMoney,
                            suppInfo.Level,
                            (JSONObject) jsonArray.get(j));
                    selectList.add(item);
                }
            }

            // The totals are computed only after every item is added.
            analProdList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the cart entry, posts its new absolute count, then either removes the entry (count
     * "0") or stores the new count. The entry is matched by product only when skuId is "", "0" or
     * "-1", and by product and SKU id otherwise. If no entry matches, nothing is sent and only the
     * totals and grid are refreshed.
     */
    private void updateProdCount(String pId, String pCount, String skuId) {
        // For example, updateProdCount(p, "3", "0") changes the first entry of p, while
        // updateProdCount(p, "3", "17") changes only the entry of p with SKUId "17".
        if ("".equals(skuId) || "0".equals(skuId) || "-1".equals(skuId)) {
            int i = 0;
            for (GowucheProducts itemProducts : selectList) {
                if (itemProducts.ProdId.equals(pId)) {
                    addToShopCart(selectList.get(i).SuppId, selectList.get(i).ProdId, selectList.get(i).SKUId, pCount);
                    // The removal happens inside the for-each and is followed at once by break, so
                    // the iterator never moves on after the list changes.
                    if (pCount.equals("0")) {
                        selectList.remove(i);
                    } else {
                        selectList.get(i).ProdCount = pCount;
                        break;
                    }
                    break;
                }
                i++;
            }
        } else {
            // Products with variants can have several entries, one per SKU, so the SKU id must
            // match too.
            int i = 0;
            for (GowucheProducts itemProducts : selectList) {
                if (itemProducts.ProdId.equals(pId) && skuId.equals(itemProducts.SKUId)) {
                    addToShopCart(selectList.get(i).SuppId, selectList.get(i).ProdId, selectList.get(i).SKUId, pCount);
                    String s = selectList.get(i).ProdId;
                    if (pCount.equals("0")) {
                        selectList.remove(i);
                    } else {
                        selectList.get(i).ProdCount = pCount;
                        break;
                    }
                    break;
                }
                i++;
            }
        }

        // The totals are recomputed before the grid redraws, so the cart bar and the rows agree.
        analProdList();
        setListAdapter();
    }

    /**
     * Shows or hides the clear control, refreshes the grid rows from selectList, and caps the grid
     * height at three rows. An empty cart also closes the grid panel.
     */
    private void setListAdapter() {
        if (selectList.size() == 0) {
            liClearList.setVisibility(View.GONE);

            liGowucheBG.setVisibility(View.GONE);
            liSelectList.setVisibility(View.GONE);
        } else {
            liClearList.setVisibility(View.VISIBLE);
        }

        // The adapter is created once over selectList itself; later calls only notify it.
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(selectList);
            lvSelectList.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }


        // Above three entries the height is three times the measured first row. For example, five
        // entries with 60 px rows give 180 px and the rest scroll; up to three entries wrap their
        // content.
        ViewGroup.LayoutParams params = lvSelectList.getLayoutParams();
        GridAdapter lAdapter = (GridAdapter) lvSelectList.getAdapter();
        if (selectList.size() > 3) {
            View listItem = lAdapter.getView(0, null, lvSelectList);
            listItem.measure(0, 0);
            params.height = listItem.getMeasuredHeight() * 3;
        } else
            params.height = LayoutParams.WRAP_CONTENT;

        lvSelectList.setLayoutParams(params);
    }

    /**
     * Joins the two property names with a space. For example, "Red", "M" gives "Red M"; "Red", ""
     * gives "Red"; "", "M" gives " M", with a leading space.
     */
    private String getSKUString(String sku1, String sku2) {
        String retSKU = "";
        if (!sku1.equals("")) {
            retSKU = "" + sku1;
        }
        if (!sku2.equals("")) {
            retSKU += " " + sku2;
        }
        return retSKU;
    }

    /**
     * Sets an absolute cart count for a product and SKU, and needs a login. The answer reloads the
     * categories, at once when fRefresh is set and otherwise through the fall-through.
     */
    void addToShopCart(String suppId, String prodId, String skuId, String prodCount) {
        if (checkLogin()) {
            RequestParams params = new RequestParams();
            params.put("UserId", UtilsMe.getUid(mContext));
            params.put("Token", UtilsMe.getAuth(mContext));
            params.put("SuppId", suppId);
            params.put("ProdId", prodId);
            params.put("SKUId", skuId);
            params.put("ProdCount", prodCount);
            postMap(MyHttpConnection.addToShopCart, "userAPI/addToShopCart", params);
        }
    }

    /**
     * Sums the price times count over the cart and writes the total with two decimals and the
     * count badge. A zero count makes the badge INVISIBLE, so it keeps its space.
     */
    private void analProdList() {
        double sumPrice = 0;
        int sumCount = 0;
        for (GowucheProducts itemProducts : selectList) {
            // The SKU price is used only when the SKU id and that price are both positive;
            // otherwise the product price is used. For example, SKU price 12.5 × 2 plus product
            // price 8 × 3 gives 49.
            if (MyUtil.getIntFromString(itemProducts.SKUId) > 0 && MyUtil.getDoubleFromString(itemProducts.GowucheSKU.SKUPrice) > 0) {
                sumPrice += MyUtil.getDoubleFromString(itemProducts.GowucheSKU.SKUPrice) * MyUtil.getIntFromString(itemProducts.ProdCount);
            } else {
                sumPrice += MyUtil.getDoubleFromString(itemProducts.Price) * MyUtil.getIntFromString(itemProducts.ProdCount);
            }

            sumCount += MyUtil.getIntFromString(itemProducts.ProdCount);
        }

        tvSumPrice.setText(MyUtil.getStringNN(sumPrice, 2));
        tvBadge2.setText(String.valueOf(sumCount));
        // INVISIBLE rather than GONE keeps the cart bar's layout steady.
        if (sumCount > 0) {
            tvBadge2.setVisibility(View.VISIBLE);
        } else {
            tvBadge2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result skips both the badge update and the super call.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_DETAIL:
                    // The detail screen reports the product and its resulting count, with 0 as the
                    // default; the difference is applied to the badges.
                    String pId = data.getStringExtra("prodId");
                    int pCount = data.getIntExtra("prodCount", 0);
                    int diffCount = getDiffCount(pId, pCount);
                    updateListBadge(pId, diffCount);
                    // The cart is reloaded only when logged in and the supplier id is not "0", the
                    // same rule as after a product page.
                    if (UtilsMe.isLogin(mContext)) {
                        if (!"0".equals(suppId)) {
                            LoadSelectList();
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reacts only to the login action and reloads the categories, which also reloads the products
     * and the cart.
     */
    public class OpenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.ralladex.qianmaila.BRD_LOGIN")) {
                RefreshData();
            }
        }
    }

    /**
     * Builds the list for the order screen: a header entry made with "1" and this supplier's
     * fields, followed by every cart entry in order.
     */
    private ArrayList<GowucheProducts> selectCheckOk() {
        ArrayList<GowucheProducts> arrTemp = new ArrayList<GowucheProducts>();
        GowucheProducts item = new GowucheProducts();
        item.setPropertys("1",
                suppInfo.SuppId,
                suppInfo.SuppName,
                suppInfo.SuppId,
                suppInfo.TranseMethod,
                suppInfo.TransMoney,
                suppInfo.Level);
        arrTemp.add(item);

        for (GowucheProducts itemProducts : selectList) {
            arrTemp.add(itemProducts);
        }
        return arrTemp;
    }

    /**
     * Unregisters the receiver that onCreateView registered with the same context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (openBroadcastReceiver != null)
            mContext.unregisterReceiver(openBroadcastReceiver);
    }

    /**
     * Caches the row views of item_b_shop_prod so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView v_tvBadge1;
        RelativeLayout v_rlSelect;
        LinearLayout v_liNumberPanel;
        TextView v_tvCount;
        TextView v_btnMinus;
        TextView v_btnPlus;

        ImageView iv_prodImg;
        TextView tv_monthSaleCnt;
        TextView tv_prodName;
        TextView tv_price;
        LinearLayout liFrame;
    }


    /**
     * Product rows taken directly from arrItems; getItem returns null, so callers use arrItems by
     * position.
     */
    private class ChildListAdapter extends BaseAdapter {
        LayoutInflater mInflater;

        public ChildListAdapter() {
            mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Reads arrItems directly, so every change to that list must be followed by
         * notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return arrItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one product row. Products with properties show a select button with a cart-count
         * badge, while the others show inline plus and minus controls with the count. Listeners
         * are set on every bind, so a recycled row always acts on the product it currently shows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_b_shop_prod, null);

                holder = new ViewHolder();
                holder.tv_prodName = (TextView) convertView.findViewById(R.id.tv_prodName);
                holder.tv_monthSaleCnt = (TextView) convertView.findViewById(R.id.tv_monthSaleCnt);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.iv_prodImg = (ImageView) convertView.findViewById(R.id.iv_prodImg);
                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);

                holder.v_rlSelect = (RelativeLayout) convertView.findViewById(R.id.v_rlSelect);
                holder.v_liNumberPanel = (LinearLayout) convertView.findViewById(R.id.v_liNumberPanel);
                holder.v_tvCount = (TextView) convertView.findViewById(R.id.v_tvCount);
                holder.v_btnMinus = (TextView) convertView.findViewById(R.id.v_btnMinus);
                holder.v_btnPlus = (TextView) convertView.findViewById(R.id.v_btnPlus);
                holder.v_tvBadge1 = (TextView) convertView.findViewById(R.id.v_tvBadge1);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ProductInfo info = arrItems.get(position);

            imageLoader.displayImage(UtilsMe.getCropUrl(info.ProductImage, 5), holder.iv_prodImg, optionsIcon, null);
            holder.tv_prodName.setText(info.ProductName);
            holder.tv_monthSaleCnt.setText("月售 " + info.MonthSaleCnt);
            holder.tv_price.setText("￥" + info.Price);

            // For products with properties the badge counts all SKUs of the product in the cart;
            // "" or "0" hides it.
            if (info.skuNameList.size() > 0) {
                holder.v_rlSelect.setVisibility(View.VISIBLE);
                holder.v_liNumberPanel.setVisibility(View.GONE);

                if (!"".equals(info.badge) && !"0".equals(info.badge)) {
                    holder.v_tvBadge1.setVisibility(View.VISIBLE);
                    holder.v_tvBadge1.setText(info.badge);
                } else {
                    holder.v_tvBadge1.setVisibility(View.GONE);
                }
            } else {
                holder.v_rlSelect.setVisibility(View.GONE);
                holder.v_liNumberPanel.setVisibility(View.VISIBLE);

                // With a zero count only plus is shown; INVISIBLE keeps the minus and count in
                // place so the row does not shift.
                if (!"".equals(info.badge) && !"0".equals(info.badge)) {
                    holder.v_btnPlus.setVisibility(View.VISIBLE);
                    holder.v_btnMinus.setVisibility(View.VISIBLE);
                    holder.v_tvCount.setVisibility(View.VISIBLE);

                    holder.v_tvCount.setText(info.badge);
                } else {
                    holder.v_btnPlus.setVisibility(View.VISIBLE);
                    holder.v_btnMinus.setVisibility(View.INVISIBLE);
                    holder.v_tvCount.setVisibility(View.INVISIBLE);
                    holder.v_tvCount.setText(info.badge);
                }
            }

            // productInfo is set first, because the SKU code and selSkuUI read it rather than the
            // argument.
            holder.v_rlSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    productInfo = info;
                    LoadSKUView(info);
                }
            });

            // The count is read from the row's own text view, found through the button's
            // grandparent layout.
            holder.v_btnPlus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkLogin()) {
                        // The local tvCount and btnMinus shadow the fields of the same name used
                        // by the SKU panel.
                        TextView tvCount = (TextView) ((LinearLayout) (view.getParent().getParent())).findViewById(R.id.v_tvCount);
                        TextView btnMinus = (TextView) ((LinearLayout) (view.getParent().getParent())).findViewById(R.id.v_btnMinus);
                        tvCount.setVisibility(View.VISIBLE);
                        btnMinus.setVisibility(View.VISIBLE);

                        int count = MyUtil.getIntFromString(tvCount.getText().toString().trim());
                        // From 0, addGowuche first creates the entry and posts count 1. Then
                        // updateProdCount posts the new count: 0 becomes 1, so 1 is sent twice,
                        // while 2 becomes 3, so only 3 is sent.
                        if (count == 0) {
                            addGowuche(info);
                        }
                        count++;
                        tvCount.setText("" + count);
                        // Type 0 adds one to the category badge.
                        updateCtgrBadgePlus(info.CtgrSrl, 0);
                        updateProdCount(info.Id, "" + count, "0");
                    }
                }
            });

            // Lowers the count; at 0 the count and the minus button are removed from the row, and
            // updateProdCount with "0" deletes the cart entry.
            holder.v_btnMinus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkLogin()) {
                        TextView tvCount = (TextView) ((LinearLayout) (view.getParent().getParent())).findViewById(R.id.v_tvCount);
                        int count = MyUtil.getIntFromString(tvCount.getText().toString().trim());
                        count--;
                        // GONE, unlike the INVISIBLE used when binding, lets the row collapse
                        // until it is bound again.
                        if (count == 0) {
                            tvCount.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }
                        tvCount.setText("" + count);
                        updateCtgrBadgePlus(info.CtgrSrl, 1);
                        updateProdCount(info.Id, "" + count, "0");
                    }
                }
            });

            // Opens the detail screen for a result, which onActivityResult applies to the badges
            // and cart.
            holder.iv_prodImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(mContext, B_ProductDetailActivity.class);
                    it.putExtra("prodId", info.Id);
                    it.putExtra("suppId", suppId);
                    it.putExtra("suppName", suppName);
                    startActivityForResult(it, REQ_DETAIL);
                }
            });

            return convertView;
        }

    }



    private ViewGroup anim_mask_layout;
    private ImageView buyImg;
    private ImageView image_chart;
    /**
     * Starts a badge image at the window position of view and sends it toward the cart badge.
     */
    public void setAnimatoin(View view) {
        int[] start_location = new int[2];
        view.getLocationInWindow(start_location);
        buyImg = new ImageView(mContext);
        buyImg.setImageResource(R.drawable.badge_count_bg);
        setAnim(buyImg, start_location);
    }

    /**
     * Places v on a full-window overlay at start_location and moves it by the distance to tvBadge2
     * for 250 ms. Then, after a 250 ms delay, the scale values 1, 1.5, 1 over 125 ms pulse
     * image_chart and tvBadge2.
     */
    private void setAnim(final View v, int[] start_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);


        // Both locations are window coordinates, so the difference is the travel. For example, a
        // start of (100, 800) and an end of (40, 1500) give -60 and 700.
        int[] end_location = new int[2];
        tvBadge2.getLocationInWindow(end_location);

        int endX = end_location[0] - start_location[0];
        int endY = end_location[1] - start_location[1];
        // X moves at constant speed while Y accelerates, so the path bends downward.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0,
                endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // setFillAfter on the parts has no effect, because the set's fillAfter is false; the end
        // listener hides v.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
                0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);

        // false lets each part keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationX);
        set.addAnimation(translateAnimationY);
        set.setDuration(250);
        view.startAnimation(set);

        set.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);

            }
        });


        // Each animated value drives the update listener below, which scales the cart icon and
        // badge.
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(view, "scale", 1f, 1.5f, 1f).setDuration(125);
        anim.setStartDelay(250);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                image_chart.setScaleX(cVal);
                image_chart.setScaleY(cVal);
                tvBadge2.setScaleX(cVal);
                tvBadge2.setScaleY(cVal);
            }
        });
    }

    /**
     * Adds a full-size transparent LinearLayout to the window's decor view, so the moving image
     * can pass over all content.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Positions view by setting its margins to the given window coordinates inside the overlay.
     */
    private View addViewToAnimLayout(final ViewGroup vp, final View view,
                                     int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }


    /**
     * Category rows over the list it was given, held by reference, so notifyDataSetChanged shows
     * changes to that list.
     */
    public class ListAdapter extends BaseAdapter {
        private ArrayList<?> arrListItem = null;

        public ListAdapter(Context context, ArrayList<?> arrItem) {
            arrListItem = arrItem;
        }

        @Override
        public int getCount() {
            return arrListItem.size();
        }

        @Override
        public Object getItem(int position) {
            return arrListItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one category row. Row 0 shows the hot icon, the selected row is white with
         * li_color_deselector hidden, and the badge shows only for a non-"0", non-negative count.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.item_product_mulu, null);
            }

            LinearLayout li_color_deselector = (LinearLayout) v.findViewById(R.id.li_color_deselector);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            ImageView iv_hot = (ImageView) v.findViewById(R.id.iv_hot);
            RelativeLayout rl_item = (RelativeLayout) v.findViewById(R.id.rl_item);
            TextView tv_badge = (TextView) v.findViewById(R.id.kindBadge);

            CtgrInfo item = (CtgrInfo) arrListItem.get(position);

            if (item != null) {

                // Row 0 is the fixed first entry after each load, so only it gets the icon.
                if (position != 0) {
                    iv_hot.setVisibility(View.GONE);
                } else {
                    iv_hot.setVisibility(View.VISIBLE);
                }

                // Both the row and its parts are recolored, so a recycled row loses the previous
                // row's colors.
                if (item.isSelected()) {
                    li_color_deselector.setVisibility(View.GONE);
                    tv_name.setText(item.CtgrName);
                    tv_name.setTextColor(getResources().getColor(R.color.black));
                    tv_name.setBackgroundColor(getResources().getColor(R.color.white));
                    rl_item.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_hot.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    li_color_deselector.setVisibility(View.VISIBLE);
                    tv_name.setText(item.CtgrName);
                    tv_name.setTextColor(getResources().getColor(R.color.text_black6));
                    tv_name.setBackgroundColor(getResources().getColor(R.color.product_back_gray));
                    rl_item.setBackgroundColor(getResources().getColor(R.color.product_back_gray));
                    iv_hot.setBackgroundColor(getResources().getColor(R.color.product_back_gray));
                }

                // For example, a badge of "3" shows 3, while "", "0" or "-1" hides it and resets
                // the text to "0".
                if (!"".equals(item.badge) && !"0".equals(item.badge) && MyUtil.getIntFromString(item.badge) >= 0) {
                    tv_badge.setVisibility(View.VISIBLE);
                    tv_badge.setText(item.badge);
                } else {
                    tv_badge.setVisibility(View.INVISIBLE);
                    tv_badge.setText("0");
                }
            }
            return v;
        }
    }


/**
 * Cart grid rows over selectList, which it shares by reference. Each row shows the name, price,
 * SKU text and count, with plus and minus buttons that change the count through updateProdCount.
 */
private class GridAdapter extends BaseAdapter {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    ArrayList<GowucheProducts> arrList = new ArrayList<GowucheProducts>();
    LayoutInflater mInflater;
    /**
     * arr is kept as is, not copied, so updateProdCount's edits to selectList show after
     * notifyDataSetChanged.
     */
    public GridAdapter(ArrayList<GowucheProducts> arr) {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrList = arr;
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
        RViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_shangpin, null);
            holder = new RViewHolder();

            holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
            holder.btnPlus = (TextView) convertView.findViewById(R.id.btnPlus);
            holder.tCount = (TextView) convertView.findViewById(R.id.tCount);
            holder.btnMinus = (TextView) convertView.findViewById(R.id.btnMinus);

            holder.tvProdName = (TextView) convertView.findViewById(R.id.tvProdName);
            holder.tvProdPrice = (TextView) convertView.findViewById(R.id.tvProdPrice);
            holder.tvSKU = (TextView) convertView.findViewById(R.id.tvSKU);

            convertView.setTag(holder);
        } else {
            holder = (RViewHolder) convertView.getTag();
        }

        final GowucheProducts info = arrList.get(position);

        holder.tvProdName.setText(info.ProductName);

        // A SKU price of "0" or "" falls back to the product price, and an empty product price
        // becomes "0", so Double.valueOf always gets a value. For example, SKU price "" and
        // product price "9" show 9 with two decimals.
        String price = info.GowucheSKU.SKUPrice;
        if (info.GowucheSKU.SKUPrice.equals("0") || info.GowucheSKU.SKUPrice.equals(""))
            price = info.Price;
        if (price.equals(""))
            price = "0";
        holder.tvProdPrice.setText("￥" + MyUtil.getStringNN(Double.valueOf(price), 2));
        holder.tvSKU.setText(getSKUString(info.GowucheSKU.PrlName1, info.GowucheSKU.PrlName2));
        holder.tCount.setText(String.valueOf(info.ProdCount));

        // The position is stored in the tag so the click reads the entry that the button shows at
        // the time.
        holder.btnPlus.setTag("" + position);
        holder.btnPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    try {
                        int nPos = Integer.parseInt((String) v.getTag());
                        GowucheProducts info = arrList.get(nPos);
                        int count = Integer.parseInt(info.ProdCount);
                        count++;
                        // Entries without a SKU have no stock limit. Entries with a SKU increase
                        // only while the new count stays within SKUStock: for example, with stock
                        // "4" and count 4, the new count 5 sends nothing and fRefresh stays
                        // unchanged.
                        if (info.GowucheSKU == null || "0".equals(info.GowucheSKU.Id) || "".equals(info.GowucheSKU.Id)) {
                            updateProdCount(info.ProdId, "" + count, info.SKUId);
                            // This makes the addToShopCart response reload the categories.
                            fRefresh = true;
                        } else if (count <= MyUtil.getIntFromString(info.GowucheSKU.SKUStock)) {
                            updateProdCount(info.ProdId, "" + count, info.SKUId);
                            fRefresh = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.btnMinus.setTag("" + position);
        // Lowers the count with no stock check; from 1 it sends "0", which removes the entry, and
        // the grid shrinks on the refresh.
        holder.btnMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    try {
                        int nPos = Integer.parseInt((String) v.getTag());
                        GowucheProducts info = arrList.get(nPos);
                        int count = Integer.parseInt(info.ProdCount);
                        count--;
                        // The entry's own SKUId selects the matching mode in updateProdCount, so
                        // products with variants change only that SKU.
                        updateProdCount(info.ProdId, "" + count, info.SKUId);
                        fRefresh = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the views of one cart grid row for reuse by GridAdapter.
     */
    class RViewHolder {
        LinearLayout liFrame;
        TextView btnPlus;
        TextView tCount;
        TextView btnMinus;
        TextView tvProdName;

        TextView tvProdPrice;
        TextView tvSKU;
    }
}


}
