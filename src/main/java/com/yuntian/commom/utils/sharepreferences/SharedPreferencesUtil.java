package com.yuntian.commom.utils.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.yuntian.commom.BaseApplication;

/**
 * The app's stored settings and session values, kept in one SharedPreferences file of the
 * running application.
 */
public class SharedPreferencesUtil {

    /**
     * Changing the file name or a key loses the values saved under the old one.
     */
    private static final String FILE = "commom_config";
    /**
     * Holds no Context. Each access looks up the file through the application context.
     */
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        // The system caches SharedPreferences by file name, so this lookup on each call does not
        // reread the file.
        return BaseApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        // A missing key reads as "", never null, so callers test for emptiness.
        return sp().getString(key, "");
    }

    private void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // sees the new value, but if the process dies before the disk write, the value can be
        // lost.
        sp().edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** The user id. */
    public String getId() {
        return getString("id");
    }

    public void setId(String id) {
        putString("id", id);
    }

    /** The session token; empty when logged out. */
    public String getIUID() {
        return getString("iuid");
    }

    public void setIUID(String iuid) {
        putString("iuid", iuid);
    }

    public String getPhone() {
        return getString("phone");
    }

    public void setPhone(String phone) {
        putString("phone", phone);
    }

    /** The login password. */
    public String getPassword() {
        return getString("password");
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    /** The gesture-lock pattern; empty when none is set. */
    public String getPwd() {
        return getString("pwd");
    }

    public void setPwd(String pwd) {
        putString("pwd", pwd);
    }

    /** The key for the server's encrypted data. */
    public String getDecryptKey() {
        return getString("decrypt_key");
    }

    public void setDecryptKey(String key) {
        putString("decrypt_key", key);
    }

    /** Whether login by fingerprint is on. */
    public boolean getFingerprint() {
        return sp().getBoolean("fingerprint", false);
    }

    public void setFingerprint(boolean on) {
        putBoolean("fingerprint", on);
    }

    /** Whether collections are announced by voice. */
    public boolean getVoice() {
        // Defaults for a fresh install or cleared data: voice on, fingerprint off, first run true.
        return sp().getBoolean("voice", true);
    }

    public void setVoice(boolean on) {
        putBoolean("voice", on);
    }

    /** True until the first run is recorded as done. */
    public boolean getfirstIntoApp() {
        return sp().getBoolean("first_into_app", true);
    }

    public void setfirstIntoApp(boolean first) {
        putBoolean("first_into_app", first);
    }
}
