/*
 * Binds MyQianbaoDailiListActivity's title text, its two header controls and the pull-to-refresh
 * list to views inside a source view. Clicks on tvTopRight and ivTopBack pass through debouncing
 * listeners to target.onViewClicked. Both clickable views are kept in this binder so unbind can
 * detach their listeners after clearing the target's four fields, and a second unbind throws.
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

public class MyQianbaoDailiListActivity_ViewBinding implements Unbinder {
  private MyQianbaoDailiListActivity target;

  private View tvTopRightView;

  private View ivTopBackView;

  @UiThread
  public MyQianbaoDailiListActivity_ViewBinding(MyQianbaoDailiListActivity target) {
    // Searches the whole window, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianbaoDailiListActivity_ViewBinding(final MyQianbaoDailiListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lvList must be a PullToRefreshListView; a view of any other class at this id makes
    // ButterKnife throw.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQianbaoDailiListActivity target = this.target;
    // A null target marks this binder as already used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.ivTopBack = null;
    target.lvList = null;

    // Detaching the listeners removes each view's reference to the activity through the anonymous
    // listener.
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
