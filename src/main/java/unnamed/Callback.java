package unnamed;

/**
 * All hooks are empty. Subclasses override only the ones they need; onError runs after
 * RequestHelper has shown the failure.
 */
public abstract class Callback<T> extends BaseCallback {
    public void onStart() {
    }

    public void onError(int requestCode, HttpResponse<T> response) {
    }
}
