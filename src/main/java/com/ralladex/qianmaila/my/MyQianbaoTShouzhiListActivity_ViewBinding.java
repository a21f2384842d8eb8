/*
 * Connects MyQianbaoTShouzhiListActivity's fields tvTopTitle, ivTopBack and lvList to their views
 * by id, and routes back-button clicks to onViewClicked. unbind clears those fields and the
 * listener.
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

public class MyQianbaoTShouzhiListActivity_ViewBinding implements Unbinder {
  private MyQianbaoTShouzhiListActivity target;

  private View ivTopBackView;

  @UiThread
  public MyQianbaoTShouzhiListActivity_ViewBinding(MyQianbaoTShouzhiListActivity target) {
    // Uses the window's decor view as the root when searching for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianbaoTShouzhiListActivity_ViewBinding(final MyQianbaoTShouzhiListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // Throws if the view is absent. The view is kept in ivTopBackView so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling onViewClicked.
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
    MyQianbaoTShouzhiListActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.lvList = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
