/*
 * Builds, configures and shows an iOS-style dialog through chained calls that return the concrete
 * subclass. builder() inflates the layout and creates the Dialog, so it must run before any
 * setter. setButton wires each button's click, and the divider line between the buttons shows only
 * while both are visible.
 */
package com.yuntian.commom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnenex.syb.R;
import com.yuntian.commom.utils.DisplayUtil;

/**
 * The iOS-style card dialog the IOS*Dialog classes share (layout commom_dialog_ios): title,
 * message and one or two buttons. A button runs its listener and then closes the dialog,
 * unless setNoClose(true) leaves closing to the caller.
 */
abstract class IOSDialog<D extends IOSDialog<D>> {

    protected final Activity activity;
    protected Dialog dialog;
    protected View root;
    private TextView titleView;
    protected TextView msgView;
    private TextView negButton;
    private TextView posButton;
    private boolean noClose;

    IOSDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The unchecked cast holds because each subclass names itself as D, e.g. IOSAlertDialog
     * extends IOSDialog<IOSAlertDialog>.
     */
    @SuppressWarnings("unchecked")
    private D self() {
        return (D) this;
    }

    public D builder() {
        root = LayoutInflater.from(activity).inflate(R.layout.commom_dialog_ios, null);
        titleView = root.findViewById(R.id.commom_dialog_title);
        msgView = root.findViewById(R.id.commom_dialog_msg);
        negButton = root.findViewById(R.id.commom_dialog_neg);
        posButton = root.findViewById(R.id.commom_dialog_pos);
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        // The card is 85% of the screen width, e.g. 918 px on a 1080 px screen, and as tall as its
        // content.
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                (int) (DisplayUtil.getScreenWidth(activity) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return self();
    }

    public D setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return self();
    }

    public D setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(View.VISIBLE);
        return self();
    }

    public D setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    /**
     * Read at click time, so it also applies to buttons that were set before this call.
     */
    public D setNoClose(boolean noClose) {
        this.noClose = noClose;
        return self();
    }

    public D setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(posButton, text, listener, true);
    }

    public D setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negButton, text, listener, true);
    }

    /** Shows the button; a click runs listener and, if close and not noClose, closes the dialog. */
    protected D setButton(TextView button, String text, final View.OnClickListener listener, final boolean close) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // With noClose true, a click only runs the listener and the caller has to call
                // dismiss().
                if (close && !noClose) {
                    dialog.dismiss();
                }
            }
        });
        // Checked after this button was made visible, so setting the second button is what turns
        // the divider line on.
        boolean both = negButton.getVisibility() == View.VISIBLE && posButton.getVisibility() == View.VISIBLE;
        root.findViewById(R.id.commom_dialog_btn_line).setVisibility(both ? View.VISIBLE : View.GONE);
        return self();
    }

    /**
     * Lets subclasses wire the positive button again with their own close flag.
     */
    protected TextView positiveButton() {
        return posButton;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
