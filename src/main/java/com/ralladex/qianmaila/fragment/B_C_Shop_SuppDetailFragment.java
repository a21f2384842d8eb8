/*
 * Shows the supplier from the hosting B_C_ShopDetailActivity: phone, address, up to three
 * attachment thumbnails, the attachment count and business hours. ButterKnife binds the views in
 * onCreateView, and initView then fills them once from suppInfo. Clicks go through onViewClicked
 * to dialing, payment, the QR code screen, the map or the gallery. Dialing needs CALL_PHONE.
 * requestPermission records the result in m_bPermissionGrant, and onRequestPermissionsResult
 * checks again and dials once the user grants it.
 */
package com.ralladex.qianmaila.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MapActivity;
import com.ralladex.qianmaila.common.MyBaseFragment;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.SuppInfo;
import com.ralladex.qianmaila.img.GalleryActivity;
import com.ralladex.qianmaila.my.SuppErweimaActivity;
import com.ralladex.qianmaila.shop.B_C_ShopDetailActivity;
import com.ralladex.qianmaila.shop.SuppPayActivity;

import java.util.ArrayList;

public class B_C_Shop_SuppDetailFragment extends MyBaseFragment {
	/**
	 * Argument key that newInstance writes and onCreate reads into page_index.
	 */
	public static final String ARG_POSITION = "position";

	private int page_index;
	@BindView(R.id.btnPay)
	Button btnPay;
	@BindView(R.id.tvPhone)
	TextView tvPhone;
	@BindView(R.id.tvArea)
	TextView tvArea;
	@BindView(R.id.tvDistrict)
	TextView tvDistrict;
	@BindView(R.id.tvDongtai)
	TextView tvDongtai;
	@BindView(R.id.tvTime)
	TextView tvTime;

	@BindView(R.id.liPhone)
	LinearLayout liPhone;
	@BindView(R.id.liArea)
	LinearLayout liArea;
	@BindView(R.id.liDistrict)
	LinearLayout liDistrict;
	@BindView(R.id.liLianxi)
	LinearLayout liLianxi;
	@BindView(R.id.liDongtai)
	LinearLayout liDongtai;
	@BindView(R.id.liEnv)
	LinearLayout liEnv;
	@BindView(R.id.liQRCode)
	LinearLayout liQRCode;
	@BindView(R.id.liTime)
	LinearLayout liTime;

	@BindView(R.id.llPicturs)
	LinearLayout llPicturs;
	@BindView(R.id.iv1)
	ImageView iv1;
	@BindView(R.id.iv2)
	ImageView iv2;
	@BindView(R.id.iv3)
	ImageView iv3;
	@BindView(R.id.scrView)
	ScrollView scrView;
	Unbinder unbinder;

	private boolean m_bPermissionGrant = false;

	private static final int REQ_PERMISSION = 10; // 请求权限

	SuppInfo suppInfo = null;
	ArrayList<String> imgList = new ArrayList<String>();

	public static B_C_Shop_SuppDetailFragment newInstance(int position) {
		B_C_Shop_SuppDetailFragment f = new B_C_Shop_SuppDetailFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on arguments set by newInstance; getArguments() would be null for an instance
		// made any other way.
		page_index = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		recoverVariables();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout fl = new FrameLayout(mContext);
		fl.setLayoutParams(params);

		View view = inflater.inflate(R.layout.fragment_b_shop_shangjia,
				container, false);
		fl.addView(view);
		// Binds against the wrapper, which contains the inflated layout, so every @BindView id
		// resolves; the Unbinder is released in onDestroyView.
		unbinder = ButterKnife.bind(this, fl);

		initView();

		return fl;
	}

	void initView() {
		// suppInfo must already be set on the host activity when this view is built, because every
		// field below reads from it.
		suppInfo = ((B_C_ShopDetailActivity) getActivity()).suppInfo;
		tvPhone.setText(suppInfo.Mobile);
		// Province, city and district are joined with no separator.
		tvArea.setText(suppInfo.Province + suppInfo.City + suppInfo.District);
		tvDistrict.setText(suppInfo.AddrDetail);
		// 以","隔开
		String[] imgs = suppInfo.Attachments.isEmpty() ? new String[0]
				: suppInfo.Attachments.split(",");

		// Attachments is split the same way as comment pictures. An empty string gives no
		// elements.
		if (imgs.length > 0) {
			// imgList stays the initial empty list when there are no attachments, which keeps
			// startGalleryActivity from opening anything.
			imgList = MyUtil.convertArrayList(suppInfo.Attachments.split(","));
		}

		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) llPicturs
				.getLayoutParams();
		param.width = LinearLayout.LayoutParams.MATCH_PARENT;
		// Same layout rule as the comment rows but with a 20dp margin. Example: 1080px at density
		// 3 gives (1080 − 60) / 3 = 340px.
		param.height = (int) (0.33333334f * (Utils.getScreenWidth(getActivity()) - Utils
				.convertDPToPixel(getActivity(), 20.0f)));
		llPicturs.setLayoutParams(param);

		// More than three attachments still show only three thumbnails, while the gallery gets
		// them all.
		if (imgs.length > 2) {
			iv1.setVisibility(View.VISIBLE);
			imageLoader.displayImage(UtilsMe.getCropUrl(imgs[0], 0, 0), iv1,
					optionsIcon, null);

			iv2.setVisibility(View.VISIBLE);
			imageLoader.displayImage(UtilsMe.getCropUrl(imgs[1], 0, 0), iv2,
					optionsIcon, null);

			iv3.setVisibility(View.VISIBLE);
			imageLoader.displayImage(UtilsMe.getCropUrl(imgs[2], 0, 0), iv3,
					optionsIcon, null);
		} else if (imgs.length == 2) {
			iv1.setVisibility(View.VISIBLE);
			imageLoader.displayImage(UtilsMe.getCropUrl(imgs[0], 0, 0), iv1,
					optionsIcon, null);

			iv2.setVisibility(View.VISIBLE);
			imageLoader.displayImage(UtilsMe.getCropUrl(imgs[1], 0, 0), iv2,
					optionsIcon, null);

			iv3.setVisibility(View.GONE);
		} else if (imgs.length == 1) {
			iv1.setVisibility(View.VISIBLE);
			imageLoader.displayImage(UtilsMe.getCropUrl(imgs[0], 0, 0), iv1,
					optionsIcon, null);

			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);
		} else {
			iv1.setVisibility(View.GONE);
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);

			llPicturs.setVisibility(View.GONE);
		}

		// Shows the number of attachment entries, so an empty Attachments string shows "0".
		tvDongtai.setText(imgs.length + "");

		// Start and end times are parsed as milliseconds, formatted as hours and minutes, and
		// joined with "-" after the fixed label.
		tvTime.setText("营业时间 "
				+ Utils.getHMStringFromMili(Utils
						.getLongFromString(suppInfo.StartTime))
				+ "-"
				+ Utils.getHMStringFromMili(Utils
						.getLongFromString(suppInfo.EndTime)));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view references after the view is destroyed; the fragment itself may
		// outlive it.
		unbinder.unbind();
	}

	@OnClick({ R.id.liPhone, R.id.btnPay, R.id.iv1, R.id.iv2, R.id.iv3,
			R.id.liArea, R.id.liDistrict, R.id.liLianxi, R.id.liDongtai,
			R.id.liEnv, R.id.liQRCode, R.id.liTime })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.liPhone:
			// Without the permission, the first tap only shows the system request; the call itself
			// comes from onRequestPermissionsResult.
			requestPermission();
			if (m_bPermissionGrant) {
				callPhone();
			}
			break;
		case R.id.btnPay:
			// The payment screen gets the supplier id, name and shop image.
			startActivity(new Intent(mContext, SuppPayActivity.class)
					.putExtra("SuppId", suppInfo.SuppId)
					.putExtra("SuppName", suppInfo.SuppName)
					.putExtra("ShopImage", suppInfo.ShopImage));
			break;
		case R.id.liQRCode:
			startActivity(new Intent(mContext, SuppErweimaActivity.class)
					.putExtra("SuppId", suppInfo.SuppId));
			break;
		case R.id.liDistrict:
			Intent it = new Intent(mContext, MapActivity.class);
			// Opens the map in view mode, with the stored coordinates and both address strings.
			it.putExtra("call_type", MapActivity.CALL_VIEW);
			it.putExtra("lat", suppInfo.Latitude);
			it.putExtra("lgt", suppInfo.Longitude);
			it.putExtra("address", suppInfo.Province + suppInfo.City
					+ suppInfo.District);
			it.putExtra("detailAddress", suppInfo.AddrDetail);
			startActivity(it);
			break;
		case R.id.iv1:
			startGalleryActivity(0);
			break;
		case R.id.iv2:
			startGalleryActivity(1);
			break;
		case R.id.iv3:
			startGalleryActivity(2);
			break;
		default:
			break;
		}
	}

	private void startGalleryActivity(int i) {
		// No attachments means no gallery; i becomes the starting "position".
		if (imgList.size() >= 1) {
			Intent intent = new Intent(mContext, GalleryActivity.class);
			intent.putStringArrayListExtra("images",
					imgList);
			intent.putExtra("position", i);
			startActivity(intent);
		}
	}

	private void callPhone() {
		Intent it_call = new Intent();
		String phoneNum = suppInfo.Mobile;
		// Numbers rejected by checkMobileNO are silently ignored.
		if (Utils.checkMobileNO(phoneNum)) {
			String uri = "tel:" + phoneNum;
			// ACTION_CALL dials without a confirmation screen, which is why CALL_PHONE is needed.
			it_call = new Intent(Intent.ACTION_CALL);
			it_call.setData(Uri.parse(uri));
			startActivity(it_call);
		}
	}

	// 检查拨打电话权限
	private void requestPermission() {
		try {
			if (ContextCompat.checkSelfPermission(mContext,
					Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				// The fragment's own requestPermissions is used, so the result comes back to this
				// fragment's onRequestPermissionsResult.
				requestPermissions(new String[] {
						Manifest.permission.CALL_PHONE }, REQ_PERMISSION);
				m_bPermissionGrant = false;
			} else {
				m_bPermissionGrant = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the check counts as not granted, so no call is attempted.
			m_bPermissionGrant = false;
		}
	}

	// 权限获取回调
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The permission is checked again before dialing.
		if (requestCode == REQ_PERMISSION && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			requestPermission();
			if (m_bPermissionGrant) {
				callPhone();
			}
		}
	}

}
