// Stand-in for com.yanzhenjie.permission.task.WaitDialog of the AndPermission library: a small
// modal "please wait" dialog shown while a permission check runs.
package com.yanzhenjie.permission.task;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(com.calnenex.syb.R.string.permission_wait);
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        setContentView(content);
    }
}
