package com.ralladex.qianmaila.refresh;

import android.content.Context;

/**
 * 下拉刷新/侧滑菜单用到的尺寸换算。
 */
public class PullToUtils {

	/** dp 换成像素，四舍五入：例如 90dp 在密度 2 下是 180px。 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
