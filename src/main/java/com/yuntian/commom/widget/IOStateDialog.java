package com.yuntian.commom.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calnenex.syb.R;

/**
 * An iOS-style dialog about the account's state: a message, a highlighted sub-message
 * (what the state allows) and two buttons.
 */
public class IOStateDialog extends IOSDialog<IOStateDialog> {

    public IOStateDialog(Activity activity) {
        super(activity);
    }

    public IOStateDialog setSubMsg(String subMsg) {
        // The view is looked up again on every call, and only this method makes it visible; a
        // second call replaces the text.
        TextView subMsgView = root.findViewById(R.id.commom_dialog_sub_msg);
        subMsgView.setText(subMsg);
        subMsgView.setVisibility(View.VISIBLE);
        return this;
    }
}
