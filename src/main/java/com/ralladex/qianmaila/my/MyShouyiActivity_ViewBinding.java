/*
 * Connects MyShouyiActivity's fields to views found by id under a root view. The back arrow, the
 * title and two LinearLayout rows are looked up. Clicks on the back arrow and both rows all go to
 * the activity's single onViewClicked(View), with the clicked view passed in. The three clickable
 * views are also kept here so unbind can detach their listeners after the activity's fields are
 * nulled. unbind works once, and a second call throws.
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

public class MyShouyiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private MyShouyiActivity target;

  /**
   * Private copies of the clickable views. The activity's own fields are nulled in unbind before
   * the listeners are removed, so these are needed to reach the views.
   */
  private View ivTopBackView;
  private View liDailiShouyiView;
  private View liDianpuShouyiView;

  @UiThread
  public MyShouyiActivity_ViewBinding(MyShouyiActivity target) {
    // With no explicit root, lookups search the whole window from its decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShouyiActivity_ViewBinding(final MyShouyiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout has no view with this id. The description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // DebouncingOnClickListener skips a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title gets no listener, so unbind only has to null its field.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liDailiShouyi, "field 'liDailiShouyi' and method 'onViewClicked'");
    target.liDailiShouyi = Utils.castView(view, R.id.liDailiShouyi, "field 'liDailiShouyi'", LinearLayout.class);
    liDailiShouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liDianpuShouyi, "field 'liDianpuShouyi' and method 'onViewClicked'");
    target.liDianpuShouyi = Utils.castView(view, R.id.liDianpuShouyi, "field 'liDianpuShouyi'", LinearLayout.class);
    liDianpuShouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShouyiActivity target = this.target;
    // target is nulled before anything else, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.liDailiShouyi = null;
    target.liDianpuShouyi = null;

    // Listeners are removed through the views kept here, since the activity's fields were cleared
    // just above.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    liDailiShouyiView.setOnClickListener(null);
    liDailiShouyiView = null;
    liDianpuShouyiView.setOnClickListener(null);
    liDianpuShouyiView = null;
  }
}
