/*
 * Fills the seven view fields of a CashDetailActivity from a root view and clears them again in
 * unbind. No click listeners are attached, so unbinding only nulls fields. Each lookup fails with
 * a message naming the field if the id is missing or the view has the wrong type.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class CashDetailActivity_ViewBinding<T extends CashDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The lookups run in field order, and the first missing view stops construction with an error.
   */
  @UiThread
  public CashDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMubiao = Utils.findRequiredViewAsType(source, R.id.tv_mubiao, "field 'tvMubiao'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBigName = Utils.findRequiredViewAsType(source, R.id.tv_big_name, "field 'tvBigName'", TextView.class);
    target.linearCash = Utils.findRequiredViewAsType(source, R.id.linear_cash, "field 'linearCash'", LinearLayout.class);
    target.linearActivity = Utils.findRequiredViewAsType(source, R.id.linear_activity, "field 'linearActivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after target was cleared, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.tvName = null;
    target.tvMubiao = null;
    target.tvTime = null;
    target.tvBigName = null;
    target.linearCash = null;
    target.linearActivity = null;

    // Dropping the activity reference marks the bindings as cleared.
    this.target = null;
  }
}
