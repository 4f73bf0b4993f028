/*
 * Key pairs are 2048-bit RSA, stored as "<name>_pri" and "<name>_pub" in one preferences file,
 * where name is "device" or "user_" + userId. Both generate methods also open the file into the
 * static prefs. Until one of them has run in this process, every getter throws "0000018", as it
 * does for a missing key. The device pair is made only when absent; the user pair is replaced on
 * every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import com.unionpay.fasteid.utils.UPException;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * The identity SDK's RSA signing keys (Base64 PKCS#8 private, Base64 X.509 public), kept in
 * the app's preferences: one device key pair, made once, and one key pair per user, made anew at
 * each registration. The public keys are put in the request bundle ("devicePubKey",
 * "userPubKey") for the server.
 */
public class SignKeyProvider {
    private static final String PREFS = "upsdk_sign_keys";
    private static final String DEVICE = "device";
    /**
     * Set by the generate methods; read depends on it.
     */
    private static SharedPreferences prefs;

    public static void generateDeviceKeys(Context context, Bundle bundle) throws NoSuchAlgorithmException {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The presence of the private key decides; an existing device pair is reused across
        // launches.
        if (!prefs.contains(DEVICE + "_pri")) {
            store(DEVICE);
        }
        // apply updates the in-memory preferences at once, so the new key reads back here.
        bundle.putString("devicePubKey", prefs.getString(DEVICE + "_pub", null));
    }

    public static void generateUserKeys(Context context, Bundle bundle) throws NoSuchAlgorithmException {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing userId makes the name "user_null".
        String user = "user_" + bundle.getString("userId");
        // Overwrites any earlier pair, so a public key handed out before no longer matches the
        // stored private key.
        store(user);
        bundle.putString("userPubKey", prefs.getString(user + "_pub", null));
    }

    public static String getDeviceSignKey() throws UPException {
        return read(DEVICE + "_pri");
    }

    public static String getUserSignKey(String userId) throws UPException {
        return read("user_" + userId + "_pri");
    }

    public static String getUserPublicKey(String userId) throws UPException {
        return read("user_" + userId + "_pub");
    }

    private static void store(String name) throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // NO_WRAP keeps each key on one line; apply writes to disk in the background.
        prefs.edit()
                .putString(name + "_pri", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP))
                .putString(name + "_pub", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP))
                .apply();
    }

    private static String read(String key) throws UPException {
        // With prefs not yet opened, this fails with the same error as a missing key.
        String value = prefs == null ? null : prefs.getString(key, null);
        if (value == null) {
            throw new UPException("0000018", "签名密钥不存在");
        }
        return value;
    }
}
