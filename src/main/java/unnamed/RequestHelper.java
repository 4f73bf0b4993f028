/*
 * Builds HTTP requests on one shared queue and sends them through four static entry points. Each
 * entry point adds the app version parameter and the device headers, then enqueues the request
 * with a listener that forwards lifecycle events to the caller's callback. Three variants parse
 * the response into a given class through JsonRequest, sending either form parameters or a JSON
 * body; the fourth returns the raw String. On failure the listener picks a toast by exception
 * type, or for a LoginException shows one blocking dialog that leads to LoginActivity, and then
 * calls the caller's onError. The once-only rule for that dialog rests on the initialized flag
 * held by MyApplication, which all requests share, and findActivity supplies the Activity the
 * dialog needs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yuntian.commom.utils.SystemUtil;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.IOSOneBDialog;
import com.yuntian.commom.widget.LoadingDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.activity.LoginActivity;

import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.security.auth.login.LoginException;

import org.json.JSONObject;

/**
 *  json请求辅助类
 */
public class RequestHelper {

    /**
     * Single queue shared by every request built here. It stays null until getRequestQueue first
     * runs, so callers should go through that method rather than read the field.
     */
    private static RequestQueue requestQueue;

    /**
     * Creates the queue lazily on first use through RequestFactory.newRequestQueue(5) and hands
     * back the same instance afterwards. All four request methods enqueue through it.
     */
    static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            synchronized (RequestHelper.class) {
                requestQueue = RequestFactory.newRequestQueue(5);
            }
        }
        return requestQueue;
    }

    /**
     * The class offers only static methods, so this private constructor keeps any instance from
     * being made.
     */
    private RequestHelper() {}

    /**
     * 请求（带dialog）
     *
     * @param context         上下文
     * @param requestMethod   请求方式
     * @param map             请求参数
     * @param url             服务器url
     * @param cancelable      是否可取消
     * @param clazz           具体的实例类的class对象
     * @param connectTimeout  超时时间
     * @param callback        请求回调
     */
    public static <T> void requestWithDialog(final Context context, RequestMethod requestMethod, Map<String, Object> map, String url,
                               final boolean cancelable, Class<T> clazz, final boolean Show, final String text, int connectTimeout, int readTimeout,
                               final ResponseCallback<T> callback) {

        // Sends form parameters and parses the response into clazz, showing a LoadingDialog while
        // the request runs if Show is true. Failures are reported to the user here before
        // callback.onError runs, and readTimeout is not applied to the request.
        final HttpRequest request = new JsonRequest<T>(context,url, requestMethod, clazz);
        request.setConnectTimeout(connectTimeout);
        // When map is null, the only parameter sent is the ver value added below.
        if (map != null) {
            request.addParams(map);
        }
        // Every request from this class carries the ver parameter plus the device and deviceid
        // headers. They are added after the caller's map, so they are sent whatever that map
        // holds.
        request.addParam("ver", String.valueOf(SignUtil.getVersion(context)));
        request.addHeader("device", SystemUtil.getSystemModel());
        request.addHeader("deviceid", SystemUtil.getIMEI(context));
        // The dialog is built on every call, even when Show is false. It is only displayed from
        // onStart, so Show decides whether it appears, while text and cancelable only set its
        // label and behaviour.
        final LoadingDialog dialog = new LoadingDialog(context);
        if (!TextUtils.isEmpty(text)) {
            dialog.setLoadText(text);
        }
        // Passes cancelable to the dialog. Only when it is true is a cancel listener attached, so
        // that closing the dialog cancels the request; with false, nothing links the dialog back
        // to the request.
        dialog.setColose(cancelable);
        if (cancelable) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    request.cancel();
                }
            });
        }


        request.setConnectTimeout(connectTimeout);
        request.setCacheMode(0);
        request.setContext(context);
        // The same context is the request's context and its tag. The listener also captures it to
        // show toasts, find an Activity and start LoginActivity, so it must stay usable until the
        // request ends.
        request.setTag(context);

        // The anonymous listener closes over dialog, callback, context and Show. It serves only
        // this one request and is the only place the LoadingDialog is shown or dismissed.
        getRequestQueue().add(0, request, new RequestCallback<T>() {

            @Override
            public void onStart(int i) {
                // Show gates the dialog, and the isShowing check avoids calling show on a dialog
                // that is already up. callback.onStart is not wrapped in try the way the other
                // callbacks are, so an exception thrown from it is not caught here.
                if (null != dialog && !dialog.isShowing() && Show) {
                    dialog.show();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSucceed(int i, HttpResponse<T> httpResponse) {
                // This variant dismisses the dialog in onSucceed and onFailed and leaves it alone
                // in onFinish. The JSON and String variants do the reverse.
                if (null != dialog && dialog.isShowing() && Show) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    try {
                        // An exception thrown by the caller's callback is caught and printed, so
                        // it does not travel back into the queue's listener. The same guard wraps
                        // onError and onFinish.
                        callback.onSuccess(httpResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int i, HttpResponse<T> httpResponse) {
                if (null != dialog && dialog.isShowing() && Show) {
                    dialog.dismiss();
                }
                // The branches are tested in order and at most one of them acts. For example, a
                // TimeoutError shows R.string.error_timeout, while an exception of none of the
                // listed types falls through to the last branch and shows its own message.
                Exception exception = httpResponse.getException();
                // A LoginException gets a modal dialog instead of a toast.
                if (exception instanceof LoginException) {
                    Activity acti = findActivity(context);
                    // The app-wide initialized flag lets this dialog appear only once. The first
                    // LoginException with a live, non-finishing Activity sets the flag before
                    // showing, so later LoginException failures from any of the four methods skip
                    // the dialog, and nothing in this class sets it back. If no Activity is found,
                    // or it is finishing, nothing is shown and the flag stays false, so a later
                    // failure can still show the dialog.
                    if (!MyApplication.getInstance().isInitialized() && acti != null && !acti.isFinishing()) {
                        MyApplication.getInstance().setInitialized(true);
                        // This local dialog hides the outer LoadingDialog only inside this block.
                        IOSOneBDialog dialog = new IOSOneBDialog(acti);
                        dialog.builder();
                        dialog.setMsg(exception.getMessage());
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("确定",  new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clears the stored IUID, then opens LoginActivity with the
                                // exception's message in the "msg" extra. The Intent is built from
                                // the captured context, not from the Activity found above.
                                SharedPreferencesUtil.getInstance().setIUID("");
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("msg", exception.getMessage());
                                context.startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }
                else if (exception instanceof NetworkError) {
                    // Known network error types map to fixed string resources, so the user sees a
                    // prepared message rather than the exception's own text.
                    Toast.show(context, R.string.error_please_check_network);
                }
                else if (exception instanceof TimeoutError) {
                    Toast.show(context,R. string.error_timeout);
                }
                else if (exception instanceof UnKnownHostError) {
                    Toast.show(context, R.string.error_not_found_server);
                }
                else if (exception instanceof URLError) {
                    Toast.show(context, R.string.error_url_error);
                }
                else if (exception instanceof NotFoundCacheError) {
                    Toast.show(context, R.string.error_not_found_cache);
                }
                else if (exception instanceof JsonSyntaxException) {
                    Toast.show(context, R.string.error_json_error);
                }
                else if (exception instanceof SSLHandshakeException) {
                    // handshake failures are not shown
                } else {
                    // Any exception type not matched above shows its own message text directly.
                    Toast.show(context, exception.getMessage());
                }
                // The caller's onError runs after the error has been shown, whichever branch was
                // taken, including the silent SSL handshake branch.
                if (callback != null) {
                    try {
                        // The whole response is forwarded, so the caller can read the same
                        // exception that picked the toast.
                        callback.onError(i, httpResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish(int i) {
                if (callback != null) {
                    try {
                        // Forwarded under the same catch-and-print guard. In this variant no
                        // dialog handling happens in onFinish.
                        callback.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 请求（不带dialog）
     *
     * @param context         上下文
     * @param requestMethod   请求方式
     * @param map             请求参数
     * @param url             服务器url
     * @param cancelable      是否可取消
     * @param clazz           具体的实例类的class对象
     * @param connectTimeout  超时时间
     * @param callback        请求回调
     */
    public static <T> void requestWithoutDialog(final Context context, RequestMethod requestMethod, Map<String, Object> map, String url,
                                  boolean cancelable, Class<T> clazz, final boolean Show, final String text, int connectTimeout, int readTimeout,
                                  final ResponseCallback<T> callback) {
        // Builds the same form request as requestWithDialog, with the map parameters, ver and
        // device headers, but creates no LoadingDialog. The user therefore sees only the toasts
        // and the login dialog from onFailed.
        final HttpRequest request = new JsonRequest<T>(context,url, requestMethod, clazz);
        request.setConnectTimeout(connectTimeout);
        if (map != null) {
            request.addParams(map);
        }
        request.addParam("ver", String.valueOf(SignUtil.getVersion(context)));
        request.addHeader("device", SystemUtil.getSystemModel());
        request.addHeader("deviceid", SystemUtil.getIMEI(context));


        request.setConnectTimeout(connectTimeout);
        request.setCacheMode(0);
        request.setContext(context);
        request.setTag(context);

        // This listener only forwards events to callback, except in onFailed, where the same error
        // mapping as in requestWithDialog runs.
        getRequestQueue().add(0, request, new RequestCallback<T>() {


            @Override
            public void onStart(int i) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSucceed(int i, HttpResponse<T> httpResponse) {

                // A throwing onSuccess is caught and printed here as well, so the failure path
                // below is not entered because of it.
                if (callback != null) {
                    try {
                        callback.onSuccess(httpResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int i, HttpResponse<T> httpResponse) {

                Exception exception = httpResponse.getException();
                if (exception instanceof LoginException) {
                    Activity acti = findActivity(context);
                    // Shares the initialized flag with the other three methods, so a login dialog
                    // already shown by any request stops this one from showing another.
                    if (!MyApplication.getInstance().isInitialized() && acti != null && !acti.isFinishing()) {
                        MyApplication.getInstance().setInitialized(true);
                        IOSOneBDialog dialog = new IOSOneBDialog(acti);
                        dialog.builder();
                        dialog.setMsg(exception.getMessage());
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("确定",  new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same login handoff as in requestWithDialog: the stored IUID is
                                // cleared, then LoginActivity gets the message.
                                SharedPreferencesUtil.getInstance().setIUID("");
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("msg", exception.getMessage());
                                context.startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }
                else if (exception instanceof NetworkError) {
                    // The mapping from exception type to toast matches requestWithDialog branch
                    // for branch.
                    Toast.show(context, R.string.error_please_check_network);
                }
                else if (exception instanceof TimeoutError) {
                    Toast.show(context,R. string.error_timeout);
                }
                else if (exception instanceof UnKnownHostError) {
                    Toast.show(context, R.string.error_not_found_server);
                }
                else if (exception instanceof URLError) {
                    Toast.show(context, R.string.error_url_error);
                }
                else if (exception instanceof NotFoundCacheError) {
                    Toast.show(context, R.string.error_not_found_cache);
                }
                else if (exception instanceof JsonSyntaxException) {
                    Toast.show(context, R.string.error_json_error);
                }
                else if (exception instanceof SSLHandshakeException) {
                    // handshake failures are not shown
                } else {
                    Toast.show(context, exception.getMessage());
                }
                // The caller's onError always runs after the error has been shown.
                if (callback != null) {
                    try {
                        callback.onError(i, httpResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish(int i) {
                if (callback != null) {
                    try {
                        callback.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 以Json格式提交参数
     * @param context  上下文
     */
    public static <T> void requestJsonWithDialog(final Context context, RequestMethod requestMethod, Object requestBody, String url
            , final boolean cancelable, Class<T> clazz, final boolean Show, final String text, int connectTimeout, int readTimeout, final ResponseCallback<T> callback){
        // Sends requestBody as a JSON body instead of form parameters, and parses the response into
        // clazz.
        final HttpRequest request = new JsonRequest<T>(context,url, requestMethod, clazz);
        request.setConnectTimeout(connectTimeout);
        if (requestBody != null) {//转json的body
            // A map becomes a JSON object, so {"id": 5, "name": "a"} gives the body
            // {"id":5,"name":"a"}; a String is sent as it is. With null no body is set.
            String json = requestBody instanceof Map ? new JSONObject((Map) requestBody).toString() : requestBody.toString();
            // The serialized body is logged in full through Logger.debug before it is attached
            // with the application/json content type.
            Logger.debug(json);
            request.setRequestBody(json, "application/json");
        }
        // ver still travels as a parameter, separate from the JSON body set above.
        request.addParam("ver", String.valueOf(SignUtil.getVersion(context)));
        request.addHeader("device", SystemUtil.getSystemModel());
        request.addHeader("deviceid", SystemUtil.getIMEI(context));
        // The dialog setup matches requestWithDialog: the same label, cancel and Show rules apply.
        final LoadingDialog dialog = new LoadingDialog(context);
        if (!TextUtils.isEmpty(text)) {
            dialog.setLoadText(text);
        }
        dialog.setColose(cancelable);
        if (cancelable) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    request.cancel();
                }
            });
        }


        request.setConnectTimeout(connectTimeout);
        request.setCacheMode(0);
        request.setContext(context);
        request.setTag(context);
        // Unlike requestWithDialog, this listener does nothing to the dialog in onSucceed or
        // onFailed and dismisses it only in onFinish.
        getRequestQueue().add(0, request, new RequestCallback<T>() {


            @Override
            public void onStart(int i) {
                if (null != dialog && !dialog.isShowing() && Show) {
                    dialog.show();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSucceed(int i, HttpResponse<T> response) {

                // The dialog stays on screen while onSuccess runs, because dismissal waits for
                // onFinish.
                if (callback != null) {
                    try {
                        callback.onSuccess(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int i, HttpResponse<T> response) {
                // Same exception-to-message mapping as the form variants.
                Exception exception = response.getException();
                if (exception instanceof LoginException) {
                    Activity acti = findActivity(context);
                    // Same once-only login dialog, guarded by the shared initialized flag.
                    if (!MyApplication.getInstance().isInitialized() && acti != null && !acti.isFinishing()) {
                        MyApplication.getInstance().setInitialized(true);
                        IOSOneBDialog dialog = new IOSOneBDialog(acti);
                        dialog.builder();
                        dialog.setMsg(exception.getMessage());
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("确定",  new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SharedPreferencesUtil.getInstance().setIUID("");
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("msg", exception.getMessage());
                                context.startActivity(intent);
                            }
                        });
                        dialog.show();
                    }

                }
                else if (exception instanceof NetworkError) {
                    Toast.show(context, R.string.error_please_check_network);
                }
                else if (exception instanceof TimeoutError) {
                    Toast.show(context,R. string.error_timeout);
                }
                else if (exception instanceof UnKnownHostError) {
                    Toast.show(context, R.string.error_not_found_server);
                }
                else if (exception instanceof URLError) {
                    Toast.show(context, R.string.error_url_error);
                }
                else if (exception instanceof NotFoundCacheError) {
                    Toast.show(context, R.string.error_not_found_cache);
                }
                else if (exception instanceof JsonSyntaxException) {
                    Toast.show(context, R.string.error_json_error);
                }
                else if (exception instanceof SSLHandshakeException) {
                    // handshake failures are not shown
                } else {
                    Toast.show(context, exception.getMessage());
                }
                if (callback != null) {
                    try {
                        callback.onError(i, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish(int i) {
                // This is the only place this method dismisses the dialog, so it stays up through
                // onSuccess or onError and closes only when onFinish arrives.
                if (null != dialog && dialog.isShowing() && Show) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    try {
                        callback.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     *返回一个普通的String请求结果，不会转换为具体实例
     */
    public static void requestStringWithDialog(final Context context, RequestMethod requestMethod, String requestBody, String url
        , final boolean cancelable, final boolean Show, final String text, int connectTimeout
        , int readTimeout, final StringCallback callback){
        // Uses RequestFactory.newStringRequest instead of JsonRequest, so the callback receives
        // HttpResponse<String> and there is no class to parse into.
        final HttpRequest request = RequestFactory.newStringRequest(url,requestMethod);
        request.setConnectTimeout(connectTimeout);
        // requestBody is passed as it is with the application/json content type. Unlike
        // requestJsonWithDialog, there is no Map conversion and no null check before it is set.
        request.setRequestBody(requestBody,"application/json");
        request.addParam("ver", String.valueOf(SignUtil.getVersion(context)));
        request.addHeader("device", SystemUtil.getSystemModel());
        request.addHeader("deviceid", SystemUtil.getIMEI(context));
        final LoadingDialog dialog = new LoadingDialog(context);
        if (!TextUtils.isEmpty(text)) {
            dialog.setLoadText(text);
        }
        dialog.setColose(cancelable);
        if (cancelable) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    request.cancel();
                }
            });
        }


        request.setConnectTimeout(connectTimeout);
        request.setCacheMode(0);
        request.setContext(context);
        request.setTag(context);
        // The listener is typed on String, and its dialog handling matches requestJsonWithDialog:
        // it is shown in onStart and dismissed only in onFinish.
        getRequestQueue().add(0, request, new RequestCallback<String>() {


            @Override
            public void onStart(int i) {
                if (null != dialog && !dialog.isShowing() && Show) {
                    dialog.show();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSucceed(int i, HttpResponse<String> response) {

                // The raw string response goes straight to the StringCallback, guarded the same
                // way as in the JSON variants.
                if (callback != null) {
                    try {
                        callback.onSuccess(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int i, HttpResponse<String> response) {
                // Same exception-to-message mapping and login dialog as the other three methods.
                Exception exception = response.getException();
                if (exception instanceof LoginException) {
                    Activity acti = findActivity(context);
                    // The shared initialized flag also gates this copy of the login dialog.
                    if (!MyApplication.getInstance().isInitialized() && acti != null && !acti.isFinishing()) {
                        MyApplication.getInstance().setInitialized(true);
                        IOSOneBDialog dialog = new IOSOneBDialog(acti);
                        dialog.builder();
                        dialog.setMsg(exception.getMessage());
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("确定",  new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SharedPreferencesUtil.getInstance().setIUID("");
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("msg", exception.getMessage());
                                context.startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }
                else if (exception instanceof NetworkError) {
                    Toast.show(context, R.string.error_please_check_network);
                }
                else if (exception instanceof TimeoutError) {
                    Toast.show(context,R. string.error_timeout);
                }
                else if (exception instanceof UnKnownHostError) {
                    Toast.show(context, R.string.error_not_found_server);
                }
                else if (exception instanceof URLError) {
                    Toast.show(context, R.string.error_url_error);
                }
                else if (exception instanceof NotFoundCacheError) {
                    Toast.show(context, R.string.error_not_found_cache);
                }
                else if (exception instanceof JsonSyntaxException) {
                    Toast.show(context, R.string.error_json_error);
                }
                else if (exception instanceof SSLHandshakeException) {
                    // handshake failures are not shown
                } else {
                    Toast.show(context, exception.getMessage());
                }
                if (callback != null) {
                    try {
                        callback.onError(i, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish(int i) {
                // As in requestJsonWithDialog, dismissal waits for onFinish, after onSuccess or
                // onError has run.
                if (null != dialog && dialog.isShowing() && Show) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    try {
                        callback.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
    /**
     * Walks down a chain of wrapped contexts to the Activity underneath and returns null when
     * there is none.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Each call unwraps one layer through getBaseContext. For example, a
            // ContextThemeWrapper whose base is an Activity returns that Activity on the second
            // call.
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        // Reached for a context that is neither an Activity nor a ContextWrapper, such as the base
        // context under an Application. Callers must handle null, as the login-dialog checks do.
        return null;
    }
}
