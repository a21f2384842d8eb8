/*
 * Screen where the user enters the phone number reserved with their bank and an SMS code, then
 * submits a bank card for saving. initView reads three extras from the launching intent: the
 * isCreate flag, the branch name and the BankInfo card details. Tapping btnCode requests an SMS
 * code. Tapping btnNext validates the fields and then posts the card to saveBankCard. Both server
 * replies come back through HandlerCallBack, which tells them apart by the MyHttpConnection type
 * constant. Once the save reply arrives, the screen closes with result code 405.
 */
package com.ralladex.qianmaila.my;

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
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.BankInfo;
import com.ralladex.qianmaila.data.MD5;
import com.loopj.android.http.RequestParams;

public class MyBankAdd_3Activity extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.btnCode)
    Button btnCode;

    /**
     * Mode flag that selects the parameter set in callApi_saveBankCard. The "1" default is
     * replaced in initView by the intent extra. If that extra is absent the value becomes null,
     * and the non-"0" branch is taken.
     */
    String isCreate = "1";

    /**
     * Card details passed in by the previous screen. Its fields are read when saving, so the
     * launcher must supply a "bankInfo" extra.
     */
    BankInfo info;

    /**
     * Branch name from the intent, sent as ChildBank in both save modes.
     */
    String OpenBankName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_3);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("预留手机号");

        // Both fields take digits only: the phone number and the SMS code.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPass.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The launcher must put extras on the intent. With no extras bundle, b is null and the
        // following reads fail.
        Bundle b = getIntent().getExtras();
        isCreate = b.getString("isCreate");
        OpenBankName = b.getString("OpenBankName");
        info = (BankInfo) b.getSerializable("bankInfo");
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
     * Requests an SMS code for the number in etPhone, with Type fixed to "1". Mass is an MD5 of
     * the field text followed by a constant suffix. No format check is done here, unlike btnNext.
     * The reply is handled under MyHttpConnection.getPhoneCode.
     */
    public void callApiPhoneCode() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("Mobile", etPhone.getText().toString().trim());
        params.put("Type", "1");
        params.put("Mass", MD5.GetMD5Code(etPhone.getText().toString() + "maila"));
        postMap(MyHttpConnection.getPhoneCode, "userAPI/getPhoneCode", params);
    }

    /**
     * Builds the save request from the form and the card data passed in. The reply arrives in
     * HandlerCallBack under MyHttpConnection.saveBankCard.
     */
    public void callApi_saveBankCard() {
        showWaitingView();
        RequestParams params = new RequestParams();

        // "0" sends the card's own IDCard and Id, with Mobile and Code trimmed. Any other value,
        // null included, sends the ID card stored for the user and CardId "0".
        if ("0".equals(isCreate)) {
            params.put("UserId", UtilsMe.getUid(mContext));
            params.put("Token", UtilsMe.getAuth(mContext));
            params.put("Mobile", etPhone.getText().toString().trim());
            params.put("Code", etPass.getText().toString().trim());
            params.put("UserName", info.UserName);
            params.put("IDCard", info.IDCard);
            params.put("CardNum", info.CardNum);
            params.put("BankId", info.BankId);
            params.put("CardType", info.CardType);
            params.put("ChildBank", OpenBankName);
            params.put("CardId", info.Id);
        } else {
            params.put("UserId", UtilsMe.getUid(mContext));
            params.put("Token", UtilsMe.getAuth(mContext));
            params.put("Mobile", etPhone.getText().toString());
            params.put("Code", etPass.getText().toString());
            params.put("UserName", info.UserName);
            params.put("IDCard", UtilsMe.getMyIDCard(mContext));
            params.put("CardNum", info.CardNum);
            params.put("BankId", info.BankId);
            params.put("CardType", info.CardType);
            params.put("ChildBank", OpenBankName);
            params.put("CardId", "0");
        }

        postMap(MyHttpConnection.saveBankCard, "userAPI/saveBankCard", params);
    }


    /**
     * Dispatches server replies by request type. Each case hides the waiting view first, so the
     * spinner shown by the matching call is cleared.
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getPhoneCode:
                hideWaitingView();
                String status = jsContentObj.getString("status");
                // A status of "1" means the code was sent. Any other value, including a missing
                // one, shows the failure toast.
                if ("1".equals(status)) {
                    showToast("验证码发送成功");
                } else
                    showToast("失败");
                break;
            case MyHttpConnection.saveBankCard: {
                hideWaitingView();
                String state = jsContentObj.getString("status");
                if ("1".equals(state)) {

                } else
                    showToast("失败");
                // This runs whatever the status was, so the caller always receives 405 and this
                // screen always closes after a save reply.
                Intent mIntent = new Intent();
                setResult(405, mIntent);
                finish();
            }
            break;
        }
    }


    /**
     * Dispatches the three bound views.
     */
    @OnClick({R.id.ivTopBack, R.id.btnNext, R.id.btnCode})
    public void onViewClicked(View view) {
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnNext:
                // Checks run in order: phone not empty, then phone format, then code not empty.
                // The first failure shows its toast and returns, and only input that passes all
                // three is sent.
                if (!Utils.isValidate(etPhone)) {
                    Utils.showToastText(mContext, "请输入手机号码");
                    return;
                } else if (!Utils.checkMobileNO(etPhone.getText()
                        .toString())) {
                    Utils.showToastText(mContext, "手机号不正确");
                    return;
                } else if (etPass.getText().toString().equals("")) {
                    showToast("请输入验证码!");
                    return;
                } else {
                    callApi_saveBankCard();
                }
                break;
            case R.id.btnCode:
                callApiPhoneCode();
                break;
        }
    }
}
