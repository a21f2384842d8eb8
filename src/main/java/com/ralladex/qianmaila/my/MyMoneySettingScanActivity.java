/*
 * Lets the user type an amount and returns it to the calling screen as the activity result. Back
 * and save behave the same way here. Each finishes with RESULT_OK and a "Money" extra, and an
 * empty field is sent as "0". No "isBack" flag is set, so the caller cannot tell which button was
 * pressed.
 */
package com.ralladex.qianmaila.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;

public class MyMoneySettingScanActivity extends MyBaseActivity {

    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.etMoney)
    EditText etMoney;

    private String isSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_money);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("设置金额");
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

    @OnClick({R.id.ivTopBack, R.id.btnSave})
    public void onViewClicked(View view) {
        Intent mIntent = new Intent();
        switch (view.getId()) {
            // The back case has no break and falls through, so back also returns the typed amount.
            case R.id.ivTopBack:
            case R.id.btnSave:
                String Money = etMoney.getText().toString();
                // An empty field becomes "0", so the caller always receives a non-empty amount
                // string.
                if (Money.equals("")) Money = "0";
                mIntent.putExtra("Money", Money);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }
}
