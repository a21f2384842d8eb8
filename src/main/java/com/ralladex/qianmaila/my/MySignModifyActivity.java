/*
 * Lets the user edit a signature that starts as the locally stored value. Save rejects blank
 * input, sends the trimmed text as field "Sign" through updateUserData and shows a waiting view.
 * The reply in HandlerCallBack hides the view; on status "1" it stores the same text locally,
 * returns RESULT_OK and closes, and otherwise it shows a failure toast.
 */
package com.ralladex.qianmaila.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class MySignModifyActivity extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.etSign)
    EditText etSign;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.btnSave)
    Button btnSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTopTitle.setText("个性签名");
        // Prefilled from the same local value that a successful save writes back.
        etSign.setText(UtilsMe.getSign(this));

        etSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    etSign.getText().toString().length();
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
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

    @OnClick({R.id.ivTopBack, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                // Back also reports RESULT_OK though nothing was saved, so a caller can't tell a
                // save from leaving by the result code.
                setResult(RESULT_OK);
                this.finish();
                break;
            case R.id.btnSave:
                // An empty box, or one holding only spaces, is rejected.
                if(etSign.getText().toString().trim().length() < 1){
                    showToast("请输入签名!");
                } else
                    callApi();
                break;
        }
    }

    public void callApi() {
        // The waiting view is hidden again in the updateUserData case of HandlerCallBack.
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(this));
        params.put("Token", UtilsMe.getAuth(this));
        params.put("FieldName", "Sign");
        // Leading and trailing spaces are cut before sending.
        params.put("FieldValue", etSign.getText().toString().trim());
        postMap(MyHttpConnection.updateUserData, "userAPI/updateUserData", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.updateUserData:
                // Hidden before the status check, so it also goes away when the save fails.
                hideWaitingView();
                String s = jsContentObj.getString("status");
                if ("1".equals(s)) {
                    // The local copy changes only after the server reports status "1". It stores
                    // the box text with the same trim used for the request.
                    UtilsMe.setSign(this, etSign.getText().toString().trim());
                    setResult(RESULT_OK);
                    this.finish();
                } else
                    showToast("失败");

                break;
        }
    }
}
