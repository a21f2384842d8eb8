/*
 * Second step of changing the login password: the user types a new password and btnNext posts it
 * to "userAPI/setUserPass" with Type "0". The reply reaches HandlerCallBack under the setUserPass
 * code. On status "1" the new password is also stored locally through UtilsMe.setPass, result 20
 * is set and the screen closes, returning to MyPasswordActivity, which then finishes itself.
 */
package com.ralladex.qianmaila.my;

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
import com.loopj.android.http.RequestParams;

public class MyPasswordNewActivity extends MyBaseActivity {


    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.btnNext)
    Button btnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_security_pass1);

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

    /**
     * Uses the same user id, token and Type "0" as the confirm step. On success etPass is read
     * again to store the password, so the saved value is whatever the field holds when the reply
     * arrives.
     */
    public void callApi_setUserPass() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(this));
        params.put("Token", UtilsMe.getAuth(this));
        params.put("Pass", etPass.getText().toString());
        params.put("Type", "0");

        postMap(MyHttpConnection.setUserPass, "userAPI/setUserPass", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {

            case MyHttpConnection.setUserPass:
                hideWaitingView();
                String status = jsContentObj.getString("status");
                if ("1".equals(status)) {
                    // The local copy is written only after the server accepts the change, so it
                    // stays in step with the server.
                    UtilsMe.setPass(mContext,etPass.getText().toString());
                    Intent mIntent = new Intent();
                    // MyPasswordActivity acts on its request code, not on this result value.
                    setResult(20, mIntent);
                    finish();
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
                // Only an empty field is refused; no length rule or second entry is checked before
                // sending.
                if (etPass.getText().toString().length()<1) {
                    showToast("请输入密码!");
                }else{
                    callApi_setUserPass();
                }

                break;
            default:
                break;
        }
    }
}
