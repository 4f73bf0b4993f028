// Stand-in for the entry point of the UnionPay FastEid identity-card SDK (com.unionpay.fasteid;
// its reading screen and widgets are in the app, the SDK core is missing and no registry serves
// it). It holds the callback that the card-reading screen reports its result to.
package com.unionpay.fasteid;

import com.unionpay.fasteid.vo.EquipmentInformation;

public class FastEidSDK {
    private static final FastEidSDK INSTANCE = new FastEidSDK();

    private FastEidCallback eidCallback;

    public interface FastEidCallback {
        void onResult(String code, EquipmentInformation info);
    }

    public static FastEidSDK getInstance() {
        return INSTANCE;
    }

    public FastEidCallback getEidCallback() {
        return eidCallback;
    }

    public void setEidCallback(FastEidCallback eidCallback) {
        this.eidCallback = eidCallback;
    }
}
