/*
 * Wallet screen that loads the user's balances from userAPI/getUserMoneyData and fills nine
 * TextViews from the "info" object of the reply. Five values (Money, Jifen, Money3, RecomUserRM,
 * RecomSuppRM) are passed through MyUtil.getString with 2 and fall back to "0.00" when empty. The
 * other four are shown as received and fall back to "0". Each row opens its own detail activity.
 * Only the ligouwuquan row is started for a result, and a RESULT_OK from it under request code 40
 * runs getInfo again so the totals refresh.
 */
package com.ralladex.qianmaila.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;


public class MyQianbaoActivity extends MyBaseActivity {


    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    /**
     * Each tv field below shows one value from the info object, and each li row opens a matching
     * detail screen. Which JSON key feeds which view is set in HandlerCallBack.
     */
    @BindView(R.id.tvyaoqingjin)
    TextView tvyaoqingjin;
    @BindView(R.id.tvmailadou)
    TextView tvmailadou;
    @BindView(R.id.tvguanggaoshouyi)
    TextView tvguanggaoshouyi;
    @BindView(R.id.tvdilishouyi)
    TextView tvdilishouyi;
    @BindView(R.id.tvgouwuquan)
    TextView tvgouwuquan;
    @BindView(R.id.tvfenxiangjifen)
    TextView tvfenxiangjifen;
    @BindView(R.id.tvtuijianshouyi)
    TextView tvtuijianshouyi;
    @BindView(R.id.tvshanghushouyi)
    TextView tvshanghushouyi;
    @BindView(R.id.liyaoqingjin)
    LinearLayout liyaoqingjin;
    @BindView(R.id.limailadou)
    LinearLayout limailadou;
    @BindView(R.id.lidilishouyi)
    LinearLayout lidilishouyi;
    @BindView(R.id.ligouwuquan)
    LinearLayout ligouwuquan;
    @BindView(R.id.lifenxiangjifen)
    LinearLayout lifenxiangjifen;
    @BindView(R.id.lituijianshouyi)
    LinearLayout lituijianshouyi;
    @BindView(R.id.lishanghushouyi)
    LinearLayout lishanghushouyi;
    @BindView(R.id.ivMyPic)
    RoundedImageView ivMyPic;
    @BindView(R.id.liFrame)
    LinearLayout liFrame;
    @BindView(R.id.tvxiaofeijifen)
    TextView tvxiaofeijifen;
    @BindView(R.id.lixiaofeijifen)
    LinearLayout lixiaofeijifen;
    @BindView(R.id.liguanggaoshouyi)
    LinearLayout liguanggaoshouyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qianbao_1);
        ButterKnife.bind(this);
        // setActivityTitle also loads the avatar into ivMyPic, so it has to run after
        // ButterKnife.bind.
        setActivityTitle("我的钱包");
        // getInfo shows the waiting view, and HandlerCallBack hides it after filling the fields.
        getInfo();
    }

    /**
     * Also called from onActivityResult. Each call posts a fresh request whose reply overwrites
     * all nine fields.
     */
    private void getInfo() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        postMap(MyHttpConnection.getUserMoneyData, "userAPI/getUserMoneyData", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {

        switch (type) {
            case MyHttpConnection.getUserMoneyData:
                JSONObject jObj = jsContentObj.getJSONObject("info");
                // One catch covers all nine fields. If any read or format call throws, the fields
                // after it keep their previous text.
                try {
                    String money = jObj.getString("Money");
                    // An empty string stands for no value. For example, Money "" is shown as 0.00,
                    // while "12.5" is shown as MyUtil.getString returns it for 2 places.
                    if (money.equals("")) {
                        money = "0.00";
                    } else {
                        money = MyUtil.getString(money, 2);
                    }

                    tvyaoqingjin.setText(money);
                    money = jObj.getString("Jifen");
                    if (money.equals("")) {
                        money = "0.00";
                    } else {
                        money = MyUtil.getString(money, 2);
                    }

                    tvmailadou.setText(money);
                    money = jObj.getString("Money3");
                    if (money.equals("")) {
                        money = "0.00";
                    } else {
                        money = MyUtil.getString(money, 2);
                    }

                    tvguanggaoshouyi.setText(money);
                    // AgentRM is not passed through MyUtil.getString and defaults to "0" rather
                    // than "0.00". The same holds for purchaseCount, TixianMoney and Money2.
                    money = jObj.getString("AgentRM");
                    if (money.equals("")) {
                        money = "0";
                    }

                    tvdilishouyi.setText(money);
                    money = jObj.getString("purchaseCount");
                    if (money.equals("")) {
                        money = "0";
                    }

                    tvgouwuquan.setText(money);
                    money = jObj.getString("TixianMoney");
                    if (money.equals("")) {
                        money = "0";
                    }

                    // The TixianMoney key feeds tvfenxiangjifen, so the JSON key and the view name
                    // do not line up.
                    tvfenxiangjifen.setText(money);
                    money = jObj.getString("RecomUserRM");
                    if (money.equals("")) {
                        money = "0.00";
                    } else {
                        money = MyUtil.getString(money, 2);
                    }

                    tvtuijianshouyi.setText(money);
                    money = jObj.getString("RecomSuppRM");
                    if (money.equals("")) {
                        money = "0.00";
                    } else {
                        money = MyUtil.getString(money, 2);
                    }

                    tvshanghushouyi.setText(money);
                    money = jObj.getString("Money2");
                    if (money.equals("")) {
                        money = "0";
                    }

                    // Money2 goes to tvxiaofeijifen and is the last field filled.
                    tvxiaofeijifen.setText(money);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed outside the try, so the waiting view is hidden even when parsing stops
                // part way.
                hideWaitingView();
                break;

        }
    }

    private void setActivityTitle(String strTitle) {
        tvTopTitle.setText(strTitle);
        // Loads the avatar from the saved image path, built through UtilsMe.getImgUrl, with the
        // user-photo display options. It runs only from onCreate, so a getInfo refresh does not
        // reload it.
        imageLoader.displayImage(UtilsMe.getImgUrl(UtilsMe.getUImg(mContext)), ivMyPic, optionsUserPhoto, null);

    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.ivTopBack, R.id.tvTopRight, R.id.liyaoqingjin, R.id.limailadou, R.id.lidilishouyi, R.id.ligouwuquan, R.id.lifenxiangjifen, R.id.lituijianshouyi, R.id.lishanghushouyi, R.id.lixiaofeijifen, R.id.liguanggaoshouyi})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tvTopRight:
                startActivity(new Intent(MyQianbaoActivity.this, MyQianbaoShuomingActivity.class));
                break;
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.liyaoqingjin:
                startActivity(new Intent(MyQianbaoActivity.this, MyQianbaoYaoqingjinListActivity.class));
                break;
            case R.id.limailadou:
                startActivity(new Intent(MyQianbaoActivity.this, MyQianbaoMailadouListActivity.class));
                break;
            case R.id.lidilishouyi:
                startActivity(new Intent(MyQianbaoActivity.this, MyQianbaoDailiListActivity.class));
                break;
            case R.id.ligouwuquan:
                // The only row started for a result. Request code 40 ties it to the refresh in
                // onActivityResult.
                startActivityForResult(new Intent(MyQianbaoActivity.this, MyQianbaoJihuoquanActivity.class), 40);
                break;
            case R.id.lifenxiangjifen:
                startActivity(new Intent(MyQianbaoActivity.this, MyQianbaoFJifenListActivity.class));
                break;
            case R.id.lituijianshouyi:
                startActivity(new Intent(MyQianbaoActivity.this, MyQianbaoYonghushouyiListActivity.class));
                break;
            case R.id.lishanghushouyi:
                startActivity(new Intent(MyQianbaoActivity.this, MyQianbaoShanghushouyiListActivity.class));
                break;
            case R.id.lixiaofeijifen:
                startActivity(new Intent(MyQianbaoActivity.this, MyQianbaoTShouzhiListActivity.class));
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK under code 40 refetches the balances; any other result leaves the shown
        // values as they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 40:
                    getInfo();
                    break;
            }
        }
    }
}
