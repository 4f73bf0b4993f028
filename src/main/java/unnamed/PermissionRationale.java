/*
 * Shows a non-cancellable dialog listing the requested permissions by readable name, one per line,
 * inside a string resource. Continue calls callback.execute and cancel calls callback.cancel, and
 * because back and outside taps are disabled, one of the two buttons must close it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calnenex.syb.R;

import java.util.List;

/**
 * <p>Permission rationale.</p>
 */
public final class PermissionRationale implements PermissionRationale2<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final PermissionCallback2 callback) {
        String permissionsText = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.toPermissionNames(context, permissions)));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("Tips")
                .setMessage(permissionsText)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .show();
    }

}
