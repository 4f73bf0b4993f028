// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.SyncRequestExecutor (not served by any
// registry): runs a request on the calling thread and returns its response.
package com.yanzhenjie.nohttp.rest;

import unnamed.HttpRequest;
import unnamed.HttpResponse;

public enum SyncRequestExecutor {
    INSTANCE;

    public <T> HttpResponse<T> execute(HttpRequest<T> request) {
        return request.execute();
    }
}
