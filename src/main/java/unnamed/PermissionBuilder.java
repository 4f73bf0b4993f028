/*
 * Starts a permission request from single permission strings or from whole group arrays.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface PermissionBuilder {

    PermissionRequest2 permission(@NonNull String... permissions);

    PermissionRequest2 permission(@NonNull String[]... permissionGroups);

}
