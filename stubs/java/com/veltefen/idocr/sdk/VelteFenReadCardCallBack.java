// Stand-in for the VelteFen eID card-reader transport callback (com.veltefen.idocr.sdk, a vendor
// SDK not served by any registry): sends one APDU to a type A or type B card and returns the reply.
package com.veltefen.idocr.sdk;

public interface VelteFenReadCardCallBack {
    byte[] transceiveTypeA(byte[] apdu);

    byte[] transceiveTypeB(byte[] apdu);
}
