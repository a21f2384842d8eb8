/*
 * Lets the user edit their nickname and saves it on the server. initView fills the field from the
 * locally stored name through UtilsMe. Pressing save checks that the text is not empty, then
 * callApi posts userAPI/updateUserData with FieldName "UserName". On status "1", HandlerCallBack
 * writes the same text back to local storage and closes with RESULT_OK.
 */
package com.ralladex.qianmaila.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.ralladex.qianmaila.ui.ClearEditText;
import com.loopj.android.http.RequestParams;

public class MyAliasModifyActivity extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.etAlias)
    ClearEditText etAlias;
    @BindView(R.id.btnSave)
    Button btnSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_alias);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("修改呢称");

        etAlias.setText(UtilsMe.getUName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.ivTopBack, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                // Back also returns RESULT_OK, so a caller cannot tell a save from a plain exit by
                // the result code alone.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btnSave:
                // Only the empty string is rejected. Text made only of spaces has a length of at
                // least 1 and is sent as typed, because neither this check nor callApi trims it.
                if(etAlias.getText().toString().length()<1){
                    showToast("请输入呢称!");
                    return;
                }
                callApi();
                break;
        }
    }

    public void callApi() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(this));
        params.put("Token", UtilsMe.getAuth(this));
        params.put("FieldName", "UserName");
        // HandlerCallBack reads the field again rather than keeping this value, and stores that
        // text locally.
        params.put("FieldValue", etAlias.getText().toString());
        // Code updateUserData must match the case in HandlerCallBack.
        postMap(MyHttpConnection.updateUserData, "userAPI/updateUserData", params);
    }

    @Override
    protected void HandlerCallBack(int type, final JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.updateUserData:
                hideWaitingView();
                String status = jsContentObj.getString("status");
                // Any status other than "1" shows a generic failure toast and keeps the screen
                // open, so the user can press save again.
                if ("1".equals(status)) {
                    UtilsMe.setUName(this, etAlias.getText().toString());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast("失败");
                }
                break;
        }
    }
}
