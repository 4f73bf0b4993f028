/*
 * Wraps a Dialog built from the dialog_about_wx layout and is used in a fixed order: construct,
 * then build(), then optionally setPositiveButton(), then show(). build() creates the Dialog and
 * looks up the views that the later calls write to, so calling setPositiveButton() or show()
 * before build() fails on a null field. The close image and the positive button both dismiss the
 * same dialog instance.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenex.syb.R;

public class AboutWxDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView titleView;
    private TextView positiveButton;

    /**
     * Default display captured once in the constructor; build() reads its width to size the
     * content panel.
     */
    private Display display;

    public AboutWxDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AboutWxDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_about_wx, null);

        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        positiveButton = (TextView) view.findViewById(R.id.btn_pos);

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog field is assigned further down in build(), but this handler can only
                // run after show(), by which point it is set.
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the content view is set, the background panel is resized to 85% of the display
        // width with wrap-content height; for example, a 1080-pixel-wide display gives a 918-pixel
        // panel.
        dialog.setContentView(view);
        // 调整dialog背景大小
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public AboutWxDialog setPositiveButton(String text,
                                                   final View.OnClickListener listener) {

        // Null or empty text keeps the label that the layout defines.
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The listener must be non-null; it runs first, and the dialog is dismissed only
                // after it returns.
                listener.onClick(v);

                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
