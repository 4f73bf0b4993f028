package com.yuntian.commom.widget;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * A popup that the back key or a touch outside does not close: dismiss() does nothing, and only
 * the owner's dismiss2() closes it.
 */
public class BaseNoPopupWindow extends PopupWindow {

    public BaseNoPopupWindow(Activity activity) {
        super(activity);
    }

    /**
     * Every close request that goes through dismiss is ignored, including the popup's own on back
     * or an outside touch.
     */
    @Override
    public void dismiss() {
        // kept open; see dismiss2
    }

    /**
     * The only path that really closes the popup.
     */
    public void dismiss2() {
        super.dismiss();
    }
}
