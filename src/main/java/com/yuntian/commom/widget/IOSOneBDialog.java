package com.yuntian.commom.widget;

import android.app.Activity;

/**
 * An iOS-style alert with one button.
 */
public class IOSOneBDialog extends IOSDialog<IOSOneBDialog> {

    /**
     * Returns this so calls chain with the IOSDialog setters.
     */
    public IOSOneBDialog(Activity activity) {
        super(activity);
    }

    /** The colour of the message text. */
    public IOSOneBDialog setTextColor(int color) {
        // Changes only the message text; the buttons keep their colours.
        msgView.setTextColor(color);
        return this;
    }
}
