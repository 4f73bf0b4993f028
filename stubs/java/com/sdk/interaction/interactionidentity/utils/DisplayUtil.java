// Stand-in for DisplayUtil of the identity SDK (com.sdk.interaction.interactionidentity; its
// screens and UPSDKManager are in the app, the rest is missing and no registry serves it).
package com.sdk.interaction.interactionidentity.utils;

import android.app.Activity;
import android.graphics.RectF;
import android.view.Window;
import android.view.WindowManager;

public class DisplayUtil {
    /** Share of the width and height added on each side by expandRect. */
    private static final float EXPAND = 0.1f;

    public static void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        window.setAttributes(params);
    }

    /** Returns a copy of rect grown by a tenth of its size on every side. */
    public static RectF expandRect(RectF rect) {
        float dx = rect.width() * EXPAND;
        float dy = rect.height() * EXPAND;
        return new RectF(rect.left - dx, rect.top - dy, rect.right + dx, rect.bottom + dy);
    }
}
