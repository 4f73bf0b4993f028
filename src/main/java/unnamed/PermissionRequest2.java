/*
 * Describes a fluent permission request. Each setter returns a PermissionRequest2 for chaining,
 * and start ends the chain because it returns nothing.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public interface PermissionRequest2 {

    PermissionRequest2 permissions(@NonNull String... permissions);

    PermissionRequest2 onGranted(@NonNull PermissionCallback<List<String>> callback);

    PermissionRequest2 onDenied(@NonNull PermissionCallback<List<String>> callback);

    PermissionRequest2 rationale(@NonNull PermissionRationale2<List<String>> rationale);

    void start();
}
