/*
 * A bound service that uploads a payment's result images for an order to a remote endpoint on a
 * background thread. Clients bind, get the service through LocalBinder.getService, and call
 * uploadPayResult with an Intent carrying orderId plus the img and voucher byte arrays. Each
 * attempt signs the request, posts it synchronously and logs the outcome, and attempts repeat up
 * to three times until a response succeeds. onDestroy sets destroyed, which the loop checks before
 * each attempt, and asks CallManager to cancel all requests.
 */
package com.calnenex.syb.serivce;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Base64;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.SyncRequestExecutor;
import com.yuntian.commom.utils.SystemUtil;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.model.NfcrOrderBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.CallManager;
import unnamed.FileLogger;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonRequest;
import unnamed.SignUtil;

public class RequestPayResultService extends Service {
    public static final String TAG = RequestPayResultService.class.getSimpleName();
    private LocalBinder binder = new LocalBinder();
    /**
     * Checked by the upload loop before each attempt; it is set only in onDestroy.
     */
    private boolean destroyed = false;
    /**
     * Used only as the cancel sign attached to each upload request.
     */
    private Object lock = new Object();

    public class LocalBinder extends Binder {
        public RequestPayResultService getService() {
            return RequestPayResultService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        CallManager.getInstance().cancelAll();
        super.onDestroy();
    }

    public void uploadPayResult(final Intent intent) {

        new Thread(new Runnable() {
            // The loop state lives in the Runnable, so each uploadPayResult call has its own
            // counter and finished flag.
            boolean finished = false;
            int i = 0;

            @Override
            public void run() {
                // 最多尝试 3 次，成功或服务销毁后停止
                while (!finished && !destroyed && i < 3) {
                    // i is incremented before each attempt, so at most three attempts run: i goes
                    // 1, 2, 3, and the condition i < 3 fails after the third.
                    i++;
                    String orderId = intent.getStringExtra("orderId");

                    byte[] img = intent.getByteArrayExtra("img");
                    byte[] voucher = intent.getByteArrayExtra("voucher");
                    FileLogger.logWarning(TAG, "OrderId=" + orderId + "/次数=" + i);


                    // A fresh map is built for each attempt, so the timestamp, random UUID and
                    // signature differ on every retry.
                    Map<String, String> map = new HashMap<>();
                    String base64_img_sun = Base64.encodeToString(img, Base64.DEFAULT);
                    String base64_img_sun_dan = Base64.encodeToString(voucher, Base64.DEFAULT);
                    map.clear();
                    String userId = SharedPreferencesUtil.getInstance().getId();
                    String timestr = TimeUtils.getCurrentTimeFull();
                    UUID uuid = UUID.randomUUID();
                    map.put("random", uuid.toString());
                    // The signature covers timestr, the stored IUID, the user id and the random
                    // UUID, joined in that order. The same timestr, user id and UUID are also sent
                    // as separate fields.
                    map.put("sign", SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
                    map.put("OrderId", orderId);
                    // Both images are sent as data URIs with a JPEG prefix, whatever format the
                    // bytes are actually in.
                    map.put("Name", "data:image/jpeg;base64," + base64_img_sun);
                    map.put("Voucher", "data:image/jpeg;base64," + base64_img_sun_dan);
                    map.put("timestr", timestr);
                    map.put("userid", userId);
                    map.put("DeviceId", SystemUtil.getIMEI(MyApplication.getInstance()));
                    HttpRequest httpRequest = new JsonRequest<>(MyApplication.getInstance(),"https://cloud.service.example/yfapi/SaveOrderAcceptName", RequestMethod.POST, NfcrOrderBean.class);
                    httpRequest.addParams(map);
                    httpRequest.addHeader("ver", String.valueOf(SignUtil.getVersion(MyApplication.getInstance())));
                    httpRequest.addHeader("device", SystemUtil.getSystemModel());
                    httpRequest.addHeader("deviceid", SystemUtil.getIMEI(MyApplication.getInstance()));
                    httpRequest.setCancelSign(lock);
                    // This call blocks the worker thread until the request completes.
                    HttpResponse response = SyncRequestExecutor.INSTANCE.execute(httpRequest);
                    // A successful response ends the loop even when the body's status is not "1";
                    // only a failed response leads to another attempt.
                    if (response.isSucceed()) {
                        NfcrOrderBean bean = (NfcrOrderBean) response.getBody();
                        finished = true;
                        if (bean.getStatus().equals("1")) {
                            FileLogger.logWarning(TAG, "OrderId=" + orderId + "保存交易结果页面成功");
                        } else {
                            FileLogger.logWarning(TAG, "OrderId=" + orderId + "保存交易结果页面失败：" + bean.getMsg());
                        }
                    } else {
                        Exception exception = response.getException();
                        FileLogger.logWarning(TAG, "OrderId=" + orderId + "onFailed保存交易结果页面失败：" + exception.getMessage());

                    }
                    // The sleep runs after every attempt, including the one that succeeded, so the
                    // thread lives 20 seconds past its last attempt. A destroyed service is
                    // noticed only after this sleep ends.
                    SystemClock.sleep(20 * 1000);

                }
            }
        }).start();


    }
}
