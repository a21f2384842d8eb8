/*
 * Reads the paths and aspect ratio from the launching Intent, decodes the image scaled down by a
 * power of two, and hands it to a CropImageView. Back closes with no result. Save writes the
 * cropped bitmap as JPEG at quality 90 and closes whether or not the write worked. A failed decode
 * shows a toast and closes at once.
 */
package com.ralladex.qianmaila.victory.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;

import java.io.FileOutputStream;

/**
 * Crops the image at "image-path" with the "aspectX":"aspectY" ratio and saves it as JPEG to
 * "dest-path" (or over the source when none is given). The saved file is returned as "image-path".
 */
public class CropImage extends MyBaseActivity {

	CropImageView cropImageView;
	String srcPath, destPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);

		srcPath = getIntent().getStringExtra("image-path");
		destPath = getIntent().getStringExtra("dest-path");
		// An empty string counts as missing too.
		if (destPath == null || destPath.equals("")) {
			destPath = srcPath;
		}

		((TextView) findViewById(R.id.tvTopTitle)).setText("剪裁");
		TextView tvSave = (TextView) findViewById(R.id.tvTopRight);
		tvSave.setText("保存");
		tvSave.setVisibility(View.VISIBLE);
		tvSave.setOnClickListener(this);
		findViewById(R.id.ivTopBack).setOnClickListener(this);

		// 大图按 2 的倍数缩小到 1024 像素以内再显示
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		opts.inSampleSize = 1;
		// For example, with a 4000x3000 image, 4000 and 2000 exceed 1024 but 1000 does not, so
		// inSampleSize ends at 4. A file whose bounds cannot be read reports a width of -1 and
		// keeps 1.
		while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 1024) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		if (bitmap == null) {
			showToast("图片读取失败");
			finish();
			return;
		}

		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		cropImageView.setImageBitmap(bitmap);
		int aspectX = getIntent().getIntExtra("aspectX", 0);
		int aspectY = getIntent().getIntExtra("aspectY", 0);
		// The ratio is fixed only when both extras are positive; otherwise the crop box is free.
		if (aspectX > 0 && aspectY > 0) {
			cropImageView.setAspectRatio(aspectX, aspectY);
			cropImageView.setFixedAspectRatio(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopBack:
			finish();
			break;
		case R.id.tvTopRight:
			try {
				FileOutputStream out = new FileOutputStream(destPath);
				cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				// Reached only when the write and close raised no exception. A failure shows a
				// toast and still finishes, with no result set.
				setResult(RESULT_OK, new Intent().putExtra("image-path", destPath));
			} catch (Exception e) {
				e.printStackTrace();
				showToast("保存失败");
			}
			finish();
			break;
		}
	}
}
