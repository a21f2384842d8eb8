/*
 * Binds the row views of MainPageActivity.HzAdapter.ViewHolder and releases them again. The
 * constructor looks up four required views under source and stores each in a holder field. unbind
 * sets those fields back to null and drops the holder, so calling it a second time throws.
 */
package com.ralladex.qianmaila.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MainPageActivity$HzAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private MainPageActivity.HzAdapter.ViewHolder target;

  @UiThread
  public MainPageActivity$HzAdapter$ViewHolder_ViewBinding(MainPageActivity.HzAdapter.ViewHolder target, View source)
  {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing from source or the view
    // has another class; the quoted field text is used in that error message.
    target.ProductName = Utils.findRequiredViewAsType(source, R.id.ProductName, "field 'ProductName'", TextView.class);
    target.Price = Utils.findRequiredViewAsType(source, R.id.Price, "field 'Price'", TextView.class);
    target.ProductImage = Utils.findRequiredViewAsType(source, R.id.ProductImage, "field 'ProductImage'", ImageView.class);
    target.liFrame = Utils.findRequiredViewAsType(source, R.id.liFrame, "field 'liFrame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    MainPageActivity.HzAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ProductName = null;
    target.Price = null;
    target.ProductImage = null;
    target.liFrame = null;
  }
}
