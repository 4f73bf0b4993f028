// Stand-in for AesUtil of the identity SDK (com.sdk.interaction.interactionidentity; its screens
// and UPSDKManager are in the app, the rest is missing and no registry serves it). A seed is 16
// random bytes in hex; the key of a seed is the first 16 bytes of its SHA-256 digest in hex;
// encrypt is AES/ECB/PKCS5Padding with that key, Base64 out.
package com.sdk.interaction.interactionidentity.utils;

import com.unionpay.fasteid.utils.UPException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.HexUtil3;

public class AesUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateSeed() {
        byte[] seed = new byte[16];
        RANDOM.nextBytes(seed);
        return HexUtil3.toHex(seed);
    }

    public static String generateKey(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, key.length);
            return HexUtil3.toHex(key);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String data, String key) throws UPException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexUtil3.fromHex(key), "AES"));
            byte[] enc = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(enc);
        } catch (Exception e) {
            throw new UPException("9999999", "AES加密失败:" + e.getMessage());
        }
    }
}
