package unnamed;

import android.content.Context;

/**
 * Global settings of the HTTP layer, handed to RequestFactory.init. Timeouts are in ms; a read
 * timeout of 0 waits without limit.
 */
public class RequestConfigBuilder {

    /**
     * Null means no interceptor; RequestFactory then uses RequestInterceptor.NONE.
     */
    RequestInterceptor interceptor;
    int connectTimeout = 10000;
    int readTimeout = 10000;
    /**
     * 10 s each by default. A write timeout of 0 or less sets no write limit.
     */
    int writeTimeout = 10000;

    /**
     * HttpURLConnection keeps no per-context state, so the context is not kept.
     */
    public static RequestConfigBuilder with(Context context) {
        return new RequestConfigBuilder();
    }

    public RequestConfigBuilder addInterceptor(RequestInterceptor interceptor) {
        // Only one interceptor is kept; a second call replaces the first.
        this.interceptor = interceptor;
        return this;
    }

    public RequestConfigBuilder connectTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    public RequestConfigBuilder readTimeout(int timeout) {
        this.readTimeout = timeout;
        return this;
    }

    public RequestConfigBuilder writeTimeout(int timeout) {
        this.writeTimeout = timeout;
        return this;
    }

    public RequestConfigBuilder build() {
        // Returns the same object, so later setter calls still change what init received.
        return this;
    }
}
