package com.ralladex.qianmaila.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.shop.SuppPayActivity;

/**
 * 扫一扫. Stand-in for the camera QR scanner, which is not rebuilt here: the code a shop's QR holds
 * (its shop id) is typed in, and paying that shop opens as a scan of its code would.
 */
public class ScanActivity extends MyBaseActivity {

    EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanactivity);
        ((TextView) findViewById(R.id.tvTopTitle)).setText("扫一扫");
        findViewById(R.id.ivTopBack).setOnClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
        etCode = (EditText) findViewById(R.id.etCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnConfirm:
                String code = etCode.getText().toString().trim();
                if (code.length() == 0) {
                    showToast("请输入二维码内容");
                    return;
                }
                startActivity(new Intent(this, SuppPayActivity.class).putExtra("SuppId", code));
                finish();
                break;
        }
    }
}
