/*
 * Shows rate and fee details from dialog_rate_fee_code in a Dialog sized to 85% of the display
 * width. build() must run first; every setter then writes to the views it resolved and returns
 * this for chaining. Most setters ignore null or empty input, so the layout defaults remain. The
 * title stays hidden until setTitle() gets non-empty text, and setTime() makes the time view
 * visible. The positive button calls its listener, if any, and then always dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenex.syb.R;

public class RateFeeDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView titleView, msg1View,  msg2View, msg3View, positiveButton;
    private TextView rate1View,rate3View;
    private TextView timeView;

    private Display display;

    public RateFeeDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public RateFeeDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_rate_fee_code, null);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        // The title is hidden by default; setTitle() shows it only for non-empty text.
        titleView.setVisibility(View.GONE);
        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        rate1View=view.findViewById(R.id.tv_rate1);
        rate3View=view.findViewById(R.id.tv_rate3);
        msg1View = (TextView) view.findViewById(R.id.txt_msg1);
        msg2View = (TextView) view.findViewById(R.id.txt_msg2);
        msg3View = (TextView) view.findViewById(R.id.txt_msg3);
        timeView = (TextView) view.findViewById(R.id.txt_time);
        positiveButton = (TextView) view.findViewById(R.id.btn_pos);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 调整dialog背景大小
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public RateFeeDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            // The title becomes visible only alongside real text.
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public RateFeeDialog setMsg1(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            msg1View.setText(msg);
        }
        return this;
    }

    public RateFeeDialog setMsg2(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            msg2View.setText(msg);
        }
        return this;
    }

    /**
     * A zero fee hides msg3; in every case, msg2 gets strike-through painting and is hidden, and
     * msg3 shows the fee prefixed with "+".
     */
    public RateFeeDialog setFeeValue(double feeValue){
        if (feeValue == 0){
            msg3View.setVisibility(View.GONE);
        }

        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing.
        msg2View.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        msg2View.setVisibility(View.GONE);
        // Double concatenation gives, for example, "+1.5" for 1.5 and "+2.0" for 2.
        msg3View.setText("+"+feeValue);
        return this;
    }

    public RateFeeDialog setRate1(CharSequence r1){
        if(!TextUtils.isEmpty(r1)){
            rate1View.setText(r1);
        }
        return this;
    }

    public RateFeeDialog setRate3(CharSequence r3){
        if (!TextUtils.isEmpty(r3)){
            rate3View.setText(r3);
        }
        return this;
    }

    public RateFeeDialog setTime(CharSequence time){
        if (!TextUtils.isEmpty(time)){
            timeView.setText(time);
            // The time view is shown only when text is supplied.
            timeView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public RateFeeDialog setPositiveButton(String text,
                                                final View.OnClickListener listener) {

        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A null listener is allowed, and the dialog is dismissed either way.
                if (listener != null) {
                    listener.onClick(v);
                }

                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
