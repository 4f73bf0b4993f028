// Stand-in for the R class of the AndPermission library (com.yanzhenjie.permission): aapt
// generates none for this package here, so its permission names point at the strings in
// res/values/permission.xml.
package com.yanzhenjie.permission;

public final class R {

    public static final class string {
        public static final int permission_name_activity_recognition = com.calnenex.syb.R.string.permission_name_activity_recognition;
        public static final int permission_name_calendar = com.calnenex.syb.R.string.permission_name_calendar;
        public static final int permission_name_call_log = com.calnenex.syb.R.string.permission_name_call_log;
        public static final int permission_name_camera = com.calnenex.syb.R.string.permission_name_camera;
        public static final int permission_name_contacts = com.calnenex.syb.R.string.permission_name_contacts;
        public static final int permission_name_location = com.calnenex.syb.R.string.permission_name_location;
        public static final int permission_name_microphone = com.calnenex.syb.R.string.permission_name_microphone;
        public static final int permission_name_phone = com.calnenex.syb.R.string.permission_name_phone;
        public static final int permission_name_sensors = com.calnenex.syb.R.string.permission_name_sensors;
        public static final int permission_name_sms = com.calnenex.syb.R.string.permission_name_sms;
        public static final int permission_name_storage = com.calnenex.syb.R.string.permission_name_storage;
    }
}
