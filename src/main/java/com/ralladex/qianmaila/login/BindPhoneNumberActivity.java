/*
 * Binds a phone number, verified by a code, to the account given by the wxOpenId and wxUnionId
 * extras. Typing an 11-character number enables the code button. GetVCode then posts a request,
 * and when HandlerCallBack gets the reply the button starts a 60-second countdown. Confirm
 * validates the fields, stops the countdown and posts bindMobile; a successful reply stores the
 * user info and the account and finishes with RESULT_OK. The invitation-code field is shown and
 * required only when no FavorUserId was passed.
 */
package com.ralladex.qianmaila.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralladex.qianmaila.my.MyAboutActivity;
import com.loopj.android.http.RequestParams;

public class BindPhoneNumberActivity extends MyBaseActivity {

    public static final int REQ_PHONE_REGISTER = 1;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;

    @BindView(R.id.etPhoneNum)
    EditText etPhoneNum;
    @BindView(R.id.btnGetVCode)
    Button btnGetVCode;
    @BindView(R.id.etVCode)
    EditText etVCode;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.etYCode)
    EditText etYCode;
    @BindView(R.id.rdAgree)
    CheckBox rdAgree;
    @BindView(R.id.liAgree)
    LinearLayout liAgree;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.vLine)
    View vLine;

    /**
     * Copied from the Intent extras in onCreate and sent with the bind request; getStringExtra
     * gives null when an extra is absent.
     */
    String  wOpenId = "";
    String  wUnionId = "";
    /**
     * Null, "" and "0" all count as no FavorUserId, which shows the invitation-code field and
     * makes it required.
     */
    String FavorUserId = "";
    boolean favorFlag = true;

    private boolean m_bTimerStart = false;
    /**
     * Seconds left in the countdown. 60 means no countdown is running, and onViewClicked checks
     * that before requesting a new code.
     */
    private int     m_nCount = 60;
    private Handler countTimerHandler = new Handler();
    /**
     * Ticks once a second by posting a message to countHandler and scheduling itself again; it
     * keeps running until stopCountTimer removes it.
     */
    private Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            countHandler.sendEmptyMessage(0);
            countTimerHandler.postDelayed(countRunnable, 1000);
        }
    };

    Handler countHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Each tick lowers the count and shows it, e.g. 60 becomes 59 after the first
                // second; at 0 the timer stops and the count goes back to 60.
                m_nCount--;
                btnGetVCode.setText(String.format("%s(%d)", "已发送", m_nCount));
                if (m_nCount <= 0) {
                    stopCountTimer();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_getvcode_register);
        wOpenId = getIntent().getStringExtra("wxOpenId");
        wUnionId = getIntent().getStringExtra("wxUnionId");
        FavorUserId = getIntent().getStringExtra("FavorUserId");

        // ButterKnife.bind must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the countdown stops touching views once the activity is
        // gone.
        countTimerHandler.removeCallbacks(countRunnable);
        super.onDestroy();
    }

    private void setActivityTitle(String strTitle) {
        tvTopTitle.setText(strTitle);
    }

    private void initView() {

        setActivityTitle("绑定手机号");
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The code button is enabled only at exactly 11 characters; the full number
                    // check happens later, on click.
                    if (etPhoneNum.getText().toString().length() == 11) {
                        setGetButtonState(true);
                    } else {
                        setGetButtonState(false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        liAgree.setVisibility(View.GONE);

        if (FavorUserId == null || "".equals(FavorUserId) || "0".equals(FavorUserId)) {
            etYCode.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        } else {
            etYCode.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
        btnNext.setText("确认");
    }

    private void setGetButtonState(boolean bFlag) {
        if (bFlag) {
            btnGetVCode.setEnabled(true);
            btnGetVCode.setBackgroundResource(R.drawable.selector_navy_btn_c2);
        } else {
            btnGetVCode.setEnabled(false);
            btnGetVCode.setBackgroundResource(R.drawable.selector_navygray_btn_c2);
        }
    }

    /**
     * Checks the fields in order and toasts the first problem. Returns true only when the phone
     * number is valid and the code is filled, and also the invitation code if no FavorUserId was
     * given.
     */
    private boolean checkValue() {
        boolean resultFlag = false;

        if (etPhoneNum.getText().toString().equals(""))
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
        else if (!Utils.checkMobileNO(etPhoneNum.getText().toString()))
            Toast.makeText(this, "手机号不正确！", Toast.LENGTH_SHORT).show();
        else if (etVCode.getText().toString().equals(""))
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
        else if ((FavorUserId != null) && (!FavorUserId.equals("")) && !FavorUserId.equals("0")) {
            resultFlag = true;
        } else {
            if (etYCode.getText().toString().equals(""))
                Toast.makeText(this, "请输入邀请码！", Toast.LENGTH_SHORT).show();
            else
                resultFlag = true;
        }
        return resultFlag;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Resets the countdown and re-enables the code button. It also runs before each start and on
     * confirm, so at most one tick runnable is scheduled at a time.
     */
    public void stopCountTimer() {
        m_bTimerStart = false;
        countTimerHandler.removeCallbacks(countRunnable);
        setGetButtonState(true);
        btnGetVCode.setText("重新获取");
        etVCode.clearFocus();
        m_nCount = 60;
    }

    /**
     * In this class it is called only once the server reports the code was sent; the first tick
     * comes one second later.
     */
    public void startCountTimer() {
        stopCountTimer();
        m_bTimerStart = true;
        countTimerHandler.postDelayed(countRunnable, 1000);
        setGetButtonState(false);
        m_nCount = 60;
        btnGetVCode.setText(String.format("%s(%d)", "已发送", m_nCount));
    }

    @OnClick({R.id.ivTopBack, R.id.btnGetVCode, R.id.btnNext, R.id.tvProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnGetVCode:
                // Ignored while a countdown runs, since m_nCount is below 60 then.
                if (m_nCount >= 60) {
                    if (Utils.checkMobileNO(etPhoneNum.getText().toString())) {
                        GetVCode();
                        Utils.hideKeyboard(this, etPhoneNum);
                    }
                }
                break;
            case R.id.btnNext:
                if (checkValue()) {
                    stopCountTimer();
                    BindMobile();
                }
                break;
            case R.id.tvProtocol:
                Intent myIntent = new Intent();
                myIntent.putExtra("Type", "3");
                myIntent.setClass(this, MyAboutActivity.class);
                startActivity(myIntent);
                break;
        }
    }

    private void GetVCode() {
        showWaitingView();

        RequestParams parms = new RequestParams();
        parms.put("Mobile", etPhoneNum.getText().toString());
        parms.put("Type","1");
        // The Mass field is the MD5 of the phone number with the fixed suffix "maila" appended.
        parms.put("Mass", MD5.GetMD5Code(etPhoneNum.getText().toString() + "maila"));

        postMap(MyHttpConnection.getPhoneCode, "userAPI/getPhoneCode", parms);
    }

    private void BindMobile() {
        showWaitingView();

        RequestParams parms = new RequestParams();
        parms.put("wxOpenId", wOpenId);
        parms.put("wxUdid", wUnionId);
        parms.put("Mobile", etPhoneNum.getText().toString());
        parms.put("Code", etVCode.getText().toString());
        // Sent even when the invitation field is hidden, in which case it carries whatever text
        // the field holds.
        parms.put("FavorKey",etYCode.getText().toString());

        // Request code 28 must match the case in HandlerCallBack that handles the bind reply.
        postMap(28, "userAPI/bindMobile", parms);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getPhoneCode:
                hideWaitingView();
                Utils.showToastText(mContext, "验证码发送成功");
                startCountTimer();
                break;
            case 28:
                hideWaitingView();
                Utils.showToastText(mContext, "登录成功");
                // Reads the user record from the reply's "info" object; the phone number is saved
                // as the account only if UtilsMe.setUserInfo returns true.
                JSONObject info = jsContentObj.getJSONObject("info");
                if (UtilsMe.setUserInfo(mContext, info)) {
                    UtilsMe.setAccount(mContext, etPhoneNum.getText().toString());
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Utils.showToastText(mContext, "用户信息错误!");
                }
                break;
        }
    }
}
