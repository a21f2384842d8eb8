/*
 * Screen for the membership upgrade, with two layouts chosen by the IsChuangke flag. onCreate
 * applies the layout for the flag passed in the intent, then getInfo requests getChuangkeData.
 * HandlerCallBack hands the reply to setView. setView reads the flag again from the server, redoes
 * the layout, shows the price and fills the inviter row when an info object is present. The pay
 * button opens a bottom payment dialog with the current price, and the two list rows open the
 * inviter and shop list screens.
 */
package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.dlg.MyDlgZhifu;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;

public class MyChuangkeHuiyuanActivity extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.liZhufu)
    LinearLayout liZhufu;
    @BindView(R.id.liYaoqingRen)
    LinearLayout liYaoqingRen;
    @BindView(R.id.liYaoqingDianpu)
    LinearLayout liYaoqingDianpu;
    @BindView(R.id.tvZhifu)
    TextView tvZhifu;
    @BindView(R.id.tvFavorUserName)
    TextView tvFavorUserName;
    @BindView(R.id.tvFavorUserMobile)
    TextView tvFavorUserMobile;
    @BindView(R.id.tvForMoney)
    TextView tvForMoney;
    @BindView(R.id.liBeforeTitle)
    LinearLayout liBeforeTitle;
    @BindView(R.id.liAfterTitle)
    LinearLayout liAfterTitle;

    @BindView(R.id.liYaoqingRenList)
    LinearLayout liYaoqingRenList;
    @BindView(R.id.UserImage)
    RoundedImageView UserImage;
    @BindView(R.id.UserName)
    TextView UserName;
    @BindView(R.id.RecTime)
    TextView RecTime;
    @BindView(R.id.liTuijian)
    LinearLayout liTuijian;

    /**
     * "1" means already a member, and any other value, null included, means not yet. It is set
     * from the intent extra first, then from the server reply.
     */
    String IsChuangke = "0";

    /**
     * Price passed to the payment dialog. The default stays in use until the server's
     * ChuangkeMoney arrives, so tapping pay before the reply sends "3000".
     */
    String forMoney = "3000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chungke_huiyuan);
        ButterKnife.bind(this);
        IsChuangke = getIntent().getStringExtra("IsChuangke");
        initView();
        getInfo();
    }

    private void setActivityTitle(String strTitle) {
        tvTopTitle.setText(strTitle);
    }

    /**
     * IsChuangke=1表示是创客，其他值表示未成为创客
     */
    private void initView() {
        // The member layout uses INVISIBLE for the pay row, so it keeps its space, and GONE for
        // the pre-member title. Both branches hide the inviter list and the recommendation row.
        if ("1".equals(IsChuangke)) {
            liBeforeTitle.setVisibility(View.GONE);
            liZhufu.setVisibility(View.INVISIBLE);
            liAfterTitle.setVisibility(View.VISIBLE);
            liYaoqingRenList.setVisibility(View.GONE);
            liTuijian.setVisibility(View.GONE);
            setActivityTitle("创客会员");
        } else {
            liBeforeTitle.setVisibility(View.VISIBLE);
            liZhufu.setVisibility(View.VISIBLE);
            liAfterTitle.setVisibility(View.GONE);
            liYaoqingRenList.setVisibility(View.GONE);
            liTuijian.setVisibility(View.GONE);
            setActivityTitle("成为创客会员");
        }
    }

    /**
     * Fills the screen from the getChuangkeData reply, and a null reply changes nothing. initView
     * runs before the info handling because it hides liYaoqingRenList, which the info step may
     * then show again.
     */
    private void setView(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                IsChuangke = jsonObject.getString("IsChuangke");
                initView();

                forMoney = jsonObject.getString("ChuangkeMoney");
                // The price string becomes a double and is formatted by MyUtil.getStringNN with 2,
                // behind a currency sign.
                tvForMoney.setText("￥" + MyUtil.getStringNN(MyUtil.getDoubleFromString(forMoney), 2));
                // RecTime is read from the top-level object, not from info, even though it is
                // shown in the inviter row.
                String strRecTime = jsonObject.getString("RecTime");
                JSONObject infoObject = jsonObject.getJSONObject("info");
                // A missing info object hides the inviter row, and a present one shows it with the
                // inviter's image, name and time.
                if (infoObject == null) {
                    liYaoqingRenList.setVisibility(View.GONE);
                } else {
                    liYaoqingRenList.setVisibility(View.VISIBLE);
                    String strUserId = infoObject.getString("UserId");
                    String strUserImage = infoObject.getString("UserImage");
                    String strUserName = infoObject.getString("UserName");
                    imageLoader.displayImage(UtilsMe.getImgUrl(strUserImage), UserImage, optionsUserPhoto, null);
                    UserName.setText(strUserName);
                    // The time string is converted to a long and formatted with
                    // Utils.getNormalTime using style 3.
                    RecTime.setText(Utils.getNormalTime(MyUtil.getLongFromString(strRecTime), 3));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Requests the membership data for the signed-in user. The reply is handled in
     * HandlerCallBack.
     */
    private void getInfo() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        postMap(MyHttpConnection.getChuangkeData, "userAPI/getChuangkeData", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getChuangkeData:
                hideWaitingView();
                setView(jsContentObj);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ivTopBack, R.id.tvZhifu, R.id.liYaoqingRen, R.id.liYaoqingDianpu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.tvZhifu:
                // Order number "0", supplier "0", pay reason "1" and type 1, with the amount taken
                // from forMoney at the time of the tap.
                showZhifuDialog("0", forMoney, "0", "1", 1);
                break;
            case R.id.liYaoqingRen:
                startActivity(new Intent(MyChuangkeHuiyuanActivity.this, MyYaoqingrenListActivity.class));
                break;
            case R.id.liYaoqingDianpu:
                startActivity(new Intent(MyChuangkeHuiyuanActivity.this, MyYaoqingdianpuListActivity.class));
                break;
        }
    }

    /**
     * Opens MyDlgZhifu anchored to the bottom of the screen with the given payment arguments.
     */
    private void showZhifuDialog(String orderNum, String money, String suppId, String payReason, int type) {

        final MyDlgZhifu dlg = new MyDlgZhifu(mContext, R.style.DialogSlideAnim,
                0, orderNum, money, suppId, payReason, type);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Clears only the dim bit, so the screen behind the dialog is not darkened and the other
        // window flags keep their values.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlg.isOK) {

                }
            }
        });
    }
}
