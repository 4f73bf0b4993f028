package unnamed;

import android.support.annotation.NonNull;

public interface PermissionBuilder {

    /**
     * Single permissions, e.g. CAMERA.
     */
    PermissionRequest2 permissions(@NonNull String... permissions);

    /**
     * Whole groups, e.g. the arrays in Permission.PermissionName.
     */
    PermissionRequest2 permissionGroups(@NonNull String[]... permissionGroups);

}
