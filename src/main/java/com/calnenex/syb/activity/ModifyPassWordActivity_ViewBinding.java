/*
 * Connects ModifyPassWordActivity's annotated fields to their layout views and sends clicks on the
 * verification-code label and the save button to onViewClicked. The constructor looks up each view
 * by id and fails at once if a required view is missing. unbind reverses this by clearing the
 * fields and removing the listeners, and it may run only once.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class ModifyPassWordActivity_ViewBinding<T extends ModifyPassWordActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null in unbind; a null value marks bindings that are already
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener that was attached to this view.
   */
  private View viewTvVerificationCode;

  private View viewBtnSave;

  @UiThread
  public ModifyPassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtOldPsw = Utils.findRequiredViewAsType(source, R.id.edt_old_psw, "field 'edtOldPsw'", EditText.class);
    target.edtNewPsw = Utils.findRequiredViewAsType(source, R.id.edt_new_psw, "field 'edtNewPsw'", EditText.class);
    target.edtConfirmNewPsw = Utils.findRequiredViewAsType(source, R.id.edt_confirm_new_psw, "field 'edtConfirmNewPsw'", EditText.class);
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edtVerificationCode'", EditText.class);
    // The label is looked up once as a plain View so the same object can both fill the field and
    // carry the click listener.
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    viewTvVerificationCode = view;
    // ButterKnife's debouncing listener drops a second click that comes before the first has been
    // dispatched, so a quick double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The save button has no field; only its listener is bound, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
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
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.edtOldPsw = null;
    target.edtNewPsw = null;
    target.edtConfirmNewPsw = null;
    target.edtVerificationCode = null;
    target.tvVerificationCode = null;

    // Removing the listeners drops their references to the activity, so the views no longer point
    // at it after unbinding.
    viewTvVerificationCode.setOnClickListener(null);
    viewTvVerificationCode = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
