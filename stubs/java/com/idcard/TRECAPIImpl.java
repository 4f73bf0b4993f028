// Stand-in for the TR OCR engine (com.idcard.TRECAPIImpl, a native vendor library not served by
// any registry). It keeps its parameters and the loaded image, but recognition is behind the
// engine's time-limit (licence) check, whose answer here is always the expired one: TR_RECOCR
// returns TR_TIME_OUT and never reads a document.
package com.idcard;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.EnumMap;

public class TRECAPIImpl implements Serializable {
    private final EnumMap<TParam, Integer> params = new EnumMap<>(TParam.class);
    private transient Bitmap image;

    public TStatus TR_SetSupportEngine(TengineID engine) {
        return TStatus.TR_OK;
    }

    public TStatus TR_SetParam(TParam param, int value) {
        params.put(param, value);
        return TStatus.TR_OK;
    }

    public int TR_GetParam(TParam param) {
        Integer value = params.get(param);
        return value == null ? 0 : value;
    }

    public TStatus TR_SetLOGPath(String path) {
        return TStatus.TR_OK;
    }

    public TStatus TR_SetSendMsgCB(CBInterface callback) {
        return TStatus.TR_OK;
    }

    public TStatus TR_LoadMemBitMap(Bitmap bitmap) {
        this.image = bitmap;
        return bitmap == null ? TStatus.TR_FAIL : TStatus.TR_OK;
    }

    /** Writes the loaded image as a JPEG file. */
    public TStatus TR_SaveImage(String path) {
        if (image == null) {
            return TStatus.TR_FAIL;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return TStatus.TR_OK;
        } catch (Exception e) {
            return TStatus.TR_FAIL;
        }
    }

    /** The engine's time-limit check always answers expired. */
    public TStatus TR_RECOCR() {
        return TStatus.TR_TIME_OUT;
    }

    public TStatus TR_FreeImage() {
        image = null;
        return TStatus.TR_OK;
    }

    public String TR_GetOCRStringBuf() {
        return "";
    }

    public String TR_GetOCRFieldStringBuf(TFieldID field) {
        return "";
    }

    public byte[] TR_GetHeadImgBuf() {
        return new byte[0];
    }

    public int TR_GetHeadImgBufSize() {
        return 0;
    }

    public String PrintfStatus(String tag, String text, TStatus status) {
        return (tag == null ? "" : tag) + (text == null ? "" : text) + status.name();
    }
}
