/*
 * Connects the activity's header and list fields to views found by id in the given view tree, and
 * sends clicks on tvTopRight and ivTopBack to the activity's onViewClicked through debouncing
 * listeners. The one-argument constructor uses the window's decor view as that tree. unbind clears
 * the fields and the two click listeners and may run only once.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;

public class MyQianbaoYonghushouyiListActivity_ViewBinding implements Unbinder {
  private MyQianbaoYonghushouyiListActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners.
   */
  private View view2131493041;

  private View view2131493059;

  @UiThread
  public MyQianbaoYonghushouyiListActivity_ViewBinding(MyQianbaoYonghushouyiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianbaoYonghushouyiListActivity_ViewBinding(final MyQianbaoYonghushouyiListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is missing or the
    // view has the wrong type.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    view2131493041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQianbaoYonghushouyiListActivity target = this.target;
    // target is set to null just below, so a second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.ivTopBack = null;
    target.lvList = null;

    view2131493041.setOnClickListener(null);
    view2131493041 = null;
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
  }
}
