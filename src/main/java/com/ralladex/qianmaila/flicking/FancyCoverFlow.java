/*
 * Scales and fades each Gallery child by its distance from the content centre, recomputing the
 * effect each time the child is drawn.
 */
package com.ralladex.qianmaila.flicking;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 首页精选商品的封面流：横向滑动的 Gallery，居中的一项原样显示（Gallery 最后画它，压在两边之上），
 * 越靠两边缩得越小、越淡。
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	/** 离中心一个项宽时的缩小量和透明量 */
	private static final float UNSELECTED_SCALE_DOWN = 0.2f;
	private static final float UNSELECTED_ALPHA_DOWN = 0.3f;

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, Gallery never calls getChildStaticTransformation.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// Centre of the area inside the padding, in the same coordinates as child.getLeft().
		int coverFlowCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int childCenter = child.getLeft() + child.getWidth() / 2;
		// Guards the division before a child has been measured.
		int childWidth = child.getWidth() > 0 ? child.getWidth() : 1;
		// 0 在中心，1 离中心一个项宽，最多算到 1
		float effect = Math.min(1f, Math.abs(coverFlowCenter - childCenter) / (float) childWidth);

		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1f - UNSELECTED_ALPHA_DOWN * effect);
		// Example: a width of 200 with the centre 100px off gives effect 0.5, alpha 0.85 and scale
		// 0.9; from 200px off it stays at 0.7 alpha and 0.8 scale.
		float scale = 1f - UNSELECTED_SCALE_DOWN * effect;
		Matrix matrix = t.getMatrix();
		// The pivot is the child's centre, so it shrinks in place.
		matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}

	public static class LayoutParams extends Gallery.LayoutParams {

		public LayoutParams(int w, int h) {
			super(w, h);
		}
	}
}
