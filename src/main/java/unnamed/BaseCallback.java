package unnamed;

/**
 * Hook shared by the request callbacks: runs last, after success or failure.
 */
public abstract class BaseCallback {
    /**
     * Empty by default, so subclasses override it only when they need to.
     */
    public void onFinish() {
    }
}
