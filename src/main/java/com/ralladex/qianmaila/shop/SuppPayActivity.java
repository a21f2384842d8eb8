/*
 * Lets the user pay a supplier. onCreate reads SuppId from the Intent and requests the supplier's
 * data, and the reply fills in the name and image before initView shows them. The pay button
 * checks the entered amount, then opens the MyDlgZhifu payment dialog at the bottom of the screen.
 */
package com.ralladex.qianmaila.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ralladex.qianmaila.dlg.MyDlgZhifu;
import com.loopj.android.http.RequestParams;

public class SuppPayActivity extends MyBaseActivity {

    /**
     * SuppId comes from the "SuppId" extra, while SuppName and ShopImage are filled only by the
     * getSuppData response.
     */
    String SuppId, SuppName, ShopImage;

    String money, payPass;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.suppImg)
    ImageView suppImg;
    @BindView(R.id.suppName)
    TextView suppName;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.btnPay)
    Button btnPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supp_fukuan);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        SuppId = getIntent().getStringExtra("SuppId");

        // initView is deferred until the supplier data arrives in HandlerCallBack.
        call_api_getSuppData();
    }

    private void initView() {
        tvTopTitle.setText("付款");

        imageLoader.displayImage(UtilsMe.getImgUrl(ShopImage), suppImg, optionsFile, null);
        suppName.setText(SuppName);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({ R.id.ivTopBack, R.id.btnPay })
    public void onViewClicked(View view) {
        Intent it = new Intent();
        switch (view.getId()) {
        case R.id.ivTopBack:
            finish();
            break;
        case R.id.btnPay:
            double valMoney = MyUtil.getDoubleFromString(etMoney.getText().toString());
            // Rejects empty input and any amount that parses to 0. For example, "0.00" gives 0 and
            // shows the toast.
            if (valMoney == 0 || etMoney.getText().toString().length() < 1) {
                showToast("请输入支付金额!");
                return;
            }

            // The amount is passed as the string from MyUtil.getStringN with precision 2, together
            // with the fixed values "0", "8" and 4 for the order number, pay reason and type
            // parameters.
            showZhifuDialog("0", MyUtil.getStringN(valMoney, 2), SuppId, "8", 4);
            break;
        }
    }

    // ///////////////////////////////////////////////////////////////////
    // // 网络请求
    // ///////////////////////////////////////////////////////////////////

    private void call_api_getSuppData() {
        // SuppId 列表供应商ID
        // UserId 查询发起人
        showWaitingView();

        RequestParams params = new RequestParams();
        // The request is sent with the stored user id and auth token.
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("SuppId", SuppId);

        postMap(MyHttpConnection.getSuppData, "userAPI/getSuppData", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
        case MyHttpConnection.getSuppData:
            hideWaitingView();
            try {
                // If "info" is missing or reading it fails, the stack trace is printed and
                // SuppName and ShopImage stay as they were.
                JSONObject jsonInfo = jsContentObj.getJSONObject("info");
                SuppName = jsonInfo.getString("SuppName");
                ShopImage = jsonInfo.getString("ShopImage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a failed parse, so the title is set although the name and image may
            // be empty.
            initView();
            break;
        default:
            break;
        }
    }

    // ///////////////////////////////////////////////////////////////////
    // // 逻辑处理
    // ///////////////////////////////////////////////////////////////////

    // 支付窗口
    private void showZhifuDialog(String orderNum, String money, String suppId, String payReason, int type) {
        final MyDlgZhifu dlg = new MyDlgZhifu(mContext, R.style.DialogSlideAnim, 1, orderNum, money, suppId, payReason, type);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the dialog to the bottom and clears the dim flag so the screen behind is not
        // darkened.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dlg.show();
        // When the dialog closes, its isOK flag tells whether payment succeeded.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlg.isOK) { // 支付成功
                }
            }
        });
    }

}
