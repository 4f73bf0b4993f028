package unnamed;

/**
 * Constants of the identity SDK (UPSDKManager, CameraActivity).
 */
public class ApiConstants {

    /**
     * Holds constants only and is never instantiated.
     */
    private ApiConstants() {
    }

    /**
     * Endpoints of the identity service; each takes a JSON BaseReq and answers a JSON Msg.
     */
    public static class ApiEndpoints {
        /**
         * Every endpoint is built on this base, so changing it moves every call.
         */
        private static final String BASE = "https://api.example/upsdk/";
        public static final String tokenVerifyUrl = BASE + "tokenVerify";
        public static final String initUrl = BASE + "init";
        public static final String authUrl = BASE + "auth";
        public static final String registerUrl = BASE + "register";
        public static final String registerPasswordUrl = BASE + "registerPassword";
        public static final String verifyPasswordUrl = BASE + "verifyPassword";
        public static final String compareUrl = BASE + "compare";
        public static final String unregisterUrl = BASE + "unregister";
        public static final String updateUrl = BASE + "update";
        public static final String getInfoUrl = BASE + "getInfo";
    }

    /**
     * Check modes: decimal strings of a bit set (MainActivity asks for "3" and "17"; both hold
     * the face bit 1).
     */
    public static class CheckMode {
        /**
         * A mode includes the face check when (mode & 1) != 0; for example, 3 and 17 both do.
         */
        public static final String FACE = "1";
    }
}
