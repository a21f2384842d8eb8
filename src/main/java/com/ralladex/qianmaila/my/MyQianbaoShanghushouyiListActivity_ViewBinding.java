/*
 * Binds MyQianbaoShanghushouyiListActivity's views for ButterKnife. It fills the activity's title,
 * top-right text, back image and pull-to-refresh list fields from a root view. The top-right and
 * back views each get a debouncing listener that passes the clicked view to onViewClicked, which
 * then branches on the view id. unbind nulls those four fields and detaches both listeners, and it
 * throws if it runs a second time.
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
 * 推荐商户收益
 */
public class MyQianbaoShanghushouyiListActivity_ViewBinding implements Unbinder {
  private MyQianbaoShanghushouyiListActivity target;

  private View tvTopRightView;
  private View ivTopBackView;

  @UiThread
  public MyQianbaoShanghushouyiListActivity_ViewBinding(MyQianbaoShanghushouyiListActivity target
  ) {
    // With no explicit root, the decor view is searched, so the activity must have set its content
    // before binding; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianbaoShanghushouyiListActivity_ViewBinding(
      final MyQianbaoShanghushouyiListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field " +
        "'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method " +
        "'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView
        .class);
    // The view is stored apart from the activity field because unbind nulls that field before it
    // removes the listener.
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
    MyQianbaoShanghushouyiListActivity target = this.target;
    // Nulling target first turns any repeated unbind into this exception instead of a null
    // dereference on the cleared views.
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
