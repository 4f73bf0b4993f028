/*
 * A callback variant that receives the response body as a plain String.
 */
package unnamed;

public abstract class StringCallback extends Callback<String> {
      public abstract void onSuccess(HttpResponse<String> response);
}
