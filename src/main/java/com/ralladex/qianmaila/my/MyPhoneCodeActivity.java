/*
 * Second step shared by two flows, chosen by the TYPE extra: confirming a new phone number
 * ("PHONE_CHANGE") or setting a pay password ("PAYPASS"). initView copies mobile, TYPE and, for
 * PAYPASS, NEWPASS from the launching Intent into phone, kind and payPass, and the request methods
 * read those fields. btnNext posts the typed code to updateUserMobile or findPassword depending on
 * kind, while tvCode asks for a new SMS code; each reply is routed through HandlerCallBack by its
 * MyHttpConnection constant. On success the screen updates the stored account or MyInfo and hands
 * RESULT_OK back to its caller. In the pay-password case that happens only after
 * MySettingOkActivity itself returns RESULT_OK.
 */
package com.ralladex.qianmaila.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.MD5;
import com.ralladex.qianmaila.data.MyInfo;
import com.loopj.android.http.RequestParams;

public class MyPhoneCodeActivity extends MyBaseActivity {


    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.liSec)
    LinearLayout liSec;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Flow selector taken from the TYPE extra. Any value other than PHONE_CHANGE or PAYPASS makes
     * btnNext send nothing.
     */
    public String kind = "";
    /**
     * Filled only when kind is PAYPASS; otherwise it stays empty.
     */
    public String payPass = "";
    /**
     * Number the code was sent to. It is used for display, for a resend and for the mobile update.
     */
    public String phone = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_phone_code);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        tvTopTitle.setText("验证手机");
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The launching Intent must carry extras with a TYPE entry, because kind.equals is called
        // on that value directly.
        Bundle b = getIntent().getExtras();
        phone = b.getString("mobile");
        kind = b.getString("TYPE");
        if (kind.equals("PAYPASS")) {
            payPass = b.getString("NEWPASS");
        }
        tvPhone.setText(Utils.getStarPhoneNum(phone));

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

    /**
     * On this screen etPhone holds the verification code, not a phone number. The number sent is
     * the one taken from the Intent.
     */
    public void callApi() {
        showWaitingView();

        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(this));
        params.put("Token", UtilsMe.getAuth(this));
        params.put("Mobile", this.phone);
        params.put("Code", etPhone.getText().toString());
        postMap(MyHttpConnection.updateUserMobile, "userAPI/updateUserMobile", params);

    }

    /**
     * Builds the same request and Mass digest as MyPhoneChangeActivity.callApi, but from the
     * stored phone, so a resend goes to the same number.
     */
    public void callApiPhoneCode() {
        showWaitingView();

        RequestParams params = new RequestParams();
        params.put("Mobile", phone);
        params.put("Type", "0");
        params.put("Mass", MD5.GetMD5Code(phone + "maila"));
        postMap(MyHttpConnection.getPhoneCode, "userAPI/getPhoneCode", params);
    }

    /**
     * Unlike the other two requests, this one shows no waiting view. Mobile comes from the saved
     * account rather than the mobile extra, and Type is "1" instead of "0".
     */
    public void call_api_set_pay_password() {
        RequestParams params = new RequestParams();
        params.put("Mobile", UtilsMe.getAccount(mContext));
        params.put("Code", etPhone.getText().toString());
        params.put("newPass", payPass);
        params.put("Type", "1");
        postMap(MyHttpConnection.findPassword, "userAPI/findPassword", params);

    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {

        switch (type) {
            case MyHttpConnection.getPhoneCode:
                hideWaitingView();
                String state = jsContentObj.getString("status");
                if ("1".equals(state)) {
                    showToast("验证码发送成功");
                } else {
                    showToast("失败");
                }

                break;
            case MyHttpConnection.updateUserMobile:
                hideWaitingView();
                String status = jsContentObj.getString("status");
                if ("1".equals(status)) {
                    // For any other kind a success reply does nothing here: no toast and no
                    // result, and the screen stays open.
                    if (kind.equals("PHONE_CHANGE")) {
                        // Saves the new number as the local account before reporting RESULT_OK,
                        // which in turn makes MyPhoneChangeActivity close.
                        UtilsMe.setAccount(mContext, phone);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                } else {
                    showToast("失败");
                }
                break;
            case MyHttpConnection.findPassword:
                String stat = jsContentObj.getString("status");
                if ("1".equals(stat)) {
                    // Writes the new pay password into the locally stored MyInfo so it matches
                    // what was just sent to the server.
                    MyInfo info = UtilsMe.getMyInfo(mContext);
                    info.PayPassword = payPass;
                    UtilsMe.setMyInfo(mContext, info);
                    Intent i = new Intent();
                    i.setClass(mContext, MySettingOkActivity.class);
                    // Request code 111 is matched in onActivityResult, which passes RESULT_OK back
                    // and closes this screen.
                    startActivityForResult(i, 111);
                } else {
                    showToast("失败");
                }
                break;
        }
    }

    @OnClick({R.id.ivTopBack, R.id.btnNext, R.id.tvCode})
    public void onViewClicked(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnNext:
                // The choice depends only on kind. The typed code is sent as it is, even when
                // empty.
                if (kind.equals("PHONE_CHANGE")) {
                    callApi();
                } else if (kind.equals("PAYPASS")) {
                    call_api_set_pay_password();
                }

                break;
            case R.id.tvCode:
                callApiPhoneCode();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
