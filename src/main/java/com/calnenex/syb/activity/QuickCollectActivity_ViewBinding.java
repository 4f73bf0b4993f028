/*
 * Connects the quick-collect screen's layout to its activity. Six display views are found and
 * stored in the activity's fields. Eighteen clickable views each get a listener that forwards the
 * clicked view to the activity's single onViewClicked(View) method. The constructor runs once on
 * the UI thread against an already inflated layout, and unbind must follow it exactly once. The
 * clickable views are also kept in this object's own fields, which exist only so unbind can detach
 * their listeners.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class QuickCollectActivity_ViewBinding<T extends QuickCollectActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and then uses that null as its
   * already-cleared marker.
   */
  protected T target;

  /**
   * Holds the fee-description view only so unbind can remove its listener, since the activity gets
   * no field for it. Each field from here to tvSure follows the same pattern, one per clickable
   * view.
   */
  private View tvFeeDesc;

  private View tvT1;

  private View tvD0;

  private View tv1;

  private View tv2;

  private View tv3;

  private View tv4;

  private View tv5;

  private View tv6;

  private View tv7;

  private View tv8;

  private View tv9;

  private View tv00;

  private View tv0;

  private View tvD;

  private View flDelete;

  private View tvClear;

  private View tvSure;

  /**
   * Every lookup here uses a required-view helper. A layout that lacks one of these ids, or holds
   * a view of another type for the typed lookups, fails during construction instead of leaving a
   * null field. The quoted string names the member in that error.
   */
  @UiThread
  public QuickCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The money display comes from the id et_money but is typed only as TextView, so any TextView
    // subclass in the layout is accepted.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'tvMoney'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    // The one local variable view is reused for every clickable lookup. It is stored in its field
    // and given its listener before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_fee_desc, "method 'onViewClicked'");
    tvFeeDesc = view;
    // Every listener in this constructor calls the same onViewClicked(View) and passes the clicked
    // view, so the activity must tell the keys apart by the view's id. The debouncing base class
    // ignores a click that arrives before a task it posts re-enables clicking. A fast double tap
    // is therefore handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_T1, "method 'onViewClicked'");
    tvT1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_d0, "method 'onViewClicked'");
    tvD0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The digit keys 1 to 9 are bound in order from here, then 00, 0 and the key with id tv_d. All
    // of them use the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onViewClicked'");
    tv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
    tv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onViewClicked'");
    tv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onViewClicked'");
    tv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "method 'onViewClicked'");
    tv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "method 'onViewClicked'");
    tv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "method 'onViewClicked'");
    tv7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "method 'onViewClicked'");
    tv8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "method 'onViewClicked'");
    tv9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_00, "method 'onViewClicked'");
    tv00 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_0, "method 'onViewClicked'");
    tv0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_d, "method 'onViewClicked'");
    tvD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete area is looked up as a plain View rather than a TextView, because only its clicks
    // are bound.
    view = Utils.findRequiredView(source, R.id.fl_delete, "method 'onViewClicked'");
    flDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    tvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call at most once per binding. A subclass that overrides it must call this version, as the
   * CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the six fields the constructor assigned are cleared. After unbind, the activity sees
    // null for each of them.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvMoney = null;
    target.tvShopName = null;
    target.tvTip = null;
    target.tvFee = null;

    // Each listener is removed before its field is nulled; the reverse order would throw a
    // NullPointerException. Removing the listener also drops its captured reference to the
    // activity.
    tvFeeDesc.setOnClickListener(null);
    tvFeeDesc = null;
    tvT1.setOnClickListener(null);
    tvT1 = null;
    tvD0.setOnClickListener(null);
    tvD0 = null;
    tv1.setOnClickListener(null);
    tv1 = null;
    tv2.setOnClickListener(null);
    tv2 = null;
    tv3.setOnClickListener(null);
    tv3 = null;
    tv4.setOnClickListener(null);
    tv4 = null;
    tv5.setOnClickListener(null);
    tv5 = null;
    tv6.setOnClickListener(null);
    tv6 = null;
    tv7.setOnClickListener(null);
    tv7 = null;
    tv8.setOnClickListener(null);
    tv8 = null;
    tv9.setOnClickListener(null);
    tv9 = null;
    tv00.setOnClickListener(null);
    tv00 = null;
    tv0.setOnClickListener(null);
    tv0 = null;
    tvD.setOnClickListener(null);
    tvD = null;
    flDelete.setOnClickListener(null);
    flDelete = null;
    tvClear.setOnClickListener(null);
    tvClear = null;
    tvSure.setOnClickListener(null);
    tvSure = null;

    // target is cleared last. This is what makes any later call hit the already-cleared check
    // above.
    this.target = null;
  }
}
