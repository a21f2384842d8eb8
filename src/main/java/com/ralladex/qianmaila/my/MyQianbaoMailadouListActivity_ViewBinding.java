/*
 * Wires MyQianbaoMailadouListActivity's views for ButterKnife. The constructor finds the title
 * text, the top-right text, the back image and the pull-to-refresh list under a root view and
 * stores each one in the activity's fields. The top-right and back views both get a debouncing
 * click listener that passes the clicked view to the activity's onViewClicked. unbind reverses
 * this by nulling the fields and detaching both listeners, and it can succeed only once per
 * binding.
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

/**
 * 卖啦豆列表
 */
public class MyQianbaoMailadouListActivity_ViewBinding implements Unbinder {
  private MyQianbaoMailadouListActivity target;

  private View tvTopRightView;
  private View ivTopBackView;

  @UiThread
  public MyQianbaoMailadouListActivity_ViewBinding(MyQianbaoMailadouListActivity target) {
    // Uses the window's decor view as the search root, so each required id can sit anywhere in the
    // activity's content; a missing one makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianbaoMailadouListActivity_ViewBinding(final MyQianbaoMailadouListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'"
        , TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method " +
        "'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView
        .class);
    // The raw view is kept here so unbind can still remove its listener after the activity's field
    // has been nulled.
    tvTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method " +
        "'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", PullToRefreshListView
        .class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQianbaoMailadouListActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails at this check instead
    // of reaching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.ivTopBack = null;
    target.lvList = null;

    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
