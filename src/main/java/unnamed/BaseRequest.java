/*
 * Holds the shared settings of a fluent request builder. Subclasses fill url, params or the body,
 * and each setter returns the concrete subtype T so calls can be chained.
 */
package unnamed;

import android.content.Context;

import com.yuntian.commom.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest<T extends BaseRequest> {

    protected String url;
    protected Map params;
    protected String jsonBody;
    protected String tag;
    protected Context context;
    protected boolean cache = false;
    protected boolean forceRefresh = false;
    protected int timeout = 30000;
    protected int retryCount = 0;
    protected int retryInterval = 0;
    protected List<Object> interceptors = new ArrayList<>();
    protected String cachePath = FileUtils.getCachePath();
    /**
     * The id is the creation time in milliseconds, so two requests built in the same millisecond
     * get the same id.
     */
    protected String requestId = String.valueOf(System.currentTimeMillis());
    protected boolean autoRetry = true;
    protected boolean showLoading = true;

    public T showLoading(boolean showLoading) {
        this.showLoading = showLoading;
        // This cast to T is unchecked and holds only when a subclass passes itself as T, as
        // GetRequest does.
        return (T) this;
    }

    public T setCache(boolean cache) {
        this.cache = cache;
        return (T) this;
    }
}
