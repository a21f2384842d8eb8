/*
 * Builds an evaluation form for the order passed in the intent and posts it to the server. The
 * form has one row per product, or a single order-level row when the order has no product list.
 * Each row collects a star mark, text and up to four photos. A photo slot goes through a
 * permission check, a single-image picker and a crop screen, and the cropped path is stored at the
 * row and slot held in CurX and CurY. Submitting resets that cursor, uploads the stored photos one
 * at a time in row-then-slot order through HandlerCallBack, then posts the rows as JSON to one of
 * two endpoints chosen by Type.
 */
package com.ralladex.qianmaila.my;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.DingdanProductInfo;
import com.ralladex.qianmaila.data.EvalInfo;
import com.ralladex.qianmaila.data.OrderInfo;
import com.ralladex.qianmaila.img.ImageCropActivity;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class MyEvalActivity extends MyBaseActivity {

	int imgNo = 1;
	@BindView(R.id.ivTopBack)
	ImageView ivTopBack;
	@BindView(R.id.tvTopTitle)
	TextView tvTopTitle;
	@BindView(R.id.tvTopRight)
	TextView tvTopRight;
	@BindView(R.id.lvEval)
	ListView lvEval;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_eval_add);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * The intent must carry a serializable OrderInfo under "OrderInfo". A null ProdList gives Type
	 * 0 and one row holding only the order id. Otherwise Type is 1 and there is one row per
	 * product, copying its product id, SKU and image.
	 */
	private void initView() {
		tvTopTitle.setText("发表评价");
		tvTopRight.setText("发布");
		tvTopRight.setVisibility(View.VISIBLE);
		Bundle b = getIntent().getExtras();
		info.recycle();
		info = (OrderInfo) b.getSerializable("OrderInfo");
		// Clearing first keeps a repeated call from appending a second copy of the rows.
		if (arrItems.size() > 0) {
			arrItems.clear();
		}
		if (info.ProdList == null) {
			Type = 0;
			EvalInfo eInfo = new EvalInfo();
			eInfo.OrderId = info.Id;
			arrItems.add(eInfo);
		} else {
			Type = 1;
			EvalInfo eInfo = null;
			for (DingdanProductInfo item : info.ProdList) {
				eInfo = new EvalInfo();
				eInfo.OrderId = info.Id;
				eInfo.ProdId = item.ProdId;
				eInfo.SKUId = item.SKUId;
				eInfo.ProductImage = item.ProductImage;
				arrItems.add(eInfo);
			}
		}
		setAdapter();
	}

	/**
	 * Records the target row i, slot j, the tapped button and the button of the following slot,
	 * all of which onActivityResult reads after the crop. If permission is still missing, the
	 * album is opened later from onRequestPermissionsResult instead.
	 */
	private void selectImage(int i, int j, ImageView btn, ImageView nextBtn) {
		CurX = i;
		CurY = j;
		ivBtn = btn;
		NextBtn = nextBtn;
		requestPermission();
		if (m_bPermissionGrant)
			openCustomAlbum();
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
	public void onClick(View arg0) {

	}

	// ** 权限
	private final int REQ_PERMISSION = 10;
	/**
	 * Set only by requestPermission; true only once both storage and camera permissions are
	 * granted.
	 */
	private boolean m_bPermissionGrant = false; // 没有权限
	public final int REQUEST_CODE_GALLERY = 101;
	public final int REQUEST_CODE_CROP_IMAGE = 102;
	@BindView(R.id.liEvalContainer)
	LinearLayout liEvalContainer;

	/**
	 * Path of the picked image, replaced by the crop output path in startCropImage; empty until
	 * the first pick.
	 */
	String m_strImgFile = "";
	LayoutInflater mInflater;
	int mPos = 0;
	int score = 0;
	OrderInfo info = new OrderInfo();
	ArrayList<EvalInfo> arrItems = new ArrayList<>();
	ListAdapter adapter = null;
	/**
	 * 0 for a single order-level row, 1 for per-product rows; it controls the product image's
	 * visibility, the JSON fields and the endpoint.
	 */
	int Type = 0;
	Boolean flag;

	/**
	 * Clearing focus fires the text field's focus listener, so typed text is saved into arrItems
	 * before submitting. CurX and CurY restart at 0 so the upload walk begins at the first row and
	 * slot.
	 */
	@OnClick({ R.id.tvTopRight, R.id.ivTopBack })
	public void onViewClicked(View view) {
		Intent it = new Intent();
		switch (view.getId()) {
		case R.id.tvTopRight:
			View focused = getWindow().getDecorView().findFocus();
			if (focused != null)
				focused.clearFocus();
			CurX = 0;
			CurY = 0;
			uploadFile();
			break;
		case R.id.ivTopBack:
			finish();
			break;
		}
	}

	/**
	 * Only the first missing permission is requested, storage before camera, and the method
	 * returns with the flag false. For example, with neither granted it asks for storage. After
	 * that grant, the rerun from onRequestPermissionsResult asks for the camera, and only the
	 * third run sets the flag true.
	 */
	private void requestPermission() {
		try {
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						REQ_PERMISSION);
				m_bPermissionGrant = false;
				return;
			}
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) this, new String[] { Manifest.permission.CAMERA }, REQ_PERMISSION);
				m_bPermissionGrant = false;
				return;
			}
			m_bPermissionGrant = true;
		} catch (Exception e) {
			e.printStackTrace();
			m_bPermissionGrant = false;
			return;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case REQ_PERMISSION:
			// A denial, or an empty result array, leaves the album unopened.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				requestPermission();
				if (m_bPermissionGrant) {
					openCustomAlbum();
				}
			}
			break;
		}
	}

	/**
	 * Opens the picker in single mode with one pick allowed and the camera shown as an option; the
	 * result arrives as REQUEST_CODE_GALLERY.
	 */
	private void openCustomAlbum() {

		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
		// Marks the last cropped picture as already selected in the picker.
		if (!m_strImgFile.equals("")) {
			ArrayList<String> arrSelImg = new ArrayList<>();
			arrSelImg.add(m_strImgFile);
			intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, arrSelImg);
		}

		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}

	/**
	 * The picked path must be put as the crop source before m_strImgFile is overwritten with a new
	 * output path built from the user id and CurY. That way, when the crop returns, m_strImgFile
	 * names the cropped file.
	 */
	private void startCropImage() {
		Intent it = new Intent(mContext, ImageCropActivity.class);
		it.putExtra("IT_KEY_1", m_strImgFile);
		it.putExtra("IT_KEY_2", 1);
		it.putExtra("IT_KEY_3", 1);
		m_strImgFile = Utils.getOutputMediaFile(MyUtil.getIntFromObj(UtilsMe.getUid(mContext)), CurY);
		it.putExtra("IT_KEY_5", m_strImgFile);
		startActivityForResult(it, REQUEST_CODE_CROP_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped entirely, including the call to super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_GALLERY:
				try {
					ArrayList<String> arrSelImg = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
					if (arrSelImg == null)
						arrSelImg = new ArrayList<>();
					if (arrSelImg.size() > 0) {
						m_strImgFile = arrSelImg.get(0);
						startCropImage();
					}
				} catch (Exception e) {
				}
				break;
			case REQUEST_CODE_CROP_IMAGE:
				try {
					imageLoader.displayImage("file://" + m_strImgFile, ivBtn, optionsIcon, null);
					// When CurY equals the row's photo count, the slot is new and the path is
					// appended; a smaller CurY replaces a photo picked earlier. For example, with
					// two photos, slot 1 is replaced and slot 2 is appended.
					if (CurY == arrItems.get(CurX).evalImgArr.size()) {
						arrItems.get(CurX).evalImgArr.add(m_strImgFile);
					} else {
						arrItems.get(CurX).evalImgArr.set(CurY, m_strImgFile);
					}
					// Shows the following slot's button; for the fourth slot this is the tapped
					// button itself.
					NextBtn.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private static final int UPLOAD_FILE_OK = 2000;
	/**
	 * Row index and photo-slot index into arrItems, shared by the picking flow and the sequential
	 * upload.
	 */
	int CurX = 0, CurY = 0;
	ImageView ivBtn, NextBtn;

	/**
	 * Each call uploads one photo, and HandlerCallBack advances the cursor and calls back here.
	 */
	private void uploadFile() {
		// Rows without photos have nothing to upload; with none left the evaluation is posted.
		while (CurX < arrItems.size() && CurY >= arrItems.get(CurX).evalImgArr.size()) {
			// For example, if row 0 has no photos and row 1 has two, the cursor moves from (0,0)
			// to (1,0) and stops there.
			CurX++;
			CurY = 0;
		}
		if (CurX == arrItems.size()) {
			call_api_setEvaluate();
			return;
		}
		File file = new File(arrItems.get(CurX).evalImgArr.get(CurY));
		RequestParams params = new RequestParams();
		params.put("Type", "0");
		try {
			// The upload name is the current millisecond time plus a random fraction below 1000,
			// with ".png" appended.
			params.put("file", file, "image/png", System.currentTimeMillis() + Math.random() * 1000 + ".png");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			hideWaitingView();
		}
		// The reply comes back through HandlerCallBack under UPLOAD_FILE_OK.
		uploadImg(UPLOAD_FILE_OK, "genaralAPI/uploadFile", params);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		String status = "";
		switch (type) {
		case UPLOAD_FILE_OK:
			// The returned url is stored at the same slot as the local path, so evalRealImgArr
			// stays parallel to evalImgArr. An entry left by an earlier submit attempt is
			// overwritten rather than added again.
			if (CurY < arrItems.get(CurX).evalRealImgArr.size()) {
				arrItems.get(CurX).evalRealImgArr.set(CurY, jsContentObj.getString("url"));
			} else {
				arrItems.get(CurX).evalRealImgArr.add(CurY, jsContentObj.getString("url"));
			}
			// After a row's last slot the cursor moves to slot 0 of the next row. For example, in
			// a row with two photos, finishing slot 1 gives CurX+1 and CurY 0; rows without photos
			// are then skipped in uploadFile.
			if (CurY == arrItems.get(CurX).evalImgArr.size() - 1) {
				CurY = 0;
				CurX++;
			} else {
				CurY++;
			}
			if (CurX == arrItems.size()) {
				call_api_setEvaluate();
			} else {
				uploadFile();
			}
			break;
		// A status of "1" closes the screen; any other value shows a failure toast and keeps the
		// form for another try.
		case POST_UPLOAD_EVAL:
			try {
				hideWaitingView();
				status = jsContentObj.getString("status");
				if ("1".equals(status)) {
					finish();
				} else {
					showToast("失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case POST_UPLOAD_EVAL_PROD:
			try {
				hideWaitingView();
				status = jsContentObj.getString("status");
				if ("1".equals(status)) {
					finish();
				} else {
					showToast("失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private final int POST_UPLOAD_EVAL_PROD = 234;
	private final int POST_UPLOAD_EVAL = 235;

	/**
	 * Sends the user id, token and the JSON rows. The request code tells HandlerCallBack which
	 * reply branch to take: setEvaluate for Type 0, setProductEval otherwise.
	 */
	private void call_api_setEvaluate() {
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("JsonList", getJsonData());
		if (Type == 0) {
			postMap(POST_UPLOAD_EVAL, "userAPI/setEvaluate", params);
		} else {
			postMap(POST_UPLOAD_EVAL_PROD, "userAPI/setProductEval", params);
		}
	}

	/**
	 * Creates the adapter once; later calls rebind it and refresh the rows.
	 */
	private void setAdapter() {
		if (adapter == null) {
			adapter = new ListAdapter();
			lvEval.setAdapter(adapter);
		} else {
			lvEval.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Renders one row per arrItems entry, with the rows' state kept in arrItems rather than in the
	 * views.
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ListAdapter() {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return arrItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Photo buttons are wired only when a row view is first inflated, each tagged with an XY
		 * holding the row, slot and following button. On reuse only the tags' row is updated.
		 * Stars and the text field are rebound to the current position on every call.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			ImageView btn[] = new ImageView[4];
			final EvalInfo info = arrItems.get(position);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_eval_main, null);
				holder = new ViewHolder();
				holder.ivGoodImg = (ImageView) convertView.findViewById(R.id.ivGoodImg);
				holder.ivStar1 = (ImageView) convertView.findViewById(R.id.ivStar1);
				holder.ivStar2 = (ImageView) convertView.findViewById(R.id.ivStar2);
				holder.ivStar3 = (ImageView) convertView.findViewById(R.id.ivStar3);
				holder.ivStar4 = (ImageView) convertView.findViewById(R.id.ivStar4);
				holder.ivStar5 = (ImageView) convertView.findViewById(R.id.ivStar5);
				holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
				holder.ivBtn1 = (ImageView) convertView.findViewById(R.id.ivBtn1);
				holder.ivBtn2 = (ImageView) convertView.findViewById(R.id.ivBtn2);
				holder.ivBtn3 = (ImageView) convertView.findViewById(R.id.ivBtn3);
				holder.ivBtn4 = (ImageView) convertView.findViewById(R.id.ivBtn4);
				if (Type == 0) {
					holder.ivGoodImg.setVisibility(View.INVISIBLE);
				} else {
					holder.ivGoodImg.setVisibility(View.VISIBLE);
				}

				btn[0] = holder.ivBtn1;
				btn[1] = holder.ivBtn2;
				btn[2] = holder.ivBtn3;
				btn[3] = holder.ivBtn4;
				// Only the first photo slot starts visible; each crop reveals the next one.
				for (int i = 1; i < 4; i++) {
					btn[i].setVisibility(View.INVISIBLE);
				}
				for (int i = 0; i < 4; i++) {
					XY idx = new XY();
					idx.x = position;
					idx.y = i;
					// The fourth slot has no following slot, so it refers to itself.
					if (i == 3) {
						idx.nextBtn = btn[i];
					} else if (i < 3) {
						idx.nextBtn = btn[i + 1];
					}
					btn[i].setTag(idx);
					btn[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							XY idx = (XY) v.getTag();
							selectImage(idx.x, idx.y, (ImageView) v, idx.nextBtn);
						}
					});
				}
				holder.etEvalContent = (TextView) convertView.findViewById(R.id.etEvalContent);
				holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// After the product image loads, the reused photo buttons' XY tags are pointed at this
			// position so picks land in the right row.
			imageLoader.displayImage(UtilsMe.getImgUrl(info.ProductImage), holder.ivGoodImg, optionsIcon, null);
			((XY) holder.ivBtn1.getTag()).x = position;
			((XY) holder.ivBtn2.getTag()).x = position;
			((XY) holder.ivBtn3.getTag()).x = position;
			((XY) holder.ivBtn4.getTag()).x = position;
			// Each star stores its row in its tag. Clicking star n sets that row's Mark to "n" and
			// fills stars 1 to n, clearing the rest.
			holder.ivStar1.setTag(position);
			holder.ivStar1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (int) v.getTag();
					arrItems.get(pos).Mark = "1";
					holder.ivStar1.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar2.setImageResource(R.drawable.score_star1);
					holder.ivStar3.setImageResource(R.drawable.score_star1);
					holder.ivStar4.setImageResource(R.drawable.score_star1);
					holder.ivStar5.setImageResource(R.drawable.score_star1);
				}
			});
			holder.ivStar2.setTag(position);
			holder.ivStar2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (int) v.getTag();
					arrItems.get(pos).Mark = "2";
					holder.ivStar1.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar2.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar3.setImageResource(R.drawable.score_star1);
					holder.ivStar4.setImageResource(R.drawable.score_star1);
					holder.ivStar5.setImageResource(R.drawable.score_star1);
				}
			});
			holder.ivStar3.setTag(position);
			holder.ivStar3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (int) v.getTag();
					arrItems.get(pos).Mark = "3";
					holder.ivStar1.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar2.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar3.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar4.setImageResource(R.drawable.score_star1);
					holder.ivStar5.setImageResource(R.drawable.score_star1);
				}
			});
			holder.ivStar4.setTag(position);
			holder.ivStar4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (int) v.getTag();
					arrItems.get(pos).Mark = "4";
					holder.ivStar1.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar2.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar3.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar4.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar5.setImageResource(R.drawable.score_star1);
				}
			});
			holder.ivStar5.setTag(position);
			holder.ivStar5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (int) v.getTag();
					arrItems.get(pos).Mark = "5";
					holder.ivStar1.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar2.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar3.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar4.setImageResource(R.drawable.score_star_visited1);
					holder.ivStar5.setImageResource(R.drawable.score_star_visited1);
				}
			});

			// Content is captured only when focus moves, in either direction, which is why
			// submitting clears focus first.
			holder.etEvalContent.setTag(position);
			holder.etEvalContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					int pos = (int) v.getTag();
					arrItems.get(pos).Content = holder.etEvalContent.getText().toString();
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView ivGoodImg;
			ImageView ivStar1;
			ImageView ivStar2;
			ImageView ivStar3;
			ImageView ivStar4;
			ImageView ivStar5;
			TextView etEvalContent;
			LinearLayout liFrame;
			ImageView ivBtn1;
			ImageView ivBtn2;
			ImageView ivBtn3;
			ImageView ivBtn4;
		}

		/**
		 * Tag stored on each photo button, read by its click listener to call selectImage.
		 */
		class XY {
			int x;
			int y;
			ImageView nextBtn;
		}
	}

	/**
	 * Returns a JSON array string with one object per row. Type 1 adds ProdId and SKUId.
	 */
	private String getJsonData() {
		JSONArray jArr = new JSONArray();
		JSONObject jsArr = new JSONObject();
		for (int i = 0; i < arrItems.size(); i++) {
			EvalInfo info = arrItems.get(i);
			JSONObject json = new JSONObject();
			json.put("OrderId", info.OrderId);
			if (Type == 1) {
				json.put("ProdId", info.ProdId);
				json.put("SKUId", info.SKUId);
			}
			json.put("Content", info.Content);
			json.put("EvalMark", info.Mark);
			// Uploaded urls are joined with commas and no trailing comma: ["a","b"] gives "a,b",
			// and a row without photos gives "".
			String itemPic = "";
			for (int j = 0; j < info.evalRealImgArr.size(); j++) {
				if (j == info.evalRealImgArr.size() - 1) {
					itemPic += info.evalRealImgArr.get(j);
				} else {
					itemPic += info.evalRealImgArr.get(j) + ",";
				}
			}
			json.put("Pictures", itemPic);
			jArr.add(json);
		}
		return jArr.toJSONString();
	}
}
