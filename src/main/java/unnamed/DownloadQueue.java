package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads on its own threads: writes the file, reports progress, and delivers the hooks
 * on the main looper.
 */
public class DownloadQueue {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A concurrent set because cancelAll iterates it while worker threads remove requests.
     */
    private final Set<DownloadRequest> active = ConcurrentHashMap.newKeySet();

    DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener2 listener) {
        // Added before queuing, so cancelAll also reaches requests that are still waiting for a
        // thread.
        active.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String path = download(what, request, listener);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A null path means the download was cancelled.
                            if (path == null) {
                                listener.onCancel(what);
                            } else {
                                listener.onFinish(what, path);
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A failure after a cancel, for example a stream closed by it, is
                            // reported as a cancel.
                            if (request.isCanceled()) {
                                listener.onCancel(what);
                            } else {
                                listener.onDownloadError(what, RequestFactory.toError(e));
                            }
                        }
                    });
                } finally {
                    // Removed once the hooks are posted, which can be before they run.
                    active.remove(request);
                }
            }
        });
    }

    public void cancelAll() {
        for (DownloadRequest request : active) {
            request.cancel();
        }
    }

    private void post(Runnable hook) {
        mainHandler.post(hook);
    }

    /**
     * @return the file path, or null when canceled
     */
    private String download(final int what, DownloadRequest request, final DownloadListener2 listener) throws Exception {
        // Cancelled before starting: onCancel is sent without any network call.
        if (request.isCanceled()) {
            return null;
        }
        File target = new File(request.filePath);
        if (target.exists()) {
            // An existing file is kept and reported as finished, with no onStart. With isDeleteOld
            // it is deleted first and stays gone if the download fails.
            if (!request.isDeleteOld) {
                return target.getAbsolutePath();
            }
            target.delete();
        }
        File temp = new File(request.filePath + ".tmp");
        // Without range, any old partial file is thrown away and the download starts from 0.
        if (!request.isRange) {
            temp.delete();
        }
        final long rangeSize = temp.length();
        Map<String, String> headers = new HashMap<>();
        // For example, 1000 bytes on disk asks for bytes=1000-.
        if (rangeSize > 0) {
            headers.put("Range", "bytes=" + rangeSize + "-");
        }
        HttpURLConnection c = RequestFactory.open(request.url, request.method.name(), headers, -1);
        try {
            int code = c.getResponseCode();
            // The interceptor sees every response code, error codes included.
            RequestFactory.interceptor().onResponse(c, code);
            if (code >= 400) {
                throw new ServerError("Download failed, response code " + code);
            }
            // Only 206 means the range was honoured; a 200 rewrites the partial file from the
            // start.
            final boolean resume = code == 206;
            final long already = resume ? rangeSize : 0;
            long length = c.getContentLengthLong();
            // For example, 1000 bytes already on disk plus a 4000-byte body gives 5000; an unknown
            // length gives 0, and progress stays 0.
            final long total = length < 0 ? 0 : already + length;
            File folder = target.getAbsoluteFile().getParentFile();
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                throw new StorageReadWriteError("Cannot create " + folder);
            }
            // Space is checked only for the bytes still to come, and not at all when the length is
            // unknown.
            if (folder != null && length > 0 && folder.getUsableSpace() < length) {
                throw new StorageSpaceNotEnoughError("Not enough space for " + length + " bytes");
            }
            final DownloadTask task = new DownloadTask(code, c.getHeaderFields());
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what, resume, already, task, total);
                }
            });
            InputStream in = c.getInputStream();
            FileOutputStream out;
            try {
                // Appends only when resuming; otherwise the partial file is truncated.
                out = new FileOutputStream(temp, resume);
            } catch (IOException e) {
                in.close();
                throw new StorageReadWriteError(e.getMessage());
            }
            long count = already;
            long startTime = System.currentTimeMillis();
            int lastProgress = -1;
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // Checked after every read; the partial file is kept, so a later range request
                    // can resume it.
                    if (request.isCanceled()) {
                        return null;
                    }
                    try {
                        out.write(buf, 0, n);
                    } catch (IOException e) {
                        throw new StorageReadWriteError(e.getMessage());
                    }
                    count += n;
                    // Posted only when the whole percent changes, so there are at most about 101
                    // progress posts.
                    final int progress = total > 0 ? (int) (count * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long fileCount = count;
                        long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
                        // Speed counts only this session's bytes; the 1 ms floor avoids dividing
                        // by zero.
                        final long speed = (count - already) * 1000 / elapsed;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(what, progress, fileCount, speed);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The file appears under its final name only once it is complete.
            if (!temp.renameTo(target)) {
                throw new StorageReadWriteError("Cannot rename " + temp + " to " + target);
            }
            return target.getAbsolutePath();
        } finally {
            // The connection is closed on every path, including errors and cancels.
            c.disconnect();
        }
    }
}
