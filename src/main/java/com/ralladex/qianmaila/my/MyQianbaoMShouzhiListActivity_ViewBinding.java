/*
 * Connects MyQianbaoMShouzhiListActivity to its layout by storing tvTopTitle, ivTopBack and lvList
 * in the activity's fields. A debounced tap on ivTopBack calls the activity's no-argument
 * onViewClicked(). ivTopBack is also kept here, so that unbind can remove its listener after
 * clearing the fields. unbind throws if the bindings were already cleared.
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

public class MyQianbaoMShouzhiListActivity_ViewBinding implements Unbinder {
  private MyQianbaoMShouzhiListActivity target;

  private View view2131493059;

  @UiThread
  public MyQianbaoMShouzhiListActivity_ViewBinding(MyQianbaoMShouzhiListActivity target) {
    // Searches from the decor view, so the three ids must be present in the content set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianbaoMShouzhiListActivity_ViewBinding(final MyQianbaoMShouzhiListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler, so the clicked view is dropped. Changing the activity
        // method's signature means changing this call.
        target.onViewClicked();
      }
    });
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQianbaoMShouzhiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.lvList = null;

    // Uses the stored view because target.ivTopBack was nulled just above.
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
  }
}
