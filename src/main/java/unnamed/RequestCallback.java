package unnamed;

/**
 * Listener of a queued request; every hook runs on the main thread.
 */
public interface RequestCallback<T> {

    /**
     * what tells the requests apart, so one callback can serve several.
     */
    void onStart(int what);

    void onSucceed(int what, HttpResponse<T> response);

    void onFailed(int what, HttpResponse<T> response);

    void onFinish(int what);
}
