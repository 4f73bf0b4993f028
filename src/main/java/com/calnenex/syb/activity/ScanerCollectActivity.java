package com.calnenex.syb.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.utils.SystemUtil;
import com.yuntian.commom.utils.Toast;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.DownOrderBean;
import com.calnenex.syb.model.UserInfoBean;

import java.util.Map;

import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;

/**
 * "扫码收款": charges the customer's payment code ("code", read by ScanerCodeActivity) with the
 * amount typed here ("money" may preset it), T1 or D0, then shows the receipt. The receipt's
 * result is passed back to the caller.
 */
public class ScanerCollectActivity extends BaseActivity {

    TextView tvTitle;
    Toolbar toolbar;
    TextView tvMoney;
    TextView tvShopName;
    TextView tvTip;
    TextView tvFee;
    FrameLayout flFee;

    private View tvT1;
    private View tvD0;
    private String money = "";
    private String authCode;
    private boolean d0;
    private UserInfoBean userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scaner_collect;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvTitle.setText("扫码收款");
        authCode = getIntent().getStringExtra("code");
        String preset = getIntent().getStringExtra("money");
        if (!TextUtils.isEmpty(preset)) {
            money = preset.replace("￥", "").trim();
        }
        tvT1 = findViewById(R.id.tv_T1);
        tvD0 = findViewById(R.id.tv_d0);
        tvT1.setSelected(true);
        showMoney();
        CollectHelper.loadUser(this, new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(HttpResponse<UserInfoBean> response) {
                UserInfoBean bean = response.getBody();
                if (bean.getStatus().equals("1")) {
                    userInfo = bean;
                    ApplyNetInfoBean netInfo = JSON.parseObject(CryptoHelper.getInstance().decryptWithSavedKey(bean.getData()), ApplyNetInfoBean.class);
                    if (netInfo != null) {
                        tvShopName.setText(netInfo.getShopName());
                    }
                    tvTip.setText("单笔限额：" + bean.getMaxAmount() + "元");
                    showMoney();
                } else {
                    Toast.show(aty, bean.getMsg());
                }
            }
        });
    }

    private String currentFee() {
        if (userInfo == null) {
            return "0.00";
        }
        return d0 ? CollectHelper.fee(money, userInfo.getRateUnionJ0(), userInfo.getFeeUnionJ0())
                : CollectHelper.fee(money, userInfo.getRateUnionJ1(), userInfo.getFeeUnionJ1());
    }

    private void showMoney() {
        tvMoney.setText(money.isEmpty() ? "0.00" : money);
        tvFee.setText("手续费：￥" + currentFee());
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        String pressed = CollectHelper.press(money, id);
        if (pressed != null) {
            money = pressed;
            showMoney();
            return;
        }
        switch (id) {
            case R.id.tv_T1:
            case R.id.tv_d0:
                d0 = id == R.id.tv_d0;
                tvT1.setSelected(!d0);
                tvD0.setSelected(d0);
                showMoney();
                break;
            case R.id.tv_sure:
                double amount = CollectHelper.value(money);
                if (amount <= 0) {
                    Toast.show(aty, "请输入收款金额！");
                    return;
                }
                if (userInfo != null && userInfo.getMaxAmount() > 0 && amount > userInfo.getMaxAmount()) {
                    Toast.show(aty, "收款金额超出单笔限额！");
                    return;
                }
                if (TextUtils.isEmpty(authCode)) {
                    Toast.show(aty, "付款码无效，请重新扫描！");
                    return;
                }
                payByCode();
                break;
        }
    }

    /** Charges the payment code; the reply's data is the order id. */
    private void payByCode() {
        Map<String, String> params = CollectHelper.signedParams();
        params.put("Money", money);
        params.put("AuthCode", authCode);
        params.put("baseStation", SystemUtil.getStation(aty));
        params.put("DeviceId", SystemUtil.getIMEI(aty));
        params.put("DeviceName", SystemUtil.getSystemModel());
        HttpClient.post(aty, "https://api.collect.example/yfapi/SaveOrderScan", params).showLoading(true)
                .execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {
                    @Override
                    public void onSuccess(HttpResponse<DownOrderBean> response) {
                        DownOrderBean bean = response.getBody();
                        if (TextUtils.isEmpty(bean.getData())) {
                            Toast.show(aty, bean.getMsg());
                            return;
                        }
                        Intent intent = new Intent(aty, TradeReceiptActivity.class);
                        intent.putExtra("orderId", bean.getData());
                        intent.putExtra("scan", true);
                        intent.putExtra("state", bean.getStatus().equals("1"));
                        intent.putExtra("reason", bean.getMsg());
                        startActivityForResult(intent, 100);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            setResult(resultCode, data);
            finish();
        }
    }
}
