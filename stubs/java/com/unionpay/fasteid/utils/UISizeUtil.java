// Stand-in for UISizeUtil of the UnionPay FastEid identity-card SDK (com.unionpay.fasteid; its
// reading screen and widgets are in the app, the SDK core is missing and no registry serves it).
// The scale values compare the screen with a 720 x 1280 design.
package com.unionpay.fasteid.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UISizeUtil {
    private static final float DESIGN_WIDTH = 720f;
    private static final float DESIGN_HEIGHT = 1280f;
    private static UISizeUtil instance;

    private final float horizontalScale;
    private final float verticalScale;

    private UISizeUtil(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = Math.max(metrics.widthPixels, metrics.heightPixels);
        horizontalScale = width / DESIGN_WIDTH;
        verticalScale = height / DESIGN_HEIGHT;
    }

    public static synchronized UISizeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UISizeUtil(context);
        }
        return instance;
    }

    public float getHorizontalScaleValue() {
        return horizontalScale;
    }

    public float getVerticalScaleValue() {
        return verticalScale;
    }
}
