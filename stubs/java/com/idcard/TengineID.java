// Stand-in for the TR OCR engine's document kinds (com.idcard, native vendor SDK, not served by
// any registry).
package com.idcard;

public enum TengineID {
    TUNCERTAIN, TIDCARD2, TIDLPR, TIDJSZCARD, TIDXSZCARD, TIDTICKET, TIDSSCCARD, TIDPASSPORT, TIDBIZLIC
}
