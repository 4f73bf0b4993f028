package unnamed;

/**
 * Both hooks are empty. Subclasses override only the ones they need.
 */
public abstract class Callback<T> extends BaseCallback {
    public void onStart() {
    }

    public void onResponse(int requestCode, HttpResponse<T> response) {
    }
}
