/*
 * Decodes a response body into text; parseResponse passes straight to the static decoder.
 */
package unnamed;

import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;

/**
 * A request whose result is the body as text.
 */
public class ResponseParser extends BaseRestRequest<String> {

    public ResponseParser(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(DownloadTask response, byte[] rawData) throws Exception {
        return parseResponseString(response, rawData);
    }

    /**
     * Decodes the body with the charset of Content-Type, UTF-8 when none is named.
     */
    public static String parseResponseString(DownloadTask response, byte[] rawData) {
        // A missing or empty body gives "" without reading any header.
        if (rawData == null || rawData.length == 0) {
            return "";
        }
        String charset = "UTF-8";
        String contentType = response.getHeader("Content-Type");
        if (contentType != null) {
            // The last part of the form charset=NAME wins, the key is matched in any case and
            // quotes are removed; "text/html; charset=\"GBK\"" gives GBK. An unknown name makes
            // Charset.forName throw.
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring(8).replace("\"", "");
                }
            }
        }
        return new String(rawData, Charset.forName(charset));
    }
}
