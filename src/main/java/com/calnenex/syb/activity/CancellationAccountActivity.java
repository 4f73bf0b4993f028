/*
 * Two-step account cancellation screen. On page one, ticking the agreement checkbox enables the
 * button that swaps to page two. There the user requests an SMS code, which starts a 60-second
 * resend countdown, and enters the login password and code; both must be non-empty to enable the
 * final button. Both requests build their fields in one shared map that is cleared first. A
 * successful cancellation wipes the stored credentials and push bindings and opens the login
 * screen.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.RegeditValidCodeBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

/**
 * <p>描述：账号注销</p>
 */
public class CancellationAccountActivity extends BaseActivity {

    /**
     * These bound fields hide the BaseActivity fields of the same names; both refer to the same
     * layout views.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.btn_sure1)
    Button btnSure1;
    @BindView(R.id.linear_page1)
    LinearLayout linearPage1;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_paypassword)
    EditText etPaypassword;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.btn_regedit_vercode)
    Button btnRegeditVercode;
    @BindView(R.id.btn_sure2)
    Button btnSure2;
    @BindView(R.id.linear_page2)
    LinearLayout linearPage2;
    /**
     * Created on the first successful code request and reused; cancelled in onDestroy.
     */
    private ResendCodeTimer resendTimer;
    /**
     * Shared by sendVerifyCode and cancelAccount; each clears it first so fields from one request
     * do not carry into the other.
     */
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("注销账号");
        // Filled from the logged-in user's name and locked, so the code goes to the account's own
        // number.
        etPhone.setText(MyApplication.getInstance().getUserInfo().getUsername());
        etPhone.setEnabled(false);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking returns the button to disabled with the pale background.
                if (isChecked) {
                    btnSure1.setEnabled(true);
                    btnSure1.setBackgroundResource(R.drawable.bg_radius5_red);
                } else {
                    btnSure1.setEnabled(false);
                    btnSure1.setBackgroundResource(R.drawable.bg_radius5_redfbdbdb);
                }
            }
        });
        // One watcher serves both fields, so editing either re-evaluates the final button.
        etPaypassword.addTextChangedListener(inputWatcher);
        etPhoneCode.addTextChangedListener(inputWatcher);
    }

    @OnClick({R.id.btn_sure1, R.id.btn_regedit_vercode, R.id.btn_sure2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure1:
                // Only switches pages; nothing is sent.
                linearPage1.setVisibility(View.GONE);
                linearPage2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_regedit_vercode:
                sendVerifyCode();
                break;
            case R.id.btn_sure2:
                cancelAccount();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode() {
        requestParams.clear();
        String phone = etPhone.getText().toString();
        String userid = SharedPreferencesUtil.getInstance().getId();
        // With the field locked to the username, this only fires when that name is empty.
        if (TextUtils.isEmpty(phone)) {
            Toast.show(aty, "请输入手机号！");
            return;
        }
        String timestr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        // This signature covers timestr, userid and the UUID, without the IUID that cancelAccount
        // includes.
        requestParams.put("sign", SignUtil.sign(timestr + userid + uuid.toString()));
        requestParams.put("timestr", timestr);
        //flag=LoginOut注销获得验证码
        requestParams.put("flag", "LoginOut");
        requestParams.put("userid", userid);
        HttpClient.post(aty, "https://pay-service.example/yfapi/sms/getSMSCode", requestParams).showLoading(true)
                .execute(RegeditValidCodeBean.class, new ResponseCallback<RegeditValidCodeBean>() {
                    @Override
                    public void onSuccess(HttpResponse<RegeditValidCodeBean> response) {
                        RegeditValidCodeBean responseItem = response.getBody();
                        // A null body is ignored with no message.
                        if (responseItem != null) {
                            if (responseItem.getStatus().equals("1")) {
                                if (resendTimer == null) {
                                    // 60000 ms with 1000 ms ticks, so the button counts down from
                                    // about 60 seconds, one step per second.
                                    resendTimer = new ResendCodeTimer(60 * 1000, 1000);
                                }
                                // start() also restarts a reused timer from the full 60 seconds.
                                resendTimer.start();
                                Toast.show(aty, "验证码已发送,请注意查看手机短信！");
                            } else {
                                Toast.show(aty, responseItem.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no later tick touches the button after the activity is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    private void cancelAccount() {
        // The code is checked before the password; only the first empty field's toast is shown.
        if (TextUtils.isEmpty(etPhoneCode.getText().toString())) {
            Toast.show(aty, "请输入验证码！");
            return;
        }
        if (TextUtils.isEmpty(etPaypassword.getText().toString())) {
            Toast.show(aty, "请输入登录密码！");
            return;
        }
        requestParams.clear();
        String timestr = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        UUID uuid = UUID.randomUUID();
        // Signed over timestr, IUID, userid and the UUID; this same string also supplies the
        // password key below.
        String sign = SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + uuid.toString());
        requestParams.put("random", uuid.toString());
        requestParams.put("sign", sign);
        requestParams.put("timestr", timestr);
        requestParams.put("userid", userid);
        requestParams.put("code", etPhoneCode.getText().toString());
        requestParams.put("username", etPhone.getText().toString());
        // The AES key is the last six characters of sign, so a sign ending in "a1b2c3" gives the
        // key "a1b2c3"; a sign shorter than six characters would make substring throw.
        String password = sign.substring(sign.length() - 6);
        requestParams.put("password", CryptoHelper.getInstance().encryptAes(password, etPaypassword.getText().toString()));
        HttpClient.post(aty, "https://pay-service.example/yfapi/User/LogOut", requestParams).showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean responseItem = response.getBody();
                        if (responseItem.getStatus().equals("1")) {
                            // The login flag, stored phone, password and IUID are cleared before
                            // any navigation.
                            MyApplication.setIsLogin(false);
                            SharedPreferencesUtil.getInstance().setPhone("");
                            SharedPreferencesUtil.getInstance().setPassword("");
                            SharedPreferencesUtil.getInstance().setIUID("");
                            // Removes the push alias; the cloud push account is unbound next, and
                            // its outcome is only logged.
                            JPushInterface.deleteAlias(aty, 2);
                            PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.e("TAG", "阿里推送取消绑定账号");
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                }
                            });
                            // Opens the login screen; this activity is not finished here.
                            baseStartActivity(new Intent(aty, LoginActivity.class));
                            Toast.show(aty, "注销成功！");
                        } else {
                            Toast.show(aty, responseItem.getMsg());
                        }
                    }
                });
    }


    /**
     * 该类是自定义的重发验证码的定时器类
     * 功能（1）实现动态的数字变化倒数
     * （2）倒数完毕后，将“倒数”按钮又重新变为获取验证码按钮(文本)
     */
    class ResendCodeTimer extends CountDownTimer {
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Made unclickable on every tick; onFinish restores both the text and clickability.
            btnRegeditVercode.setClickable(false);
            // Integer division: 45300 ms remaining shows "45S重发".
            btnRegeditVercode.setText(millisUntilFinished / 1000 + "S重发");
        }

        @Override
        public void onFinish() {
            btnRegeditVercode.setText("获取验证码");
            btnRegeditVercode.setClickable(true);
        }
    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields instead of s, because the watcher is shared and s is only the
            // edited one.
            String etPassword = etPaypassword.getText().toString();
            String phoneCode = etPhoneCode.getText().toString();
            if (!TextUtils.isEmpty(etPassword) && !TextUtils.isEmpty(phoneCode)) {
                btnSure2.setEnabled(true);
                btnSure2.setBackgroundResource(R.drawable.bg_radius5_red);
            } else {
                btnSure2.setEnabled(false);
                btnSure2.setBackgroundResource(R.drawable.bg_radius5_redfbdbdb);
            }


        }
    };


    @Override
    public int getLayoutId() {
        // Inflated by BaseActivity.setRootView during onCreate.
        return R.layout.activity_cancellation_account;
    }

}
