/*
 * Handles an authorization request from another app. initData reads the package, ShopCode and Data
 * extras, checks them and the caller's SHA1 signature digest, then checkLogin posts them. Status
 * "1" stores the returned token and uid, and loadUserInfo fetches the user; the decrypted TheState
 * then leads either straight to MainActivity or to checkRisk. A risk status other than "1" leads
 * to an NFC check and a location permission request before QuickCollectActivity, whose OK result
 * is passed on to MainActivity. The shared params map is cleared at the start of each request, and
 * each request is started from the previous one's callback.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pribevia.statelayout.StateLayout;
import com.yuntian.commom.utils.ActivityUtils;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.IOSOneBDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.OtherLoginBean;
import com.calnenex.syb.model.RiskBean;
import com.calnenex.syb.model.UserInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.FileLogger;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.Permission;
import unnamed.PermissionCallback;
import unnamed.PermissionRationale;
import unnamed.PermissionRequest;
import unnamed.ResponseCallback;
import unnamed.SignUtil;
import unnamed.SignatureUtil;

/**
 * 三方授权界面
 */
public class OtherLoginActivity extends BaseActivity {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Shared by checkLogin, loadUserInfo and checkRisk; each clears it first, so it only ever
     * holds the current request's fields.
     */
    Map<String, String> params = new HashMap<>();

    /**
     * The sign field is set only by checkLogin; the later requests compute their own local sign.
     */
    private String packageName, shopCode, data, appSignature, sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("授权");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes every activity tracked by ActivityUtils, not just this
                // one.
                ActivityUtils.getInstance().finishAllActivity();
            }
        });
        Intent intent = getIntent();
        packageName = intent.getStringExtra("package");
        shopCode = intent.getStringExtra("ShopCode");
        data = intent.getStringExtra("Data");
        // Each failed check shows the error dialog and returns before any request is sent; the
        // package is checked first, then ShopCode and Data together, then the signature digest.
        if (TextUtils.isEmpty(packageName)) {
            showErrorDialog("包名不存在");
            return;
        }
        if (TextUtils.isEmpty(shopCode) || TextUtils.isEmpty(data)) {
            showErrorDialog("参数错误");
            return;
        }
        // SignatureUtil computes a SHA1 digest for the named package; an empty result is reported
        // as the app possibly not being installed.
        appSignature = SignatureUtil.getAppSignatureDigest(getApplicationContext(), packageName, "SHA1");
        if (TextUtils.isEmpty(appSignature)) {
            showErrorDialog("请检查应用是否存在");
            return;
        }
        checkLogin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the toolbar arrow: it finishes every tracked activity and consumes the
        // key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.getInstance().finishAllActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 三方授权登录
     */

    private void checkLogin() {
        params.clear();
        String currentTimeFull = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        // No user is logged in yet, so "0" is used both inside the signature input (timestamp +
        // "0" + UUID) and as the userid field.
        sign = SignUtil.sign(currentTimeFull + "0" + uuid.toString());
        params.put("sign", sign);
        params.put("timestr", currentTimeFull);
        params.put("userid", "0");
        params.put("requestData", data);
        params.put("mercode", shopCode);
        // Sent as package + "|" + digest, for example "com.example.app|" followed by the digest
        // string.
        params.put("fromappid", packageName + "|" + appSignature);

        // Logs the endpoint and every request field, Data and ShopCode included, through
        // FileLogger.
        FileLogger.logError("request", "request:https://api.payment.example/yfapi/openapi/checklogin" +
                "\n" + SignUtil.mapToString(params));
        HttpClient.post(aty, "https://api.payment.example/yfapi/openapi/checklogin", params)
                .showLoading(true)
                .execute(OtherLoginBean.class, new ResponseCallback<OtherLoginBean>() {
                    @Override
                    public void onSuccess(HttpResponse<OtherLoginBean> response) {
                        OtherLoginBean otherLoginBean = response.getBody();
                        // On status "1", the token is stored as the IUID and the uid as the user
                        // id; loadUserInfo reads both back for its signature.
                        if (otherLoginBean.getStatus().equals("1")) {
                            //token
                            OtherLoginBean.DataBean dataBean = otherLoginBean.getData();
                            SharedPreferencesUtil.getInstance().setIUID(dataBean.getToken());
                            SharedPreferencesUtil.getInstance().setId(dataBean.getUid());
                            loadUserInfo();
                        } else {
                            stateLayout.a();
                            showErrorDialog(otherLoginBean.getMsg());
                        }
                    }
                });
    }

    private IOSOneBDialog errorDialog;

    /**
     * The dialog is created once and reused; it cannot be cancelled, and its button finishes only
     * this activity.
     */
    private void showErrorDialog(String msg) {
        if (errorDialog == null) {
            errorDialog = new IOSOneBDialog(aty);
            errorDialog.builder()
                .setCancelable(false)
                .setTitle("温馨提示")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        }
        errorDialog.setMsg(msg)
                .show();
    }


    public void loadUserInfo() {
        params.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String normalTimeFormat = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        // This signature now includes the token that checkLogin just stored: timestamp + IUID +
        // user id + UUID.
        String origin = normalTimeFormat + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString();
        String sign = SignUtil.sign(origin);
        params.put("sign", sign);
        params.put("timestr", normalTimeFormat);
        params.put("userid", userId);
        HttpClient.get(aty, "https://api.payment.example/yfapi/User", params, true)
                .showLoading(true)
                .execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoBean> response) {
                        UserInfoBean userInfoBean = response.getBody();
                        if (userInfoBean.getStatus().equals("1")) {
                            //获取用户信息
                            MyApplication.getInstance().setUserInfo(userInfoBean);
                            // The data field is decrypted with the saved key and parsed as JSON. A
                            // null result or TheState 0 goes straight to MainActivity, and any
                            // other state triggers the risk check.
                            String encryptedData = userInfoBean.getData();
                            String decryptedData = CryptoHelper.getInstance().decryptWithSavedKey(encryptedData);
                            ApplyNetInfoBean applyNetInfoBean = JSON.parseObject(decryptedData, ApplyNetInfoBean.class);
                            // Push is enabled before the branch, so it is on for both the direct
                            // path and the risk-check path.
                            MyApplication.getInstance().setPushEnabled(true);
                            if (applyNetInfoBean == null || applyNetInfoBean.getTheState() == 0) {
                                //直接跳转
                                startActivity(new Intent(aty, MainActivity.class));
                                finish();
                            } else {
                                //检查风控
                                checkRisk();

                            }
                        } else {
                            // A status other than "1", or a failed request (onError below), shows
                            // or reports the problem and closes this screen.
                            Toast.show(aty, userInfoBean.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, HttpResponse response) {
                        super.onError(code, response);
                        finish();
                    }
                });
    }

    /**
     * 检查风控
     */
    private void checkRisk() {
        params.clear();
        String userid = SharedPreferencesUtil.getInstance().getId();
        String dateTimeStr = TimeUtils.getCurrentTimeFull();
        String randomKey = UUID.randomUUID().toString();
        params.put("random", randomKey);
        String origin = dateTimeStr + SharedPreferencesUtil.getInstance().getIUID() + userid + randomKey;
        String sign = SignUtil.sign(origin);
        params.put("sign", sign);
        params.put("timestr", dateTimeStr);
        params.put("userid", userid);
        HttpClient.post(aty, "https://api.payment.example/yfapi/IsRisk", params)
            .showLoading(true)
            .execute(RiskBean.class, new ResponseCallback<RiskBean>() {
                @Override
                public void onSuccess(HttpResponse<RiskBean> response) {
                    RiskBean riskBean = response.getBody();
                    // Risk status "1" goes straight to MainActivity and any other status leads to
                    // the NFC and permission step. A failed request also goes to MainActivity, so
                    // a risk-check error never blocks entry.
                    if (riskBean.getStatus().equals("1")) {
                        startActivity(new Intent(aty, MainActivity.class));
                        finish();
                    } else {
                        checkNfcAndPermissions();
                    }
                }

                @Override
                public void onError(int code, HttpResponse response) {
                    super.onError(code, response);
                    startActivity(new Intent(aty, MainActivity.class));
                    finish();
                }
            });
    }

    /**
     * 检查NFC，请求权限
     */
    public void checkNfcAndPermissions() {
        // A null adapter means the device has no NFC; the dialog's only button closes this screen.
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(aty);
        if (mNfcAdapter == null) {
            new IOSOneBDialog(aty)
                    .builder()
                    .setCancelable(false)
                    .setMsg("当前手机型号无NFC功能，暂不支持该类型交易")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .show();
        } else {
            //请求定位权限
            PermissionRequest.with(aty)
                    .runtime()
                    .permission(Permission.PermissionName.LOCATION)
                    .rationale(new PermissionRationale())
                    .onGranted(new PermissionCallback<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            startActivityForResult(new Intent(aty, QuickCollectActivity.class), QuickCollectActivity.requestCode);
                        }
                    })
                    .onDenied(new PermissionCallback<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> data) {
                            // A denial is accepted only when the single denied permission is
                            // ACCESS_BACKGROUND_LOCATION. For example, a denied
                            // ACCESS_FINE_LOCATION shows the toast and finishes, while a denied
                            // background location alone still opens QuickCollectActivity.
                            if (data == null || data.size() != 1 || !data.get(0).equals("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                                Toast.show(aty, "请开启手机定位权限继续交易！");
                                finish();
                                return;
                            }
                            startActivityForResult(new Intent(aty, QuickCollectActivity.class), QuickCollectActivity.requestCode);
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result from QuickCollectActivity moves on, and its "code" extra is copied
        // when present; any other result leaves this screen open.
        if (requestCode == QuickCollectActivity.requestCode && resultCode == RESULT_OK) {
            Intent intent = new Intent(aty, MainActivity.class);
            if (data != null) {
                intent.putExtra("code", data.getStringExtra("code"));
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_login;
    }
}
