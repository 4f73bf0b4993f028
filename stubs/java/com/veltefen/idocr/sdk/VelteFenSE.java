// Stand-in for the VelteFen eID card-reader interface (com.veltefen.idocr.sdk, a vendor SDK not
// served by any registry). unnamed.VelteFenReader implements it.
package com.veltefen.idocr.sdk;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

public interface VelteFenSE {
    void NFCreadCard(Intent intent);

    void NFCreadCard(Tag tag);

    void disableReaderMode();

    void enableReaderMode(NfcAdapter nfcAdapter, Activity activity);

    void ReadCardBT(int type, VelteFenReadCardCallBack callBack, String blueData);

    void ReadCard(int counter, VelteFenReadCardCallBack callBack);

    void release();
}
