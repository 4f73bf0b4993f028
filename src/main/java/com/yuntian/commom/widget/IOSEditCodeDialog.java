package com.yuntian.commom.widget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenex.syb.R;

/**
 * An iOS-style dialog to enter an SMS code, with a send button that counts down 60 s after a
 * code was sent. The positive button leaves closing to the caller (dissDialog), after it has
 * checked the code.
 */
public class IOSEditCodeDialog extends IOSDialog<IOSEditCodeDialog> {

    private EditText codeEdit;
    private TextView sendButton;
    private CountDownTimer timer;

    public IOSEditCodeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public IOSEditCodeDialog builder() {
        // super runs first, because root exists only after it.
        super.builder();
        root.findViewById(R.id.commom_dialog_code_row).setVisibility(View.VISIBLE);
        codeEdit = root.findViewById(R.id.commom_dialog_code);
        sendButton = root.findViewById(R.id.commom_dialog_send);
        return this;
    }

    public IOSEditCodeDialog setSubTitle(String subTitle) {
        return setMsg(subTitle);
    }

    public IOSEditCodeDialog setSendCodeButton(View.OnClickListener listener) {
        sendButton.setOnClickListener(listener);
        return this;
    }

    /** The code was sent: the send button waits 60 s before it can send again. */
    public void setSendCodeStart() {
        // Cancels a running countdown, so two timers never write to the button at once.
        if (timer != null) {
            timer.cancel();
        }
        sendButton.setEnabled(false);
        // 60000 ms in all, with a tick every 1000 ms.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59500 ms left shows "60s" and 1 ms left shows "1s". Ticks arrive
                // slightly late, and plain division would start at "59s".
                sendButton.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The button is enabled again only when the countdown ends.
                sendButton.setEnabled(true);
                sendButton.setText(R.string.commom_send_code);
            }
        }.start();
    }

    @Override
    public IOSEditCodeDialog setPositiveButton(String text, View.OnClickListener listener) {
        // close is false, so a click runs the listener but leaves the dialog open. The caller
        // closes it with dissDialog after checking the code.
        return setButton(positiveButton(), text, listener, false);
    }

    public String getEditText() {
        // Trimmed, and "" when nothing was entered.
        return codeEdit.getText().toString().trim();
    }

    public void dissDialog() {
        dismiss();
    }
}
