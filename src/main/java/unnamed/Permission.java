/*
 * Converts Android permission strings into localized, readable group labels for display, and
 * defines constant arrays that list the permissions of each group. toPermissionNames walks the
 * input in order, maps each permission to a group label string resource and adds each label at
 * most once, so the result keeps first-seen order with no duplicates. Permissions that match no
 * case are skipped without notice. The PermissionName arrays do not depend on the switch and do
 * not match it exactly.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.yanzhenjie.permission.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 权限的简单工具类。
 * </p>
 */
public class Permission {

    /**
     * Builds a new list on every call. An empty input gives an empty list, while a null list or a
     * null element throws, because the for-each loop and the string switch dereference them.
     */
    public static List<String> toPermissionNames(Context context, List<String> permissionList) {
        List<String> permissionHumanResourceList = new ArrayList<>();
        // Each case resolves its label through context.getString, so the labels follow the device
        // locale.
        for (String permission : permissionList) {
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR: {
                    String permissionName = context.getString(R.string.permission_name_calendar);
                    // The contains check keeps one entry per label, so READ_CALENDAR followed by
                    // WRITE_CALENDAR yields a single calendar entry.
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                case Manifest.permission.CAMERA: {
                    String permissionName = context.getString(R.string.permission_name_camera);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                // GET_ACCOUNTS sits with the contacts permissions, so it is shown under the
                // contacts label.
                case Manifest.permission.GET_ACCOUNTS: {
                    String permissionName = context.getString(R.string.permission_name_contacts);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION: {
                    String permissionName = context.getString(R.string.permission_name_location);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                case Manifest.permission.RECORD_AUDIO: {
                    String permissionName = context.getString(R.string.permission_name_microphone);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                // READ_PHONE_STATE has its own case but resolves to the same phone label as the
                // calling group below, so the two cases add at most one phone entry between them.
                case Manifest.permission.READ_PHONE_STATE: {
                    String permissionName = context.getString(R.string.permission_name_phone);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                // These five calling permissions share the phone label with READ_PHONE_STATE.
                // Listing them as separate cases only organizes the switch and does not change the
                // output.
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.ADD_VOICEMAIL:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.READ_PHONE_NUMBERS:
                case Manifest.permission.ANSWER_PHONE_CALLS: {
                    String permissionName = context.getString(R.string.permission_name_phone);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.PROCESS_OUTGOING_CALLS: {
                    // From Android Q onward call-log permissions get their own label. On earlier
                    // versions they report under the phone label, and the contains check merges
                    // them with any phone entry already added: on Android P, [CALL_PHONE,
                    // READ_CALL_LOG] gives a single phone entry.
                    String permissionName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                            context.getString(R.string.permission_name_call_log) :
                            context.getString(R.string.permission_name_phone);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                case Manifest.permission.BODY_SENSORS: {
                    String permissionName = context.getString(R.string.permission_name_sensors);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                case Manifest.permission.ACTIVITY_RECOGNITION: {
                    String permissionName = context.getString(R.string.permission_name_activity_recognition);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                // The sending, receiving and reading SMS permissions and the WAP push and MMS
                // receive permissions all collapse into one sms label.
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS: {
                    String permissionName = context.getString(R.string.permission_name_sms);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
                // Read and write storage both collapse into one storage label.
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    String permissionName = context.getString(R.string.permission_name_storage);
                    if (!permissionHumanResourceList.contains(permissionName)) {
                        permissionHumanResourceList.add(permissionName);
                    }
                    break;
                }
            }
        }
        return permissionHumanResourceList;
    }

    /**
     * 分组的权限名字。
     */
    public static final class PermissionName {

        /**
         * Each array holds the raw permission strings of one group, in the shape that
         * PermissionBuilder.permission(String[]...) accepts for whole groups.
         */
        public static final String[] calendar = new String[]{
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
        };

        public static final String[] CAMERA = new String[]{
                Manifest.permission.CAMERA
        };

        public static final String[] contacts = new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS
        };

        /**
         * Unlike the switch above, this group includes ACCESS_BACKGROUND_LOCATION, which has no
         * case there and so gets no label from toPermissionNames.
         */
        public static final String[] LOCATION = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        };

        public static final String[] microphone = new String[]{
                Manifest.permission.RECORD_AUDIO
        };

        /**
         * Matches the two phone cases of the switch, and PROCESS_OUTGOING_CALLS belongs to callLog
         * here as it does there.
         */
        public static final String[] phone = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.USE_SIP,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.ADD_VOICEMAIL
        };

        /**
         * Below Android Q the switch reports these under the phone label, even though this array
         * keeps them as a separate group.
         */
        public static final String[] callLog = new String[]{
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.PROCESS_OUTGOING_CALLS
        };

        public static final String[] sensors = new String[]{
                Manifest.permission.BODY_SENSORS
        };

        public static final String[] activityRecognition = new String[]{
                Manifest.permission.ACTIVITY_RECOGNITION
        };

        public static final String[] sms = new String[]{
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.RECEIVE_MMS
        };

        public static final String[] storage = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

    }

}
