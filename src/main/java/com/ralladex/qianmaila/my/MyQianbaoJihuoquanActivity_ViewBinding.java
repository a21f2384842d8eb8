/*
 * Connects MyQianbaoJihuoquanActivity to its layout. The two-argument constructor looks up eight
 * views under a root view and stores them in the activity's fields. It also attaches debounced
 * click listeners to ivTopBack, liShiyong and liGoumai, and all three forward to the activity's
 * onViewClicked(View). Those three views are kept in this object as well, so that unbind can
 * detach their listeners later. unbind clears every bound field and listener and works once per
 * binding; a second call throws.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;

public class MyQianbaoJihuoquanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how unbind detects that the
   * bindings were already cleared.
   */
  private MyQianbaoJihuoquanActivity target;

  private View view2131493059;

  private View view2131493283;

  private View view2131493284;

  @UiThread
  public MyQianbaoJihuoquanActivity_ViewBinding(MyQianbaoJihuoquanActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianbaoJihuoquanActivity_ViewBinding(final MyQianbaoJihuoquanActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is absent or the view
    // has another type, so layout ids and activity fields must stay in step.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    // All three listeners pass the clicked view through, so the activity's single handler has to
    // tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", PullToRefreshListView.class);
    // The layout id purchaseCount fills the field tvPurchaseCount, and likewise purchaseUsedCount
    // fills tvPurchaseUsedCount; renaming either side means changing these lines.
    target.tvPurchaseCount = Utils.findRequiredViewAsType(source, R.id.purchaseCount, "field 'tvPurchaseCount'", TextView.class);
    target.tvPurchaseUsedCount = Utils.findRequiredViewAsType(source, R.id.purchaseUsedCount, "field 'tvPurchaseUsedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liShiyong, "field 'liShiyong' and method 'onViewClicked'");
    target.liShiyong = Utils.castView(view, R.id.liShiyong, "field 'liShiyong'", LinearLayout.class);
    view2131493283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liGoumai, "field 'liGoumai' and method 'onViewClicked'");
    target.liGoumai = Utils.castView(view, R.id.liGoumai, "field 'liGoumai'", LinearLayout.class);
    view2131493284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQianbaoJihuoquanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.ivTopBack = null;
    target.lvList = null;
    target.tvPurchaseCount = null;
    target.tvPurchaseUsedCount = null;
    target.liShiyong = null;
    target.liGoumai = null;

    // The listener views are held in this object rather than read back from the target, because
    // the target's fields were just nulled above.
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
    view2131493283.setOnClickListener(null);
    view2131493283 = null;
    view2131493284.setOnClickListener(null);
    view2131493284 = null;
  }
}
