/*
 * Fills a CancellationAccountActivity's view fields from a root view and sends clicks on three
 * buttons to its onViewClicked. unbind undoes all of it. The constructor looks up each view by id
 * and fails with a message naming the field if a required view is missing or has the wrong type.
 * Each clickable button's View is also kept in a private field so that unbind can detach its
 * listener later. unbind may run only once after construction, because a second call finds target
 * null and throws.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class CancellationAccountActivity_ViewBinding<T extends CancellationAccountActivity> implements Unbinder {
  /**
   * Holds the activity while bindings are live. It is set to null at the end of unbind, which
   * serves as the already-cleared flag.
   */
  protected T target;

  /**
   * These three fields are kept only so that unbind can reach the views whose click listeners it
   * must remove.
   */
  private View viewBtnSure1;

  private View viewBtnRegeditVercode;

  private View viewBtnSure2;

  @UiThread
  public CancellationAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    // A single lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_sure1, "field 'btnSure1' and method 'onViewClicked'");
    target.btnSure1 = Utils.castView(view, R.id.btn_sure1, "field 'btnSure1'", Button.class);
    viewBtnSure1 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons share this method, and the activity tells them apart by the id of v.
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_regedit_vercode, "field 'btnRegeditVercode' and method 'onViewClicked'");
    target.btnRegeditVercode = Utils.castView(view, R.id.btn_regedit_vercode, "field 'btnRegeditVercode'", Button.class);
    viewBtnRegeditVercode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPaypassword = Utils.findRequiredViewAsType(source, R.id.et_paypassword, "field 'etPaypassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure2, "field 'btnSure2' and method 'onViewClicked'");
    target.btnSure2 = Utils.castView(view, R.id.btn_sure2, "field 'btnSure2'", Button.class);
    viewBtnSure2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearPage1 = Utils.findRequiredViewAsType(source, R.id.linear_page1, "field 'linearPage1'", LinearLayout.class);
    target.linearPage2 = Utils.findRequiredViewAsType(source, R.id.linear_page2, "field 'linearPage2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind, or a call after a failed construction, stops here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.check = null;
    target.btnSure1 = null;
    target.etPhone = null;
    target.etPhoneCode = null;
    target.btnRegeditVercode = null;
    target.etPaypassword = null;
    target.btnSure2 = null;
    target.linearPage1 = null;
    target.linearPage2 = null;

    // The listeners capture target, so detaching them lets the activity be released even if the
    // button views outlive it.
    viewBtnSure1.setOnClickListener(null);
    viewBtnSure1 = null;
    viewBtnRegeditVercode.setOnClickListener(null);
    viewBtnRegeditVercode = null;
    viewBtnSure2.setOnClickListener(null);
    viewBtnSure2 = null;

    // Clearing target last makes any later unbind call throw at the guard above.
    this.target = null;
  }
}
