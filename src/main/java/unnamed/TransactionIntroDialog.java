/*
 * Wraps a Dialog built from dialog_transaction_introduction and is used as construct, then
 * build(), then the two listener setters, then show(). build() resolves an open text and a
 * positive button and sizes the panel to 85% of the display width. Each of the two views calls its
 * listener and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenex.syb.R;

public class TransactionIntroDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView openView;
    private TextView positiveButton;

    private Display display;

    public TransactionIntroDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public TransactionIntroDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_transaction_introduction, null);

        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        openView = (TextView) view.findViewById(R.id.tv_open);
        positiveButton = (TextView) view.findViewById(R.id.btn_pos);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The panel is then resized to 85% of the display width captured in the constructor.
        dialog.setContentView(view);
        // 调整dialog背景大小
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public TransactionIntroDialog setOpenClickListener(final View.OnClickListener listener) {

        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The listener must be non-null; it runs before the dialog is dismissed.
                listener.onClick(v);

                dialog.dismiss();
            }
        });
        return this;
    }

    public TransactionIntroDialog setPositiveClickListener(final View.OnClickListener listener) {

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The listener must be non-null here as well; it runs before the dialog is
                // dismissed.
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
