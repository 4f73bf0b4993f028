/*
 * Lets a logged-in user change their password. modifyPassword checks the input fields, builds a
 * signed request with the three password fields encrypted by CryptoHelper's saved key, and posts
 * it. On status "1" it clears the stored password and IUID and restarts at LoginActivity in a
 * fresh task. requestVerificationCode sends a separately signed SMS-code request; on success it
 * starts a CountDownHelper that locks the resend label until the countdown ends. onViewClicked
 * routes both buttons to these methods, ButterKnife wires them in onCreate, and onDestroy cancels
 * any running countdown.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.IOSOneBDialog;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.RegeditValidCodeBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.EditTextHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;
import unnamed.CryptoHelper;
import unnamed.SignUtil;

public class ModifyPassWordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_old_psw)
    EditText edtOldPsw;
    @BindView(R.id.edt_new_psw)
    EditText edtNewPsw;
    @BindView(R.id.edt_confirm_new_psw)
    EditText edtConfirmNewPsw;
    @BindView(R.id.edt_verification_code)
    EditText edtVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;

    /**
     * Reused by every save attempt and cleared at the start of modifyPassword, so keys from an
     * earlier attempt never reach the next request.
     */
    Map<String, String> params = new HashMap<>();


    /**
     * A new instance is made each time an SMS code is sent successfully; kept in a field so
     * onDestroy can cancel the latest one.
     */
    private CountDownHelper countDownTimer;
    /**
     * Built lazily on the first status "-1" reply and reused afterwards; later calls only change
     * its message.
     */
    private IOSOneBDialog tipDialog;
    private Intent loginIntent;

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The back arrow closes only this screen and leaves the rest of the task in place.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("修改密码");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The three password fields reject spaces and line breaks as they are typed; the SMS code
        // field is not filtered.
        EditTextHelper.blockSpacesAndNewlines(edtConfirmNewPsw);
        EditTextHelper.blockSpacesAndNewlines(edtNewPsw);
        EditTextHelper.blockSpacesAndNewlines(edtOldPsw);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this password screen out of screenshots, screen recordings and the
        // recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Fills the @BindView fields and attaches the @OnClick handler through
        // ModifyPassWordActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * 修改密码接口
     */
    public void modifyPassword() {
        params.clear();
        String oldPsw = edtOldPsw.getText().toString();
        String newPsw = edtNewPsw.getText().toString();
        String confirmNewPsw = edtConfirmNewPsw.getText().toString();
        String verificationCode = edtVerificationCode.getText().toString();
        // Checks run in this order and stop at the first failure: old password, SMS code, new
        // password present, length, then match. For example, "12345" typed in both new fields is
        // rejected by the length check.
        if (TextUtils.isEmpty(oldPsw)) {
            Toast.show(edtOldPsw, "请输入原密码!");
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            Toast.show(aty, "请输入短信验证码!");
            return;
        }
        if (TextUtils.isEmpty(newPsw)) {
            Toast.show(aty, "请确认密码!");
            return;
        }
        // Length counts characters, so "abc12" (5) is refused and "abc123" (6) passes; an empty
        // confirm field is caught only by the equality check below.
        if (newPsw.length() < 6) {
            Toast.show(aty, "密码长度最少6位数");
            return;
        }

        if (!TextUtils.equals(confirmNewPsw, newPsw)) {
            Toast.show(edtOldPsw, "新密码和确认密码不一致！");
            return;
        }
        params.put("phonecode",verificationCode);
        params.put("ver", SignUtil.getVersion(aty) + "");
        // One timestamp string goes into both the signature input and the "timestr" field, so the
        // two always agree.
        String normalTimeFormat = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        // The signature input is timestamp + stored IUID + user id + random UUID, joined with no
        // separator. The timestamp, user id and UUID are also sent as plain fields; the IUID is
        // not.
        String origin = normalTimeFormat + SharedPreferencesUtil.getInstance().getIUID() + userid + uuid.toString();
        String sign = SignUtil.sign(origin);
        params.put("sign", sign);
        params.put("timestr", normalTimeFormat);
        params.put("userid", userid);
        /**
         * 对登录密码做处理
         */
        String signStr = sign.substring(sign.length() - 6);
        // Each password is encrypted separately with the saved key; the confirm value is sent as
        // well, although it already equals the new one here.
        params.put("oldpassword", CryptoHelper.getInstance().encryptWithSavedKey(oldPsw));
        params.put("newpassword", CryptoHelper.getInstance().encryptWithSavedKey(newPsw));
        params.put("surenewpassword", CryptoHelper.getInstance().encryptWithSavedKey(confirmNewPsw));
        HttpClient.post(aty, "https://api.payment.example/yfapi/User/modifyPassword", params)
                .showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean accountBean = response.getBody();
                        // A non-empty newkey is decrypted with the current saved key and stored
                        // via setDecryptKey before the status is read, so this happens whatever
                        // status comes back.
                        if (accountBean != null && !TextUtils.isEmpty(accountBean.getNewkey())) {
                            String signKey = CryptoHelper.getInstance().decryptWithSavedKey(accountBean.getNewkey());
                            SharedPreferencesUtil.getInstance().setDecryptKey(signKey);
                        }

                        if (accountBean != null) {
                            // Status "1" means success, "-1" opens a dialog that forces a new
                            // login, and any other status shows the server's msg beside the
                            // confirm field.
                            if (accountBean.getStatus().equals("1")) {
                                Toast.show(aty, "修改成功！");
                                // Clearing the saved password and the IUID, which is part of the
                                // request signatures, forces a full login with the new password.
                                SharedPreferencesUtil.getInstance().setPassword("");
                                SharedPreferencesUtil.getInstance().setIUID("");
                                finish();
                                // NEW_TASK | CLEAR_TASK removes every activity in the task, so
                                // Back from the login screen cannot return to logged-in screens.
                                loginIntent = new Intent(aty, LoginActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                baseStartActivity(loginIntent);
                            } else if (accountBean.getStatus().equals("-1")) {
                                showLoginDialog(accountBean.getMsg());
                            } else {
                                Toast.show(edtConfirmNewPsw, accountBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so its single button is the only way out. That button does
     * the same cleanup and restart as a successful change.
     */
    private void showLoginDialog(String msg) {
        if (tipDialog == null) {
            tipDialog = new IOSOneBDialog(aty);
            tipDialog.builder()
                    .setCancelable(false)
                    .setTextColor(ContextCompat.getColor(aty, R.color.color_222222))
                    .setPositiveButton("我已知道", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //清空token
                            SharedPreferencesUtil.getInstance().setPassword("");
                            SharedPreferencesUtil.getInstance().setIUID("");
                            finish();
                            loginIntent = new Intent(aty, LoginActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            baseStartActivity(loginIntent);
                        }
                    });
        }
        tipDialog.setMsg(msg)
                .show();
    }


    @OnClick({R.id.btn_save, R.id.tv_verification_code})
    public void onViewClicked(View view) {
        // Both ids are bound in the view binding; any other view id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_save:
                modifyPassword();
                break;
            case R.id.tv_verification_code:
                requestVerificationCode();
                break;
        }
    }


    /**
     * A separate map from params, so the SMS request and the password request never share or clear
     * each other's keys.
     */
    private Map<String, String> smsParams = new HashMap<>();

    /**
     * 请求短信验证码
     */
    private void requestVerificationCode() {
        smsParams.clear();
        smsParams.put("flag", "ForResetPassword");
        String normalTimeFormat = TimeUtils.getCurrentTimeFull();
        String userid = SharedPreferencesUtil.getInstance().getId();
        String randomKey = UUID.randomUUID().toString();
        smsParams.put("random", randomKey);
        // Unlike the password request, this signature leaves out the IUID: timestamp + user id +
        // random UUID.
        String origin = normalTimeFormat + userid + randomKey;
        String sign = SignUtil.sign(origin);
        smsParams.put("sign", sign);
        smsParams.put("timestr", normalTimeFormat);
        smsParams.put("userid", userid);
        HttpClient.post(aty, "https://api.payment.example/yfapi/sms/getSMSCode", smsParams)
                .showLoading(true)
                .execute(RegeditValidCodeBean.class, new ResponseCallback<RegeditValidCodeBean>() {
                    @Override
                    public void onSuccess(HttpResponse<RegeditValidCodeBean> response) {
                        RegeditValidCodeBean regeditValidCodeBean = response.getBody();
                        if (regeditValidCodeBean != null) {
                            if (regeditValidCodeBean.getStatus().equals("1")) {
                                // Runs for 60 000 ms with a tick every 1 000 ms, which gives about
                                // 60 updates of the label.
                                countDownTimer = new CountDownHelper(60 * 1000, 1000);
                                countDownTimer.start();
                                Toast.show(aty, "验证码已发送,请注意查看手机短信！");
                            } else {
                                Toast.show(aty, regeditValidCodeBean.getMsg());
                            }

                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks so the timer does not keep updating this activity's views after it
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pass_word;
    }

    /**
     * 获取验证码倒计时
     */
    class CountDownHelper extends CountDownTimer {

        /**
         * millisInFuture is the total run time and countDownInterval the tick spacing, both in
         * milliseconds.
         */
        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the label unclickable and shows the remaining whole seconds; for
            // example, 45 500 ms left gives 45500 / 1000 = 45, shown as "45S重发".
            tvVerificationCode.setClickable(false);
            tvVerificationCode.setTextColor(ContextCompat.getColor(aty, R.color.dialog_red2));
            tvVerificationCode.setText(millisUntilFinished / 1000 + "S重发");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label gets back its original text, clickability and
            // colour so a new code can be requested.
            tvVerificationCode.setText("获取验证码");
            tvVerificationCode.setClickable(true);
            tvVerificationCode.setTextColor(ContextCompat.getColor(aty, R.color.dialog_red));
        }
    }
}
