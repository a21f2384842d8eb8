/*
 * Binds MyQianbaoShouzhiActivity's title text, back image and pull-to-refresh list from a root
 * view into the activity's fields. Only the back image gets a click listener. unbind nulls the
 * three fields, detaches that listener, and may succeed only once.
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

public class MyQianbaoShouzhiActivity_ViewBinding implements Unbinder {
  private MyQianbaoShouzhiActivity target;

  private View ivTopBackView;

  @UiThread
  public MyQianbaoShouzhiActivity_ViewBinding(MyQianbaoShouzhiActivity target) {
    // Searches the whole decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianbaoShouzhiActivity_ViewBinding(final MyQianbaoShouzhiActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field " +
        "'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method " +
        "'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because this activity's onViewClicked takes no
        // arguments; the back view is the only one this binding attaches a listener to.
        target.onViewClicked();
      }
    });
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", PullToRefreshListView
        .class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQianbaoShouzhiActivity target = this.target;
    // Because target is reset before the fields are cleared, a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.lvList = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
