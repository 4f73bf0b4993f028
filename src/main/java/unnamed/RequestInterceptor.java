package unnamed;

import java.net.HttpURLConnection;

/**
 * Sees every connection of the HTTP layer: logs the method and url before it is sent and the
 * response code when it arrives.
 */
public class RequestInterceptor {

    /**
     * A hook that neither logs nor touches the connection, for when nothing should be logged.
     */
    static final RequestInterceptor NONE = new RequestInterceptor() {
        @Override
        public void onRequest(HttpURLConnection connection) {
        }

        @Override
        public void onResponse(HttpURLConnection connection, int responseCode) {
        }
    };

    public void onRequest(HttpURLConnection connection) {
        Logger.debug(connection.getRequestMethod() + " " + connection.getURL());
    }

    /**
     * Called once the response code is known; only the code and url are logged, never the body.
     */
    public void onResponse(HttpURLConnection connection, int responseCode) {
        Logger.debug(responseCode + " " + connection.getURL());
    }
}
