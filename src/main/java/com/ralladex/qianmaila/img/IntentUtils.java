package com.ralladex.qianmaila.img;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 图片相关的 Intent。
 */
public class IntentUtils {

	/**
	 * 系统裁剪（com.android.camera.action.CROP）：裁 uri 指的图片，结果以 JPEG 写到 outPath。
	 * w、h 都大于 0 时按 w:h 的比例裁成 w×h 像素，否则不限比例和大小。
	 * API 24 起 outPath 经 FileProvider（com.ralladex.qianmaila.fileprovider）交给裁剪程序，
	 * 读 uri、写 outPath 的权限随 Intent 一起给出。
	 */
	public static Intent getImageCrop(Context ctx, Uri uri, String outPath, int w, int h) {
		Uri outUri;
		if (Build.VERSION.SDK_INT >= 24) {
			outUri = FileProvider.getUriForFile(ctx.getApplicationContext(),
					"com.ralladex.qianmaila.fileprovider", new File(outPath));
		} else {
			outUri = Uri.fromFile(new File(outPath));
		}

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		if (w > 0 && h > 0) {
			intent.putExtra("aspectX", w);
			intent.putExtra("aspectY", h);
			intent.putExtra("outputX", w);
			intent.putExtra("outputY", h);
		}
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// 权限标志只作用于 data 和 ClipData，输出的 Uri 放进 ClipData 才可写
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outUri));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return intent;
	}
}
