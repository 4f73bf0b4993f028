// Stand-in for the constants of the UnionPay FastEid identity-card SDK (com.unionpay.fasteid; its
// reading screen and widgets are in the app, the SDK core is missing and no registry serves it).
package com.unionpay.fasteid.constant;

public class IdCardConstants {

    public static class Config {
        /** Key slot passed to the eID reader. */
        public static int keynum = 0;
    }
}
