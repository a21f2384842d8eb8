/*
 * Binds MyAliasModifyActivity's back icon, title, alias input and save button to its fields.
 * Clicks on the back icon and the save button go to the same onViewClicked handler, with rapid
 * repeats ignored. The two clickable views are also kept here, so unbind can remove their
 * listeners after clearing the four activity fields. A second unbind throws IllegalStateException.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.ui.ClearEditText;

public class MyAliasModifyActivity_ViewBinding implements Unbinder {
  private MyAliasModifyActivity target;

  /**
   * Local handles to the two clickable views, used only by unbind.
   */
  private View ivTopBackView;
  private View btnSaveView;

  @UiThread
  public MyAliasModifyActivity_ViewBinding(MyAliasModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAliasModifyActivity_ViewBinding(final MyAliasModifyActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the description text if the id is missing under the root.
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
    // The alias field is cast to the app's ClearEditText, so the layout must use that class for
    // this id or the cast throws.
    target.etAlias = Utils.findRequiredViewAsType(source, R.id.etAlias, "field 'etAlias'", ClearEditText.class);
    // The save button shares onViewClicked with the back icon, and the handler receives the
    // clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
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
    MyAliasModifyActivity target = this.target;
    // Refuses a second unbind instead of reaching the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.etAlias = null;
    target.btnSave = null;

    // Removing the listeners stops later taps from calling into the released activity.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
