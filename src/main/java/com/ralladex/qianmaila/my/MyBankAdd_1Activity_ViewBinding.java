/*
 * Binds MyBankAdd_1Activity's back icon, title, name and card inputs, card-type label, card-type
 * row and next button to its fields. The back icon, card-type row and next button each forward
 * clicks to onViewClicked, with rapid repeats ignored. unbind clears all seven fields, removes the
 * three listeners and throws IllegalStateException if the binding was already cleared.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyBankAdd_1Activity_ViewBinding implements Unbinder {
  private MyBankAdd_1Activity target;

  private View ivTopBackView;
  /**
   * The card-type row is the clickable view. The tvCardType label beside it only shows text and
   * gets no listener.
   */
  private View liCardTypeView;
  private View btnNextView;

  @UiThread
  public MyBankAdd_1Activity_ViewBinding(MyBankAdd_1Activity target) {
    // Uses the decor view as the root, so every id must belong to the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankAdd_1Activity_ViewBinding(final MyBankAdd_1Activity target, View source) {
    this.target = target;

    View view;
    // Throws with the description text if ivTopBack is missing or of the wrong type.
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
    // The name and card inputs are bound without listeners, and their contents are read by the
    // activity.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.etCard, "field 'etCard'", EditText.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
    // Tapping the card-type row goes to onViewClicked, like the other two clickable views.
    view = Utils.findRequiredView(source, R.id.liCardType, "field 'liCardType' and method 'onViewClicked'");
    target.liCardType = Utils.castView(view, R.id.liCardType, "field 'liCardType'", LinearLayout.class);
    liCardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next button is the third view routed to the shared onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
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
    MyBankAdd_1Activity target = this.target;
    // A second unbind is rejected here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.etName = null;
    target.etCard = null;
    target.tvCardType = null;
    target.liCardType = null;
    target.btnNext = null;

    // Each kept view loses its listener and is then dropped, so the binding holds no views after
    // unbind.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    liCardTypeView.setOnClickListener(null);
    liCardTypeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
