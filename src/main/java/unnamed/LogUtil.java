/*
 * Starts a StringBuilder seeded with the URL, so callers can append log details to it.
 */
package unnamed;

public class LogUtil {

    public static StringBuilder newBuilder(String url) {
        return new StringBuilder().append(url);
    }

}
