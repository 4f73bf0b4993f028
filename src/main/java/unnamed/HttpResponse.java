package unnamed;

/**
 * Result of one request: the parsed body, or the exception that ended it.
 */
public class HttpResponse<T> {

    private final T body;
    private final Exception exception;

    HttpResponse(T body, Exception exception) {
        this.body = body;
        this.exception = exception;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public T getBody() {
        return body;
    }

    public Exception getException() {
        return exception;
    }
}
