/*
 * Second step of adding or editing a bank card: it picks the bank from a server list and takes the
 * opening-branch name. Tapping liBank posts userAPI/getBankList. HandlerCallBack rebuilds arrItems
 * from the reply and shows DlgBankList at the bottom of the screen, copying the chosen bank's
 * name, id and image into the BankInfo received from step one. btnNext checks both fields, then
 * sends the BankInfo, the branch name and isCreate to MyBankAdd_3Activity with request code 405.
 * When that screen returns, this step sets result 405 and closes.
 */
package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.data.BankInfo;
import com.ralladex.qianmaila.data.BankListInfo;
import com.ralladex.qianmaila.dlg.DlgBankList;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MyBankAdd_2Activity extends MyBaseActivity {
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.etBank)
    TextView etBank;
    @BindView(R.id.etOpenBank)
    EditText etOpenBank;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.liBank)
    LinearLayout liBank;

    String isCreate = "1";
    BankInfo info;
    /**
     * Rebuilt on every getBankList reply and handed to the dialog as the same object.
     */
    ArrayList<BankListInfo> arrItems = new ArrayList<BankListInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_2);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("捆绑提现账号");

        Bundle b = getIntent().getExtras();
        isCreate = b.getString("isCreate");
        info = (BankInfo) b.getSerializable("bankInfo");

        // In edit mode only the bank label is filled, and the branch field starts empty.
        if ("0".equals(isCreate)) {
            etBank.setText(info.BankName);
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

    /*
  * 获取银行列表
  */
    public void callApi() {
        showWaitingView();
        RequestParams params = new RequestParams();
        // The params are empty, so the bank list request carries no user id or token.
        postMap(MyHttpConnection.getBankList, "userAPI/getBankList", params);
    }

    @Override
    protected void HandlerCallBack(int type, final JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getBankList:
                hideWaitingView();
                String status = jsContentObj.getString("status");
                // On a status other than "1" no dialog is shown. The waiting view is already
                // hidden, so the tap ends with no visible change.
                if ("1".equals(status)) {
                    JSONArray list = jsContentObj.getJSONArray("list");
                    // Cleared first so that repeated taps on liBank do not collect duplicate
                    // banks.
                    arrItems.clear();
                    for (int i = 0; i < list.size(); i++) {
                        BankListInfo bankList = new BankListInfo((JSONObject) list.get(i));
                        if (bankList.isOk) {
                            arrItems.add(bankList);
                        }
                    }
                    final DlgBankList dlg = new DlgBankList(mContext, R.style.DialogSlideAnim);
                    // The dialog receives this list by reference, not a copy.
                    dlg.mBankListInfo = arrItems;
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
                            if (dlg.isOK) {
                                // Only the label and the BankInfo fields change here. The branch
                                // name stays in etOpenBank until btnNext reads it.
                                etBank.setText(dlg.mBankName);
                                info.BankName = dlg.mBankName;
                                info.BankId = dlg.mBankId;
                                info.BankImage = dlg.mBankImg;
                            }
                        }
                    });
                }
                break;
        }
    }

    @OnClick({R.id.ivTopBack, R.id.btnNext, R.id.liBank})
    public void onViewClicked(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnNext:
                // This check reads the label, so in edit mode the prefilled bank name passes
                // without the list being opened.
                if (etBank.getText().toString().equals("")) {
                    showToast("请选择银行!");
                    return;
                }
                if (etOpenBank.getText().toString().equals("")) {
                    showToast("请输入开户行!");
                    return;
                }
                Bundle bundle = new Bundle();
                // The branch name travels as its own "OpenBankName" extra, not inside BankInfo.
                bundle.putString("OpenBankName", etOpenBank.getText().toString().trim());
                bundle.putSerializable("bankInfo", info);
                bundle.putSerializable("isCreate", isCreate);
                i.putExtras(bundle);
                i.setClass(this, MyBankAdd_3Activity.class);
                startActivityForResult(i, 405);
                break;
            case R.id.liBank:
                callApi();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 405:
                Intent mIntent = new Intent();
                // As in step one, result 405 is set whatever the child returned, so closing the
                // next step also closes this one.
                setResult(405, mIntent);
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
