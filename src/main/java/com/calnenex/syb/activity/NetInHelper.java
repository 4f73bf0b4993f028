/*
 * Static helpers around three server calls: loading the merchant's real-name data, loading banks
 * into a one-column picker, and posting a new settlement card. Each response is checked for status
 * "1"; any other status shows the server's msg as a toast. Loaded data is decrypted with the saved
 * key and parsed as ApplyNetInfoBean. The card number and mobile that are sent are encrypted with
 * that same saved key.
 */
package com.calnenex.syb.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.yuntian.commom.utils.PickerUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.BankBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CryptoHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.OptionsPickerDialog;
import unnamed.ResponseCallback;

/**
 * What the net-in screens (RealNameAuthentication, ApplyNetModify) share: the merchant's current
 * net-in data and the bank picker.
 */
final class NetInHelper {

    /**
     * Gets called only when the status is "1"; on any other status it is not called at all.
     */
    interface ShopInfoListener {
        void onShopInfo(ApplyNetInfoBean info);
    }

    /**
     * Only static helpers, so no instances are made.
     */
    private NetInHelper() {
    }

    /** Loads the merchant's net-in data; the listener gets null when there is none yet. */
    static void loadShopInfo(final BaseActivity aty, final ShopInfoListener listener) {
        // A GET with the signed parameters that shows a loading indicator while it runs.
        HttpClient.get(aty, "https://cloud.service.example/yfapi/Shop/GetShopRealName", CollectHelper.signedParams())
                .showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean bean = response.getBody();
                        if (bean.getStatus().equals("1")) {
                            listener.onShopInfo(JSON.parseObject(CryptoHelper.getInstance().decryptWithSavedKey(bean.getData()), ApplyNetInfoBean.class));
                        } else {
                            Toast.show(aty, bean.getMsg());
                        }
                    }
                });
    }

    /** Loads the bank list and lets the user pick one into the given view. */
    static void pickBank(final BaseActivity aty, final TextView target) {
        // The bank list is fetched with no parameters, using an empty map rather than the signed
        // set.
        HttpClient.get(aty, "https://cloud.service.example/yfapi/Bank/GetBankList", new HashMap<String, String>())
                .showLoading(true)
                .execute(BankBean.class, new ResponseCallback<BankBean>() {
                    @Override
                    public void onSuccess(HttpResponse<BankBean> response) {
                        BankBean bean = response.getBody();
                        // A failed status or a missing list stops here with the server's message,
                        // and no picker opens.
                        if (!bean.getStatus().equals("1") || bean.getData() == null) {
                            Toast.show(aty, bean.getMsg());
                            return;
                        }
                        // The list is copied into a final local so the picker callback can use
                        // options1 as an index into it. For example, picking the third row sets
                        // that bank's name.
                        final List<BankBean.DataBean> banks = new ArrayList<>(bean.getData());
                        OptionsPickerDialog picker = PickerUtils.initOnePicker(aty, new PickerUtils.IOptionsPickerListener() {
                            @Override
                            public void OnOptionsPickerListener(int options1, int option2, int options3) {
                                target.setText(banks.get(options1).getBankName());
                            }
                        });
                        picker.setPicker(banks);
                        picker.show();
                    }
                });
    }

    /** Sends a new settlement card (number, bank, reserved mobile, optional card photo). */
    static void updateBank(final BaseActivity aty, String name, String cardNumber, String bankName, String mobile,
                           String bankImg, ResponseCallback<AccountBean> callback) {
        // The signed parameters are copied into a new HashMap, and the card fields are added to
        // that copy.
        HashMap<String, String> params = new HashMap<>(CollectHelper.signedParams());
        CryptoHelper crypto = CryptoHelper.getInstance();
        params.put("Name", name);
        // The card number and mobile are encrypted; the name and bank name are sent in plain text.
        params.put("BankNum", crypto.encryptWithSavedKey(cardNumber));
        params.put("BankName", bankName);
        // A null mobile or image leaves its key out of the request entirely.
        if (mobile != null) {
            params.put("Mobile", crypto.encryptWithSavedKey(mobile));
        }
        if (bankImg != null) {
            params.put("BankImg", bankImg);
        }
        // The caller's callback gets the raw response and does its own status check.
        HttpClient.post(aty, "https://cloud.service.example/yfapi/Shop/UpdateShopBank", params).showLoading(true)
                .execute(AccountBean.class, callback);
    }
}
