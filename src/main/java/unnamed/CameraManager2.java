/*
 * Manages one shared android.hardware.Camera held in static fields. openCamera picks and opens a
 * device, attaches it to a SurfaceHolder and sets the display rotation. startPreview sizes preview
 * and picture to the supported size nearest 640x480, sends frames to the caller's callback and
 * schedules one delayed autofocus; releaseCamera tears it down. Every camera method returns early
 * while the static camera is null, so the expected order is openCamera, startPreview,
 * releaseCamera, with previewWidth and previewHeight acting as scratch state between
 * chooseClosestSize and configureParameters.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraManager2 {
    private static final String TAG = "ll";
    public static class Size {
        int width;
        int height;
    }
    /**
     * The one open camera used by all static methods; null means none is open or it has been
     * released.
     */
    private static Camera camera;
    /**
     * While true, the delayed task scheduled by startPreview skips its autoFocus call.
     */
    private static boolean autoFocusEnabled;
    /**
     * Set to the first three characters of Build.MODEL for one manufacturer, otherwise empty; it
     * persists across openCamera calls and feeds one of the model checks there.
     */
    private static String cameraModel = "";
    private static int previewHeight;
    private static int previewWidth;

    /**
     * Clears the frame callback before release so no more frames reach it; nulling the field makes
     * a second call a no-op and makes the other methods return early.
     */
    public static void releaseCamera() {
        if (null == camera) return;
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    /**
     * Reads each supported size list from its parameter key and applies the chosen size. If a list
     * is empty, the earlier previewWidth/previewHeight are applied unchanged, and they are 0
     * before any choice. The picture list is chosen only after the preview size is set, so the two
     * can end up different.
     */
    public static void configureParameters(int dstWidth) {
        if (null == camera) return;
        Camera.Parameters parameters = camera.getParameters();
        String allPreviewSizes = parameters.get("preview-size-values");
        if (StringUtils.isNotEmpty(allPreviewSizes)) {
            chooseClosestSize(allPreviewSizes, 640, 480);
        }
        parameters.setPreviewSize(previewWidth, previewHeight);
        String sizes = parameters.get("picture-size-values");
        if (StringUtils.isNotEmpty(sizes)) {
            chooseClosestSize(sizes, 640, 480);
        }
        parameters.setPictureSize(previewWidth, previewHeight);
        camera.setParameters(parameters);
    }

    public static void startPreview(final Camera.PreviewCallback previewCallback,
                                    final Camera.AutoFocusCallback autoFocusCallback,
                                    Handler getDataHandler) {
        if (null == camera) return;

        configureParameters(480);
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();

        // Runs once, 3000 ms later on the caller's handler, and rechecks camera because
        // releaseCamera may have run meanwhile; getDataHandler must not be null.
        getDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != camera && null != autoFocusCallback && !isAutoFocusEnabled()) {
                    camera.autoFocus(autoFocusCallback);
                }
            }
        }, 3000);
    }

    /**
     * Parses a comma-separated WIDTHxHEIGHT list, so an entry of any other form makes parseInt or
     * the split indexing throw. The first entry with the smallest width distance wins, and entries
     * whose width matches exactly are also collected. Example, target 640x480, list
     * 640x360,640x480: 640x360 is taken at distance 0, 640x480 is not strictly closer, both are
     * collected, and the second pass swaps the height to 480.
     */
    private static void chooseClosestSize(String allPreviewSizes, int width, int height) {
        String[] strings = allPreviewSizes.split(",");
        // Starting bound on the distance: if no width lies within 999 of the target, nothing is
        // picked and both outputs become 0.
        int minSub = 1000;
        int maxPicSize = 0;
        int maxHeight = 0;
        List<Size> sizes1 = new ArrayList<Size>();
        Size size;
        for (int i = 0; i < strings.length; i++) {
            String[] split = strings[i].split("x");
            int endSub = Math.abs(Integer.parseInt(split[0]) - width);
            if (minSub > endSub) {
                maxPicSize = Integer.parseInt(split[0]);
                maxHeight = Integer.parseInt(split[1]);
                minSub = endSub;
            }
            if (endSub == 0) {
                size = new Size();
                size.width = Integer.parseInt(split[0]);
                size.height = Integer.parseInt(split[1]);
                sizes1.add(size);
            }
        }
        previewWidth = maxPicSize;
        previewHeight = maxHeight;
        int size1 = sizes1.size();
        if (size1 > 0) {
            for (int i = 0; i < size1; i++) {
                Size size2 = sizes1.get(i);
                // Only the height changes, because every collected entry already has the target
                // width.
                if (height == size2.height) {
                    previewHeight = size2.height;
                }
            }
        }
    }

    public static void setAutoFocusEnabled(boolean autoFocusEnabled) {
        CameraManager2.autoFocusEnabled = autoFocusEnabled;
    }

    public static boolean hasCamera(Context ctx) {
        if (ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }

    /**
     * Walks camera indices in order and stops at the first front-facing one. A non-front index is
     * considered only when the model is in the list below or no front camera is reported.
     * cameraInfo keeps the data of the last index examined, and the orientation step below uses
     * it.
     */
    public static boolean openCamera(final Context ctx, SurfaceHolder holder) {
        boolean openSuccess = false;
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
                Log.i("mymix", "oooooooooo置摄像头---" + i);
                try {
                    // If open throws, camera keeps its previous value and the loop still stops.
                    camera = Camera.open(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            } else//如果不是前置摄像头，只在特定机型或没有前置摄像头时打开后置摄像头
            {
                if (Build.MODEL.length() > 3 && Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                    cameraModel = Build.MODEL.substring(0, 3);
                }

                String cameraModelNotSpace = Build.MODEL.replaceAll(" ", "");
                String manufacturerNotSpace = Build.MODEL.replaceAll(" ", "");

                boolean cameraModelNotSpaceOppo = manufacturerNotSpace.length() >= 6
                        && Build.MANUFACTURER.equalsIgnoreCase("oppo")
                        && manufacturerNotSpace.equalsIgnoreCase("oppon1");

                if (cameraModelNotSpace.equalsIgnoreCase("MIX")
                        || cameraModelNotSpace.equalsIgnoreCase("MIX2")

                        || !hasFrontCamera()

                        || (cameraModelNotSpaceOppo)

                        || cameraModelNotSpace.equalsIgnoreCase("OPPON3")
                        || cameraModelNotSpace.equalsIgnoreCase("OPPON5207")
                        || cameraModelNotSpace.equalsIgnoreCase("OPPON5209")
                        || cameraModelNotSpace.equalsIgnoreCase("OPPON5117")

                        || Build.MODEL.equals("ATH-TL00") || Build.MODEL.equals("ATH-UL00") || Build.MODEL.equals("ATH-AL00")
                        || Build.MODEL.equals("ATH AL00") || cameraModel.equals("ATH") || Build.MODEL.equals("N1T")
                        || Build.MODEL.equals("20151129Q")

                        || ((!CameraHelper.hasFrontCamera()) && (CameraHelper.hasBackCamera()))
                ) {
                    Log.i("mymix", "o后置摄像头");
                    // Only a back-facing index is opened here; other indices are passed over and
                    // the loop goes on.
                    if (Camera.CameraInfo.CAMERA_FACING_BACK == cameraInfo.facing) {
                        try {
                            Log.i("mymix", "o后置摄像头---" + i);
                            // MIX机型固定打开ID为1的摄像头
                            camera = cameraModelNotSpace.equalsIgnoreCase("MIX") || cameraModelNotSpace.equalsIgnoreCase("MIX2")
                                    ? Camera.open(1)
                                    : Camera.open(i);

                            Log.i("mymix", (null == camera ? "null" + i : "nooooo" + i));

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("mymix", "Exception" + i);
                        }
                        break;
                    }
                }
            }
        }
        if (null == camera || null == holder) {
            return false;
        }
        try {
            openSuccess = true;
            camera.setPreviewDisplay(holder);
            int degrees = 0;
            // ctx must be an Activity; otherwise the cast throws ClassCastException, which is not
            // caught here.
            switch (((Activity) ctx).getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            // Combines sensor orientation with screen rotation. Front cameras mirror, so the sum
            // is negated: orientation 270 at rotation 0 gives 270, then (360-270)%360 = 90. Back
            // cameras subtract: orientation 90 at rotation 90 gives (90-90+360)%360 = 0.
            int result;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (cameraInfo.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (cameraInfo.orientation - degrees + 360) % 360;
            }
            camera.setDisplayOrientation(result);
        } catch (IOException e) {
            e.printStackTrace();
            CameraManager2.releaseCamera();
        }
        return openSuccess;
    }

    public static boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    /**
     * Below API 9 it returns false without querying cameras; otherwise true as soon as any index
     * reports the given facing.
     */
    private static boolean hasCameraFacing(int cameraFacing) {
        if (getSdkVersion() < 9) {
            return false;
        }
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraFacing == cameraInfo.facing) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
