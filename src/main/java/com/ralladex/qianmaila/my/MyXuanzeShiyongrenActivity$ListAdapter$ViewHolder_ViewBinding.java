/*
 * Looks up the six views of one friend row by id and stores each in its ViewHolder field, then
 * clears them again on unbind. Utils.findRequiredViewAsType throws if an id is absent or the view
 * is of another type, so the row layout must contain all six with matching types. unbind drops the
 * holder reference before nulling the fields, so a second call throws IllegalStateException
 * instead of silently doing nothing.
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

public class MyXuanzeShiyongrenActivity$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyXuanzeShiyongrenActivity.ListAdapter.ViewHolder target;

  @UiThread
  public MyXuanzeShiyongrenActivity$ListAdapter$ViewHolder_ViewBinding(MyXuanzeShiyongrenActivity.ListAdapter.ViewHolder target,
                                                                       View source) {
    this.target = target;

    // The string only names the field in the exception message raised when this lookup fails.
    target.UserImage = Utils.findRequiredViewAsType(source, R.id.UserImage, "field 'UserImage'", RoundedImageView.class);
    target.UserMobile = Utils.findRequiredViewAsType(source, R.id.UserMobile, "field 'UserMobile'", TextView.class);
    target.UserName = Utils.findRequiredViewAsType(source, R.id.UserName, "field 'UserName'", TextView.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tvTimeTitle, "field 'tvTimeTitle'", TextView.class);
    target.RecTime = Utils.findRequiredViewAsType(source, R.id.RecTime, "field 'RecTime'", TextView.class);
    target.liFrame = Utils.findRequiredViewAsType(source, R.id.liFrame, "field 'liFrame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyXuanzeShiyongrenActivity.ListAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.UserImage = null;
    target.UserMobile = null;
    target.UserName = null;
    target.tvTimeTitle = null;
    target.RecTime = null;
    target.liFrame = null;
  }
}
