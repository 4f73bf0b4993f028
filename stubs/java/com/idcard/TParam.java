// Stand-in for the TR OCR engine's parameters (com.idcard, native vendor SDK, not served by any
// registry).
package com.idcard;

public enum TParam {
    T_SET_HEADIMG, T_SET_RECMODE, T_SET_CHECKCOPY_MODE
}
