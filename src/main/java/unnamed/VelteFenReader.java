package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Handler;

import com.veltefen.idocr.sdk.VelteFenReadCardCallBack;
import com.veltefen.idocr.sdk.VelteFenSE;
import com.veltefen.jni.EIDReadCardJNI;

/**
 * VelteFen card reader implementation
 * Delegates all card reading calls to the underlying EIDReadCardJNI reader
 */
public class VelteFenReader implements VelteFenSE {

    /**
     * Initialize card reader
     *
     * @param context     Application context
     * @param handler     Message handler for callback events
     * @param code        String passed to the reader
     * @param readerName  String passed to the reader
     * @param readerType  Integer passed to the reader
     * @param maxAttempts Integer passed to the reader
     * @param logLevel    Integer passed to the reader
     * @throws Exception if the reader cannot be created
     */
    public final void initReader(Context context, Handler handler, String code, String readerName, int readerType, int maxAttempts, int logLevel) throws Exception {
        String message = "VelteFenSEImpl newInstance init " + readerName;
        // code is passed after readerType, not in the order of this method's parameters.
        // initReader must run before any other method, because they all dereference reader.
        this.reader = new EIDReadCardJNI(context, handler, readerName, readerType, code, maxAttempts, logLevel);
    }

    /**
     * NFC event handling
     *
     * @param intent Received Intent
     */
    @Override
    public void NFCreadCard(Intent intent) {
        this.reader.NfcReadCard(intent);
    }

    /**
     * NFC card detection event handling
     *
     * @param tag Detected Tag
     */
    @Override
    public void NFCreadCard(Tag tag) {
        this.reader.NfcReadCard(tag);
    }

    /**
     * Disable NFC reader mode
     */
    @Override
    public void disableReaderMode() {
        this.reader.disableReaderMode();
    }

    /**
     * Enable NFC reader mode
     *
     * @param nfcAdapter Android NFC adapter
     * @param activity   Activity instance
     */
    @Override
    public void enableReaderMode(NfcAdapter nfcAdapter, Activity activity) {
        this.reader.enableReaderMode(nfcAdapter, activity);
    }

    /**
     * Read a card over Bluetooth
     *
     * @param type                    Integer passed to the reader
     * @param eidlinkreadCardCallBack Read result callback
     * @param bluedata_string         String passed to the reader
     */
    @Override
    public void ReadCardBT(int type, VelteFenReadCardCallBack eidlinkreadCardCallBack, String bluedata_string) {
        this.reader.ReadCardBT(type, eidlinkreadCardCallBack, bluedata_string);
    }

    /**
     * Read a card through the underlying reader
     *
     * @param counter                 Integer passed to the reader
     * @param eidlinkreadCardCallBack Read result callback
     */
    @Override
    public void ReadCard(int counter, VelteFenReadCardCallBack eidlinkreadCardCallBack) {
        this.reader.ReadCard(counter, eidlinkreadCardCallBack);
    }

    /**
     * Release reader resources
     */
    @Override
    public void release() {
        // Clears the static context shared by all instances, as well as this reader. Calls made
        // after release throw NullPointerException until initReader runs again.
        try {
            if (context != null) {
                context = null;
            }
            if (this.reader != null) {
                this.reader = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shared instance
    public static VelteFenReader instance = new VelteFenReader();

    // Context and underlying reader
    public static Context context = null;
    public EIDReadCardJNI reader;
}
