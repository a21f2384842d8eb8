/*
 * Runs the forgotten-password screen: phone number, verification code, and a new password entered
 * twice. The code button sends a getPhoneCode request through MyBaseActivity.postMap, and Confirm
 * checks all fields and then sends findPassword. MyBaseActivity reports each reply to
 * HandlerCallBack by request type: a code reply starts the 60-second resend countdown and a
 * findPassword reply closes the screen. The countdown uses the same self-reposting runnable and
 * tick Handler that share m_nCount with startCountTimer and stopCountTimer.
 */
package com.ralladex.qianmaila.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.data.MD5;
import com.loopj.android.http.RequestParams;

public class FindPasswordActivity extends MyBaseActivity {

    /**
     * Request code checked in onActivityResult: a RESULT_OK from that request is passed on as this
     * screen's result, and the screen closes.
     */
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
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.etNewPasswd)
    EditText etNewPasswd;
    @BindView(R.id.etConfirmPasswd)
    EditText etConfirmPasswd;

    private boolean m_bTimerStart = false;
    /**
     * Seconds left in the countdown; 60 means idle, because start and stop both reset it to 60.
     */
    private int m_nCount = 60;
    private Handler countTimerHandler = new Handler();
    /**
     * Each run queues one tick and schedules itself again after 1000 ms, until removeCallbacks
     * stops it.
     */
    private Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            countHandler.sendEmptyMessage(0);
            countTimerHandler.postDelayed(countRunnable, 1000);
        }
    };

    /**
     * Lowers the count by one on each tick and shows it on the button; when it reaches 0,
     * stopCountTimer re-enables the button.
     */
    Handler countHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                m_nCount--;
                btnGetVCode.setText((String.format("%s(%d)", "已发送", m_nCount)));

                if (m_nCount <= 0)
                    stopCountTimer();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removes both the pending runnable and any tick message already queued, so no tick
        // reaches the views after destruction.
        countTimerHandler.removeCallbacks(countRunnable);
        countHandler.removeMessages(0);
        super.onDestroy();
    }


    private void setActivityTitle(String strTitle) {
        tvTopTitle.setText(strTitle);
    }

    private void initView() {
        setActivityTitle("忘记密码");
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The code button is enabled only when the phone field holds exactly 11
                    // characters.
                    if (etPhoneNum.getText().toString().length() == 11) {
                        setGetButtonState(true);
                    } else {
                        setGetButtonState(false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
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
     * The first failing check shows its toast and stops the chain. For example, new password
     * "abc123" with confirmation "abc124" passes the first five checks and fails the equality
     * test.
     */
    private boolean checkValue() {
        boolean bValid = false;
        if (etPhoneNum.getText().toString().equals("")) {
            showToast("请输入手机号");

        } else if (!Utils.checkMobileNO(etPhoneNum.getText().toString())) {
            showToast("手机号不正确");

        } else if (etVCode.getText().toString().equals("")) {
            showToast("请输入验证码");

        } else if (!Utils.isValidate(this.etNewPasswd)) {
            showToast("请输入新密码");

        } else if (!Utils.isValidate(this.etConfirmPasswd)) {
            showToast("请输入确认密码");

        } else if (!this.etConfirmPasswd.getText().toString().equals(this.etNewPasswd.getText().toString())) {
            showToast("不正确密码");

        } else {
            bValid = true;
        }

        return bValid;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Unlike startCountTimer, this leaves the typed code in etVCode and only removes its focus.
     */
    public void stopCountTimer() {
        m_bTimerStart = false;
        countTimerHandler.removeCallbacks(countRunnable);

        setGetButtonState(true);
        btnGetVCode.setText("重新获取");
        etVCode.clearFocus();
        m_nCount = 60;
    }


    public void startCountTimer() {
        // Stopping first removes any pending runnable, so two tick loops never run at once.
        stopCountTimer();

        m_bTimerStart = true;
        countTimerHandler.postDelayed(countRunnable, 1000);

        setGetButtonState(false);
        m_nCount = 60;
        btnGetVCode.setText(String.format("%s(%d)", "已发送", m_nCount));

    }

    @OnClick({R.id.btnGetVCode, R.id.ivTopBack, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnGetVCode:
                // A count of 60 means no countdown is running, so repeated taps during a countdown
                // send no second request.
                if (m_nCount >= 60 && Utils.checkMobileNO(etPhoneNum.getText().toString())) {
                    GetVCode();
                    Utils.hideKeyboard(FindPasswordActivity.this, etPhoneNum);
                }
                break;
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnConfirm:
                if (checkValue()) {
                    // FindPassword reads all fields into its parameters before stopCountTimer
                    // runs, so the request carries the values as they were typed.
                    FindPassword();
                    stopCountTimer();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_PHONE_REGISTER:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Mass is the MD5 of the phone number followed by a fixed suffix. The
     * MyHttpConnection.getPhoneCode constant passed to postMap tags the reply for HandlerCallBack.
     */
    private void GetVCode() {
        showWaitingView();
        RequestParams parms = new RequestParams();
        parms.put("Mobile", etPhoneNum.getText().toString());
        parms.put("Type", "1");
        parms.put("Mass", MD5.GetMD5Code(etPhoneNum.getText().toString() + "maila"));
        postMap(MyHttpConnection.getPhoneCode, "userAPI/getPhoneCode", parms);
    }

    private void FindPassword() {
        showWaitingView();
        RequestParams parms = new RequestParams();
        parms.put("Mobile", etPhoneNum.getText().toString());
        parms.put("Code", etVCode.getText().toString());
        parms.put("newPass", etNewPasswd.getText().toString());
        postMap(MyHttpConnection.findPassword, "userAPI/findPassword", parms);
    }

    /**
     * Called by MyBaseActivity with the tag given to postMap. Any callback for these two tags
     * hides the waiting view shown by GetVCode or FindPassword, and other tags are ignored.
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getPhoneCode:
                hideWaitingView();
                Utils.showToastText(mContext, "验证码发送成功");
                startCountTimer();
                break;
            case MyHttpConnection.findPassword:
                hideWaitingView();
                Utils.showToastText(mContext, "操作成功");
                finish();
                break;
        }
    }
}
