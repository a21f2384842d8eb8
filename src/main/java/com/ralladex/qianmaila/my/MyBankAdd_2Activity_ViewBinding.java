/*
 * Finds the views of the bank-add step by id under a root view, stores them in the activity's
 * fields, and sends clicks on ivTopBack, btnNext and liBank to the activity's one
 * onViewClicked(View) method. Each lookup is required, so a missing id or a widget of the wrong
 * type throws IllegalStateException, and the message names the field. unbind() undoes this work:
 * it drops the target, nulls each bound field and detaches the three listeners. A second call
 * throws.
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

public class MyBankAdd_2Activity_ViewBinding implements Unbinder {
  private MyBankAdd_2Activity target;

  private View ivTopBackView;
  private View btnNextView;
  private View liBankView;

  @UiThread
  public MyBankAdd_2Activity_ViewBinding(MyBankAdd_2Activity target) {
    // The window's decor view is the root, so the lookups search the whole window. Call this only
    // after setContentView, or findRequiredView fails on the first id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankAdd_2Activity_ViewBinding(final MyBankAdd_2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap reaches onViewClicked once. The clicked view is passed
    // through, so one handler serves all three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // etBank is bound as a TextView, not an EditText, so the matching field in the activity must
    // be a TextView or a supertype of it.
    target.etBank = Utils.findRequiredViewAsType(source, R.id.etBank, "field 'etBank'", TextView.class);
    target.etOpenBank = Utils.findRequiredViewAsType(source, R.id.etOpenBank, "field 'etOpenBank'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liBank, "field 'liBank' and method 'onViewClicked'");
    target.liBank = Utils.castView(view, R.id.liBank, "field 'liBank'", LinearLayout.class);
    liBankView = view;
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
    MyBankAdd_2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind() stop at the null check above
    // instead of reaching views that were already released.
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.etBank = null;
    target.etOpenBank = null;
    target.btnNext = null;
    target.liBank = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    liBankView.setOnClickListener(null);
    liBankView = null;
  }
}
