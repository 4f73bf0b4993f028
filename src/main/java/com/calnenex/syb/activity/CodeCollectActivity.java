/*
 * Takes a collection amount on the keypad inherited from CollectKeypadActivity and lets the user
 * switch between two QR payment types, which changes the rate used by fee. Confirming a valid
 * amount posts a QR order, then opens CollectionCodeActivity with its pay URL, amount, order id
 * and type. When that screen ends with OK or 2, this keypad closes as well and passes the result
 * on.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntian.commom.utils.Toast;
import com.calnenex.syb.R;
import com.calnenex.syb.model.DownOrderBean;
import com.calnenex.syb.model.UserInfoBean;

import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;

/**
 * "二维码收款": the amount keypad of a QR collection paid by Alipay or UnionPay (云闪付). It creates
 * the QR order and shows its code in CollectionCodeActivity.
 */
public class CodeCollectActivity extends CollectKeypadActivity {

    /** payType of CollectionCodeActivity: 2 Alipay, 3 UnionPay. */
    private static final int PAY_ALIPAY = 2;
    /**
     * The payment type the screen starts with and the one sent as PayType.
     */
    private static final int PAY_UNION = 3;

    TextView tvTitle;
    Toolbar toolbar;
    LinearLayout linearAlipay;
    LinearLayout linearUnionPay;

    private int payType = PAY_UNION;

    @Override
    public int getLayoutId() {
        return R.layout.activity_code_collect;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvTitle.setText("二维码收款");
        // Each selection marks one row and calls showMoney, so the shown fee follows the type.
        selectPayType(PAY_UNION);
        loadUser();
    }

    private void selectPayType(int type) {
        payType = type;
        linearAlipay.setSelected(type == PAY_ALIPAY);
        linearUnionPay.setSelected(type == PAY_UNION);
        showMoney();
    }

    @Override
    String fee(UserInfoBean user) {
        return payType == PAY_ALIPAY ? CollectHelper.fee(money, user.getRateAli(), user.getFeeAli())
                : CollectHelper.fee(money, user.getRateUnionJ1(), user.getFeeUnionJ1());
    }

    public void onViewClicked(View view) {
        // When onKey reports the id as handled, the click goes no further.
        if (onKey(view.getId())) {
            return;
        }
        switch (view.getId()) {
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
                // The order is created only when amountOk accepts the current amount.
                if (amountOk()) {
                    createOrder();
                }
                break;
        }
    }

    /** Creates the QR order; the reply's data is the order id and payurl the code's content. */
    private void createOrder() {
        HttpClient.post(aty, "https://api.collect.example/yfapi/SaveOrderCode", orderParams("PayType", payType + "")).showLoading(true)
                .execute(DownOrderBean.class, new ResponseCallback<DownOrderBean>() {
                    @Override
                    public void onSuccess(HttpResponse<DownOrderBean> response) {
                        DownOrderBean bean = response.getBody();
                        // Success needs status "1" and a non-empty pay URL; otherwise only the
                        // server's message is shown.
                        if (bean.getStatus().equals("1") && !TextUtils.isEmpty(bean.getPayurl())) {
                            Intent intent = new Intent(aty, CollectionCodeActivity.class);
                            intent.putExtra("payurl", bean.getPayurl());
                            intent.putExtra("money", money);
                            // The order id is the reply's data field.
                            intent.putExtra("orderId", bean.getData());
                            intent.putExtra("payType", payType);
                            // Request code 100 is the one onActivityResult checks.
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
            // Passes resultCode and data to finishWith.
            finishWith(resultCode, data);
        }
    }
}
