/*
 * Reads sizes and density from the context's display metrics.
 */
package com.yuntian.commom.utils;

import android.content.Context;

/**
 * Screen sizes and dp conversion.
 */
public class DisplayUtil {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 3 dp at density 2.75 gives 8.25, then 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
