/*
 * Binds the subsidy-plan list screen's header title, back icon and refreshable list to the
 * activity's fields. It also routes back-icon clicks to onViewClicked. unbind() clears those
 * fields and removes the click listener, and it may run only once.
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

public class MyMiandanJihuaActivity_ViewBinding implements Unbinder {
  private MyMiandanJihuaActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back icon.
   */
  private View ivTopBackView;

  @UiThread
  public MyMiandanJihuaActivity_ViewBinding(MyMiandanJihuaActivity target) {
    // Binding against the window's decor view lets the lookups find views anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMiandanJihuaActivity_ViewBinding(final MyMiandanJihuaActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so one
    // tap does not call finish twice.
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
    MyMiandanJihuaActivity target = this.target;
    // Calling unbind a second time fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.lvList = null;

    // Detaching the listener drops its reference to the activity before the stored view is
    // released.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
