package com.yuntian.commom.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The base of the app's popups; the subclasses set their content and size.
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * Sets nothing beyond PopupWindow's defaults.
     */
    public BasePopupWindow(Context context) {
        super(context);
    }
}
