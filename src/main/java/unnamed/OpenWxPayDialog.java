/*
 * Wraps a Dialog built from dialog_open_wxpay and is used as construct, then build(), then
 * setSaveClickListener(), getImageBitmap() or show(). build() creates the Dialog, resolves the
 * save button and image view, and sizes the panel to 85% of the display width. getImageBitmap()
 * returns the bitmap currently shown in that image.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenex.syb.R;

public class OpenWxPayDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView saveButton;
    private ImageView imageView;

    private Display display;

    public OpenWxPayDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public OpenWxPayDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_open_wxpay, null);

        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        saveButton = (TextView) view.findViewById(R.id.btn_save);
        imageView = view.findViewById(R.id.img);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The panel width is 85% of the display width taken from the Display captured in the
        // constructor.
        dialog.setContentView(view);
        // 调整dialog背景大小
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public Bitmap getImageBitmap(){
        // The image's drawable must be a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        return drawable.getBitmap();
    }

    public OpenWxPayDialog setSaveClickListener(final View.OnClickListener listener) {

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The listener must be non-null; it runs before the dialog is dismissed.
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
