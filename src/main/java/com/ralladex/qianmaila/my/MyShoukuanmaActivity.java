/*
 * Shows a QR code for receiving a payment and asks the server every few seconds whether that
 * code's order has been paid. onCreate requests a code for amount "0" and starts a Timer whose
 * task posts PAYORDERSTATE to mHandler. The handler then queries the state of OrderNum, which each
 * successful QR reply sets. Setting or clearing an amount fetches a new code. Opening another
 * screen stops the timer, and onActivityResult restarts it for requests 300 and 301. A payState of
 * "1" stops polling and opens MyZhifuOkActivity.
 */
package com.ralladex.qianmaila.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen state lives in isEmpty, Money and OrderNum, while the timer fields exist only between
 * startTimer and stopTimer.
 */
public class MyShoukuanmaActivity extends MyBaseActivity {
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.ivPay)
    ImageView ivPay;
    @BindView(R.id.ivMoney)
    ImageView ivMoney;
    @BindView(R.id.ivQrcode)
    ImageView ivQrcode;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.ivMoney1)
    ImageView ivMoney1;
    @BindView(R.id.ivPay1)
    ImageView ivPay1;
    @BindView(R.id.liShouKuan)
    LinearLayout liShouKuan;
    @BindView(R.id.tvPayContent)
    TextView tvPayContent;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlHeaderFrame)
    RelativeLayout rlHeaderFrame;
    @BindView(R.id.scrView)
    ScrollView scrView;
    @BindView(R.id.reParent)
    RelativeLayout reParent;
    @BindView(R.id.tvPayBtn)
    TextView tvPayBtn;
    @BindView(R.id.liBtn)
    LinearLayout liBtn;
    @BindView(R.id.tvMount)
    TextView tvMount;
    @BindView(R.id.liMount)
    LinearLayout liMount;

    /**
     * startTimer creates these when they are null, and stopTimer cancels them and sets them back
     * to null. This lets a later start build fresh ones, because a cancelled Timer or an already
     * scheduled TimerTask can't be scheduled again.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private Handler mHandler = null;
    /**
     * The first tick comes 1000 ms after scheduling, then one every 5000 ms.
     */
    private static int delay = 1000;
    private static int period = 5000;//单位毫秒
    private static int count = 0;

    private boolean isPause = false;
    private boolean isStop = true; //是否停止线程

    private static final int PAYORDERSTATE = 0x00;//支付状态

    /**
     * Holds "1" while no amount is set and the code is for "0", and "0" once a positive amount is
     * shown; it decides both the label of tvSetting and what a click on it does.
     */
    String isEmpty;
    String isType;
    /**
     * Order number of the last QR code fetched. Every poll uses it, and polls are skipped while it
     * is empty.
     */
    private String OrderNum = "";//账单交易号
    /**
     * Amount as text; it is reset to "0" whenever the amount screen returns nothing, an empty
     * value or isBack "1".
     */
    private String Money = "0";//金额

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fukuanma);
        ButterKnife.bind(this);
        // Must be set before initView, which hides the amount row when this is "1".
        isEmpty = "1";
        initView();
        callApi_getPayQRCode("0");
        // The handler is built only after the timer starts. This works because the first tick
        // comes 1000 ms later, and sendMessage ignores ticks while mHandler is null.
        startTimer();
        // Created without a looper argument, so it runs on this main thread; ticks from the Timer
        // thread become network calls made from the main thread.
        mHandler = new Handler() {//创建消息处理器对象
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PAYORDERSTATE:
                        // Until the first QR reply arrives, ticks do nothing.
                        if (!OrderNum.equals("")) {
                            callApi_getPayOrderState(OrderNum);
                        }
                        break;
                }
            }
        };
    }

    private void initView() {
        if ("1".equals(isEmpty)) {
            tvMount.setText("0");
            liMount.setVisibility(View.INVISIBLE);
            tvSetting.setText("设置金额");
        } else {
            liMount.setVisibility(View.VISIBLE);
            tvSetting.setText("清楚金额");
        }
        tvTitle.setText("收款");
        tvPayContent.setText("扫一扫, 向我付钱");
        ivPay.setVisibility(View.GONE);
        ivMoney.setVisibility(View.VISIBLE);

        tvHistory.setText("收款记录");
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
        // Without this, the Timer thread would keep posting to this handler after the activity is
        // gone.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.ivTopBack, R.id.tvSetting, R.id.tvHistory})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                stopTimer();
                this.finish();
                break;
            case R.id.tvSetting:
                // With no amount set, the click pauses polling and opens the amount screen as
                // request 300. With an amount set, it clears back to "0" and fetches a new code
                // while polling keeps querying the old order until the reply replaces it.
                if ("1".equals(isEmpty)) {
                    stopTimer();
                    intent.setClass(MyShoukuanmaActivity.this, MyMoneySettingActivity.class);
                    startActivityForResult(intent, 300);
                } else {
                    tvMount.setText("0");
                    liMount.setVisibility(View.INVISIBLE);
                    isEmpty = "1";
                    tvSetting.setText("设置金额");
                    callApi_getPayQRCode("0");
                }
                break;
            case R.id.tvHistory:
                // Polling is off while the history screen is open and restarts in onActivityResult
                // for request 301.
                stopTimer();
                intent.setClass(MyShoukuanmaActivity.this, MyQianbaoShouzhiActivity.class);
                startActivityForResult(intent, 301);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. On any other result the timer restarts for requests 300 and 301.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:
                    startTimer();
                    // isBack "1" forces the amount to zero whatever the screen sent as Money.
                    if (data.getExtras().getString("isBack").equals("1")) {
                        Money = "0";
                    } else {
                        Money = data.getExtras().getString("Money");
                    }
                    if (Money == null || Money.equals("")) {
                        Money = "0";
                    }
                    // Example: Money "12.5" gives 12.5 > 0, so the row shows 12.5, isEmpty becomes
                    // "0" and a code for "12.5" is requested; "0" hides the row and requests a
                    // code for "0".
                    Double d_money = Double.parseDouble(Money);
                    if (d_money == 0) {
                        isEmpty = "1";
                        liMount.setVisibility(View.INVISIBLE);
                        tvSetting.setText("设置金额");
                    } else if (d_money > 0) {//金额刷新
                        isEmpty = "0";
                        liMount.setVisibility(View.VISIBLE);
                        tvMount.setText(Money);
                        tvSetting.setText("清楚金额");
                    } else {
                        // A negative amount leaves the screen and code unchanged and skips the
                        // super call; the timer was already restarted above.
                        return;
                    }
                    callApi_getPayQRCode(Money);

                    break;
                case 301:
                    startTimer();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 300 || requestCode == 301) {
            startTimer();
        }
    }

    /**
     * 查询二维码
     */
    public void callApi_getPayQRCode(String money) {
        // Request type getPayQRCodeForRcv. The reply loads qrUrl into ivQrcode and keeps orderNum.
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(this));
        params.put("Token", UtilsMe.getAuth(this));
        params.put("Money", money);
        postMap(MyHttpConnection.getPayQRCodeForRcv, "userAPI/getPayQRCodeForRcv", params);
    }

    /**
     * 查询支付状态
     */
    public void callApi_getPayOrderState(String orderNum) {
        // Request type getPayOrderState, answered in the getPayOrderState case of HandlerCallBack.
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("OrderNum", orderNum);
        postMap(MyHttpConnection.getPayOrderState, "userAPI/getPayOrderState", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getPayQRCodeForRcv:
                String status = jsContentObj.getString("status");
                if ("1".equals(status)) {
                    imageLoader.displayImage(UtilsMe.getImgUrl(jsContentObj.getString("qrUrl")),
                            ivQrcode, optionsIcon, null);
                    // Replaces the previous order, so the next tick polls this newest code.
                    OrderNum = jsContentObj.getString("orderNum");
                } else {
                    showToast("失败");
                }
                break;
            case MyHttpConnection.getPayOrderState:
                String state = jsContentObj.getString("status");
                if ("1".equals(state)) {
                    String payState = jsContentObj.getString("payState");
                    if (OrderNum.equals("")) {
                        OrderNum = jsContentObj.getString("OrderNum");
                    }
                    if (Money.equals("")) {
                        Money = jsContentObj.getString("OrderMoney");
                    }
                    // "1" means paid, so polling stops and the success screen opens as request
                    // 302. onActivityResult never restarts the timer for 302, so polling stays
                    // off. Other states leave the timer running.
                    if (payState.equals("1")) {
                        stopTimer();
                        Intent mIntent = new Intent();
                        mIntent.setClass(MyShoukuanmaActivity.this, MyZhifuOkActivity.class);
                        startActivityForResult(mIntent, 302);
                    } else if (payState.equals("-1")) {
                    } else if (payState.equals("0")) {
                    }
                } else {
                    showToast("失败");
                }
                break;
        }
    }

    /**
     * Existing objects are reused, so this must only run on a fresh activity or after stopTimer.
     * Scheduling the same TimerTask a second time throws IllegalStateException.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                public void run() {
                    sendMessage(PAYORDERSTATE);
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, delay, period);
        }
    }

    /**
     * Cancelling stops further ticks, but a message the task already posted to mHandler can still
     * start one more state query.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        count = 0;
    }

    /**
     * Runs on the Timer thread. Message.obtain takes a pooled message aimed at mHandler, and
     * sendMessage queues it so handleMessage runs on the main thread.
     */
    public void sendMessage(int id) {
        if (mHandler != null) {
            Message message = Message.obtain(mHandler, id);
            mHandler.sendMessage(message);
        }
    }
}
