/*
 * Resets a forgotten payment password through a phone verification code. The user types the new
 * password twice, and checkValue requires both fields filled and equal. callApi then asks
 * "userAPI/getPhoneCode" to send a code to the stored account mobile. On status "1" it starts
 * MyPhoneCodeActivity with the mobile, the type "PAYPASS" and the new password as extras. When
 * that screen returns RESULT_OK for request 111, this screen reports RESULT_OK and closes.
 */
package com.ralladex.qianmaila.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.MD5;
import com.loopj.android.http.RequestParams;

public class MyPayPasswordNewActivity extends MyBaseActivity {


    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.etPass1)
    EditText etPass1;
    @BindView(R.id.etPass2)
    EditText etPass2;
    @BindView(R.id.btnNext)
    Button btnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay_pass);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("输入新密码");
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
    public void onClick(View view) {

    }

    @OnClick({R.id.ivTopBack, R.id.btnNext})
    public void onViewClicked(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                MyPayPasswordNewActivity.this.finish();
                break;
            case R.id.btnNext:
                if (checkValue()) {
                    callApi();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs three checks in order and stops at the first failure, each with a toast: first field
     * empty, second field empty, then mismatch. For example, "1234" and "1243" pass both empty
     * checks and fail on the mismatch.
     */
    private boolean checkValue() {
        String pass1 = etPass1.getText().toString();
        String pass2 = etPass2.getText().toString();
        if (pass1.equals("")) {
            showToast("请输入密码!");
            etPass1.setFocusable(true);
            return false;
        } else if (pass2.equals("")) {
            showToast("请输入密码!");
            etPass2.setFocusable(true);
            return false;
        } else if (!pass1.equals(pass2)) {
            showToast("不对该密码!");
            etPass1.setFocusable(true);
            return false;
        }
        return true;
    }

    public void callApi() {
        showWaitingView();
        // The account stored by UtilsMe serves as the mobile number. If it is empty, the waiting
        // view that was just shown is hidden and no request is sent.
        String mobile = UtilsMe.getAccount(mContext);
        if (mobile.equals("")) {
            hideWaitingView();
            showToast("没有手机号！");
        } else {
            RequestParams params = new RequestParams();
            params.put("Mobile", mobile);
            params.put("Type", "1");
            // Mass is an MD5 digest, from the MD5 helper, of the mobile followed by a fixed
            // suffix.
            params.put("Mass", MD5.GetMD5Code(mobile + "maila"));
            postMap(MyHttpConnection.getPhoneCode, "userAPI/getPhoneCode", params);
        }

    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {

            case MyHttpConnection.getPhoneCode:

                hideWaitingView();
                String status = jsContentObj.getString("status");
                if ("1".equals(status)) {
                    showToast("验证码发送成功");
                    Intent i = new Intent();
                    // The new password is only passed on as an extra here; no request on this
                    // screen sets it.
                    i.putExtra("mobile", UtilsMe.getAccount(mContext));
                    i.putExtra("TYPE", "PAYPASS");
                    i.putExtra("NEWPASS", etPass1.getText().toString());
                    i.setClass(mContext, MyPhoneCodeActivity.class);
                    startActivityForResult(i, 111);
                } else {
                    showToast("失败");
                }

                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Any other result code, including a cancel, matches no case, so
        // this screen stays open and super.onActivityResult is not called.
        switch (resultCode) {
            case -1:
                switch (requestCode) {
                    case 111:
                        // Reports RESULT_OK to whichever screen started this one.
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                }
               super.onActivityResult(requestCode, resultCode, data);
                break;


        }

    }

}
