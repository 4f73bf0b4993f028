// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.NotFoundCacheError (not served by any registry).
package com.yanzhenjie.nohttp.error;

public class NotFoundCacheError extends Exception {
    public NotFoundCacheError(String message) {
        super(message);
    }
}
