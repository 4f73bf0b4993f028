/*
 * Generated ButterKnife binding for FaceCompleteActivity. The constructor fills the activity's
 * five view fields from the source view and routes clicks on btn_succeess to onViewClicked. unbind
 * reverses both steps. The required-view lookups throw if a view id is missing from the layout.
 * DebouncingOnClickListener ignores rapid repeat clicks.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class FaceCompleteActivity_ViewBinding<T extends FaceCompleteActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    private View successButton;

    @UiThread
    public FaceCompleteActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
        successButton = Utils.findRequiredView(source, R.id.btn_succeess, "method 'onViewClicked'");
        successButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.toolbar = null;
        target.imgFace = null;
        target.tvTip = null;
        target.linearBottom = null;

        // Removing the listener stops the button from keeping a reference to the activity through
        // the anonymous listener.
        successButton.setOnClickListener(null);
        successButton = null;

        this.target = null;
    }
}
