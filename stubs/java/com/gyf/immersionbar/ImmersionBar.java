// Stand-in for com.gyf.immersionbar.ImmersionBar: collects status bar settings for an activity and
// applies them to its window on init().
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private boolean fits;
    private boolean transparentStatus;
    private boolean transparentNavigation;
    private boolean darkFont;
    private boolean keyboard;
    private Integer statusBarColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Whether the content is laid out below the status bar instead of behind it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        this.transparentStatus = true;
        return this;
    }

    public ImmersionBar transparentBar() {
        this.transparentStatus = true;
        this.transparentNavigation = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * alpha darkens the bar where the system cannot draw dark icons; every level this app runs on
     * (API 23+) can, so only the font switch applies.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        return statusBarDarkFont(darkFont);
    }

    /** A colour resource id. */
    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, colorRes);
        this.transparentStatus = false;
        return this;
    }

    /** Resizes the window for the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboard = enable;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (transparentStatus) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (transparentNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        if (darkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        // Only the resize mode is set; ImmersionBar's keyboardEnable also watches layout changes
        // and pads the content so it clears the keyboard under transparent bars.
        if (keyboard) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ViewGroup content = window.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
            root.requestApplyInsets();
        }
    }
}
