/*
 * Collects a new phone number, checks it on the device, and asks the server to send a verification
 * code to it. The request goes out through postMap under the getPhoneCode constant, and the reply
 * comes back through HandlerCallBack under the same constant. On success the number is handed to
 * MyPhoneCodeActivity with the TYPE extra "PHONE_CHANGE", started for a result. When that screen
 * returns RESULT_OK under request code 10, this screen closes as well.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.data.MD5;
import com.loopj.android.http.RequestParams;

public class MyPhoneChangeActivity extends MyBaseActivity {


    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnNext)
    Button btnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_phone_change);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        tvTopTitle.setText("修改手机");
        // The number keyboard only shapes input; the actual format check is done in onViewClicked
        // before any request is sent.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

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
     * Reached from btnNext only after both checks pass. The waiting view it shows is hidden by
     * HandlerCallBack when the getPhoneCode reply arrives.
     */
    public void callApi() {
        showWaitingView();

        RequestParams params = new RequestParams();
        params.put("Mobile", etPhone.getText().toString());
        params.put("Type", "0");
        // Mass is the MD5 of the typed number with the fixed suffix "maila" appended.
        // MyPhoneCodeActivity.callApiPhoneCode builds the same digest, so the two must change
        // together.
        params.put("Mass", MD5.GetMD5Code(etPhone.getText().toString() + "maila"));

        postMap(MyHttpConnection.getPhoneCode, "userAPI/getPhoneCode", params);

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
                    // The number is read from the field again here rather than saved at request
                    // time, so an edit made while waiting is what gets passed on.
                    i.putExtra("mobile", etPhone.getText().toString());
                    i.putExtra("TYPE", "PHONE_CHANGE");
                    i.setClass(this, MyPhoneCodeActivity.class);
                    // Request code 10 is matched in onActivityResult to close this screen once the
                    // code has been confirmed.
                    startActivityForResult(i,10);
                } else {
                    showToast("失败");
                }

                break;
        }
    }

    @OnClick({R.id.ivTopBack, R.id.btnNext})
    public void onViewClicked(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnNext:
                // The checks stop at the first failure, each with its own toast. callApi runs only
                // when the field is non-empty and checkMobileNO accepts it.
                if (!Utils.isValidate(etPhone)) {
                    Utils.showToastText(mContext, "请输入手机号码");
                    break;
                }
                if (!Utils.checkMobileNO(etPhone.getText().toString())) {
                    Utils.showToastText(mContext, "手机号不正确");
                    break;
                }
                callApi();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on, so backing out of the code screen leaves this one open for
        // another try.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
