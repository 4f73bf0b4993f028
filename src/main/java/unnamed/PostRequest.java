package unnamed;

import android.content.Context;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yuntian.commom.utils.JsonUtils;

import java.util.Map;

/**
 * post请求
 */

public class PostRequest extends BaseRequest<PostRequest> {

    public <T> PostRequest(Context context, String url, T object) {
        this.url = url;
        this.context = context;
        // Serialized now, so later changes to the object are not sent.
        this.jsonBody = JsonUtils.string(object);
        Logger.d(this.jsonBody);
    }

    public <T> PostRequest(Context context, String url, Map<String, String> map) {
        this.url = url;
        this.context = context;
        this.params = map;
    }

    /**
     * post请求
     */
    public <T> void post(Class<T> clazz, ResponseCallback<T> callBack) {
        // post and postCached pass params, so a request built from an object sends no body through
        // them.
        RequestHelper.requestWithDialog(context, RequestMethod.POST, params, url, forceRefresh, clazz, cache, tag, timeout, retryCount, callBack);
    }

    /**
     * post请求
     */
    public <T> void postCached(Class<T> clazz, ResponseCallback<T> callBack) {
        // Same arguments as post, routed through the JSON variant.
        RequestHelper.requestJsonWithDialog(context, RequestMethod.POST, params, url, forceRefresh, clazz, cache, tag, timeout, retryCount, callBack);
    }

    /**
     * 接收string返回
     */
    public void postString(StringCallback callback) {
        // Only postString sends jsonBody. That field is set only by the object constructor.
        RequestHelper.requestStringWithDialog(context, RequestMethod.POST, jsonBody, url, forceRefresh, cache, tag, timeout, retryCount, callback);
    }


}
