package com.calnenex.syb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.utils.SystemUtil;
import com.yuntian.commom.utils.Toast;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.UserInfoBean;

import java.util.Map;

import unnamed.CryptoHelper;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;

/**
 * The amount keypad the collect screens (QuickCollect, CodeCollect, ScanerCollect) share: the
 * user's profile with shop and limit, the amount with its fee, the keys, T1/D0 and the amount check.
 */
abstract class CollectKeypadActivity extends BaseActivity {

    /** Bound by each screen's _ViewBinding. */
    TextView tvMoney;
    TextView tvShopName;
    TextView tvTip;
    TextView tvFee;

    String money = "";
    /** T1 (false) or D0 settlement, on the screens that offer the choice. */
    boolean d0;
    UserInfoBean userInfo;
    /** The profile's shop code (QuickCollect returns it). */
    String shopCode;
    private View tvT1;
    private View tvD0;

    /** The fee of the amount at the profile's rates for the chosen way of paying. */
    abstract String fee(UserInfoBean user);

    /** Loads the profile; then shows the shop, the limit and the fee. */
    void loadUser() {
        // Assumes getBody() is non-null. Only status "1" counts as success; otherwise userInfo
        // stays null, so the fee reads "0.00" and the limit check is skipped.
        CollectHelper.loadUser(this, new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(HttpResponse<UserInfoBean> response) {
                UserInfoBean bean = response.getBody();
                if (bean.getStatus().equals("1")) {
                    userInfo = bean;
                    // The shop data arrives encrypted in data and is decrypted with the saved key.
                    // If it parses to null, shopCode and the shop name keep their old values.
                    ApplyNetInfoBean netInfo = JSON.parseObject(CryptoHelper.getInstance().decryptWithSavedKey(bean.getData()), ApplyNetInfoBean.class);
                    if (netInfo != null) {
                        shopCode = netInfo.getShopCode();
                        tvShopName.setText(netInfo.getShopName());
                    }
                    tvTip.setText("单笔限额：" + bean.getMaxAmount() + "元");
                    // Redrawn here because userInfo is now set, so the fee switches from "0.00" to
                    // the profile's rates.
                    showMoney();
                } else {
                    Toast.show(aty, bean.getMsg());
                }
            }
        });
    }

    /**
     * Reads "0.00" until the profile has loaded.
     */
    String currentFee() {
        return userInfo == null ? "0.00" : fee(userInfo);
    }

    void showMoney() {
        // An empty amount means nothing has been typed yet.
        tvMoney.setText(money.isEmpty() ? "0.00" : money);
        tvFee.setText("手续费：￥" + currentFee());
    }

    /** Finds the T1/D0 choice and selects T1. */
    void initSettlement() {
        tvT1 = findViewById(R.id.tv_T1);
        tvD0 = findViewById(R.id.tv_d0);
        tvT1.setSelected(true);
    }

    /** Handles a keypad or T1/D0 tap and shows the new amount and fee; false for other views. */
    boolean onKey(int id) {
        // A non-null result means the id was a key and the amount changed. Keys are checked before
        // the T1/D0 views.
        String pressed = CollectHelper.press(money, id);
        if (pressed != null) {
            money = pressed;
        } else if (id == R.id.tv_T1 || id == R.id.tv_d0) {
            // tvT1 and tvD0 are set only in initSettlement, so it must run before a T1/D0 tap
            // reaches here.
            d0 = id == R.id.tv_d0;
            tvT1.setSelected(!d0);
            tvD0.setSelected(d0);
        } else {
            return false;
        }
        showMoney();
        return true;
    }

    /** True when an amount is typed and within the single-collection limit; else says why. */
    boolean amountOk() {
        double amount = CollectHelper.value(money);
        if (amount <= 0) {
            Toast.show(aty, "请输入收款金额！");
            return false;
        }
        // A limit of 0 or less is not enforced. With no profile loaded, only the empty-amount
        // check applies.
        if (userInfo != null && userInfo.getMaxAmount() > 0 && amount > userInfo.getMaxAmount()) {
            Toast.show(aty, "收款金额超出单笔限额！");
            return false;
        }
        return true;
    }

    /** An order's params: the signed set, Money, the given one and the device's. */
    Map<String, String> orderParams(String key, String value) {
        Map<String, String> params = CollectHelper.signedParams();
        // The amount goes in exactly as typed, not reformatted.
        params.put("Money", money);
        params.put(key, value);
        params.put("baseStation", SystemUtil.getStation(aty));
        params.put("DeviceId", SystemUtil.getIMEI(aty));
        params.put("DeviceName", SystemUtil.getSystemModel());
        return params;
    }

    /** Ends the keypad, passing the result on to its caller. */
    void finishWith(int resultCode, Intent data) {
        // The result is set before finish() so the caller receives it.
        setResult(resultCode, data);
        finish();
    }
}
