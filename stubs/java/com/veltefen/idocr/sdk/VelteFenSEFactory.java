// Stand-in for the VelteFen eID SDK factory (com.veltefen.idocr.sdk, a vendor SDK not served by
// any registry). It sets up the shared unnamed.VelteFenReader over com.veltefen.jni.EIDReadCardJNI.
// That reader's native library cannot be loaded on this host; the link failure is reported as an
// Exception, which the callers catch (the reader then stays unset).
package com.veltefen.idocr.sdk;

import android.content.Context;
import android.os.Handler;

import unnamed.VelteFenReader;

public class VelteFenSEFactory {

    public static VelteFenSE getVelteFenSEForNfc(Handler handler, Context context, String appId, String host,
                                                 int port, int retries, int keynum) throws Exception {
        try {
            VelteFenReader.instance.initReader(context, handler, appId, host, port, retries, keynum);
        } catch (LinkageError e) {
            throw new Exception("eID reader library not available: " + e, e);
        }
        return VelteFenReader.instance;
    }
}
