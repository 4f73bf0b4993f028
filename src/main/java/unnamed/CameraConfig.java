package unnamed;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Preview settings of the face-check camera.
 */
public class CameraConfig {

    /** Sets the supported preview size closest to the wanted one (by width and height). */
    public static void setPreviewSize(Point wanted, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            // With no list, the camera keeps its current preview size.
            return;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            // Strict less keeps the first of equal distances. For example, wanted 1280x720 picks
            // 1280x960 (distance 240) over 1920x1080 (distance 1000).
            if (distance(size, wanted) < distance(best, wanted)) {
                best = size;
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
    }

    private static int distance(Camera.Size size, Point wanted) {
        return Math.abs(size.width - wanted.x) + Math.abs(size.height - wanted.y);
    }
}
