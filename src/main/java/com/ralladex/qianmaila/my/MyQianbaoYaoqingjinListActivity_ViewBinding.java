/*
 * Connects MyQianbaoYaoqingjinListActivity's tvTopTitle, tvTopRight, ivTopBack and lvList to their
 * views by id. tvTopRight and ivTopBack each get a debounced click listener that passes the
 * clicked view to onViewClicked, which switches on its id. unbind nulls the activity's fields and
 * removes both listeners.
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

public class MyQianbaoYaoqingjinListActivity_ViewBinding implements Unbinder {
  private MyQianbaoYaoqingjinListActivity target;

  private View tvTopRightView;

  private View ivTopBackView;

  @UiThread
  public MyQianbaoYaoqingjinListActivity_ViewBinding(MyQianbaoYaoqingjinListActivity target) {
    // The activity's decor view is the root that every id lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianbaoYaoqingjinListActivity_ViewBinding(final MyQianbaoYaoqingjinListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // Throws if the view is missing. The view is kept in tvTopRightView so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    // Passing p0 lets onViewClicked tell the two views apart by id; DebouncingOnClickListener
    // drops rapid repeat clicks.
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
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQianbaoYaoqingjinListActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.ivTopBack = null;
    target.lvList = null;

    // Detaching both listeners stops later clicks from reaching the activity.
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
