/*
 * Runs liveness checks on camera frames by copying each accepted frame into one of two alternating
 * buffers and handing buffers to background DetectThread workers that call the native
 * FaceLiveDetect routines. initDetect must run first to size the buffers and start the native
 * channel; setMethod and resetMethod then change the current action. detect() is called per frame:
 * it drops the frame while a worker still has processing set, otherwise joins earlier workers,
 * copies the results they left in the shared fields into the caller's LiveResult, and starts new
 * workers. Results handed back are therefore always from the previous accepted call, never from
 * the frame just passed in.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;

import com.hisign.FaceSDK.FaceLiveDetect;
import com.hisign.facedetectv1small.FaceDetect;
import com.hisign.facedetectv1small.LiveDetect;

import java.nio.ByteBuffer;

public class FaceLiveDetectWrapper {
    public static final String[] messages = new String[]{"请靠近", "请远离", "检测通过", "检测未通过", "检测异常", "无人脸", "无眼睛", "请点头", "多人脸", "请摇头", "请凝视屏幕", "3D检测通过", "3D检测异常"};
    Context context;
    private final String sdkTag = "FaceLiveDetectSDK";
    /**
     * Set by initDetect; frameWidth is also the axis used to mirror horizontal face coordinates.
     */
    private int frameWidth = 0;
    private int frameHeight = 0;
    /**
     * Each buffer holds frameSize bytes plus a tag byte at index frameSize; detect alternates
     * between them by frameIndex parity.
     */
    private byte[] frameBufferA = null;
    private byte[] frameBufferB = null;
    /**
     * Width * height * 3 / 2, e.g. 480 x 640 gives 460800 bytes copied per frame.
     */
    private int frameSize = 0;
    /**
     * Set true by detect and cleared by a worker at the end of run(); while true, detect ignores
     * incoming frames.
     */
    boolean processing = false;
    private DetectThread[] threads = new DetectThread[2];
    /**
     * Counts accepted frames; its parity picks the buffer, and 0 means no worker results exist yet
     * to publish.
     */
    private int frameIndex = 0;
    int threadCount = 0;
    LiveDetect liveDetect = new LiveDetect();
    int pendingCount = 0;
    LiveDetect.b[] actionResults = new LiveDetect.b[20];
    float[] actionScores = new float[2];
    /**
     * Sent to the native call as an ordinal in outBuffer[2]; ShakeHead and NodHead also enable the
     * two-pass check in detectFrame.
     */
    LiveDetect.d currentMethod;
    LiveDetect.c[] liveResults;
    /**
     * One-element array so a worker can write the face count that detect later copies into
     * LiveResult.faceInfo.
     */
    private int[] faceInfo;
    float lastScore;
    int badFrames;
    int noFaceFrames;
    /**
     * quality, lastErrorIndex and resultCode are written only by workers of type 0 or 2 and read
     * by detect after joining.
     */
    int quality;
    int lastErrorIndex;
    int resultCode;
    private LiveDetect.c lastLiveState;
    private int maxFaces;
    private PointF[] facePoints;
    private FaceDetect.b[] faceRects;
    /**
     * Set once resultCode reaches 2 or 11; nothing in this class clears it after the constructor.
     */
    private boolean liveDone;
    private int delayMs;
    /**
     * Counts passing results while the action is ShakeHead or NodHead; reset to 0 after every
     * second one.
     */
    private int shakeCount;

    private void joinThreads() {
        /*
         * Tries to join any still-running threads from previous detect() call.
         */
        for (int index = 0; index < this.threadCount; ++index) {
            // Only threads still alive are joined and their slot cleared; a thread that already
            // finished keeps its slot until detect replaces it.
            if (this.threads[index] != null && this.threads[index].isAlive()) {
                try {
                    this.threads[index].join();
                    this.threads[index] = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Defaults are 640 x 480 with limits 80 and 100; initDetect copies the four values into the
     * native parameter array in the order width, height, yawLimit, angleLimit.
     */
    public static class FrameConfig {
        public int width = 640;
        public int height = 480;
        public int yawLimit = 80;
        public int angleLimit = 100;

        public FrameConfig() {
        }
    }

    /**
     * One worker per buffer; type picks which shared results it writes: 0 or 1 writes face count
     * and boxes, 0 or 2 writes the liveness fields.
     */
    class DetectThread extends Thread {
        private int type = 0;
        private byte[] frame = null;
        /**
         * Slots 0 to 2 carry the request into the native call and are overwritten with its output.
         */
        int[] outBuffer = new int[34];

        /**
         * Sends type, mode 3 and the current action; a non-zero native return is passed straight
         * back without touching any shared field.
         */
        int detectFrame(byte[] frameData, int width, int height, int maxFaceCount, int[] faceCount, FaceDetect.b[] rects, PointF[] points) {
            this.outBuffer[0] = this.type;
            this.outBuffer[1] = 3;
            this.outBuffer[2] = FaceLiveDetectWrapper.this.currentMethod.ordinal();
            int ret = FaceLiveDetect.a(frameData, this.outBuffer);
            if (ret != 0) {
                return ret;
            } else {
                if (this.type == 0 || 1 == this.type) {
                    // Each face takes six ints starting at slot 3, so face 1 reads slots 9 to 12.
                    faceCount[0] = this.outBuffer[2];

                    for (int faceIndex = 0; faceIndex < faceCount[0]; ++faceIndex) {
                        // When rects is null only faceCount is filled.
                        if (rects != null) {
                            // Horizontal coordinates are mirrored against the frame width
                            rects[faceIndex].a = FaceLiveDetectWrapper.this.frameWidth - this.outBuffer[faceIndex * 6 + 5];
                            rects[faceIndex].b = this.outBuffer[faceIndex * 6 + 4];
                            // Slots 3 and 5 swap while mirroring, so with width 480, slots 100 and
                            // 300 become a = 180 and c = 380, keeping a below c.
                            rects[faceIndex].c = FaceLiveDetectWrapper.this.frameWidth - this.outBuffer[faceIndex * 6 + 3];
                            rects[faceIndex].d = this.outBuffer[faceIndex * 6 + 6];
                        }
                    }
                }

                if (this.type == 0 || 2 == this.type) {
                    // lastErrorIndex is later used by detect as an ordinal into LiveDetect.c, and
                    // lastLiveState resets to NotLive on each pass so it only changes in the
                    // head-move branch.
                    FaceLiveDetectWrapper.this.resultCode = this.outBuffer[0];
                    FaceLiveDetectWrapper.this.quality = this.outBuffer[1];
                    FaceLiveDetectWrapper.this.lastErrorIndex = this.outBuffer[2];
                    FaceLiveDetectWrapper.this.lastLiveState = LiveDetect.c.NotLive;
                    // The model name is compared with spaces removed and case ignored, so "Nexus
                    // 5" is exempt; on other models a BadColor quality becomes result 4 with that
                    // quality as the error index.
                    if (FaceLiveDetectWrapper.this.quality == LiveDetect.c.BadColor.ordinal() && !Build.MODEL.replaceAll(" ", "").equalsIgnoreCase("Nexus5")) {
                        FaceLiveDetectWrapper.this.resultCode = 4;
                        FaceLiveDetectWrapper.this.lastErrorIndex = FaceLiveDetectWrapper.this.quality;
                    }

                    // For ShakeHead and NodHead, a passing result only counts on every second
                    // pass. The first pass returns early with resultCode set to the method prompt.
                    if (FaceLiveDetectWrapper.this.resultCode == 2 && (FaceLiveDetectWrapper.this.currentMethod == LiveDetect.d.ShakeHead || FaceLiveDetectWrapper.this.currentMethod == LiveDetect.d.NodHead)) {
                        FaceLiveDetectWrapper.this.shakeCount++;
                        if (FaceLiveDetectWrapper.this.shakeCount < 2) {
                            FaceLiveDetectWrapper.this.resultCode = FaceLiveDetectWrapper.this.currentMethod == LiveDetect.d.ShakeHead ? 9 : 7;
                            return ret;
                        }

                        // Restarting the counter makes the next passing result begin a new pair.
                        FaceLiveDetectWrapper.this.shakeCount = 0;

                        // The loop body runs exactly once: a second native call in mode 6 whose
                        // outBuffer[3] is read as a LiveDetect.c ordinal, and an out-of-range
                        // value there throws ArrayIndexOutOfBoundsException.
                        for (int attempt = 0; attempt < 1; ++attempt) {
                            this.outBuffer[0] = this.type;
                            this.outBuffer[1] = 6;
                            this.outBuffer[2] = FaceLiveDetectWrapper.this.currentMethod.ordinal();
                            ret = FaceLiveDetect.a(frameData, this.outBuffer);
                            FaceLiveDetectWrapper.this.lastLiveState = LiveDetect.c.values()[this.outBuffer[3]];
                            if (FaceLiveDetectWrapper.this.lastLiveState == LiveDetect.c.Bad3DStructure) {
                                FaceLiveDetectWrapper.this.resultCode = 4;
                                FaceLiveDetectWrapper.this.lastErrorIndex = LiveDetect.c.Bad3DStructure.ordinal();
                                break;
                            }

                            if (FaceLiveDetectWrapper.this.lastLiveState == LiveDetect.c.IsLive) {
                                break;
                            }

                            // Any state other than IsLive or Bad3DStructure becomes NoError, which
                            // the check after the loop reports as result 4 with Bad3DStructure;
                            // the 500 ms sleep only delays this worker.
                            FaceLiveDetectWrapper.this.lastLiveState = LiveDetect.c.NoError;

                            try {
                                sleep(500L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        if (LiveDetect.c.NoError == FaceLiveDetectWrapper.this.lastLiveState) {
                            FaceLiveDetectWrapper.this.resultCode = 4;
                            FaceLiveDetectWrapper.this.lastErrorIndex = LiveDetect.c.Bad3DStructure.ordinal();
                        }
                    }
                }

                return ret;
            }
        }

        /**
         * Must be called before start(); with a null frame, run() only clears processing.
         */
        public void setFrame(byte[] frame, int type) {
            this.frame = frame;
            this.type = type;
        }

        @Override
        public void run() {
            int width = FaceLiveDetectWrapper.this.frameWidth;
            int height = FaceLiveDetectWrapper.this.frameHeight;
            if (this.frame != null) {
                this.detectFrame(this.frame, width, height, FaceLiveDetectWrapper.this.maxFaces, FaceLiveDetectWrapper.this.faceInfo, FaceLiveDetectWrapper.this.faceRects, FaceLiveDetectWrapper.this.facePoints);
                // Quality scaled to milliseconds, e.g. quality 2 gives 2000.
                FaceLiveDetectWrapper.this.delayMs = FaceLiveDetectWrapper.this.quality * 1000;
                if (2 == FaceLiveDetectWrapper.this.resultCode || 11 == FaceLiveDetectWrapper.this.resultCode) {
                    FaceLiveDetectWrapper.this.liveDone = true;
                }
            }

            // Each worker clears this when it ends, so the first to finish reopens detect(), which
            // then joins the other before reading shared results.
            FaceLiveDetectWrapper.this.processing = false;
        }
    }

    public int getVersion() {
        return FaceLiveDetect.a();
    }

    /**
     * Snapshot that detect fills from the shared fields; left at defaults, with liveResult null,
     * when frameIndex is 0.
     */
    public static class LiveResult {
        public boolean liveDone;
        public int resultCode;
        public LiveDetect.c liveResult;
        public int faceInfo;
        public int quality;
        public int liveStateIndex;

        public LiveResult() {
        }
    }

    /**
     * Allocates both frame buffers and the 20 actionResults, then runs three native steps in order
     * and returns the first non-zero code; methods must be non-empty and methods[0] a valid
     * LiveDetect.d ordinal.
     */
    public int initDetect(Context context, FaceLiveDetectWrapper.FrameConfig config, int[] methods) {
        this.context = context;
        int[] params = new int[]{config.width, config.height, config.yawLimit, config.angleLimit};
        this.frameWidth = config.width;
        this.frameHeight = config.height;
        this.frameSize = this.frameWidth * this.frameHeight * 3 / 2;
        this.frameBufferA = new byte[this.frameSize + 4];
        this.frameBufferB = new byte[this.frameSize + 4];
        params[0] = config.width;
        params[1] = config.height;
        params[2] = config.yawLimit;
        params[3] = config.angleLimit;

        for (int index = 0; index < this.actionResults.length; ++index) {
            this.actionResults[index] = new LiveDetect.b();
        }

        int ret = FaceLiveDetect.a(1, 80, params);
        if (0 != ret) {
            return ret;
        } else {
            ret = FaceLiveDetect.THIDInitLiveDetectChannel(0, params);
            if (0 != ret) {
                return ret;
            } else {
                // currentMethod changes only after both native init steps return 0.
                this.currentMethod = LiveDetect.d.values()[methods[0]];
                return FaceLiveDetect.THIDSetMethod(0, methods, methods.length);
            }
        }
    }

    /**
     * Changes only the action sent in outBuffer[2]; unlike resetMethod it does not call
     * THIDSetMethod or reset frameIndex.
     */
    public int setMethod(int[] methods) {
        this.currentMethod = LiveDetect.d.values()[methods[0]];
        return 0;
    }

    /**
     * Passes the whole array to the native side and resets frameIndex, so the next detect call
     * publishes no results and starts only one worker.
     */
    public int resetMethod(int[] methods) {
        int methodCount = methods.length;
        int ret = FaceLiveDetect.THIDSetMethod(0, methods, methodCount);
        this.currentMethod = LiveDetect.d.values()[methods[0]];
        this.frameIndex = 0;
        return ret;
    }

    public void detect(byte[] frameData, FaceLiveDetectWrapper.LiveResult result, FaceDetect.b[] rects, PointF[] points) {
        // Stored before the processing check, so even a dropped frame redirects where running
        // workers write faces.
        this.faceRects = rects;
        this.facePoints = points;
        if (!this.processing) {
            byte[][] buffers = new byte[][]{this.frameBufferA, this.frameBufferB};
            this.processing = true;
            ByteBuffer frameBuffer = ByteBuffer.wrap(frameData);
            // Joining first ensures the workers' writes to the shared fields are complete before
            // they are copied.
            this.joinThreads();
            if (this.frameIndex > 0) {
                result.liveDone = this.liveDone;
                result.resultCode = this.resultCode;
                result.liveResult = LiveDetect.c.values()[this.lastErrorIndex];
                result.faceInfo = this.faceInfo[0];
                result.liveStateIndex = this.lastLiveState.ordinal();
                result.quality = this.quality;
            }

            // Throws BufferUnderflowException if frameData holds fewer than frameSize bytes.
            frameBuffer.get(buffers[this.frameIndex % 2], 0, this.frameSize);
            // Tags the buffer with the frame counter mod 100, e.g. frame 123 writes 23.
            buffers[this.frameIndex % 2][this.frameSize] = (byte)(this.frameIndex % 100);
            this.threadCount = 2;

            // Worker 0 gets the new frame's buffer and type 1 (faces); worker 1 gets the other
            // buffer, holding the previous frame, and type 2 (liveness). At frameIndex 5, buffer 1
            // gets type 1 and buffer 0 gets type 2.
            for (int index = 0; index < this.threadCount; ++index) {
                this.threads[index] = new DetectThread();
                this.threads[index].setFrame(buffers[(this.frameIndex + index) % 2], this.threadCount + index - 1);
                this.threads[index].start();
                // On the first frame the other buffer holds no frame yet, so only the face worker
                // starts.
                if (this.frameIndex == 0) {
                    break;
                }
            }

            ++this.frameIndex;
        }
    }

    public FaceLiveDetectWrapper() {
        this.lastLiveState = LiveDetect.c.NoError;
        this.maxFaces = 10;
        // The face arrays have 10 slots left null; detect swaps in the caller's arrays before any
        // worker writes to them.
        this.facePoints = new PointF[this.maxFaces];
        this.faceRects = new FaceDetect.b[this.maxFaces];
        this.liveDone = false;
        this.delayMs = 0;
        this.shakeCount = 0;
        this.currentMethod = LiveDetect.d.KeepStill;
        this.liveResults = new LiveDetect.c[2];
        this.faceInfo = new int[1];
        this.lastScore = -1.0F;
        this.badFrames = 0;
        this.noFaceFrames = 0;
        this.quality = 0;
        this.lastErrorIndex = 0;
        this.resultCode = 0;
    }
}
