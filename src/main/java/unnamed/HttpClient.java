/*
 * Static entry points that build GetRequest or PostRequest builders. Nothing is sent until the
 * caller calls an execute method on the returned builder.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class HttpClient {

    /**
     * post请求
     */
    public static <T> PostRequest post(Context context, String url, T object) {
        // A Map<String, String> argument picks the more specific map overload below, and other
        // objects land here and are serialized to a JSON body.
        return new PostRequest(context, url, object);
    }

    /**
     * post请求
     *
     * @param map map参数
     */
    public static <T> PostRequest post(Context context, String url, Map<String, String> map) {
        return new PostRequest(context, url, map);
    }

    /**
     * 传map参数
     */
    public static GetRequest get(Context context, String url, Map<String, String> map) {
        return new GetRequest(context, url, map);
    }

    /**
     * 传map参数
     *
     * @param forceRefresh 是否强制从网络刷新
     */
    public static GetRequest get(Context context, String url, Map<String, String> map, boolean forceRefresh) {
        return new GetRequest(context, url, map, forceRefresh);
    }
}
