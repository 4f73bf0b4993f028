// Stand-in for the TR OCR engine's storage paths (com.idcard, native vendor SDK, not served by
// any registry).
package com.idcard;

public class GlobalData {
    public static String saveRootPath = "/sdcard/TRCardScan/";
    public static String saveLogPath = saveRootPath + "log/";
    public static String saveImgPath = saveRootPath + "img/";
}
