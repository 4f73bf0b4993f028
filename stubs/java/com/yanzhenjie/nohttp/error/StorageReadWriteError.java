// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.StorageReadWriteError (not served by any registry).
package com.yanzhenjie.nohttp.error;

public class StorageReadWriteError extends Exception {
    public StorageReadWriteError(String message) {
        super(message);
    }
}
