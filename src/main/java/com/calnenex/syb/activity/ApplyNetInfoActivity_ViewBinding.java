/*
 * Binds the views of an ApplyNetInfoActivity layout to the activity's fields and wires two
 * clickable views to its onViewClicked handler, then undoes all of it in unbind. The constructor
 * runs first, given the activity and a root view that must contain every listed id; each lookup
 * throws if an id is missing or has the wrong type. unbind clears the fields, detaches both
 * listeners and drops the target, so a second unbind call throws. The two saved views exist only
 * so unbind can reach their listeners.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

/**
 * The type parameter lets a subclass of ApplyNetInfoActivity reuse this binding; fields are
 * written directly on T, so they must not be private in the activity.
 */
public class ApplyNetInfoActivity_ViewBinding<T extends ApplyNetInfoActivity> implements Unbinder {
  /**
   * Stays set until unbind nulls it; that null is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener, which captures target and would otherwise keep
   * it referenced from the view.
   */
  private View modifyBaseView;

  /**
   * Same purpose as modifyBaseView, but tv_modify_card has no activity field, so this is the only
   * reference unbind has to it.
   */
  private View modifyCardView;

  /**
   * Each findRequiredViewAsType searches source for the id and casts the result to the given
   * class; the quoted text only names the field in the exception thrown when the lookup or cast
   * fails.
   */
  @UiThread
  public ApplyNetInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the two clickable views, which need both a lookup and a listener rather than a
    // single typed lookup.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBusinessIs = Utils.findRequiredViewAsType(source, R.id.tv_business_is, "field 'tvBusinessIs'", TextView.class);
    target.tvMerchantType = Utils.findRequiredViewAsType(source, R.id.tv_merchant_type, "field 'tvMerchantType'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.imgBusiness = Utils.findRequiredViewAsType(source, R.id.img_business, "field 'imgBusiness'", ImageView.class);
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
    target.tvBusinessLegal = Utils.findRequiredViewAsType(source, R.id.tv_business_legal, "field 'tvBusinessLegal'", TextView.class);
    target.tvBusinessCode = Utils.findRequiredViewAsType(source, R.id.tv_business_code, "field 'tvBusinessCode'", TextView.class);
    target.tvBusinessTime = Utils.findRequiredViewAsType(source, R.id.tv_business_time, "field 'tvBusinessTime'", TextView.class);
    target.tvBusinessArea = Utils.findRequiredViewAsType(source, R.id.tv_business_area, "field 'tvBusinessArea'", TextView.class);
    target.tvBusinessAddress = Utils.findRequiredViewAsType(source, R.id.tv_business_address, "field 'tvBusinessAddress'", TextView.class);
    target.tvBusinessPhone = Utils.findRequiredViewAsType(source, R.id.tv_business_phone, "field 'tvBusinessPhone'", TextView.class);
    target.linearBusiness = Utils.findRequiredViewAsType(source, R.id.linear_business, "field 'linearBusiness'", LinearLayout.class);
    target.imgIdFace = Utils.findRequiredViewAsType(source, R.id.img_id_face, "field 'imgIdFace'", ImageView.class);
    target.imgIdBehind = Utils.findRequiredViewAsType(source, R.id.img_id_behind, "field 'imgIdBehind'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvIdTime = Utils.findRequiredViewAsType(source, R.id.tv_id_time, "field 'tvIdTime'", TextView.class);
    target.imgBankFront = Utils.findRequiredViewAsType(source, R.id.img_bank_front, "field 'imgBankFront'", ImageView.class);
    target.imgBankBlack = Utils.findRequiredViewAsType(source, R.id.img_bank_black, "field 'imgBankBlack'", ImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.imgStore = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'imgStore'", ImageView.class);
    target.tvBusinessLegalTitle = Utils.findRequiredViewAsType(source, R.id.tv_business_legal_title, "field 'tvBusinessLegalTitle'", TextView.class);
    target.tvPersonArea = Utils.findRequiredViewAsType(source, R.id.tv_person_area, "field 'tvPersonArea'", TextView.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    target.flPersonArea = Utils.findRequiredViewAsType(source, R.id.fl_person_area, "field 'flPersonArea'", FrameLayout.class);
    target.linearPersonAddress = Utils.findRequiredViewAsType(source, R.id.linear_person_address, "field 'linearPersonAddress'", LinearLayout.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.flPersonName = Utils.findRequiredViewAsType(source, R.id.fl_person_name, "field 'flPersonName'", FrameLayout.class);
    target.tvSettlementType = Utils.findRequiredViewAsType(source, R.id.tv_settlement_type, "field 'tvSettlementType'", TextView.class);
    target.flSettlementType = Utils.findRequiredViewAsType(source, R.id.fl_settlement_type, "field 'flSettlementType'", FrameLayout.class);
    target.tvLegalType = Utils.findRequiredViewAsType(source, R.id.tv_Legal_type, "field 'tvLegalType'", TextView.class);
    target.flLegalType = Utils.findRequiredViewAsType(source, R.id.fl_Legal_type, "field 'flLegalType'", FrameLayout.class);
    // tv_modify_base is both a field and a click target, so it is found once as a plain View and
    // then castView checks it is a TextView; the description names both uses so an error points at
    // either.
    view = Utils.findRequiredView(source, R.id.tv_modify_base, "field 'tvModifyBase' and method 'onViewClicked'");
    target.tvModifyBase = Utils.castView(view, R.id.tv_modify_base, "field 'tvModifyBase'", TextView.class);
    modifyBaseView = view;
    // The debouncing listener drops further clicks until the pending one has been handled, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both listeners call the same onViewClicked and pass the clicked view, so any branching
        // in the handler has to go by that view, for example its id.
        target.onViewClicked(clickedView);
      }
    });
    // No activity field exists for this view, so no cast is done and the error description
    // mentions only the method.
    view = Utils.findRequiredView(source, R.id.tv_modify_card, "method 'onViewClicked'");
    modifyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the fields and listeners here stay
   * set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the activity's references to the view tree; tvModifyBase is
    // cleared here but its listener is removed separately below.
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.tvBusinessIs = null;
    target.tvMerchantType = null;
    target.tvIndustry = null;
    target.imgBusiness = null;
    target.tvBusinessName = null;
    target.tvBusinessLegal = null;
    target.tvBusinessCode = null;
    target.tvBusinessTime = null;
    target.tvBusinessArea = null;
    target.tvBusinessAddress = null;
    target.tvBusinessPhone = null;
    target.linearBusiness = null;
    target.imgIdFace = null;
    target.imgIdBehind = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.tvIdTime = null;
    target.imgBankFront = null;
    target.imgBankBlack = null;
    target.tvName1 = null;
    target.tvNameTitle = null;
    target.tvBankNumber = null;
    target.tvBankName = null;
    target.tvMobile = null;
    target.imgStore = null;
    target.tvBusinessLegalTitle = null;
    target.tvPersonArea = null;
    target.tvPersonAddress = null;
    target.flPersonArea = null;
    target.linearPersonAddress = null;
    target.tvPersonName = null;
    target.flPersonName = null;
    target.tvSettlementType = null;
    target.flSettlementType = null;
    target.tvLegalType = null;
    target.flLegalType = null;
    target.tvModifyBase = null;

    // Removing the listeners breaks the view-to-activity link held by the anonymous classes, which
    // nulling the fields alone would leave in place.
    modifyBaseView.setOnClickListener(null);
    modifyBaseView = null;
    modifyCardView.setOnClickListener(null);
    modifyCardView = null;

    // Done last so the guard above only trips after a completed unbind.
    this.target = null;
  }
}
