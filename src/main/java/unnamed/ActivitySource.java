/*
 * Adapts an Activity to the PermissionSource contract by forwarding context lookup, activity
 * launches, result launches and rationale checks straight to the wrapped Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * <p>
 * {@link Activity} package.
 * </p>
 */
public class ActivitySource extends PermissionSource {

    private Activity mActivity;

    public ActivitySource(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        // The rationale API exists only from Android M onward, so older versions report false and
        // no rationale is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return mActivity.shouldShowRequestPermissionRationale(permission);
        return false;
    }

}
