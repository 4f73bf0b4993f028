/*
 * Connects an ApplyNetModifyActivity's widget fields and click handling to the views found under a
 * given root view, and later undoes that wiring. The constructor looks up each view by resource
 * id, checks it against the field's declared widget type, and stores it in the target. For each
 * clickable id it installs a debouncing listener that forwards the click to the target's one
 * onViewClicked(View) method, so that method must tell sources apart by the clicked view. The
 * clickable views are also kept in this binder's own fields so unbind() can detach their
 * listeners. The constructor runs once, then unbind() at most once; a second unbind() throws.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yuntian.commom.widget.CircleImageView;
import com.calnenex.syb.R;

/**
 * T admits ApplyNetModifyActivity or any subclass, so the same binder serves subclasses that
 * inherit these fields and the onViewClicked handler.
 */
public class ApplyNetModifyActivity_ViewBinding<T extends ApplyNetModifyActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind() succeeds; unbind() uses a null value here as the
     * sign that bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these 22 fields holds a view that got a click listener, so unbind() can remove that
     * listener later; no view without a listener is kept here.
     */
    private View linearBankFaceView;
    private View tvBankNameView;
    private View btnNext2View;
    private View imgModifyPublic1View;
    private View imgModifyPublic2View;
    private View imgModifyPublic3View;
    private View imgModifyPublic4View;
    private View imgModifyLegalPerson1View;
    private View imgModifyLegalPerson2View;
    private View imgModifyLegalPerson3View;
    private View imgModifyNotLegal1View;
    private View imgModifyNotLegal2View;
    private View imgModifyNotLegal3View;
    private View imgModifyNotLegal4View;
    private View imgModifyNotLegal5View;
    private View imgModifyNotLegal6View;
    /**
     * These six views have no matching field on the target, so the references from here down are
     * the only ones the binder keeps to reach them again.
     */
    private View btnNet1View;
    private View btnSubmitView;
    private View tvExample1View;
    private View tvExample2View;
    private View tvExample3View;
    private View btnNextView;

    /**
     * Must run on the main thread because it calls setOnClickListener on views. Every id listed
     * below must exist under source; if a lookup fails, Utils throws IllegalStateException using
     * the description string, so binding stops at the first missing or wrongly typed view and the
     * rest stay unbound.
     */
    @UiThread
    public ApplyNetModifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view, so the same found View can be cast
        // into a field, remembered, and given a listener.
        View view;
        // findRequiredViewAsType combines lookup and cast: for linear_net1 it finds the view under
        // source and returns it as a LinearLayout, failing if the layout declares an incompatible
        // widget there.
        target.linearNet1 = Utils.findRequiredViewAsType(source, R.id.linear_net1, "field 'linearNet1'", LinearLayout.class);
        target.imgCheck1 = Utils.findRequiredViewAsType(source, R.id.img_check1, "field 'imgCheck1'", ImageView.class);
        target.imgCheck2 = Utils.findRequiredViewAsType(source, R.id.img_check2, "field 'imgCheck2'", ImageView.class);
        target.tvMerchantType = Utils.findRequiredViewAsType(source, R.id.tv_merchant_type, "field 'tvMerchantType'", TextView.class);
        target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
        target.tvLocationProvince = Utils.findRequiredViewAsType(source, R.id.tv_location_province, "field 'tvLocationProvince'", TextView.class);
        target.tvLocationCity = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
        // The field tvLocationCounty is filled from the id tv_location_area, so renaming either
        // the field or the layout id means changing this line to match.
        target.tvLocationCounty = Utils.findRequiredViewAsType(source, R.id.tv_location_area, "field 'tvLocationCounty'", TextView.class);
        target.edtPersonAddress = Utils.findRequiredViewAsType(source, R.id.edt_person_address, "field 'edtPersonAddress'", EditText.class);
        target.checkNet = Utils.findRequiredViewAsType(source, R.id.check_net, "field 'checkNet'", CheckBox.class);
        target.tvAgreementNet = Utils.findRequiredViewAsType(source, R.id.tv_agreement_net, "field 'tvAgreementNet'", TextView.class);
        target.linearAgreementNet = Utils.findRequiredViewAsType(source, R.id.linear_agreement_net, "field 'linearAgreementNet'", LinearLayout.class);
        // Lookup and cast are split here because the untyped View is needed for the listener. The
        // description names both the field and the method, so a failure message points at both
        // uses of this id.
        view = Utils.findRequiredView(source, R.id.linear_bank_face, "field 'linearBankFace' and method 'onViewClicked'");
        target.linearBankFace = Utils.castView(view, R.id.linear_bank_face, "field 'linearBankFace'", LinearLayout.class);
        linearBankFaceView = view;
        // target is final so the anonymous listener can capture it; the listener passes the
        // clicked view v, whose id lets onViewClicked choose the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edtRealNameBank = Utils.findRequiredViewAsType(source, R.id.edt_real_name_bank, "field 'edtRealNameBank'", EditText.class);
        target.tvBankTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_title, "field 'tvBankTitle'", TextView.class);
        target.edtCardNumber = Utils.findRequiredViewAsType(source, R.id.edt_card_number, "field 'edtCardNumber'", EditText.class);
        // tvBankName is both a stored TextView and a click source, handled exactly like
        // linearBankFace above.
        view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onViewClicked'");
        target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        tvBankNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgBankFace = Utils.findRequiredViewAsType(source, R.id.img_bank_face, "field 'imgBankFace'", ImageView.class);
        // btnNext2 follows the same pattern: typed field on the target, raw view kept here for
        // unbind(), and clicks routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_next2, "field 'btnNext2' and method 'onViewClicked'");
        target.btnNext2 = Utils.castView(view, R.id.btn_next2, "field 'btnNext2'", Button.class);
        btnNext2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The photo containers are stored only as typed fields and get no listener, so they are
        // not kept in this binder.
        target.linearModifyPhotos = Utils.findRequiredViewAsType(source, R.id.linear_modify_photos, "field 'linearModifyPhotos'", LinearLayout.class);
        target.linearModifyPublicPhotos = Utils.findRequiredViewAsType(source, R.id.linear_modify_public_photos, "field 'linearModifyPublicPhotos'", LinearLayout.class);
        // The four images below under the public-photos group each get their own listener, but all
        // of them call the same onViewClicked, so tapping any one is distinguished only by its id.
        view = Utils.findRequiredView(source, R.id.img_modify_public_1, "field 'imgModifyPublic1' and method 'onViewClicked'");
        target.imgModifyPublic1 = Utils.castView(view, R.id.img_modify_public_1, "field 'imgModifyPublic1'", ImageView.class);
        imgModifyPublic1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_modify_public_2, "field 'imgModifyPublic2' and method 'onViewClicked'");
        target.imgModifyPublic2 = Utils.castView(view, R.id.img_modify_public_2, "field 'imgModifyPublic2'", ImageView.class);
        imgModifyPublic2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_modify_public_3, "field 'imgModifyPublic3' and method 'onViewClicked'");
        target.imgModifyPublic3 = Utils.castView(view, R.id.img_modify_public_3, "field 'imgModifyPublic3'", ImageView.class);
        imgModifyPublic3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_modify_public_4, "field 'imgModifyPublic4' and method 'onViewClicked'");
        target.imgModifyPublic4 = Utils.castView(view, R.id.img_modify_public_4, "field 'imgModifyPublic4'", ImageView.class);
        imgModifyPublic4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The legal-person container is stored without a listener; its three images below are each
        // made clickable the same way.
        target.linearModifyLegalPerson = Utils.findRequiredViewAsType(source, R.id.linear_modify_legal_person, "field 'linearModifyLegalPerson'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_modify_legal_person_1, "field 'imgModifyLegalPerson1' and method 'onViewClicked'");
        target.imgModifyLegalPerson1 = Utils.castView(view, R.id.img_modify_legal_person_1, "field 'imgModifyLegalPerson1'", ImageView.class);
        imgModifyLegalPerson1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_modify_legal_person_2, "field 'imgModifyLegalPerson2' and method 'onViewClicked'");
        target.imgModifyLegalPerson2 = Utils.castView(view, R.id.img_modify_legal_person_2, "field 'imgModifyLegalPerson2'", ImageView.class);
        imgModifyLegalPerson2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_modify_legal_person_3, "field 'imgModifyLegalPerson3' and method 'onViewClicked'");
        target.imgModifyLegalPerson3 = Utils.castView(view, R.id.img_modify_legal_person_3, "field 'imgModifyLegalPerson3'", ImageView.class);
        imgModifyLegalPerson3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The not-legal container is stored without a listener; the six images that follow repeat
        // the find, cast, remember and listen steps.
        target.linearModifyNotLegal = Utils.findRequiredViewAsType(source, R.id.linear_modify_not_legal, "field 'linearModifyNotLegal'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_modify_not_legal_1, "field 'imgModifyNotLegal1' and method 'onViewClicked'");
        target.imgModifyNotLegal1 = Utils.castView(view, R.id.img_modify_not_legal_1, "field 'imgModifyNotLegal1'", ImageView.class);
        imgModifyNotLegal1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_modify_not_legal_2, "field 'imgModifyNotLegal2' and method 'onViewClicked'");
        target.imgModifyNotLegal2 = Utils.castView(view, R.id.img_modify_not_legal_2, "field 'imgModifyNotLegal2'", ImageView.class);
        imgModifyNotLegal2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_modify_not_legal_3, "field 'imgModifyNotLegal3' and method 'onViewClicked'");
        target.imgModifyNotLegal3 = Utils.castView(view, R.id.img_modify_not_legal_3, "field 'imgModifyNotLegal3'", ImageView.class);
        imgModifyNotLegal3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_modify_not_legal_4, "field 'imgModifyNotLegal4' and method 'onViewClicked'");
        target.imgModifyNotLegal4 = Utils.castView(view, R.id.img_modify_not_legal_4, "field 'imgModifyNotLegal4'", ImageView.class);
        imgModifyNotLegal4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_modify_not_legal_5, "field 'imgModifyNotLegal5' and method 'onViewClicked'");
        target.imgModifyNotLegal5 = Utils.castView(view, R.id.img_modify_not_legal_5, "field 'imgModifyNotLegal5'", ImageView.class);
        imgModifyNotLegal5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_modify_not_legal_6, "field 'imgModifyNotLegal6' and method 'onViewClicked'");
        target.imgModifyNotLegal6 = Utils.castView(view, R.id.img_modify_not_legal_6, "field 'imgModifyNotLegal6'", ImageView.class);
        imgModifyNotLegal6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Despite its prefix, linearBankInfo is cast to RelativeLayout, so the layout must declare
        // a RelativeLayout, or a subclass of it, under linear_bank_info or binding fails here.
        target.linearBankInfo = Utils.findRequiredViewAsType(source, R.id.linear_bank_info, "field 'linearBankInfo'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // imgFace must be a CircleImageView from the common widget library, not a plain ImageView,
        // for the cast to pass.
        target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", CircleImageView.class);
        // The seven tvCard text views are plain typed fields with no click handling.
        target.tvCard1 = Utils.findRequiredViewAsType(source, R.id.tv_card1, "field 'tvCard1'", TextView.class);
        target.tvCard2 = Utils.findRequiredViewAsType(source, R.id.tv_card2, "field 'tvCard2'", TextView.class);
        target.tvCard3 = Utils.findRequiredViewAsType(source, R.id.tv_card3, "field 'tvCard3'", TextView.class);
        target.tvCard4 = Utils.findRequiredViewAsType(source, R.id.tv_card4, "field 'tvCard4'", TextView.class);
        target.tvCard5 = Utils.findRequiredViewAsType(source, R.id.tv_card5, "field 'tvCard5'", TextView.class);
        target.tvCard6 = Utils.findRequiredViewAsType(source, R.id.tv_card6, "field 'tvCard6'", TextView.class);
        target.tvCard7 = Utils.findRequiredViewAsType(source, R.id.tv_card7, "field 'tvCard7'", TextView.class);
        target.linearIdCard = Utils.findRequiredViewAsType(source, R.id.linear_id_card, "field 'linearIdCard'", LinearLayout.class);
        target.relFront = Utils.findRequiredViewAsType(source, R.id.rel_front, "field 'relFront'", RelativeLayout.class);
        target.relBack = Utils.findRequiredViewAsType(source, R.id.rel_back, "field 'relBack'", RelativeLayout.class);
        // Only the method is bound for btn_net1: the activity gets no field for this button, and
        // btnNet1View holds the sole reference needed to detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_net1, "method 'onViewClicked'");
        btnNet1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id is btn_Submit with a capital S, which must match the layout exactly; like
        // btn_net1, it has a listener but no target field.
        view = Utils.findRequiredView(source, R.id.btn_Submit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three example text views are click sources only; onViewClicked receives them like
        // any button.
        view = Utils.findRequiredView(source, R.id.tv_example1, "method 'onViewClicked'");
        tvExample1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_example2, "method 'onViewClicked'");
        tvExample2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_example3, "method 'onViewClicked'");
        tvExample3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_next is separate from btn_next2 bound earlier; both reach onViewClicked, which must
        // check the id to tell them apart.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        btnNextView = view;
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
        // Reads target into a local before checking it; a second call finds null and throws
        // instead of clearing listeners that were already removed.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every stored widget field releases the target's references to the view tree;
        // afterwards any target code that uses these fields will get null.
        target.linearNet1 = null;
        target.imgCheck1 = null;
        target.imgCheck2 = null;
        target.tvMerchantType = null;
        target.tvIndustry = null;
        target.tvLocationProvince = null;
        target.tvLocationCity = null;
        target.tvLocationCounty = null;
        target.edtPersonAddress = null;
        target.checkNet = null;
        target.tvAgreementNet = null;
        target.linearAgreementNet = null;
        target.linearBankFace = null;
        target.edtRealNameBank = null;
        target.tvBankTitle = null;
        target.edtCardNumber = null;
        target.tvBankName = null;
        target.imgBankFace = null;
        target.btnNext2 = null;
        target.linearModifyPhotos = null;
        target.linearModifyPublicPhotos = null;
        target.imgModifyPublic1 = null;
        target.imgModifyPublic2 = null;
        target.imgModifyPublic3 = null;
        target.imgModifyPublic4 = null;
        target.linearModifyLegalPerson = null;
        target.imgModifyLegalPerson1 = null;
        target.imgModifyLegalPerson2 = null;
        target.imgModifyLegalPerson3 = null;
        target.linearModifyNotLegal = null;
        target.imgModifyNotLegal1 = null;
        target.imgModifyNotLegal2 = null;
        target.imgModifyNotLegal3 = null;
        target.imgModifyNotLegal4 = null;
        target.imgModifyNotLegal5 = null;
        target.imgModifyNotLegal6 = null;
        target.linearBankInfo = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.imgFace = null;
        target.tvCard1 = null;
        target.tvCard2 = null;
        target.tvCard3 = null;
        target.tvCard4 = null;
        target.tvCard5 = null;
        target.tvCard6 = null;
        target.tvCard7 = null;
        target.linearIdCard = null;
        target.relFront = null;
        target.relBack = null;

        // Each listener captures the target, so removing it breaks the view-to-target link and
        // stops further clicks from reaching onViewClicked; the field is then nulled so the binder
        // holds no view either.
        linearBankFaceView.setOnClickListener(null);
        linearBankFaceView = null;
        tvBankNameView.setOnClickListener(null);
        tvBankNameView = null;
        btnNext2View.setOnClickListener(null);
        btnNext2View = null;
        imgModifyPublic1View.setOnClickListener(null);
        imgModifyPublic1View = null;
        imgModifyPublic2View.setOnClickListener(null);
        imgModifyPublic2View = null;
        imgModifyPublic3View.setOnClickListener(null);
        imgModifyPublic3View = null;
        imgModifyPublic4View.setOnClickListener(null);
        imgModifyPublic4View = null;
        imgModifyLegalPerson1View.setOnClickListener(null);
        imgModifyLegalPerson1View = null;
        imgModifyLegalPerson2View.setOnClickListener(null);
        imgModifyLegalPerson2View = null;
        imgModifyLegalPerson3View.setOnClickListener(null);
        imgModifyLegalPerson3View = null;
        imgModifyNotLegal1View.setOnClickListener(null);
        imgModifyNotLegal1View = null;
        imgModifyNotLegal2View.setOnClickListener(null);
        imgModifyNotLegal2View = null;
        imgModifyNotLegal3View.setOnClickListener(null);
        imgModifyNotLegal3View = null;
        imgModifyNotLegal4View.setOnClickListener(null);
        imgModifyNotLegal4View = null;
        imgModifyNotLegal5View.setOnClickListener(null);
        imgModifyNotLegal5View = null;
        imgModifyNotLegal6View.setOnClickListener(null);
        imgModifyNotLegal6View = null;
        // The last six views here have no target field, so detaching through these binder fields
        // is the only way their listeners are removed.
        btnNet1View.setOnClickListener(null);
        btnNet1View = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        tvExample1View.setOnClickListener(null);
        tvExample1View = null;
        tvExample2View.setOnClickListener(null);
        tvExample2View = null;
        tvExample3View.setOnClickListener(null);
        tvExample3View = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;

        // Cleared last, after all detaching, so a failed unbind() partway through leaves target
        // set; a later successful call is what makes repeat calls throw.
        this.target = null;
    }
}
