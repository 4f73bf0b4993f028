package unnamed;

public abstract class ResponseCallback<T> extends Callback<T> {

    /**
     * Called with the typed response. The start, error and finish hooks are inherited.
     */
    public abstract void onSuccess(HttpResponse<T> response);

}
