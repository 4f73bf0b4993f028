/*
 * Generated ButterKnife binding for FingerprintCheckActivity. It routes clicks on both the
 * fingerprint icon and the login text to the single onClick(View) method, which tells them apart
 * by view id. Both lookups are required, so a layout without either id throws at bind time. unbind
 * removes both listeners and clears the stored references.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class FingerprintCheckActivity_ViewBinding<T extends FingerprintCheckActivity> implements Unbinder {
    protected T target;

    /**
     * Both views are kept only so that unbind can remove their listeners.
     */
    private View fingerprintIconView;
    private View loginTextView;

    @UiThread
    public FingerprintCheckActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fingerprint_icon, "method 'onClick'");
        fingerprintIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so onClick's switch on getId decides what
                // happens.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        loginTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        fingerprintIconView.setOnClickListener(null);
        fingerprintIconView = null;
        loginTextView.setOnClickListener(null);
        loginTextView = null;

        this.target = null;
    }
}
