/*
 * Binds the row views of MainPageActivity.ViewGroupExampleAdapter.ViewHolder and releases them.
 * The constructor fills the holder's frame, image, name and price fields from source by id, and
 * each view must exist with the expected class. unbind nulls the same four fields once.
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

public class MainPageActivity$ViewGroupExampleAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private MainPageActivity.ViewGroupExampleAdapter.ViewHolder target;

  @UiThread
  public MainPageActivity$ViewGroupExampleAdapter$ViewHolder_ViewBinding(MainPageActivity.ViewGroupExampleAdapter.ViewHolder target,
      View source)
  {
    this.target = target;

    target.ProductName = Utils.findRequiredViewAsType(source, R.id.ProductName, "field 'ProductName'", TextView.class);
    target.Price = Utils.findRequiredViewAsType(source, R.id.Price, "field 'Price'", TextView.class);
    target.ProductImage = Utils.findRequiredViewAsType(source, R.id.ProductImage, "field 'ProductImage'", ImageView.class);
    target.liFrame = Utils.findRequiredViewAsType(source, R.id.liFrame, "field 'liFrame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    MainPageActivity.ViewGroupExampleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the holder fields are reset. A repeated unbind therefore hits the
    // null check above and fails there, and never touches a released holder.
    this.target = null;

    target.ProductName = null;
    target.Price = null;
    target.ProductImage = null;
    target.liFrame = null;
  }
}
