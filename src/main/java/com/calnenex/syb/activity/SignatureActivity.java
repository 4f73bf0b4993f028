/*
 * Runs a step after payment for one order, in one of two modes. In the risk-check mode the payer
 * enters name, ID number, reserved mobile and an SMS code. In the signature mode a drawn signature
 * is handed to TradeReceiptActivity. Intent extras pick the starting mode, and both network calls
 * post a signed parameter map through HttpClient, with personal fields encrypted by CryptoHelper.
 * Whatever result the receipt screen returns is passed straight back to this activity's caller.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yuntian.commom.utils.DisplayUtil;
import com.yuntian.commom.utils.FileUtils;
import com.yuntian.commom.utils.SystemUtil;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.UserInfoBean;
import com.calnenex.syb.widget.SignatureView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class SignatureActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.signature)
    SignatureView signature;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_mm)
    TextView tvMm;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.linear_sign)
    LinearLayout linearSign;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_sign)
    ImageView imgSign;
    @BindView(R.id.linear_risk)
    LinearLayout linearRisk;
    @BindView(R.id.linear_main)
    LinearLayout linearMain;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.linear_img)
    LinearLayout linearImg;
    private boolean isPost;
    private String orderId;
    private String cardNumber, fee, money;
    /**
     * One map is reused by both requests and cleared before each, so keys such as Mobile and flag
     * from the SMS request never reach the risk-check request.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Created on the first successful SMS send and restarted on later ones; onDestroy cancels it.
     */
    private SmsCountDownTimer countDownTimer;
    private boolean isSale;
    private boolean openNfc;
    private boolean noNeedSign;

    @Override
    public void initData() {
        super.initData();
        // Without a navigation icon, and with onBackPressed doing nothing, the only way out of
        // this screen is through the flow itself.
        toolbar.setNavigationIcon(null);
        // The sale extra defaults to true, so an intent without it starts in risk-check mode
        // unless openNFC is set.
        isSale = getIntent().getBooleanExtra("sale", true);
        openNfc = getIntent().getBooleanExtra("openNFC", false);
        isPost = getIntent().getBooleanExtra("post", false);
        orderId = getIntent().getStringExtra("orderId");
        cardNumber = getIntent().getStringExtra("card");
        fee = getIntent().getStringExtra("fee");
        money = getIntent().getStringExtra("money");
        noNeedSign = getIntent().getBooleanExtra("isNoNeedSign", false);
        tvMm.setText(money);
        tvFee.setText(fee);
        if (!TextUtils.isEmpty(cardNumber)) {
            // Shows only the first and last four digits, for example 1234567812345678 becomes
            // "1234 **** **** 5678".
            tvCard.setText(cardNumber.substring(0, 4) + " **** **** " + cardNumber.substring(cardNumber.length() - 4));
        }
        if (openNfc) isSale = false;//NFC交易直接进入签名状态
        refreshModeView();
    }

    //刷新界面状态
    private void refreshModeView() {
        // isSale selects risk-check mode (risk form shown, signature pad hidden); otherwise
        // signature mode shows the pad and hides the risk form.
        if (isSale) {
            tvTitle.setText("交易认证");
            linearSign.setVisibility(View.GONE);
            linearRisk.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("交易签名");
            linearSign.setVisibility(View.VISIBLE);
            linearRisk.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_signature;
    }

    /**
     * Deliberately does not call super, so the back key leaves the activity open.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.tv_clear, R.id.btn_sure, R.id.tv_save, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                signature.clear();
                break;
            case R.id.btn_sure:
                authenticate();
                break;
            case R.id.tv_save:
                // The receipt is opened only when SignUtil.isFastClick returns false for this tap.
                if (!SignUtil.isFastClick()) {
                    openReceipt();
                }
                break;
            case R.id.tv_code:
                requestSmsCode();
                break;
            default:
                break;
        }
    }

    //请求短信验证码
    private void requestSmsCode() {
        String mobile = etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.show(aty, "请输入预留手机号");
            return;
        }
        requestParams.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String currentTimeFull = TimeUtils.getCurrentTimeFull();
        requestParams.put("Mobile", mobile);
        UUID iuid = UUID.randomUUID();
        requestParams.put("random", iuid.toString());
        // The signature input is timestamp, then user id, then the random UUID, and the same
        // timestamp and UUID are also sent as timestr and random.
        String fu = currentTimeFull + userId + iuid.toString();
        requestParams.put("sign", SignUtil.sign(fu));
        requestParams.put("timestr", currentTimeFull);
        requestParams.put("flag", "Risk");
        requestParams.put("userid", userId);
        requestParams.put("OrderId", orderId);
        requestParams.put("DeviceId", SystemUtil.getIMEI(aty));
        requestParams.put("DeviceName", SystemUtil.getSystemModel());
        HttpClient.post(aty, "https://cloud.payapp.example/yfapi/sms/getSMSCode", requestParams).showLoading(true)
                .execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoBean> httpResponse) {
                        UserInfoBean userInfoBean = httpResponse.getBody();
                        if (userInfoBean.getStatus().equals("1")) {
                            if (countDownTimer == null) {
                                // 60 000 ms in total with 1 000 ms ticks, so the resend label
                                // counts down in whole seconds and re-enables after about a
                                // minute.
                                countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
                            }
                            countDownTimer.start();
                        } else {
                            Toast.show(aty, userInfoBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Checks that the fields are filled in the order name, ID number, mobile, code; the first
     * empty one shows a toast and stops before any request is sent.
     */
    private void authenticate() {
        String code = etCode.getText().toString();
        String idCard = etId.getText().toString();
        String mobile = etMobile.getText().toString();
        String realName = etName.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            Toast.show(aty, "请输入付款人姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            Toast.show(aty, "请输入付款人身份证");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            Toast.show(aty, "请输入预留手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.show(aty, "请输入验证码");
            return;
        }
        requestParams.clear();
        //认证
        String userId = SharedPreferencesUtil.getInstance().getId();
        String currentTimeFull = TimeUtils.getCurrentTimeFull();
        UUID iuid = UUID.randomUUID();
        requestParams.put("random", iuid.toString());
        String iuid1 = SharedPreferencesUtil.getInstance().getIUID();
        // Unlike the SMS request, this signature input puts the stored IUID between the timestamp
        // and the user id.
        String fu = currentTimeFull + iuid1 + userId + iuid.toString();
        requestParams.put("sign", SignUtil.sign(fu));
        requestParams.put("timestr", currentTimeFull);
        requestParams.put("userid", userId);
        requestParams.put("OrderId", orderId);
        // Card number, name, ID number and mobile go through encryptWithSavedKey, while phone_code
        // is sent as entered.
        requestParams.put("bank_number", CryptoHelper.getInstance().encryptWithSavedKey(cardNumber));
        requestParams.put("real_name", CryptoHelper.getInstance().encryptWithSavedKey(realName));
        requestParams.put("id_card", CryptoHelper.getInstance().encryptWithSavedKey(idCard));
        requestParams.put("mobile", CryptoHelper.getInstance().encryptWithSavedKey(mobile));
        requestParams.put("phone_code", code);
        requestParams.put("DeviceId", SystemUtil.getIMEI(aty));
        requestParams.put("DeviceName", SystemUtil.getSystemModel());
        HttpClient.post(aty, "https://cloud.payapp.example/yfapi/auththree", requestParams).showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> httpResponse) {
                        AccountBean authBean = httpResponse.getBody();
                        // Status "1" means the check passed. Otherwise, a wrong-code message is
                        // shown and the form stays open for a retry. Any other failure shows a
                        // different settlement notice but then proceeds exactly like a pass: with
                        // isNoNeedSign it returns RESULT_OK and finishes, and without it it
                        // switches to signature mode.
                        if (authBean.getStatus().equals("1")) {
                            Toast.showCenter(aty, "验证通过，该交易D+0出款");
                            if (noNeedSign) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                tvTitle.setText("交易签名");
                                linearSign.setVisibility(View.VISIBLE);
                                linearRisk.setVisibility(View.GONE);
                            }
                        } else {
                            if (authBean.getMsg().equals("验证码不正确")) {
                                Toast.show(aty, authBean.getMsg());
                            } else {
                                Toast.showCenter(aty, "验证不通过，该交易D+1出款");
                                if (noNeedSign) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    tvTitle.setText("交易签名");
                                    linearSign.setVisibility(View.VISIBLE);
                                    linearRisk.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requires the pad to report a touch. The signature bitmap goes through FileUtils.zoomBitmap
     * with 60 dp converted to pixels, and the resulting bytes are sent as the img extra together
     * with the order flags, under request code 100.
     */
    private void openReceipt() {
        if (signature.getTouched()) {
            Intent i = new Intent(aty, TradeReceiptActivity.class);
            Bitmap resource = signature.getBitmap();
            resource = FileUtils.zoomBitmap(resource, DisplayUtil.dp2px(aty, 60));
            byte[] sign = FileUtils.getBytesByBitmap(resource);
            i.putExtra("openNFC", openNfc);
            i.putExtra("img", sign);
            i.putExtra("orderId", orderId);
            i.putExtra("state", true);
            i.putExtra("post", isPost);
            startActivityForResult(i, 100);
        } else {
            Toast.show(aty, "请绘制签名！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating tvCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Every returned result, including a cancel and whatever the request code, is copied to this
     * activity's caller and the activity closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();
    }


    /**
     * While counting, tvCode shows the remaining seconds and is made non-clickable on every tick;
     * on finish the original label and clickability are restored.
     */
    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            tvCode.setText((millisUntilFinished / 1000) + "S重发");
        }

        @Override
        public void onFinish() {
            tvCode.setText("获取验证码");
            tvCode.setClickable(true);
        }
    }
}
