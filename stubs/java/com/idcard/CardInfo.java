// Stand-in for the TR OCR engine's result record (com.idcard, native vendor SDK, not served by
// any registry): the engine fills it; only the full text (allinfo) is kept, nothing reads the rest.
package com.idcard;

import java.io.Serializable;

public class CardInfo implements Serializable {
    private String allinfo;

    public void setNull() {
        allinfo = null;
    }

    public void SetError(String error) {
    }

    public void SetImageProperty(int imageProperty) {
    }

    public void setFieldString(TFieldID field, String value) {
    }

    public void setAllinfo(String allinfo) {
        this.allinfo = allinfo;
    }
}
