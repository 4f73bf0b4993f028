// Stand-in for the TR OCR engine's result record (com.idcard, native vendor SDK, not served by
// any registry): the engine fills it with the recognised fields; nothing here reads them back.
package com.idcard;

import java.io.Serializable;

public class CardInfo implements Serializable {

    public void setNull() {
    }

    public void SetError(String error) {
    }

    public void SetImageProperty(int imageProperty) {
    }

    public void setFieldString(TFieldID field, String value) {
    }

    public void setAllinfo(String allinfo) {
    }
}
