/*
 * Wires the activity's views: the constructor looks up the five text fields and four buttons in
 * source and routes each button's debounced click to onViewClicked, and unbind undoes all of it.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class PosTransactionActivity_ViewBinding<T extends PosTransactionActivity> implements Unbinder {
  protected T target;

  /**
   * Button references are kept so unbind can remove their listeners.
   */
  private View btnIntView;

  private View btnTranView;

  private View btnInquireView;

  private View btnUndoView;

  @UiThread
  public PosTransactionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error raised when a required view cannot be
    // found.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etOrder = Utils.findRequiredViewAsType(source, R.id.et_order, "field 'etOrder'", EditText.class);
    target.etMm = Utils.findRequiredViewAsType(source, R.id.et_mm, "field 'etMm'", EditText.class);
    target.etShow = Utils.findRequiredViewAsType(source, R.id.et_show, "field 'etShow'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_int, "method 'onViewClicked'");
    btnIntView = view;
    // All four buttons call the same onViewClicked, which tells them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tran, "method 'onViewClicked'");
    btnTranView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inquire, "method 'onViewClicked'");
    btnInquireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_undo, "method 'onViewClicked'");
    btnUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCode = null;
    target.etName = null;
    target.etOrder = null;
    target.etMm = null;
    target.etShow = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    btnIntView.setOnClickListener(null);
    btnIntView = null;
    btnTranView.setOnClickListener(null);
    btnTranView = null;
    btnInquireView.setOnClickListener(null);
    btnInquireView = null;
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;

    this.target = null;
  }
}
