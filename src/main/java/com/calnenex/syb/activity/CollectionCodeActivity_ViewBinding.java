/*
 * Binds CollectionCodeActivity's title, toolbar, amount, tip, QR image and background layout, and
 * routes debounced clicks on linear_scan to its onViewClicked, which starts the camera permission
 * request. A missing id or a wrong view class makes the constructor throw. unbind first sets
 * target to null, so a second call throws IllegalStateException, and then it nulls the six fields
 * and detaches the scan listener.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class CollectionCodeActivity_ViewBinding<T extends CollectionCodeActivity> implements Unbinder {
  protected T target;

  private View viewLinearScan;

  @UiThread
  public CollectionCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linearMain'", LinearLayout.class);
    // linear_scan gets no field, only a listener, and viewLinearScan is kept so unbind can remove
    // that listener.
    view = Utils.findRequiredView(source, R.id.linear_scan, "method 'onViewClicked'");
    viewLinearScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvMoney = null;
    target.tvTip = null;
    target.imgCode = null;
    target.linearMain = null;

    // Removing the listener stops the view from holding the captured target after unbinding.
    viewLinearScan.setOnClickListener(null);
    viewLinearScan = null;
  }
}
