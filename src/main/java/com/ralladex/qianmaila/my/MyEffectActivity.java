package com.ralladex.qianmaila.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;

/**
 * 消息提醒, the settings row tvWarring. Nothing in the app reads a reminder setting yet, so the
 * page only shows how reminders arrive.
 */
public class MyEffectActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myeffectactivity);
        ((TextView) findViewById(R.id.tvTopTitle)).setText("消息提醒");
        findViewById(R.id.ivTopBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivTopBack) {
            finish();
        }
    }
}
