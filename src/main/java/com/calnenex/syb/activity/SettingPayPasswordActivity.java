/*
 * Lets the user set a six-digit payment password, or, when one exists, verify it and then reset it
 * after an SMS code check. initWidget picks the mode from the cached user info, and in verify mode
 * a full entry goes to checkPayPassword. A successful check opens the SMS dialog, and sendSmsCode
 * and verifySmsCode then talk to the server; a verified code switches the screen into set mode.
 * Set mode takes two matching strong entries and calls setPayPassword, which reports result code
 * 11 and closes. Every request reuses one shared parameter map, cleared first, and signs a
 * timestamp, user id and random UUID.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yuntian.commom.model.AccountBean;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.IOSEditCodeDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.model.RegeditValidCodeBean;
import com.calnenex.syb.model.UserInfoBean;
import com.calnenex.syb.widget.PayPwdEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.PasswordKeyboardPopup;
import unnamed.PopupWindowProxy;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class SettingPayPasswordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * True when the launching intent carried the home extra; then leaving this screen opens
     * MainActivity instead of just finishing.
     */
    private boolean fromHome;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_settingpassword;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ts)
    TextView tvTs;
    @BindView(R.id.pwd_edit)
    PayPwdEditText pwdEdit;
    @BindView(R.id.tv_ts1)
    TextView tvTs1;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    /**
     * Shared by all four requests; each method clears it first, so a parameter from an earlier
     * call, such as flag or ver, does not carry into the next one.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private UserInfoBean userInfo;
    /**
     * First of the two entries in set mode. It stays empty until a strong first entry is accepted,
     * and the second entry is compared with it.
     */
    private String firstInput;
    /**
     * Entry sent to the server for checking in verify mode.
     */
    private String verifyInput;

    /**
     * True selects verify mode; verifySmsCode sets it false to move the same screen into set mode.
     */
    private boolean hasPayPass;
    /**
     * Keyboard popup that initWidget binds to the password box's inner edit text.
     */
    PasswordKeyboardPopup passwordPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防截屏
        // ButterKnife fills the @BindView fields and hooks tv_forget to onClick; those fields stay
        // null until this returns.
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The back arrow follows the same rule as onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromHome) {
                    startActivity(new Intent(aty, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // getUserInfo must return non-null here; its payPass decides the mode.
        userInfo = MyApplication.getInstance().getUserInfo();
        fromHome = getIntent().getBooleanExtra("home", false);
        // Any non-empty payPass counts as an existing password, so the screen verifies it before
        // allowing a new one; the forget link shows only in that mode.
        if (!TextUtils.isEmpty(userInfo.getPayPass())) {
            hasPayPass = true;
            tvTs.setText("校验6位数字支付密码");
            tvForget.setVisibility(View.VISIBLE);
            tvTs1.setVisibility(View.GONE);
        } else {
            hasPayPass = false;
            tvTs.setText("输入6位数字支付密码");
            tvForget.setVisibility(View.GONE);
            tvTs1.setVisibility(View.VISIBLE);
        }
        //密码框样式
        pwdEdit.initStyle(R.drawable.bg_radius3_whiteffffff_black333333,
                6,
                0.33f,
                R.color.color_333333,
                R.color.color_333333,
                20);

        // The popup is attached through PopupWindowProxy before being bound to the inner edit
        // text; tapping that edit text opens it at the bottom of the content view.
        passwordPopup = new PasswordKeyboardPopup(aty);
        PopupWindowProxy.create().attach(passwordPopup);
        passwordPopup.bindEditText(pwdEdit.getEditText());
        pwdEdit.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps a second tap from showing the popup again.
                if (!passwordPopup.isShowing()) {
                    passwordPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }
            }
        });
        pwdEdit.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String text) {
                String pwdText = pwdEdit.getPwdText();
                // In verify mode each full entry goes straight to the server check. In set mode
                // the entry must first pass isStrongPassword and then be entered twice.
                if (hasPayPass) {
                    verifyInput = pwdText;
                    checkPayPassword();
                } else {
                    if (SignUtil.isStrongPassword(pwdText)) {
                        // An empty firstInput means this is the first entry: it is saved, the
                        // prompt changes to the confirm text, and the box is cleared for the
                        // second entry.
                        if (TextUtils.isEmpty(firstInput)) {
                            firstInput = pwdText;
                            tvTs.setText("确认6位数字支付密码");
                            tvTs1.setVisibility(View.GONE);
                            Toast.show(pwdEdit, "确认密码!");
                            pwdEdit.clearText();
                        } else {
                            // On mismatch only the box is cleared. firstInput keeps its value, so
                            // the next entry is compared with the same first password rather than
                            // starting over.
                            if (TextUtils.equals(pwdEdit.getPwdText(), firstInput)) {
                                setPayPassword();
                            } else {
                                Toast.show(pwdEdit, "两次密码不一致!");
                                pwdEdit.clearText();
                            }
                        }
                    } else {
                        // A weak entry is cleared whether it was the first or the confirming one,
                        // and firstInput is left as it was.
                        pwdEdit.clearText();
                        Toast.show(aty, "支付密码过于简单！");
                    }
                }
            }
        });
    }

    /**
     * Sends the confirmed password as AES ciphertext; on status 1 it records that a password now
     * exists and returns result code 11 to the caller.
     */
    private void setPayPassword() {
        requestParams.clear();
        // The sign covers the timestamp, IUID, user id and a fresh UUID, so each request gets a
        // different sign and, with it, a different encryption key argument.
        String timestr = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        UUID u = UUID.randomUUID();
        requestParams.put("random", u.toString());
        String sign = SignUtil.sign(timestr +
                SharedPreferencesUtil.getInstance().getIUID() +
                userid +
                u.toString());//生成签名
        requestParams.put("sign", sign);
        requestParams.put("timestr", timestr);
        requestParams.put("userid", userid);
        // The last six characters of the sign are the AES key argument; for a 32-character sign
        // that is substring(26). A sign shorter than six characters would throw
        // StringIndexOutOfBoundsException.
        String substring = sign.substring(sign.length() - 6);
        String newEditPsw = CryptoHelper.getInstance().encryptAes(
                substring, firstInput);
        requestParams.put("paypassword", newEditPsw);
        // Among these requests, only this one also sends the app version from SignUtil.getVersion.
        requestParams.put("ver", "" + SignUtil.getVersion(aty));
        HttpClient.post(aty, "https://cloud.payment.example/yfapi/User/SetPayPassword", requestParams)
                .showLoading(true).execute(AccountBean.class,
                new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean accountBean = response.getBody();
                        // A non-empty newkey is decrypted with the stored key and replaces it
                        // before the status is read, so the key update happens even when the
                        // request fails.
                        String newkey = accountBean.getNewkey();//新的key
                        if (!TextUtils.isEmpty(newkey)) {
                            String s = CryptoHelper.getInstance().decryptWithSavedKey(newkey);
                            SharedPreferencesUtil.getInstance().setDecryptKey(s);
                        }
                        String status = accountBean.getStatus();
                        if (status.equals("1")) {
                            tvTs.setText("输入6位数字支付密码");
                            Toast.show(pwdEdit, "支付密码设置成功！");
                            // initWidget checks only whether payPass is empty, so this non-empty
                            // value makes the next visit open in verify mode; the cached user info
                            // is then saved back through MyApplication.
                            userInfo.setPayPass("123456");
                            MyApplication.getInstance().setUserInfo(userInfo);
                            Intent intent = new Intent();//更改了支付密码
                            // Result code 11 tells the calling activity that the payment password
                            // changed.
                            setResult(11, intent);
                            finish();
                        } else {
                            // On failure the screen closes after showing the server message, so
                            // the user must reopen it to retry.
                            Toast.show(aty, accountBean.getMsg());
                            finish();
                        }
                    }
                });
    }

    /**
     * Uses the same signing and key derivation as setPayPassword but encrypts verifyInput and
     * sends no ver. Success moves on to the SMS dialog; failure clears the box for another try.
     */
    private void checkPayPassword() {
        requestParams.clear();
        String timestr = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        UUID u = UUID.randomUUID();
        requestParams.put("random", u.toString());
        String sign = SignUtil.sign(timestr +
                SharedPreferencesUtil.getInstance().getIUID() +
                userid +
                u.toString());//生成签名
        requestParams.put("sign", sign);
        requestParams.put("timestr", timestr);
        requestParams.put("userid", userid);
        String substring = sign.substring(sign.length() - 6);
        String newEditPsw = CryptoHelper.getInstance().encryptAes(
                substring, verifyInput);
        requestParams.put("paypassword", newEditPsw);
        HttpClient.post(aty, "https://cloud.payment.example/yfapi/User/CheckPayPassword", requestParams)
                .showLoading(true).execute(AccountBean.class,
                new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean accountBean = response.getBody();
                        String newkey = accountBean.getNewkey();//新的key
                        if (!TextUtils.isEmpty(newkey)) {
                            String s = CryptoHelper.getInstance().decryptWithSavedKey(newkey);
                            SharedPreferencesUtil.getInstance().setDecryptKey(s);
                        }
                        String status = accountBean.getStatus();
                        if (status.equals("1")) {//校验成功,显示短信验证框
                            showSmsDialog();
                        } else {//校验密码不匹配错误
                            Toast.show(pwdEdit, accountBean.getMsg());
                            pwdEdit.clearText();
                        }
                    }

                });
    }

    /**
     * Hands off to ForgetPassWordActivity and closes this screen, so going back from there does
     * not return here.
     */
    @OnClick(R.id.tv_forget)
    public void onClick() {
        baseStartActivity(new Intent(aty, ForgetPassWordActivity.class));
        finish();
    }

    /**
     * Ignores the passed title and always shows the fixed payment-password title.
     */
    @Override
    protected void setTitle(String title) {
        super.setTitle("支付密码");
    }

    @Override
    public void onBackPressed() {
        // When opened from home, back opens MainActivity and finishes instead of returning to the
        // activity beneath.
        if (fromHome) {
            startActivity(new Intent(aty, MainActivity.class));
            finish();
        } else super.onBackPressed();
    }

    /**
     * Created on the first showSmsDialog call and reused afterwards; sendSmsCode and verifySmsCode
     * also use it, so they rely on it having been created.
     */
    IOSEditCodeDialog codeDialog;

    private void showSmsDialog() {
        // The masked username is fixed into the subtitle when the dialog is first built, so later
        // calls reuse that text.
        String username = MyApplication.getInstance().getUserInfo().getUsername();
        if (codeDialog == null) {
            codeDialog = new IOSEditCodeDialog(aty);
            // The dialog is not cancelable, so it can only be left through its buttons; cancel
            // finishes the whole activity.
            codeDialog.builder()
                    .setCancelable(false)
                    .setSubTitle("我们将给您绑定的手机号 " + SignUtil.maskPhone(username) + "发送了一条验证码短信")
                    .setSendCodeButton(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            sendSmsCode();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String editText = codeDialog.getEditText();
                            // An empty code is rejected locally without a request.
                            if (TextUtils.isEmpty(editText)) {
                                Toast.show(aty, "请输入验证码！");
                            } else {
                                verifySmsCode(editText);
                            }
                        }
                    });
        }
        codeDialog.show();
    }

    /**
     * Asks the server to send a code for the pay-password reset. Unlike the other requests, its
     * sign omits IUID and covers only the timestamp, user id and UUID.
     */
    private void sendSmsCode() {
        requestParams.clear();
        requestParams.put("flag", "ForResetPayPassword");
        String timestr = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        UUID u = UUID.randomUUID();
        requestParams.put("random", u.toString());
        String sign = SignUtil.sign(timestr +
                userid +
                u.toString());//生成签名
        requestParams.put("sign", sign);
        requestParams.put("timestr", timestr);
        requestParams.put("userid", userid);
        HttpClient.post(aty, "https://cloud.payment.example/yfapi/sms/getSMSCode", requestParams)
                .showLoading(true).
                execute(RegeditValidCodeBean.class,
                        new ResponseCallback<RegeditValidCodeBean>() {
                            @Override
                            public void onSuccess(HttpResponse<RegeditValidCodeBean> response) {
                                RegeditValidCodeBean validCodeBean = response.getBody();
                                // A null body is ignored without any message.
                                if (validCodeBean != null) {
                                    String status = validCodeBean.getStatus();
                                    if (status.equals("1")) {
                                        // setSendCodeStart is called only when the server reports
                                        // status 1.
                                        codeDialog.setSendCodeStart();
                                        //发送成功
                                        Toast.show(aty, "验证码已发送,请注意查看手机短信！");
                                    } else {
                                        Toast.show(aty, validCodeBean.getMsg());
                                    }
                                }
                            }
                        });
    }

    /**
     * Checks the entered code using the same flag as sendSmsCode; on success it turns this screen
     * into set mode without leaving it.
     */
    private void verifySmsCode(String code) {
        requestParams.clear();
        String timestr = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        UUID u = UUID.randomUUID();
        requestParams.put("random", u.toString());
        String sign = SignUtil.sign(timestr +
                SharedPreferencesUtil.getInstance().getIUID() +
                userid +
                u.toString());//生成签名
        requestParams.put("phonecode", code);
        requestParams.put("sign", sign);
        requestParams.put("timestr", timestr);
        requestParams.put("userid", userid);
        requestParams.put("flag", "ForResetPayPassword");
        HttpClient.post(aty, "https://cloud.payment.example/yfapi/sms/checkSmsCode", requestParams)
                .showLoading(true).execute(AccountBean.class,
                new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean accountBean = response.getBody();
                        String status = accountBean.getStatus();
                        if (status.equals("1")) {
                            codeDialog.dissDialog();
                            //验证成功
                            tvTs1.setVisibility(View.VISIBLE);
                            tvForget.setVisibility(View.GONE);
                            tvTs.setText("输入6位数字支付密码");
                            // firstInput is still empty because verify mode never sets it, so the
                            // next entry becomes the first of the two set-mode entries.
                            hasPayPass = false;
                            pwdEdit.clearText();
                        } else {
                            //失败
                            Toast.show(aty, accountBean.getMsg());
                        }
                    }

                });
    }
}
