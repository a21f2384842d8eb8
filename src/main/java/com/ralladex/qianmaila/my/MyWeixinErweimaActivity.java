/*
 * Shows a payment QR image for the order serial passed in the intent. On creation it posts
 * getWeixinPayQRCode, and HandlerCallBack displays the image, supplier name and price from the
 * reply. The save control asks for storage-write permission, then copies the image from the image
 * loader's disc cache to a fixed file under MyUtil.cache_path. When permission must first be
 * requested, onRequestPermissionsResult resumes the save after a grant. qrCodeUrl and strUrl carry
 * the image address between these steps.
 */
package com.ralladex.qianmaila.my;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.UtilsMe;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;

public class MyWeixinErweimaActivity extends MyBaseActivity {
	static final String TAG = "MyWexinErweimaActivity";
	
	@BindView(R.id.ivTopBack)
	ImageView ivTopBack;
	@BindView(R.id.ivQrcode)
	ImageView ivQrcode;
	@BindView(R.id.tvMount)
	TextView tvMount;
	@BindView(R.id.tvPayContent)
	TextView tvPayContent;
	@BindView(R.id.btnSave)
	TextView btnSave;
	
	/**
	 * True only while the latest requestPermission check found the permission already granted.
	 */
	private boolean m_bPermissionGrant = false;
	private final int REQ_PERMISSION = 10;
	
	public String PayOrderSrl="";
	
	/**
	 * A fixed name, so every save targets the same path.
	 */
	private String fileName = "微信二维码.png";
	/**
	 * Stays empty until the reply arrives, which keeps the save click a no-op before then.
	 */
	String qrCodeUrl = "";					// 二维码URL
	/**
	 * Set at click time so the permission callback can reuse the same address.
	 */
	String strUrl = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_weixin_erweima);
		ButterKnife.bind(this);
		
		// Read once and sent as the order key of the QR request.
		PayOrderSrl = getIntent().getStringExtra("PayOrderSrl");

		getWeixinErweima();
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

	// 获取二维码
	private void getWeixinErweima() {
		RequestParams parms = new RequestParams();
		
		parms.put("UserId", UtilsMe.getUid(mContext));
		parms.put("Token", UtilsMe.getAuth(mContext));
		parms.put("PayOrderSrl", PayOrderSrl);
		
		postMap(MyHttpConnection.getWeixinPayQRCode, "pay/getWeixinPayQRCode", parms);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch (type) {
		case MyHttpConnection.getWeixinPayQRCode:
			try {
				// The raw value is kept; getImgUrl is applied both here for display and later when
				// saving.
				qrCodeUrl = jsContentObj.getString("qrUrl");
				
				imageLoader.displayImage(UtilsMe.getImgUrl(jsContentObj.getString("qrUrl")), ivQrcode, optionsIcon, null);
				
				tvPayContent.setText(jsContentObj.getString("SuppName"));
				tvMount.setText(jsContentObj.getString("Price"));
			} catch (Exception e) {
				// A failure is only logged. Views set before the failing key keep their new text,
				// and qrCodeUrl may already be filled.
				Log.w(TAG, "Call Back Json parsing error");
			}
			break;

		default:
			break;
		}
	}

	@OnClick({ R.id.ivTopBack, R.id.btnSave })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ivTopBack:
			finish();
			break;
		case R.id.btnSave:
			if (qrCodeUrl.length()!=0){
				strUrl = UtilsMe.getImgUrl(qrCodeUrl);
				
				//如果点击保存,先从缓存中取出图片文件.如果不存在,则给出提示
				requestPermission();
				//判断权限
				if(m_bPermissionGrant) {
					download(strUrl);
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	private void download(final String strUrl){
        // The loaded bitmap is not used. The saved file is read from the disc cache, so a missing
        // cache entry is reported below as a network problem.
        imageLoader.loadImage(strUrl, optionsBanner, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				Toast.makeText(mContext, "网络连接不可用, 请检查你的网络", Toast.LENGTH_SHORT).show();
			}

			@SuppressLint("SimpleDateFormat")@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);

				// Looked up under the same strUrl passed to loadImage.
				File file = imageLoader.getDiscCache().get(strUrl);
				//如果文件没有找到,表示没有下载成功
				if(!file.exists()) {
					Toast.makeText(mContext, "网络连接不可用, 请检查你的网络", Toast.LENGTH_SHORT).show();
				} else {
					String path = MyUtil.cache_path + fileName;
					
					try {
						MyUtil.copy(file.getAbsolutePath(), path);
						Toast.makeText(mContext, "图片已保存到" + path, Toast.LENGTH_LONG).show();

						// Asks the media scanner to index the path from MyUtil.getSavePath after
						// the copy.
						String save_path = MyUtil.getSavePath(mContext);
						String save_path_files[] = { save_path };
						MediaScannerConnection.scanFile(mContext, save_path_files, null, null);
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(mContext, "不能保存！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
	}
	
    /** 请求权限
     */
	private void requestPermission(){
        try {
            if (ContextCompat.checkSelfPermission(mContext, permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The request is asynchronous, and its answer arrives in
                // onRequestPermissionsResult under REQ_PERMISSION.
                ActivityCompat.requestPermissions(MyWeixinErweimaActivity.this,
                            new String[]{permission.WRITE_EXTERNAL_STORAGE},
                            REQ_PERMISSION);

                m_bPermissionGrant = false;
            } else {
                m_bPermissionGrant = true;
            } 
        } catch (Exception e) {
            e.printStackTrace();
            m_bPermissionGrant = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION: {
                // 请求被取消时结果数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Runs the check again to set the flag before downloading, using strUrl saved
                    // by the click that asked.
                    requestPermission();
                    // 判断权限
                    if (m_bPermissionGrant) {
                    	download(strUrl);
                    }
                }
            }break;
        }
    }
    
}
