/*
 * Binds the trade receipt screen's views into a TradeReceiptActivity and routes its click events.
 * The constructor looks up each id under a source view, checks its type and stores it in the
 * matching activity field. Clicks on tv_sure and tv_home go to the activity's onViewClicked
 * through debouncing listeners. unbind undoes all of this: it clears every field, detaches both
 * listeners and drops the target, so a second call throws. Build the binding before any bound
 * field is read, and call unbind at most once.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class TradeReceiptActivity_ViewBinding<T extends TradeReceiptActivity> implements Unbinder {
  /**
   * The activity being filled in. It stays non-null from construction until unbind, and unbind
   * uses null here to detect a second call.
   */
  protected T target;

  /**
   * Kept apart from target.tvSure because unbind nulls that field before detaching the listener.
   * This reference is what still reaches the view at that point.
   */
  private View viewTvSure;

  /**
   * tv_home has no field on the target, so this reference is the only way unbind can remove its
   * click listener.
   */
  private View viewTvHome;

  /**
   * Runs on the UI thread before the activity reads any bound field. Each required lookup throws
   * IllegalStateException, using the quoted description, if the id is missing under source or has
   * the wrong type. The layout must therefore contain every id listed here.
   */
  @UiThread
  public TradeReceiptActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch holder reused for the two clickable views, which are found as plain Views so a
    // listener can be attached before or instead of a cast.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step. A TextView id that resolves
    // to another widget type fails here rather than later at use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvJBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_j_bankNumber, "field 'tvJBankNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvNo1 = Utils.findRequiredViewAsType(source, R.id.tv_no1, "field 'tvNo1'", TextView.class);
    target.tvNo2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tvNo2'", TextView.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvActualMoney = Utils.findRequiredViewAsType(source, R.id.tv_actual_money, "field 'tvActualMoney'", TextView.class);
    // ImageView lookups follow the same rule: the view behind the id must really be an ImageView,
    // or construction fails.
    target.imgStste = Utils.findRequiredViewAsType(source, R.id.img_stste, "field 'imgStste'", ImageView.class);
    target.imgSige = Utils.findRequiredViewAsType(source, R.id.img_sige, "field 'imgSige'", ImageView.class);
    // The LinearLayout containers are bound only as fields. The activity decides what to show
    // through them; this class never touches their visibility.
    target.linearSucces = Utils.findRequiredViewAsType(source, R.id.linear_succes, "field 'linearSucces'", LinearLayout.class);
    target.linearFail = Utils.findRequiredViewAsType(source, R.id.linear_fail, "field 'linearFail'", LinearLayout.class);
    target.linearMoney1 = Utils.findRequiredViewAsType(source, R.id.linear_money1, "field 'linearMoney1'", LinearLayout.class);
    target.linearFee = Utils.findRequiredViewAsType(source, R.id.linear_fee, "field 'linearFee'", LinearLayout.class);
    target.linearMoney2 = Utils.findRequiredViewAsType(source, R.id.linear_money2, "field 'linearMoney2'", LinearLayout.class);
    target.linearCard2 = Utils.findRequiredViewAsType(source, R.id.linear_card2, "field 'linearCard2'", LinearLayout.class);
    target.linearCard1 = Utils.findRequiredViewAsType(source, R.id.linear_card1, "field 'linearCard1'", LinearLayout.class);
    target.linearTime2 = Utils.findRequiredViewAsType(source, R.id.linear_time2, "field 'linearTime2'", LinearLayout.class);
    target.linearShopCode = Utils.findRequiredViewAsType(source, R.id.linear_shop_code, "field 'linearShopCode'", LinearLayout.class);
    target.linearNo = Utils.findRequiredViewAsType(source, R.id.linear_no, "field 'linearNo'", LinearLayout.class);
    target.linearOrderinfo = Utils.findRequiredViewAsType(source, R.id.linear_order_info, "field 'linearOrderinfo'", LinearLayout.class);
    // The ScrollView is bound like the rest. Its content is whatever the layout nests inside it,
    // which this class does not inspect.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    target.relWay = Utils.findRequiredViewAsType(source, R.id.rel_way, "field 'relWay'", RelativeLayout.class);
    target.linearSign = Utils.findRequiredViewAsType(source, R.id.linear_sign, "field 'linearSign'", LinearLayout.class);
    target.linearLine = Utils.findRequiredViewAsType(source, R.id.linear_line, "field 'linearLine'", LinearLayout.class);
    // tv_sure serves as both a field and a click target. It is fetched once as a View, and the
    // description names both uses so a missing-id error points at either.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    // castView checks that the already-found view is a TextView before it goes into the field,
    // using the same description style for its error.
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // The same View object is stored both in target.tvSure and in viewTvSure. That lets unbind
    // null the field first and still detach the listener afterwards.
    viewTvSure = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click's handling is
    // still pending. Rapid double taps therefore reach onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is forwarded unchanged, so onViewClicked can tell tv_sure from tv_home
        // by its id.
        target.onViewClicked(clicked);
      }
    });
    // The rest of the lookups bind more containers and labelled text pairs. A field ending in T
    // holds the caption view, and its twin without T holds the value view.
    target.linearPage1 = Utils.findRequiredViewAsType(source, R.id.linear_page1, "field 'linearPage1'", LinearLayout.class);
    target.linearPage2 = Utils.findRequiredViewAsType(source, R.id.linear_page2, "field 'linearPage2'", LinearLayout.class);
    target.tvQgdTitle = Utils.findRequiredViewAsType(source, R.id.tv_qgd_title, "field 'tvQgdTitle'", TextView.class);
    target.tvQgdSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_qgd_subtitle, "field 'tvQgdSubTitle'", TextView.class);
    target.tvQgdTip = Utils.findRequiredViewAsType(source, R.id.tv_qgd_tip, "field 'tvQgdTip'", TextView.class);
    target.tvQgdShopNameT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_shopName_t, "field 'tvQgdShopNameT'", TextView.class);
    target.tvQgdShopName = Utils.findRequiredViewAsType(source, R.id.tv_qgd_shopName, "field 'tvQgdShopName'", TextView.class);
    target.tvQgdShopCodeT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_shopCode_t, "field 'tvQgdShopCodeT'", TextView.class);
    target.tvQgdShopCode = Utils.findRequiredViewAsType(source, R.id.tv_qgd_shopCode, "field 'tvQgdShopCode'", TextView.class);
    target.tvQgdTieminalCodeT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_tieminalCode_t, "field 'tvQgdTieminalCodeT'", TextView.class);
    target.tvQgdTieminalCode = Utils.findRequiredViewAsType(source, R.id.tv_qgd_tieminalCode, "field 'tvQgdTieminalCode'", TextView.class);
    target.tvQgdEmployeeT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_employee_t, "field 'tvQgdEmployeeT'", TextView.class);
    target.tvQgdEmployee = Utils.findRequiredViewAsType(source, R.id.tv_qgd_employee, "field 'tvQgdEmployee'", TextView.class);
    target.tvQgdFkhT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_fkh_t, "field 'tvQgdFkhT'", TextView.class);
    target.tvQgdFkh = Utils.findRequiredViewAsType(source, R.id.tv_qgd_fkh, "field 'tvQgdFkh'", TextView.class);
    target.tvQgdSdhT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_sdh_t, "field 'tvQgdSdhT'", TextView.class);
    target.tvQgdSdh = Utils.findRequiredViewAsType(source, R.id.tv_qgd_sdh, "field 'tvQgdSdh'", TextView.class);
    target.tvQgdCardnoT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_cardno_t, "field 'tvQgdCardnoT'", TextView.class);
    target.tvQgdCardno = Utils.findRequiredViewAsType(source, R.id.tv_qgd_cardno, "field 'tvQgdCardno'", TextView.class);
    target.tvQgdPcnoT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_pcno_t, "field 'tvQgdPcnoT'", TextView.class);
    target.tvQgdPcno = Utils.findRequiredViewAsType(source, R.id.tv_qgd_pcno, "field 'tvQgdPcno'", TextView.class);
    target.tvQgdPznoT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_pzno_t, "field 'tvQgdPznoT'", TextView.class);
    target.tvQgdPzno = Utils.findRequiredViewAsType(source, R.id.tv_qgd_pzno, "field 'tvQgdPzno'", TextView.class);
    target.tvQgdCknoT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_ckno_t, "field 'tvQgdCknoT'", TextView.class);
    target.tvQgdCkno = Utils.findRequiredViewAsType(source, R.id.tv_qgd_ckno, "field 'tvQgdCkno'", TextView.class);
    target.tvQgdTimeT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_time_t, "field 'tvQgdTimeT'", TextView.class);
    target.tvQgdTime = Utils.findRequiredViewAsType(source, R.id.tv_qgd_time, "field 'tvQgdTime'", TextView.class);
    target.tvQgdTypeT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_type_t, "field 'tvQgdTypeT'", TextView.class);
    target.tvQgdType = Utils.findRequiredViewAsType(source, R.id.tv_qgd_type, "field 'tvQgdType'", TextView.class);
    target.tvQgdMoneyT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_money_t, "field 'tvQgdMoneyT'", TextView.class);
    target.tvQgdMoney = Utils.findRequiredViewAsType(source, R.id.tv_qgd_money, "field 'tvQgdMoney'", TextView.class);
    target.tvQgdSignT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_sign_t, "field 'tvQgdSignT'", TextView.class);
    target.tvQgdConfirmT = Utils.findRequiredViewAsType(source, R.id.tv_qgd_confirm_t, "field 'tvQgdConfirmT'", TextView.class);
    // The last ImageView lookup works like those above, failing construction if the id is missing
    // or not an ImageView.
    target.imgQgdSign = Utils.findRequiredViewAsType(source, R.id.img_qgd_sign, "field 'imgQgdSign'", ImageView.class);
    // tv_home is required only for its click, so nothing is stored on the target and the
    // description mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onViewClicked'");
    viewTvHome = view;
    // Same debouncing listener as tv_sure; both feed the one onViewClicked handler.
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
    // A second unbind fails loudly instead of silently re-clearing, because target was nulled at
    // the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field drops the activity's references to the views. Any code that reads
    // these fields after unbind sees null.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvJBankNumber = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvCardNumber = null;
    target.tvNo1 = null;
    target.tvNo2 = null;
    target.tvFail = null;
    target.tvState = null;
    target.tvTime2 = null;
    target.tvMoney1 = null;
    target.tvFee = null;
    target.tvActualMoney = null;
    target.imgStste = null;
    target.imgSige = null;
    target.linearSucces = null;
    target.linearFail = null;
    target.linearMoney1 = null;
    target.linearFee = null;
    target.linearMoney2 = null;
    target.linearCard2 = null;
    target.linearCard1 = null;
    target.linearTime2 = null;
    target.linearShopCode = null;
    target.linearNo = null;
    target.linearOrderinfo = null;
    target.scrollView = null;
    target.tvWay = null;
    target.relWay = null;
    target.linearSign = null;
    target.linearLine = null;
    target.tvSure = null;
    target.linearPage1 = null;
    target.linearPage2 = null;
    target.tvQgdTitle = null;
    target.tvQgdSubTitle = null;
    target.tvQgdTip = null;
    target.tvQgdShopNameT = null;
    target.tvQgdShopName = null;
    target.tvQgdShopCodeT = null;
    target.tvQgdShopCode = null;
    target.tvQgdTieminalCodeT = null;
    target.tvQgdTieminalCode = null;
    target.tvQgdEmployeeT = null;
    target.tvQgdEmployee = null;
    target.tvQgdFkhT = null;
    target.tvQgdFkh = null;
    target.tvQgdSdhT = null;
    target.tvQgdSdh = null;
    target.tvQgdCardnoT = null;
    target.tvQgdCardno = null;
    target.tvQgdPcnoT = null;
    target.tvQgdPcno = null;
    target.tvQgdPznoT = null;
    target.tvQgdPzno = null;
    target.tvQgdCknoT = null;
    target.tvQgdCkno = null;
    target.tvQgdTimeT = null;
    target.tvQgdTime = null;
    target.tvQgdTypeT = null;
    target.tvQgdType = null;
    target.tvQgdMoneyT = null;
    target.tvQgdMoney = null;
    target.tvQgdSignT = null;
    target.tvQgdConfirmT = null;
    target.imgQgdSign = null;

    // Listeners are detached through the saved Views, since tvSure is already null and tv_home
    // never had a field. Without this, the views would keep calling back into the old target.
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvHome.setOnClickListener(null);
    viewTvHome = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
