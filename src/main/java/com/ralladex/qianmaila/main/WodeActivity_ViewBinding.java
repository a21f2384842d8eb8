/*
 * Wires the views of WodeActivity's layout into the activity's fields, and routes clicks on
 * twenty-one of them to the activity's single onViewClicked method. The constructor looks up each
 * view under the given root and checks its type before assigning it to the activity field. For
 * each clickable view it also keeps a private reference and installs a debouncing listener.
 * Twenty-one more views are only assigned, with no listener. unbind reverses all of this: it
 * clears all forty-two activity fields, then detaches every listener it installed, and it may run
 * only once per binding.
 */
package com.ralladex.qianmaila.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.ui.ClickEffectImageView;
import com.ralladex.qianmaila.ui.RoundedImageView;

/**
 * 我的
 */

public class WodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private WodeActivity target;

  /**
   * Each of these fields holds one view that got a click listener in the constructor, kept only so
   * unbind can remove that listener. Views bound without a listener have no field here.
   */
  private View view2131493467;
  private View view2131493471;
  private View view2131493473;
  private View view2131493475;
  private View view2131493470;
  private View view2131493474;
  private View view2131493472;
  private View view2131493469;
  private View view2131493400;
  private View view2131493458;
  private View view2131493459;
  private View view2131493460;
  private View view2131493461;
  private View view2131493462;
  private View view2131493466;
  private View view2131493443;
  private View view2131493463;
  private View view2131493464;
  private View view2131493465;
  private View view2131493045;
  private View view2131493476;

  /**
   * Binds against the window's decor view, so setContentView must already have run. Otherwise the
   * required lookups find nothing and throw.
   */
  @UiThread
  public WodeActivity_ViewBinding(WodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root that contains the layout. Every lookup is required: a missing id throws
   * IllegalStateException with a message naming the field, and a view of the wrong class also
   * throws. So a layout edit that drops or retypes one of these views fails here at binding time,
   * rather than later as a null field.
   */
  @UiThread
  public WodeActivity_ViewBinding(final WodeActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so the view is found once and then both
    // cast into its field and given a listener.
    View view;
    // The description names both the field and the click method, so a missing-view error says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.liShareErweima, "field 'liShareErweima' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout before assigning it; the field's
    // declared type in WodeActivity has to match.
    target.liShareErweima = Utils.castView(view, R.id.liShareErweima, "field 'liShareErweima'", LinearLayout.class);
    // Stored so unbind can later clear this view's listener.
    view2131493467 = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // it after the previous one, so a fast double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with the clicked view, so the activity must
        // tell them apart, for example by id. The anonymous class captures target, which is why
        // unbind removes these listeners.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liForDaili, "field 'liForDaili' and method 'onViewClicked'");
    target.liForDaili = Utils.castView(view, R.id.liForDaili, "field 'liForDaili'", LinearLayout.class);
    view2131493471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liForCreator, "field 'liForCreator' and method 'onViewClicked'");
    target.liForCreator = Utils.castView(view, R.id.liForCreator, "field 'liForCreator'", LinearLayout.class);
    view2131493473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liShimingRenzheng, "field 'liShimingRenzheng' and method 'onViewClicked'");
    target.liShimingRenzheng = Utils.castView(view, R.id.liShimingRenzheng, "field 'liShimingRenzheng'", LinearLayout.class);
    view2131493475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liForKaidian, "field 'liForKaidian' and method 'onViewClicked'");
    target.liForKaidian = Utils.castView(view, R.id.liForKaidian, "field 'liForKaidian'", LinearLayout.class);
    view2131493470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liShoucang, "field 'liShoucang' and method 'onViewClicked'");
    target.liShoucang = Utils.castView(view, R.id.liShoucang, "field 'liShoucang'", LinearLayout.class);
    view2131493474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liShouyi, "field 'liShouyi' and method 'onViewClicked'");
    target.liShouyi = Utils.castView(view, R.id.liShouyi, "field 'liShouyi'", LinearLayout.class);
    view2131493472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liMiandanJihua, "field 'liMiandanJihua' and method 'onViewClicked'");
    target.liMiandanJihua = Utils.castView(view, R.id.liMiandanJihua, "field 'liMiandanJihua'", LinearLayout.class);
    view2131493469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the rows above, this view is checked against the project's ClickEffectImageView
    // class.
    view = Utils.findRequiredView(source, R.id.ivGoumaiche, "field 'ivGoumaiche' and method 'onViewClicked'");
    target.ivGoumaiche = Utils.castView(view, R.id.ivGoumaiche, "field 'ivGoumaiche'", ClickEffectImageView.class);
    view2131493400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liDaifukuan, "field 'liDaifukuan' and method 'onViewClicked'");
    target.liDaifukuan = Utils.castView(view, R.id.liDaifukuan, "field 'liDaifukuan'", LinearLayout.class);
    view2131493458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liDaifahuo, "field 'liDaifahuo' and method 'onViewClicked'");
    target.liDaifahuo = Utils.castView(view, R.id.liDaifahuo, "field 'liDaifahuo'", LinearLayout.class);
    view2131493459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liDaishouhuo, "field 'liDaishouhuo' and method 'onViewClicked'");
    target.liDaishouhuo = Utils.castView(view, R.id.liDaishouhuo, "field 'liDaishouhuo'", LinearLayout.class);
    view2131493460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liDaipingjia, "field 'liDaipingjia' and method 'onViewClicked'");
    target.liDaipingjia = Utils.castView(view, R.id.liDaipingjia, "field 'liDaipingjia'", LinearLayout.class);
    view2131493461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liDingdan, "field 'liDingdan' and method 'onViewClicked'");
    target.liDingdan = Utils.castView(view, R.id.liDingdan, "field 'liDingdan'", LinearLayout.class);
    view2131493462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liQianbao, "field 'liQianbao' and method 'onViewClicked'");
    target.liQianbao = Utils.castView(view, R.id.liQianbao, "field 'liQianbao'", LinearLayout.class);
    view2131493466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Checked as a plain ImageView.
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    view2131493443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liFukuanma, "field 'liFukuanma' and method 'onViewClicked'");
    target.liFukuanma = Utils.castView(view, R.id.liFukuanma, "field 'liFukuanma'", LinearLayout.class);
    view2131493463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liShoukuanma, "field 'liShoukuanma' and method 'onViewClicked'");
    target.liShoukuanma = Utils.castView(view, R.id.liShoukuanma, "field 'liShoukuanma'", LinearLayout.class);
    view2131493464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here, views are bound without listeners. findRequiredViewAsType combines the lookup and
    // the type check, and no private reference is kept because there is nothing to detach later.
    target.scrView = Utils.findRequiredViewAsType(source, R.id.scrView, "field 'scrView'", ScrollView.class);
    target.reParent = Utils.findRequiredViewAsType(source, R.id.reParent, "field 'reParent'", RelativeLayout.class);
    // ivMyPic must be a RoundedImageView in the layout, or binding throws.
    target.ivMyPic = Utils.findRequiredViewAsType(source, R.id.ivMyPic, "field 'ivMyPic'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.liUser = Utils.findRequiredViewAsType(source, R.id.liUser, "field 'liUser'", LinearLayout.class);
    // The ivMember views are bound as plain ImageViews; binding sets no image or visibility on
    // them.
    target.ivMember11 = Utils.findRequiredViewAsType(source, R.id.ivMember11, "field 'ivMember11'", ImageView.class);
    target.ivMember22 = Utils.findRequiredViewAsType(source, R.id.ivMember22, "field 'ivMember22'", ImageView.class);
    target.ivMember33 = Utils.findRequiredViewAsType(source, R.id.ivMember33, "field 'ivMember33'", ImageView.class);
    target.ivMember44 = Utils.findRequiredViewAsType(source, R.id.ivMember44, "field 'ivMember44'", ImageView.class);
    target.ivMember45 = Utils.findRequiredViewAsType(source, R.id.ivMember45, "field 'ivMember45'", ImageView.class);
    target.ivMember46 = Utils.findRequiredViewAsType(source, R.id.ivMember46, "field 'ivMember46'", ImageView.class);
    target.ivMember47 = Utils.findRequiredViewAsType(source, R.id.ivMember47, "field 'ivMember47'", ImageView.class);
    target.ivMember48 = Utils.findRequiredViewAsType(source, R.id.ivMember48, "field 'ivMember48'", ImageView.class);
    target.ivMember1 = Utils.findRequiredViewAsType(source, R.id.ivMember1, "field 'ivMember1'", ImageView.class);
    target.ivMember2 = Utils.findRequiredViewAsType(source, R.id.ivMember2, "field 'ivMember2'", ImageView.class);
    target.ivMember3 = Utils.findRequiredViewAsType(source, R.id.ivMember3, "field 'ivMember3'", ImageView.class);
    target.ivMember4 = Utils.findRequiredViewAsType(source, R.id.ivMember4, "field 'ivMember4'", ImageView.class);
    // ivBank is checked as a LinearLayout, not an image view, so the layout element must be one.
    view = Utils.findRequiredView(source, R.id.ivBank, "field 'ivBank' and method 'onViewClicked'");
    target.ivBank = Utils.castView(view, R.id.ivBank, "field 'ivBank'", LinearLayout.class);
    view2131493465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clickable bindings resume here, mixed in with listener-less ones. Each lookup is
    // independent, so their order does not matter.
    view = Utils.findRequiredView(source, R.id.liSaoyiSao, "field 'liSaoyiSao' and method 'onViewClicked'");
    target.liSaoyiSao = Utils.castView(view, R.id.liSaoyiSao, "field 'liSaoyiSao'", LinearLayout.class);
    view2131493045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llGallery is checked as a RelativeLayout, not a LinearLayout.
    target.llGallery = Utils.findRequiredViewAsType(source, R.id.llGallery, "field 'llGallery'", RelativeLayout.class);
    target.liFrame = Utils.findRequiredViewAsType(source, R.id.liFrame, "field 'liFrame'", LinearLayout.class);
    // liAbout is the last view given a listener, and its reference is the last one cleared in
    // unbind.
    view = Utils.findRequiredView(source, R.id.liAbout, "field 'liAbout' and method 'onViewClicked'");
    target.liAbout = Utils.castView(view, R.id.liAbout, "field 'liAbout'", LinearLayout.class);
    view2131493476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last binding. If any lookup above throws, the constructor stops there and the
    // later fields stay unassigned.
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, because the field is cleared next and the local is still needed to
    // null the activity's views.
    WodeActivity target = this.target;
    // Calling unbind twice throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, so it no longer holds views after unbind. Code in
    // WodeActivity that reads these fields afterwards sees null.
    target.liShareErweima = null;
    target.liForDaili = null;
    target.liForCreator = null;
    target.liShimingRenzheng = null;
    target.liForKaidian = null;
    target.liShoucang = null;
    target.liShouyi = null;
    target.liMiandanJihua = null;
    target.ivGoumaiche = null;
    target.liDaifukuan = null;
    target.liDaifahuo = null;
    target.liDaishouhuo = null;
    target.liDaipingjia = null;
    target.liDingdan = null;
    target.liQianbao = null;
    target.ivSetting = null;
    target.liFukuanma = null;
    target.liShoukuanma = null;
    target.scrView = null;
    target.reParent = null;
    target.ivMyPic = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.liUser = null;
    target.ivMember11 = null;
    target.ivMember22 = null;
    target.ivMember33 = null;
    target.ivMember44 = null;
    target.ivMember45 = null;
    target.ivMember46 = null;
    target.ivMember47 = null;
    target.ivMember48 = null;
    target.ivMember1 = null;
    target.ivMember2 = null;
    target.ivMember3 = null;
    target.ivMember4 = null;
    target.ivBank = null;
    target.liSaoyiSao = null;
    target.llGallery = null;
    target.liFrame = null;
    target.liAbout = null;
    target.versionName = null;

    // Removing each listener drops the view's reference to the captured activity. Each field is
    // then nulled so this binding holds no views either. These fields are not null-checked, so
    // unbind relies on the constructor having completed.
    view2131493467.setOnClickListener(null);
    view2131493467 = null;
    view2131493471.setOnClickListener(null);
    view2131493471 = null;
    view2131493473.setOnClickListener(null);
    view2131493473 = null;
    view2131493475.setOnClickListener(null);
    view2131493475 = null;
    view2131493470.setOnClickListener(null);
    view2131493470 = null;
    view2131493474.setOnClickListener(null);
    view2131493474 = null;
    view2131493472.setOnClickListener(null);
    view2131493472 = null;
    view2131493469.setOnClickListener(null);
    view2131493469 = null;
    view2131493400.setOnClickListener(null);
    view2131493400 = null;
    view2131493458.setOnClickListener(null);
    view2131493458 = null;
    view2131493459.setOnClickListener(null);
    view2131493459 = null;
    view2131493460.setOnClickListener(null);
    view2131493460 = null;
    view2131493461.setOnClickListener(null);
    view2131493461 = null;
    view2131493462.setOnClickListener(null);
    view2131493462 = null;
    view2131493466.setOnClickListener(null);
    view2131493466 = null;
    view2131493443.setOnClickListener(null);
    view2131493443 = null;
    view2131493463.setOnClickListener(null);
    view2131493463 = null;
    view2131493464.setOnClickListener(null);
    view2131493464 = null;
    view2131493465.setOnClickListener(null);
    view2131493465 = null;
    view2131493045.setOnClickListener(null);
    view2131493045 = null;
    view2131493476.setOnClickListener(null);
    view2131493476 = null;
  }
}
