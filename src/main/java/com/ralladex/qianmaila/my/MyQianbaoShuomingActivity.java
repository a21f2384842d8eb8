/*
 * Shows a static help page with a title and a back arrow. Only the back arrow does anything, and
 * it just finishes the activity.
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

/**
 * 钱包说明: a fixed text page explaining the wallet items, opened from the wallet's top-right.
 */
public class MyQianbaoShuomingActivity extends MyBaseActivity {
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    /**
     * Bound only so that it can be hidden, since this page has no top-right action.
     */
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqianbaoshuomingactivity);
        ButterKnife.bind(this);
        tvTopTitle.setText("钱包说明");
        // This runs after ButterKnife.bind, which fills tvTopRight.
        tvTopRight.setVisibility(View.GONE);
    }

    /**
     * ButterKnife calls this for the back arrow.
     */
    @OnClick(R.id.ivTopBack)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * The back arrow is handled by onViewClicked, so this override does nothing.
     */
    @Override
    public void onClick(View view) {

    }
}
