/*
 * Pages banner images into a ViewPager. Each page is a new full-size ImageView loaded through the
 * shared Universal Image Loader, which the constructor configures. Only the TYPE_FIRSTPAGE data
 * type reads an address from the list, the AdvertImage of each AdvInfo. For every other type the
 * address stays empty before UtilsMe builds the final URL. A tap on a page of a non-first-page
 * type opens ImageViewActivity with the whole list and the tapped index.
 */
package com.ralladex.qianmaila.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.AdvInfo;
import com.ralladex.qianmaila.img.ImageViewActivity;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter implements IconPagerAdapter {
    
    public static final int TYPE_FIRSTPAGE = 0;
    private Context context;
	private int m_nDateType;
	private ArrayList<?> arrImage;
	
	private int m_nImgType;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	private int m_nSelPos = 0;
	private Handler handler = new Handler();
	
	public BannerAdapter(Context c, int nDataType, ArrayList<?> arr, int nImgType){
		this.context = c;
    	this.m_nDateType=nDataType;
		this.arrImage = arr;
		this.m_nImgType = nImgType;
		
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_noimage) // 加载时显示的图片
			.showImageForEmptyUri(R.drawable.default_noimage) // 当网址为空时显示的图片
			.showImageOnFail(R.drawable.default_noimage) // 加载失败时显示的图片
			.cacheOnDisc(true) 			// 缓存到sdcard
			.cacheInMemory(true) 		// 缓存到内存
			.imageScaleType(ImageScaleType.EXACTLY)
			.resetViewBeforeLoading(false) // setting reset this before loading
			.build();

		// Each new adapter calls init on the singleton loader. The disc cache is 100 * 1024 * 1024
		// = 104,857,600 bytes and the memory cache holds weak references.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext()).defaultDisplayImageOptions(options)
			.memoryCache(new WeakMemoryCache())
			.discCacheSize(100 * 1024 * 1024).build();
			imageLoader.init(config);
		
	}
	
	@Override
	public int getCount() {
		// The list passed in must not be null; the page count is its size.
		return arrImage.size();
	}

	
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
		
		ImageView childView = new ImageView(context);
		String strImgUrl = "";
		
		// For this type every element must be an AdvInfo, or the cast throws ClassCastException.
		if (m_nDateType == TYPE_FIRSTPAGE){
			strImgUrl = ((AdvInfo)arrImage.get(position)).AdvertImage;
		}
		
		// Image type 8 goes through getCropUrl, with getLoginType(context) as both extra
		// arguments. Any other type goes through getImgUrl.
		if (m_nImgType == 8){
			imageLoader.displayImage(UtilsMe.getCropUrl(strImgUrl, UtilsMe.getLoginType(context), UtilsMe.getLoginType(context)), childView, options, null);
		}else{
			imageLoader.displayImage(UtilsMe.getImgUrl(strImgUrl), childView, options, null);
		}
			
		childView.setScaleType(ImageView.ScaleType.FIT_XY);
        childView.setLayoutParams(new Gallery.LayoutParams(
        		Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
        
        // The position is kept as a string tag so the shared click code can parse it back; page 3
        // gets tag "3", which parses to 3.
        childView.setTag("" + position);
			
		childView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 点击事件
				try{
					int nPos = Integer.parseInt((String)v.getTag());
					// Taps on first-page banners do nothing; only other data types open the
					// viewer.
					if (m_nDateType!=TYPE_FIRSTPAGE){
						Intent it = new Intent(context, ImageViewActivity.class);
						
						it.putExtra("IT_KEY_FROME_TYPE", m_nDateType); 
						it.putExtra("IT_KEY_1", nPos); 
						// The list travels in the intent as a Serializable, so its elements must
						// be serializable as well.
						it.putExtra("IT_KEY_ARRAY", arrImage);
						context.startActivity(it);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			
			}
		});

		container.addView(childView, 0);
		
		return childView;
	}

	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();
	}


 	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the key object.
		return view.equals(object);
	}
 	  
    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
    	container.removeView((View)view);
    }

	@Override
	public int getIconResId(int index) {
		// Returns 0 for every index, so the indicator gets no icon resource.
		return 0;
	}
	
	
	private Runnable runnable = new Runnable() {

		public void run() {
			
			startActivityByType();
		
		}

	};
	
	
	
	
	//根据总类进行跳转
	private void startActivityByType(){
				
		if (m_nDateType==TYPE_FIRSTPAGE){
			
		}
		
	}
}
