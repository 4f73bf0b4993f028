package unnamed;

/**
 * Send command entry.
 */
public class CallManager {

    private static CallManager instance;

    /**
     * Created on first call. The second check inside the lock stops two threads from each creating
     * an instance.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Request queue.
     */
    private RequestQueue mCacheRequest = RequestFactory.newRequestQueue(5);

    /**
     * Download queue.
     */
    private DownloadQueue mDownloadQueue = RequestFactory.newDownloadQueue(3);

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private CallManager() {
    }

    /**
     * Execute request.
     *
     * @param what     request id
     * @param request  the request
     * @param callback the callback
     */
    public <T> void execute(int what, HttpRequest<T> request, RequestCallback<T> callback) {
        // The request is queued together with its what value and callback.
        mCacheRequest.add(what, request, callback);
    }

    /**
     * Execute download.
     *
     * @param what              request id
     * @param downloadRequest   the download request
     * @param downloadListener2 the download listener
     */
    public void download(int what, DownloadRequest downloadRequest, DownloadListener2 downloadListener2) {
        mDownloadQueue.add(what, downloadRequest, downloadListener2);
    }

    /**
     * 取消请求
     */
    public void cancelAll() {
        // Cancels pending downloads first, then requests. Both queues stay usable afterwards.
        mDownloadQueue.cancelAll();
        mCacheRequest.cancelAll();
    }
}
