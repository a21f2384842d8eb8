package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.dlg.DlgRegion;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 申请代理: the agent application form. An earlier application is loaded first (getAgentData):
 * State "2" (rejected) refills the form and shows Reason, any other State shows the submitted
 * panel. Submitting uploads the newly picked photos one after another, then sends the form with
 * the server paths (submitAgent).
 */
public class MyShenqingDailiActivity extends MyBaseActivity {
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.RealName)
    EditText RealName;
    @BindView(R.id.Address)
    TextView Address;
    @BindView(R.id.AddrDetail)
    EditText AddrDetail;
    @BindView(R.id.AgentMobile)
    EditText AgentMobile;
    @BindView(R.id.AgentLevel)
    TextView AgentLevel;
    @BindView(R.id.liLevel)
    LinearLayout liLevel;
    @BindView(R.id.SuppFrontImg)
    ImageView SuppFrontImg;
    @BindView(R.id.liSuppFrontImg)
    LinearLayout liSuppFrontImg;
    @BindView(R.id.BusinessImg)
    ImageView BusinessImg;
    @BindView(R.id.liBusinessImg)
    LinearLayout liBusinessImg;
    @BindView(R.id.CompanyImg)
    ImageView CompanyImg;
    @BindView(R.id.liCompanyImg)
    LinearLayout liCompanyImg;
    @BindView(R.id.IDCardPic)
    ImageView IDCardPic;
    @BindView(R.id.liIDCardPic)
    LinearLayout liIDCardPic;
    @BindView(R.id.IDCardPic2)
    ImageView IDCardPic2;
    @BindView(R.id.liIDCardPic2)
    LinearLayout liIDCardPic2;
    @BindView(R.id.rdAgree)
    CheckBox rdAgree;
    @BindView(R.id.liAddress)
    LinearLayout liAddress;
    @BindView(R.id.liProcessing)
    LinearLayout liProcessing;
    @BindView(R.id.scrView)
    ScrollView scrView;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;

    private static final int REQ_LEVEL = 10;
    private static final int REQ_IMAGE = 11;
    /**
     * Upload reply of photo slot i arrives as UPLOADIMG + i.
     */
    private static final int UPLOADIMG = 1000;
    /**
     * Level codes returned by MySelectAgentLevelActivity (2 市级, 3 县区, 4 片区) index this.
     */
    private static final String[] LEVEL_NAMES = {"", "", "市级代理", "县区代理", "片区代理"};

    /**
     * Photo slots: server field name, view, picked local file and uploaded server path.
     */
    final String[] imgKeys = {"SuppFrontImg", "BusinessImg", "CompanyImg", "IDCardPic", "IDCardPic2"};
    ImageView[] imgViews;
    String[] localPaths = {"", "", "", "", ""};
    String[] serverPaths = {"", "", "", "", ""};
    int imgSlot = 0;
    int agentLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshenqingdailiactivity);
        ButterKnife.bind(this);
        tvTopTitle.setText("申请代理");
        imgViews = new ImageView[]{SuppFrontImg, BusinessImg, CompanyImg, IDCardPic, IDCardPic2};

        showWaitingView();
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token", UtilsMe.getAuth(mContext));
        postMap(MyHttpConnection.getAgentData, "userAPI/getAgentData", parms);
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.ivTopBack, R.id.btnConfirm, R.id.tvProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnConfirm:
                if (checkValue()) {
                    showWaitingView();
                    uploadNext(0);
                }
                break;
            case R.id.tvProtocol:
                startActivity(new Intent(this, MyAboutActivity.class).putExtra("Type", "3"));
                break;
        }
    }

    @OnClick({R.id.liLevel, R.id.liSuppFrontImg, R.id.liBusinessImg, R.id.liCompanyImg, R.id.liIDCardPic, R.id.liIDCardPic2})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.liLevel:
                startActivityForResult(new Intent(this, MySelectAgentLevelActivity.class)
                        .putExtra("agentLevel", agentLevel), REQ_LEVEL);
                break;
            case R.id.liSuppFrontImg:
                openAlbum(0);
                break;
            case R.id.liBusinessImg:
                openAlbum(1);
                break;
            case R.id.liCompanyImg:
                openAlbum(2);
                break;
            case R.id.liIDCardPic:
                openAlbum(3);
                break;
            case R.id.liIDCardPic2:
                openAlbum(4);
                break;
        }
    }

    @OnClick(R.id.liAddress)
    public void onViewClicked() {
        final DlgRegion dlg = new DlgRegion(mContext, R.style.DialogSlideAnim);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlg.isOK) {
                    Address.setText(dlg.mProvinceName + " " + dlg.mCityName + " " + dlg.mDistrictName);
                }
            }
        });
    }

    private void openAlbum(int slot) {
        imgSlot = slot;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQ_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_LEVEL) {
            agentLevel = data.getIntExtra("agentLevel", 0);
            if (agentLevel > 0 && agentLevel < LEVEL_NAMES.length) {
                AgentLevel.setText(LEVEL_NAMES[agentLevel]);
            }
        } else if (requestCode == REQ_IMAGE) {
            ArrayList<String> arrSelImg = data.getStringArrayListExtra("select_result");
            if (arrSelImg != null && arrSelImg.size() > 0) {
                localPaths[imgSlot] = arrSelImg.get(0);
                imageLoader.displayImage("file://" + localPaths[imgSlot], imgViews[imgSlot], optionsIcon, null);
            }
        }
    }

    /**
     * Stops at the first missing value with one toast.
     */
    private boolean checkValue() {
        String msg = null;
        if (RealName.getText().toString().trim().length() == 0) {
            msg = "请输入姓名";
        } else if (Address.getText().toString().length() == 0) {
            msg = "请选择所在地区";
        } else if (AddrDetail.getText().toString().trim().length() == 0) {
            msg = "请输入详细地址";
        } else if (!Utils.checkMobileNO(AgentMobile.getText().toString().trim())) {
            msg = "手机号不正确";
        } else if (agentLevel == 0) {
            msg = "请选择代理级别";
        } else if (!rdAgree.isChecked()) {
            msg = "需要同意《买啦官方协议》";
        }
        for (int i = 0; msg == null && i < imgKeys.length; i++) {
            if (localPaths[i].length() == 0 && serverPaths[i].length() == 0) {
                msg = "请上传全部图片";
            }
        }
        if (msg != null) {
            showToast(msg);
            return false;
        }
        return true;
    }

    /**
     * Uploads the first newly picked photo from slot idx on; when none is left, sends the form.
     */
    private void uploadNext(int idx) {
        for (int i = idx; i < imgKeys.length; i++) {
            if (localPaths[i].length() > 0) {
                RequestParams params = new RequestParams();
                params.put("Type", "0");
                try {
                    params.put("file", new File(localPaths[i]), "image/png", System.currentTimeMillis() + ".png");
                } catch (FileNotFoundException e) {
                    hideWaitingView();
                    showToast("图片不存在");
                    return;
                }
                uploadImg(UPLOADIMG + i, "genaralAPI/uploadFile", params);
                return;
            }
        }
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token", UtilsMe.getAuth(mContext));
        parms.put("RealName", RealName.getText().toString().trim());
        parms.put("Address", Address.getText().toString());
        parms.put("AddrDetail", AddrDetail.getText().toString().trim());
        parms.put("AgentMobile", AgentMobile.getText().toString().trim());
        parms.put("AgentLevel", agentLevel);
        for (int i = 0; i < imgKeys.length; i++) {
            parms.put(imgKeys[i], serverPaths[i]);
        }
        postMap(MyHttpConnection.submitAgent, "userAPI/submitAgent", parms);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        if (type >= UPLOADIMG && type < UPLOADIMG + imgKeys.length) {
            int slot = type - UPLOADIMG;
            serverPaths[slot] = jsContentObj.getString("url");
            localPaths[slot] = "";
            uploadNext(slot + 1);
            return;
        }
        switch (type) {
            case MyHttpConnection.getAgentData:
                hideWaitingView();
                JSONObject info = jsContentObj.getJSONObject("info");
                if (info != null) {
                    setInfo(info);
                }
                break;
            case MyHttpConnection.submitAgent:
                hideWaitingView();
                showToast("申请成功！");
                liProcessing.setVisibility(View.VISIBLE);
                scrView.setVisibility(View.GONE);
                break;
        }
    }

    private void setInfo(JSONObject info) {
        if (!"2".equals(info.getString("State"))) {
            liProcessing.setVisibility(View.VISIBLE);
            scrView.setVisibility(View.GONE);
            return;
        }
        RealName.setText(info.getString("RealName"));
        Address.setText(info.getString("Address"));
        AddrDetail.setText(info.getString("AddrDetail"));
        AgentMobile.setText(info.getString("AgentMobile"));
        agentLevel = info.getIntValue("AgentLevel");
        if (agentLevel > 0 && agentLevel < LEVEL_NAMES.length) {
            AgentLevel.setText(LEVEL_NAMES[agentLevel]);
        }
        for (int i = 0; i < imgKeys.length; i++) {
            String path = info.getString(imgKeys[i]);
            if (path != null && path.length() > 0) {
                serverPaths[i] = path;
                imageLoader.displayImage(UtilsMe.getImgUrl(path), imgViews[i], optionsIcon, null);
            }
        }
        showToast("审核未通过：" + info.getString("Reason"));
    }
}
