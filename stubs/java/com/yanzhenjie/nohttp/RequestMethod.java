// Stand-in for NoHttp's com.yanzhenjie.nohttp.RequestMethod (not served by any registry):
// the two methods the app uses; the name is the HTTP verb.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
