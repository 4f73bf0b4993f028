/*
 * Builder-style wrapper that shows the dialog_app_privacy layout in a dialog anchored to the
 * bottom of the screen. build() must run first: it creates the Dialog and looks up the title, the
 * message, two article links and two buttons. The setters fill in text and listeners and return
 * this for chaining, then show() displays the dialog. Unlike the other dialogs here, the button
 * handlers never dismiss, so the caller closes the dialog with dismiss(), typically from a
 * listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnenex.syb.R;

public class PrivacyDialog {
    private Context context;
    private Dialog dialog;
    private TextView titleView, msgView, negButton, posButton;
    private TextView article1View,article2View;

    private Display display;

    public PrivacyDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PrivacyDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_app_privacy, null);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        msgView = (TextView) view.findViewById(R.id.txt_msg);
        negButton = (TextView) view.findViewById(R.id.btn_neg);
        posButton = (TextView) view.findViewById(R.id.btn_pos);
        article1View=view.findViewById(R.id.tv_article1);
        article2View=view.findViewById(R.id.tv_article2);

        // Uses the fullscreen menu style, then pads the decor view by 20 pixels on the left, right
        // and bottom so the panel sits slightly off the screen edges.
        dialog = new Dialog(context, R.style.dialog_fullscreen_menu);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(20, 0, 20, 20);
        // Bottom gravity and wrap-content height are written onto the window's attributes object.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        return this;
    }

    public PrivacyDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // The text is parsed as HTML, so tags such as <b> style the title; null or empty text
            // keeps the layout's text.
            titleView.setText(Html.fromHtml(title));
        }
        return this;
    }

    public PrivacyDialog setMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            msgView.setText(Html.fromHtml(msg));
        }
        return this;
    }

    public PrivacyDialog setCancelable(boolean cancel) {
        // Passing false keeps the Back key from closing the dialog.
        dialog.setCancelable(cancel);
        return this;
    }

    public PrivacyDialog setArticle1Click(String text,final View.OnClickListener listener) {

        // The article text is set even when empty, unlike the title and message; a null listener
        // makes the click a no-op.
        article1View.setText(text);
        article1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public PrivacyDialog setArticle2Click(String text,final View.OnClickListener listener) {

        article2View.setText(text);
        article2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public PrivacyDialog setPositiveButton(String text,
                                                final View.OnClickListener listener) {

        if (!TextUtils.isEmpty(text)) {
            posButton.setText(text);
        }

        // No dismiss happens here; the listener decides whether the dialog closes.
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public PrivacyDialog setNegativeButton(String text,
                                                final View.OnClickListener listener) {

        if (!TextUtils.isEmpty(text)) {
            negButton.setText(text);
        }
        // 如果逻辑是取消，不用后续处理逻辑
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Lets listeners close the dialog, since none of the button handlers do.
     */
    public void dismiss(){
        dialog.dismiss();
    }
}
