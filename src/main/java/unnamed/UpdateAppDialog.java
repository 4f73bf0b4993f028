/*
 * Wraps a Dialog whose content is inflated from a layout holding version, message and button text
 * views. build() creates the views and the dialog, the setters change them and return this for
 * chaining, and show() and dismiss() pass straight to the dialog. Every setter dereferences a
 * field that only build() assigns.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnenex.syb.R;

/**
 * The new-version dialog: version, what is new, and one button. Call build() before the setters.
 * The button does not close the dialog; its listener decides (it may wait for a permission).
 */
public class UpdateAppDialog {
    private final Context context;
    private Dialog dialog;
    private TextView versionView, messageView, confirmButton;

    public UpdateAppDialog(Context context) {
        this.context = context;
    }

    public UpdateAppDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.unnamed_dialog_update_app, null);
        versionView = (TextView) view.findViewById(R.id.unnamed_update_version);
        messageView = (TextView) view.findViewById(R.id.unnamed_update_message);
        confirmButton = (TextView) view.findViewById(R.id.unnamed_update_confirm);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels, truncated: a display 1080 px wide gives 918.
        int width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.85);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public UpdateAppDialog setVersion(int version) {
        // The int is passed as the format argument of the version string resource.
        versionView.setText(context.getString(R.string.unnamed_update_version, version));
        return this;
    }

    public UpdateAppDialog setMessage(String message) {
        // A null or empty message keeps whatever text the layout gives.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        return this;
    }

    /** A forced update is not cancelable: neither back nor a touch outside closes it. */
    public UpdateAppDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public UpdateAppDialog setConfirmButton(String text, final View.OnClickListener listener) {
        // The same holds for the button text; the listener is set either way and replaces any
        // earlier one.
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        confirmButton.setOnClickListener(listener);
        return this;
    }

    public UpdateAppDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Runs on every dismiss, including a cancel by back or an outside touch once
        // setCancelable(true) is set.
        dialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
