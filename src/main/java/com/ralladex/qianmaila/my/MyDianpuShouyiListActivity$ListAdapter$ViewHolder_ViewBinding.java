/*
 * Fills and clears the single liFrame field of a row holder in MyDianpuShouyiListActivity's
 * ListAdapter. unbind may run once; a second call throws, because the target is cleared first.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyDianpuShouyiListActivity$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDianpuShouyiListActivity.ListAdapter.ViewHolder target;

  @UiThread
  public MyDianpuShouyiListActivity$ListAdapter$ViewHolder_ViewBinding(MyDianpuShouyiListActivity.ListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Only liFrame is looked up, so the inflated row must contain that id as a LinearLayout or
    // binding throws.
    target.liFrame = Utils.findRequiredViewAsType(source, R.id.liFrame, "field 'liFrame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDianpuShouyiListActivity.ListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liFrame = null;
  }
}
