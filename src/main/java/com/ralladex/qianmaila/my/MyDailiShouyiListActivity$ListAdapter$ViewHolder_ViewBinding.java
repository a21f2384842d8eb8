/*
 * Copies the views of one inflated income row into the fields of a ViewHolder from
 * MyDailiShouyiListActivity's ListAdapter, and clears them again on unbind. The constructor fills
 * every field. unbind works only once, because it clears the stored target before nulling the
 * fields, and a second call throws.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.ui.RoundedImageView;

public class MyDailiShouyiListActivity$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private MyDailiShouyiListActivity.ListAdapter.ViewHolder target;

  @UiThread
  public MyDailiShouyiListActivity$ListAdapter$ViewHolder_ViewBinding(MyDailiShouyiListActivity.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup needs its id under source, with the named view type. Otherwise Butter Knife
    // throws with the quoted field name, so a row layout missing any of these eight ids fails here
    // rather than later in getView.
    target.FriendImage = Utils.findRequiredViewAsType(source, R.id.FriendImage, "field 'FriendImage'", RoundedImageView.class);
    target.RecTime = Utils.findRequiredViewAsType(source, R.id.RecTime, "field 'RecTime'", TextView.class);
    target.OldMoney = Utils.findRequiredViewAsType(source, R.id.OldMoney, "field 'OldMoney'", TextView.class);
    target.FriendName = Utils.findRequiredViewAsType(source, R.id.FriendName, "field 'FriendName'", TextView.class);
    target.FriendMobile = Utils.findRequiredViewAsType(source, R.id.FriendMobile, "field 'FriendMobile'", TextView.class);
    target.Reason = Utils.findRequiredViewAsType(source, R.id.Reason, "field 'Reason'", TextView.class);
    target.PayMoney = Utils.findRequiredViewAsType(source, R.id.PayMoney, "field 'PayMoney'", TextView.class);
    target.liFrame = Utils.findRequiredViewAsType(source, R.id.liFrame, "field 'liFrame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDailiShouyiListActivity.ListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and the field cleared first, so a later unbind reaches the
    // throw above even though the holder's own fields are nulled afterward.
    this.target = null;

    target.FriendImage = null;
    target.RecTime = null;
    target.OldMoney = null;
    target.FriendName = null;
    target.FriendMobile = null;
    target.Reason = null;
    target.PayMoney = null;
    target.liFrame = null;
  }
}
