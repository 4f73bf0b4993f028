// Stand-in for the TR OCR engine's status codes (com.idcard, native vendor SDK, not served by any
// registry).
package com.idcard;

public enum TStatus {
    TR_OK, TR_FAIL, TR_TIME_OUT, TR_NO_SUPPOR, TR_BUILD_ERR
}
