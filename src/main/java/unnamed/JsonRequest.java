/*
 * Turns a raw HTTP response into a responseClass object. It logs the body and maps non-2xx codes
 * to exceptions with user-facing messages. A 2xx body that contains certain marker strings is
 * parsed as an AccountBean, and a LoginException carrying its message is thrown instead of
 * returning data.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yuntian.commom.model.AccountBean;
import com.yuntian.commom.utils.JsonUtils;

import javax.security.auth.login.LoginException;

public class JsonRequest<T> extends BaseRestRequest<T> {

    private Class<T> responseClass;
    private Context mContext;

    public JsonRequest(Context context, String url, RequestMethod requestMethod, Class<T> responseClass) {
        super(url, requestMethod);
        this.responseClass = responseClass;
        this.mContext = context;
    }

    @Override
    public T parseResponse(DownloadTask response, byte[] rawData) throws Exception {
        String s = ResponseParser.parseResponseString(response, rawData);

        Logger.debug(s);

        int responseCode = response.getResponseCode();
        if (responseCode >= 200 && responseCode < 300) { // Response succeeded.
            // The marker check is a plain substring match, so any 2xx body that contains one of
            // the three markers anywhere is treated as an authentication failure.
            if (!TextUtils.isEmpty(s) && (s.contains("F104:") || s.contains("无效的请求")
                    || s.contains("用户未通过验证"))) {

                AccountBean accountBean;

                try {
                    accountBean = JsonUtils.fromJson(s, AccountBean.class);
                } catch (Exception e) {
                    throw new LoginException("登录超时");
                }
                if (accountBean == null || TextUtils.isEmpty(accountBean.getMsg())) {

                    throw new LoginException("登录超时");
                }
                String msg = accountBean.getMsg();
                if (msg.contains("F104:")) {
                    // Every occurrence of the marker is removed: "F104:please log in" throws with
                    // "please log in", while a bare "F104:" falls back to the default message.
                    String replace = msg.replace("F104:", "");
                    if (TextUtils.isEmpty(replace))
                        throw new LoginException("登录超时");
                    else throw new LoginException(replace);
                }

                int index = msg.indexOf(":");
                if (index == -1) {
                    throw new LoginException("登录超时");
                } else {
                    String substring = "";
                    // Takes the text after the first colon, if there is any: "E1:expired" gives
                    // "expired", while "E1:" stays empty and the default message is used.
                    if ((msg.length() - 1) > index) {
                        substring = msg.substring(index + 1);
                    }
                    if (TextUtils.isEmpty(substring))
                        throw new LoginException("登录超时");
                    else throw new LoginException(substring);
                }

            } else
                return JsonUtils.fromJson(s, responseClass);
        } else { // exception
            // 4xx and 5xx codes get fixed messages, and codes below 200 or in the 3xx range get
            // the generic message with the code.
            if (responseCode >= 400 && responseCode < 500) {
                throw new Exception("发生未知异常，Code：" + responseCode);
            } else if (responseCode >= 500) {
                throw new Exception("服务器错误！");
            } else {
                throw new Exception("请求发生错误，稍后尝试，Code：" + responseCode);
            }
        }
    }
}
