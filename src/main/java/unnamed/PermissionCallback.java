package unnamed;

/**
 * The answer of a permission request: the granted or the denied permissions (Void for overlay).
 */
public interface PermissionCallback<T> {

    /**
     * data is null for overlay. For runtime it is every requested permission on grant, and only
     * those still missing on denial.
     */
    void onAction(T data);
}
