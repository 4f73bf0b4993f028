package unnamed;

import com.yanzhenjie.nohttp.RequestMethod;

/**
 * Base of the app's typed requests (JsonRequest, and ResponseParser for plain text).
 */
public abstract class BaseRestRequest<T> extends HttpRequest<T> {

    /**
     * Adds nothing to HttpRequest; the url and method pass straight through.
     */
    public BaseRestRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }
}
