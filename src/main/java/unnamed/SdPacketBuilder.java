package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Builds the result packet the eID reader sends after a read (EIDReadCardJNI.sendSD); the caller
 * hex-encodes and encrypts it.
 */
public class SdPacketBuilder {
    /**
     * Nine fields joined by ';' in a fixed order with no escaping. A field that contains ';'
     * shifts every field after it.
     */
    public static String build(Context context, String cid, String reqid, long start, int flag, long elapsed, String ic, int didflag) {
        return cid + ";" + reqid + ";" + start + ";" + flag + ";" + elapsed + ";" + ic + ";" + didflag
                + ";" + context.getPackageName() + ";" + Build.MODEL;
    }
}
