/*
 * Connects the detail screen's views to fields of a CollectDetailActivity and routes clicks on
 * three views to its onViewClicked(View). The constructor looks up each id under source, stores
 * the typed views in the activity's fields, and keeps the three clickable views in private fields.
 * unbind later clears both the activity's fields and those listeners. The constructor must run
 * first, and unbind may run only once, because a second call throws.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class CollectDetailActivity_ViewBinding<T extends CollectDetailActivity> implements Unbinder {
  /**
   * The type parameter T lets subclasses of CollectDetailActivity reuse this binding. target is
   * the only link back to the activity, and unbind sets it to null to mark the binding as cleared.
   */
  protected T target;

  /**
   * The three click sources are held here only so unbind can detach their listeners; the activity
   * has no field for the tv_desc view.
   */
  private View viewImgSige;

  private View viewTvCertification;

  private View viewTvDesc;

  @UiThread
  public CollectDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the id is missing under source or the view
    // is not of the given class. A layout change that drops one of these ids therefore breaks
    // binding at screen start, not later through a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvJBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_j_bankNumber, "field 'tvJBankNumber'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNo1 = Utils.findRequiredViewAsType(source, R.id.tv_no1, "field 'tvNo1'", TextView.class);
    target.tvNo2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tvNo2'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvActualMoney = Utils.findRequiredViewAsType(source, R.id.tv_actual_money, "field 'tvActualMoney'", TextView.class);
    // The lookup and the cast are split because the same view both fills imgSige and gets a click
    // listener. The description names both uses, so an error message reports each.
    view = Utils.findRequiredView(source, R.id.img_sige, "field 'imgSige' and method 'onViewClicked'");
    target.imgSige = Utils.castView(view, R.id.img_sige, "field 'imgSige'", ImageView.class);
    viewImgSige = view;
    // All three listeners pass the clicked View on, so the activity's single onViewClicked(View)
    // must tell the sources apart by that view; the debouncing base class swallows rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgStste = Utils.findRequiredViewAsType(source, R.id.img_stste, "field 'imgStste'", ImageView.class);
    target.linearMoney1 = Utils.findRequiredViewAsType(source, R.id.linear_money1, "field 'linearMoney1'", LinearLayout.class);
    target.linearFee = Utils.findRequiredViewAsType(source, R.id.linear_fee, "field 'linearFee'", LinearLayout.class);
    target.linearMoney2 = Utils.findRequiredViewAsType(source, R.id.linear_money2, "field 'linearMoney2'", LinearLayout.class);
    target.linearCard2 = Utils.findRequiredViewAsType(source, R.id.linear_card2, "field 'linearCard2'", LinearLayout.class);
    target.linearCard1 = Utils.findRequiredViewAsType(source, R.id.linear_card1, "field 'linearCard1'", LinearLayout.class);
    target.linearTime2 = Utils.findRequiredViewAsType(source, R.id.linear_time2, "field 'linearTime2'", LinearLayout.class);
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.linearSign = Utils.findRequiredViewAsType(source, R.id.linear_sign, "field 'linearSign'", LinearLayout.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    target.relWay = Utils.findRequiredViewAsType(source, R.id.rel_way, "field 'relWay'", RelativeLayout.class);
    target.linearShopCode = Utils.findRequiredViewAsType(source, R.id.linear_shop_code, "field 'linearShopCode'", LinearLayout.class);
    target.linearCertification = Utils.findRequiredViewAsType(source, R.id.linear_certification, "field 'linearCertification'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_certification, "field 'tvCertification' and method 'onViewClicked'");
    target.tvCertification = Utils.castView(view, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    viewTvCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_desc is bound only for its click and assigns no field, so unbind has no field to clear
    // for it.
    view = Utils.findRequiredView(source, R.id.tv_desc, "method 'onViewClicked'");
    viewTvDesc = view;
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
    // Reading target and then setting the field to null first makes a repeat call hit the
    // exception instead of clearing everything twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so the views can be
    // freed while the activity object is still alive.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvMoney = null;
    target.tvState = null;
    target.tvJBankNumber = null;
    target.tvCardNumber = null;
    target.tvTime = null;
    target.tvNo1 = null;
    target.tvNo2 = null;
    target.tvTime2 = null;
    target.tvMoney1 = null;
    target.tvFee = null;
    target.tvActualMoney = null;
    target.imgSige = null;
    target.imgStste = null;
    target.linearMoney1 = null;
    target.linearFee = null;
    target.linearMoney2 = null;
    target.linearCard2 = null;
    target.linearCard1 = null;
    target.linearTime2 = null;
    target.linearContent = null;
    target.linearSign = null;
    target.tvWay = null;
    target.relWay = null;
    target.linearShopCode = null;
    target.linearCertification = null;
    target.tvCertification = null;

    // Each anonymous listener captures target, so the listeners are removed to stop the views from
    // keeping the activity reachable.
    viewImgSige.setOnClickListener(null);
    viewImgSige = null;
    viewTvCertification.setOnClickListener(null);
    viewTvCertification = null;
    viewTvDesc.setOnClickListener(null);
    viewTvDesc = null;
  }
}
