/*
 * Shows the device's images in a three-column grid and returns the user's choice. onCreate reads
 * the maximum count and the selection mode, builds the top bar, then runs TaskLoadData. That task
 * queries MediaStore off the UI thread into arrImg, and only afterwards does setGridView attach
 * the adapter. arrImg is the same list the adapter draws from, and each item's m_bChecked flag is
 * the selection state read by the counter, the adapter and returnResult. In single mode a tap
 * returns that image; in multi mode taps toggle checks within the limit, and the top-right button
 * returns every checked item.
 */
package com.ralladex.qianmaila.img;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivity extends Activity {
	/**
	 * Selection modes, read from the IT_KEY_TYPE extra.
	 */
	public static final int TYPE_SINGLE = 0;
	public static final int TYPE_MULTI = 1;

	private List<GalleryImageData> arrImg = new ArrayList<GalleryImageData>();

	/**
	 * Bucket id to filter by; an empty value means all images.
	 */
	private String m_strFolder = "";
	/**
	 * Upper limit on checked images in multi mode. A value of 0 or less means no limit and no
	 * counter in the title.
	 */
	private int m_nMaxCount = -1;
	private int m_nSelType = TYPE_SINGLE;

	private GridView mGridView;
	private GalleryImageGridAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_select);

		m_nMaxCount = getIntent().getIntExtra("IT_KEY_1", -1);
		m_nSelType = getIntent().getIntExtra("IT_KEY_TYPE",
				TYPE_SINGLE);

		initView();

		TaskLoadData taskLoad = new TaskLoadData();
		taskLoad.execute();
	}

	private void initView() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("\u76f8\u518c");
		findViewById(R.id.ivTopBack).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// Only multi mode gets the done button; single mode returns from the tap itself.
		if (m_nSelType == TYPE_MULTI) {

			if (m_nMaxCount > 0) {
				showSelectedCount();
			}
			findViewById(R.id.tvTopRight).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvTopRight)).setText("\u5b8c\u6210");
			findViewById(R.id.tvTopRight).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							returnResult();
						}
					});
		}

		mGridView = (GridView) findViewById(R.id.gdGallery);
	}

	/**
	 * Collects the checked items in list order (newest first) and returns them under IT_KEY_ARRAY
	 * as a Serializable list. If none are checked, an empty list is still returned with RESULT_OK.
	 */
	private void returnResult() {
		ArrayList<GalleryImageData> arrSelImg = new ArrayList<GalleryImageData>();
		for (int i = 0; i < arrImg.size(); i++) {
			if (arrImg.get(i).m_bChecked) {
				arrSelImg.add(arrImg.get(i));
			}
		}
		Intent it = new Intent();
		it.putExtra("IT_KEY_ARRAY", arrSelImg);
		setResult(RESULT_OK, it);

		finish();
	}

	/**
	 * Recounts from the flags on every call instead of keeping a running total, so the count
	 * always matches the list.
	 */
	private int getSelectedCount() {
		int nCnt = 0;
		for (int i = 0; i < arrImg.size(); i++) {
			if (arrImg.get(i).m_bChecked) {
				nCnt++;
			}
		}
		return nCnt;
	}

	/**
	 * Writes checked/maximum into the title, e.g. 2/9.
	 */
	private void showSelectedCount() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(String.format(
				"%d/%d", getSelectedCount(), m_nMaxCount));
	}

	private void loadData() {
		String[] columns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE };

		// DATE_ADDED descending puts the newest images first.
		String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
		String strQueryFolder = null;
		String[] selectionArgs = null;
		// A non-empty folder restricts the query to that bucket id, bound as a selection argument.
		if (!m_strFolder.equals("")) {
			strQueryFolder = MediaStore.Images.Media.BUCKET_ID + "=?";
			selectionArgs = new String[] { m_strFolder };
		}
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				strQueryFolder, selectionArgs, orderBy);

		try {
			int id_index = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int data_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);

			int size = cursor.getCount();

			// Walks exactly getCount rows from the first, reading the id and file path of each.
			cursor.moveToFirst();
			for (int i = 0; i < size; i++) {
				GalleryImageData data = new GalleryImageData();
				data.m_strFolder = m_strFolder;
				// The id column is read as an int and widened into the long field.
				data.m_lThumbid = cursor.getInt(id_index);
				data.setLocalPath(cursor.getString(data_index));
				arrImg.add(data);

				cursor.moveToNext();
			}
		} finally {
			// The cursor is closed in finally even when reading a row throws; TaskLoadData then
			// catches the exception.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void setGridView() {
		// Three cells per row with four 2dp gaps. On a 1080px screen where 2dp is 6px, (1080 - 24)
		// / 3 = 352px per cell.
		int CELL_SIZE = (int) ((Utils.getScreenWidth(this) - 4 * Utils
				.convertDPToPixel(this, 2.0F)) / 3.0f);
		mAdapter = new GalleryImageGridAdapter(this, arrImg, CELL_SIZE);

		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				GalleryImageData imgInfo = arrImg
						.get(position);
				ImageView ivCheck = (ImageView) v.findViewById(R.id.ivCheck);
				// Toggles first and validates afterwards, so getSelectedCount below already
				// includes this item.
				imgInfo.m_bChecked = !imgInfo.m_bChecked;

				if (imgInfo.m_bChecked) {
					if (m_nSelType == TYPE_SINGLE) {
						// The tapped item is now checked, so returnResult sends it and closes the
						// screen.
						returnResult();
					} else {
						// E.g. with a limit of 3 and three already checked, a fourth tap makes the
						// count 4, shows the toast and flips the flag back. Returning early leaves
						// the icon unchanged.
						if (m_nMaxCount > 0
								&& getSelectedCount() > m_nMaxCount) {
							Toast.makeText(
									ImageSelectActivity.this,
									String.format("\u4f60\u6700\u591a\u53ea\u80fd\u9009\u62e9%d\u5f20\u56fe\u7247", m_nMaxCount),
									Toast.LENGTH_SHORT).show();
							imgInfo.m_bChecked = (imgInfo.m_bChecked ? false
									: true);
							return;
						}
						if (m_nMaxCount > 0)
							showSelectedCount();
					}

					ivCheck.setImageResource(R.drawable.content_btn_xuanzhong_default);
				} else {
					ivCheck.setImageResource(R.drawable.content_btn_weixuan_defualt);
					if (m_nSelType == TYPE_MULTI) {
						if (m_nMaxCount > 0)
							showSelectedCount();
					}
				}
			}
		});
	}

	private class TaskLoadData extends AsyncTask<Void, Void, Void> {
		ProgressDialog m_dlgWait = null;
		boolean m_bIsFailed = false;
		String m_strRep = "";

		@Override
		protected void onPreExecute() {
			// Shows a wait dialog that cannot be cancelled, on the UI thread before loading
			// starts; 3 is passed as the dialog theme.
			m_dlgWait = new ProgressDialog(ImageSelectActivity.this, 3);
			m_dlgWait.setTitle("");
			m_dlgWait.setMessage("\u8bf7\u7a0d\u7b49...");
			m_dlgWait.setCancelable(false);
			m_dlgWait.show();
			m_bIsFailed = false;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Runs off the UI thread and fills arrImg. An exception is logged and sets
				// m_bIsFailed.
				loadData();
			} catch (Exception e) {
				e.printStackTrace();
				m_bIsFailed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (m_dlgWait != null) {
				m_dlgWait.dismiss();
			}
			m_dlgWait = null;

			// Runs after loading in either case; after an exception, the grid shows the rows added
			// before it.
			setGridView();
		}

	}

	/**
	 * Draws the shared list in square cells of the given size, and reads m_nSelType from the
	 * enclosing activity to show or hide the check icon.
	 */
	public class GalleryImageGridAdapter extends BaseAdapter {
		private List<GalleryImageData> listdata = null;
		private LayoutInflater inflater = null;
		Context mContext;
		DisplayImageOptions options;
		int IMAGECELL_SIZE;
		protected ImageLoader imageLoader = ImageLoader.getInstance();

		public GalleryImageGridAdapter(Context context, List<GalleryImageData> _listData,
				int imageSize) {
			mContext = context;
			listdata = _listData;
			IMAGECELL_SIZE = imageSize;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).build();
		}

		@Override
		public int getCount() {
			return listdata.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;

			GalleryImageData data = listdata.get(position);
			ViewHolder holder;
			// Only new cells are inflated and get their child views cached in a ViewHolder tag;
			// recycled cells reuse the tag.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.item_img_album, null);
				holder = new ViewHolder();
				holder.reFrame = (RelativeLayout) vi.findViewById(R.id.reFrame);
				holder.ivThumb = (ImageView) vi.findViewById(R.id.ivThumb);
				holder.ivCheck = (ImageView) vi.findViewById(R.id.ivCheck);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			ImageView ivThumb = (ImageView) vi.findViewById(R.id.ivThumb);
			// Clears a recycled cell's old picture before the new one loads, so the cell does not
			// briefly show another image.
			ivThumb.setImageBitmap(null);
			MyImageLoader.loadImageWithPicasso(mContext, holder.ivThumb, "file://" + data.getLocalPath(),
					R.drawable.default_noimage, R.drawable.default_icon, true,
					IMAGECELL_SIZE, IMAGECELL_SIZE);

			// The cast requires reFrame's parent in item_img_album to be a LinearLayout. Width and
			// height are forced to the square cell size.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.reFrame
					.getLayoutParams();
			params.width = IMAGECELL_SIZE;
			params.height = IMAGECELL_SIZE;
			holder.reFrame.setLayoutParams(params);

			// The icon is set from m_bChecked on every bind, because a recycled cell keeps the
			// previous item's icon.
			if (data.m_bChecked) {
				holder.ivCheck.setImageResource(R.drawable.content_btn_xuanzhong_default);
			} else {
				holder.ivCheck.setImageResource(R.drawable.content_btn_weixuan_defualt);
			}

			// Single mode hides the check icon because a tap returns at once.
			if (m_nSelType == TYPE_SINGLE) {
				holder.ivCheck.setVisibility(View.GONE);
			} else {
				holder.ivCheck.setVisibility(View.VISIBLE);
			}

			return vi;
		}

		class ViewHolder {
			RelativeLayout reFrame;
			ImageView ivThumb, ivCheck;
		}
	}
}
