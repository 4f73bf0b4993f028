/*
 * Adapts a plain Context to PermissionSource. A Context has no task of its own and no result
 * channel, so launches add FLAG_ACTIVITY_NEW_TASK, result launches are refused, and the rationale
 * check goes to the PackageManager by reflection.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * <p>
 * {@link Context} package.
 * </p>
 */
public class ContextSource extends PermissionSource {

    private Context mContext;

    public ContextSource(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void startActivity(Intent intent) {
        // On Android, starting an activity from a non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This always throws, so callers that need a result must go through an ActivitySource
        // instead.
        throw new UnsupportedOperationException("Unsupported operation.");
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Looks up 'shouldShowRequestPermissionRationale' on the PackageManager by reflection.
            PackageManager packageManager = mContext.getPackageManager();
            Class clazz = packageManager.getClass();
            try {
                java.lang.reflect.Method method = clazz.getMethod("shouldShowRequestPermissionRationale", String.class);
                if (!method.isAccessible()) method.setAccessible(true);
                return (Boolean) method.invoke(packageManager, permission);
            } catch (Exception e) {
                // Any failure to look up or invoke the method, including when it does not exist,
                // is reported as no rationale needed.
                return false;
            }
        }
        return false;
    }

}
