package unnamed;

import android.content.Context;

import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Map;

/**
 * get请求
 */

public class GetRequest extends BaseRequest<GetRequest> {

    /**
     * forceRefresh keeps its default of false here.
     */
    public GetRequest(Context context, String url, Map<String, String> params) {
        this.url = url;
        this.context = context;
        this.params = params;
    }

    /**
     * @param forceRefresh 是否强制从网络重新加载
     */
    public <T> GetRequest(Context context, String url, Map<String, String> params, boolean forceRefresh) {
        this.url = url;
        this.context = context;
        this.params = params;
        this.forceRefresh = forceRefresh;
    }

    /**
     * 发送get请求
     */
    public <T> void execute(Class<T> clazz, ResponseCallback<T> callBack) {
        // Passes the builder's current fields, so showLoading and similar calls must come before
        // execute. The loading dialog shows when showLoading is set and cannot be cancelled.
        RequestHelper.requestWithDialog(context, RequestMethod.GET, params, url, false, clazz, showLoading, tag, timeout, retryCount, callBack);
    }

    /**
     * 发送get请求
     */
    public <T> void getCached(Class<T> clazz, ResponseCallback<T> callBack) {
        // Same arguments as execute, but no dialog is shown.
        RequestHelper.requestWithoutDialog(context, RequestMethod.GET, params, url, forceRefresh, clazz, cache, tag, timeout, retryCount, callBack);
    }
}
