/*
 * Binds the views of one row of the subsidy-plan list to the row's ViewHolder and later unbinds
 * them. The constructor looks up each of the twelve widgets in the inflated row by resource id and
 * stores it in the matching holder field. unbind() releases the holder and clears each field
 * again, and it may be called only once.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

import jp.co.recruit_mp.android.circleprogressview.CircleProgressView;

public class MyMiandanJihuaActivity$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It is set to null on unbind, which marks this binding as
   * spent.
   */
  private MyMiandanJihuaActivity.ListAdapter.ViewHolder target;

  @UiThread
  public MyMiandanJihuaActivity$ListAdapter$ViewHolder_ViewBinding(
      MyMiandanJihuaActivity.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws if a required id is missing from the row layout or has another widget
    // type, so layout and holder must stay in step.
    target.SuppName = Utils.findRequiredViewAsType(source, R.id.SuppName, "field 'SuppName'", TextView.class);
    target.RecTime = Utils.findRequiredViewAsType(source, R.id.RecTime, "field 'RecTime'", TextView.class);
    target.OrderNum = Utils.findRequiredViewAsType(source, R.id.OrderNum, "field 'OrderNum'", TextView.class);
    target.circleprogressview = Utils.findRequiredViewAsType(source, R.id.circleprogressview, "field 'circleprogressview'", CircleProgressView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvStateStr = Utils.findRequiredViewAsType(source, R.id.tvStateStr, "field 'tvStateStr'", TextView.class);
    target.ivTypeImg = Utils.findRequiredViewAsType(source, R.id.ivTypeImg, "field 'ivTypeImg'", ImageView.class);
    target.Level = Utils.findRequiredViewAsType(source, R.id.Level, "field 'Level'", TextView.class);
    target.money1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'money1'", TextView.class);
    target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", TextView.class);
    target.liFrame = Utils.findRequiredViewAsType(source, R.id.liFrame, "field 'liFrame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMiandanJihuaActivity.ListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and fails here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the local copy is what lets the
    // clearing below still reach the holder.
    this.target = null;

    // Clears the holder's reference to each bound view.
    target.SuppName = null;
    target.RecTime = null;
    target.OrderNum = null;
    target.circleprogressview = null;
    target.rlProgress = null;
    target.tvProgress = null;
    target.tvStateStr = null;
    target.ivTypeImg = null;
    target.Level = null;
    target.money1 = null;
    target.money2 = null;
    target.liFrame = null;
  }
}
