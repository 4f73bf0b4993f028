// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.UnKnownHostError (not served by any registry).
package com.yanzhenjie.nohttp.error;

public class UnKnownHostError extends Exception {
    public UnKnownHostError(String message) {
        super(message);
    }
}
