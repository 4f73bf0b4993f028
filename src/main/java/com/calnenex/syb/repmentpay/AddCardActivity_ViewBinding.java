/*
 * Binds the views of the add-card screen onto fields of an AddCardActivity and routes clicks on
 * eight of them to the activity's single onClick method. The constructor looks up each view by
 * resource id in the given source view, casts it, and stores it in the target's field. Views that
 * also take clicks are kept in private fields here so unbind can later detach their listeners.
 * unbind may run once after construction: it nulls every target field, clears each stored view's
 * listener, then drops the target, and a second call throws.
 */
package com.calnenex.syb.repmentpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Each of the eight private views is kept only so unbind can remove its click listener; the last
   * two have no matching field on the target.
   */
  private View yanView;

  private View bankNameView;

  private View agreementView;

  private View checkView;

  private View billDayView;

  private View returnDayView;

  private View bankNameLayoutView;

  private View realnameView;

  @UiThread
  public AddCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so every id here must exist in the inflated layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editmCardId = Utils.findRequiredViewAsType(source, R.id.edit_CardID, "field 'editmCardId'", EditText.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linearMain'", LinearLayout.class);
    target.editBankNo = Utils.findRequiredViewAsType(source, R.id.edit_bankNo, "field 'editBankNo'", EditText.class);
    target.editCnv2 = Utils.findRequiredViewAsType(source, R.id.edit_cnv2, "field 'editCnv2'", EditText.class);
    target.editYouxiao = Utils.findRequiredViewAsType(source, R.id.edit_youxiao, "field 'editYouxiao'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editYanzhengma = Utils.findRequiredViewAsType(source, R.id.edit_yanzhengma, "field 'editYanzhengma'", EditText.class);
    // For click targets the view is found first and then cast separately, so the same reference is
    // both assigned to the field and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_yan, "field 'btnYan' and method 'onClick'");
    target.btnYan = Utils.castView(view, R.id.btn_yan, "field 'btnYan'", Button.class);
    yanView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. Every bound click
    // goes to the same target.onClick, so the view passed in is the only thing that tells the
    // activity which one was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bankName, "field 'tvBankName' and method 'onClick'");
    target.tvBankName = Utils.castView(view, R.id.tv_bankName, "field 'tvBankName'", TextView.class);
    bankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.relCardCvn2 = Utils.findRequiredViewAsType(source, R.id.rel_card_cvn2, "field 'relCardCvn2'", RelativeLayout.class);
    target.relCardTime = Utils.findRequiredViewAsType(source, R.id.rel_card_time, "field 'relCardTime'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_Agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_Agreement, "field 'tvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_check, "field 'linearCheck' and method 'onClick'");
    target.linearCheck = Utils.castView(view, R.id.linear_check, "field 'linearCheck'", LinearLayout.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeZhangdanDay = Utils.findRequiredViewAsType(source, R.id.relative_zhangdanDay, "field 'relativeZhangdanDay'", RelativeLayout.class);
    target.relativeHuankuanDay = Utils.findRequiredViewAsType(source, R.id.relative_huankuanDay, "field 'relativeHuankuanDay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bill_day, "field 'tvBillDay' and method 'onClick'");
    target.tvBillDay = Utils.castView(view, R.id.tv_bill_day, "field 'tvBillDay'", TextView.class);
    billDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_day, "field 'tvReturnDay' and method 'onClick'");
    target.tvReturnDay = Utils.castView(view, R.id.tv_return_day, "field 'tvReturnDay'", TextView.class);
    returnDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This container and the realname button are bound for clicks only; the activity has no field
    // for either.
    view = Utils.findRequiredView(source, R.id.linear_bankName, "method 'onClick'");
    bankNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_realname, "method 'onClick'");
    realnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.editName = null;
    target.editmCardId = null;
    target.linearMain = null;
    target.editBankNo = null;
    target.editCnv2 = null;
    target.editYouxiao = null;
    target.editPhone = null;
    target.editYanzhengma = null;
    target.btnYan = null;
    target.tvBankName = null;
    target.checkBox = null;
    target.relCardCvn2 = null;
    target.relCardTime = null;
    target.tvAgreement = null;
    target.linearCheck = null;
    target.relativeZhangdanDay = null;
    target.relativeHuankuanDay = null;
    target.tvBillDay = null;
    target.tvReturnDay = null;
    target.toolbar = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // captures target.
    yanView.setOnClickListener(null);
    yanView = null;
    bankNameView.setOnClickListener(null);
    bankNameView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    billDayView.setOnClickListener(null);
    billDayView = null;
    returnDayView.setOnClickListener(null);
    returnDayView = null;
    bankNameLayoutView.setOnClickListener(null);
    bankNameLayoutView = null;
    realnameView.setOnClickListener(null);
    realnameView = null;

    this.target = null;
  }
}
