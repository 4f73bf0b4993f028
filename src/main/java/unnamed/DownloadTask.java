package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Response code and headers of a reply.
 */
public class DownloadTask {

    private final int responseCode;
    private final Map<String, List<String>> headers;

    DownloadTask(int responseCode, Map<String, List<String>> headers) {
        this.responseCode = responseCode;
        this.headers = headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * First value of the header, matched without regard to case; null when absent.
     */
    public String getHeader(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}
