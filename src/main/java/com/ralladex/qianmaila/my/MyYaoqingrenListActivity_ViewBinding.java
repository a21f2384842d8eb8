/*
 * Binds the person list activity's title, back button and pull-to-refresh list by id from a root
 * view. Back clicks are routed through a DebouncingOnClickListener to onViewClicked. unbind clears
 * the fields and the listener, and calling it twice throws IllegalStateException.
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

public class MyYaoqingrenListActivity_ViewBinding implements Unbinder {
  private MyYaoqingrenListActivity target;

  private View ivTopBackView;

  @UiThread
  public MyYaoqingrenListActivity_ViewBinding(MyYaoqingrenListActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyYaoqingrenListActivity_ViewBinding(final MyYaoqingrenListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // findRequiredView throws when the id is absent, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    // Stored so unbind can detach the click listener.
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyYaoqingrenListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.lvList = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
