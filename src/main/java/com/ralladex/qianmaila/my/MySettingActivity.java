/*
 * Settings page that shows the stored photo, name and account of the signed-in user and opens the
 * related sub pages. initView reads those stored values. It runs from onCreate and again from
 * every onResume, so edits made in a sub page appear on return. Back finishes with "logout" set to
 * "0". Exit asks for confirmation and, on OK, posts a logout request with the stored id and token.
 * HandlerCallBack, on status "1", deletes the stored user data and finishes with "logout" set to
 * "1", so the caller can tell the two exits apart.
 */
package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.ralladex.qianmaila.dlg.DlgAlert;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;

public class MySettingActivity extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddr)
    LinearLayout tvAddr;
    @BindView(R.id.tvSecurity)
    LinearLayout tvSecurity;
    @BindView(R.id.tvWarring)
    LinearLayout tvWarring;
    @BindView(R.id.tvUse)
    LinearLayout tvUse;
    @BindView(R.id.btnExit)
    Button btnExit;
    @BindView(R.id.liMy)
    LinearLayout liMy;
    @BindView(R.id.myPic)
    RoundedImageView myPic;
    @BindView(R.id.tvMe)
    TextView tvMe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        ButterKnife.bind(this);
        // onResume also runs initView, so on first start the views are filled twice.
        initView();
    }

    private void initView() {
        // The photo URL is built from the stored image value; optionsUserPhoto controls how it is
        // loaded and shown.
        imageLoader.displayImage(UtilsMe.getImgUrl(UtilsMe.getUImg(this)), myPic,
                optionsUserPhoto, null);
        tvMe.setText(UtilsMe.getUName(this));
        tvPhone.setText(UtilsMe.getAccount(this));
        tvTopTitle.setText("设置");
    }

    @Override
    protected void onResume() {
        // refresh user info when returning from sub pages
        this.initView();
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
    public void onClick(View v) {

    }

    @OnClick({R.id.ivTopBack, R.id.liMy, R.id.tvAddr, R.id.tvSecurity, R.id.tvWarring, R.id.tvUse, R.id.btnExit})
    public void onViewClicked(View view) {
        // Only the liMy branch uses this intent; the others build their own.
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                Intent mIntent = new Intent();
                // "0" tells the caller the user is still signed in.
                mIntent.putExtra("logout", "0");
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            case R.id.tvAddr:
                Intent i1 = new Intent();
                i1.setClass(MySettingActivity.this, MyShouhuoActivity.class);
                startActivity(i1);
                break;
            case R.id.liMy:
                i.setClass(MySettingActivity.this, MyInfoActivity.class);
                startActivity(i);
                break;
            case R.id.tvSecurity:
                Intent i11 = new Intent();
                i11.setClass(MySettingActivity.this, MySecurityActivity.class);
                startActivity(i11);
                break;
            case R.id.tvWarring:
                Intent i5 = new Intent();
                i5.setClass(MySettingActivity.this, MyEffectActivity.class);
                startActivity(i5);
                break;
            case R.id.tvUse:
                Intent i3 = new Intent();
                i3.setClass(MySettingActivity.this, MyCacheActivity.class);
                startActivity(i3);
                break;
            case R.id.btnExit:
                // The confirm dialog's buttons are cancel and OK.
                final DlgAlert dlg = new DlgAlert(mContext, "标题", "确认退出登录么？");
                dlg.setButtonName("取消", "确定");
                dlg.show();
                // The listener runs however the dialog is dismissed. Only isOK, set when OK was
                // chosen, leads to the logout call.
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        if (dlg.isOK) {
                            callApi_logout();
                        }
                    }
                });
                break;
        }
    }
    /**
     * Sends the stored user id and token. Request type logout is handled in HandlerCallBack.
     */
    public void callApi_logout() {
        // The waiting view is hidden again in HandlerCallBack when the logout response arrives.
        showWaitingView();
        RequestParams params = new RequestParams();
        // The server identifies the session by this stored user id and token pair.
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        postMap(MyHttpConnection.logout, "userAPI/logout", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.logout: {
                hideWaitingView();
                String status = jsContentObj.getString("status");
                // Comparing from the literal means a missing status counts as failure and shows
                // the toast instead of throwing.
                if ("1".equals(status)) {
                    // Stored user data is cleared before the page reports "logout" as "1" and
                    // closes.
                    UtilsMe.deleteUserinfo(mContext);
                    Intent mIntent = new Intent();
                    mIntent.putExtra("logout", "1");
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    showToast("失败");
                }
            }
            break;
        }
    }
}
