/*
 * Static front end owning a single FaceDetect detector and a single FaceLiveDetectWrapper shared
 * by all callers, turning per-frame wrapper results into callback events. startLiveDetect must run
 * first: it creates the detector, wrapper and buffers and starts the first action. processFrame
 * then feeds each frame to the wrapper and dispatches no-face, multi-face, error and success
 * callbacks, while detectFace also checks the face against a guide rectangle. The callback setters
 * are instance methods but write static fields, so the last callback registered of each kind
 * serves every instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.hisign.FaceSDK.FaceLiveDetect;
import com.hisign.facedetectv1small.FaceDetect;
import com.hisign.facedetectv1small.LiveDetect;

import java.nio.ByteBuffer;

public class LiveDetectHelper {
    private static final String TAG = "lf";
    /**
     * Starts at 10; setMethod sets it to the action index and processFrame treats 0 together with
     * suppressErrors as silencing errors.
     */
    private static int timeoutFrames = 10;
    private static FaceLiveDetectWrapper wrapper;
    private static LiveSuccessCallback liveSuccessCallback;
    private static NoFaceCallback noFaceCallback;
    private static MultiFaceCallback multiFaceCallback;
    private static DetectErrorCallback detectErrorCallback;
    private static BadContinuityCallback badContinuityCallback;
    private static BadColorCallback badColorCallback;
    private static Bad3DCallback bad3DCallback;
    private static DetectionListener detectionListener;
    private static FaceDetect detector;
    private static boolean detecting;
    private static int liveState;
    private static NoMatchCallback noMatchCallback;
    private static RetryCallback retryCallback;
    private static MovementCallback movementCallback;
    private static StillCallback stillCallback;
    private static int noFaceCount;
    private static int multiFaceCount;
    private static int stillCount;
    /**
     * Action ordinals; startLiveDetect replaces this with the caller's array and uses only element
     * 0.
     */
    private static int[] positions = new int[]{0, 1, 2};
    /**
     * Guards the success callback so it fires once per action until setMethod clears it.
     */
    private static boolean liveSucceeded;
    /**
     * Slots are filled by startLiveDetect; detectFace later replaces faceRectBuffer with a 20-slot
     * array.
     */
    private static PointF[] pointBuffer = new PointF[10];
    private static FaceDetect.b[] faceRectBuffer = new FaceDetect.b[10];
    private static FaceStateListener faceStateListener;
    private static boolean suppressErrors;
    static FaceImageStore.FrameCallback defaultListener = new FaceImageStore.FrameCallback() {
    };

    public static int getLiveState() {
        return liveState;
    }

    /**
     * Detector and wrapper are created once and reused; config is 480 x 640, so each frame must
     * carry 460800 bytes. Returns the initDetect code, while resetMethod still runs on failure and
     * its code is ignored.
     */
    public static int startLiveDetect(Context context, int[] methodPositions) {
        positions = methodPositions;

        for (int index = 0; index < positions.length; ++index) {
            Logger.log(TAG, "48 positions[" + index + "] = " + positions[index]);
        }

        for (int index = 0; index < 10; ++index) {
            pointBuffer[index] = new PointF();
        }

        for (int index = 0; index < 10; ++index) {
            faceRectBuffer[index] = new FaceDetect.b();
        }

        if (detector == null) {
            detector = new FaceDetect();
            detector.a();
        }

        if (wrapper == null) {
            wrapper = new FaceLiveDetectWrapper();
        }

        FaceLiveDetectWrapper.FrameConfig config = new FaceLiveDetectWrapper.FrameConfig();
        config.width = 480;
        config.height = 640;
        config.angleLimit = LiveDetectConfig.getAngleLimit();
        config.yawLimit = LiveDetectConfig.getYawLimit();
        int[] firstMethod = new int[]{positions[0]};
        Logger.log(TAG, "LiveDetectHelperNew---第一个动作--" + firstMethod[0]);
        liveSucceeded = false;
        int result = wrapper.initDetect(context, config, firstMethod);
        // Slot 0 is the action, slots 1 to 4 the size limits, slot 5 is 10 and the rest 0;
        // resetMethod sends all ten and also resets the wrapper's frame counter.
        int[] methodParams = new int[10];
        methodParams[0] = firstMethod[0];
        methodParams[1] = LiveDetectConfig.getMinWidth();
        methodParams[2] = LiveDetectConfig.getMinHeight();
        methodParams[3] = LiveDetectConfig.getMaxWidth();
        methodParams[4] = LiveDetectConfig.getMaxHeight();
        methodParams[5] = 10;
        wrapper.resetMethod(methodParams);
        return result;
    }

    /**
     * Returns 0 for a null bitmap; otherwise converts it to one byte per pixel and returns
     * params[2] as left by the native process call, which needs the detector from startLiveDetect.
     */
    public static int detectFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            byte[] grayBytes = toGrayBytes(bitmap, width, height);
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            int[] faceCount = new int[]{20};
            FaceDetect.b[] faceRects = new FaceDetect.b[20];

            for (int index = 0; index < 20; ++index) {
                faceRects[index] = new FaceDetect.b();
            }

            int[] params = new int[34];
            params[0] = 1;
            params[1] = 0;
            params[2] = 0;
            FaceLiveDetect.jniLiveDetectProcess(grayBytes, params);
            return params[2];
        }
    }

    /**
     * Widens the face box by 1.2 and heightens it by 1.5 around its centre, shifted up 10 px: a
     * box 100..200 across and 100..300 down becomes 90..210 and 40..340, then is clamped to the
     * bitmap.
     */
    private static Bitmap cropFace(Bitmap bitmap, FaceDetect.b faceRect) {
        if (bitmap != null && faceRect != null) {
            int rectLeft = faceRect.a;
            int rectTop = faceRect.b;
            int rectRight = faceRect.c;
            int rectBottom = faceRect.d;
            int top = faceRect.b;
            int bottom = faceRect.d;
            int left = faceRect.a;
            int right = faceRect.c;

            Logger.log("info", "人脸特征框t=" + top + "b=" + bottom + "l=" + left + "r=" + right);
            int faceWidth = right - left;
            int faceHeight = bottom - top;
            int cropWidth = (int)((double)faceWidth * 1.2D);
            int cropHeight = (int)((double)faceHeight * 1.5D);
            int padY = (cropHeight - faceHeight) / 2;
            int cropTop = top - padY - 10;
            int cropBottom = bottom + padY - 10;
            int padX = (cropWidth - faceWidth) / 2;
            int cropLeft = left - padX;
            int cropRight = right + padX;
            // A negative top slides the crop down to start at 0 while keeping cropHeight.
            if (cropTop < 0) {
                cropTop = 0;
                cropBottom = cropHeight;
            }

            // Clamp the crop area to the bitmap bounds
            int clampedBottom = bitmap.getHeight();
            // When the bottom overflows, the top is moved up so the crop keeps cropHeight while
            // staying inside the bitmap height, and it is clamped at 0.
            if (cropBottom > clampedBottom) {
                cropTop = (cropTop = clampedBottom - cropHeight) < 0 ? 0 : cropTop;
            } else {
                clampedBottom = cropBottom;
            }

            // Same slide for a negative left edge, keeping cropWidth.
            if (cropLeft < 0) {
                cropLeft = 0;
                cropRight = cropWidth;
            }

            int clampedRight = bitmap.getWidth();
            if (cropRight > clampedRight) {
                // This does the same for width against the bitmap width.
                cropLeft = (cropLeft = clampedRight - cropWidth) < 0 ? 0 : cropLeft;
            } else {
                clampedRight = cropRight;
            }

            return Bitmap.createBitmap(bitmap, cropLeft, cropTop, clampedRight - cropLeft, clampedBottom - cropTop);
        } else {
            return null;
        }
    }

    /**
     * Feeds the frame to the wrapper, whose result is from its previous pass, then runs a
     * synchronous detection on the 480 x 640 frame and fills faceInfo from the first box. Returns
     * null when the guide check fails.
     */
    public static FaceDetect.a_2 detectFace(FaceDetect.b guideRect, byte[] frame, boolean checkGuide) {
        FaceLiveDetectWrapper.LiveResult liveResult = new FaceLiveDetectWrapper.LiveResult();
        wrapper.detect(frame, liveResult, faceRectBuffer, pointBuffer);
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = 480;
        rect.bottom = 640;
        int[] faceCount = new int[]{20};
        // The wrapper keeps the array passed above, so its workers write there while the detector
        // fills this new array.
        faceRectBuffer = new FaceDetect.b[20];

        for (int index = 0; index < 20; ++index) {
            faceRectBuffer[index] = new FaceDetect.b();
        }

        detector.a(1, frame, 480, 640, rect, 40, 480, faceRectBuffer, faceCount);
        FaceDetect.a_2 faceInfo = new FaceDetect.a_2();
        // Box slot 0 is used even when no face was found, in which case it holds the default field
        // values.
        int[] faceBox = new int[]{faceRectBuffer[0].a, faceRectBuffer[0].b, faceRectBuffer[0].c, faceRectBuffer[0].d};
        detector.a(frame, faceBox, faceInfo, 480, 640);
        // Without the guide check the counters and callbacks are skipped.
        if (!checkGuide) {
            return faceInfo;
        } else if (faceCount[0] > 0 && LiveDetect.c.BadContinuity != liveResult.liveResult) {
            // Edges are mirrored against 480 as the wrapper does: a = 100 and c = 300 compare as
            // 180..380, which fits a guide of 51..424 horizontally.
            int mirroredLeft = 480 - faceRectBuffer[0].c;
            int mirroredRight = 480 - faceRectBuffer[0].a;
            if (guideRect.a <= mirroredLeft && guideRect.b <= faceRectBuffer[0].b && guideRect.c >= mirroredRight && guideRect.d >= faceRectBuffer[0].d) {
                // A value above 80 in faceInfo.c fires movementCallback and increments stillCount;
                // anything else resets the count and fires stillCallback.
                if (faceInfo.c > 80.0F) {
                    if (movementCallback != null) {
                        movementCallback.onMovement();
                    }

                    ++stillCount;
                } else {
                    stillCount = 0;
                    if (stillCallback != null) {
                        stillCallback.onStill();
                    }
                }

                // retryCallback fires when stillCount reaches LiveDetectConfig.getRetryCount(),
                // and the count restarts at 0.
                if (stillCount >= LiveDetectConfig.getRetryCount()) {
                    stillCount = 0;
                    if (retryCallback != null) {
                        retryCallback.onRetry();
                    }
                }

                return faceInfo;
            } else {
                stillCount = 0;
                if (noMatchCallback != null) {
                    noMatchCallback.onNoMatch();
                }

                return null;
            }
        } else {
            // No face, or a BadContinuity result, also resets stillCount and reports no match.
            stillCount = 0;
            if (noMatchCallback != null) {
                noMatchCallback.onNoMatch();
            }

            return null;
        }
    }

    public static void setLiveState(int state) {
        liveState = state;
    }

    public static void setWrapper(FaceLiveDetectWrapper detectWrapper) {
        wrapper = detectWrapper;
    }

    public static void setDetecting(boolean value) {
        detecting = value;
    }

    /**
     * Results lag one call behind; on the first call after a reset the wrapper leaves result
     * empty, so liveResult is null and faceInfo 0, and nothing fires.
     */
    public static void processFrame(byte[] frame, FrameListener listener) {
        FaceLiveDetectWrapper.LiveResult result = new FaceLiveDetectWrapper.LiveResult();
        FaceLiveDetectWrapper currentWrapper = wrapper;
        FaceDetect.b[] rects = faceRectBuffer;
        wrapper.detect(frame, result, rects, pointBuffer);
        int frames = getTimeoutFrames();
        if (LiveDetect.c.NoFace == result.liveResult) {
            ++noFaceCount;
            // noFaceCount is reset only when the callback stage is reached or a single face
            // appears; with a limit of 5 the callback fires on the sixth NoFace result since then,
            // and only while eye checks are enabled.
            if (noFaceCount > LiveDetectConfig.getPitchLimit() && LiveDetectConfig.isEyeEnabled()) {
                if (noFaceCallback != null) {
                    noFaceCallback.onNoFace();
                }

                noFaceCount = 0;
            }

        } else if (LiveDetect.c.NotSingleFace == result.liveResult) {
            ++multiFaceCount;
            // Multi-face results use the roll limit and the nod switch in the same way.
            if (multiFaceCount > LiveDetectConfig.getRollLimit() && LiveDetectConfig.isNodEnabled()) {
                if (multiFaceCallback != null) {
                    multiFaceCallback.onMultiFace();
                }

                multiFaceCount = 0;
            }

        } else if (1 == result.faceInfo) {
            noFaceCount = 0;
            multiFaceCount = 0;
            // Errors are reported unless suppressErrors is set and timeoutFrames is 0; only a live
            // frame counts as success.
            if (LiveDetect.c.IsLive != result.liveResult && (frames != 0 || !suppressErrors)) {
                if (LiveDetect.c.Bad3DStructure == result.liveResult) {
                    if (bad3DCallback != null) {
                        bad3DCallback.onBad3D();
                    }
                } else if (LiveDetect.c.BadColor == result.liveResult) {
                    if (badColorCallback != null) {
                        badColorCallback.onBadColor();
                    }
                } else if (LiveDetect.c.BadContinuity == result.liveResult) {
                    if (badContinuityCallback != null) {
                        badContinuityCallback.onBadContinuity();
                    }
                } else if ((LiveDetect.c.FaceDetectError == result.liveResult || LiveDetect.c.BadMovementType == result.liveResult
                        || LiveDetect.c.LiveDetectError == result.liveResult) && detectErrorCallback != null) {
                    detectErrorCallback.onDetectError();
                }

            } else if (LiveDetect.c.IsLive == result.liveResult && !liveSucceeded) {
                liveSucceeded = true;
                liveState = 0;
                setTimeoutFrames(10);
                FaceImageStore.setFrameIndex(0);
                if (liveSuccessCallback != null) {
                    liveSuccessCallback.onLiveSuccess();
                }

            }
        }
    }

    /**
     * Action 6 marks success in advance so IsLive will not call back; timeoutFrames takes the
     * action index, and the wrapper change affects only the action it sends, not the native method
     * list.
     */
    public static void setMethod(int[] methods) {
        Logger.log(TAG, "328  methodIdx[0] = " + methods[0]);
        if (6 == methods[0]) {
            liveSucceeded = true;
        } else {
            liveSucceeded = false;
        }

        setTimeoutFrames(methods[0]);
        if (wrapper != null) {
            wrapper.setMethod(methods);
        } else {
            Logger.log(TAG, "mFaceLiveDetectWrapper is null");
        }
    }

    /**
     * Returns false, leaving the bitmap unrecycled, when the first detected box is all zeros;
     * otherwise saves the cropped face to path and recycles the bitmap, which must not be used
     * afterwards.
     */
    public static boolean saveFace(Bitmap bitmap, String path) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(buffer);
        byte[] pixels = buffer.array();
        byte[] grayBytes = new byte[bitmap.getWidth() * bitmap.getHeight()];
        detector.a(pixels, grayBytes, bitmap.getWidth(), bitmap.getHeight());
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = bitmap.getWidth();
        rect.bottom = bitmap.getHeight();
        int width = bitmap.getWidth();
        int[] faceCount = new int[]{20};
        FaceDetect.b[] faceRects = new FaceDetect.b[20];

        for (int index = 0; index < 20; ++index) {
            faceRects[index] = new FaceDetect.b();
        }

        detector.a(1, grayBytes, bitmap.getWidth(), bitmap.getHeight(), rect, 40, width, faceRects, faceCount);
        int left = faceRects[0].a;
        int top = faceRects[0].b;
        int right = faceRects[0].c;
        int bottom = faceRects[0].d;
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return false;
        } else {
            left = faceRects[0].a;
            FaceImageStore.saveJpegLimited(cropFace(bitmap, faceRects[0]), 6, path);
            bitmap.recycle();
            bitmap.recycle();
            System.gc();

            return true;
        }
    }

    /**
     * The source buffer holds 4 bytes per pixel and the output 1 byte per pixel; requires the
     * detector created by startLiveDetect.
     */
    private static byte[] toGrayBytes(Bitmap bitmap, int width, int height) {
        int pixelCount = width * height;
        ByteBuffer buffer = ByteBuffer.allocate(pixelCount * 4);
        bitmap.copyPixelsToBuffer(buffer);
        byte[] pixels = buffer.array();
        byte[] grayBytes = new byte[pixelCount];
        detector.a(pixels, grayBytes, width, height);
        System.gc();
        return grayBytes;
    }

    public static int getTimeoutFrames() {
        return timeoutFrames;
    }

    public static void setTimeoutFrames(int frames) {
        timeoutFrames = frames;
    }

    public static void setSuppressErrors(boolean value) {
        suppressErrors = value;
    }

    public static FaceLiveDetectWrapper getWrapper() {
        return wrapper;
    }

    public static void resetStillCount() {
        stillCount = 0;
    }

    /**
     * These setters write static fields, so every instance shares the callback last set.
     */
    public void setBad3DCallback(Bad3DCallback callback) {
        bad3DCallback = callback;
    }

    public void setBadColorCallback(BadColorCallback callback) {
        badColorCallback = callback;
    }

    public void setBadContinuityCallback(BadContinuityCallback callback) {
        badContinuityCallback = callback;
    }

    public void setDetectErrorCallback(DetectErrorCallback callback) {
        detectErrorCallback = callback;
    }

    public void setLiveSuccessCallback(LiveSuccessCallback callback) {
        liveSuccessCallback = callback;
    }

    public void setNoFaceCallback(NoFaceCallback callback) {
        noFaceCallback = callback;
    }

    public void setDetectionListener(DetectionListener listener) {
        detectionListener = listener;
    }

    public void setMultiFaceCallback(MultiFaceCallback callback) {
        multiFaceCallback = callback;
    }

    public void setFaceStateListener(FaceStateListener listener) {
        faceStateListener = listener;
    }

    public void setNoMatchCallback(NoMatchCallback callback) {
        noMatchCallback = callback;
    }

    public void setRetryCallback(RetryCallback callback) {
        retryCallback = callback;
    }

    public void setMovementCallback(MovementCallback callback) {
        movementCallback = callback;
    }

    public void setStillCallback(StillCallback callback) {
        stillCallback = callback;
    }

    public interface NoMatchCallback {
        void onNoMatch();
    }

    public interface MovementCallback {
        void onMovement();
    }

    public interface StillCallback {
        void onStill();
    }

    public interface DetectErrorCallback {
        void onDetectError();
    }

    public interface BadContinuityCallback {
        void onBadContinuity();
    }

    public interface BadColorCallback {
        void onBadColor();
    }

    public interface Bad3DCallback {
        void onBad3D();
    }

    public interface RetryCallback {
        void onRetry();
    }

    public interface LiveSuccessCallback {
        void onLiveSuccess();
    }

    public interface FaceStateListener {
    }

    public interface NoFaceCallback {
        void onNoFace();
    }

    public interface MultiFaceCallback {
        void onMultiFace();
    }

    public interface DetectionListener {
    }

    public interface FrameListener {
    }
}
