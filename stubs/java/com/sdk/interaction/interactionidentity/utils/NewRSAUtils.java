// Stand-in for NewRSAUtils of the identity SDK (com.sdk.interaction.interactionidentity; its
// screens and UPSDKManager are in the app, the rest is missing and no registry serves it).
// encrypt: RSA/ECB/PKCS1Padding with a Base64 X.509 public key; sign: SHA256withRSA with a Base64
// PKCS#8 private key; both give Base64.
package com.sdk.interaction.interactionidentity.utils;

import com.unionpay.fasteid.utils.UPException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class NewRSAUtils {

    public static String encrypt(String data, String base64PublicKey) throws UPException {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64PublicKey))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new UPException("9999999", "RSA加密失败:" + e.getMessage());
        }
    }

    public static String sign(String data, String base64PrivateKey) throws UPException {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64PrivateKey))));
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new UPException("9999999", "签名失败:" + e.getMessage());
        }
    }
}
