/*
 * Connects RegisterActivity's @BindView fields and its @OnClick handler to the views of an
 * inflated layout. The constructor looks up each view by id, fails if one is missing or of the
 * wrong type, assigns it to the target field, and gives each of the five clickable ids a
 * debouncing listener that forwards to onViewClicked. It also keeps the clickable views so unbind
 * can detach their listeners; unbind then clears the target's fields and may run only once.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  protected T target;

  /**
   * The clickable views are held only so unbind can remove their listeners; img_close has no
   * target field and is tracked only here.
   */
  private View viewImgClose;

  private View viewImgEye;

  private View viewBtnForget;

  private View viewTvVerificationCode;

  private View viewTvAgreement;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast to the field type, stored, then given its
    // listener.
    View view;
    // The findRequired helpers throw, quoting the description string, when the id isn't found in
    // source.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    viewTvVerificationCode = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first is
    // handled. Every clickable id routes to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edtVerificationCode'", EditText.class);
    target.edtPsw = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edtPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_forget, "field 'btnRegister'", TextView.class);
    viewBtnForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtModifyPsw = Utils.findRequiredViewAsType(source, R.id.edt_modify_psw, "field 'edtModifyPsw'", EditText.class);
    target.linearModifyPsw = Utils.findRequiredViewAsType(source, R.id.linear_modify_psw, "field 'linearModifyPsw'", LinearLayout.class);
    target.lienarAgreement = Utils.findRequiredViewAsType(source, R.id.lienar_agreement, "field 'lienarAgreement'", LinearLayout.class);
    target.checkAgreement = Utils.findRequiredViewAsType(source, R.id.check_Agreement, "field 'checkAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_Agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_Agreement, "field 'tvAgreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_eye, "field 'imgEye' and method 'onViewClicked'");
    target.imgEye = Utils.castView(view, R.id.img_eye, "field 'imgEye'", ImageView.class);
    viewImgEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here; no field receives this view.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    viewImgClose = view;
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
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtPhone = null;
    target.tvVerificationCode = null;
    target.edtVerificationCode = null;
    target.edtPsw = null;
    target.btnRegister = null;
    target.edtModifyPsw = null;
    target.linearModifyPsw = null;
    target.lienarAgreement = null;
    target.checkAgreement = null;
    target.tvAgreement = null;
    target.imgEye = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the target.
    viewTvVerificationCode.setOnClickListener(null);
    viewTvVerificationCode = null;
    viewBtnForget.setOnClickListener(null);
    viewBtnForget = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewImgEye.setOnClickListener(null);
    viewImgEye = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;

    this.target = null;
  }
}
