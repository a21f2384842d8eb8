/*
 * Lets the user type an amount and returns it to the calling screen as the activity result. Both
 * buttons finish with RESULT_OK. The "isBack" extra tells the caller which button was used: "1"
 * for back, "0" for save. Only save also adds "Money" with the raw text as typed.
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

public class MyMoneySettingActivity extends MyBaseActivity {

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

    /**
     * Both header back and save route here, and each sets a result and then closes the screen.
     */
    @OnClick({R.id.ivTopBack, R.id.btnSave})
    public void onViewClicked(View view) {
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                // Back still reports RESULT_OK, so callers have to read "isBack" to tell a cancel
                // from a save.
                mIntent.putExtra("isBack", "1");
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            case R.id.btnSave:
                mIntent.putExtra("isBack", "0");
                // The text is passed on unchecked, so an empty field sends an empty string.
                mIntent.putExtra("Money", etMoney.getText().toString());
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }
}
