package unnamed;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Entry of the HTTP layer: the global configuration set by MyApplication, the queues, and the
 * connection setup that every request and download goes through.
 */
public class RequestFactory {

    private static RequestConfigBuilder config = new RequestConfigBuilder();
    /**
     * One shared thread times the body writes of all requests.
     */
    private static final ScheduledExecutorService WATCHDOG = Executors.newSingleThreadScheduledExecutor();

    private RequestFactory() {
    }

    public static void init(RequestConfigBuilder initConfig) {
        // Applies to connections opened afterwards; before init the defaults are used.
        config = initConfig;
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    public static HttpRequest<String> newStringRequest(String url, RequestMethod method) {
        return new ResponseParser(url, method);
    }

    static RequestInterceptor interceptor() {
        return config.interceptor != null ? config.interceptor : RequestInterceptor.NONE;
    }

    /**
     * Opens a connection with the global timeouts (connectTimeout < 0 takes the global one) and
     * lets the interceptor see it before it is sent.
     */
    static HttpURLConnection open(String url, String method, Map<String, String> headers, int connectTimeout)
            throws IOException {
        URL target;
        try {
            // non-ASCII characters are sent percent-encoded, as Android's HTTP stack sends them
            target = new URL(URI.create(url).toASCIIString());
        } catch (IllegalArgumentException e) {
            // Rethrown as MalformedURLException so toError reports a bad URL as URLError.
            throw new MalformedURLException(e.getMessage());
        }
        HttpURLConnection c = (HttpURLConnection) target.openConnection();
        c.setRequestMethod(method);
        // Any value of 0 or more, 0 included, overrides the global connect timeout.
        c.setConnectTimeout(connectTimeout >= 0 ? connectTimeout : config.connectTimeout);
        c.setReadTimeout(config.readTimeout);
        c.setUseCaches(false);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            c.setRequestProperty(header.getKey(), header.getValue());
        }
        // The interceptor runs last, so it can override the timeouts and headers set above.
        interceptor().onRequest(c);
        return c;
    }

    /**
     * Writes the body; the connection is dropped when writing takes longer than the write timeout.
     */
    static void write(final HttpURLConnection c, byte[] body) throws IOException {
        // If the write is still running when the timer fires, the connection is dropped, which
        // makes the write fail.
        ScheduledFuture<?> timer = config.writeTimeout <= 0 ? null : WATCHDOG.schedule(new Runnable() {
            @Override
            public void run() {
                c.disconnect();
            }
        }, config.writeTimeout, TimeUnit.MILLISECONDS);
        try {
            // Sends a Content-Length and streams the body unbuffered; it must be set before
            // getOutputStream.
            c.setFixedLengthStreamingMode(body.length);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        } catch (IOException e) {
            // A failure after the timer has fired is reported as a timeout, not as the raw
            // exception.
            throw timer != null && timer.isDone() ? new SocketTimeoutException("write timeout") : e;
        } finally {
            if (timer != null) {
                // A finished or failed write stops a timer that has not fired; an in-progress
                // disconnect is not interrupted.
                timer.cancel(false);
            }
        }
    }

    /**
     * Maps transport exceptions to the NoHttp error types the callers test for; others pass.
     */
    static Exception toError(Exception e) {
        // The subclasses are tested before IOException, since a socket timeout and an unknown host
        // are IOExceptions too.
        if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e.getMessage());
        } else if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e.getMessage());
        } else if (e instanceof MalformedURLException) {
            return new URLError(e.getMessage());
        } else if (e instanceof IOException && !(e instanceof javax.net.ssl.SSLHandshakeException)) {
            return new NetworkError(e.getMessage());
        }
        return e;
    }
}
