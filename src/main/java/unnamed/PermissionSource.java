package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>
 * Context wrapper.
 * </p>
 */
public abstract class PermissionSource {

    /**
     * Target SDK.
     */
    private int targetSdkVersion;
    /**
     * App Ops.
     */
    private AppOpsManager appOpsManager;

    /**
     * Read lazily. Any value below 14 counts as unset, so the field's default 0 triggers the
     * lookup. A real target below 14 is read again on every call.
     */
    public int getTargetSdkVersion() {
        if (targetSdkVersion < 14)
            targetSdkVersion = getContext().getApplicationInfo().targetSdkVersion;
        return targetSdkVersion;
    }

    private String packageName;

    /**
     * Read from the application context on first use, then cached.
     */
    public String getPackageName2() {
        if (packageName == null)
            packageName = getContext().getApplicationContext().getPackageName();
        return packageName;
    }

    /**
     * Returns context.
     *
     * @return the context.
     */
    public abstract Context getContext();

    /**
     * Start activity.
     *
     * @param intent the requested activity.
     */
    public abstract void startActivity(Intent intent);

    /**
     * Start activity for result.
     *
     * @param intent      the requested activity.
     * @param requestCode the request code of receiving result.
     */
    public abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * Whether you should show the rationale of permission.
     *
     * @param permission which one do you want.
     * @return true, you need to show user why you need this permission again, otherwise it is false.
     */
    public abstract boolean shouldShowRationale(String permission);

    /**
     * AppOpsManager exists only from KITKAT. It is fetched once and reused.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private AppOpsManager getAppOpsManager() {
        if (appOpsManager == null)
            appOpsManager = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
        return appOpsManager;
    }

    /**
     * Whether you have permission to display overwritable views.
     *
     * @return true, otherwise is false.
     */
    public final boolean hasOverlayPermission() {
        // Below M the overlay right is granted at install, so the result is true. From M, apps
        // targeting M or later use the public check. Older targets fall back to the app op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = getContext();
            if (getTargetSdkVersion() >= Build.VERSION_CODES.M)
                return Settings.canDrawOverlays(context);
            else
                return checkOp("OP_SYSTEM_ALERT_WINDOW");
        } else
            return true;
    }

    /**
     * check op.
     *
     * @param op the operation.
     * @return is true App Op allows.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private boolean checkOp(String op) {
        // The app op is checked against this app's own uid and package.
        int uid = getContext().getApplicationInfo().uid;
        try {
            //noinspection JavaReflectionMemberAccess
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            // The op code is read by name from a static field, so the argument to field.get is
            // ignored.
            Field field = AppOpsManager.class.getDeclaredField(op);
            int value = (int) field.get(Integer.class);
            int mode = (int) method.invoke(getAppOpsManager(), value, uid, getPackageName2());
            // Only these modes count as allowed. Any other mode denies the overlay.
            return mode == AppOpsManager.MODE_ALLOWED || mode == 5 ||
                    mode == AppOpsManager.MODE_FOREGROUND;
        } catch (Throwable e) {
            // If the method or field cannot be reached, the op is treated as allowed rather than
            // blocking the caller.
            return true;
        }
    }
}
