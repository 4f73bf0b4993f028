// Stand-in for UPException of the UnionPay FastEid identity-card SDK (com.unionpay.fasteid; its
// reading screen and widgets are in the app, the SDK core is missing and no registry serves it):
// an error with a status code.
package com.unionpay.fasteid.utils;

public class UPException extends Exception {
    private final String status;

    public UPException(String status, String message) {
        super(message);
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
