/*
 * Agent application screen built on the shared photo-slot logic of MyShenqingBaseActivity.
 * onCreate binds the views, registers five photo slots and asks for any earlier application. The
 * reply either refills the form (rejected, State "2") or shows the submitted panel in place of the
 * form. Confirm checks the fields in order, then uploads the newly picked photos one reply at a
 * time through uploadNext and uploaded, and the base class calls submit once no local photo is
 * left. Every server reply goes through HandlerCallBack, which passes upload replies to the base
 * first.
 */
package com.ralladex.qianmaila.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.loopj.android.http.RequestParams;

/**
 * 申请代理: the agent application form. An earlier application is loaded first (getAgentData):
 * State "2" (rejected) refills the form and shows Reason, any other State shows the submitted
 * panel. Submitting uploads the newly picked photos, then sends the form with the server paths
 * (submitAgent).
 */
public class MyShenqingDailiActivity extends MyShenqingBaseActivity {
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.RealName)
    EditText RealName;
    /**
     * A TextView, not an input: only pickRegion fills it, with "province city district".
     */
    @BindView(R.id.Address)
    TextView Address;
    @BindView(R.id.AddrDetail)
    EditText AddrDetail;
    @BindView(R.id.AgentMobile)
    EditText AgentMobile;
    /**
     * Shows the level name from LEVEL_NAMES; the code sent to the server is kept in agentLevel.
     */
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
    /**
     * liProcessing and scrView are shown one at a time: the submitted panel or the form.
     */
    @BindView(R.id.liProcessing)
    LinearLayout liProcessing;
    @BindView(R.id.scrView)
    ScrollView scrView;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;

    /**
     * Must differ from REQ_IMAGE (13) in the base class, since onActivityResult tells the two
     * results apart by request code alone.
     */
    private static final int REQ_LEVEL = 10;
    /**
     * Level codes returned by MySelectAgentLevelActivity (2 市级, 3 县区, 4 片区) index this.
     */
    private static final String[] LEVEL_NAMES = {"", "", "市级代理", "县区代理", "片区代理"};

    /**
     * 0 means no level chosen yet; checkValue rejects 0, and submit sends the code as is.
     */
    int agentLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshenqingdailiactivity);
        ButterKnife.bind(this);
        tvTopTitle.setText("申请代理");
        // Slot order is the contract: openAlbum(i) in onViewClicked1 and the upload reply type
        // UPLOADIMG + i both index this array, so slot 3 is "IDCardPic" with view IDCardPic.
        initSlots(new String[]{"SuppFrontImg", "BusinessImg", "CompanyImg", "IDCardPic", "IDCardPic2"},
                SuppFrontImg, BusinessImg, CompanyImg, IDCardPic, IDCardPic2);

        // Hidden again when the getAgentData reply reaches HandlerCallBack.
        showWaitingView();
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token", UtilsMe.getAuth(mContext));
        // The reply arrives as MyHttpConnection.getAgentData in HandlerCallBack, which calls
        // setInfo.
        postMap(MyHttpConnection.getAgentData, "userAPI/getAgentData", parms);
    }

    @OnClick({R.id.ivTopBack, R.id.btnConfirm, R.id.tvProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnConfirm:
                // On any failed check, checkValue has already shown a toast and nothing is sent.
                if (checkValue()) {
                    showWaitingView();
                    // Starts the chain at slot 0. With new photos in slots 1 and 3, slot 1
                    // uploads, its reply calls uploadNext(2), which uploads slot 3, and that reply
                    // calls uploadNext(4), which finds none and calls submit.
                    uploadNext(0);
                }
                break;
            case R.id.tvProtocol:
                // The "Type" extra selects the agreement text; the shop screen passes "2".
                startActivity(new Intent(this, MyAboutActivity.class).putExtra("Type", "3"));
                break;
        }
    }

    @OnClick({R.id.liLevel, R.id.liSuppFrontImg, R.id.liBusinessImg, R.id.liCompanyImg, R.id.liIDCardPic, R.id.liIDCardPic2})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.liLevel:
                // Passes the current level so the selector gets the existing choice.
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
        pickRegion(Address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector or album returns here without changing anything.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_LEVEL) {
            agentLevel = data.getIntExtra("agentLevel", 0);
            // Bounds check before indexing; for example 3 shows "县区代理", while 0 or anything from 5
            // up keeps the old text.
            if (agentLevel > 0 && agentLevel < LEVEL_NAMES.length) {
                AgentLevel.setText(LEVEL_NAMES[agentLevel]);
            }
        } else if (requestCode == REQ_IMAGE) {
            onImagePicked(data);
        }
    }

    /**
     * Stops at the first missing value with one toast.
     */
    private boolean checkValue() {
        String msg = null;
        // Checks run in screen order and the first failure wins, so the user sees one message at a
        // time.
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
        } else {
            // Photos are checked last; a slot passes if it has either a new local file or a server
            // path from an earlier application.
            msg = missingImage();
        }
        if (msg != null) {
            showToast(msg);
            return false;
        }
        return true;
    }

    @Override
    void submit() {
        // Runs after the last upload reply, so the field values sent are those on screen at that
        // moment, not at confirm time.
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token", UtilsMe.getAuth(mContext));
        parms.put("RealName", RealName.getText().toString().trim());
        parms.put("Address", Address.getText().toString());
        parms.put("AddrDetail", AddrDetail.getText().toString().trim());
        parms.put("AgentMobile", AgentMobile.getText().toString().trim());
        parms.put("AgentLevel", agentLevel);
        // Adds every slot key with its server path; after uploads finish, every slot has one.
        putImages(parms);
        postMap(MyHttpConnection.submitAgent, "userAPI/submitAgent", parms);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        // Upload replies come first: types UPLOADIMG to UPLOADIMG + 4 belong to the five slots,
        // and uploaded returns false for any other type.
        if (uploaded(type, jsContentObj)) {
            return;
        }
        switch (type) {
            case MyHttpConnection.getAgentData:
                hideWaitingView();
                JSONObject info = jsContentObj.getJSONObject("info");
                // A null info means there is no earlier application, so the empty form stays.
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
        // Only State "2" (rejected) lets the user edit again; any other value, or no State, shows
        // the submitted panel.
        if (!"2".equals(info.getString("State"))) {
            liProcessing.setVisibility(View.VISIBLE);
            scrView.setVisibility(View.GONE);
            return;
        }
        RealName.setText(info.getString("RealName"));
        Address.setText(info.getString("Address"));
        AddrDetail.setText(info.getString("AddrDetail"));
        AgentMobile.setText(info.getString("AgentMobile"));
        // fastjson's getIntValue yields 0 for a missing key, which leaves the level unchosen.
        agentLevel = info.getIntValue("AgentLevel");
        if (agentLevel > 0 && agentLevel < LEVEL_NAMES.length) {
            AgentLevel.setText(LEVEL_NAMES[agentLevel]);
        }
        // Stores the earlier server paths, so missingImage passes without new picks, and
        // uploadNext skips those slots because their local paths stay empty.
        showImages(info);
        showToast("审核未通过：" + info.getString("Reason"));
    }
}
