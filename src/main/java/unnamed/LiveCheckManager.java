package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.ulsee.sdk.actionlive.LivenessType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The face check of CameraActivity on preview frames. A face must be seen in faceRect (when
 * faceBound) on 5 analysed frames in a row; in guided mode the user must first turn the head
 * left and right and nod (in random order), each passed by a clear move of the face. Results go
 * to the listener: 2000 with the face image (Base64 JPEG), 2020 on timeout, 2023/2025 to show or
 * hide the "no face" hint, 2024 when there is no camera.
 */
public class LiveCheckManager {

    public interface LiveCheckListener {
        /** An action to do (first is true for its first prompt, false for a retry). */
        void showLiveCheckItem(LivenessType type, boolean first);

        void onResult(int code, Object result);
    }

    private static final int STEADY_FRAMES = 5;
    private static final long TIMEOUT_MS = 20000;

    /** Where the face must be, in upright preview-frame coordinates; set by the screen. */
    public RectF faceRect;

    private final LiveCheckListener listener;
    private final boolean faceBound;
    private final boolean silentMode;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraEngine engine;
    private volatile boolean running;
    private volatile boolean busy;
    private long startTime;
    private int steadyFrames;
    private Boolean faceShown;
    private List<LivenessType> actions;
    private PointF actionStart;

    public LiveCheckManager(Context context, LiveCheckListener listener, Activity activity, boolean faceBound, boolean silentMode) {
        this.listener = listener;
        this.faceBound = faceBound;
        this.silentMode = silentMode;
    }

    /** 1 in silent mode (no actions to show), 0 in guided mode. */
    public int getState() {
        return silentMode ? 1 : 0;
    }

    public void start(CameraEngine cameraEngine) {
        engine = cameraEngine;
        if (engine == null) {
            listener.onResult(2024, null);
            return;
        }
        resume();
    }

    /** Starts the check again from the beginning with the same camera. */
    public void resume() {
        startTime = System.currentTimeMillis();
        steadyFrames = 0;
        faceShown = null;
        actionStart = null;
        actions = new ArrayList<>();
        if (!silentMode) {
            actions.addAll(Arrays.asList(LivenessType.LivenessTypeHeadTurnLeft,
                    LivenessType.LivenessTypeHeadTurnRight, LivenessType.LivenessTypeNod));
            Collections.shuffle(actions);
            listener.showLiveCheckItem(actions.get(0), true);
        }
        running = true;
    }

    public void onFrame(final byte[] nv21) {
        if (!running || busy || engine == null || engine.getPreviewSize() == null) {
            return;
        }
        if (System.currentTimeMillis() - startTime > TIMEOUT_MS) {
            running = false;
            listener.onResult(2020, null);
            return;
        }
        final Camera.Size size = engine.getPreviewSize();
        final int rotation = engine.getDisplayOrientation();
        busy = true;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    analyse(nv21, size.width, size.height, rotation);
                } finally {
                    busy = false;
                }
            }
        });
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
        worker.shutdownNow();
    }

    private void analyse(byte[] nv21, int width, int height, int rotation) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, jpeg);
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        if (frame == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap upright = Bitmap.createBitmap(frame, 0, 0, frame.getWidth() & ~1, frame.getHeight() & ~1, matrix, true)
                .copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int found = new FaceDetector(upright.getWidth() & ~1, upright.getHeight(), 1).findFaces(upright, faces);
        PointF mid = new PointF();
        boolean face = found > 0 && faces[0].confidence() >= 0.3f;
        if (face) {
            faces[0].getMidPoint(mid);
            RectF bound = faceRect;
            face = !faceBound || bound == null || bound.contains(mid.x, mid.y);
        }
        if (!running) {
            return;
        }
        if (faceShown == null || faceShown != face) {
            faceShown = face;
            result(face ? 2025 : 2023, null);
        }
        if (!face) {
            steadyFrames = 0;
            return;
        }
        if (!actions.isEmpty()) {
            checkAction(mid, faces[0].eyesDistance());
            return;
        }
        if (++steadyFrames >= STEADY_FRAMES) {
            running = false;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            result(2000, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
    }

    /** Results of the worker thread reach the listener on the main thread. */
    private void result(final int code, final Object value) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, value);
            }
        });
    }

    /** The current action passes when the face moves by half its eye distance along its axis. */
    private void checkAction(PointF mid, float eyesDistance) {
        if (actionStart == null) {
            actionStart = new PointF(mid.x, mid.y);
            return;
        }
        LivenessType action = actions.get(0);
        float move = action == LivenessType.LivenessTypeNod ? mid.y - actionStart.y : mid.x - actionStart.x;
        if (Math.abs(move) >= eyesDistance / 2) {
            actions.remove(0);
            actionStart = null;
            if (!actions.isEmpty()) {
                final LivenessType next = actions.get(0);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.showLiveCheckItem(next, true);
                    }
                });
            }
        }
    }
}
