/*
 * Drives a phone-binding screen in which the user types a phone number, waits for a 60-second
 * resend countdown on the code button and taps Next to check the typed values. The countdown is a
 * Runnable that reposts itself every second on countTimerHandler and sends message 0 to
 * countHandler, which decrements m_nCount and relabels the button until stopCountTimer resets
 * everything. startCountTimer and stopCountTimer share m_nCount, the runnable and the button
 * state, so they must be called on the main thread. Two AsyncTask classes are chained:
 * TaskSendPhonenum starts TaskSendSms when the server returns result "1", and TaskSendSms starts
 * the countdown when the code is sent.
 */
package com.ralladex.qianmaila.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BindPhonenumActivity extends MyBaseActivity {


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

    private boolean m_bTimerStart = false;
    /**
     * Seconds left in the countdown; 60 means idle, because every stop and start resets it to 60
     * and each tick lowers it by one.
     */
    private int m_nCount = 60;
    private Handler countTimerHandler = new Handler();
    /**
     * Each run sends one tick message and then schedules itself again 1000 ms later, so ticks
     * continue until removeCallbacks is called in stopCountTimer or onDestroy.
     */
    private Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            countHandler.sendEmptyMessage(0);
            countTimerHandler.postDelayed(countRunnable, 1000);
        }
    };

    /**
     * Trace: startCountTimer shows "已发送(60)", the first tick one second later shows 59, and the
     * sixtieth tick reaches 0 and calls stopCountTimer, which restores the button and sets the
     * count back to 60.
     */
    Handler countHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                m_nCount--;
                btnGetVCode.setText((String.format("%s(%d)", "已发送", m_nCount)));

                if (m_nCount <= 0) {
                    stopCountTimer();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_state_login);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Without this the self-reposting runnable keeps firing after the activity is gone and
        // keeps updating its views.
        countTimerHandler.removeCallbacks(countRunnable);
        super.onDestroy();
    }

    private void setActivityTitle(String strTitle) {
        tvTopTitle.setText(strTitle);
    }

    private void initView() {
        setActivityTitle("绑定手机号");
        // The code button is enabled only at exactly 11 characters, so deleting one digit from a
        // full number disables it again.
        etPhoneNum.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (etPhoneNum.getText().toString().length() == 11) {
                        setGetButtonState(true);
                    } else {
                        setGetButtonState(false);
                    }
                } catch (Exception e) {
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Swaps the background between the navy and gray selectors so that the button's look matches
     * its enabled state.
     */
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
     * Checks run in a fixed order: empty phone, phone format by Utils.checkMobileNO, then empty
     * code. Only the first failure shows a toast, and true is returned only when all three pass.
     */
    private boolean checkValue() {
        boolean bValid = false;
        if (etPhoneNum.getText().toString().equals("")) {
            Toast.makeText(BindPhonenumActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
        } else if (!Utils.checkMobileNO(etPhoneNum.getText().toString())) {
            Toast.makeText(BindPhonenumActivity.this, "手机号不正确！", Toast.LENGTH_SHORT).show();
        } else if (etVCode.getText().toString().equals("")) {
            Toast.makeText(BindPhonenumActivity.this, "请输入验证码！", Toast.LENGTH_SHORT).show();
        } else {
            bValid = true;
        }

        return bValid;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Clears the typed code and sets the count back to 60, which lets the idle guard in
     * onViewClicked pass again. It runs both when the countdown ends and when Next is accepted.
     */
    public void stopCountTimer() {
        m_bTimerStart = false;
        countTimerHandler.removeCallbacks(countRunnable);

        setGetButtonState(true);
        btnGetVCode.setText("重新获取");
        etVCode.setText("");
        etVCode.clearFocus();
        m_nCount = 60;
    }

    /**
     * Stopping first removes any pending runnable; without this, two runnables would tick and the
     * count would drop by two each second.
     */
    public void startCountTimer() {
        stopCountTimer();

        m_bTimerStart = true;
        countTimerHandler.postDelayed(countRunnable, 1000);

        setGetButtonState(false);
        m_nCount = 60;
        // Sets the first label to the full 60 before any tick arrives, because the first decrement
        // happens only after one second.
        btnGetVCode.setText(String.format("%s(%d)", "已发送", m_nCount));

    }

    @OnClick({R.id.btnGetVCode, R.id.ivTopBack, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnGetVCode:
                // m_nCount below 60 means a countdown is running, so taps during it are ignored;
                // the phone must also pass Utils.checkMobileNO.
                if (m_nCount >= 60 && Utils.checkMobileNO(etPhoneNum.getText().toString())) {
                    Utils.hideKeyboard(BindPhonenumActivity.this, etPhoneNum);
                }
                break;
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnNext:
                // stopCountTimer runs only after checkValue accepts all fields, so a rejected tap
                // leaves any running countdown as it is.
                if (checkValue()) {
                    stopCountTimer();
                    Utils.hideKeyboard(BindPhonenumActivity.this, etVCode);
                }
                break;
        }
    }

    /**
     * Collects the phone number on the UI thread in onPreExecute and reads m_bIsFailed and the
     * JSON text m_strRep in onPostExecute.
     */
    private class TaskSendPhonenum extends AsyncTask<Void, Void, Void> {
        List<NameValuePair> m_paramList;
        String m_strRep;
        ProgressDialog m_dlgWait = null;
        boolean m_bIsFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            m_paramList = new ArrayList<NameValuePair>();
            m_paramList.add(new BasicNameValuePair("userPhone", etPhoneNum.getText().toString()));

            m_bIsFailed = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (m_bIsFailed) {
                Toast.makeText(BindPhonenumActivity.this, "网络连接不可用, 请检查你的网络", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonParam = new JSONObject(m_strRep);
                    // Only the string "1" counts as success and starts TaskSendSms; any other
                    // result shows the server's "message". A parse error or a missing key falls
                    // into the catch and shows the generic server-error toast.
                    if (jsonParam.getString("result").equals("1")) {
                        new TaskSendSms().execute();
                    } else {
                        Toast.makeText(BindPhonenumActivity.this, jsonParam.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BindPhonenumActivity.this, "服务器 错误。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends the phone number with type "1" under a blocking progress dialog. The outcome is chosen
     * by the "result" field: "1" starts the countdown, "-7" calls goToLoginByOther and anything
     * else shows the server message.
     */
    private class TaskSendSms extends AsyncTask<Void, Void, Void> {
        ProgressDialog m_dlgWait;
        List<NameValuePair> m_paramList;
        String m_strRep;
        boolean m_bIsFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);

            m_paramList = new ArrayList<NameValuePair>();
            m_paramList.add(new BasicNameValuePair("userPhone", etPhoneNum.getText().toString()));
            m_paramList.add(new BasicNameValuePair("type", "1"));

            m_bIsFailed = false;
        }

        /**
         * Shows or dismisses the waiting dialog.
         */
        private void showProgress(boolean showFlag) {
            if (showFlag) {
                // Not cancelable, so the user cannot dismiss the dialog before onPostExecute runs;
                // mContext comes from MyBaseActivity.
                m_dlgWait = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
                m_dlgWait.setTitle("");
                m_dlgWait.setMessage("请稍等...");
                m_dlgWait.setCancelable(false);
                m_dlgWait.show();
            } else {
                if (m_dlgWait != null) {
                    m_dlgWait.dismiss();
                }
                m_dlgWait = null;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is dismissed before branching, so it is gone even when finish() or
            // goToLoginByOther follows.
            if (m_dlgWait != null) {
                m_dlgWait.dismiss();
            }
            m_dlgWait = null;

            if (m_bIsFailed) {
                Toast.makeText(mContext, "网络连接不可用, 请检查你的网络", Toast.LENGTH_SHORT).show();
                // On network failure the countdown is reset and the screen closes.
                stopCountTimer();
                finish();
            } else {
                try {
                    JSONObject jsonParam = new JSONObject(m_strRep);
                    if (jsonParam.getString("result").equals("1")) {
                        Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        startCountTimer();
                    } else if (jsonParam.getString("result").equals("-7")) {
                        goToLoginByOther();
                    } else {
                        Toast.makeText(mContext, jsonParam.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "服务器 错误。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
