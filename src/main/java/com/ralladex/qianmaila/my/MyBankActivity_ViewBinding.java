/*
 * Binds MyBankActivity's back icon, title, bank ListView and add row to its fields. Clicks on the
 * back icon and the add row go to onViewClicked, with rapid repeats ignored. unbind clears the
 * four fields, detaches the two listeners and throws IllegalStateException if called again.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyBankActivity_ViewBinding implements Unbinder {
  private MyBankActivity target;

  /**
   * Kept only so unbind can remove the listeners from these two views.
   */
  private View ivTopBackView;
  private View liAddView;

  @UiThread
  public MyBankActivity_ViewBinding(MyBankActivity target) {
    // Searches from the decor view, so each bound id must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankActivity_ViewBinding(final MyBankActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the description text if ivTopBack is absent or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // The list view gets no listener here, and any item handling is left to the activity.
    target.lvBankList = Utils.findRequiredViewAsType(source, R.id.lvBankList, "field 'lvBankList'", ListView.class);
    // The add row is a LinearLayout, and its clicks reach the same onViewClicked as the back icon.
    view = Utils.findRequiredView(source, R.id.liAdd, "field 'liAdd' and method 'onViewClicked'");
    target.liAdd = Utils.castView(view, R.id.liAdd, "field 'liAdd'", LinearLayout.class);
    liAddView = view;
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
    MyBankActivity target = this.target;
    // A second call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.lvBankList = null;
    target.liAdd = null;

    // Listeners are removed after the fields are nulled, using the local copies kept by the
    // constructor.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    liAddView.setOnClickListener(null);
    liAddView = null;
  }
}
