package unnamed;

/**
 * Listener of a download; every hook runs on the main thread.
 */
public interface DownloadListener2 {

    /**
     * what is the caller's id, passed back unchanged to every hook.
     */
    void onDownloadError(int what, Exception exception);

    /**
     * @param isResume  the download continues a partial file
     * @param rangeSize bytes already on disk
     * @param allCount  full size in bytes, 0 when unknown
     */
    void onStart(int what, boolean isResume, long rangeSize, DownloadTask headers, long allCount);

    /**
     * @param progress  percent done
     * @param fileCount bytes on disk so far
     * @param speed     bytes per second
     */
    void onProgress(int what, int progress, long fileCount, long speed);

    /**
     * The path can also be an existing file that was kept without downloading.
     */
    void onFinish(int what, String filePath);

    void onCancel(int what);
}
