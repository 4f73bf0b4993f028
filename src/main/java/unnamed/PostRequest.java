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
        // Serialized now, so later changes to the object are not sent; executeJson sends it.
        this.jsonBody = JsonUtils.string(object);
        Logger.debug(this.jsonBody);
    }

    public <T> PostRequest(Context context, String url, Map<String, String> map) {
        this.url = url;
        this.context = context;
        this.params = map;
    }

    /**
     * post请求
     */
    public <T> void execute(Class<T> clazz, ResponseCallback<T> callBack) {
        // Sends params as a form. The loading dialog shows when showLoading is set and cannot be
        // cancelled.
        RequestHelper.requestWithDialog(context, RequestMethod.POST, params, url, false, clazz, showLoading, tag, timeout, retryCount, callBack);
    }

    /**
     * post请求
     */
    public <T> void executeJson(Class<T> clazz, ResponseCallback<T> callBack) {
        // Sends a JSON body: the object given to the constructor, or else the params.
        RequestHelper.requestJsonWithDialog(context, RequestMethod.POST, jsonBody != null ? jsonBody : params, url, false, clazz, showLoading, tag, timeout, retryCount, callBack);
    }

    /**
     * 接收string返回
     */
    public void postString(StringCallback callback) {
        // Sends jsonBody as it is. That field is set only by the object constructor.
        RequestHelper.requestStringWithDialog(context, RequestMethod.POST, jsonBody, url, false, showLoading, tag, timeout, retryCount, callback);
    }


}
