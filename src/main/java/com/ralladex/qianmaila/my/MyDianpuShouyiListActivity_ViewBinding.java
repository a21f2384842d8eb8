/*
 * Binds MyDianpuShouyiListActivity's title, back button and pull-to-refresh list from its view
 * tree, and wires the back button to onViewClicked. unbind clears the fields and the listener, and
 * a second call throws.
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

public class MyDianpuShouyiListActivity_ViewBinding implements Unbinder {
  private MyDianpuShouyiListActivity target;

  /**
   * Kept so unbind can remove the listener it put on the back button.
   */
  private View ivTopBackView;

  @UiThread
  public MyDianpuShouyiListActivity_ViewBinding(MyDianpuShouyiListActivity target) {
    // Views are looked up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDianpuShouyiListActivity_ViewBinding(final MyDianpuShouyiListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // The back button is found once, then cast, stored and given a click listener. Butter Knife's
    // debouncing listener filters rapid repeated clicks before calling onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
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
    MyDianpuShouyiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.lvList = null;

    // Detaches the listener so the button no longer refers to the activity through this binding.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
