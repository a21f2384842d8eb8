/*
 * Shows a fixed-title confirmation screen. Its back button sets RESULT_OK before finishing, so a
 * caller that started it for a result receives RESULT_OK; onClick ignores other clicks.
 */
package com.ralladex.qianmaila.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;

public class MyZhifuOkActivity extends MyBaseActivity {


    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_zhifu_ok);
        ButterKnife.bind(this);
        tvTopTitle.setText("支付成功");
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.ivTopBack)
    public void onViewClicked() {
        // The result is set before finish so it reaches the caller.
        setResult(RESULT_OK);
        this.finish();
    }
}
