// Stand-in for KeyEncoder of the UnionPay POS client kit (com.unionpay.pos; its siblings
// UPPosAddon, StringUtil and BusinessType are in the app, this one is missing and no registry
// serves it). encode gives the SHA-256 digest of the text as 64 upper-case hex digits, enough for
// the 48 that the key builder takes.
package com.unionpay.pos;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyEncoder {

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
