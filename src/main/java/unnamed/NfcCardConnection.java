package unnamed;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * NFC card connection management class
 * Handles NFC card connection and APDU command transmission
 */
public class NfcCardConnection {

    private static NfcCardConnection mNfcCardConnection = null;
    private IsoDep isoDep = null;
    private Tag tag = null;
    private static boolean flag = false;

    /**
     * Get singleton instance
     *
     * @return NfcCardConnection instance
     */
    public static NfcCardConnection getInstance() {
        // The check and assignment are not synchronized, so a single instance holds only if the
        // first call comes from one thread.
        if (mNfcCardConnection == null) {
            mNfcCardConnection = new NfcCardConnection();
        }
        return mNfcCardConnection;
    }

    /**
     * Close IsoDep connection
     */
    public void close() {
        try {
            if (isoDep != null) {
                isoDep.close();
            }
            // The fields are cleared only when close() does not throw. After an IOException they
            // keep the old connection.
            isoDep = null;
            tag = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connect to NFC card
     *
     * @param aTag NFC Tag object
     * @return 0 if successful, error code otherwise
     */
    public int connect(Tag aTag) {
        // tag is stored even if connecting fails. Returns -1 when the tag has no IsoDep support
        // and -2 when connect() throws.
        tag = aTag;
        isoDep = IsoDep.get(aTag);
        if (isoDep == null) {
            System.out.println("卡片连接失败，错误码:1");
            return -1;
        }
        // Each transceive may take up to 10000 ms before timing out.
        isoDep.setTimeout(10000);
        try {
            isoDep.connect();
        } catch (Exception e) {
            System.out.println("卡片连接失败，错误码:2");
            return -2;
        }
        return 0;
    }

    /**
     * Transceive APDU command
     *
     * @param apdu APDU command bytes
     * @return Response hex string
     * @throws IOException if card not detected or connection lost
     */
    public String transceive(byte[] apdu) throws IOException {
        byte[] r;
        // Requires a successful connect(). After close(), isoDep is null and this line throws
        // NullPointerException.
        if (!isoDep.isConnected()) {
            // flag is set on both failure paths and is never cleared in this class.
            flag = true;
            throw new IOException("未检测到卡片");
        }
        try {
            r = isoDep.transceive(apdu);
        } catch (IOException e) {
            e.printStackTrace();
            flag = true;
            throw e;
        }
        return HexUtil3.toHex(r);
    }
}
