/*
 * Shows one order's details fetched from the server. onCreate reads the order id from the
 * launching intent. It then either sends a logged-out user to the login screen or posts a
 * getOrderDetail request. HandlerCallBack parses the reply into the address, tracking, order,
 * product-list and supplier fields plus the server's current time, then calls initView to fill the
 * bound views from them. initView dereferences orderDetailInfo and suppDetailInfo directly, so it
 * depends on that parse having completed. Tapping a product row opens a product screen chosen by
 * the supplier's kind, and both buttons open the dialer with the supplier's mobile number.
 */
package com.ralladex.qianmaila.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.DingdanAddrInfo;
import com.ralladex.qianmaila.data.DingdanProductInfo;
import com.ralladex.qianmaila.data.KuaidiInfo;
import com.ralladex.qianmaila.data.OrderDetailInfo;
import com.ralladex.qianmaila.data.SuppDetailInfo;
import com.ralladex.qianmaila.login.LoginActivity;
import com.ralladex.qianmaila.product.A_B2C_ProductDetailActivity;
import com.ralladex.qianmaila.product.B_ProductDetailActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 订单详情
 *
 */
public class MyDingdanDetailActivity extends MyBaseActivity {

    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvStateStr)
    TextView tvStateStr;
    @BindView(R.id.tvKuaidiName)
    TextView tvKuaidiName;
    @BindView(R.id.tvKuaidTime)
    TextView tvKuaidTime;
    @BindView(R.id.liKuaidi)
    LinearLayout liKuaidi;
    @BindView(R.id.LinkageName)
    TextView LinkageName;
    @BindView(R.id.LinkageMobile)
    TextView LinkageMobile;
    @BindView(R.id.fullAddr)
    TextView fullAddr;
    @BindView(R.id.liRecvAddr)
    LinearLayout liRecvAddr;
    @BindView(R.id.Shop)
    ImageView Shop;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.liFrameTop1)
    LinearLayout liFrameTop1;
    @BindView(R.id.liFrameTop)
    LinearLayout liFrameTop;
    @BindView(R.id.liFrameGood)
    LinearLayout liFrameGood;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvMaiFukuanPrice)
    TextView tvMaiFukuanPrice;
    @BindView(R.id.liFrameCal)
    LinearLayout liFrameCal;
    @BindView(R.id.liSelectList)
    LinearLayout liSelectList;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvCarrtTime)
    TextView tvCarrtTime;
    @BindView(R.id.tvFapiao)
    TextView tvFapiao;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.btnMaijia)
    Button btnMaijia;
    @BindView(R.id.btnPhone)
    Button btnPhone;

    int totalCount = 0;
    double totalPrice = 0;

    int type = -1;
    /**
     * Set from the launching intent's "OrderId" extra. It is sent as the request's OrderId
     * parameter and is also handed to the login screen when the user is not logged in.
     */
    String OrderId="";

    /**
     * Parsed sections of the latest getOrderDetail reply. They stay null until HandlerCallBack
     * parses a reply, and initView reads them.
     */
    DingdanAddrInfo addrInfo = null;
    KuaidiInfo kuaidiInfo = null;
    OrderDetailInfo orderDetailInfo = null;
    SuppDetailInfo suppDetailInfo = null;

    /**
     * Product rows of the current order, cleared and refilled on each reply; initView builds one
     * item_good row per entry.
     */
    public ArrayList<DingdanProductInfo> ProdList = new ArrayList<DingdanProductInfo>();
    /**
     * Reassigned to each product in turn while initView builds rows. Click listeners read the
     * clicked row's tag, not this field, so a later reassignment does not change which product
     * opens.
     */
    DingdanProductInfo item = new DingdanProductInfo();

    /**
     * Server time taken from the reply's curTime. The auto-confirm countdown measures elapsed time
     * between SendTime and this value.
     */
    String CurrentTime="";

    /**
     * Copied from suppDetailInfo in initView; row click listeners read it at click time to choose
     * the product screen.
     */
    public String suppKind = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dingdan_detail_1);
        ButterKnife.bind(this);

        OrderId = getIntent().getStringExtra("OrderId");

        tvTopTitle.setText("订单详情");

        // A logged-out user has stored user info cleared and is sent to login with the same
        // OrderId, and this screen finishes; otherwise the detail request is sent.
        if (!UtilsMe.isLogin(mContext)) {
            UtilsMe.deleteUserinfo(mContext);
            Intent it = new Intent(mContext, LoginActivity.class).putExtra("OrderId",OrderId);
            startActivity(it);
            finish();
        }
        else{
            callApi_getOrderDetail();
        }

    }

    /**
     * States "0", "1" and "2" pick the status text, tracking block and time rows; any other state
     * leaves those views as the layout set them.
     */
    private void initView(){

        if (orderDetailInfo.State.equals("0")){
            tvState.setText("等待买家付款");
            tvStateStr.setVisibility(View.GONE);
            liKuaidi.setVisibility(View.GONE);
        }
        else if (orderDetailInfo.State.equals("1")){
            tvState.setText("卖家未发货");
            tvStateStr.setVisibility(View.GONE);
            liKuaidi.setVisibility(View.GONE);
        }
        else if (orderDetailInfo.State.equals("2")){
            tvState.setText("卖家已发货");
            tvStateStr.setVisibility(View.VISIBLE);
            // Remaining auto-confirm days are AutoCompDate minus days elapsed since SendTime.
            // Example: AutoCompDate "7", elapsed 216,000,000 ms gives 7 - 2.5 = 4.5, so autoDay 4
            // and autoTime 12, shown as 还剩4天12时自动确认.
            Double AutoDate =  Double.parseDouble(suppDetailInfo.AutoCompDate);
            long sendTime = Utils.getLongFromString(orderDetailInfo.SendTime);
            long currTime = Utils.getLongFromString(CurrentTime);
            // Dividing by 24.0 keeps the fractional day so the hours part can be derived below.
            AutoDate = AutoDate - ((currTime - sendTime) / (1000 * 60 * 60 * 24.0));
            int autoDay = new Double(AutoDate).intValue();
            Double AutoTime = (AutoDate - autoDay) *24.0;
            int autoTime =  new Double(AutoTime).intValue();

            // A zero day count shows hours only and a zero hour count shows days only; with
            // nonzero days and negative hours no branch sets the text.
            if (autoDay==0){
                tvStateStr.setText("还剩"+ Utils.getIntFromString(autoTime+"")+"时自动确认");
            }
            else if (autoTime==0){
                tvStateStr.setText("还剩"+ autoDay+"天自动确认");
            }
            else if (autoTime > 0){
                tvStateStr.setText("还剩"+ autoDay+"天"+Utils.getIntFromString(autoTime+"")+"时自动确认");
            }

            liKuaidi.setVisibility(View.VISIBLE);
            // Tracking is shown only in state "2". When kuaidiInfo has dataList entries, the first
            // entry supplies the text and the time.
            boolean noKuaidi = kuaidiInfo==null || kuaidiInfo.dataList==null || kuaidiInfo.dataList.isEmpty();
            tvKuaidiName.setText(noKuaidi?"":kuaidiInfo.dataList.get(0).context.toString());
            tvKuaidTime.setText(noKuaidi?(""):(kuaidiInfo.dataList.get(0).time.toString()));
        }


        if (addrInfo==null){
            liRecvAddr.setVisibility(View.GONE);
        }
        else {
            liRecvAddr.setVisibility(View.VISIBLE);
            LinkageName.setText(addrInfo.LinkageName == null ? "" : addrInfo.LinkageName);
            LinkageMobile.setText(addrInfo.LinkageMobile == null ? "" : addrInfo.LinkageMobile);
            fullAddr.setText(addrInfo.AreaDetail == null ? "" : addrInfo.AreaDetail);
        }

        shopName.setText(suppDetailInfo.SuppName==null?"":suppDetailInfo.SuppName);
        // Saved in a field because the row click listeners run later and need the supplier kind
        // then.
        suppKind = suppDetailInfo.SuppKind;

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;

        // Recomputed on every call from ProdList, so a repeated reply does not add to earlier
        // totals.
        int totalCount = 0;
        Double money = 0.00;

        // Cleared first so rebuilding after another reply does not duplicate rows.
        liFrameGood.removeAllViews();

        for (int i = 0; i < ProdList.size(); i++) {
            // Each row gets its own full-width vertical wrapper that supplies the layout
            // parameters for the inflated item.
            LinearLayout liAddFrame = new LinearLayout(mContext);
            liAddFrame.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            liAddFrame.setLayoutParams(params);
            liFrameGood.addView(liAddFrame);

            // Inflated with no parent, so the wrapper added below is the view that holds the row.
            view = mInflater.inflate(R.layout.item_good, null);

            LinearLayout liGood = (LinearLayout) view.findViewById(R.id.liGood);
            ImageView img = (ImageView) view.findViewById(R.id.GoodImage);
            TextView goodName = (TextView) view.findViewById(R.id.GoodName);
            TextView goodModel = (TextView) view.findViewById(R.id.GoodModel);
            TextView goodPrice = (TextView) view.findViewById(R.id.GoodPrice);
            TextView goodCount = (TextView) view.findViewById(R.id.GoodCount);

            item = ProdList.get(i);

            imageLoader.displayImage(UtilsMe.getImgUrl(item.ProductImage), img, optionsIcon, null);
            goodName.setText(item.ProductName);
            goodModel.setText(item.SKURemark);
            goodPrice.setText("￥" + item.Price);
            goodCount.setText("x" + item.ProdCount);

            // A null or empty ProdCount counts as 0. A non-numeric value throws, which ends
            // initView and lands in HandlerCallBack's catch. Example: Price "12.50", count "2"
            // adds 25.0 to money.
            int prodCount = Integer.parseInt(item.ProdCount == null ? "0" : (item.ProdCount.equals("") ? "0" : item.ProdCount));
            totalCount = totalCount + prodCount;
            // Each row's Price times its ProdCount, with a null or empty Price treated as 0.00.
            money = Double.parseDouble(item.Price == null ? "0.00" : (item.Price.equals("") ? "0.00" : item.Price)) * prodCount + money;

            // The tag carries this row's product so each listener opens its own row's product
            // rather than whatever item holds at click time.
            liGood.setTag(item);
            liGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DingdanProductInfo info = (DingdanProductInfo) v.getTag();
                    gotoProductDetail(suppKind,info.ProdId);
                }
            });

            liAddFrame.addView(view);

        }

        tvTotal.setText("共" + totalCount + "件商品 合计:");

        String transMoney;

        // Freight is added to money and also shown as a label beside the total. A null or
        // empty TransMoney displays as 0.00.
        if (suppDetailInfo.TransMoney==null){
            transMoney = "0.00";
        }
        else if (suppDetailInfo.TransMoney.equals("")){
            transMoney = "0.00";
        }
        else{
            transMoney = suppDetailInfo.TransMoney;
        }

        // Example: rows totalling 25.0 plus TransMoney "6" give 31.0, which is passed to
        // getStringNN with 2. The freight label shows transMoney as received, "6".
        money = money + MyUtil.getDoubleFromString(transMoney);
        tvTotalPrice.setText("￥" + MyUtil.getStringNN(money, 2) + "(含运费￥"+transMoney+")");

        // The paid amount comes from OrderMoney on its own, separate from the total computed from
        // rows and freight; null or empty shows as "0.00".
        tvMaiFukuanPrice.setText(MyUtil.getStringNN(MyUtil.getDoubleFromString(orderDetailInfo.OrderMoney==null?"0.00":(orderDetailInfo.OrderMoney.equals("")?"0.00":orderDetailInfo.OrderMoney)), 2));

        tvOrderNo.setText(orderDetailInfo.OrderNum);

        // Each later state shows one more time row: "0" shows creation, "1" adds payment, and "2"
        // adds sending. A null time string shows as empty.
        if (orderDetailInfo.State.equals("0")){
            tvCreateTime.setText(orderDetailInfo.RecTime==null?"":
                    (Utils.getDateTimeStringFromMili(Utils.getLongFromString(orderDetailInfo.RecTime))));

            tvCreateTime.setVisibility(View.VISIBLE);
            tvPayTime.setVisibility(View.GONE);
            tvCarrtTime.setVisibility(View.GONE);
        }
        else if (orderDetailInfo.State.equals("1")){
            tvCreateTime.setText(orderDetailInfo.RecTime==null?"":
                    (Utils.getDateTimeStringFromMili(Utils.getLongFromString(orderDetailInfo.RecTime))));

            tvPayTime.setText(orderDetailInfo.PayTime==null?"":
                    (Utils.getDateTimeStringFromMili(Utils.getLongFromString(orderDetailInfo.PayTime))));

            tvCreateTime.setVisibility(View.VISIBLE);
            tvPayTime.setVisibility(View.VISIBLE);
            tvCarrtTime.setVisibility(View.GONE);
        }
        else if (orderDetailInfo.State.equals("2")){
            tvCreateTime.setText(orderDetailInfo.RecTime==null?"":
                    (Utils.getDateTimeStringFromMili(Utils.getLongFromString(orderDetailInfo.RecTime))));

            tvPayTime.setText(orderDetailInfo.PayTime==null?"":
                    (Utils.getDateTimeStringFromMili(Utils.getLongFromString(orderDetailInfo.PayTime))));

            tvCarrtTime.setText(orderDetailInfo.SendTime==null?"":
                    (Utils.getDateTimeStringFromMili(Utils.getLongFromString(orderDetailInfo.SendTime))));

            tvCreateTime.setVisibility(View.VISIBLE);
            tvPayTime.setVisibility(View.VISIBLE);
            tvCarrtTime.setVisibility(View.VISIBLE);
        }

        // Only "0" shows 否; every other value shows 是.
        if (orderDetailInfo.IsFapiao.equals("0")){
            tvFapiao.setText("否");
        }
        else{
            tvFapiao.setText("是");
        }

        tvRemark.setText(orderDetailInfo.UserRemark);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only RESULT_OK results reach the superclass; other result codes are dropped here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Empty; the back image and both buttons are handled by onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * The waiting view shown here is hidden in HandlerCallBack when the getOrderDetail reply
     * arrives. UserId and Token come from the stored login.
     */
    private void callApi_getOrderDetail() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("OrderId", OrderId);
        postMap(MyHttpConnection.getOrderDetail, "userAPI/getOrderDetail", params);
    }

    /**
     * The waiting view is hidden before parsing, so it goes away even when parsing fails. Sections
     * are parsed in order, so an exception leaves earlier fields updated, later ones unchanged,
     * and skips initView. The failure is only printed.
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            // getOrderDetail is the request id passed to postMap in callApi_getOrderDetail.
            case MyHttpConnection.getOrderDetail:
                hideWaitingView();
                try{
                    JSONObject jObj;

                    // 地址信息
                    jObj = jsContentObj.getJSONObject("areaInfo");
                    addrInfo = new DingdanAddrInfo(jObj);

                    // 快递信息
                    JSONObject jsonKuaidiInfo = jsContentObj.getJSONObject("kuaidiInfo");
                    kuaidiInfo = new KuaidiInfo(jsonKuaidiInfo);

                    // 订单信息
                    JSONObject jObj2 = jsContentObj.getJSONObject("orderInfo");
                    orderDetailInfo = new OrderDetailInfo(jObj2);

                    // 商品列表
                    JSONArray jsonProdList = jsContentObj.getJSONArray("prodList");
                    // Cleared before refilling so rows from an earlier reply are not kept.
                    ProdList.clear();
                    for (int i = 0; i < jsonProdList.size(); i++) {
                        DingdanProductInfo prodInfo = new DingdanProductInfo(jsonProdList.getJSONObject(i));
                        ProdList.add(prodInfo);
                    }

                    // 供应信息
                    JSONObject jObj4 = (JSONObject) jsContentObj.get("suppInfo");
                    suppDetailInfo = new SuppDetailInfo(jObj4);

                    // 当前时间
                    CurrentTime = jsContentObj.getString("curTime");

                    initView();

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Back closes the screen. Both buttons open the dialer with the supplier's Mobile filled in,
     * only when supplier info exists and Mobile is not empty; ACTION_DIAL does not place the call.
     */
    @OnClick({R.id.ivTopBack, R.id.btnMaijia, R.id.btnPhone})
    public void onViewClicked(View view) {

        Intent it = new Intent();

        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;

            case R.id.btnMaijia:
                if (suppDetailInfo != null && !suppDetailInfo.Mobile.equals("")) {
                    String telstr = String.format("tel:%s", suppDetailInfo.Mobile);
                    Uri telUri = Uri.parse(telstr);
                    Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;

            case R.id.btnPhone:
                if (suppDetailInfo != null && !suppDetailInfo.Mobile.equals("")) {
                    String telstr = String.format("tel:%s", suppDetailInfo.Mobile);
                    Uri telUri = Uri.parse(telstr);
                    Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Kind "0" opens nothing. "1" opens B_ProductDetailActivity. "2" and any other value,
     * including null, open A_B2C_ProductDetailActivity. Each screen gets the id as "prodId".
     */
    void gotoProductDetail(String kind, String id){
        Intent it = null;

        if ("0".equals(kind)) {
            // 不跳转
        }
        else if ("1".equals(kind)) {
            // B2B专区为1
            it = new Intent(mContext, B_ProductDetailActivity.class);
            it.putExtra("prodId", id);
        }
        else if ("2".equals(kind)) {
            // B2C专区为2
            it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
            it.putExtra("prodId", id);
        }
        else {
            it = new Intent(mContext, A_B2C_ProductDetailActivity.class);
            it.putExtra("prodId", id);
        }

        // Null only for kind "0", where no screen is started.
        if (it != null) {
            startActivity(it);
        }
    }

}
