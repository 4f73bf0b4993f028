// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.NetworkError (not served by any registry).
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
