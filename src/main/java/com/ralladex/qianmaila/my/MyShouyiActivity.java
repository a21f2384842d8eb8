/*
 * A two-item menu titled in onCreate. Each row opens MyDailiShouyiListActivity with the int extra
 * "Type" (1 for liDailiShouyi, 2 for liDianpuShouyi), and the back arrow finishes the screen.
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

public class MyShouyiActivity extends MyBaseActivity {
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.liDailiShouyi)
    LinearLayout liDailiShouyi;
    @BindView(R.id.liDianpuShouyi)
    LinearLayout liDianpuShouyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shouyi);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, since tvTopTitle is null until then.
        setActivityTitle("我的收益");
    }

    /*** 设置页面标题 */
    private void setActivityTitle(String strTitle) {
        tvTopTitle.setText(strTitle);
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.ivTopBack, R.id.liDailiShouyi, R.id.liDianpuShouyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                this.finish();
                break;

            case R.id.liDailiShouyi:
                // Started without asking for a result, so nothing here reacts when the list screen
                // closes.
                startActivity(new Intent(MyShouyiActivity.this, MyDailiShouyiListActivity.class).putExtra("Type", 1));

                break;
            case R.id.liDianpuShouyi:
                startActivity(new Intent(MyShouyiActivity.this, MyDailiShouyiListActivity.class).putExtra("Type", 2));
                break;
        }
    }
}
