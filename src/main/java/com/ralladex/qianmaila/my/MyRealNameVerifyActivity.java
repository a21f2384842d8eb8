/*
 * Identity verification screen: it loads the user's existing verification record, lets the user
 * pick and crop front and back ID-card images, and submits the form. If the "IsVerify" extra is
 * "1", the success panel shows at once. Otherwise getInfo posts a request, and HandlerCallBack
 * passes the reply to setVerifyInfo to fill the form. Picking an image runs the permission check,
 * then the image selector, then a crop, and imgType decides which card side the result fills.
 * Submitting chains uploadFile1, uploadFile2 and sendInfo through HandlerCallBack, and each upload
 * stores its server URL in retImgPath before the next step starts.
 */
package com.ralladex.qianmaila.my;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.dlg.DlgAlert;
import com.ralladex.qianmaila.img.ImageCropActivity;
import com.ralladex.qianmaila.img.IntentUtils;
import com.ralladex.qianmaila.ui.LimitEditText;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 实名认证
 */

public class MyRealNameVerifyActivity extends MyBaseActivity {

    @BindView(R.id.IDCardNum)
    EditText IDCardNum;
    @BindView(R.id.AddrDetail)
    EditText AddrDetail;
    @BindView(R.id.LianxiMobile)
    EditText LianxiMobile;
    @BindView(R.id.ivFrontImg)
    ImageView ivFrontImg;
    @BindView(R.id.liFrontImg)
    LinearLayout liFrontImg;
    @BindView(R.id.ivBackImg)
    ImageView ivBackImg;
    @BindView(R.id.liBackImg)
    LinearLayout liBackImg;
    @BindView(R.id.rdAgree)
    CheckBox rdAgree;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.scrView)
    ScrollView scrView;
    @BindView(R.id.liProcessing)
    LinearLayout liProcessing;
    @BindView(R.id.rlSuccess)
    RelativeLayout rlSuccess;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;

    /**
     * Request type codes given to uploadImg; HandlerCallBack switches on them to move the upload
     * chain from the front image to the back image to the final submit.
     */
    public static final int UPLOADIMG1 = 1001;
    public static final int UPLOADIMG2 = 1002;
    @BindView(R.id.RealName)
    LimitEditText RealName;

    /**
     * Local paths of the cropped front and back images, empty until a crop finishes; checkValue
     * accepts either these or a server path in retImgPath.
     */
    String strImgPath1 = "";
    String strImgPath2 = "";
    /**
     * Path of the image being worked on. After a gallery pick it is replaced by the crop's output
     * path, and the crop branch of onActivityResult reads that same path back.
     */
    String m_strImgFile = "";
    /**
     * 1 selects the front side and 2 the back; onViewClicked2 sets it before picking. The crop
     * result treats any value other than 1 as the back, and the value is also passed to
     * Utils.getOutputMediaFile.
     */
    int imgType = 0;
    private final int REQ_PERMISSION = 10;
    public final int REQUEST_CODE_GALLERY = 101;
    public final int REQUEST_CODE_CROP_IMAGE = 102;
    /**
     * Set by requestPermission; it is true only when storage and camera permissions are both
     * already granted.
     */
    private boolean m_bPermissionGrant = false;

    /**
     * Local files to upload, index 0 front and 1 back; an upload step whose file doesn't exist
     * skips ahead to the next step.
     */
    String[] arrImgPath = {"", ""};
    /**
     * Server-side image paths, filled from the getInfo reply or from upload replies and sent as
     * IDCardPic and IDCardPic2.
     */
    String[] retImgPath = {"", ""};

    String IsVerify = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_realname_verify);
        ButterKnife.bind(this);
        MyUtil.page_f=false;
        IsVerify = getIntent().getStringExtra("IsVerify");
        // The constant goes on the left so a missing extra (null) falls to the else branch instead
        // of throwing; the success branch makes no server request.
        if ("1".equals(IsVerify)) {
            scrView.setVisibility(View.GONE);
            rlSuccess.setVisibility(View.VISIBLE);
            setActivityTitle("");
        } else {
            initView();
        }
    }

    private void initView() {
        RealName.onCreateInputConnection(new EditorInfo());
        setActivityTitle("实名认证");
        // The reply arrives in HandlerCallBack under MyHttpConnection.getUserVerify.
        getInfo();
    }

    private void setActivityTitle(String strTitle) {
        tvTopTitle.setText(strTitle);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Asks for storage first and camera second, only one at a time. For example, with neither
     * granted, storage is requested; after that grant, onRequestPermissionsResult calls this again
     * and camera is requested; after that grant the flag is true and the album opens.
     */
    private void requestPermission() {
        try {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQ_PERMISSION);
                m_bPermissionGrant = false;
            } else {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            REQ_PERMISSION);
                    m_bPermissionGrant = false;
                } else {
                    m_bPermissionGrant = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            m_bPermissionGrant = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // Only the first result is read because each request here asks for exactly one permission;
        // a denial leaves the flag false, so nothing opens.
        if (requestCode == REQ_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestPermission();
                if (m_bPermissionGrant) {
                    openCustomAlbum();
                }
            }
        }
    }

    /**
     * Opens the picker for a single image with a camera option; the choice comes back in
     * onActivityResult under REQUEST_CODE_GALLERY.
     */
    private void openCustomAlbum() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);

        // whether show camera
        intent.putExtra("show_camera", true);

        // max select image amount
        intent.putExtra("max_select_count", 1);

        // select mode: single
        intent.putExtra("select_count_mode", 0); //单选

        // Preselects the last cropped picture so the picker shows it as already chosen.
        if (!m_strImgFile.equals("")) {
            ArrayList<String> arrSelImg = new ArrayList<String>();
            arrSelImg.add(m_strImgFile);

            intent.putExtra("default_list", arrSelImg);
        }

        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Opens ImageCropActivity on m_strImgFile; the result arrives under REQUEST_CODE_CROP_IMAGE,
     * like the crop started from the gallery branch.
     */
    private void startCropImage() {
        Intent it = new Intent(mContext, ImageCropActivity.class);
        it.putExtra("IT_KEY_1", m_strImgFile);
        it.putExtra("IT_KEY_2", 1);
        it.putExtra("IT_KEY_3", 1);
        this.startActivityForResult(it, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, including the super call below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY: {
                    try {
                        ArrayList<String> arrSelImg = data.getStringArrayListExtra("select_result");
                        // A missing result list is treated as empty, so no crop starts.
                        if (arrSelImg == null)
                            arrSelImg = new ArrayList<String>();

                        if (arrSelImg.size() > 0) {
                            m_strImgFile = arrSelImg.get(0);

                            // The crop reads the picked file and writes a new one at m_strImgFile,
                            // where the crop branch below reads the image back.
                            Uri uri = Utils.getUriForFile(mContext, new File(m_strImgFile));
                            // The crop output path is built from the user id and imgType, so front
                            // and back crops are written through the same helper with their own
                            // type.
                            m_strImgFile = Utils.getOutputMediaFile(MyUtil.getIntFromObj(UtilsMe.getUid(mContext)), imgType);
                            Intent i = IntentUtils.getImageCrop(mContext, uri, m_strImgFile, 0, 0);
                            startActivityForResult(i, REQUEST_CODE_CROP_IMAGE);
                        }
                    } catch (Exception e1) {

                    }
                }
                break;
                case REQUEST_CODE_CROP_IMAGE:
                    try {
                        /**
                         * 这里必须要移除一下缓存，否则虽然图片路径没变，
                         * 还是展示的上次缓存的图片
                         */
                        MemoryCacheUtils.removeFromCache("file://" + m_strImgFile, imageLoader.getMemoryCache());
                        DiskCacheUtils.removeFromCache("file://" + m_strImgFile, imageLoader.getDiskCache());

                        // The path is stored twice: strImgPath1 or 2 satisfies checkValue, and
                        // arrImgPath is what the upload steps read.
                        if (imgType == 1) {
                            imageLoader.displayImage("file://" + m_strImgFile, ivFrontImg, optionsIcon, null);
                            strImgPath1 = m_strImgFile;
                            arrImgPath[0] = m_strImgFile;
                        } else {
                            imageLoader.displayImage("file://" + m_strImgFile, ivBackImg, optionsIcon, null);
                            strImgPath2 = m_strImgFile;
                            arrImgPath[1] = m_strImgFile;
                        }
                    } catch (Exception e2) {

                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Throws on a null context or file. On API 24 and later it returns a content URI from
     * FileProvider under the app's authority; earlier versions get a plain file URI.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.ralladex.qianmaila.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Checks run in order and stop at the first failure with a toast. An image side counts as
     * present if it has either a freshly cropped local path or a server path from an earlier
     * record, so a resubmission can keep old images.
     */
    private boolean checkValue() {
        if (!Utils.isValidate(RealName)) {
            Utils.showToastText(mContext, "请输入姓名");
            return false;
        }
        if (!Utils.isValidate(IDCardNum)) {
            Utils.showToastText(mContext, "请输入身份证号码");
            return false;
        }
        if (!Utils.isValidate(AddrDetail)) {
            Utils.showToastText(mContext, "请输入详细地址");
            return false;
        }
        if (!Utils.isValidate(LianxiMobile)) {
            Utils.showToastText(mContext, "请输入手机号码");
            return false;
        }
        // The format check runs only after the empty check has passed.
        if (!Utils.checkMobileNO(LianxiMobile.getText().toString())) {
            Utils.showToastText(mContext, "手机号不正确");
            return false;
        }
        if (strImgPath1.length() == 0
                && retImgPath[0].length() == 0) {
            Utils.showToastText(mContext, "请选择身份证正面");
            return false;
        }
        if (strImgPath2.length() == 0
                && retImgPath[1].length() == 0) {
            Utils.showToastText(mContext, "请选择身份证反面");
            return false;
        }
        if (!rdAgree.isChecked()) {
            Utils.showToastText(mContext, "需要同意《买啦官方协议》");
            return false;
        }
        return true;
    }

    /**
     * Confirm starts the upload chain only when validation passes; the waiting view is hidden
     * again when the submit reply reaches HandlerCallBack.
     */
    @OnClick({R.id.ivTopBack, R.id.btnConfirm, R.id.tvProtocol})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.btnConfirm:
                if (checkValue()) {
                    showWaitingView();
                    // The front image goes first; its reply handler starts the back upload, whose
                    // reply handler calls sendInfo.
                    uploadFile1(arrImgPath[0]);
                }
                break;
            case R.id.tvProtocol:
                Intent myIntent = new Intent();
                myIntent.putExtra("Type", "3");
                myIntent.setClass(this, MyAboutActivity.class);
                startActivity(myIntent);
                break;
        }
    }

    /**
     * imgType is set before the permission check so the eventual crop result fills the right side.
     * If a permission must be asked for, the album opens from onRequestPermissionsResult instead
     * of here.
     */
    @OnClick({R.id.liFrontImg, R.id.liBackImg})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.liFrontImg:
                imgType = 1;
                requestPermission();
                if (m_bPermissionGrant) {
                    openCustomAlbum();
                }
                break;
            case R.id.liBackImg:
                imgType = 2;
                requestPermission();
                if (m_bPermissionGrant) {
                    openCustomAlbum();
                }
                break;
        }
    }

    //上传文件
    private void uploadFile1(String strPath) {
        // A missing file means no new front image, so the chain goes straight to the back image
        // and keeps any server path already in retImgPath[0].
        File file = new File(strPath);
        if (!file.exists()) {
            uploadFile2(arrImgPath[1]);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("Type", "0");

        try {
            // The millisecond time and the random value are added as numbers (a double) before
            // ".png" is appended. For example, 1000 plus 0.5 × 1000 gives 1500.0 and the name
            // "1500.0.png".
            String strName = System.currentTimeMillis() + Math.random() * 1000 + ".png";
            params.put("file", file, "image/png", strName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            hideWaitingView();
        }
        // The reply comes back as UPLOADIMG1, and HandlerCallBack stores its URL and continues
        // with uploadFile2.
        uploadImg(UPLOADIMG1, "genaralAPI/uploadFile", params);
    }

    private void uploadFile2(String strPath) {
        File file = new File(strPath);
        // Without a new back image the form is submitted at once with whatever is in
        // retImgPath[1].
        if (!file.exists()) {
            sendInfo();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("Type", "0");

        try {
            String strName = System.currentTimeMillis() + Math.random() * 1000 + ".png";
            params.put("file", file, "image/png", strName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            hideWaitingView();
        }
        uploadImg(UPLOADIMG2, "genaralAPI/uploadFile", params);
    }

    /**
     * Sends the text fields with the server image paths, so it must run only after both upload
     * steps have stored or skipped their URLs; the reply arrives as
     * MyHttpConnection.realNameVerify.
     */
    private void sendInfo() {
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("RealName", RealName.getText().toString());
        parms.put("Token", UtilsMe.getAuth(mContext));
        parms.put("IDCardNum", IDCardNum.getText().toString());
        parms.put("AddrDetail", AddrDetail.getText().toString());
        parms.put("LianxiMobile", LianxiMobile.getText().toString());
        parms.put("IDCardPic", retImgPath[0]);
        parms.put("IDCardPic2", retImgPath[1]);
        postMap(MyHttpConnection.realNameVerify, "userAPI/submitUserVarify", parms);
    }

    /**
     * Sends only the user id and token; the record comes back in the "info" object of the reply.
     */
    private void getInfo() {
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token", UtilsMe.getAuth(mContext));
        postMap(MyHttpConnection.getUserVerify, "userAPI/getUserVarify", parms);
    }

    /**
     * Fills the form, caches the ID number and shows the server images. It also keeps the server
     * paths in retImgPath so checkValue passes without new pictures. IsVarify "1" shows the
     * success panel, "0" shows the processing panel, and any other value shows a dialog with the
     * Reason text.
     */
    private void setVerifyInfo(JSONObject jObj) {
        try {
            RealName.setText(jObj.getString("RealName"));
            IDCardNum.setText(jObj.getString("IDCardNum"));
            UtilsMe.setMyIDCard(mContext, jObj.getString("IDCardNum"));
            AddrDetail.setText(jObj.getString("AddrDetail"));
            LianxiMobile.setText(jObj.getString("LianxiMobile"));
            imageLoader.displayImage(UtilsMe.getImgUrl(jObj.getString("IDCardPic")), ivFrontImg, optionsIcon, null);
            imageLoader.displayImage(UtilsMe.getImgUrl(jObj.getString("IDCardPic2")), ivBackImg, optionsIcon, null);
            retImgPath[0] = jObj.getString("IDCardPic");
            retImgPath[1] = jObj.getString("IDCardPic2");
            if (jObj.getString("IsVarify").equals("1")) {
                scrView.setVisibility(View.GONE);
                rlSuccess.setVisibility(View.VISIBLE);
                setActivityTitle("");
            } else if (jObj.getString("IsVarify").equals("0")) {
                liProcessing.setVisibility(View.VISIBLE);
                scrView.setVisibility(View.GONE);
            } else {
                String Reason = jObj.getString("Reason");
                final DlgAlert dlg = new DlgAlert(mContext, "不通过", Reason, 1);
                dlg.setButtonName("取消", "确定");
                dlg.show();
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dlg.isOK) {

                        }
                    }
                });
            }
        } catch (JSONException e) {
            Log.w("Json", "parse error!");
        }
    }

    /**
     * Receives server replies keyed by the request type given to postMap or uploadImg.
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.realNameVerify:
                hideWaitingView();
                Utils.showToastText(mContext, "申请成功！");
                // The ID number is cached locally only once the server has accepted the
                // submission.
                UtilsMe.setMyIDCard(mContext, IDCardNum.getText().toString());
                liProcessing.setVisibility(View.VISIBLE);
                scrView.setVisibility(View.GONE);
                break;
            case MyHttpConnection.getUserVerify:
                try {
                    // Any error while reading the reply is swallowed, which leaves the form as it
                    // was.
                    hideWaitingView();
                    JSONObject jObj = jsContentObj.getJSONObject("info");
                    setVerifyInfo(jObj);
                } catch (Exception e) {
                }
                break;
            case UPLOADIMG1:
                // Saves the front image's server URL, then continues with the back image.
                retImgPath[0] = jsContentObj.getString("url");
                uploadFile2(arrImgPath[1]);
                break;
            case UPLOADIMG2:
                // Saves the back image's server URL; with both paths set, the form is submitted.
                retImgPath[1] = jsContentObj.getString("url");
                sendInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a system crop intent. From API 23 it passes a content URI with read permission
     * granted; earlier versions use a plain file URI. It asks for a 150 by 150 output returned in
     * the result data.
     */
    private void cropPic(String imagePath){
        File file = new File(imagePath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this,"com.leon.crop.fileprovider", file);
            intent.setDataAndType(contentUri,"image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "image/*");
        }

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 0.1);
        intent.putExtra("aspectY", 0.1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

}
