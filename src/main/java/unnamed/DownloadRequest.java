package unnamed;

import com.yanzhenjie.nohttp.RequestMethod;

/**
 * A file download to filePath. With isRange a partial file (filePath + ".tmp") is continued;
 * without isDeleteOld an existing complete file is taken as the result.
 */
public class DownloadRequest {

    final String url;
    final RequestMethod method;
    final String filePath;
    final boolean isRange;
    final boolean isDeleteOld;
    private volatile boolean canceled;

    public DownloadRequest(String url, RequestMethod method, String filePath, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = method;
        this.filePath = filePath;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
