/*
 * Feeds a Gallery with full-screen zoomable images taken from a list of URL strings. Each item
 * inflates lyt_gallery_iv and keeps its views in a ViewHolder. getView sizes the ScalableImageView
 * to the display of the static parentActivity, then loads the URL at that position. While the
 * image loads, the listener shows the progress bar and small image next to it. When loading
 * completes it hides them, gives the view the bitmap's real size, switches to MATRIX scaling and
 * calls initView.
 */
package com.ralladex.qianmaila.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Debug;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.ui.ScalableImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class ScalableGalleryItemAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<?> arrListItem = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	/**
	 * Must be set before the first getView, which reads the window size from it.
	 */
	public static Activity parentActivity = null;
	public int parentWidth;
	public int parentHeight;
	
	public ScalableGalleryItemAdapter(Context c, ArrayList<?> arrItem) {
		this.mContext = c;
		this.arrListItem = arrItem;
		
		// 设置图片显示相关参数
		options = new DisplayImageOptions.Builder() // 创建一个DisplayImageOptions
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.build(); // 创建DisplayImageOptions
		// The inflater is fetched once here and reused for every new item.
		vi =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arrListItem.size();

	}

	/**
	 * Returns null for every position, so callers must read the list directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	LayoutInflater vi;
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// Refreshes parentWidth and parentHeight from the display on every call. A null
		// parentActivity fails at getWindowManager().
		getWindowSize(parentActivity);
		
		ViewHolder viewHolder;
		View v = convertView;
		
		if (v==null){
			v = vi.inflate(R.layout.lyt_gallery_iv, null);
			viewHolder = new ViewHolder();
			viewHolder.scalableIv = (ScalableImageView) v.findViewById(R.id.ivScallable);
			viewHolder.progressBar = (ProgressBar) v.findViewById(R.id.progLoading);	
			viewHolder.ivSmallView = (ImageView) v.findViewById(R.id.ivSmallView);
			v.setTag(viewHolder);
		}else{
			v = (ScalableImageView) convertView;
			viewHolder = (ViewHolder)v.getTag();
		}

		
		Gallery.LayoutParams params2 = new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT);
		v.setLayoutParams(params2);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		
		// Until the bitmap arrives, the image size equals the screen size so FIT_XY fills it. A
		// 1080x1920 display sets all four fields to 1080 and 1920.
		viewHolder.scalableIv.parentWidth = this.parentWidth;
		viewHolder.scalableIv.parentHeight = this.parentHeight;
		viewHolder.scalableIv.imageWidth = this.parentWidth;
		viewHolder.scalableIv.imageHeight = this.parentHeight;		
		viewHolder.scalableIv.setScaleType(ImageView.ScaleType.FIT_XY);
		viewHolder.scalableIv.setLayoutParams(params); 

		
		// Guards against a position past the end of the list; such an item is returned without an
		// image request.
		if (position < arrListItem.size()) {
	
			// Elements must be Strings, since the cast throws on anything else.
			String url = (String) arrListItem.get(position);
			imageLoader.displayImage(url, viewHolder.scalableIv, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							((View) view.getParent()).findViewById(R.id.progLoading).setVisibility(View.GONE);
							((View) view.getParent()).findViewById(R.id.ivSmallView).setVisibility(View.GONE);
							
							 // 下载完成

							ScalableImageView scaleView = (ScalableImageView) view;
							
							// The bitmap's real size replaces the screen size so initView can work
							// from it. An 800x600 bitmap sets imageWidth 800 and imageHeight 600.
							scaleView.setImageWidth(loadedImage.getWidth());
							scaleView.setImageHeight( loadedImage.getHeight());
							scaleView.setScaleType(ImageView.ScaleType.MATRIX);

							scaleView.initView();
							
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
	
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							((View) view.getParent()).findViewById(R.id.progLoading).setVisibility(View.VISIBLE);
							((View) view.getParent()).findViewById(R.id.ivSmallView).setVisibility(View.VISIBLE);
						}
					});

		}

		return v;
	}

	protected void displayMemoryUsage(String message) {
		int allocated = (int) (Debug.getNativeHeapAllocatedSize() / 1024L);
	}

	public void getWindowSize(Activity act) {
		
		Display display = act.getWindowManager().getDefaultDisplay();

		parentWidth = display.getWidth();
		parentHeight = display.getHeight();
		
	}

	/**
	 * Holds the child views of one inflated item, so findViewById runs only when a view is first
	 * inflated.
	 */
	class ViewHolder{
		ProgressBar progressBar;
		ScalableImageView scalableIv;
		ImageView ivSmallView;
		RelativeLayout secMain;
	}
	
	

	
}
