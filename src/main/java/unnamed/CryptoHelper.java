package unnamed;

import android.util.Base64;

import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of request fields and response data.
 * AES: AES/ECB/PKCS5Padding; the 128-bit key is the MD5 digest (16 raw bytes) of the UTF-8 key
 * text; plain text is UTF-8; cipher text is standard Base64 with padding and no line breaks.
 * The key text is either the 6-character text the caller gives (the last 6 characters of the
 * request sign) or the saved key (SharedPreferencesUtil's decrypt key, itself delivered as
 * "ukey"/"newkey" encrypted with the previous key).
 * RSA: RSA/ECB/PKCS1Padding with the device private key of SignKeyProvider (its public key goes
 * to the identity service as "devicePubKey"); Base64 cipher text, UTF-8 result.
 * Both answer null when they cannot run (no saved key, bad input).
 */
public class CryptoHelper {

    /**
     * Stateless; a new Cipher is made for every call, so concurrent calls share no cipher state.
     */
    private static final CryptoHelper INSTANCE = new CryptoHelper();

    private CryptoHelper() {
    }

    public static CryptoHelper getInstance() {
        return INSTANCE;
    }

    public String encryptAes(String keyText, String plain) {
        try {
            Cipher cipher = aes(Cipher.ENCRYPT_MODE, keyText);
            // NO_WRAP gives no line breaks; decoding uses DEFAULT, which also accepts them.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null key or null text, gives null, so callers must check
            // for null.
            Logger.debug("encrypt failed: " + e);
            return null;
        }
    }

    public String decryptAes(String keyText, String encrypted) {
        try {
            Cipher cipher = aes(Cipher.DECRYPT_MODE, keyText);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.debug("decrypt failed: " + e);
            return null;
        }
    }

    public String encryptWithSavedKey(String plain) {
        // With no saved key, aes() throws and the result is null.
        return encryptAes(SharedPreferencesUtil.getInstance().getDecryptKey(), plain);
    }

    public String decryptWithSavedKey(String encrypted) {
        return decryptAes(SharedPreferencesUtil.getInstance().getDecryptKey(), encrypted);
    }

    public static String decryptRsa(String encrypted) {
        try {
            // The key is Base64 PKCS#8 DER and is parsed again on every call.
            byte[] der = Base64.decode(SignKeyProvider.getDeviceSignKey(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.debug("decrypt failed: " + e);
            return null;
        }
    }

    private static Cipher aes(int mode, String keyText) throws Exception {
        // MD5 always gives 16 bytes, so the key is always AES-128 whatever the text length; a
        // 6-character text also becomes a 16-byte key.
        byte[] key = MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
