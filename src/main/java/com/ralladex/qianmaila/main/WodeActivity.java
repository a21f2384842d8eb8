/*
 * Shows the user's profile screen and refreshes it from the server on every resume. The request is
 * sent only when a user id and token are stored, and its reply is handled in HandlerCallBack under
 * the same type constant that was given to postMap. That handler parses the info and appInfo
 * objects, stores both through UtilsMe, and redraws the badge icons in initview. It then checks
 * whether a newer app version exists. Taps on the bound rows open other activities, some with tab
 * or type extras. Accepting an update checks storage permission, downloads the package with an
 * AsyncTask into MyUtil.cache_path and hands the file to the system installer.
 */
package com.ralladex.qianmaila.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.AppInfo;
import com.ralladex.qianmaila.data.MyInfo;
import com.ralladex.qianmaila.my.MyAboutActivity;
import com.ralladex.qianmaila.my.MyBankActivity;
import com.ralladex.qianmaila.my.MyChuangkeHuiyuanActivity;
import com.ralladex.qianmaila.my.MyErweimaActivity;
import com.ralladex.qianmaila.my.MyFukuanmaActivity;
import com.ralladex.qianmaila.my.MyGoumaicheActivity;
import com.ralladex.qianmaila.my.MyMiandanJihuaActivity;
import com.ralladex.qianmaila.my.MyOrderActivity;
import com.ralladex.qianmaila.my.MyQianbaoActivity;
import com.ralladex.qianmaila.my.MyRealNameVerifyActivity;
import com.ralladex.qianmaila.my.MySettingActivity;
import com.ralladex.qianmaila.my.MyShenqingDailiActivity;
import com.ralladex.qianmaila.my.MyShenqingKaidianActivity;
import com.ralladex.qianmaila.my.MyShouchangActivity;
import com.ralladex.qianmaila.my.MyShoukuanmaActivity;
import com.ralladex.qianmaila.my.MyShouyiActivity;
import com.ralladex.qianmaila.my.ScanActivity;
import com.ralladex.qianmaila.ui.ClickEffectImageView;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Relies on MyBaseActivity for mContext, imageLoader, optionsUserPhoto, postMap, hideWaitingView,
 * showToast and the HandlerCallBack and HandlerOtherLogin hooks it overrides.
 */
public class WodeActivity extends MyBaseActivity {

    public WodeActivity() {
    }

    @BindView(R.id.reParent)
    RelativeLayout reParent;
    @BindView(R.id.liFrame)
    LinearLayout liFrame;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.liDaifukuan)
    LinearLayout liDaifukuan;
    @BindView(R.id.liDaifahuo)
    LinearLayout liDaifahuo;
    @BindView(R.id.liDaishouhuo)
    LinearLayout liDaishouhuo;
    @BindView(R.id.liDaipingjia)
    LinearLayout liDaipingjia;
    @BindView(R.id.liDingdan)
    LinearLayout liDingdan;
    @BindView(R.id.liFukuanma)
    LinearLayout liFukuanma;
    @BindView(R.id.liShoukuanma)
    LinearLayout liShoukuanma;
    @BindView(R.id.ivBank)
    LinearLayout ivBank;
    @BindView(R.id.liQianbao)
    LinearLayout liQianbao;
    @BindView(R.id.liShareErweima)
    LinearLayout liShareErweima;
    @BindView(R.id.liMiandanJihua)
    LinearLayout liMiandanJihua;
    @BindView(R.id.liForKaidian)
    LinearLayout liForKaidian;
    @BindView(R.id.liForDaili)
    LinearLayout liForDaili;
    @BindView(R.id.liShouyi)
    LinearLayout liShouyi;
    @BindView(R.id.liForCreator)
    LinearLayout liForCreator;
    @BindView(R.id.liShoucang)
    LinearLayout liShoucang;
    @BindView(R.id.liShimingRenzheng)
    LinearLayout liShimingRenzheng;
    @BindView(R.id.liAbout)
    LinearLayout liAbout;
    @BindView(R.id.ivMyPic)
    RoundedImageView ivMyPic;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.ivMember1)
    ImageView ivMember1;
    @BindView(R.id.ivMember11)
    ImageView ivMember11;
    @BindView(R.id.ivMember2)
    ImageView ivMember2;
    @BindView(R.id.ivMember22)
    ImageView ivMember22;
    @BindView(R.id.ivMember3)
    ImageView ivMember3;
    @BindView(R.id.versionName)
    TextView versionName;
    @BindView(R.id.ivMember33)
    ImageView ivMember33;
    @BindView(R.id.ivMember44)
    ImageView ivMember44;
    @BindView(R.id.ivMember4)
    ImageView ivMember4;
    @BindView(R.id.ivMember45)
    ImageView ivMember45;
    @BindView(R.id.ivMember46)
    ImageView ivMember46;
    @BindView(R.id.ivMember47)
    ImageView ivMember47;
    @BindView(R.id.ivMember48)
    ImageView ivMember48;
    @BindView(R.id.liUser)
    LinearLayout liUser;
    @BindView(R.id.ivGoumaiche)
    ClickEffectImageView ivGoumaiche;
    @BindView(R.id.scrView)
    ScrollView scrView;
    @BindView(R.id.liSaoyiSao)
    LinearLayout liSaoyiSao;
    @BindView(R.id.llGallery)
    RelativeLayout llGallery;
    /**
     * Stays null until the first reply with status "1"; initview dereferences it, so only the two
     * click cases below that read its flags need the null guard.
     */
    private MyInfo myInfo;
    /**
     * Also null until a successful reply; updateVersion reads VersionCode and DownPath from it,
     * and so does the retry in onRequestPermissionsResult.
     */
    private AppInfo appInfo;
    /**
     * A new dialog is built for each download in upgradeNewVersion, then shown, updated and
     * dismissed by DownloadFile on the UI thread.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Left empty because taps are dispatched through the ButterKnife-bound onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode);
        // Must run after setContentView so the @BindView ids resolve against the inflated layout;
        // touching any bound view before this would hit a null field.
        ButterKnife.bind(this);
    }
    /**
     * Hides all twelve badge images so that initview starts from a known state and each branch
     * only has to switch on the icons it wants.
     */
    private void clear_view() {
        ivMember1.setVisibility(View.GONE);
        ivMember11.setVisibility(View.GONE);
        ivMember2.setVisibility(View.GONE);
        ivMember22.setVisibility(View.GONE);
        ivMember3.setVisibility(View.GONE);
        ivMember33.setVisibility(View.GONE);
        ivMember44.setVisibility(View.GONE);
        ivMember4.setVisibility(View.GONE);
        ivMember45.setVisibility(View.GONE);
        ivMember46.setVisibility(View.GONE);
        ivMember47.setVisibility(View.GONE);
        ivMember48.setVisibility(View.GONE);
    }
    /**
     * Requires myInfo to be non-null; it is called only from HandlerCallBack right after myInfo is
     * assigned.
     */
    private void initview() {

        clear_view();
        // Avatar path comes from stored user data, not from the fresh reply, and is turned into a
        // full URL by UtilsMe.getImgUrl before loading.
        this.imageLoader.displayImage(UtilsMe.getImgUrl(UtilsMe.getUImg(mContext)), ivMyPic, optionsUserPhoto, null);
        // An empty stored name falls back to a fixed placeholder text, and an empty account falls
        // back to a fixed placeholder number below.
        if (!UtilsMe.getUName(mContext).equals("")) {
            tvUserName.setText(UtilsMe.getUName(mContext));
        } else {
            tvUserName.setText("呢称");
        }
        if (!UtilsMe.getAccount(mContext).equals("")) {
            tvUserPhone.setText(UtilsMe.getAccount(mContext));
        } else {
            tvUserPhone.setText("12345678901");
        }
        // For each flag, the value "1" shows the second icon of the pair and any other value,
        // including null, shows the first, because "1".equals(null) is false.
        if ("1".equals (myInfo.IsVarify)){
            ivMember1.setVisibility(View.GONE);
            ivMember11.setVisibility(View.VISIBLE);

        }else{
            ivMember1.setVisibility(View.VISIBLE);
            ivMember11.setVisibility(View.GONE);
        }
        if ("1".equals (myInfo.IsSupplier)){
            ivMember2.setVisibility(View.GONE);
            ivMember22.setVisibility(View.VISIBLE);

        }else{
            ivMember2.setVisibility(View.VISIBLE);
            ivMember22.setVisibility(View.GONE);
        }

        if ("1".equals (myInfo.IsChuangke)){
            ivMember3.setVisibility(View.GONE);
            ivMember33.setVisibility(View.VISIBLE);

        }else{
            ivMember3.setVisibility(View.VISIBLE);
            ivMember33.setVisibility(View.GONE);
        }

        // The agent layout needs IsAgent "1" and an AgentLevel that is not empty. A null
        // AgentLevel still passes this test, since "".equals(null) is false, and then none of the
        // level icons is shown.
        if ("1".equals (myInfo.IsAgent)&&!"".equals (myInfo.AgentLevel)){
            ivMember4.setVisibility(View.GONE);
            ivMember44.setVisibility(View.GONE);
            liForDaili.setVisibility(View.GONE);
            liShouyi.setVisibility(View.VISIBLE);
            // Levels "1" to "4" each turn on exactly one of ivMember45 to ivMember48. Any other
            // level matches no branch, so all four stay hidden from clear_view.
            if ("1".equals (myInfo.AgentLevel)){
                ivMember45.setVisibility(View.VISIBLE);
                ivMember46.setVisibility(View.GONE);
                ivMember47.setVisibility(View.GONE);
                ivMember48.setVisibility(View.GONE);
            }else if ("2".equals (myInfo.AgentLevel)){
                ivMember45.setVisibility(View.GONE);
                ivMember46.setVisibility(View.VISIBLE);
                ivMember47.setVisibility(View.GONE);
                ivMember48.setVisibility(View.GONE);
            }else if ("3".equals (myInfo.AgentLevel)){
                ivMember45.setVisibility(View.GONE);
                ivMember46.setVisibility(View.GONE);
                ivMember47.setVisibility(View.VISIBLE);
                ivMember48.setVisibility(View.GONE);
            }else if ("4".equals (myInfo.AgentLevel)){
                ivMember45.setVisibility(View.GONE);
                ivMember46.setVisibility(View.GONE);
                ivMember47.setVisibility(View.GONE);
                ivMember48.setVisibility(View.VISIBLE);
            }

        }else{
            // Non-agents see ivMember4 and the application row, and the earnings row is hidden.
            ivMember4.setVisibility(View.VISIBLE);
            ivMember44.setVisibility(View.GONE);
            liForDaili.setVisibility(View.VISIBLE);
            liShouyi.setVisibility(View.GONE);
        }
        // Shows the locally installed version, not the one reported by the server.
        versionName.setText(Utils.getAppVersion(mContext));

    }

    /**
     * Reloads on every resume, so returning from any screen opened below refreshes the badges with
     * fresh data.
     */
    @Override
    protected void onResume() {
        callApi_getMyMainData();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; request 400 comes from the settings screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    String logout = data.getStringExtra("logout");
                    // A logout extra of "0" only refetches the data. Any other value, including a
                    // missing extra (null), switches the parent tab activity back to tab 0, which
                    // assumes getParent() is a MainTabActivity.
                    if ("0".equals(logout)) {
                        callApi_getMyMainData();
                    } else
                        ((MainTabActivity) getParent()).setTab(0);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.ivSetting,R.id.ivGoumaiche, R.id.liDaifukuan, R.id.liDaifahuo, R.id.liDaishouhuo, R.id.liDaipingjia, R.id.liDingdan,
            R.id.liFukuanma, R.id.liShoukuanma, R.id.ivBank, R.id.liQianbao, R.id.liShareErweima,
            R.id.liMiandanJihua, R.id.liForKaidian, R.id.liForDaili, R.id.liShouyi, R.id.liForCreator,
            R.id.liShoucang, R.id.liShimingRenzheng, R.id.liAbout,R.id.liSaoyiSao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liSaoyiSao://扫一扫
                startActivity(new Intent(this, ScanActivity.class));
                break;
            case R.id.ivGoumaiche:
                startActivity(new Intent(this, MyGoumaicheActivity.class));
                break;
            case R.id.ivSetting:
                startActivityForResult(new Intent(this, MySettingActivity.class), 400);
                break;
            // The four status rows and the all-orders row open the same MyOrderActivity and differ
            // only in TabId: liDaifukuan 1, liDaifahuo 2, liDaishouhuo 3, liDaipingjia 4,
            // liDingdan 0.
            case R.id.liDaifukuan:
                Intent myIntent = new Intent();
                myIntent.putExtra("TabId", 1);
                myIntent.setClass(this, MyOrderActivity.class);
                startActivity(myIntent);
                break;
            case R.id.liDaifahuo:
                Intent myIntent1 = new Intent();
                myIntent1.putExtra("TabId", 2);
                myIntent1.setClass(this, MyOrderActivity.class);
                startActivity(myIntent1);
                break;
            case R.id.liDaishouhuo:
                Intent myIntent2 = new Intent();
                myIntent2.putExtra("TabId", 3);
                myIntent2.setClass(this, MyOrderActivity.class);
                startActivity(myIntent2);
                break;
            case R.id.liDaipingjia:
                Intent myIntent3 = new Intent();
                myIntent3.putExtra("TabId", 4);
                myIntent3.setClass(this, MyOrderActivity.class);
                startActivity(myIntent3);
                break;
            case R.id.liDingdan:
                Intent myIntent4 = new Intent();
                myIntent4.putExtra("TabId", 0);
                myIntent4.setClass(this, MyOrderActivity.class);
                startActivity(myIntent4);
                break;
            case R.id.liFukuanma:
                Intent FuIntent = new Intent();
                FuIntent.setClass(this, MyFukuanmaActivity.class);
                startActivity(FuIntent);
                break;
            case R.id.liShoukuanma:
                Intent ShouIntent = new Intent();
                ShouIntent.setClass(this, MyShoukuanmaActivity.class);
                startActivity(ShouIntent);
                break;
            case R.id.ivBank:
                Intent BankIntent = new Intent();
                // Type is passed here as the int 0, while the about row below passes a String, so
                // each receiving activity has to read the matching extra type.
                BankIntent.putExtra("Type", 0);
                BankIntent.setClass(this, MyBankActivity.class);
                // Request 402 has no case in onActivityResult and falls into the default branch
                // there.
                startActivityForResult(BankIntent, 402);
                break;
            case R.id.liQianbao:
                startActivity(new Intent(this, MyQianbaoActivity.class));
                break;
            case R.id.liShareErweima:
                startActivity(new Intent(this, MyErweimaActivity.class));
                break;
            case R.id.liMiandanJihua:
                startActivity(new Intent(this, MyMiandanJihuaActivity.class));
                break;
            case R.id.liForKaidian:
                startActivity(new Intent(this, MyShenqingKaidianActivity.class));

                break;
            case R.id.liForDaili:
                startActivity(new Intent(this, MyShenqingDailiActivity.class));
                break;
            case R.id.liShouyi:
                startActivity(new Intent(this, MyShouyiActivity.class));
                break;
            case R.id.liForCreator:
                // Before the first successful load myInfo is null, so this tap is ignored rather
                // than passing a missing flag.
                if (myInfo == null) break;
                startActivity(new Intent(this, MyChuangkeHuiyuanActivity.class).putExtra("IsChuangke", myInfo.IsChuangke));
                break;
            case R.id.liShoucang:
                startActivity(new Intent(this, MyShouchangActivity.class));
                break;
            case R.id.liShimingRenzheng:
                // Same guard as above; the verification flag is forwarded under the extra key
                // "IsVerify".
                if (myInfo == null) break;
                startActivity(new Intent(this, MyRealNameVerifyActivity.class).putExtra("IsVerify", myInfo.IsVarify));
                break;
            case R.id.liAbout:
                Intent proctocolIntent = new Intent();
                proctocolIntent.putExtra("Type", "1");
                proctocolIntent.setClass(this, MyAboutActivity.class);
                startActivity(proctocolIntent);
                break;
        }
    }
    /**
     * Reset to "0" when each request starts and set to "1" only when a reply with status "1" is
     * parsed.
     */
    String isSuccess = "0";

    public void callApi_getMyMainData() {
        isSuccess = "0";
        // Nothing is sent unless both uid and token are stored; otherwise the screen keeps
        // whatever it last showed.
        if (UtilsMe.getUid(mContext) != null && UtilsMe.getUid(mContext) != "" && UtilsMe.getAuth(mContext) != null && UtilsMe.getAuth(mContext) != "") {

            RequestParams params = new RequestParams();
            params.put("UserId", UtilsMe.getUid(mContext));
            params.put("Token", UtilsMe.getAuth(mContext));
            // The MyHttpConnection.getMyMainData constant passed here is the type value that
            // HandlerCallBack switches on.
            postMap(MyHttpConnection.getMyMainData, "userAPI/getMyMainData", params);
        }
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getMyMainData:
                // The waiting view is hidden before the status is checked, so it is cleared on
                // both success and failure.
                hideWaitingView();
                String status = jsContentObj.getString("status");
                if ("1".equals(status)) {
                    isSuccess = "1";
                    // Order matters here: myInfo must be set before initview reads it, and appInfo
                    // before updateVersion reads its version fields.
                    JSONObject jsonInfo = jsContentObj.getJSONObject("info");
                    myInfo = new MyInfo(jsonInfo);
                    UtilsMe.setMyInfo(mContext, myInfo);
                    JSONObject jsonAppInfo = jsContentObj.getJSONObject("appInfo");
                    appInfo = new AppInfo(jsonAppInfo);
                    UtilsMe.setAppInfo(mContext, appInfo);

                    initview();

                    updateVersion();

                } else {
                    // Any status other than "1" shows a failure toast and leaves myInfo and the
                    // current view unchanged.
                    showToast("操作失败！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void HandlerOtherLogin(int type, String result) {
        // Sends this broadcast action before delegating to the base handler, so registered
        // receivers hear about it first.
        Intent intent = new Intent("com.ralladex.qianmaila.BRD_OTHER_LOGIN");
        sendBroadcast(intent);

        super.HandlerOtherLogin(type, result);
    }

    private void updateVersion() {
        // Example: remote code 12, installed 11, last "later" tapped 2 hours ago gives a diffTime
        // of 7,200,000 ms, which is below 3*60*60*1000 = 10,800,000, so no dialog. After three
        // hours the dialog is shown.
        int remoteVersionCode=MyUtil.getIntFromString(appInfo.VersionCode);
        long cancelTime = UtilsMe.getCancelTime(mContext);
        long currentTime = Utils.getCurrentMili();
        long diffTime = currentTime - cancelTime;
        int appVersionCode = Utils.getVersionCode(mContext);
        if (remoteVersionCode > appVersionCode && diffTime >=  3*60*60*1000) {
            versionUP(appInfo.Version,appInfo.Descript,appInfo.DownPath);
        }
    }

    private void versionUP(String Version, String Descript, final String DownPath) {
        // A null or empty DownPath shows no dialog at all; a null Version or Descript is replaced
        // by an empty string in the message.
        if (DownPath!=null&&!"".equals(DownPath)) {
            String str = "最新版本：" + ( Version==null? "" : Version )
                    + "\n" + ( Descript==null? "" : Descript );
            MyUtil.showQuestionView(mContext, "发现新版本", str, "立即更新", "以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // requestPermission sets m_bPermissionGrant synchronously. When the permission
                    // is not held yet, this tap only triggers the system request and nothing is
                    // downloaded.
                    requestPermission();
                    if (m_bPermissionGrant){
                        upgradeNewVersion(UtilsMe.getImgUrl(DownPath));
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Saving the current time here is what updateVersion compares against, which
                    // suppresses the dialog for the next three hours.
                    UtilsMe.setCancelTime(mContext,  Utils.getCurrentMili());
                }
            });
        }
    }

    /**
     * Shared by upgradeNewVersion, the background download and onPostExecute, so all three refer
     * to the same file in MyUtil.cache_path.
     */
    String fileName ="";
    MainTabActivity parentActivity = null;
    void upgradeNewVersion(String DownPath) {
        final String url = DownPath;
        // Takes the text after the last '/'; for example "…/files/app.apk" gives "app.apk". With
        // no slash, lastIndexOf returns -1 and the whole URL becomes the name.
        fileName = url.substring(url.lastIndexOf('/') + 1, url.length());

        // The dialog is fixed at a 0 to 100 scale, cannot be cancelled by the user, and is only
        // shown in DownloadFile.onPreExecute.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("下载中！");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        final DownloadFile downloadFile = new DownloadFile();
        downloadFile.execute(url);

    }
    /**
     * Returns null on success or the exception text on failure; onPostExecute uses that value to
     * choose between installing and showing an error toast.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        /**
         * Written on the background thread and read in onProgressUpdate to build the size text;
         * g_length keeps the raw -1 when the length is unknown.
         */
        long g_total = 0;
        int g_length = 0;

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                int fileLength = connection.getContentLength();
                g_length = fileLength;

                // Unknown length: assume 5 MB for the progress percentage
                if (fileLength == -1) {
                    // 5 * 1024 * 1024 = 5,242,880 bytes is used only as the divisor for the
                    // percentage.
                    fileLength = 5 * 1024 * 1024;
                }

                // The data is read through a fresh url.openStream(); the connection above is used
                // only to obtain the content length.
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(MyUtil.cache_path + fileName);

                byte data[] = new byte[1024];
                long total = 0;
                int count, i = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    g_total = total;
                    i++;
                    // Percent is taken from the total bytes read so far; for example 2,097,152 of
                    // 4,194,304 bytes gives 50.
                    publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                // Setting output to null after closing it keeps the finally block from closing it
                // a second time.
                output = null;

            } catch (Exception e) {
                // Any exception ends the download, and its text becomes the non-null result that
                // onPostExecute treats as failure.
                return e.toString();
            } finally {
                try {
                    if (output != null) output.close();
                } catch (Exception e) {
                }
                try {
                    if (input != null) input.close();
                } catch (Exception e) {
                }
            }
            return null;
        }


        /**
         * Runs on the UI thread before doInBackground starts, so the dialog is already visible
         * when the first progress arrives.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }


        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            mProgressDialog.setProgress(progress[0]);
            // Example: g_total 3,145,728 bytes shows 3072KB. When the length is known, the total
            // is added, for example 3072KB/6144KB.
            if (g_length == -1)
                mProgressDialog.setMessage("下载中！(" + Integer.toString((int) (g_total / 1024)) + "KB)");
            else
                mProgressDialog.setMessage("下载中！(" + Integer.toString((int) (g_total / 1024)) + "KB/" + Integer.toString(g_length / 1024) + "KB)");
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the result is checked, so it closes on both success
            // and failure.
            if (mProgressDialog != null)
                mProgressDialog.dismiss();

            if (result != null) {
                showToast("下载失败！");
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

                Uri contentUri = FileProvider.getUriForFile(mContext, "com.ralladex.qianmaila.fileprovider",
                        new File(MyUtil.cache_path, fileName));
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                // Older versions accept the plain file Uri directly, and the launch runs in a new
                // task.
                intent.setDataAndType( Uri.fromFile(new File(MyUtil.cache_path, fileName) ), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }

    }

    /**
     * Request code that onRequestPermissionsResult matches to resume the update download.
     */
    private static final int REQ_PERMISSION = 10;
    /**
     * Output flag of requestPermission, read by callers right after the call returns.
     */
    private boolean m_bPermissionGrant = false;
    /**
     * Already granted sets the flag to true. Otherwise it asks through the parent activity and
     * sets it to false, and any exception also leaves it false.
     */
    private void requestPermission() {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getParent(),
                        new String[]
                                { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        REQ_PERMISSION);
                m_bPermissionGrant = false;
                return;
            }

            m_bPermissionGrant = true;
        } catch (Exception e) {
            e.printStackTrace();
            m_bPermissionGrant = false;
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,
                                            String[] permissions, int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        switch (requestCode) {
            // 파일 쓰기 권한(WRITE)
            case REQ_PERMISSION:
                // An empty result array or a refusal does nothing, so the update waits until the
                // dialog appears again.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                } else {

                    // Re-checks through requestPermission so the flag reflects the new grant, then
                    // downloads from appInfo.DownPath, which needs appInfo to have been loaded.
                    requestPermission();
                    if (m_bPermissionGrant){
                        upgradeNewVersion(UtilsMe.getImgUrl(appInfo.DownPath));
                    }
                }
                break;
        }
    }
}
