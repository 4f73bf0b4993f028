/*
 * Connects ForgetPassWordActivity's annotated fields to views found by id in the source view, and
 * routes clicks from three ids to the activity's onClick. Each lookup is required and carries a
 * field description used in the error if the view is missing or of the wrong type. The three
 * clickable views are kept so unbind can remove their listeners. unbind nulls every bound field
 * and listener; a second call throws because target is already cleared.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class ForgetPassWordActivity_ViewBinding<T extends ForgetPassWordActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach its click listener. The same holds for the next two fields.
   */
  private View viewBtnRegeditVercode;

  private View viewImgCode;

  private View viewBtnSure;

  @UiThread
  public ForgetPassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edPhoneCode = Utils.findRequiredViewAsType(source, R.id.ed_phone_code, "field 'edPhoneCode'", EditText.class);
    target.edPaypassword = Utils.findRequiredViewAsType(source, R.id.ed_paypassword, "field 'edPaypassword'", EditText.class);
    target.edPaypassword2 = Utils.findRequiredViewAsType(source, R.id.ed_paypassword2, "field 'edPaypassword2'", EditText.class);
    target.edPhotoCode = Utils.findRequiredViewAsType(source, R.id.ed_photo_code, "field 'edPhotoCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_regedit_vercode, "field 'btnRegeditVercode' and method 'onClick'");
    target.btnRegeditVercode = Utils.castView(view, R.id.btn_regedit_vercode, "field 'btnRegeditVercode'", Button.class);
    viewBtnRegeditVercode = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
    // so fast double taps do not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onClick'");
    target.imgCode = Utils.castView(view, R.id.img_code, "field 'imgCode'", ImageView.class);
    viewImgCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_sure is only given a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.edPhone = null;
    target.edPhoneCode = null;
    target.edPaypassword = null;
    target.edPaypassword2 = null;
    target.edPhotoCode = null;
    target.btnRegeditVercode = null;
    target.imgCode = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewBtnRegeditVercode.setOnClickListener(null);
    viewBtnRegeditVercode = null;
    viewImgCode.setOnClickListener(null);
    viewImgCode = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;

    this.target = null;
  }
}
