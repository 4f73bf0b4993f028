// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.ServerError (not served by any registry).
package com.yanzhenjie.nohttp.error;

public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }
}
