/*
 * Binds the five row views of a CommFriendActivity list row to the fields of its ViewHolder by
 * looking each id up in the row view, and nulls them again in unbind. The holder's fields can only
 * be used after the constructor has run. Unbind works once: a second call finds the target already
 * cleared and throws IllegalStateException.
 */
package com.ralladex.qianmaila.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.ui.RoundedImageView;

public class CommFriendActivity$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommFriendActivity.ListAdapter.ViewHolder target;

  @UiThread
  public CommFriendActivity$ListAdapter$ViewHolder_ViewBinding(CommFriendActivity.ListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view there has a different type, so
    // item_comm_friend must hold all five ids with these view types.
    target.UserImage = Utils.findRequiredViewAsType(source, R.id.UserImage, "field 'UserImage'", RoundedImageView.class);
    target.UserName = Utils.findRequiredViewAsType(source, R.id.UserName, "field 'UserName'", TextView.class);
    target.UserXingming = Utils.findRequiredViewAsType(source, R.id.UserXingming, "field 'UserXingming'", TextView.class);
    target.optBtn = Utils.findRequiredViewAsType(source, R.id.optBtn, "field 'optBtn'", TextView.class);
    target.liFrame = Utils.findRequiredViewAsType(source, R.id.liFrame, "field 'liFrame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommFriendActivity.ListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later unbind call hits the null
    // check above.
    this.target = null;

    target.UserImage = null;
    target.UserName = null;
    target.UserXingming = null;
    target.optBtn = null;
    target.liFrame = null;
  }
}
