/*
 * Sets or changes the payment password typed into a grid input, with the flow driven by the isNew
 * mode. If the cached MyInfo has an empty PayPassword the screen opens in set mode (0). Otherwise
 * it opens in verify mode (1), and btnNext posts the entered characters to
 * "userAPI/confirmUserPass" with Type "1". A successful check switches to mode 2 and runs initView
 * again to ask for the new password. btnNext then sends it to "userAPI/setUserPass", and on
 * success it is written into the cached MyInfo and the screen closes; the forgot-password row
 * opens MyPayPasswordNewActivity instead.
 */
package com.ralladex.qianmaila.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.MyInfo;
import com.loopj.android.http.RequestParams;

public class MyPayActivity extends MyBaseActivity {


    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.gpv_zhifuPass)
    GridPasswordView gpvZhifuPass;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.liForgetPass)
    LinearLayout liForgetPass;
    /**
     * Screen mode: 0 sets a first password, 1 checks the current one, 2 sets a replacement after
     * the check passed. Only initView and a successful confirm reply change it.
     */
    private int isNew = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zhifu_pass);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 强制调出Android系统键盘
     */
    private void forceInputViewGetFocus() {
        gpvZhifuPass.dispatchSetSelected(true);
        gpvZhifuPass.setSelected(true);
        gpvZhifuPass.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
        gpvZhifuPass.setFocusable(true);
        gpvZhifuPass.setFocusableInTouchMode(true);
        gpvZhifuPass.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(gpvZhifuPass,
                InputMethodManager.SHOW_IMPLICIT);
    }

    private void initView() {
        // An empty cached PayPassword means none has been set yet, which selects set mode.
        String payPass = UtilsMe.getMyInfo(mContext).PayPassword;
        if (payPass.length() < 1) {
            tvTopTitle.setText("设置支付密码");
            isNew = 0;

        } else {
            tvTopTitle.setText("修改支付密码");
            // Only mode 0 is promoted to 1, so mode 2 survives the second initView call. For
            // example, the screen starts at 0 with a saved password and becomes 1; after the
            // confirm reply sets 2, initView keeps 2 and shows the new-password prompt instead of
            // asking for the old one again.
            if (isNew == 0) {
                isNew = 1;
            }

        }
        // Every mode clears the grid. Both set modes hide the forgot-password row, while verify
        // mode shows it.
        if (isNew == 0 || isNew == 2) {
            gpvZhifuPass.clearPassword();
            tvTitle.setText("请输入新的支付密码");
            liForgetPass.setVisibility(View.GONE);
        } else if (isNew == 1) {
            gpvZhifuPass.clearPassword();
            tvTitle.setText("请输入当前使用的支付密码");
            liForgetPass.setVisibility(View.VISIBLE);
        }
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
     * Same endpoint and parameters as the login-password check, but with Type "1" and the
     * characters from the grid.
     */
    public void callApi_confirmUserPayOldPass() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(this));
        params.put("Token", UtilsMe.getAuth(this));
        params.put("Pass", gpvZhifuPass.getPassWord());
        params.put("Type", "1");

        postMap(MyHttpConnection.confirmUserPass, "userAPI/confirmUserPass", params);
    }

    public void callApi_setUserPass() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(this));
        params.put("Token", UtilsMe.getAuth(this));
        params.put("Pass", gpvZhifuPass.getPassWord());
        params.put("Type", "1");
        postMap(MyHttpConnection.setUserPass, "userAPI/setUserPass", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {

            case MyHttpConnection.confirmUserPass:
                hideWaitingView();
                String status = jsContentObj.getString("status");
                if ("1".equals(status)) {

                    // Mode 2 plus the initView call clears the grid, so the next btnNext press
                    // sends a new password rather than the one just checked.
                    isNew = 2;
                    initView();
                } else {
                    showToast("失败");
                }
                break;
            case MyHttpConnection.setUserPass:
                hideWaitingView();
                String state = jsContentObj.getString("status");
                if ("1".equals(state)) {
                    // The cache is updated only after the server accepts, so the next visit finds
                    // a PayPassword and opens in verify mode.
                    MyInfo info = UtilsMe.getMyInfo(mContext);
                    info.PayPassword = gpvZhifuPass.getPassWord();
                    UtilsMe.setMyInfo(mContext, info);
                    finish();
                } else {
                    showToast("失败");
                }
                break;
        }
    }

    @OnClick({R.id.ivTopBack, R.id.btnNext, R.id.liForgetPass})
    public void onViewClicked(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnNext:
                // Fewer than six characters does nothing and shows no message; otherwise the mode
                // picks the set call or the verify call.
                if (gpvZhifuPass.getPassWord().length() >= 6) {
                    if (isNew == 0 || isNew == 2) {
                        callApi_setUserPass();
                    } else if (isNew == 1) {
                        callApi_confirmUserPayOldPass();
                    }
                }
                break;
            case R.id.liForgetPass:
                i.setClass(mContext, MyPayPasswordNewActivity.class);
                // Opens the reset flow with request code 111.
                startActivityForResult(i, 111);
                break;
            default:
                break;
        }
    }


}
