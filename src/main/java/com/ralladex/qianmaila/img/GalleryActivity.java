/*
 * Shows the image paths from the "images" extra as a full-screen pager, one ImageView per page. It
 * opens at the "position" extra and keeps a "current / total" title in step with the page.
 */
package com.ralladex.qianmaila.img;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.UtilsMe;

import java.util.ArrayList;

// 全屏看图: "images" (网址或相对路径) 从 "position" 开始, 左右滑动
public class GalleryActivity extends MyBaseActivity {

	ArrayList<String> images = new ArrayList<String>();
	TextView tvTopTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		// Without the extra the list stays empty and the pager has no pages.
		if (getIntent().getStringArrayListExtra("images") != null) {
			images = getIntent().getStringArrayListExtra("images");
		}
		tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
		findViewById(R.id.ivTopBack).setOnClickListener(this);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The ImageView itself is the page key, which is why isViewFromObject compares by
				// identity and destroyItem removes it.
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageLoader.displayImage(UtilsMe.getImgUrl(images.get(position)), iv, optionsIcon);
				container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		int pos = getIntent().getIntExtra("position", 0);
		// ViewPager clamps pos to the page range, so the title reads back getCurrentItem(); for
		// example, position 9 with 4 images shows "4 / 4".
		pager.setCurrentItem(pos, false);
		showTitle(pager.getCurrentItem());
	}

	private void showTitle(int position) {
		// One-based for display: page 0 of 5 reads "1 / 5".
		tvTopTitle.setText((position + 1) + " / " + images.size());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTopBack) {
			finish();
		}
	}
}
