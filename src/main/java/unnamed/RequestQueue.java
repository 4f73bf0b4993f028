/*
 * Runs each added request on a fixed thread pool. It posts onStart before execution and the result
 * hooks after it to the main looper. active holds the requests not yet executed so cancelAll can
 * reach them. A hook of a canceled request is dropped at the moment it would run on the main
 * thread, so a cancel made after the post still stops it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on its own threads and delivers the hooks on the main looper. A canceled request
 * delivers nothing more.
 */
public class RequestQueue {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Concurrent because worker threads remove from it while cancelAll iterates on the caller's
     * thread.
     */
    private final Set<HttpRequest<?>> active = ConcurrentHashMap.newKeySet();

    RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(final int what, final HttpRequest<T> request, final RequestCallback<T> callback) {
        active.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart(what);
                    }
                });
                // A request canceled before its turn is not executed, and its response is null.
                final HttpResponse<T> response = request.isCanceled() ? null : request.execute();
                active.remove(request);
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        // The response's success flag chooses onSucceed or onFailed; onFinish
                        // follows either one.
                        if (response.isSucceed()) {
                            callback.onSucceed(what, response);
                        } else {
                            callback.onFailed(what, response);
                        }
                        callback.onFinish(what);
                    }
                });
            }
        });
    }

    private void post(final HttpRequest<?> request, final Runnable hook) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the hook runs, not when it is posted.
                if (!request.isCanceled()) {
                    hook.run();
                }
            }
        });
    }

    public void cancelAll() {
        for (HttpRequest<?> request : active) {
            request.cancel();
        }
        active.clear();
    }
}
