package unnamed;

public abstract class ResponseCallback<T> extends Callback<T> {

    /**
     * Called with the typed response. The start and response hooks are inherited.
     */
    public abstract void onSuccess(HttpResponse<T> response);

}
