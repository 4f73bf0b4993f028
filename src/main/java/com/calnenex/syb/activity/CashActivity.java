/*
 * Runs the withdrawal screen. On data init it sends signed requests for the user's balance and
 * bank card and for the withdrawal settings. After the card's bank name arrives, it fetches the
 * bank logo. The user types an amount, which is checked against the server minimum before a signed
 * withdraw request is posted. On success the screen returns RESULT_OK and closes. Every request is
 * built in the single shared requestParams map. Each signed loader clears the map and refills it
 * with a random UUID, the current time, the user id and a sign over those values.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.model.AccountBean;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.BankInfoBean;
import com.calnenex.syb.model.ConfigBean;
import com.calnenex.syb.model.UserInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import com.bumptech.glide.Glide;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class CashActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.img_bank_logo)
    ImageView imgBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.edt_cash_money)
    EditText edtCashMoney;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    /**
     * Shared by all four requests. loadUserInfo, loadConfig and submitWithdraw clear it before
     * filling it, while loadBankInfo sends whatever it holds at that moment.
     */
    Map<String, String> requestParams = new HashMap<>();

    /**
     * Stays 0.0 until loadConfig's response sets it, so before then the minimum check lets through
     * any amount that is not negative.
     */
    private double minMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked for the ids in its @OnClick list.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        tvRight.setText("收支明细");
        tvTitle.setText("我要提现");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashActivity.this.finish();
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The withdraw button tv_cash is enabled only while the amount field has text. Clearing
        // the field disables it and switches to the pale background, and typing "1" re-enables it
        // with the theme background.
        edtCashMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    tvCash.setEnabled(false);
                    tvCash.setBackgroundResource(R.drawable.bg_radius5_redfbdbdb);
                }else {
                    tvCash.setEnabled(true);
                    tvCash.setBackgroundResource(R.drawable.btn_theme);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Both loaders fire at once, and each clears and refills requestParams before starting its
        // own request.
        loadUserInfo();
        loadConfig();
    }

    private void loadUserInfo() {
        requestParams.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        // The sign covers the time string, the stored IUID, the user id and the same UUID sent as
        // random, concatenated in that order. The same recipe is used in loadConfig and
        // submitWithdraw.
        requestParams.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID()
                + userId + uuid.toString()));
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        HttpClient.get(aty, "https://api.payservice.example/yfapi/User", requestParams, true).showLoading(true)
                .execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoBean> response) {
                        UserInfoBean bean = response.getBody();
                        // Status "1" marks success; any other status only shows the server's
                        // message.
                        if (bean.getStatus().equals("1")) {
                            tvMoney1.setText(bean.getUserMyShareBalance() + "");
                            String data = bean.getData();
                            // The data field comes back encrypted. It is decrypted with the saved
                            // key and parsed as JSON into the card holder's name, bank and card
                            // number.
                            ApplyNetInfoBean netInfoBean = JSON.parseObject(CryptoHelper.getInstance().decryptWithSavedKey(data),
                                    ApplyNetInfoBean.class);
                            if (netInfoBean != null) {
                                tvBankName.setText(netInfoBean.getBankName());
                                String cardNumber = netInfoBean.getBankNum();
                                // Only the last four digits are shown, so "6222000012345678"
                                // becomes "(5678)".
                                tvCardNumber.setText("(" + cardNumber.substring(cardNumber.length() - 4) + ")");
                                tvName.setText(netInfoBean.getName());
                                // The logo request can only start here because it needs the bank
                                // name from this response.
                                loadBankInfo(netInfoBean.getBankName());
                            } else {
                                // With no card details in the response the screen closes, since
                                // there is nothing to withdraw to.
                                finish();
                            }
                        } else {
                            Toast.show(aty, bean.getMsg());
                        }
                    }
                });
    }

    private void loadBankInfo(String bankName) {
        // The bank name is appended to the query string as-is, and requestParams is sent without
        // being cleared or refilled.
        HttpClient.get(aty, "https://api.payservice.example/yfapi/bank/GetBankInfo?BankName=" + bankName, requestParams).showLoading(false)
                .execute(BankInfoBean.class, new ResponseCallback<BankInfoBean>() {
                    @Override
                    public void onSuccess(HttpResponse<BankInfoBean> response) {
                        BankInfoBean bean = response.getBody();
                        if (bean != null && bean.getStatus().equals("1")) {
                            // The server returns a path, which is prefixed with the host and port
                            // before Glide loads it into the logo view.
                            Glide.with(aty).load("https://api.payservice.example:8443" + bean.getBankImg()).into(imgBankLogo);
                        }
                    }
                });
    }

    private void submitWithdraw() {
        requestParams.clear();
        // The amount is sent as the raw text of the field, after onViewClicked has already checked
        // that it parses and meets minMoney.
        requestParams.put("money", edtCashMoney.getText().toString());
        requestParams.put("ver", SignUtil.getVersion(aty) + "");
        String timeStr = TimeUtils.getCurrentTimeFull();
        String userId = SharedPreferencesUtil.getInstance().getId();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        requestParams.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID()
                + userId + uuid.toString()));
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        HttpClient.post(aty, "https://api.payservice.example/yfapi/User/WithdrawMoney", requestParams).showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean bean = response.getBody();
                        if (bean.getStatus().equals("1")) {
                            Intent intent = new Intent();
                            // Sets RESULT_OK with an empty intent so that the screen that started
                            // this one knows a withdrawal was submitted.
                            setResult(RESULT_OK, intent);
                            Toast.show(aty, "提现已成功提交！");
                            finish();
                        } else {
                            Toast.show(aty, bean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the card-rebinding flow started from tv_modify_card_number. When it
        // succeeds, the user info is reloaded so the new card is shown.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadUserInfo();
        }
    }

    @OnClick({R.id.tv_right, R.id.tv_modify_card_number, R.id.tv_all, R.id.tv_cash, R.id.fl_money2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_card_number://重新认证，绑卡
                Intent intent = new Intent(aty, RealNameAuthenticationActivity.class);
                intent.putExtra("modifyBank", true);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_right:
                startActivity(new Intent(aty, LoadFragmentActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_all:
                // Copies the balance text exactly as loadUserInfo wrote it. The watcher then
                // enables tv_cash.
                edtCashMoney.setText(tvMoney1.getText().toString());
                break;
            case R.id.tv_cash:
                String money = edtCashMoney.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    Toast.show(aty, "请输入金额！");
                    return;
                }
                // Checks run in order: empty, then not a number, then below minimum, and the first
                // failure shows a toast and stops. With minMoney 100.0, "abc" fails to parse, "50"
                // is rejected, and "150" is submitted.
                double money_int = 0;
                try {
                    money_int = Double.parseDouble(money);
                } catch (Exception e) {
                    Toast.show(aty, "提现金额格式错误！");
                    return;
                }
                if (money_int < minMoney) {
                    Toast.show(aty, "提现金额不能低于" + minMoney + "元！");
                    return;
                }
                submitWithdraw();
                break;
        }
    }

    private void loadConfig() {
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        requestParams.clear();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        requestParams.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        HttpClient.get(aty, "https://api.payservice.example/yfapi/Common/GetConfig", requestParams).showLoading(true)
                .execute(ConfigBean.class, new ResponseCallback<ConfigBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ConfigBean> response) {
                        ConfigBean bean = response.getBody();
                        if (bean.getStatus().equals("1")) {
                            List<ConfigBean.DataBean> data = bean.getData();
                            if (data != null) {
                                for (ConfigBean.DataBean item : data) {
                                    // Only two keys are used and all other config entries are
                                    // ignored. If a key repeats, the last entry in the list wins.
                                    if (item.getKeySetId().equals("agent_tax")) {//税点
                                        tvTip1.setText("1.提现将扣除" + item.getTheValue() + " % 税点 + 1 元提现手续费");
                                    }
                                    if (item.getKeySetId().equals("agent_minMoney")) {//最低提现
                                        // A value that is not numeric makes parseDouble throw at
                                        // this point. A value of "100" gives minMoney 100.0, and
                                        // the tip then reads "100.0".
                                        minMoney = Double.parseDouble(item.getTheValue());
                                        tvTip2.setText("2.最低提现金额不低于" + minMoney + "元");
                                    }
                                }
                            }
                        } else {
                            Toast.show(aty, bean.getMsg());
                        }
                    }
                });
    }
}
