// Stand-in for the TR OCR engine's result record (com.idcard, native vendor SDK, not served by
// any registry): the recognised fields, the full text, an error text and the copy-check result.
package com.idcard;

import java.io.Serializable;
import java.util.EnumMap;

public class CardInfo implements Serializable {
    private final EnumMap<TFieldID, String> fields = new EnumMap<>(TFieldID.class);
    private String allinfo;
    private String error;
    private int imageProperty;

    public void setNull() {
        fields.clear();
        allinfo = null;
        error = null;
        imageProperty = 0;
    }

    public void SetError(String error) {
        this.error = error;
    }

    public void SetImageProperty(int imageProperty) {
        this.imageProperty = imageProperty;
    }

    public void setFieldString(TFieldID field, String value) {
        fields.put(field, value);
    }

    public void setAllinfo(String allinfo) {
        this.allinfo = allinfo;
    }
}
