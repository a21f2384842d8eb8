/*
 * Edit screen for a single delivery address, used both to add one (type "0") and to change one
 * (type "1"), with the address object passed in the intent extras. In edit mode the form is filled
 * from that object, and the region dialog writes the chosen province, city and district names back
 * into it. Saving posts the form plus those names to the server. Only the success response closes
 * the screen with result 21, and the list screen then refetches.
 */
package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.ShouhuoAddrInfo;
import com.ralladex.qianmaila.dlg.DlgRegion;
import com.loopj.android.http.RequestParams;

public class MyShouhuoAddActivity extends MyBaseActivity {

    /**
     * "1" means an existing address is being edited; any other value means a new one is being
     * added.
     */
    String type;
    /**
     * Address from the extras; it carries the region names sent on save and, in edit mode, the Id.
     */
    ShouhuoAddrInfo info;
    String ProvinceId, CityId , DistId,ZoneName,ProvName,CityName;

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.radioButton1)
    CheckBox radioButton1;
    @BindView(R.id.liAddress)
    LinearLayout liAddress;
    @BindView(R.id.etAddrDetail)
    EditText etAddrDetail;
    @BindView(R.id.tvAddr)
    TextView tvAddr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shouhuo_address_add);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("新建收货地址");
        tvTopRight.setText("保存");
        tvTopRight.setVisibility(View.VISIBLE);
        // Expects the extras "type" and "addrInfo"; the list screen sets both on each launch.
        Bundle b = getIntent().getExtras();
        type = b.getString("type");
        info = (ShouhuoAddrInfo) b.getSerializable("addrInfo");
        if ("1".equals(type)) {
            info = (ShouhuoAddrInfo) b.getSerializable("addrInfo");
            etName.setText(info.LinkageName);
            etPhone.setText(info.LinkageMobile);
            etEmail.setText(info.LinkageEmail);
            tvAddr.setText(info.ProvName + " " + info.CityName + " " + info.ZoneName);
            etAddrDetail.setText(info.AreaDetail);
            // Only the exact string "1" checks the default box.
            if(info.IsDefault.equals("1")){
                radioButton1.setChecked(true);
            }
            else{
                radioButton1.setChecked(false);
            }
        }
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


    @OnClick({R.id.ivTopBack, R.id.tvTopRight, R.id.liAddress})
    public void onViewClicked(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.tvTopRight:
                // Sends the save request; this screen closes only when the setReceiveAddress response reports
                // success.
                callApi_setReceiveAddress();
                Intent mIntent = new Intent();
                setResult(21,mIntent);
                break;
            case R.id.liAddress:
                // Shows the region picker at the bottom of the screen; clearing FLAG_DIM_BEHIND
                // keeps the form behind it from being darkened.
                final DlgRegion dlg = new DlgRegion(mContext,R.style.DialogSlideAnim);
                Window window = dlg.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                dlg.show();
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a confirmed pick changes the address. The names go into info so the
                        // save request sends them, and the ids are kept in this activity's fields.
                        if(dlg.isOK){
                            info.ProvName = dlg.mProvinceName;
                            info.CityName = dlg.mCityName;
                            info.ZoneName = dlg.mDistrictName;
                            ProvinceId = dlg.mProvinceId;
                            CityId = dlg.mCityId;
                            DistId = dlg.mDistrictId;
                            tvAddr.setText(info.ProvName+" "+info.CityName+" "+info.ZoneName);
                        }
                    }
                });
                break;
            // Back sets RESULT_OK, but the list screen reloads on request code 21 whatever the
            // result.
            case R.id.ivTopBack:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * AddrId is the existing Id in edit mode and "0" for a new address. The region names come from
     * info, either as loaded or as last picked in the dialog. The other fields are read from the
     * form as typed, and the checkbox is sent as "1" or "0".
     */
    public void callApi_setReceiveAddress() {
        showWaitingView();

        RequestParams params = new RequestParams();
        params.put("UserId",UtilsMe.getUid(this));
        params.put("Token",UtilsMe.getAuth(this));
        if ("1".equals(type)) {
            params.put("AddrId", info.Id);
        } else {
            params.put("AddrId", "0");
        }
        params.put("ProvName",info.ProvName);
        params.put("CityName",info.CityName);
        params.put("ZoneName",info.ZoneName);
        params.put("AreaDetail",etAddrDetail.getText().toString());
        params.put("LinkageName", etName.getText().toString());
        params.put("LinkageMobile",etPhone.getText().toString());
        params.put("LinkageEmail",etEmail.getText().toString());
        if(radioButton1.isChecked()==true){
            params.put("IsDefault","1");
        }
        else{
            params.put("IsDefault","0");
        }
        // Tag setReceiveAddress routes the response to HandlerCallBack.
        postMap(MyHttpConnection.setReceiveAddress, "userAPI/setReceiveAddress", params);
    }

    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.setReceiveAddress:
                hideWaitingView();
                String status = jsContentObj.getString("status");
                // Result code 21 plus finish hands control back, and the list screen refetches in
                // its onActivityResult. A failure only shows a toast and keeps the form open for
                // another try.
                if ("1".equals(status)) {
                    Intent mIntent = new Intent();
                    setResult(21,mIntent);
                    finish();
                } else {
                    showToast("失败");
                }
                break;
        }
    }
}
