/*
 * Takes the payment code and an optional preset amount from its intent. The amount is set on the
 * keypad inherited from CollectKeypadActivity. On confirm, the code is posted with the order
 * parameters to SaveOrderScan. A reply carrying an order id opens TradeReceiptActivity, whose
 * result is handed on through finishWith. The fee uses the loaded user's J0 or J1 union rate pair.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yuntian.commom.utils.Toast;
import com.calnenex.syb.R;
import com.calnenex.syb.model.DownOrderBean;
import com.calnenex.syb.model.UserInfoBean;

import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;

/**
 * "扫码收款": charges the customer's payment code ("code", read by ScanerCodeActivity) with the
 * amount typed here ("money" may preset it), T1 or D0, then shows the receipt. The receipt's
 * result is passed back to the caller.
 */
public class ScanerCollectActivity extends CollectKeypadActivity {

    TextView tvTitle;
    Toolbar toolbar;
    FrameLayout flFee;

    private String authCode;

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
            // Strips the currency sign and outer spaces, e.g. "￥ 12.50" becomes "12.50"; a null or
            // empty extra leaves the keypad amount as it was.
            money = preset.replace("￥", "").trim();
        }
        // money is set before showMoney, so a preset amount is on screen at once.
        initSettlement();
        showMoney();
        loadUser();
    }

    @Override
    String fee(UserInfoBean user) {
        // d0 selects the J0 rate and fixed fee, otherwise the J1 pair; both are applied to the
        // current amount.
        return d0 ? CollectHelper.fee(money, user.getRateUnionJ0(), user.getFeeUnionJ0())
                : CollectHelper.fee(money, user.getRateUnionJ1(), user.getFeeUnionJ1());
    }

    public void onViewClicked(View view) {
        // Keypad keys come first; only a click that onKey does not take can reach the confirm
        // check.
        if (onKey(view.getId())) {
            return;
        }
        if (view.getId() == R.id.tv_sure && amountOk()) {
            // Catches a missing or empty code, e.g. the screen opened without a "code" extra,
            // before any request is sent.
            if (TextUtils.isEmpty(authCode)) {
                Toast.show(aty, "付款码无效，请重新扫描！");
                return;
            }
            payByCode();
        }
    }

    /** Charges the payment code; the reply's data is the order id. */
    private void payByCode() {
        HttpClient.post(aty, "https://api.collect.example/yfapi/SaveOrderScan", orderParams("AuthCode", authCode)).showLoading(true)
                .execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {
                    @Override
                    public void onSuccess(HttpResponse<DownOrderBean> response) {
                        DownOrderBean bean = response.getBody();
                        // Empty data means no order id came back: the message is shown and the
                        // user stays here to retry.
                        if (TextUtils.isEmpty(bean.getData())) {
                            Toast.show(aty, bean.getMsg());
                            return;
                        }
                        Intent intent = new Intent(aty, TradeReceiptActivity.class);
                        intent.putExtra("orderId", bean.getData());
                        intent.putExtra("scan", true);
                        // state is true only when status is exactly "1"; msg goes along as the
                        // reason in either case.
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
            // Hands the receipt's result code and data to finishWith, so the caller of this screen
            // gets them.
            finishWith(resultCode, data);
        }
    }
}
