// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.URLError (not served by any registry).
package com.yanzhenjie.nohttp.error;

public class URLError extends Exception {
    public URLError(String message) {
        super(message);
    }
}
