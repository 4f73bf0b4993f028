/*
 * Drives one screen that either registers a new account or resets a password, chosen by the
 * integer extra "type" read in initWidget: 2 means registration, 1 means reset, and any other
 * value sets up neither mode but still follows the reset paths when sending the SMS and
 * submitting. Asking for an SMS code takes two chained POSTs: the first returns a code kept in
 * validCode, and sendSmsCode then posts it with the phone number and a signed timestamp.
 * Submitting checks the form locally, then posts a signed request to the registration or reset
 * endpoint and opens LoginActivity on success. For registration, three article GETs run in
 * sequence to fill the agreement titles and links, colour the agreement line and open the
 * agreement popup.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ArticleBean;
import com.calnenex.syb.model.RegeditBean;
import com.calnenex.syb.model.RegeditValidCodeBean;
import com.calnenex.syb.model.ValidCodeBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.EditTextHelper;
import unnamed.GetRequest;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.PostRequest;
import unnamed.ResponseCallback;
import unnamed.SignUtil;
import unnamed.AgreementPopup;

/**
 * 注册 / 忘记密码
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.edt_verification_code)
    EditText edtVerificationCode;
    @BindView(R.id.edt_psw)
    EditText edtPsw;
    /**
     * Bound to btn_forget, but it is the submit button for both modes; initWidget sets its label
     * to match the mode.
     */
    @BindView(R.id.btn_forget)
    TextView btnRegister;
    @BindView(R.id.edt_modify_psw)
    EditText edtModifyPsw;
    @BindView(R.id.linear_modify_psw)
    LinearLayout linearModifyPsw;
    /**
     * Row holding the agreement checkbox and text; initWidget hides it for password reset.
     */
    @BindView(R.id.lienar_agreement)
    LinearLayout lienarAgreement;
    @BindView(R.id.check_Agreement)
    CheckBox checkAgreement;
    @BindView(R.id.tv_Agreement)
    TextView tvAgreement;
    /**
     * Form body for the SMS request. sendSmsCode clears it before filling it, so keys from an
     * earlier attempt don't carry over; the article GETs pass the same map.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Code returned by the first request of the SMS flow and passed to sendSmsCode; stays null
     * until that request reports status "1".
     */
    private String validCode;

    /**
     * Whether both password fields show plain text; starts false and flips on each eye tap.
     */
    private boolean passwordVisible;

    // 1 = 重置密码, 2 = 注册
    private int type;

    @BindView(R.id.img_eye)
    ImageView imgEye;

    /**
     * Agreement title and content from the first article request; the content is passed as the
     * "url" extra when the popup's first link opens WebViewHtmlActivity.
     */
    private String userAgreementTitle;
    private String userAgreementUrl;
    /**
     * Privacy policy title and content from the second article request, used the same way by the
     * popup's second link.
     */
    private String privacyPolicyTitle;
    private String privacyPolicyUrl;

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        EditTextHelper.blockSpacesAndNewlines(edtPsw);
        EditTextHelper.blockSpacesAndNewlines(edtModifyPsw);
        EditTextHelper.blockSpacesAndNewlines(edtPhone);

        // A missing extra gives 0, which reaches the default case and leaves the layout as
        // inflated.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                lienarAgreement.setVisibility(View.GONE);
                btnRegister.setText("确定");
                break;
            case 2:
                lienarAgreement.setVisibility(View.VISIBLE);
                btnRegister.setText("注册");
                // Starts the article chain, which ends by showing the agreement popup without any
                // tap.
                loadUserAgreement();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //FLAG_SECURE,来屏蔽系统截屏功能
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Fills the @BindView fields and attaches the click handler through
        // RegisterActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.img_eye, R.id.btn_forget, R.id.tv_verification_code, R.id.img_close, R.id.tv_Agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            // 获取验证码
            case R.id.tv_verification_code:
                // The phone is checked here before any network call, but sendSmsCode reads the
                // field again when the response arrives, so an edit made in between changes which
                // number gets the SMS.
                String phone = edtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.show(edtPhone, "请输入手机号！");
                    return;
                }
                if (!SignUtil.isMobileNumber(phone)) {
                    Toast.show(edtPhone, "手机格式错误！");
                    return;
                }
                // First step of the SMS flow, sent with no body. On status "1" the returned code
                // is kept and forwarded; any other status shows nothing, and only a null body
                // shows the failure toast.
                PostRequest request = HttpClient.post(aty, "https://api.payment.example/yfapi/User/createValidCode?validcodekey=android", null);
                request.showLoading(true);
                request.execute(ValidCodeBean.class, new ResponseCallback<ValidCodeBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ValidCodeBean> response) {
                        // This local has the same name as the field, hence the
                        // RegisterActivity.this qualifier when storing it.
                        ValidCodeBean validCode = response.getBody();
                        if (validCode != null) {
                            if (validCode.getStatus().equals("1")) {
                                RegisterActivity.this.validCode = validCode.getCode();
                                sendSmsCode(RegisterActivity.this.validCode);
                            }
                        } else {
                            Toast.show(RegisterActivity.this.aty, "获取验证码失败！");
                        }
                    }
                });
                break;

            case R.id.tv_Agreement:
                loadAgreementDialog();
                break;
            case R.id.btn_forget:
                submitForm();
                break;

            case R.id.img_eye:
                if (passwordVisible) {
                    edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtModifyPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                } else {
                    edtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edtModifyPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                }
                imgEye.setImageResource(passwordVisible ? R.drawable.icon_eye_open : R.drawable.icon_eye_close);
                // Puts the caret after the last character of each field once the display mode has
                // switched.
                edtPsw.setSelection(edtPsw.getText().toString().length());
                edtModifyPsw.setSelection(edtModifyPsw.getText().toString().length());
                break;
        }
    }

    /**
     * Posts the SMS request for the current phone number with the code from the first step. On
     * status "1" it starts a 60-second VerifyCodeTimer that locks the send label; other statuses
     * show the server's message, and a null body shows nothing.
     */
    private void sendSmsCode(String validCode) {
        requestParams.clear();

        String phone = edtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.show(edtPhone, "请输入手机号！");
            return;
        }

        requestParams.put("phonenumber", phone);
        requestParams.put("validcode", validCode);
        requestParams.put("validcodekey", "android");

        String timeFinal = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        // The signature covers the plain concatenation timestamp + phone + UUID with no
        // separators, e.g. time T, phone P and UUID U give sign(T + P + U); the same T and U are
        // also sent as timestr and random.
        requestParams.put("sign", SignUtil.sign(timeFinal + phone + uuid.toString()));
        requestParams.put("timestr", timeFinal);

        String url;
        // Type 2 picks the registration SMS endpoint; every other type, including 0, uses the
        // reset one.
        if (type == 2) {
            url = "https://api.payment.example/yfapi/User/getSMSCode";
        } else {
            url = "https://api.payment.example/yfapi/User/getSMSCodeForResetPassword";
        }
        PostRequest request = HttpClient.post(aty, url, requestParams);
        request.showLoading(true);
        request.execute(RegeditValidCodeBean.class, new ResponseCallback<RegeditValidCodeBean>() {
            @Override
            public void onSuccess(HttpResponse<RegeditValidCodeBean> response) {
                RegeditValidCodeBean code = response.getBody();
                if (code != null) {
                    if (code.getStatus().equals("1")) {
                        // 60 000 ms in all with a tick every 1000 ms, so the label counts down in
                        // whole seconds.
                        new VerifyCodeTimer(60 * 1000, 1000).start();
                        Toast.show(edtPhone, "验证码已发送,请注意查看手机短信！");
                    } else {
                        Toast.show(edtPhone, code.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: phone, code, password,
     * length, confirmation, match, and for registration the agreement box. Registration sends the
     * password as typed plus the app version; reset sends phone, code and the new password
     * encrypted with AES.
     */
    private void submitForm() {
        if (TextUtils.isEmpty(edtPhone.getText().toString())) {
            Toast.show(aty, "请输入手机号码！");
            return;
        }

        if (TextUtils.isEmpty(edtVerificationCode.getText().toString())) {
            Toast.show(aty, "请输入验证码！");
            return;
        }
        if (TextUtils.isEmpty(edtPsw.getText().toString())) {
            Toast.show(aty, "请输入新密码！");
            return;
        }
        // Anything shorter than 6 characters is rejected, e.g. a 5-character password stops here.
        if (edtPsw.getText().toString().length() < 6) {
            Toast.show(aty, "密码长度不够，请设置6-12位密码！");
            return;
        }
        if (TextUtils.isEmpty(edtModifyPsw.getText().toString())) {
            Toast.show(aty, "请再次输入新密码！");
            return;
        }
        // Exact string comparison, so case and every character must match.
        if (!(edtPsw.getText().toString().equals(edtModifyPsw.getText().toString()))) {
            Toast.show(aty, "输入的密码与新设置密码不一致，请重输！");
            return;
        }
        // 注册
        if (type == 2) {
            // The box can also be ticked or cleared by the agreement popup's yes and no buttons.
            if (!checkAgreement.isChecked()) {
                Toast.show(aty, "请阅读并同意注册相关协议！");
                return;
            }
            Map<String, String> param = new HashMap<>();
            param.put("phonenumber", edtPhone.getText().toString());
            param.put("ver", SignUtil.getVersion(aty) + "");
            param.put("phonecode", edtVerificationCode.getText().toString());
            String timeFinal = TimeUtils.getCurrentTimeFull();
            UUID uuid = UUID.randomUUID();
            param.put("random", uuid.toString());
            // Same signature layout as in sendSmsCode: timestamp + phone + UUID.
            param.put("sign", SignUtil.sign(timeFinal + edtPhone.getText().toString() + uuid.toString()));
            param.put("timestr", timeFinal);
            param.put("password", edtPsw.getText().toString());

            PostRequest request = HttpClient.post(aty, "https://api.payment.example/yfapi/User/NewReg", param);
            request.showLoading(true);
            request.execute(RegeditBean.class, new ResponseCallback<RegeditBean>() {
                @Override
                public void onSuccess(HttpResponse<RegeditBean> response) {
                    RegeditBean bean = response.getBody();
                    if (bean.getStatus().equals("1")) {
                        Toast.show(aty, "注册成功！");
                        // On success it opens the login screen and finishes this one, so Back
                        // doesn't return here.
                        Intent intent = new Intent(aty, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.show(edtPhone, bean.getMsg());
                    }
                }
                @Override
                public void onError(int state_code, HttpResponse response) {
                    super.onError(state_code, response);
                }
            });
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("phonenumber", edtPhone.getText().toString());
            param.put("phonecode", edtVerificationCode.getText().toString());
            String timeFinal = TimeUtils.getCurrentTimeFull();
            UUID uuid = UUID.randomUUID();
            param.put("random", uuid.toString());
            String sign = SignUtil.sign(timeFinal + edtPhone.getText().toString() + uuid.toString());
            param.put("sign", sign);
            param.put("timestr", timeFinal);
            // The AES key is the last six characters of the signature computed just above, e.g. a
            // signature ending in "abc123" gives the key "abc123"; the signature must be at least
            // six characters long or substring throws.
            param.put("newpassword", CryptoHelper.getInstance().encryptAes(sign.substring(sign.length() - 6), edtPsw.getText().toString()));

            PostRequest postRequest = HttpClient.post(aty, "https://api.payment.example/yfapi/User/reSetPassword", param);
            postRequest.showLoading(true);
            postRequest.execute(RegeditBean.class, new ResponseCallback<RegeditBean>() {
                @Override
                public void onSuccess(HttpResponse<RegeditBean> response) {
                    RegeditBean regeditBean = response.getBody();
                    if (regeditBean.getStatus().equals("1")) {
                        Toast.show(aty, "修改成功！");
                        Intent intent = new Intent(aty, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.show(edtPhone, regeditBean.getMsg());
                    }
                }
                @Override
                public void onError(int state_code, HttpResponse response) {
                    super.onError(state_code, response);
                }
            });
        }
    }

    /**
     * 验证码倒计时
     */
    class VerifyCodeTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is cleared on each tick so the label can't start a new request while
            // counting. Integer division shows "42s" for 42 500 ms left.
            tvVerificationCode.setClickable(false);
            tvVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Makes the label usable again for another request.
            tvVerificationCode.setText("重发验证码");
            tvVerificationCode.setClickable(true);
        }
    }

    /**
     * First link of the registration chain: stores the user agreement title and content, then
     * calls loadAgreementText. A status other than "1" or a request error closes the activity.
     */
    private void loadUserAgreement() {
        GetRequest request = HttpClient.get(aty, "https://api.payment.example/yfapi/Article/GetArticle?ArticleId=219031216422545001", requestParams);
        request.showLoading(true);
        request.execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {
            @Override
            public void onSuccess(HttpResponse<ArticleBean> response) {
                ArticleBean bean = response.getBody();
                if (bean.getStatus().equals("1")) {
                    userAgreementTitle = bean.getArticleTitle();
                    userAgreementUrl = bean.getTheContent();
                    loadAgreementText();
                } else {
                    finish();
                    Toast.show(aty, bean.getMsg());
                }
            }

            @Override
            public void onError(int state_code, HttpResponse response) {
                super.onError(state_code, response);
                Toast.show(aty, "协议获取失败！");
                finish();
            }
        });
    }

    /**
     * Second link: stores the privacy policy, builds the agreement sentence with both titles
     * coloured, then opens the popup through loadAgreementDialog. Failure closes the activity, as
     * in the first step.
     */
    private void loadAgreementText() {
        GetRequest request = HttpClient.get(aty, "https://api.payment.example/yfapi/Article/GetArticle?ArticleId=219091913521842960", requestParams);
        request.showLoading(true);
        request.execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {
            @Override
            public void onSuccess(HttpResponse<ArticleBean> response) {
                ArticleBean bean = response.getBody();
                if (bean.getStatus().equals("1")) {
                    privacyPolicyTitle = bean.getArticleTitle();
                    privacyPolicyUrl = bean.getTheContent();
                    // The prefix is 7 characters long, so the first 《 sits at index 7.
                    String text = "我已阅读并同意" + "《" + userAgreementTitle + "》及《" + privacyPolicyTitle + "》";
                    SpannableString spannableString = new SpannableString(text);
                    // With a 4-character user title, the first span covers 7 to 13 (end
                    // exclusive), which is 《, the title and 》; 及 sits at 13, and the second span
                    // starts at 14 with 《 and runs to the end.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0398FF")),
                            7, userAgreementTitle.length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0398FF")),
                            userAgreementTitle.length() + 10, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAgreement.setText(spannableString);

                    loadAgreementDialog();
                } else {
                    finish();
                    Toast.show(aty, bean.getMsg());
                }
            }

            @Override
            public void onError(int state_code, HttpResponse response) {
                super.onError(state_code, response);
                Toast.show(aty, "协议获取失败！");
                finish();
            }
        });
    }

    /**
     * Fetches the article shown inside the popup, with no loading indicator, and passes its title
     * and content to showAgreementDialog. It also runs when the agreement text is tapped. A status
     * other than "1" closes the activity, but a request error only shows a toast.
     */
    private void loadAgreementDialog() {
        GetRequest request = HttpClient.get(aty, "https://api.payment.example/yfapi/Article/GetArticle?ArticleId=219101011151866774", requestParams);
        request.showLoading(false);
        request.execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {
            @Override
            public void onSuccess(HttpResponse<ArticleBean> response) {
                ArticleBean bean = response.getBody();
                if (bean.getStatus().equals("1")) {
                    showAgreementDialog(bean.getArticleTitle(),
                            bean.getTheContent());
                } else {
                    finish();
                    Toast.show(aty, bean.getMsg());
                }
            }

            @Override
            public void onError(int state_code, HttpResponse response) {
                super.onError(state_code, response);
                Toast.show(aty, "协议获取失败！");
            }
        });
    }

    /**
     * Builds the popup on the first call and reuses it afterwards, only replacing title and
     * message. The article labels take the titles current at creation, while the link handlers
     * read the title and content fields when clicked. Yes and no set the agreement box and
     * dismiss; every dismissal calls makeWindowLight, the counterpart of makeWindowDark after
     * show.
     */
    private void showAgreementDialog(String title, String msg) {
        if (agreementDialog == null) {
            agreementDialog = new AgreementPopup(RegisterActivity.this.aty);
            agreementDialog.setArticle1(userAgreementTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RegisterActivity.this.aty, WebViewHtmlActivity.class);
                    intent.putExtra("title", userAgreementTitle);
                    intent.putExtra("url", userAgreementUrl);
                    startActivity(intent);
                }
            });
            agreementDialog.setArticle2(privacyPolicyTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RegisterActivity.this.aty, WebViewHtmlActivity.class);
                    intent.putExtra("title", privacyPolicyTitle);
                    intent.putExtra("url", privacyPolicyUrl);
                    startActivity(intent);
                }
            });
            agreementDialog.setYesListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAgreement.setChecked(true);
                    agreementDialog.dismiss();
                }
            });
            agreementDialog.setNoListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAgreement.setChecked(false);
                    agreementDialog.dismiss();
                }
            });
            agreementDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    makeWindowLight();
                }
            });
        }
        agreementDialog.setMessage(msg);
        agreementDialog.setTitle(title);
        // Shown over the content root view, centred, with no offset.
        agreementDialog.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        makeWindowDark();
    }

    /**
     * Created on first use by showAgreementDialog and kept for the life of the activity.
     */
    private AgreementPopup agreementDialog;
}
