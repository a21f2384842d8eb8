/*
 * Links the 16 annotated fields of MyChuangkeHuiyuanActivity to views found under a root view.
 * Four of them are clickable: back, inviter list, shop list and pay. Their clicks are routed to
 * onViewClicked, and the other twelve are display only. unbind nulls all the fields and removes
 * the four listeners, and a second call throws.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.ui.RoundedImageView;

public class MyChuangkeHuiyuanActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  private MyChuangkeHuiyuanActivity target;

  /**
   * These are the clickable views, kept only so unbind can detach their listeners.
   */
  private View ivTopBackView;
  private View liYaoqingRenView;
  private View liYaoqingDianpuView;
  private View tvZhifuView;

  @UiThread
  public MyChuangkeHuiyuanActivity_ViewBinding(MyChuangkeHuiyuanActivity target) {
    // Searches from the window's decor view, so setContentView must have run first, which the
    // activity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChuangkeHuiyuanActivity_ViewBinding(final MyChuangkeHuiyuanActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the expected type.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // Each clickable view gets its own debouncing listener, and all four forward to the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liYaoqingRen, "field 'liYaoqingRen' and method 'onViewClicked'");
    target.liYaoqingRen = Utils.castView(view, R.id.liYaoqingRen, "field 'liYaoqingRen'", LinearLayout.class);
    liYaoqingRenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liYaoqingDianpu, "field 'liYaoqingDianpu' and method 'onViewClicked'");
    target.liYaoqingDianpu = Utils.castView(view, R.id.liYaoqingDianpu, "field 'liYaoqingDianpu'", LinearLayout.class);
    liYaoqingDianpuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZhifu, "field 'tvZhifu' and method 'onViewClicked'");
    target.tvZhifu = Utils.castView(view, R.id.tvZhifu, "field 'tvZhifu'", TextView.class);
    tvZhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only fields are looked up and cast, with no listener attached.
    target.tvFavorUserName = Utils.findRequiredViewAsType(source, R.id.tvFavorUserName, "field 'tvFavorUserName'", TextView.class);
    target.tvFavorUserMobile = Utils.findRequiredViewAsType(source, R.id.tvFavorUserMobile, "field 'tvFavorUserMobile'", TextView.class);
    target.tvForMoney = Utils.findRequiredViewAsType(source, R.id.tvForMoney, "field 'tvForMoney'", TextView.class);
    target.liBeforeTitle = Utils.findRequiredViewAsType(source, R.id.liBeforeTitle, "field 'liBeforeTitle'", LinearLayout.class);
    target.liAfterTitle = Utils.findRequiredViewAsType(source, R.id.liAfterTitle, "field 'liAfterTitle'", LinearLayout.class);
    target.liZhufu = Utils.findRequiredViewAsType(source, R.id.liZhufu, "field 'liZhufu'", LinearLayout.class);
    target.liYaoqingRenList = Utils.findRequiredViewAsType(source, R.id.liYaoqingRenList, "field 'liYaoqingRenList'", LinearLayout.class);
    target.liTuijian = Utils.findRequiredViewAsType(source, R.id.liTuijian, "field 'liTuijian'", LinearLayout.class);
    // The avatar must be a RoundedImageView, because setView loads the inviter image into it.
    target.UserImage = Utils.findRequiredViewAsType(source, R.id.UserImage, "field 'UserImage'", RoundedImageView.class);
    target.UserName = Utils.findRequiredViewAsType(source, R.id.UserName, "field 'UserName'", TextView.class);
    target.RecTime = Utils.findRequiredViewAsType(source, R.id.RecTime, "field 'RecTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChuangkeHuiyuanActivity target = this.target;
    // A second unbind throws instead of dereferencing the already-released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 16 fields are nulled, so the activity's code must not touch them after unbind.
    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.liYaoqingRen = null;
    target.liYaoqingDianpu = null;
    target.tvZhifu = null;
    target.tvFavorUserName = null;
    target.tvFavorUserMobile = null;
    target.tvForMoney = null;
    target.liBeforeTitle = null;
    target.liAfterTitle = null;
    target.liZhufu = null;
    target.liYaoqingRenList = null;
    target.liTuijian = null;
    target.UserImage = null;
    target.UserName = null;
    target.RecTime = null;

    // Detaching each listener drops the anonymous listener objects, which hold a reference to the
    // activity.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    liYaoqingRenView.setOnClickListener(null);
    liYaoqingRenView = null;
    liYaoqingDianpuView.setOnClickListener(null);
    liYaoqingDianpuView = null;
    tvZhifuView.setOnClickListener(null);
    tvZhifuView = null;
  }
}
