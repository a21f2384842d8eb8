/*
 * Shows a payment QR code and watches for it to be paid. onCreate requests a code with money "0",
 * then starts a Timer whose task posts PAYORDERSTATE to mHandler. On the main thread, that handler
 * asks getPayOrderState about OrderNum, the order number taken from the latest getPayQRCode
 * response. When a poll reports payState "0", the timer stops and a MyDlgZhifu payment dialog
 * opens. Opening the amount screen (request 30) or history (request 31) stops the timer,
 * onActivityResult restarts it, and a returned positive amount is shown and a new code requested
 * for it.
 */
package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.ralladex.qianmaila.dlg.MyDlgZhifu;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class MyFukuanmaActivity extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.tvMount)
    TextView tvMount;
    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.rlHeaderFrame)
    RelativeLayout rlHeaderFrame;
    @BindView(R.id.liMount)
    LinearLayout liMount;
    @BindView(R.id.ivQrcode)
    ImageView ivQrcode;
    @BindView(R.id.ivMoney)
    ImageView ivMoney;
    @BindView(R.id.tvPayContent)
    TextView tvPayContent;
    @BindView(R.id.tvPayBtn)
    TextView tvPayBtn;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivPay)
    ImageView ivPay;
    @BindView(R.id.ivMoney1)
    ImageView ivMoney1;
    @BindView(R.id.ivPay1)
    ImageView ivPay1;
    @BindView(R.id.scrView)
    ScrollView scrView;
    @BindView(R.id.liShouKuan)
    LinearLayout liShouKuan;
    @BindView(R.id.liBtn)
    LinearLayout liBtn;
    @BindView(R.id.reParent)
    RelativeLayout reParent;

    /**
     * Timer and task for polling; both are null when stopped, and stopTimer cancels and clears
     * them so startTimer builds fresh ones.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Assigned in onCreate after startTimer; it moves each timer tick from the timer thread to the
     * main thread.
     */
    private Handler mHandler = null;
    private static final int PAYORDERSTATE = 0;

    /**
     * The first poll runs one second after startTimer, then one runs every five seconds.
     */
    private static int delay = 1000;  //延时调用
    private static int period = 5000;  //timer的调度周期
    private static int count = 0;

    //    是否没有金额
    String isEmpty;
    String isType;

    private boolean isPause = false;
    private boolean isStop = true;

    /**
     * Set from getPayQRCode responses; polling is skipped while it is empty.
     */
    private String OrderNum = "";  //订单号
    /**
     * Amount as text, where "0" means none; this string is sent unchanged to getPayQRCode.
     */
    private String Money = "0";   //金额

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fukuanma);
        ButterKnife.bind(this);

        isEmpty="1";
        initView();
        callApi_getPayQRCode("0");
        // startTimer runs before mHandler exists, but the first tick comes only after the
        // one-second delay, and sendMessage drops ticks while mHandler is null.
        startTimer();

        mHandler = new Handler()
        {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case PAYORDERSTATE:
                    {
                        // An empty order number means no QR request has succeeded yet, so there is
                        // nothing to poll.
                        if(!OrderNum.equals("")) {
                            callApi_getPayOrderState(OrderNum);
                        }
                    }
                    break;

                    default:
                        break;
                }
            }
        };
    }

    private void initView(){
        // "1" is the no-amount state: the amount row is hidden and the button offers to set an
        // amount. Otherwise the row shows and the button offers to clear it.
        if("1".equals(isEmpty)){
            //金额为0
            tvMount.setText("0");
            liMount.setVisibility(View.INVISIBLE);
            tvSetting.setText("设置金额");
        }else{
            //有金额
            liMount.setVisibility(View.VISIBLE);
            tvSetting.setText("清楚金额");
        }
        tvTitle.setText("付款");
        tvPayContent.setText("扫一扫, 当面付款");

        ivPay.setVisibility(View.VISIBLE);
        ivMoney.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {

        // Redrawing on resume keeps the labels in line with isEmpty after returning from another
        // screen.
        initView();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.ivTopBack, R.id.tvSetting, R.id.tvHistory})
    public void onViewClicked(View view) {
        Intent i=new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                // Polling stops before leaving. onDestroy calls stopTimer again, and its null
                // checks make that second call do nothing.
                stopTimer();
                finish();
                break;
            case R.id.tvSetting:
                if("1".equals(isEmpty)){  //无金额
                    // Polling pauses while the amount screen is open and restarts in
                    // onActivityResult for request 30.
                    stopTimer();
                    i.setClass(this,MyMoneySettingActivity.class);
                    startActivityForResult(i, 30);
                }else{  //有金额
                    // Clearing resets to the no-amount state and requests a new code. The timer
                    // keeps running and follows the new OrderNum once the response arrives.
                    Money = "0";
                    tvMount.setText("0");
                    liMount.setVisibility(View.INVISIBLE);
                    isEmpty="1";
                    tvSetting.setText("设置金额");
                    callApi_getPayQRCode("0");
                }
                break;
            case R.id.tvHistory: //查看历史
                stopTimer();
                i.setClass(this,MyQianbaoShouzhiActivity.class);
                startActivityForResult(i, 31);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. On any other result the timer restarts for requests 30 and 31.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 30: {
                    startTimer();
                    // An isBack of "1" means no amount was chosen, so Money falls back to "0".
                    if(data.getExtras().getString("isBack").equals("1")){
                        Money = "0";
                    }else{
                        Money = data.getExtras().getString("Money");
                    }
                    if(Money == null || Money.equals("")){
                        Money = "0";
                    }

                    // For example, "12.5" parses to 12.5 and enters the amount state, while "0.00"
                    // parses to 0.0 and stays in the no-amount state. A negative value returns
                    // before a new code is requested.
                    Double d_money = Double.parseDouble(Money);

                    if(d_money == 0.0){   //设置金额返回为0时，还为无金额状态
                        isEmpty = "1";
                        liMount.setVisibility(View.INVISIBLE);
                        tvSetting.setText("设置金额");
                    }else if(d_money >0){
                        isEmpty = "0";
                        liMount.setVisibility(View.VISIBLE);
                        tvMount.setText(Money);
                        tvSetting.setText("清楚金额");
                    }else{
                        return;
                    }

                    // The original string is sent, not the parsed number, so "0.00" is posted as
                    // "0.00".
                    callApi_getPayQRCode(Money);

                }
                break;
                case  31:{
                    startTimer();
                }
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 30 || requestCode == 31) {
            startTimer();
        }

    }

    /**
     * 获取付款收款二维码
     */
    public void callApi_getPayQRCode(String money) {

        RequestParams params=new RequestParams();
        params.put("UserId", UtilsMe.getUid(this));
        params.put("Token", UtilsMe.getAuth(this));
        params.put("Money", money);
        params.put("IsInOut","0");
        // Request code getPayQRCode routes the response to HandlerCallBack, and a Money of "0" asks for a
        // code without a fixed amount.
        postMap(MyHttpConnection.getPayQRCode, "userAPI/getPayQRCode", params);
    }

    /**
     * 获取订单状态
     */
    public void callApi_getPayOrderState(String orderNum) {
        RequestParams params=new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("OrderNum", orderNum);
        postMap(MyHttpConnection.getPayOrderState, "userAPI/getPayOrderState", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch(type) {
            case MyHttpConnection.getPayQRCode: //**获取付款收款码
            {
                String status = jsContentObj.getString("status");
                // Status "1" marks success. The new orderNum replaces the old one, so later polls
                // follow the current code.
                if ("1".equals(status)) {
                    imageLoader.displayImage(UtilsMe.getImgUrl(jsContentObj.getString("qrUrl")), ivQrcode, optionsIcon, null);
                    OrderNum = jsContentObj.getString("orderNum");
                    initView();
                }
            }
            break;
            case MyHttpConnection.getPayOrderState: //**获取订单状态
            {
                String state = jsContentObj.getString("status");
                if ("1".equals(state)) {
                    String payState = jsContentObj.getString("payState");
                    // Only payState "0" opens the dialog; "-1" and any other value leave the timer
                    // polling.
                    if (payState.equals("0")) {
                        if (OrderNum.equals("")) {
                            OrderNum = jsContentObj.getString("OrderNum");
                        }

                        // With no amount set, the amount shown in the dialog comes from the
                        // order's OrderMoney field.
                        if(Money.equals("0") || Money.equals("")){
                            Money = jsContentObj.getString("OrderMoney");
                        }

                        // Stopping first keeps later ticks from opening a second dialog for the
                        // same order.
                        stopTimer();
                        showZhifuDialog(OrderNum, Money, "0", "3" , 0);
                    }else if(payState.equals("-1")){
                    }

                }else{
                    showToast("失败");
                }
            }
            break;

        }
    }

    private void startTimer(){


        // Both objects are created only if missing. Timer.schedule throws IllegalStateException
        // for a task that is already scheduled, so each restart must follow a stopTimer.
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

            if (mTimer != null && mTimerTask != null )
                mTimer.schedule(mTimerTask, delay, period);

    }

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
     * 发送消息
     */
    public void sendMessage(int id){
        // Ticks that arrive before mHandler is assigned are dropped. Message.obtain targets
        // mHandler, so handleMessage receives the id as msg.what.
        if (mHandler != null) {
            Message message = Message.obtain(mHandler, id);
            mHandler.sendMessage(message);
        }
    }

    private void showZhifuDialog(String orderNum, String money, String suppId, String payReason, int type) {
        final MyDlgZhifu dlg = new MyDlgZhifu(mContext,R.style.DialogSlideAnim, 0, orderNum, money, suppId, payReason, type);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog is pinned to the bottom of the screen.
        wlp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the QR screen undimmed behind the dialog.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        window.setAttributes(wlp);

        dlg.show();

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                if(dlg.isOK){
                }

            }
        });
    }
}
