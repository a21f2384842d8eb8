/*
 * Connects the activity's seven view fields to the layout and routes taps on ivTopBack, tvTopRight
 * and liSearchBar to onViewClicked. The one-argument constructor searches from the window's decor
 * view, so the content view must already be set. Each clickable view is also kept in its own
 * field, so unbind can detach its listener after nulling the activity's fields. A second unbind
 * throws IllegalStateException.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;

public class MyXuanzeShiyongrenActivity_ViewBinding implements Unbinder {
  private MyXuanzeShiyongrenActivity target;

  private View ivTopBackView;

  private View tvTopRightView;

  private View liSearchBarView;

  @UiThread
  public MyXuanzeShiyongrenActivity_ViewBinding(MyXuanzeShiyongrenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyXuanzeShiyongrenActivity_ViewBinding(final MyXuanzeShiyongrenActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // findRequiredView and castView are separate steps so the same View can both fill the field
    // and receive the click listener.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liSearchBar, "field 'liSearchBar' and method 'onViewClicked'");
    target.liSearchBar = Utils.castView(view, R.id.liSearchBar, "field 'liSearchBar'", LinearLayout.class);
    liSearchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.liInputSearch = Utils.findRequiredViewAsType(source, R.id.liInputSearch, "field 'liInputSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyXuanzeShiyongrenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is nulled, which marks this binding as spent.
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.lvList = null;
    target.tvTopRight = null;
    target.liSearchBar = null;
    target.etSearch = null;
    target.liInputSearch = null;

    // The anonymous listeners capture the activity, so detaching them stops these views from
    // keeping it reachable.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    liSearchBarView.setOnClickListener(null);
    liSearchBarView = null;
  }
}
