// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.TimeoutError (not served by any registry).
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message) {
        super(message);
    }
}
