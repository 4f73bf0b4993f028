package com.yuntian.commom.widget;

import android.content.Context;

/**
 * The same base under the name the pay-password popups extend.
 */
public class BasePopuWindow extends BasePopupWindow {

    /**
     * Adds nothing to BasePopupWindow. Both names build the same popup.
     */
    public BasePopuWindow(Context context) {
        super(context);
    }
}
