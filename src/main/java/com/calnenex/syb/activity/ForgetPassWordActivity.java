/*
 * Drives a screen for resetting the payment password. The phone field is filled from the logged-in
 * user and locked. An SMS code is requested in two steps: onClick first asks the server for a
 * validation code, then sendValidCode signs a request for the SMS and, on success, starts a
 * 60-second ResendCodeTimer on the request button. Both password fields share one custom keyboard
 * popup, bound to whichever field has focus. resetPassword validates the input, encrypts the new
 * password with a key taken from the request signature, and on status "1" returns result code 11
 * and closes.
 */
package com.calnenex.syb.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.LoadingDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.RegeditValidCodeBean;
import com.calnenex.syb.model.ValidCodeBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.PasswordKeyboardPopup;
import unnamed.PopupWindowProxy;
import unnamed.ResponseCallback;
import unnamed.SignUtil;
import com.bumptech.glide.request.animation.GlideAnimation;

public class ForgetPassWordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_phone_code)
    EditText edPhoneCode;
    @BindView(R.id.ed_paypassword)
    EditText edPaypassword;
    @BindView(R.id.ed_paypassword2)
    EditText edPaypassword2;
    @BindView(R.id.ed_photo_code)
    EditText edPhotoCode;
    @BindView(R.id.btn_regedit_vercode)
    Button btnRegeditVercode;
    @BindView(R.id.img_code)
    ImageView imgCode;

    /**
     * Random four-character value appended to the image URL as checkCode. A new one is made each
     * time the image is tapped.
     */
    String imageCode;
    /**
     * Code returned by createValidCode. It is handed to sendValidCode as the validcode parameter.
     */
    String validCode;
    /**
     * Shown only while the image code is being reloaded after a tap.
     */
    LoadingDialog loadingDialog;

    @Override
    public void initActionBar() {

        super.initActionBar();

        tvTitle.setText("重置支付密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadingDialog = new LoadingDialog(aty);
        imageCode = SignUtil.randomString(4);
        // The phone is copied from the current user's username and the field is disabled. The
        // empty-phone checks below can therefore only fail if that username is empty.
        edPhone.setText(MyApplication.getInstance().getUserInfo().getUsername());
        edPhone.setEnabled(false);

        Glide.with(aty).load("https://pay-api.example/api/User/GetImg?checkCode=" + imageCode).into(imgCode);

        keyboardPopup = new PasswordKeyboardPopup(aty);
        // Dismissing the keyboard clears focus from both fields. Touching a field again then gives
        // a new focus gain, which reopens the popup through focusListener.
        keyboardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                edPaypassword.clearFocus();
                edPaypassword2.clearFocus();
            }
        });
        PopupWindowProxy.create().attach(keyboardPopup);

        edPaypassword.setOnFocusChangeListener(focusListener);
        edPaypassword2.setOnFocusChangeListener(focusListener);
    }

    private PasswordKeyboardPopup keyboardPopup;
    /**
     * On focus gain, binds the popup to the focused field and shows it at the bottom of the
     * content view unless it is already showing. Any id other than ed_paypassword is treated as
     * the second field. Loss of focus does nothing here.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v.getId() == R.id.ed_paypassword) {
                    keyboardPopup.bindEditText(edPaypassword);
                } else {
                    keyboardPopup.bindEditText(edPaypassword2);
                }
                if (!keyboardPopup.isShowing()) {
                    keyboardPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while passwords
        // are typed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Fills the @BindView fields. They stay null until this runs, and unbinding nulls them
        // again.
        ButterKnife.bind(this);
    }

    /**
     * Handles three ids. btn_sure has no bound field and is reached only through this listener.
     */
    @OnClick({R.id.btn_regedit_vercode, R.id.btn_sure, R.id.img_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_regedit_vercode:
                if (TextUtils.isEmpty(edPhone.getText().toString())) {
                    Toast.show(edPhone, "请输入手机号！");
                    return;
                }
                //验证码上传验证码的词key
                HttpClient.post(aty, "https://pay-api.example/yfapi/User/createValidCode?validcodekey=android", null).showLoading(true).execute(ValidCodeBean.class, new ResponseCallback<ValidCodeBean>() {
                            @Override
                            public void onSuccess(HttpResponse<ValidCodeBean> response) {
                                ValidCodeBean body = response.getBody();
                                if (body != null) {
                                    //发送验证码
                                    if (body.getStatus().equals("1")) {
                                        validCode = body.getCode();
                                        sendValidCode(validCode);
                                    } else {
                                        Toast.show(aty, body.getMsg());
                                    }
                                }
                            }
                        });
                break;
            case R.id.btn_sure:
                resetPassword();
                break;
            case R.id.img_code:
                // Tapping the image makes a fresh checkCode. The dialog is skipped if the activity
                // is finishing.
                imageCode = SignUtil.randomString(4);
                if (!isFinishing()) {
                    loadingDialog.show();
                }
                Glide.with(aty).load("https://pay-api.example/api/User/GetImg?checkCode=" + imageCode).into(imgCode);
                // The custom target dismisses the loading dialog both when the image arrives and
                // when loading fails, so the dialog never stays open after a load ends.
                Glide.with(aty).load("https://pay-api.example/api/User/GetImg?checkCode=" + imageCode).into(new GlideDrawableImageViewTarget(imgCode) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        loadingDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Shared map reused by sendValidCode and cleared at the start of each call. resetPassword
     * builds its own local map instead.
     */
    Map<String, String> params = new HashMap<>();

    private void sendValidCode(String validCode) {
        // Clearing first stops keys from an earlier call from being sent again.
        params.clear();
        String phone = edPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.show(edPhone, "请输入手机号！");
            return;
        }
        params.put("phonenumber", phone);
        params.put("validcode", validCode);
        params.put("validcodekey", "android");

        String timestr = TimeUtils.getCurrentTimeFull();
        String id = SharedPreferencesUtil.getInstance().getId();
        UUID randomUUID = UUID.randomUUID();
        params.put("random", randomUUID.toString());
        // The signature covers timestr, the IUID, the user id and the random UUID, concatenated in
        // that order. The same timestr, random and userid values are sent alongside it.
        String sign = SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + id + randomUUID.toString());
        params.put("sign", sign);
        params.put("timestr", timestr);
        params.put("userid", id);
        HttpClient.post(aty, "https://pay-api.example/yfapi/User/getSMSCodeForResetPayPassword", params).showLoading(true).execute(RegeditValidCodeBean.class, new ResponseCallback<RegeditValidCodeBean>() {
            @Override
            public void onSuccess(HttpResponse<RegeditValidCodeBean> response) {
                RegeditValidCodeBean body = response.getBody();
                if (body != null) {
                    if (body.getStatus().equals("1")) {
                        // 60,000 ms with 1,000 ms ticks, so the button counts down from about 60s
                        // before it can be pressed again.
                        new ResendCodeTimer(60 * 1000, 1000).start();
                        Toast.show(edPhone, "验证码已发送,请注意查看手机短信！");
                    } else {
                        Toast.show(edPhone, body.getMsg());
                    }
                }
            }
        });

    }

    /**
     * 提交数据
     */
    private void resetPassword() {
        String phone = edPhone.getText().toString();
        String password = edPaypassword.getText().toString();
        String password2 = edPaypassword2.getText().toString();
        String phoneCode = edPhoneCode.getText().toString();
        // The checks run in this order and stop at the first failure. Example: phone
        // "13800000000", code "1234" and password "12345" pass the first three checks, then stop
        // at the six-character length message before the strength check runs.
        if (TextUtils.isEmpty(phone)) {
            Toast.show(edPaypassword, "请输入手机号！");
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            Toast.show(edPaypassword, "请输入短信验证码！");
            return;
        }
        if (phone.length() != 11) {
            Toast.show(edPaypassword, "请输入正确的手机号");
            return;
        }
        // Both fields must be exactly six characters, even before they are compared with each
        // other.
        if (password.length() != 6 || password2.length() != 6) {
            Toast.show(edPaypassword, "支付密码为6位纯数字");
            return;
        }
        if (!SignUtil.isStrongPassword(password)) {
            Toast.show(aty, "支付密码过于简单！");
            return;
        }
        // Equality is checked last, so a weak but matching password is already rejected by
        // isStrongPassword.
        if (!TextUtils.equals(password, password2)) {
            Toast.show(aty, "两次密码不一致！");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("phonenumber", phone);
        // The app version from SignUtil.getVersion is sent as a string.
        params.put("ver", SignUtil.getVersion(aty) + "");
        params.put("phonecode", phoneCode);
        String timestr = TimeUtils.getCurrentTimeFull();
        String id = SharedPreferencesUtil.getInstance().getId();
        UUID randomUUID = UUID.randomUUID();
        params.put("random", randomUUID.toString());

        String sign = SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + id + randomUUID.toString());
        params.put("sign", sign);
        params.put("timestr", timestr);
        params.put("userid", id);
        // the last six characters of the signature serve as the encryption key prefix
        String prefix = sign.substring(sign.length() - 6);
        // The plain password is never put in params, only its encrypted form. The sign string must
        // have at least six characters, or substring throws. Example: a sign ending in "a1b2c3"
        // uses "a1b2c3" as the prefix.
        String s = CryptoHelper.getInstance().encryptAes(prefix, password);

        params.put("newpassword", s);
        HttpClient.post(aty, "https://pay-api.example/yfapi/User/reSetPayPassword", params).showLoading(true).execute(AccountBean.class, new ResponseCallback<AccountBean>() {
            @Override
            public void onSuccess(HttpResponse<AccountBean> response) {
                AccountBean body = response.getBody();

                // A returned newkey is decrypted with the saved key and stored as the new decrypt
                // key. This happens before the status is checked, so it also runs when the reset
                // itself reports failure.
                if (!TextUtils.isEmpty(body.getNewkey())) {
                    String s1 = CryptoHelper.getInstance().decryptWithSavedKey(body.getNewkey());
                    SharedPreferencesUtil.getInstance().setDecryptKey(s1);
                }

                if (body.getStatus().equals("1")) {
                    Toast.show(aty, "修改成功！");
                    // Result code 11 tells the caller that the reset succeeded.
                    setResult(11);
                    finish();
                } else {
                    Toast.show(edPaypassword, body.getMsg());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass_word;
    }

    /**
     * Turns the SMS button into a countdown. Every tick keeps it unclickable and gray and shows
     * the whole seconds left. onFinish restores its text, clickability and theme background.
     * Example: 45,300 ms left shows "45s".
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnRegeditVercode.setClickable(false);
            btnRegeditVercode.setBackgroundResource(R.drawable.bg_radius3_grayf2f2f2);
            btnRegeditVercode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            btnRegeditVercode.setText("重发验证码");
            btnRegeditVercode.setClickable(true);
            btnRegeditVercode.setBackgroundResource(R.drawable.btn_theme);
        }
    }

}
