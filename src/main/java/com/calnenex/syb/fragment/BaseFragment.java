/*
 * Base for screen fragments. onCreateView inflates the layout a subclass names, binds its
 * annotated views and then calls initViews, while onActivityCreated runs initData once per
 * instance. The host activity is cached in onCreate and cleared in onDestroy. The animated-launch
 * and window-dimming helpers all reach the window through that cached activity, so they only work
 * between those two callbacks.
 */
package com.calnenex.syb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.calnenex.syb.R;

/**
 * 所有fragment的基类
 */

public class BaseFragment extends Fragment {

    protected View rootView;

    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // getLayoutId returns 0 here, so every subclass that relies on this method must override
        // it with a real layout resource.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = createContentView(inflater, container, savedInstanceState);
        // Binding comes before initViews so that subclasses can already use their bound view
        // fields inside initViews.
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    public int getLayoutId() {
        return 0;
    }

    protected void initViews(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    public void startActivityWithAnim(Intent intent, int requesCode) {
        startActivityForResult(intent, requesCode);
        activity.overridePendingTransition(R.anim.act_in_anim, R.anim.act_out_anim);
    }

    public Activity activity;

    /**
     * This flag lives on the instance rather than the view. When the view is rebuilt and
     * onActivityCreated runs again, for example on return from the back stack, initData is
     * skipped.
     */
    private Boolean initialized = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            initData();
            initialized = true;
        }
    }

    protected void initData() {

    }

    /**
     * 让body背景变暗
     */
    public void dimBackground() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Half alpha plus the dim-behind flag darken what lies under the window, and
        // restoreBackground undoes both. Calls must be paired, as the filter popup in BillFragment
        // does on show and on dismiss.
        layoutParams.alpha = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    /**
     * 恢复background到原背景
     */
    public void restoreBackground() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }


}
