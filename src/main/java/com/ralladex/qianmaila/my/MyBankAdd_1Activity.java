/*
 * First step of adding or editing a bank card. It collects the holder name, card number and card
 * type into the BankInfo passed in under "bankInfo". initView prefills the fields when isCreate is
 * "0". btnNext validates the input, writes it into that same BankInfo and sends it with isCreate
 * to MyBankAdd_2Activity under request code 405. When that screen returns, this one sets result
 * 405 and closes, so the chain unwinds back to the list.
 */
package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.data.BankInfo;
import com.ralladex.qianmaila.dlg.DlgCardType;

public class MyBankAdd_1Activity extends MyBaseActivity {
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etCard)
    EditText etCard;
    @BindView(R.id.tvCardType)
    TextView tvCardType;
    @BindView(R.id.liCardType)
    LinearLayout liCardType;
    @BindView(R.id.btnNext)
    Button btnNext;


    String isCreate = "1";
    BankInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_1);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTopTitle.setText("捆绑提现账户");

        // The number input type limits the keyboard to digits for the card number.
        etCard.setInputType(InputType.TYPE_CLASS_NUMBER);


        Bundle b = getIntent().getExtras();
        isCreate = b.getString("isCreate");
        info = (BankInfo) b.getSerializable("bankInfo");

        // Any value other than "0", including the "1" sent by the list screen, leaves the fields
        // empty.
        if ("0".equals(isCreate)) {
            etName.setText(info.UserName);
            etCard.setText(info.CardNum);
            tvCardType.setText(info.CardType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.ivTopBack, R.id.liCardType, R.id.btnNext})
    public void onViewClicked(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.liCardType:
                showCardTypeDialog(0);
                break;
            case R.id.btnNext:
                if (etName.getText().toString().equals("")) {
                    showToast("请输入你的名!");
                    return;
                }
                // The card number needs at least 12 characters. An 11-digit entry shows the toast
                // and stays on this screen, while 16 digits pass. No upper bound or checksum is
                // applied.
                if (etCard.getText().toString().length() < 12) {
                    showToast("请输入正确的卡号!");
                    return;
                }
                // The card-type label must equal one of two fixed strings that the card-type
                // dialog can set, so any other text in tvCardType fails this check.
                if ("储蓄卡".equals(tvCardType.getText().toString().trim()) ||
                        "信用卡".equals(tvCardType.getText().toString().trim())) {

                } else {
                    showToast("请选择卡型号!");
                    return;
                }
                Bundle bundle = new Bundle();
                // The values are written into the received BankInfo object itself, which is then
                // serialized into the next intent. The name is trimmed here but was checked
                // untrimmed above.
                info.UserName = etName.getText().toString().trim();
                info.CardNum = etCard.getText().toString().trim();
                info.CardType = tvCardType.getText().toString().trim();
                bundle.putString("isCreate", isCreate);
                bundle.putSerializable("bankInfo", info);
                i.putExtras(bundle);
                i.setClass(this, MyBankAdd_2Activity.class);
                startActivityForResult(i, 405);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 405:
                Intent mIntent = new Intent();
                // Result 405 is set whatever the child returned, so even a back press on a later
                // step closes this step and makes the list reload.
                setResult(405, mIntent);
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * payMethod is passed straight to DlgCardType. The only caller in this class passes 0.
     */
    private void showCardTypeDialog(int payMethod) {
        final DlgCardType dlg = new DlgCardType(mContext, R.style.DialogSlideAnim, payMethod);
        // 靠近屏幕底部, 不调暗背景。
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                // The label changes only when dlg.isOK is true after the dialog closes. Its
                // cardType then becomes the text that btnNext checks.
                if (dlg.isOK) {
                    tvCardType.setText(dlg.cardType);

                }
            }
        });
    }
}
