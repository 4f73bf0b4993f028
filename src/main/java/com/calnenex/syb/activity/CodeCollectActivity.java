package com.calnenex.syb.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
 * "二维码收款": the amount keypad of a QR collection paid by Alipay or UnionPay (云闪付). It creates
 * the QR order and shows its code in CollectionCodeActivity.
 */
public class CodeCollectActivity extends BaseActivity {

    /** payType of CollectionCodeActivity: 2 Alipay, 3 UnionPay. */
    private static final int PAY_ALIPAY = 2;
    private static final int PAY_UNION = 3;

    TextView tvTitle;
    Toolbar toolbar;
    TextView tvMoney;
    TextView tvShopName;
    TextView tvTip;
    TextView tvFee;
    LinearLayout linearAlipay;
    LinearLayout linearUnionPay;

    private String money = "";
    private int payType = PAY_UNION;
    private UserInfoBean userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_code_collect;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvTitle.setText("二维码收款");
        selectPayType(PAY_UNION);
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

    private void selectPayType(int type) {
        payType = type;
        linearAlipay.setSelected(type == PAY_ALIPAY);
        linearUnionPay.setSelected(type == PAY_UNION);
        showMoney();
    }

    private String currentFee() {
        if (userInfo == null) {
            return "0.00";
        }
        return payType == PAY_ALIPAY ? CollectHelper.fee(money, userInfo.getRateAli(), userInfo.getFeeAli())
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
            case R.id.linear_alipay:
                selectPayType(PAY_ALIPAY);
                break;
            case R.id.linear_unionPay:
                selectPayType(PAY_UNION);
                break;
            case R.id.tv_fee_desc:
                CollectHelper.showFeeDesc(this);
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
                createOrder();
                break;
        }
    }

    /** Creates the QR order; the reply's data is the order id and payurl the code's content. */
    private void createOrder() {
        Map<String, String> params = CollectHelper.signedParams();
        params.put("Money", money);
        params.put("PayType", payType + "");
        params.put("baseStation", SystemUtil.getStation(aty));
        params.put("DeviceId", SystemUtil.getIMEI(aty));
        params.put("DeviceName", SystemUtil.getSystemModel());
        HttpClient.post(aty, "https://api.collect.example/yfapi/SaveOrderCode", params).showLoading(true)
                .execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {
                    @Override
                    public void onSuccess(HttpResponse<DownOrderBean> response) {
                        DownOrderBean bean = response.getBody();
                        if (bean.getStatus().equals("1") && !TextUtils.isEmpty(bean.getPayurl())) {
                            Intent intent = new Intent(aty, CollectionCodeActivity.class);
                            intent.putExtra("payurl", bean.getPayurl());
                            intent.putExtra("money", money);
                            intent.putExtra("orderId", bean.getData());
                            intent.putExtra("payType", payType);
                            startActivityForResult(intent, 100);
                        } else {
                            Toast.show(aty, bean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code screen ends with OK (paid) or 2 (back to home); both close this keypad too.
        if (requestCode == 100 && (resultCode == RESULT_OK || resultCode == 2)) {
            setResult(resultCode, data);
            finish();
        }
    }
}
