package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hex helpers of the eID reader SDK (EIDReadCardJNI, DelayUtil).
 * Hex is upper case, as the callers compare it ("4F4B", "9000").
 */
public class HexUtil2 {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Bytes to upper-case hex. */
    public static String toHex(byte[] b) {
        return HexUtil3.toHex(b).toUpperCase();
    }

    /** Hex (either case) to bytes. */
    public static byte[] fromHex(String hex) {
        return HexUtil3.fromHex(hex);
    }

    /** Text to the hex of its UTF-8 bytes (the form the packets are sent in). */
    public static String textToHex(String text) {
        return toHex(text.getBytes(UTF8));
    }

    /** Hex of a reply back to its text. */
    public static String hexToText(String hex) {
        return new String(fromHex(hex), UTF8);
    }

    /** n padding characters (a seid is padded to its fixed length). */
    public static String zeros(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('0');
        }
        return sb.toString();
    }

    /** The seid data: a two-character type, then the stored DID data or the device id. */
    public static String seid(Context context, String did) {
        return "01" + idData(context, did);
    }

    /** The request id data: the date (8 characters), then the stored DID data or the device id. */
    public static String requestId(Context context, String did) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date()) + idData(context, did);
    }

    private static String idData(Context context, String did) {
        if (ResultStore.didData != null) {
            return ResultStore.didData;
        }
        if (did != null && did.length() > 0) {
            return did;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        id = (id == null ? "" : id.toUpperCase()) + zeros(17);
        return id.substring(0, 17);
    }
}
