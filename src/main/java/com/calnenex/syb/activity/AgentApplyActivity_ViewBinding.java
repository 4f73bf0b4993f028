/*
 * Binds AgentApplyActivity's eight view fields to the inflated layout and sends taps on the three
 * location labels and the apply button to its onViewClicked. The constructor assigns the fields
 * and listeners. unbind clears them once, and a second call throws.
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

public class AgentApplyActivity_ViewBinding<T extends AgentApplyActivity> implements Unbinder {
  protected T target;

  /**
   * The four views are kept here only so unbind can remove their listeners. Three of them are also
   * assigned to the activity's location fields.
   */
  private View viewBtnApply;

  private View viewLocationProvince;

  private View viewLocationCity;

  private View viewLocationArea;

  @UiThread
  public AgentApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    // The location labels are both a field and a click target, so each view is found once and then
    // cast with castView, which throws if it is not a TextView.
    viewLocationProvince = Utils.findRequiredView(source, R.id.tv_location_province, "field 'tvLocationProvince' and method 'onViewClicked'");
    target.tvLocationProvince = Utils.castView(viewLocationProvince, R.id.tv_location_province, "field 'tvLocationProvince'", TextView.class);
    viewLocationProvince.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    viewLocationCity = Utils.findRequiredView(source, R.id.tv_location_city, "field 'tvLocationCity' and method 'onViewClicked'");
    target.tvLocationCity = Utils.castView(viewLocationCity, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
    viewLocationCity.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The layout id tv_location_area binds to the field tvLocationCounty; renaming either side
    // must keep this pairing.
    viewLocationArea = Utils.findRequiredView(source, R.id.tv_location_area, "field 'tvLocationCounty' and method 'onViewClicked'");
    target.tvLocationCounty = Utils.castView(viewLocationArea, R.id.tv_location_area, "field 'tvLocationCounty'", TextView.class);
    viewLocationArea.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The apply button has no field in the activity and is reached only through this listener.
    viewBtnApply = Utils.findRequiredView(source, R.id.btn_apply, "method 'onViewClicked'");
    viewBtnApply.setOnClickListener(new DebouncingOnClickListener() {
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
    // Throws on a second call, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.tvName = null;
    target.tvMobile = null;
    target.etNumber = null;
    target.tvLocationProvince = null;
    target.tvLocationCity = null;
    target.tvLocationCounty = null;

    // Each listener is removed before its reference is dropped, so no view keeps a callback into
    // the finished activity.
    viewLocationProvince.setOnClickListener(null);
    viewLocationProvince = null;
    viewLocationCity.setOnClickListener(null);
    viewLocationCity = null;
    viewLocationArea.setOnClickListener(null);
    viewLocationArea = null;
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;

    this.target = null;
  }
}
