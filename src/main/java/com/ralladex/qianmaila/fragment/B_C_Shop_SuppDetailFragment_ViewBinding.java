/*
 * Binds a B_C_Shop_SuppDetailFragment's views from a given root into its fields and sends clicks
 * on btnPay, the eight rows and the three images to target.onViewClicked; unbind later clears all
 * of them. The binding keeps the target and each clickable view in its own fields, because unbind
 * needs both and may run only once. Construction must come after the fragment's view exists, since
 * every lookup is required.
 */
package com.ralladex.qianmaila.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class B_C_Shop_SuppDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the bindings are live.
   */
  private B_C_Shop_SuppDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View btnPayView;
  private View liPhoneView;
  private View liAreaView;
  private View liDistrictView;
  private View liLianxiView;
  private View liDongtaiView;
  private View liEnvView;
  private View liQRCodeView;
  private View liTimeView;
  private View iv1View;
  private View iv2View;
  private View iv3View;

  @UiThread
  public B_C_Shop_SuppDetailFragment_ViewBinding(final B_C_Shop_SuppDetailFragment target, View source) {
    // Stored so unbind can reach the same fragment after construction.
    this.target = target;

    View view;
    // btnPay goes through findRequiredView plus castView rather than findRequiredViewAsType,
    // because the untyped view is also kept in btnPayView.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    // castView checks the view's class and throws if it is not a Button.
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the main
    // thread's next posted task runs, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve views share onViewClicked, so it must tell them apart by p0.getId().
        target.onViewClicked(p0);
      }
    });
    // Text-only views are bound to fields with no listener, so no View field is kept for them.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'tvDistrict'", TextView.class);
    target.tvDongtai = Utils.findRequiredViewAsType(source, R.id.tvDongtai, "field 'tvDongtai'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // Each clickable row follows the same pattern: look it up, cast it to LinearLayout, remember
    // the view, and attach the debounced listener.
    view = Utils.findRequiredView(source, R.id.liPhone, "field 'liPhone' and method 'onViewClicked'");
    target.liPhone = Utils.castView(view, R.id.liPhone, "field 'liPhone'", LinearLayout.class);
    liPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liArea, "field 'liArea' and method 'onViewClicked'");
    target.liArea = Utils.castView(view, R.id.liArea, "field 'liArea'", LinearLayout.class);
    liAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liDistrict, "field 'liDistrict' and method 'onViewClicked'");
    target.liDistrict = Utils.castView(view, R.id.liDistrict, "field 'liDistrict'", LinearLayout.class);
    liDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liLianxi, "field 'liLianxi' and method 'onViewClicked'");
    target.liLianxi = Utils.castView(view, R.id.liLianxi, "field 'liLianxi'", LinearLayout.class);
    liLianxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liDongtai, "field 'liDongtai' and method 'onViewClicked'");
    target.liDongtai = Utils.castView(view, R.id.liDongtai, "field 'liDongtai'", LinearLayout.class);
    liDongtaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liEnv, "field 'liEnv' and method 'onViewClicked'");
    target.liEnv = Utils.castView(view, R.id.liEnv, "field 'liEnv'", LinearLayout.class);
    liEnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liQRCode, "field 'liQRCode' and method 'onViewClicked'");
    target.liQRCode = Utils.castView(view, R.id.liQRCode, "field 'liQRCode'", LinearLayout.class);
    liQRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liTime, "field 'liTime' and method 'onViewClicked'");
    target.liTime = Utils.castView(view, R.id.liTime, "field 'liTime'", LinearLayout.class);
    liTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llPicturs is a plain field with no listener.
    target.llPicturs = Utils.findRequiredViewAsType(source, R.id.llPicturs, "field 'llPicturs'", LinearLayout.class);
    // The three images are clickable ImageViews and use the same handler as the rows.
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
    iv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup; target fields set earlier stay assigned if it throws.
    target.scrView = Utils.findRequiredViewAsType(source, R.id.scrView, "field 'scrView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled before the fragment's fields are cleared.
    B_C_Shop_SuppDetailFragment target = this.target;
    // A second unbind throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above holds even if a later step throws.
    this.target = null;

    // Nulls every bound field of the fragment, including the views without listeners.
    target.btnPay = null;
    target.tvPhone = null;
    target.tvArea = null;
    target.tvDistrict = null;
    target.tvDongtai = null;
    target.tvTime = null;
    target.liPhone = null;
    target.liArea = null;
    target.liDistrict = null;
    target.liLianxi = null;
    target.liDongtai = null;
    target.liEnv = null;
    target.liQRCode = null;
    target.liTime = null;
    target.llPicturs = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.scrView = null;

    // Detaching the listeners drops the references back to target held by each
    // DebouncingOnClickListener.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    liPhoneView.setOnClickListener(null);
    liPhoneView = null;
    liAreaView.setOnClickListener(null);
    liAreaView = null;
    liDistrictView.setOnClickListener(null);
    liDistrictView = null;
    liLianxiView.setOnClickListener(null);
    liLianxiView = null;
    liDongtaiView.setOnClickListener(null);
    liDongtaiView = null;
    liEnvView.setOnClickListener(null);
    liEnvView = null;
    liQRCodeView.setOnClickListener(null);
    liQRCodeView = null;
    liTimeView.setOnClickListener(null);
    liTimeView = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    iv3View.setOnClickListener(null);
    iv3View = null;
  }
}
