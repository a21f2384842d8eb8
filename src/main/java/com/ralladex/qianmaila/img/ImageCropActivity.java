/*
 * Lets the user crop an image file at a fixed aspect ratio and saves the result as a JPEG.
 * onCreate reads the source path, the starting ratio and an optional save path from the Intent.
 * setBitmap then decodes a reduced copy into the CropImageView and records m_fBitHRate, the file's
 * height divided by the decoded height. The ratio buttons change mAspectRatioX/Y and method, then
 * reload the bitmap; state save and restore carry these values across recreation. Saving runs
 * TaskMakeImg, which maps the crop rectangle back to file coordinates, crops off the UI thread and
 * finishes with RESULT_OK only if a file was written.
 */
package com.ralladex.qianmaila.img;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.Utils;

public class ImageCropActivity extends Activity {

	private String path;
	private String savePath;
	private CropImageView imgView;
	private Bitmap bitmap = null;
	private int bitmapWidth;
	private int bitmapHeight;
	/**
	 * Scale from bitmap pixels to view pixels, set by getSize.
	 */
	float rate = 1.0F;
	float viewBitmapWidth = 0.0F, viewBitmapHeight = 0.0F;

	private int viewWidth;
	private int viewHeight;
	/**
	 * Multiplies crop coordinates on the decoded bitmap to put them on the file's own pixel grid.
	 */
	float m_fBitHRate;
	private int mAspectRatioX = 10, mAspectRatioY = 10;
	/**
	 * Selected ratio button (1, 2 or 3), kept so the right label can be highlighted again after
	 * restore.
	 */
	private int method = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_img_crop);

		// Both must run before setBitmap: it uses imgView, and the decode is given viewWidth and
		// viewHeight.
		initView();
		initSize();

		path = getIntent().getStringExtra("IT_KEY_1");
		// Missing extras fall back to -2, which is passed straight to setAspectRatio.
		mAspectRatioX = getIntent().getIntExtra("IT_KEY_2", -2);
		mAspectRatioY = getIntent().getIntExtra("IT_KEY_3", -2);

		// Optional. When it is absent or empty, the crop overwrites the source file at path.
		savePath = getIntent().getStringExtra("IT_KEY_5");

		setBitmap();
	}

	private void initView() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("\u526a\u88c1");
		findViewById(R.id.ivTopBack).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.tvTopRight).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tvTopRight)).setText("\u4fdd\u5b58");
		findViewById(R.id.tvTopRight).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TaskMakeImg task = new TaskMakeImg();
						task.execute();
					}
				});

		((TextView) findViewById(R.id.tvRatio1)).setTextColor(getResources()
				.getColor(R.color.colorPrimary));

		// Initialize the CropImageView
		imgView = (CropImageView) findViewById(R.id.cropImageView);

		// Each ratio button clears all highlights, sets its ratio (1:1, 4:3 or 16:9), calls
		// setBitmap to reapply the image and ratio, then highlights itself.
		findViewById(R.id.tvRatio1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						clearText();
						method = 1;
						mAspectRatioX = 1;
						mAspectRatioY = 1;
						setBitmap();
						((TextView) findViewById(R.id.tvRatio1))
								.setTextColor(getResources().getColor(
										R.color.colorPrimary));
					}
				});

		findViewById(R.id.tvRatio2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						clearText();
						method = 2;
						mAspectRatioX = 4;
						mAspectRatioY = 3;
						setBitmap();
						((TextView) findViewById(R.id.tvRatio2))
								.setTextColor(getResources().getColor(
										R.color.colorPrimary));
					}
				});

		findViewById(R.id.tvRatio3).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						clearText();
						method = 3;
						mAspectRatioX = 16;
						mAspectRatioY = 9;
						setBitmap();
						((TextView) findViewById(R.id.tvRatio3))
								.setTextColor(getResources().getColor(
										R.color.colorPrimary));
					}
				});

	}

	/**
	 * Resets all three ratio labels to white so that only the newly chosen one ends up
	 * highlighted.
	 */
	private void clearText() {
		((TextView) findViewById(R.id.tvRatio1)).setTextColor(getResources()
				.getColor(R.color.white));
		((TextView) findViewById(R.id.tvRatio2)).setTextColor(getResources()
				.getColor(R.color.white));
		((TextView) findViewById(R.id.tvRatio3)).setTextColor(getResources()
				.getColor(R.color.white));
	}

	private void initSize() {
		viewWidth = Utils.getScreenWidth(this);
		// The usable height is the screen height minus 50dp.
		viewHeight = Utils.getScreenHeight(this)
				- Utils.convertDPToPixel(
						ImageCropActivity.this, 50.0F);
	}

	/**
	 * Fits the bitmap inside the view while keeping its proportions: a bitmap taller in aspect
	 * than the view fills the height, otherwise it fills the width. E.g. a 1080x1870 view (aspect
	 * 1.73) and a 512x1024 bitmap (aspect 2.0): height wins, rate = 1870/1024 ≈ 1.83, and the
	 * displayed width is ≈ 935.
	 */
	private void getSize() {
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		float viewAspect = (float) viewHeight / (float) viewWidth;
		float bitmapAspect = (float) bitmapHeight / (float) bitmapWidth;

		if (bitmapAspect > viewAspect) {
			viewBitmapHeight = viewHeight;
			rate = (float) viewHeight / (float) (bitmapHeight);
			viewBitmapWidth = rate * bitmapWidth;
		} else {
			viewBitmapWidth = viewWidth;
			rate = (float) viewWidth / (float) (bitmapWidth);
			viewBitmapHeight = rate * bitmapHeight;
		}
	}

	private void setBitmap() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Read only the original bitmap size

		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated, so the file's full size is read cheaply.
		BitmapFactory.decodeFile(path, options);
		int m_nOrgBitmapW = options.outWidth;
		int m_nOrgBitmapH = options.outHeight;

		int nAngle = Utils.GetExifOrientation(path);
		if (nAngle == 90 || nAngle == 270) {
			int tmpVal = m_nOrgBitmapW;
			m_nOrgBitmapH = tmpVal;
		}

		int m_nBitmapMaxW = 512;
		// The displayed bitmap is a separately decoded copy; 512 and the view size are handed to
		// the helper as its limits.
		bitmap = Utils.getSafeDecodeBitmapAndAdjustXYWithRGB_565(path,
				m_nBitmapMaxW, viewWidth, viewHeight);

		if (bitmap == null) {
			// Closes the screen when the file cannot be decoded. No result is set, so the caller
			// gets the default RESULT_CANCELED.
			finish();
		} else {
			int m_nBitmapH = bitmap.getHeight();
			// E.g. a file 4000 pixels tall decoded to 1000 pixels gives 4.0.
			m_fBitHRate = (float) m_nOrgBitmapH / (float) m_nBitmapH;

			// Sets the bitmap to the CropImageView
			imgView.setImageBitmap(bitmap);

			// Sets sample aspect ratio
			imgView.setAspectRatio(mAspectRatioX, mAspectRatioY);

			// Sets initial crop window to have nice guidelines
			imgView.setGuidelines(2);

			// Sets fixed aspect ratio
			imgView.setFixedAspectRatio(true);
			// Keeps rate and the displayed size in step with the newly decoded bitmap.
			getSize();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so the saved values replace the ratio taken from the Intent and the
		// highlight that initView set.
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the crop ratio after a rotation or other Activity
		// destruction
		mAspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
		// Ratio keys read without a default give 0 when absent; method falls back to 1.
		mAspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
		method = savedInstanceState.getInt("METHOD", 1);
		imgView.setAspectRatio(mAspectRatioX, mAspectRatioY);
		clearText();
		// Any method other than 2 or 3 highlights the first button.
		int nRatioId = method == 2 ? R.id.tvRatio2 : method == 3 ? R.id.tvRatio3 : R.id.tvRatio1;
		((TextView) findViewById(nRatioId)).setTextColor(getResources()
				.getColor(R.color.colorPrimary));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the crop ratio before a rotation or other Activity destruction
		outState.putInt("ASPECT_RATIO_X", mAspectRatioX);
		outState.putInt("ASPECT_RATIO_Y", mAspectRatioY);
		outState.putInt("METHOD", method);
	}

	/**
	 * Saves the cropped image in the background, then reports the outcome through the activity
	 * result and closes the screen.
	 */
	private class TaskMakeImg extends AsyncTask<Void, Void, Void> {
		ProgressDialog m_dlgWait = null;
		int[] arrInt = new int[4];
		boolean m_bSaved = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Read on the UI thread before the background work starts, since views must not be
			// touched from doInBackground. Each edge is scaled by the same height ratio: at 4.0, a
			// left edge of 100 becomes 400.
			RectF rect = imgView.getActualCropRect();
			arrInt[0] = (int) (rect.left * m_fBitHRate);
			arrInt[1] = (int) (rect.top * m_fBitHRate);
			arrInt[2] = (int) (rect.right * m_fBitHRate);
			arrInt[3] = (int) (rect.bottom * m_fBitHRate);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {

				// Passes x, y, width (right minus left) and height (bottom minus top), plus the
				// EXIF orientation and 1024, to the helper.
				Bitmap bitCropped = Utils.getBitmapWithRectWithRotation(
						path, arrInt[0], arrInt[1], arrInt[2] - arrInt[0], arrInt[3]
								- arrInt[1], Utils.GetExifOrientation(path), 1024);
				// A null crop leaves m_bSaved false, which becomes RESULT_CANCELED.
				if (bitCropped != null) {
					String strSavePath = path;
					if (savePath != null && !savePath.equals("")) {
						strSavePath = savePath;
					}
					Utils.saveBitmap2File(bitCropped, strSavePath, Bitmap.CompressFormat.JPEG);
					m_bSaved = true;
					// Recycled only after the pixels have been written to the file.
					bitCropped.recycle();
				}
			} catch (Exception e) {
				// A failure before the save completes is only logged and leaves m_bSaved false.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (m_dlgWait != null) {
				m_dlgWait.dismiss();
			}
			m_dlgWait = null;

			Intent intent = new Intent();
			// The returned Intent carries no data; the caller learns the outcome only from the
			// result code.
			setResult(m_bSaved ? RESULT_OK : RESULT_CANCELED, intent);
			finish();
		}
	}
}
