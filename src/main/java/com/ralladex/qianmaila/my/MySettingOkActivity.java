/*
 * Shows a static layout with a blank title. The back button finishes with RESULT_OK and no data,
 * so the caller learns only that the page was closed through that button.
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

public class MySettingOkActivity extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_ok);
        ButterKnife.bind(this);
        // The title is a single space, so the bar shows no text.
        tvTopTitle.setText(" ");
    }

    @OnClick(R.id.ivTopBack)
    public void onViewClicked() {
        // No intent is attached, so the caller receives null data with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {

    }

}
