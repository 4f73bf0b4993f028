/*
 * Connects a ScanerCollectActivity to its layout. The constructor looks up seven views and stores
 * them in the activity's fields. It then finds seventeen clickable views, keeps each one in a
 * private field and sends every click on them to the activity's single onViewClicked method.
 * unbind reverses this: it nulls the activity's fields, detaches each click listener and drops the
 * activity reference, so it can succeed only once per binding.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class ScanerCollectActivity_ViewBinding<T extends ScanerCollectActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
   * cleared.
   */
  protected T activity;

  /**
   * Each private View field holds one clickable view only so that unbind can detach its listener;
   * the activity never sees these fields.
   */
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
   * Must run on the main thread, since every lookup and setOnClickListener call touches views;
   * source is the root searched for each id.
   */
  @UiThread
  public ScanerCollectActivity_ViewBinding(final T activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field from the description
    // string when the id is absent under source, and also throws when the view cannot be cast. A
    // layout missing any of these ids therefore stops binding here instead of leaving a null
    // field.
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The tvMoney field is filled from the et_money id; any TextView subclass found there, such as
    // an EditText, passes the type check.
    activity.tvMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'tvMoney'", TextView.class);
    activity.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    activity.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    activity.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    activity.flFee = Utils.findRequiredViewAsType(source, R.id.fl_fee, "field 'flFee'", FrameLayout.class);
    // For the clickable views only their presence is checked, not their type, because they are
    // used only as plain View.
    view = Utils.findRequiredView(source, R.id.tv_T1, "method 'onViewClicked'");
    tvT1 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next frame post, so two taps on different keys within the same frame deliver only the
    // first. doClick passes the clicked view so that onViewClicked can tell the keys apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every key below calls this same handler, so adding a key to the layout means binding it
        // here and also handling its id inside onViewClicked.
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_d0, "method 'onViewClicked'");
    tvD0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onViewClicked'");
    tv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
    tv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onViewClicked'");
    tv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onViewClicked'");
    tv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "method 'onViewClicked'");
    tv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "method 'onViewClicked'");
    tv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "method 'onViewClicked'");
    tv7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "method 'onViewClicked'");
    tv8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "method 'onViewClicked'");
    tv9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_00, "method 'onViewClicked'");
    tv00 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_0, "method 'onViewClicked'");
    tv0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_d, "method 'onViewClicked'");
    tvD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_delete, "method 'onViewClicked'");
    flDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    tvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the null check and all the field writes act on the same instance.
    T activity = this.activity;
    // A second call finds this.activity already null and throws, because the last step of a first
    // call nulls it.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity's view fields lets the views be released even while the activity object
    // lives on; activity code that reads these fields after unbind gets null.
    activity.tvTitle = null;
    activity.toolbar = null;
    activity.tvMoney = null;
    activity.tvShopName = null;
    activity.tvTip = null;
    activity.tvFee = null;
    activity.flFee = null;

    // Each listener is removed before its field is cleared, because the field is this class's only
    // handle on the view. The listener objects capture the activity, so leaving them attached
    // would keep it reachable through the views.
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

    // Cleared last; this is the value the check at the top of unbind reads.
    this.activity = null;
  }
}
