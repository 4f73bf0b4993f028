package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sdk.interaction.interactionidentity.easylib.ULSeeCameraContainer;

/**
 * The camera of the face check: shows the preview in its container, opens the camera (front or
 * back as the container's options say) once the preview surface exists, and passes every preview
 * frame (NV21) to the callback.
 */
public class CameraEngine implements SurfaceHolder.Callback {

    public interface CameraEngineCallback {
        /** The camera is open; preview settings may still be changed here. */
        void openCameraSucceed(Camera camera, int previewFormat);

        void openCameraError(Exception e);

        void onPreviewFrame(byte[] data, Camera camera);

        /** The device has a single camera, which is used whatever the options asked for. */
        void justOneCamera();
    }

    private final ULSeeCameraContainer container;
    private CameraEngineCallback callback;
    private Camera camera;
    private int displayOrientation;

    public CameraEngine(ULSeeCameraContainer container) {
        this.container = container;
        SurfaceView surfaceView = new SurfaceView(container.getContext());
        surfaceView.getHolder().addCallback(this);
        // Index 0 puts the preview under the container's other children.
        container.addView(surfaceView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCameraCallback(CameraEngineCallback callback) {
        this.callback = callback;
    }

    /**
     * Null until the camera opens and again after release.
     */
    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                // Thrown into the catch below, so a device without a camera ends in
                // openCameraError.
                throw new RuntimeException("no camera");
            }
            int wanted = container.getOptions().frontCamera
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            // If no camera faces the wanted way, camera 0 is used.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == wanted) {
                    id = i;
                    break;
                }
            }
            // Reported before opening, even when the only camera faces the wanted way.
            if (count == 1 && callback != null) {
                callback.justOneCamera();
            }
            // Read again because, when nothing matched, the loop leaves info holding the last
            // camera checked.
            Camera.getCameraInfo(id, info);
            camera = Camera.open(id);
            displayOrientation = orientation(info);
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewDisplay(holder);
            // The callback runs before the preview starts, so any parameter changes it makes apply
            // to the preview.
            if (callback != null) {
                callback.openCameraSucceed(camera, camera.getParameters().getPreviewFormat());
            }
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (callback != null) {
                        callback.onPreviewFrame(data, cam);
                    }
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            // Any failure releases a partly opened camera; camera is null afterwards.
            release();
            if (callback != null) {
                callback.openCameraError(e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (camera != null) {
            // The frame callback is removed before stopping and releasing, so no frame arrives on
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The preview rotation that shows the sensor image upright on the current display. */
    private int orientation(Camera.CameraInfo info) {
        WindowManager wm = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // The front camera is mirrored. For example, sensor 270 at rotation 0 gives (360 - 270) %
        // 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For example, a back sensor at 90 with the display rotated 90 gives 0.
        return (info.orientation - degrees + 360) % 360;
    }
}
