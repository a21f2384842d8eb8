/*
 * Shows the account-and-security screen: the signed-in account's phone number, plus rows that open
 * the phone, login-password and pay-password screens. ButterKnife binds the views in onCreate
 * before initView fills them. The phone row starts its screen for a result, so onActivityResult
 * can redraw the number after a change. The empty lifecycle overrides only pass through to the
 * base class.
 */
package com.ralladex.qianmaila.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;

public class MySecurityActivity extends MyBaseActivity {
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvPass)
    TextView tvPass;
    @BindView(R.id.tvPayPass)
    TextView tvPayPass;
    @BindView(R.id.tvLevel)
    TextView tvLevel;

    @BindView(R.id.liPhone)
    LinearLayout liPhone;
    @BindView(R.id.liPass)
    LinearLayout liPass;
    @BindView(R.id.liPayPass)
    LinearLayout liPayPass;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_security);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Needs the views bound, so it runs after ButterKnife.bind; the phone text comes from
     * UtilsMe.getAccount passed through Utils.getStarPhoneNum.
     */
    private void initView() {
        tvTopTitle.setText("账号与安全");
        tvPhone.setText(Utils.getStarPhoneNum(UtilsMe.getAccount(mContext)));
    }

    @Override
    public void onClick(View v) {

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

    @OnClick({R.id.ivTopBack, R.id.liPhone,R.id.liPass, R.id.liPayPass})
    public void onViewClicked(View view) {
        // One Intent serves every row; the back case finishes without using it.
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.liPhone:
                //修改电话
                it.setClass(this, MyPhoneChangeActivity.class);
                // Request code 10 must match the case in onActivityResult so the number is redrawn
                // on return.
                startActivityForResult(it, 10);
                break;
            case R.id.liPass://登陆密码
                it.setClass(this, MyPasswordActivity.class);
                startActivity(it);
                break;
            case R.id.liPayPass: //支付密码
                it.setClass(this, MyPayActivity.class);
                startActivity(it);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Refreshes whatever resultCode is, so the text follows the stored account even if the
            // change was cancelled.
            case 10:    // 修改电话后刷新
                tvPhone.setText(Utils.getStarPhoneNum(UtilsMe.getAccount(mContext)));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
