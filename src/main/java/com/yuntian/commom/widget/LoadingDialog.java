package com.yuntian.commom.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calnenex.syb.R;

/**
 * The progress dialog shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.MyLoadDialog);
        // The layout needs the MyLoadDialog style given to super above.
        setContentView(R.layout.commom_dialog_loading);
        // A touch outside never closes it; whether the back key does is left to setColose.
        setCanceledOnTouchOutside(false);
    }

    public void setLoadText(String text) {
        ((TextView) findViewById(R.id.commom_loading_text)).setText(text);
    }

    /** Whether the back key may close (cancel) it. */
    public void setColose(boolean closable) {
        setCancelable(closable);
    }
}
