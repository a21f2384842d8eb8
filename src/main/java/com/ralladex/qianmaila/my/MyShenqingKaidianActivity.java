/*
 * Shop application screen built on the shared photo-slot logic of MyShenqingBaseActivity, with
 * seven photo slots. onCreate asks for any earlier application; its reply either refills every
 * field (rejected, State "2") or shows the submitted panel. The commission level, shop kind and
 * shop type come back from selector activities through onActivityResult. The bank is chosen in a
 * wheel dialog built from a fresh getBankList reply. Confirm checks the fields, uploads the new
 * photos one reply at a time, and the base class then calls submit, which sends the form with the
 * server paths. HandlerCallBack gives upload replies to the base class before its own switch.
 */
package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.BankListInfo;
import com.ralladex.qianmaila.dlg.DlgBankList;
import com.loopj.android.http.RequestParams;

/**
 * 申请开店: the shop application form. An earlier application is loaded first (getSupplierData):
 * State "2" (rejected) refills the form and shows Reason, any other State shows the submitted
 * panel. The commission level, shop kind and shop type come from the selector screens, the bank
 * from the bank wheel. Submitting uploads the newly picked photos, then sends the form with the
 * server paths (submitSupplier).
 */
public class MyShenqingKaidianActivity extends MyShenqingBaseActivity {
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.SuppName)
    EditText SuppName;
    @BindView(R.id.Lianxiren)
    EditText Lianxiren;
    @BindView(R.id.IDcardNum)
    EditText IDcardNum;
    @BindView(R.id.Mobile)
    EditText Mobile;
    /**
     * A TextView filled only by pickRegion, so it is never trimmed.
     */
    @BindView(R.id.Address)
    TextView Address;
    @BindView(R.id.AddrDetail)
    EditText AddrDetail;
    /**
     * Shows the yongjin string from the discount selector; checkValue tests this text, while
     * submit sends the yongjin field.
     */
    @BindView(R.id.Yongjin)
    TextView Yongjin;
    @BindView(R.id.tvSuppKind)
    TextView tvSuppKind;
    @BindView(R.id.tvShopKind)
    TextView tvShopKind;
    @BindView(R.id.liMemberShipPic)
    LinearLayout liMemberShipPic;
    @BindView(R.id.MemberShipPic)
    ImageView MemberShipPic;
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
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    /**
     * Opens MySelectorDianpuZhekouActivity, whose result fills yongjin, DisRate and Level
     * together.
     */
    @BindView(R.id.liZhekou)
    LinearLayout liZhekou;
    @BindView(R.id.liAddress)
    LinearLayout liAddress;
    @BindView(R.id.liSuppKind)
    LinearLayout liSuppKind;
    @BindView(R.id.liShopKind)
    LinearLayout liShopKind;
    @BindView(R.id.liProcessing)
    LinearLayout liProcessing;
    @BindView(R.id.scrView)
    ScrollView scrView;
    @BindView(R.id.SuppFrontImg)
    ImageView SuppFrontImg;
    @BindView(R.id.liSuppFrontImg)
    LinearLayout liSuppFrontImg;
    @BindView(R.id.liBank)
    LinearLayout liBank;
    /**
     * Shows the chosen bank's name; the id sent to the server is kept in BankId.
     */
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.PlacePics1)
    ImageView PlacePics1;
    @BindView(R.id.liPlacePics1)
    LinearLayout liPlacePics1;
    @BindView(R.id.PlacePics2)
    ImageView PlacePics2;
    @BindView(R.id.liPlacePics2)
    LinearLayout liPlacePics2;
    @BindView(R.id.BankCardPic)
    ImageView BankCardPic;
    @BindView(R.id.liBankCardPic)
    LinearLayout liBankCardPic;

    /**
     * These three codes and REQ_IMAGE (13) from the base class must stay distinct, because
     * onActivityResult switches on the request code alone.
     */
    private static final int REQ_ZHEKOU = 10;
    private static final int REQ_SUPPKIND = 11;
    private static final int REQ_SHOPKIND = 12;
    /**
     * Shop types of MySelectorSuppKindActivity, indexed by the suppKind it returns.
     */
    private static final String[] SUPP_KIND_NAMES = {"无商品店铺", "外卖店铺", "线上店铺"};

    /**
     * yongjin, DisRate and Level are always set together, from the discount selector or from
     * setInfo.
     */
    String yongjin = "";
    double DisRate = 0;
    String Level = "";
    /**
     * -1 means no shop type yet; checkValue rejects any negative value, and 0 is a real choice
     * ("无商品店铺").
     */
    int suppKind = -1;
    /**
     * Paired with the tvShopKind text; checkValue tests the text, not this number.
     */
    int shopKind = 0;
    /**
     * Empty until a bank is confirmed in the dialog or loaded by setInfo; checkValue requires it
     * to be non-empty.
     */
    String BankId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshenqingkaidianactivity);
        ButterKnife.bind(this);
        tvTopTitle.setText("申请开店");
        // Key order must match the rows array in onViewClicked: row i opens slot i, and the upload
        // reply for slot i comes back as UPLOADIMG + i.
        initSlots(new String[]{"MemberShipPic", "IDCardPic", "IDCardPic2", "SuppFrontImg", "PlacePics1", "PlacePics2", "BankCardPic"},
                MemberShipPic, IDCardPic, IDCardPic2, SuppFrontImg, PlacePics1, PlacePics2, BankCardPic);

        // Hidden when the getSupplierData reply reaches HandlerCallBack.
        showWaitingView();
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token", UtilsMe.getAuth(mContext));
        postMap(MyHttpConnection.getSupplierData, "userAPI/getSupplierData", parms);
    }

    /**
     * The back, confirm, agreement and bank rows; the selector and photo rows are handled in
     * onViewClicked.
     */
    @OnClick({R.id.ivTopBack, R.id.btnConfirm, R.id.tvProtocol, R.id.liBank})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnConfirm:
                if (checkValue()) {
                    showWaitingView();
                    // Starts the upload chain at slot 0; slots with no new local photo are
                    // skipped, and when none is left uploadNext calls submit at once.
                    uploadNext(0);
                }
                break;
            case R.id.tvProtocol:
                // The "Type" extra selects the agreement text; the agent screen passes "3".
                startActivity(new Intent(this, MyAboutActivity.class).putExtra("Type", "2"));
                break;
            case R.id.liBank:
                // The bank list is fetched again on every tap; the dialog is built when the
                // getBankList reply arrives in HandlerCallBack.
                showWaitingView();
                postMap(MyHttpConnection.getBankList, "userAPI/getBankList", new RequestParams());
                break;
        }
    }

    @OnClick({R.id.liMemberShipPic, R.id.liIDCardPic, R.id.liIDCardPic2, R.id.liZhekou, R.id.liAddress, R.id.liSuppKind,
            R.id.liShopKind, R.id.liSuppFrontImg, R.id.liPlacePics1, R.id.liPlacePics2, R.id.liBankCardPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liZhekou:
                // Passes the current values so the selector gets the existing choice.
                startActivityForResult(new Intent(this, MySelectorDianpuZhekouActivity.class)
                        .putExtra("yongjin", yongjin).putExtra("DisRate", DisRate), REQ_ZHEKOU);
                break;
            case R.id.liSuppKind:
                startActivityForResult(new Intent(this, MySelectorSuppKindActivity.class)
                        .putExtra("suppKind", suppKind), REQ_SUPPKIND);
                break;
            case R.id.liShopKind:
                // Sends both code and name, since the screen keeps the name only as text in
                // tvShopKind.
                startActivityForResult(new Intent(this, MySelectorDianpuShuxiangActivity.class)
                        .putExtra("shopKind", shopKind).putExtra("shopKindName", tvShopKind.getText().toString()), REQ_SHOPKIND);
                break;
            case R.id.liAddress:
                pickRegion(Address);
                break;
            // Only the seven photo rows reach this branch, since the other ids in the annotation
            // have their own cases.
            default:
                // The photo rows, in the order of imgKeys.
                int[] rows = {R.id.liMemberShipPic, R.id.liIDCardPic, R.id.liIDCardPic2, R.id.liSuppFrontImg,
                        R.id.liPlacePics1, R.id.liPlacePics2, R.id.liBankCardPic};
                // Maps the clicked row to its slot index; for example liPlacePics1 is at index 4,
                // so openAlbum(4) fills the "PlacePics1" slot.
                for (int i = 0; i < rows.length; i++) {
                    if (rows[i] == view.getId()) {
                        openAlbum(i);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector or album leaves every value as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQ_ZHEKOU:
                yongjin = data.getStringExtra("yongjin");
                // Falls back to 0 if the selector sends no rate.
                DisRate = data.getDoubleExtra("DisRate", 0);
                Level = data.getStringExtra("Level");
                Yongjin.setText(yongjin);
                break;
            case REQ_SUPPKIND:
                suppKind = data.getIntExtra("suppKind", -1);
                // Bounds check before indexing; for example 1 shows "外卖店铺", while -1 or anything
                // from 3 up leaves the label as it was.
                if (suppKind >= 0 && suppKind < SUPP_KIND_NAMES.length) {
                    tvSuppKind.setText(SUPP_KIND_NAMES[suppKind]);
                }
                break;
            case REQ_SHOPKIND:
                shopKind = data.getIntExtra("shopKind", 0);
                // The label comes from the selector, so this screen needs no table of shop-kind
                // names.
                tvShopKind.setText(data.getStringExtra("shopKindName"));
                break;
            case REQ_IMAGE:
                onImagePicked(data);
                break;
        }
    }

    /**
     * Stops at the first missing value with one toast.
     */
    private boolean checkValue() {
        String msg = null;
        // First failure wins, so the user gets one toast that names the first gap in screen order.
        if (SuppName.getText().toString().trim().length() == 0) {
            msg = "请输入店铺名称";
        } else if (Lianxiren.getText().toString().trim().length() == 0) {
            msg = "请输入联系人";
        } else if (IDcardNum.getText().toString().trim().length() == 0) {
            msg = "请输入身份证号码";
        } else if (!Utils.checkMobileNO(Mobile.getText().toString().trim())) {
            msg = "手机号不正确";
        } else if (Address.getText().toString().length() == 0) {
            msg = "请选择所在地区";
        } else if (AddrDetail.getText().toString().trim().length() == 0) {
            msg = "请输入详细地址";
        } else if (Yongjin.getText().toString().length() == 0) {
            // Tests the shown text, so a commission loaded by setInfo passes as long as it is
            // shown.
            msg = "请选择折扣";
        } else if (suppKind < 0) {
            msg = "请选择店铺类型";
        } else if (tvShopKind.getText().toString().length() == 0) {
            msg = "请选择店铺属性";
        } else if (BankId.length() == 0) {
            msg = "请选择开户银行";
        } else if (!rdAgree.isChecked()) {
            msg = "需要同意《商户入驻协议》";
        } else {
            // Photos are checked last; each of the seven slots needs a new local file or an
            // earlier server path.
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
        // Runs only after the last upload reply, so the fields are read from the screen as it is
        // then.
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token", UtilsMe.getAuth(mContext));
        parms.put("SuppName", SuppName.getText().toString().trim());
        parms.put("Lianxiren", Lianxiren.getText().toString().trim());
        parms.put("IDcardNum", IDcardNum.getText().toString().trim());
        parms.put("Mobile", Mobile.getText().toString().trim());
        parms.put("Address", Address.getText().toString());
        parms.put("AddrDetail", AddrDetail.getText().toString().trim());
        parms.put("Yongjin", yongjin);
        // Sent as text; for example a DisRate of 0.85 goes as "0.85".
        parms.put("DisRate", String.valueOf(DisRate));
        parms.put("Level", Level);
        parms.put("SuppKind", suppKind);
        parms.put("ShopKind", shopKind);
        parms.put("BankId", BankId);
        // By now each slot has a server path, from this round's uploads or from the earlier
        // application.
        putImages(parms);
        postMap(MyHttpConnection.submitSupplier, "userAPI/submitSupplier", parms);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        // Upload replies (UPLOADIMG to UPLOADIMG + 6) return here, and the next upload or submit
        // has already started.
        if (uploaded(type, jsContentObj)) {
            return;
        }
        switch (type) {
            case MyHttpConnection.getSupplierData:
                hideWaitingView();
                JSONObject info = jsContentObj.getJSONObject("info");
                // A null info means there is no earlier application, so the form stays empty.
                if (info != null) {
                    setInfo(info);
                }
                break;
            case MyHttpConnection.submitSupplier:
                hideWaitingView();
                showToast("申请成功！");
                liProcessing.setVisibility(View.VISIBLE);
                scrView.setVisibility(View.GONE);
                break;
            case MyHttpConnection.getBankList:
                hideWaitingView();
                // A fresh dialog on each bank-list reply, so its list never holds banks from an
                // earlier tap.
                final DlgBankList dlg = new DlgBankList(mContext, R.style.DialogSlideAnim);
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    BankListInfo bank = new BankListInfo(list.getJSONObject(i));
                    // Entries that BankListInfo marks as not ok stay out of the wheel.
                    if (bank.isOk) {
                        dlg.mBankListInfo.add(bank);
                    }
                }
                showAtBottom(dlg.getWindow());
                dlg.show();
                // BankId and the label change only when the dialog closes with isOK set; closing
                // it any other way keeps the earlier bank.
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dlg.isOK) {
                            BankId = dlg.mBankId;
                            tvBankName.setText(dlg.mBankName);
                        }
                    }
                });
                break;
        }
    }

    private void setInfo(JSONObject info) {
        // Only State "2" (rejected) refills the form; any other State, or none, shows the
        // submitted panel.
        if (!"2".equals(info.getString("State"))) {
            liProcessing.setVisibility(View.VISIBLE);
            scrView.setVisibility(View.GONE);
            return;
        }
        SuppName.setText(info.getString("SuppName"));
        Lianxiren.setText(info.getString("Lianxiren"));
        IDcardNum.setText(info.getString("IDcardNum"));
        Mobile.setText(info.getString("Mobile"));
        Address.setText(info.getString("Address"));
        AddrDetail.setText(info.getString("AddrDetail"));
        yongjin = info.getString("Yongjin");
        DisRate = info.getDoubleValue("DisRate");
        Level = info.getString("Level");
        Yongjin.setText(yongjin);
        // fastjson's getIntValue yields 0 for a missing key, which shows "无商品店铺" and passes
        // checkValue.
        suppKind = info.getIntValue("SuppKind");
        if (suppKind >= 0 && suppKind < SUPP_KIND_NAMES.length) {
            tvSuppKind.setText(SUPP_KIND_NAMES[suppKind]);
        }
        shopKind = info.getIntValue("ShopKind");
        tvShopKind.setText(info.getString("ShopKindName"));
        // Missing BankId becomes "" so that BankId.length() in checkValue cannot hit null and the
        // user is asked to pick a bank.
        BankId = info.getString("BankId") == null ? "" : info.getString("BankId");
        tvBankName.setText(info.getString("BankName"));
        // Stores the earlier server paths, so unchanged slots need no new photo and are not
        // uploaded again.
        showImages(info);
        // Shown after the form is refilled, so the user reads the rejection reason over the
        // restored fields.
        showToast("审核未通过：" + info.getString("Reason"));
    }
}
