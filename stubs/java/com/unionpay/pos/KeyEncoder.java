// Stand-in for KeyEncoder of the UnionPay POS client kit (com.unionpay.pos; its siblings
// UPPosAddon, StringUtil and BusinessType are in the app, this one is missing and no registry
// serves it). encode gives the SHA-256 digest of the text as 64 upper-case hex digits, enough for
// the 48 that the key builder takes.
package com.unionpay.pos;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.HexUtil3;

public class KeyEncoder {

    public static String encode(String text) {
        try {
            return HexUtil3.toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
