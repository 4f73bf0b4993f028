package unnamed;

import android.content.Context;

/**
 * Explains to the user why the permissions are needed, then calls execute or cancel.
 */
public interface PermissionRationale2<T> {

    /**
     * data is the permissions that need explaining for runtime requests, and null for overlay.
     */
    void showRationale(Context context, T data, PermissionCallback2 callback);
}
