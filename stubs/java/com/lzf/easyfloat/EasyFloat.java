// Stand-in for com.lzf.easyfloat.EasyFloat: shows one app-wide floating view (the given layout) in
// an overlay window over the app's activities, hidden while the app is in the background, until
// dismissAppFloat(). Needs the overlay permission, as the library does.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {

    private static Context appContext;
    private static View floatView;
    private static boolean foregroundOnly;
    private static int startedActivities;

    /**
     * isDebug is ignored here, while the library uses it to switch on its log output.
     */
    public static void init(Context context, boolean isDebug) {
        appContext = context.getApplicationContext();
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                showOrHide();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                showOrHide();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void showOrHide() {
        if (floatView != null && foregroundOnly)
            floatView.setVisibility(startedActivities > 0 ? View.VISIBLE : View.GONE);
    }

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static void dismissAppFloat() {
        if (floatView == null) return;
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
        floatView = null;
    }

    public static class Builder {

        private final Context context;
        private ShowPattern showPattern = ShowPattern.FOREGROUND;
        private SidePattern sidePattern;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private int layoutId;
        private OnInvokeView invokeView;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /**
         * This stub holds a single untagged float that cannot be dragged, and showing again
         * replaces it, whereas the library tracks floats by tag and makes them draggable by
         * default.
         */
        public void show() {
            if (appContext == null) appContext = context;
            dismissAppFloat();
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            if (invokeView != null) invokeView.invoke(view);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = sidePattern == SidePattern.LEFT ? (gravity & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.LEFT : gravity;
            params.x = offsetX;
            params.y = offsetY;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
            floatView = view;
            foregroundOnly = showPattern == ShowPattern.FOREGROUND;
        }
    }
}
