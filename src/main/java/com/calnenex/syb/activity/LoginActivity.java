/*
 * Runs the phone-number and password sign-in screen and the app's update check that starts with
 * it. A login builds a signed, AES-encrypted form and posts it. The reply either stores the
 * session and moves on to the main or gesture screen, or asks for an SMS code and posts the login
 * again with that code. All requests share one parameter map that is cleared before each use. The
 * update path fetches encrypted app info, compares version numbers, downloads the package with a
 * progress dialog and hands it to the installer, asking for the unknown-sources setting on API 26
 * and above.
 */
package com.calnenex.syb.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yuntian.commom.utils.ActivityUtils;
import com.yuntian.commom.utils.AlertDialog;
import com.yuntian.commom.utils.FileUtils;
import com.yuntian.commom.utils.JsonUtils;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.IOSAlertDialog;
import com.yuntian.commom.widget.IOSEditCodeDialog;
import com.yuntian.commom.widget.IOSOneBDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ConfigBean;
import com.calnenex.syb.model.LoginBean;
import com.calnenex.syb.model.RegeditValidCodeBean;
import com.calnenex.syb.model.UpdateAppBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.CrashReporter;
import unnamed.DownloadTask;
import unnamed.Logger;
import unnamed.DownloadListener2;
import unnamed.DownloadRequest;
import unnamed.HttpResponse;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.CallManager;
import unnamed.HttpClient;
import unnamed.ResponseCallback;
import unnamed.CryptoHelper;
import unnamed.SignUtil;
import unnamed.EditTextHelper;
import unnamed.UpdateAppDialog;

/**
 * Screen whose fields keep per-login state between a request and its callback: the key suffix, the
 * notice list and the target flags. Dialogs are created lazily and reused.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.img_eye)
    ImageView imgEye;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.checkPsw)
    CheckBox checkPsw;
    @BindView(R.id.edt_psw)
    EditText edtPsw;
    @BindView(R.id.linear_main)
    LinearLayout linearMain;
    /**
     * Read from the "isGuideInto" extra. When true, a successful login goes through
     * checkGestureThenEnter instead of straight to MainActivity.
     */
    private boolean guideInto;
    /**
     * Tracks which transformation the password field has, so the eye icon can toggle between the
     * two states.
     */
    private boolean passwordVisible;
    private IOSAlertDialog lockedDialog;
    private IOSOneBDialog infoDialog;
    private IOSEditCodeDialog smsCodeDialog;

    /**
     * Last six characters of the login sign. It encrypts the password in the request, and the same
     * value must still be here when the reply's ukey is decrypted.
     */
    private String keySuffix;
    /**
     * One map reused by every request on this screen. Each request method clears it first, so
     * parameters from an earlier call do not leak into the next.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Built fresh on each login click and passed to MainActivity as the "data" extra. A notice
     * added during the SMS step survives into the second doLogin, because that call does not
     * replace the list.
     */
    private ArrayList<String> loginNotices;

    /**
     * Sent as LoginLocal. A null or empty value is sent as an empty string.
     */
    private String loginLocation;//登录地点
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and the recent-apps thumbnail, since it
        // shows the password.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Binds the @BindView fields. This must run before initWidget touches edtPhone or edtPsw.
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Clears the logged-in flag on entry, so it is only set again by a successful login reply.
        MyApplication.setIsLogin(false);
        guideInto = getIntent().getBooleanExtra("isGuideInto",false);
        ActivityUtils.getInstance().finishOtherActivity(LoginActivity.class);
        String phone = SharedPreferencesUtil.getInstance().getPhone();
        edtPhone.setText(phone);
        EditTextHelper.blockSpacesAndNewlines(edtPhone);
        EditTextHelper.blockSpacesAndNewlines(edtPsw);

        // A non-empty saved password means "remember password" was on last time, so the checkbox
        // state is restored together with the text.
        String password = SharedPreferencesUtil.getInstance().getPassword();
        if(!TextUtils.isEmpty(password))
        {
            checkPsw.setChecked(true);
            edtPsw.setText(password);
        }
        else
        {
            checkPsw.setChecked(false);
        }

        // Asks for storage and phone-state permissions on entry. Login does not wait on the
        // outcome: fetchAppInfo runs right after start() whatever the user answers.
        PermissionRequest.with(aty).runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE"
                ).onGranted(new PermissionCallback<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {

            }
        }).onDenied(new PermissionCallback<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {


            }
        }).start();
        fetchAppInfo();
    }

    /**
     * One handler for four views, dispatched on view id.
     */
    @OnClick({R.id.btn_login, R.id.img_eye, R.id.btn_register, R.id.tv_forget_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The login request goes out only when SignUtil.isFastClick() returns false for
                // this click.
                if(!SignUtil.isFastClick()) {
                    loginNotices = new ArrayList<>();
                    doLogin("");
                }
                break;
            case R.id.img_eye:
                // Toggles between the masked and the plain-text transformation, then syncs the
                // icon to the new state.
                if(passwordVisible) {
                    edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                } else {
                    edtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                }
                imgEye.setImageResource(passwordVisible ? R.drawable.icon_eye_open : R.drawable.icon_eye_close);
                String pswStr = edtPsw.getText().toString();
                // Changing the transformation resets the cursor, so it is put back after the last
                // character.
                edtPsw.setSelection(pswStr.length());
                break;
            case R.id.btn_register:
                Intent regIntent = new Intent(aty, RegisterActivity.class);
                // RegisterActivity gets type 2 from the register button and type 1 from "forgot
                // password" and from the locked-account dialog.
                regIntent.putExtra("type",2);
                startActivity(regIntent);
                break;
            case R.id.tv_forget_psw:
                Intent intent = new Intent(aty, RegisterActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }


    /**
     * Sends the login request. An empty code means a first attempt. A non-empty code comes from
     * the SMS dialog and is added as "Code". Both fields must be non-empty, otherwise a toast is
     * shown and nothing is sent.
     */
    private void doLogin(String code) {
        String phone = edtPhone.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            Toast.show(edtPhone,"请输入手机号！");
            return;
        } else if(edtPsw.getText().toString().isEmpty()) {
            Toast.show(edtPsw,"请输入密码！");
            return;
        }
        // Clearing first matters: otherwise a "Code" left from an earlier attempt, or keys from
        // another request, would go out with this one.
        requestParams.clear();
        if(!TextUtils.isEmpty(code)) {
            requestParams.put("Code",code);
        }

        String time = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random",uuid.toString());
        // The sign covers time, the untrimmed phone text and a fresh UUID. The same UUID and time
        // go out as "random" and "timestr" so the two can be matched.
        String rawValue = time + phone + uuid.toString();
        String sign = SignUtil.sign(rawValue);
        // For example, a sign ending in "…9f3a2c" gives keySuffix "9f3a2c". That suffix is the AES
        // key for the password here and for the ukey in the reply.
        keySuffix = sign.substring(sign.length() - 6);
        requestParams.put("sign",sign);
        requestParams.put("timestr",time);
        requestParams.put("username",phone.trim());
        String encryptPsw = CryptoHelper.getInstance().encryptAes(keySuffix, edtPsw.getText().toString().trim());
        requestParams.put("password",encryptPsw);
        // The "ios" parameter carries the numeric app version from SignUtil.getVersion, sent as
        // text.
        requestParams.put("ios",SignUtil.getVersion(aty) + "");
        requestParams.put("LoginLocal",TextUtils.isEmpty(loginLocation) ? "" : loginLocation);
        Logger.log("uuid====" + uuid);
        Logger.log("time====" + time);
        HttpClient.post(aty, "https://api.payment.example/yfapi/User/login", requestParams).showLoading(true)
                .execute(LoginBean.class, new ResponseCallback<LoginBean>() {
                    @Override
                    public void onSuccess(HttpResponse<LoginBean> response) {
                        // Any exception while handling the reply, such as a null body or data, is
                        // passed to CrashReporter instead of closing the screen.
                        try {
                            LoginBean loginBean = response.getBody();
                            if (TextUtils.equals(loginBean.getStatus(), "1")) {
                                LoginBean.DataBean dataBean = loginBean.getData();
                                if(dataBean != null) {
                                    // The SMS step is needed. The notice text is kept for
                                    // MainActivity, and the user id is saved now because
                                    // sendSmsCode reads it from preferences to sign its request.
                                    if(dataBean.isSendSmS()) {
                                        loginNotices.add("你的账号于" + dataBean.getLoginTime() + "在" + dataBean.getDevice() + "（登录IP：" + dataBean.getLoginIp() + "，登录地：" + dataBean.getLoginLocal() + "）设备上登录。如不是你本人的操作，可能密码已经泄露，请尽快修改登录密码");
                                        SharedPreferencesUtil.getInstance().setId(loginBean.getUserid());
                                        showSmsCodeDialog();
                                    } else {
                                        String u_key = loginBean.getUkey();
                                        // Decrypted with the same keySuffix that encrypted the
                                        // password in this request. The plain key, phone, token
                                        // and id are saved before any screen change.
                                        String decryptU_Key = CryptoHelper.getInstance().decryptAes(keySuffix, u_key);
                                        SharedPreferencesUtil.getInstance().setDecryptKey(decryptU_Key);
                                        SharedPreferencesUtil.getInstance().setPhone(edtPhone.getText().toString());
                                        SharedPreferencesUtil.getInstance().setIUID(loginBean.getToken());
                                        // The password is stored only when the checkbox is ticked.
                                        // Otherwise an empty string is saved, so the next launch
                                        // starts with the box unticked.
                                        SharedPreferencesUtil.getInstance().setPassword(checkPsw.isChecked() ? edtPsw.getText().toString() : "");
                                        SharedPreferencesUtil.getInstance().setId(loginBean.getUserid());
                                        MyApplication.getInstance().setIsLogin(true);
                                        // setInitialized(false) is called here but not in the
                                        // branch without data below.
                                        MyApplication.getInstance().setInitialized(false);
                                        if(guideInto) {
                                            checkGestureThenEnter();
                                        } else {
                                            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                                            mainIntent.putExtra("data",loginNotices);
                                            baseStartActivity(mainIntent);
                                            finish();
                                        }
                                    }
                                } else {
                                    // A success reply without data skips the SMS check. This
                                    // branch saves key, phone, token and id, but leaves the stored
                                    // password as it was.
                                    String u_key = loginBean.getUkey();
                                    String decryptU_Key = CryptoHelper.getInstance().decryptAes(keySuffix, u_key);
                                    SharedPreferencesUtil.getInstance().setDecryptKey(decryptU_Key);
                                    SharedPreferencesUtil.getInstance().setPhone(edtPhone.getText().toString());
                                    SharedPreferencesUtil.getInstance().setIUID(loginBean.getToken());
                                    SharedPreferencesUtil.getInstance().setId(loginBean.getUserid());
                                    MyApplication.setIsLogin(true);
                                    if(guideInto) {
                                        checkGestureThenEnter();
                                    } else {
                                        Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                                        mainIntent.putExtra("data",loginNotices);
                                        baseStartActivity(mainIntent);
                                        finish();
                                    }
                                }
                            } else if (TextUtils.equals(loginBean.getStatus(), "-1")) {
                                showInfoDialog(loginBean.getMsg());
                            } else {
                                if(!TextUtils.isEmpty(loginBean.getMsg()) && loginBean.getMsg().contains("被锁定")) {
                                    showLockedDialog();
                                } else {
                                    Toast.show(edtPhone,loginBean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            CrashReporter.report(e);
                        }
                    }

                });
    }

    /**
     * Built once and reused. One button goes to contactService and the other opens
     * RegisterActivity with type 1.
     */
    private void showLockedDialog() {
        if(lockedDialog == null) {
            lockedDialog = new IOSAlertDialog(aty).builder()
                    .setTitle("账户被锁定")
                    .setMsg("密码已输错3次，建议重置密码")
                    .setNegativeButton("联系客服", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            contactService();
                        }
                    })
                    .setPositiveButton("重置密码", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(aty, RegisterActivity.class);
                            intent.putExtra("type",1);
                            startActivity(intent);}
                    });
        }
        lockedDialog.show();
    }

    /**
     * The dialog is built once, but setMsg runs on every call, so it always shows the newest
     * server message.
     */
    private void showInfoDialog(String msg) {
        if(infoDialog == null) {
            infoDialog = new IOSOneBDialog(aty);
            infoDialog.builder().setCancelable(false).setTextColor(ContextCompat.getColor(aty,R.color.color_222222))
                    .setPositiveButton("我已知道", new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        }
        infoDialog.setMsg(msg).show();
    }

    /**
     * 显示短信验证码dialog
     */
    private void showSmsCodeDialog() {
        // Only construction and non-cancelable setup happen once. Subtitle and buttons are set
        // again on each call, so the subtitle shows the phone currently typed.
        if(smsCodeDialog == null) {
            smsCodeDialog = new IOSEditCodeDialog(aty);
            smsCodeDialog.builder().setCancelable(false);
        }
        String msg = "我们将发送一条短信验证码到:" + edtPhone.getText().toString() + ",请注意查收:";
        smsCodeDialog.setSubTitle(msg)
                .setSendCodeButton(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendSmsCode();
                    }
                })
                .setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty entry keeps the dialog open with a toast. Otherwise the dialog
                        // closes and the login is posted again with the code.
                        String code = smsCodeDialog.getEditText().toString();
                        if(TextUtils.isEmpty(code)) {
                            Toast.show(aty,"请输入验证码！");
                            return;
                        }
                        smsCodeDialog.dissDialog();
                        doLogin(code);   //再次登录
                    }
                })
                .show();
    }

    //发送短信验证码
    private void sendSmsCode() {
        // Signed with time + saved user id + UUID, and sent with flag "UserLogin". The phone text
        // is checked for emptiness but not sent.
        requestParams.clear();
        String phone = edtPhone.getText().toString();
        // The user id was written by the SMS branch of the login reply, which must therefore run
        // before this request.
        String userId = SharedPreferencesUtil.getInstance().getId();
        if (TextUtils.isEmpty(phone)) {
            Toast.show(edtPhone, "请输入手机号！");
            return ;
        }

        String timestr = TimeUtils.getCurrentTimeFull();

        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        String sign = SignUtil.sign(timestr + userId + uuid.toString());
        requestParams.put("sign",sign);
        requestParams.put("timestr", timestr);
        requestParams.put("flag", "UserLogin");
        requestParams.put("userid",userId);
        HttpClient.post(aty, "https://api.payment.example/yfapi/sms/getSMSCode", requestParams).showLoading(true)
                .execute(RegeditValidCodeBean.class, new ResponseCallback<RegeditValidCodeBean>() {
                    @Override
                    public void onSuccess(HttpResponse<RegeditValidCodeBean> response) {
                        RegeditValidCodeBean validCodeBean = response.getBody();
                        // A null body is ignored. Status "1" calls setSendCodeStart on the dialog
                        // and confirms with a toast. Any other status shows the server message.
                        if(validCodeBean != null) {
                            if(validCodeBean.getStatus().equals("1")) {
                                smsCodeDialog.setSendCodeStart();
                                Toast.show(edtPhone,"验证码已发送,请注意查看手机短信！");
                            } else {
                                Toast.show(edtPhone,validCodeBean.getMsg());
                            }
                        }
                    }

                });
    }

    //未设置手势密码时提示设置
    private void checkGestureThenEnter() {
        // An empty stored gesture value asks whether to set one: "确定" opens GestureEditActivity
        // with type 1, and "取消" goes to MainActivity. With a value stored, MainActivity opens at
        // once. Every path finishes this screen.
        if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getPwd())) {
            new IOSAlertDialog(aty).builder().setTitle("提示").setMsg("是否设置手势密码")
                    .setNegativeButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                            mainIntent.putExtra("data",loginNotices);
                            baseStartActivity(mainIntent);
                            finish();
                        }
                    })
                    .setPositiveButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(LoginActivity.this, GestureEditActivity.class);
                            intent.putExtra("type",1);
                            baseStartActivity(intent);
                            finish();
                        }
                    }).show();
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("data",loginNotices);
            baseStartActivity(mainIntent);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //联系客服
    private void contactService() {
        // The sign here also includes the stored IUID between the time and the user id, unlike the
        // login and SMS signs.
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        requestParams.clear();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        String sign = SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString());
        requestParams.put("sign", sign);
        requestParams.put("timestr", timestr);
        requestParams.put("userid", userId);
        HttpClient.get(aty, "https://api.payment.example/yfapi/Common/GetConfig", requestParams).showLoading(true)
                .execute(ConfigBean.class, new ResponseCallback<ConfigBean>() {

                    @Override
                    public void onSuccess(HttpResponse<ConfigBean> response) {
                        ConfigBean configBean = response.getBody();
                        if(configBean.getStatus().equals("1")) {
                            List<ConfigBean.DataBean> data = configBean.getData();
                            String phoneNumber = null;
                            if(data != null) {
                                // Looks for the "sys_CustomerServiceTel" entry. If several match,
                                // the last one wins because the loop does not stop early.
                                for(ConfigBean.DataBean dataBean : data) {
                                    if(dataBean.getKeySetId().equals("sys_CustomerServiceTel")) {
                                        phoneNumber = dataBean.getTheValue();
                                    }
                                }
                            }
                            // A missing or empty number shows a toast instead of dialing.
                            if(TextUtils.isEmpty(phoneNumber)) {
                                Toast.show(aty,"客服号码未配置!");
                            } else {
                                SignUtil.callPhone(aty, phoneNumber);
                            }
                        } else {
                            Toast.show(aty,configBean.getMsg());
                        }

                    }

                });
    }

    private UpdateAppBean.DataBean appInfo;
    /**
     * Key suffix for the app-info reply. It is kept apart from keySuffix so a login sign made
     * before that reply arrives cannot replace the key needed to decrypt it.
     */
    private String appKeySuffix;
    String encodedKeyA = "O4Xyv96weXiv1NrAXAgrXBML1bAXiIQ0Kz58PDZU+DbH+L1q+Rs1IpzAC9BtfAypUdxVIs6VoHjICc8rpA3oB0DYX6fNxmWk4OBUT+lh7lkz6llWEsQiJjv91o6ztJu1VNGxzZhuiAY92Y7p5/GNi58czS6yJCOnPnqkoAxKFyMYoGslTXMgn9o8RSiECNaWmrhMhP1TQ2yCtG1VH4BHvP1axtpfZ508Sf/nJhinDpjxgnpubB4+YZhurLGxRcJIUv8zhEAU2VzknU8HaMUVAoEf34IE5UB1MC4URunul1EXL2FP5xArbeEK1GvS1w5Hzbnr3DySE6lH6V46eyFCYPE16PzHPoIgq+kttoj1p4wfOkQ5IkHKIcvahvIEw1lJPMKHeJbAaXLUngGwXGRZMmpp9OhxkLnGMyM4gCjXebEZpXF8fv5kXxisuUosN9um8CuGb0+jICMUBN9YlNLBHhzpOcudd2rugouCkTHUnGNp2XmNtn1KbNMKs1Z2o3uK62Cx/cspddHSIx4fmXRGxgKvuJz0bTIbnJXs9JoeejpUXaJBv+VJe+8kRtOeb0sEOt/fptCr1ZsPt6pzW4wyw8IuhfTGudKND7OjsU1lSb3H/pn8HOdaAZo3xEr6HhA+3h86QVuOY/i9ugV15Fq96y28CtmMpw0ULd7DFEdMLRDDY8lZ8XukeFKci2rUK0CFJpAi7qvruFgepU4DGAO7I7RqmoK1Ca1gzxpIhL7cdaP8089FRfGetc/jirQT1V5xBqeFhBplgDdyHNHUvTUZZHWOAQ+JGv4+zu8uBraSXc1yRSHFG2Z73cs8sAOGSo3CvQB6l6umCvT5xUzPbr+lIIf6Xx8fX7R5ea2Ea4MVWoXeprq7zaOP+NUaMmr0Dm4+5hBz6Ggm8HvKaIs9YTbrTEtftlIuqA4Jpd8Nvc7Q6bsXKLh1i0ASo3rE8ecz2dkP+0ejtWLkmZja5D0QBVGYdTW3g0O+07eGxaccrTIHlc5nx8OkPHSIVilHmBkQ/a80U742umGHoLe2YWsmNsNmCQAUJzzf4X2ijAlbiIvF/QuD618+XGWoiqjucNBC75B20/DySKiAj3g0xhrUtgK6lCTTbmbyMcsenhIuW4zp6B9F9e0MzQlv4tiyZI0mtYD7oiVbF/mGY8VYqaxUAoLwMmoEkFqE/bgEKemsJ8qMeAQJytCuQiRK+YzYaqVXZ4usCCON54P43lw6QCzx9A+6z03GbJUB+dOZ3J0netGEpmSAemTfQWKW7jlGQd5Z//kj+AmRqPWXSn/qdG9nJeQhRjuybnJW5DUZoA+D9z2b0lcYKfT/djsZOaI27pFuk4HEB63qWhneGiua+dJY6Prs74t7IpmgUJDJT6dJvgFrc5gOKn9Fl7SE87TLMezZLVSVoHvSATqsWjPskVEfHVcvWjy7GTgaI6FxSOFYIrGKx0sckQWxy58U4DMkmkp+Rev2sz7gN9lBVMGjFck/78X8C+p5BWPhcm7YnShnrHKIIY1gKaqSlL3hlbWD7noMajWXGAYO8XVo3LXjLZ+ZEAGWF8jchTzI7Oq+ze/hb0nRz+E=";
    String encodedKeyB = "0djG6KCtciQDNF6HFZmHDPxGVZPLjmH99CXReR2pk5UZg+yvvzIE7qupfQzfRweMnmSi10PyZO5OH3OQyLVZ65KYKg95r3L8A4lP82qDlzxlyTRxzutdXDk0UYwICFLQEG3VUt8DwMK0MNSFkYmSGvM4MVY8xOcO2m+fJhi0kPrRM5x13Y/ZxDrk6MyQvK/6oQIvO0RbwFbSAji9YZqoRuhjzIPENkmdxJupIJ8JPwqKoGCVh8z29DiyWTGFBQlJA8cYTGSoK7WC4FdgNJQzcxvUjHusRinYY4SDJqLELGbW0uQ25aJKj3T1Db9MZ62zFK34Ve+4Uqj4umPgGV84zyHTOiEhcZqCceClVGzJww3wzIHmDL44vFmI/hiyDv4TLcsoQCkm0gDtn5K2LIcSFkhJUqnOd2uAPJ3GMxFSWxVXVa3CFqRhgVT042qpgwlHCKw3lGSihI2WUv853b8ZuOKlL/bpDWJ6mmzw51ORIpjFd9Ak3m6nXOPJ32gCw+qV5jq43IjWHvcqU+QCQtizBoz8Qt7g/qe4YUEMKpmlk3REmV7yLb6T7RQJX3DfEPv9FhIWUe4gomln/AX1TBOsvljfh2ANgywxM6xHeU9Fbl3RrtLpCNKUzxAnNuwdB7nRqkRbibpXjEV6C9V5TEYKjywUdfRc0pCESy4RvfIJwxtx5YvWCBMDbL9oZw+ZcTtiJde2lscQOI/qjrKNVaGupgtLQMTVJnzhwTiAAvV0RSAy1yrEdIqdd4bjas/ILJxxY/uy5hLzbqyhmyNWs42H6zDVrcP9nZS3lbEFCTJTxF3KcM5EpkzmbpHGemoOOh8tilM9WwueiwDJ+UUqzK3IR6UtEmV9UW5+WX6DUwxFtYHIpVoQ7YyCNRzGNxf63x0G5bW8RFUcJnSAyhjG8kwZ0B22w438SUe8TmM9O35o6MvQHiGsH3emojR5SGGQ0DOgmWG4U25oHAr2yXaYuomXjeVzgvsdoASxUZ3dovKbQ48cd+ZbkV3vYl34yUII6q1rH7rnVcMVeoGmJQ7Ygh6JqDWlYpHw8kxQjgVzY+KKmV1vxWvQdOObWIysRT6KbHSmK6mnr1JbBBg4s1kVOL8oZSwgbyYv0ybTbLP17WsAF3FG3VBYu4GAI7FNagwDhlUDTRMekTpYxw7pdaeVcjy4j+HfYMwMi2gLYPdVguk+I9R2/ShiSbysaVdoEUJDkDMvIaGrXnOoR6TC2WTNIEKw32y5B0JS4/OTpJTmTT2zXWWxNcvnVvkl5C7hqBgWMWQVVVUNjXSdkUMDm4miQZbyil2qCZTKMDJGygkWXSwoKCC/xek3I43cAT9XsAuEEpq5ybRX1OAfuGKnGwzQIirOZdw95LKO0abeuGpgs6Dd+ZQQxXB1szuxFMjo/1cWRsAB0XXxXrOIEJiblekmb+IGNt2BjBhLCcxifPiUo4RmugS5DtTXOiWdUpL56ZmZxXq/PxL/M7cMNbu/WvkLSKsmWuJliVnOIs7B8c4IGYrHnXyScQZzYIr6c55DHKmraLGq0GRVFqgbjjrmtPtBziobzOY3loa142mztctzc2TLIBdBQ1MukYAASiNi/EY9yGsi6ZBzcMsQY2ykwYYOD35xpXhC69Erpmyj80ifrT+9R7FiRFNUm0JJrIYMBStWVTYQxOlc4dKfaQa/YkgXyerUKGfr2aMRCx2z1ooU112sSjJYAf7lUDOsQSG5lOMTwAVJeXz/sJDS8XcKFiirrcukX3opemwLTsQUTKhMChMbDKsZBe3TXNwQFJiD/Q43Aa9FFqNv8O2K6xiez4EC/bpZ32LeNBxczmQYj3UeMfbOQ1tCv2j/O6TmT5WNuyM7YjHLuNnES38MIdq2OgGlAtrPtuQyM7n6mj6RISud63jc2PNuNBU10aib5E7NwyoCrhnYg0qjVN6kfNdV/b+lATK4iYm9+vFJe8EJzaitw4/5Zp6tGfoGCSlS4UFhpJ1+2DyClRv5nlv5E4vP0g1PSPH0v/5awSm62wRShog9LjdaIlSj2RilhbCcZe2EU9i5v/ZhYvGQkJcPpYKYgape45FPxM5jnc8bYGFMKzvZQXN5W/I/sYEuoOuTKi++uphsJzFmg/f/QPl3UjCGvOLxHjFt2bRjyAz5hRbDjExKMZISdyjE5Qkt15uX4+j5+pe3TpQElKKlIkF1g940STsmaHN5nAFECvB8ayyLiJeTTWo3mtd9cEbfOiLptDzGY2uR9AZEHtwqfjSiiTKzp0Gnv5djxVzpDT6y0ZFh3RO502RW9RE=";

    //更新提示
    private void fetchAppInfo() {
        // Signed with the fixed user id "0", since no user is logged in yet. The last six
        // characters of this sign become appKeySuffix, and the reply's data field is decrypted
        // with them and parsed as JSON.
        requestParams.clear();
        String timestr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        String userId = "0";
        String sign = SignUtil.sign(timestr + userId + uuid.toString());
        appKeySuffix = sign.substring(sign.length() - 6);
        requestParams.put("sign",sign);
        requestParams.put("timestr", timestr);
        requestParams.put("userid", userId);
        // showLoading(false): the check runs in the background while the user can still type.
        HttpClient.get(aty, "https://api.payment.example/yfapi/sys/GetApp?apptype=0", requestParams).showLoading(false)
                .execute(UpdateAppBean.class, new ResponseCallback<UpdateAppBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UpdateAppBean> response) {
                        UpdateAppBean appBean = response.getBody();
                        // On status "1" the decrypted JSON fills appInfo before showUpdateDialog
                        // reads it, so the two must stay in this order.
                        if(appBean.getStatus().equals("1")) {
                            String data = CryptoHelper.getInstance().decryptAes(appKeySuffix, appBean.getData());
                            Logger.log(data);
                            appInfo = (UpdateAppBean.DataBean) JsonUtils.fromJson(data,UpdateAppBean.DataBean.class);
                            showUpdateDialog();
                        } else {
                            Toast.show(aty,appBean.getMsg());
                        }

                    }


                });
    }

    /**
     * Shows the dialog only when an app URL is present and the server version is greater. For
     * example, local 12 and server 13 show it, while 13 and 13 do nothing. appVersions must be
     * numeric text, or Integer.parseInt throws NumberFormatException.
     */
    private void showUpdateDialog() {
        int versionCode = SignUtil.getVersion(aty);
        int serverCode = Integer.parseInt(appInfo.getAppVersions());
        String isForce = appInfo.getAppState();
        if(!TextUtils.isEmpty(appInfo.getAppUrl())) {
            if(versionCode < serverCode) {
                UpdateAppDialog dialog = new UpdateAppDialog(aty);
                dialog.build();
                dialog.setVersion(serverCode);
                dialog.setMessage(appInfo.getAppContent());
                // AppState "0" lets the user dismiss the update. Any other value makes the dialog
                // non-cancelable.
                if(isForce.equals("0")) {
                    dialog.setCancelable(true);
                } else {
                    dialog.setCancelable(false);
                }
                dialog.setConfirmButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storage permission is asked at the moment the user taps, since the
                        // package is written to storage. If granted, the dialog closes and the
                        // download starts, but only when SignUtil.isFastClick() returns false. If
                        // denied, a toast is shown and the dialog closes.
                        PermissionRequest.with(aty).runtime()
                                .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.READ_EXTERNAL_STORAGE")
                                .onGranted(new PermissionCallback<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        dialog.dismiss();
                                        if(!SignUtil.isFastClick()) {
                                            downloadApk();
                                        }
                                    }
                                }).onDenied(new PermissionCallback<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Toast.show(aty,"存储权限已被拒绝，无法正常版本更新");
                                dialog.dismiss();
                            }
                        }).start();
                    }
                }).show();
            }
        }
    }

    /**
     * Created anew by each downloadApk call. The download listener reads this field, so callbacks
     * update the dialog currently shown.
     */
    ProgressDialog progressDialog;
    DownloadRequest downloadRequest;
    /**
     * The file is saved as root path + "dyf" + local version name + ".apk". For example, version
     * name "1.2.0" gives ".../dyf1.2.0.apk".
     */
    public void downloadApk() {
        progressDialog = new ProgressDialog(aty);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCanceledOnTouchOutside(true);
        // Called after setCanceledOnTouchOutside, so the dialog ends up non-cancelable.
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true only for the search key consumes that key. Other keys go on to
                // the dialog's normal handling.
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
        progressDialog.show();
        String url = appInfo.getAppUrl();
        downloadRequest = new DownloadRequest(url, RequestMethod.GET, FileUtils.getRootPath(aty).getAbsolutePath() + File.separator + "dyf" + SignUtil.getVersionName(aty) + ".apk", true, false);
        // The download is registered under what = 0, and that value comes back in every listener
        // callback.
        CallManager.getInstance().download(0, downloadRequest, downloadListener);
    }

    @Override
    protected void onDestroy() {
        // Cancels every request still queued through CallManager, so no callback touches this
        // screen's views after it is destroyed.
        CallManager.getInstance().cancelAll();
        super.onDestroy();
    }

    /**
     * Listener for the package download. It drives the progress dialog and starts installation
     * when the file is complete.
     */
    private DownloadListener2 downloadListener = new DownloadListener2() {

        @Override
        public void onCancel(int what) {
            progressDialog.dismiss();
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            Log.e("TAG","下载速度：" + speed);
            progressDialog.setProgress(progress);
        }

        // The first matching exception type picks a specific message. Any other type falls back to
        // the generic download_error_un string.
        @Override
        public void onDownloadError(int what, Exception exception) {
            String errorString = getString(R.string.download_error);
            if (exception instanceof ServerError) {
                errorString = getString(R.string.download_error_server);
            } else if (exception instanceof NetworkError) {
                errorString = getString(R.string.download_error_network);
            } else if (exception instanceof StorageReadWriteError) {
                errorString = getString(R.string.download_error_storage);
            } else if (exception instanceof StorageSpaceNotEnoughError) {
                errorString = getString(R.string.download_error_space);
            } else if (exception instanceof TimeoutError) {
                errorString = getString(R.string.download_error_timeout);
            } else if (exception instanceof UnKnownHostError) {
                errorString = getString(R.string.download_error_un_know_host);
            } else if (exception instanceof URLError) {
                errorString = getString(R.string.download_error_url);
            } else {
                errorString = getString(R.string.download_error_un);
            }
            Toast.show(aty, errorString);
            progressDialog.dismiss();
        }

        @Override
        public void onStart(int what, boolean isRanged, long byteCount, DownloadTask downloadListenerTask, long totalCount) {
            // The multiplication is done in long before the cast, so large sizes do not overflow.
            // For example, 300 of 1200 bytes gives 25. A zero total gives 0 instead of dividing by
            // zero.
            int progress = totalCount != 0 ? (int) (byteCount * 100 / totalCount) : 0;
            Log.e("TAG","下载大小：" + (totalCount - byteCount));
            progressDialog.setProgress(progress);

        }

        @Override
        public void onFinish(int what, String filePath) {
            progressDialog.dismiss();
            // The path is kept in a field because installApk may need it again after the user
            // comes back from the settings screen.
            downloadedApkPath = filePath;
            installApk();
        }
    };
    String downloadedApkPath;
    /**
     * Below API 26 the package is installed at once. From API 26 on, a missing install permission
     * first sends the user to the unknown-sources settings.
     */
    private void installApk() {
        if (Build.VERSION.SDK_INT>=26) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                SignUtil.installApk(aty, downloadedApkPath);
            } else {
                //请求安装未知应用来源的权限
                AlertDialog.newBuilder(aty)
                        .setTitle("提示")
                        .setCancelable(false)
                        .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                // The result comes back through onActivityResult under request
                                // code 10086.
                                baseStartActivityForResult(intent,10086);
                            }
                        })
                        .show();
            }
        } else {
            SignUtil.installApk(aty, downloadedApkPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: installApk checks canRequestPackageInstalls again, and if it
        // is still off, shows the settings prompt once more.
        if (requestCode == 10086) {
            installApk();
        }
    }
}
