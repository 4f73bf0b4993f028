/*
 * Checks which camera facings the device reports, and copies settings from a Bundle into
 * LiveDetectConfig. The camera checks are static and walk the Camera API's list of cameras.
 * applyConfig is an instance method reached through the lazily created object from getInstance.
 * For each option from 1 to 5 it reads the same keys with the same defaults; the only difference
 * is the string passed to LiveDetectConfig.setSelectActionsNum. Any other option returns without
 * touching the configuration.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class CameraHelper {

    /**
     * Holds the single shared object; stays null until getInstance is first called.
     */
    private static CameraHelper instance = null;

    /**
     * Creates the shared object on the first call and returns that same object on every later
     * call.
     */
    public static CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    /**
     * Walks every camera the platform reports and returns true at the first one whose facing
     * matches. Returns false when none match, when zero cameras are reported, or when the SDK
     * level is below 9.
     */
    private static boolean hasCameraFacing(int facing) {
        // camera enumeration needs API level 9
        if (getSdkVersion() < 9) {
            return false;
        }
        int cnt = Camera.getNumberOfCameras();
        // One CameraInfo is reused for the whole loop; getCameraInfo overwrites its fields for
        // each index.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int i = 0; i < cnt; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (facing == cameraInfo.facing) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasBackCamera() {
        // Delegates to hasCameraFacing, so it is false on SDK levels below 9 even if the device
        // has a back camera.
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Runtime SDK level, used by hasCameraFacing to guard the camera enumeration calls.
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * For options 1 to 5, sets select-actions-number to the option as a string, "1" to "5".
     * Randomable, waterable and actions go to a new local LiveDetectConfig; sound, pending message
     * and threshold go through static setters. Missing keys fall back to isRandomable true,
     * openSound true, isWaterable false, actions "01279", selectActionsNum "3" and
     * singleActionDectTime "8".
     */
    public void applyConfig(Bundle data, int optionNumber) {
        switch (optionNumber) {
            case 1:
                LiveDetectConfig builder = new LiveDetectConfig();
                LiveDetectConfig.setSelectActionsNum("1");
                builder.setRandomable(data.getBoolean("isRandomable", true));
                LiveDetectConfig.setOpenSound(data.getBoolean("openSound", true));
                builder.setWaterable(data.getBoolean("isWaterable", false));
                builder.setActions(data.getString("actions", "01279"));
                Log.i("jjjjj", data.getString("actions", "01279") + "");
                // The selectActionsNum key feeds setPendingMessage; setSelectActionsNum was
                // already set from optionNumber above.
                LiveDetectConfig.setPendingMessage(data.getString("selectActionsNum", "3"));
                Log.i("jjjjj", data.getString("selectActionsNum", "3") + "");
                // Integer.parseInt throws NumberFormatException when singleActionDectTime holds a
                // non-numeric string, and nothing here catches it. With the key absent, the
                // threshold becomes 8.
                LiveDetectConfig.setThreshold(Integer.parseInt(data.getString("singleActionDectTime", "8")));
                Log.i("jjjjj", Integer.parseInt(data.getString("singleActionDectTime", "8")) + "");
                break;
            case 2:
                LiveDetectConfig builder1 = new LiveDetectConfig();
                LiveDetectConfig.setSelectActionsNum("2");
                builder1.setRandomable(data.getBoolean("isRandomable", true));
                LiveDetectConfig.setOpenSound(data.getBoolean("openSound", true));
                builder1.setWaterable(data.getBoolean("isWaterable", false));
                builder1.setActions(data.getString("actions", "01279"));
                Log.i("jjjjj", data.getString("actions", "01279") + "");
                LiveDetectConfig.setPendingMessage(data.getString("selectActionsNum", "3"));
                Log.i("jjjjj", data.getString("selectActionsNum", "3") + "");
                LiveDetectConfig.setThreshold(Integer.parseInt(data.getString("singleActionDectTime", "8")));
                Log.i("jjjjj", Integer.parseInt(data.getString("singleActionDectTime", "8")) + "");
                break;
            case 3:
                LiveDetectConfig builder2 = new LiveDetectConfig();
                LiveDetectConfig.setSelectActionsNum("3");
                builder2.setRandomable(data.getBoolean("isRandomable", true));
                LiveDetectConfig.setOpenSound(data.getBoolean("openSound", true));
                builder2.setWaterable(data.getBoolean("isWaterable", false));
                builder2.setActions(data.getString("actions", "01279"));
                Log.i("jjjjj", data.getString("actions", "01279") + "");
                LiveDetectConfig.setPendingMessage(data.getString("selectActionsNum", "3"));
                Log.i("jjjjj", data.getString("selectActionsNum", "3") + "");
                LiveDetectConfig.setThreshold(Integer.parseInt(data.getString("singleActionDectTime", "8")));
                Log.i("jjjjj", Integer.parseInt(data.getString("singleActionDectTime", "8")) + "");
                break;
            case 4:
                LiveDetectConfig builder3 = new LiveDetectConfig();
                LiveDetectConfig.setSelectActionsNum("4");
                builder3.setRandomable(data.getBoolean("isRandomable", true));
                LiveDetectConfig.setOpenSound(data.getBoolean("openSound", true));
                builder3.setWaterable(data.getBoolean("isWaterable", false));
                builder3.setActions(data.getString("actions", "01279"));
                Log.i("jjjjj", data.getString("actions", "01279") + "");
                LiveDetectConfig.setPendingMessage(data.getString("selectActionsNum", "3"));
                Log.i("jjjjj", data.getString("selectActionsNum", "3") + "");
                LiveDetectConfig.setThreshold(Integer.parseInt(data.getString("singleActionDectTime", "8")));
                Log.i("jjjjj", Integer.parseInt(data.getString("singleActionDectTime", "8")) + "");
                break;
            case 5:
                LiveDetectConfig builder4 = new LiveDetectConfig();
                LiveDetectConfig.setSelectActionsNum("5");
                builder4.setRandomable(data.getBoolean("isRandomable", true));
                LiveDetectConfig.setOpenSound(data.getBoolean("openSound", true));
                builder4.setWaterable(data.getBoolean("isWaterable", false));
                builder4.setActions(data.getString("actions", "01279"));
                Log.i("jjjjj", data.getString("actions", "01279") + "");
                LiveDetectConfig.setPendingMessage(data.getString("selectActionsNum", "3"));
                Log.i("jjjjj", data.getString("selectActionsNum", "3") + "");
                LiveDetectConfig.setThreshold(Integer.parseInt(data.getString("singleActionDectTime", "8")));
                Log.i("jjjjj", Integer.parseInt(data.getString("singleActionDectTime", "8")) + "");
                break;
            // Any option outside 1 to 5, including 0 and negatives, leaves LiveDetectConfig
            // unchanged.
            default:
                return;
        }
    }
}
