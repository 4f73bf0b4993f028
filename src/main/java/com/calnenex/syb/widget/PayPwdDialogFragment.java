/*
 * Builds a dialog, anchored to the bottom, that cannot be cancelled and whose password field takes
 * input only from a custom number keypad. The safe code from setFwm and both click listeners must
 * be set before the dialog is shown, because onCreateView reads them once, when it builds the
 * view. getPwd gives the typed text afterwards.
 */
package com.calnenex.syb.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenex.syb.R;

/**
 * Asks for the 6-digit pay password on its own keypad; shows the merchant's safe code when it is
 * switched on, so the payer can tell the screen is genuine.
 */
public class PayPwdDialogFragment extends DialogFragment {

    private PayPwdEditText payPwdEditText;
    private View.OnClickListener onSureClickListener;
    private View.OnClickListener onCancleClickListener;
    /**
     * openSafe defaults to 0 and safeCode to null, so the safe code stays hidden unless setFwm ran
     * first.
     */
    private int openSafe;
    private String safeCode;

    public static PayPwdDialogFragment newInstance() {
        return new PayPwdDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses and outside touches do not close it, which leaves the two buttons as the
        // only way out, through whatever their listeners do.
        setCancelable(false);
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_pay_pwd, container, false);
        TextView tvSafeCode = view.findViewById(R.id.tv_pay_pwd_safe_code);
        // Shown only when openSafe is exactly 1 and the code is non-empty; e.g. setFwm(1, "")
        // keeps it hidden.
        if (openSafe == 1 && !TextUtils.isEmpty(safeCode)) {
            tvSafeCode.setText("安全码：" + safeCode);
            tvSafeCode.setVisibility(View.VISIBLE);
        }
        payPwdEditText = view.findViewById(R.id.ppet_pay_pwd);
        payPwdEditText.initStyle(R.drawable.bg_radius3_whiteffffff_black333333, 6, 0.33f,
                R.color.color_333333, R.color.color_333333, 20);
        final EditText editText = payPwdEditText.getEditText();
        // Keeps the system keyboard from opening when the field gains focus, so digits come only
        // from the keypad below.
        editText.setShowSoftInputOnFocus(false);
        XNumberKeyboardView keyboard = view.findViewById(R.id.keyboard_pay_pwd);
        keyboard.setIOnKeyboardListener(new XNumberKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                // Each key is appended at the end of the text, wherever the cursor is.
                editText.append(text);
            }

            @Override
            public void onDeleteKeyEvent() {
                int length = editText.length();
                // Removes the last character; on an empty field the key does nothing.
                if (length > 0) editText.getText().delete(length - 1, length);
            }
        });
        // The listeners are attached only here, so one set after the view exists never reaches the
        // button, and a null one leaves the button without an action.
        view.findViewById(R.id.tv_pay_pwd_sure).setOnClickListener(onSureClickListener);
        view.findViewById(R.id.tv_pay_pwd_cancel).setOnClickListener(onCancleClickListener);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to full width, wraps its height and pins it to the bottom of the
        // screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public String getPwd() {
        // Returns "" before onCreateView has run, instead of reaching a view that does not exist
        // yet.
        return payPwdEditText == null ? "" : payPwdEditText.getPwdText();
    }

    /** Safe code (防伪码) shown when openSafe is 1. */
    public void setFwm(int openSafe, String safeCode) {
        this.openSafe = openSafe;
        this.safeCode = safeCode;
    }

    public void setOnSureClickListener(View.OnClickListener listener) {
        this.onSureClickListener = listener;
    }

    public void setOnCancleClickListener(View.OnClickListener listener) {
        this.onCancleClickListener = listener;
    }
}
