/*
 * Adds a tip line, with its own gravity and colour, to the shared iOS-style dialog.
 */
package com.yuntian.commom.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calnenex.syb.R;

/**
 * An iOS-style alert with two buttons and an optional tip line.
 */
public class IOSAlertDialog extends IOSDialog<IOSAlertDialog> {

    public IOSAlertDialog(Activity activity) {
        super(activity);
    }

    public IOSAlertDialog setTip(String tip, int gravity, int color) {
        // root is set only by builder(), so builder() must be called before this.
        TextView tipView = root.findViewById(R.id.commom_dialog_tip);
        tipView.setText(tip);
        tipView.setGravity(gravity);
        tipView.setTextColor(color);
        tipView.setVisibility(View.VISIBLE);
        return this;
    }
}
