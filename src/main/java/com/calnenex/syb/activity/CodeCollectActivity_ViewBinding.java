/*
 * Connects the views of a CodeCollectActivity layout to the activity: it fills eight view fields
 * on the target and sends clicks from eighteen views to the single method target.onViewClicked.
 * Each clickable view is also kept in a private field here, because unbind later needs it to
 * remove that view's listener. The constructor must run once, against a view tree that holds every
 * listed id. After that, unbind may be called exactly once. A second call, or any use of the
 * target fields after it, meets cleared state.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

/**
 * T is any CodeCollectActivity subtype, so the same binder serves subclasses whose fields and
 * onViewClicked are inherited.
 */
public class CodeCollectActivity_ViewBinding<T extends CodeCollectActivity> implements Unbinder {
    /**
     * Set once in the constructor and nulled last in unbind; its null value is the only marker
     * that the bindings are already cleared.
     */
    protected T target;

    /**
     * These View fields exist only so unbind can detach listeners; the keypad and action views
     * have no field on the target at all.
     */
    private View viewLinearAlipay;

    private View viewLinearUnionPay;

    private View viewTv1;

    private View viewTv2;

    private View viewTv3;

    private View viewTv4;

    private View viewTv5;

    private View viewTv6;

    private View viewTv7;

    private View viewTv8;

    private View viewTv9;

    private View viewTv00;

    private View viewTv0;

    private View viewTvD;

    private View viewFlDelete;

    private View viewTvClear;

    private View viewTvSure;

    private View viewTvFeeDesc;

    @UiThread
    public CodeCollectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The first six views get fields only and no listener; tvMoney is bound from the et_money
        // id but typed as a plain TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'tvMoney'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        // The view is looked up once as a plain View because it needs both a typed field on the
        // target and a click listener; castView then checks the LinearLayout type.
        view = Utils.findRequiredView(source, R.id.linear_alipay, "field 'linearAlipay' and method 'onViewClicked'");
        target.linearAlipay = Utils.castView(view, R.id.linear_alipay, "field 'linearAlipay'", LinearLayout.class);
        viewLinearAlipay = view;
        // DebouncingOnClickListener drops a click that arrives before the re-enable step posted by
        // the previous click has run, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_unionPay, "field 'linearUnionPay' and method 'onViewClicked'");
        target.linearUnionPay = Utils.castView(view, R.id.linear_unionPay, "field 'linearUnionPay'", LinearLayout.class);
        viewLinearUnionPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Every key below shares onViewClicked, so the target has to tell them apart by
        // clickedView's id; adding a key means adding its id to that switch as well.
        view = Utils.findRequiredView(source, R.id.tv_1, "method 'onViewClicked'");
        viewTv1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
        viewTv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_3, "method 'onViewClicked'");
        viewTv3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_4, "method 'onViewClicked'");
        viewTv4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_5, "method 'onViewClicked'");
        viewTv5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_6, "method 'onViewClicked'");
        viewTv6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_7, "method 'onViewClicked'");
        viewTv7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_8, "method 'onViewClicked'");
        viewTv8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_9, "method 'onViewClicked'");
        viewTv9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The double-zero key has its own view and id, distinct from the single zero key bound
        // next.
        view = Utils.findRequiredView(source, R.id.tv_00, "method 'onViewClicked'");
        viewTv00 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_0, "method 'onViewClicked'");
        viewTv0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_d, "method 'onViewClicked'");
        viewTvD = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_delete, "method 'onViewClicked'");
        viewFlDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        viewTvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Last binding; it follows the same pattern of required lookup, stored view and forwarding
        // listener as the keys above.
        view = Utils.findRequiredView(source, R.id.tv_fee_desc, "method 'onViewClicked'");
        viewTvFeeDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local first so the null check and the field clearing below work
        // on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's fields keeps the activity from holding views after the layout is
        // released; only the eight views that have target fields appear here.
        target.tvTitle = null;
        target.toolbar = null;
        target.tvMoney = null;
        target.tvShopName = null;
        target.tvTip = null;
        target.tvFee = null;
        target.linearAlipay = null;
        target.linearUnionPay = null;

        // Each listener is an anonymous class that captures target, so it is removed before the
        // view reference is dropped; otherwise the view would keep the activity reachable.
        viewLinearAlipay.setOnClickListener(null);
        viewLinearAlipay = null;
        viewLinearUnionPay.setOnClickListener(null);
        viewLinearUnionPay = null;
        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv3.setOnClickListener(null);
        viewTv3 = null;
        viewTv4.setOnClickListener(null);
        viewTv4 = null;
        viewTv5.setOnClickListener(null);
        viewTv5 = null;
        viewTv6.setOnClickListener(null);
        viewTv6 = null;
        viewTv7.setOnClickListener(null);
        viewTv7 = null;
        viewTv8.setOnClickListener(null);
        viewTv8 = null;
        viewTv9.setOnClickListener(null);
        viewTv9 = null;
        viewTv00.setOnClickListener(null);
        viewTv00 = null;
        viewTv0.setOnClickListener(null);
        viewTv0 = null;
        viewTvD.setOnClickListener(null);
        viewTvD = null;
        viewFlDelete.setOnClickListener(null);
        viewFlDelete = null;
        viewTvClear.setOnClickListener(null);
        viewTvClear = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
        viewTvFeeDesc.setOnClickListener(null);
        viewTvFeeDesc = null;

        // Nulling target last is what makes a second unbind throw at the check above instead of
        // dereferencing the already nulled view fields.
        this.target = null;
    }
}
