/*
 * Fills a CashActivity's view fields from a root view and routes five clickable views to its
 * onViewClicked. unbind clears those fields and listeners. Each lookup fails with a message naming
 * the field or method if the id is missing or the view has the wrong type. Views that are only
 * clicked, and not stored on the activity, are still held here so their listeners can be removed.
 * unbind must follow construction once, because a second call throws.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
  /**
   * Becomes null at the end of unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The five views that carry listeners are held here only so that unbind can reach them.
   */
  private View viewTvCash;

  private View viewTvRight;

  private View viewTvModifyCardNumber;

  private View viewTvAll;

  private View viewFlMoney2;

  @UiThread
  public CashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.imgBankLogo = Utils.findRequiredViewAsType(source, R.id.img_bank_logo, "field 'imgBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.edtCashMoney = Utils.findRequiredViewAsType(source, R.id.edt_cash_money, "field 'edtCashMoney'", EditText.class);
    // The amount watcher in CashActivity enables and disables this same view.
    view = Utils.findRequiredView(source, R.id.tv_cash, "field 'tvCash' and method 'onViewClicked'");
    target.tvCash = Utils.castView(view, R.id.tv_cash, "field 'tvCash'", TextView.class);
    viewTvCash = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled, which keeps a double tap from posting two withdrawals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No activity field is set for this view. Only the click handler is attached, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_modify_card_number, "method 'onViewClicked'");
    viewTvModifyCardNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // fl_money2 is wired like the others, so a tap reaches onViewClicked with this view's id.
    view = Utils.findRequiredView(source, R.id.fl_money2, "method 'onViewClicked'");
    viewFlMoney2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.imgBankLogo = null;
    target.tvBankName = null;
    target.tvCardNumber = null;
    target.tvName = null;
    target.edtCashMoney = null;
    target.tvCash = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.tvRight = null;

    // The listeners capture target, so they are removed for every held view before the reference
    // to the activity is dropped.
    viewTvCash.setOnClickListener(null);
    viewTvCash = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvModifyCardNumber.setOnClickListener(null);
    viewTvModifyCardNumber = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewFlMoney2.setOnClickListener(null);
    viewFlMoney2 = null;

    // Clearing target last makes any later unbind call fail at the guard.
    this.target = null;
  }
}
