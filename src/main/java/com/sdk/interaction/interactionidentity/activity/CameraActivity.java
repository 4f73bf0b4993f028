/*
 * Runs one face liveness check and then a face comparison, reporting the outcome through a
 * ResultCallbacks.ResultCallback. Once camera permission is held, openCamera configures the camera
 * engine, creates a LiveCheckManager and starts checking; preview frames go to the checker, which
 * reports steps through showLiveCheckItem and outcomes through onResult. On code 2000 the captured
 * picture string goes to compareFace, which encrypts, signs and posts it from a pool thread and
 * handles the reply back on the UI thread. The main-thread handler animates the progress bar
 * during comparison and delays retries and the success report. onPause and onResume stop and
 * restart checking only once cameraGranted is set.
 */
package com.sdk.interaction.interactionidentity.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.easylib.ULSeeCameraContainer;
import com.sdk.interaction.interactionidentity.utils.AesUtil;
import com.sdk.interaction.interactionidentity.utils.DeviceUtils;
import com.sdk.interaction.interactionidentity.utils.DisplayUtil;
import com.sdk.interaction.interactionidentity.utils.HttpUtils;
import com.sdk.interaction.interactionidentity.utils.NewRSAUtils;
import com.sdk.interaction.interactionidentity.utils.StatusBarUtil;
import com.sdk.interaction.interactionidentity.utils.ThreadManager;
import com.sdk.interaction.interactionidentity.utils.UPLog;
import com.sdk.interaction.interactionidentity.vo.BaseReq;
import com.sdk.interaction.interactionidentity.vo.CompareReq;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.sdk.interaction.interactionidentity.widgets.CircleProgressBar;
import com.sdk.interaction.interactionidentity.widgets.LiveCheckNavigationBar;
import com.sdk.interaction.interactionidentity.widgets.MaskView;
import com.ulsee.sdk.actionlive.LivenessType;
import com.unionpay.fasteid.utils.UPException;

import java.io.IOException;

import unnamed.ApiConstants;
import unnamed.CameraConfig;
import unnamed.CameraEngine;
import unnamed.LiveCheckManager;
import unnamed.LivenessModeUtils;
import unnamed.ResultCallbacks;
import unnamed.SignKeyProvider;
import unnamed.WakeLockManager;

/**
 * 该类用于实现界面展示，获取检测结果
 */
public class CameraActivity extends Activity implements LiveCheckManager.LiveCheckListener {
    public MaskView maskView;
    public ULSeeCameraContainer cameraContainer;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Created in openCamera, so lifecycle code reaching it before permission is granted would find
     * it null; its faceRect field is filled once by refreshFaceRect.
     */
    public LiveCheckManager liveChecker;
    public CameraEngine cameraEngine;
    public CircleProgressBar progressBar;
    /**
     * Bound to the main looper; its callback acts only on MSG_PROGRESS_TICK, and the same handler
     * carries the delayed retry and success runnables.
     */
    public Handler handler;
    public LiveCheckNavigationBar navigationBar;
    public TextView hintView;

    /**
     * 是否为人脸核实状态
     */
    public boolean faceBound = true;

    /**
     * 是否为无感状态
     */
    public boolean silentMode = false;

    /**
     * 是否正在进行活体检测
     */
    public boolean checking = false;

    /**
     * Message codes for the handler; MSG_START_CHECK and MSG_CANCEL_CHECK have no case in the
     * handler callback.
     */
    public static final int MSG_START_CHECK = 200;
    public static final int MSG_CANCEL_CHECK = 201;
    public static final int MSG_PROGRESS_TICK = 202;

    /**
     * True only when the mode extra is non-empty and neither video nor photo mode; otherwise a
     * successful comparison shows the progress dialog instead of closing.
     */
    public boolean finishOnSuccess = false;

    /**
     * Set by the runtime permission callback, and by openCamera when permission was already held
     * or the device is below API 23. Once set, onPause and onResume stop and start the check.
     */
    public boolean cameraGranted = false;

    public static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Retries are allowed while retryCount is below MAX_ERROR_COUNT - 3, which is 2, so a failed
     * comparison is retried at most twice.
     */
    public static final int MAX_ERROR_COUNT = 5;
    public int retryCount = 0;

    /**
     * Replaced by nothing in this class after onCreate, so every result and error goes to
     * ResultCallbacks.DEFAULT.
     */
    public ResultCallbacks.ResultCallback resultCallback;

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        resultCallback = ResultCallbacks.DEFAULT;
        setContentView(R.layout.activity_camera);
        StatusBarUtil.immerse(this, Color.WHITE);
        cameraContainer = (ULSeeCameraContainer) findViewById(R.id.surface);
        maskView = (MaskView) findViewById(R.id.mask_img);
        navigationBar = (LiveCheckNavigationBar) findViewById(R.id.sdk_navigationBar);
        progressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);
        hintView = (TextView)findViewById(R.id.tx_hint);
        // Without a "mode" extra, silentMode stays false and finishOnSuccess stays false.
        String startActivityWithMode = getIntent().getStringExtra("mode");
        if (!TextUtils.isEmpty(startActivityWithMode)) {
            silentMode = LivenessModeUtils.isSilentMode(startActivityWithMode);
            finishOnSuccess = !LivenessModeUtils.isVideoMode(startActivityWithMode) && !LivenessModeUtils.isPhotoMode(startActivityWithMode);
        }

        faceBound = getIntent().getBooleanExtra("faceBound", true);

        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_PROGRESS_TICK:
                        // Each tick adds 2.5 every 100 ms, about 25 points per second; from 70 it
                        // takes 12 ticks to reach 100. The tick re-posts itself until
                        // compareFace's callbacks remove it.
                        progressBar.setProgress(progressBar.getProgress() + 2.5f);
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 100);
                        break;
                }
                return true;
            }
        });

        // Must run after handler and the views are set, since openCamera may be called
        // synchronously here and starts the check straight away.
        checkCameraPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveChecker != null) {
            liveChecker.release();
        }
        // Clears pending ticks and the delayed retry and success runnables, so none of them run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores system brightness while hidden; onResume forces full brightness for the
        // preview.
        DisplayUtil.setWindowBrightness(this, LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        if (cameraGranted) {
            stopLiveCheck();
        }

        //关闭进度条
        if(progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayUtil.setWindowBrightness(this, LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
        if (cameraGranted) {
            startLiveCheck();
        }
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity; the caller then receives error code "-1" for a user
        // cancel.
        super.onBackPressed();
        resultCallback.onError("-1", "用户取消操作");
    }

    @Override
    public void showLiveCheckItem(LivenessType type, boolean passed) {
        // Maps completed steps to bar progress: 0, 1, 2 and 3 steps give 0, 20, 40 and 60; any
        // other count leaves the bar unchanged. Comparison later takes it to 70 and up.
        switch (navigationBar.getStepCount()) {
            case 0:
                progressBar.setProgress(0f);
                break;
            case 1:
                progressBar.setProgress(20f);
                break;
            case 2:
                progressBar.setProgress(40f);
                break;
            case 3:
                progressBar.setProgress(60f);
                break;
        }
        // LivenessTypeNone and unlisted types leave iconRes at -1, so no step is added; None also
        // clears the bar.
        int iconRes = -1;
        String tip = null;
        switch (type) {
            case LivenessTypeNone:
                navigationBar.reset();
                break;
            case LivenessTypeMouthOpen:
                tip = passed ? "请张嘴" : "请再次张嘴";
                iconRes = R.drawable.sdk_face;
                break;
            case LivenessTypeNod:
                tip = passed ? "请点头" : "请再次点头";
                iconRes = R.drawable.sdk_face;
                break;
            case LivenessTypeBlink:
                tip = passed ? "请眨眼" : "请再次眨眼";
                iconRes = R.drawable.sdk_face;
                break;
            case LivenessTypeHeadTurnLeft:
                tip = passed ? "请左转头" : "请再次左转头";
                iconRes = R.drawable.sdk_face;
                break;
            case LivenessTypeHeadTurnRight:
                tip = passed ? "请右转头" : "请再次右转头";
                iconRes = R.drawable.sdk_face;
                break;
            default:
                break;
        }
        if (iconRes != -1 && tip != null) {
            navigationBar.goNext(navigationBar.getNavigationStep(type, iconRes, tip, passed));
        }
    }

    private void openCamera() {
        // Set before anything else so the lifecycle methods start and stop checking from now on.
        cameraGranted = true;
        cameraEngine = cameraContainer.getCameraEngine();
        cameraEngine.setCameraCallback(new CameraEngine.CameraEngineCallback() {
            @Override
            public void openCameraSucceed(Camera camera, int previewFormat) {
                // Requests a 640x480 preview; the size actually used is read back from the engine
                // in refreshFaceRect.
                CameraConfig.setPreviewSize(new Point(640, 480), camera);
                refreshFaceRect();
            }

            @Override
            public void openCameraError(Exception e) {
                resultCallback.onError("0000021", "摄像头打开异常:" + e.getMessage());
                finish();
            }

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Every preview frame is fed to the checker, which must already exist by the time
                // the camera opens.
                liveChecker.onFrame(data);
            }

            @Override
            public void justOneCamera() {

            }
        });

        ULSeeCameraContainer.CameraOptions options = new ULSeeCameraContainer.CameraOptions();
        options.setAutoFocus(false);
        options.setFrontCamera(false);
        options.setFlashOn(false);
        options.setTouchToFocus(false)
                .setShowFps(false)
                .setLandscape(false);
        cameraContainer.setOptions(options);

        // The activity is passed as both context and listener, so step and result events come back
        // to showLiveCheckItem and onResult.
        liveChecker = new LiveCheckManager(getApplicationContext(), this, this,faceBound,silentMode);

        // When the checker reports state 1, the step navigation bar is hidden.
        if (liveChecker.getState() == 1) {
            navigationBar.setVisibility(View.INVISIBLE);
        }

        // Layout passes and the camera-open callback both call refreshFaceRect, because the mask
        // rectangle and the preview size become known at different times; whichever call comes
        // last does the mapping.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshFaceRect();
            }
        };
        maskView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        startLiveCheck();
    }

    /**
     * Synchronized because it is reached from both the camera callback and the layout listener.
     * After faceRect is set, every later call returns at the first check.
     */
    private synchronized void refreshFaceRect() {
        try {
            if (liveChecker.faceRect != null || maskView == null || maskView.currentRect == null || cameraEngine == null) {
                Log.d("setFaceRectBound", " " + (liveChecker.faceRect != null) + (maskView == null) + (maskView.currentRect == null) + (cameraEngine == null));
                return;
            }

            if (cameraEngine.getPreviewSize() == null) {
                return;
            }

            // 将遮罩区域从视图坐标映射到预览帧坐标
            maskView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // Builds the view-to-preview transform used to draw the preview: centre the preview in
            // the view, then scale it about the centre to fill the view.
            Matrix matrix = new Matrix();
            float viewWidth = cameraContainer.getMeasuredWidth();
            float viewHeight = cameraContainer.getMeasuredHeight();
            float previewWidth, previewHeight;
            // At 90 or 270 degrees the frame is shown rotated, so its width and height are swapped
            // to match the view's orientation.
            int diff = cameraEngine.getDisplayOrientation();
            if (diff == 90 || diff == 270) {
                previewWidth = cameraEngine.getPreviewSize().height;
                previewHeight = cameraEngine.getPreviewSize().width;
            } else {
                previewWidth = cameraEngine.getPreviewSize().width;
                previewHeight = cameraEngine.getPreviewSize().height;
            }

            // The larger ratio makes the preview cover the view, cropping one axis. For example, a
            // 1080x1920 view with a rotated 640x480 preview (480 wide, 640 high) gives max(2.25,
            // 3.0) = 3.
            float scale = Math.max(viewWidth * 1.0f / previewWidth, viewHeight * 1.0f / previewHeight);
            float cx = viewWidth / 2f;
            float cy = viewHeight / 2f;
            matrix.postTranslate(cx - previewWidth / 2f, cy - previewHeight / 2f);
            matrix.postScale(scale, scale, cx, cy);
            Matrix inverse = new Matrix();
            // The inverse maps view coordinates back to preview-frame coordinates, so the expanded
            // mask rectangle is turned into the region the checker looks at in each frame.
            matrix.invert(inverse);
            liveChecker.faceRect = DisplayUtil.expandRect(maskView.currentRect);
            inverse.mapRect(liveChecker.faceRect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLiveCheck() {
        // The wake lock is held while checking and released in stopLiveCheck.
        WakeLockManager.getInstance().acquire(getApplicationContext());
        // Removing any queued MSG_START_CHECK first keeps at most one such message pending.
        handler.removeMessages(MSG_START_CHECK);
        handler.sendEmptyMessage(MSG_START_CHECK);
        navigationBar.reset();
        // Starts the checker on the camera engine; resumeLiveCheck instead calls
        // liveChecker.resume() after a failed comparison.
        liveChecker.start(cameraEngine);
        checking = true;
    }

    private void resumeLiveCheck() {
        WakeLockManager.getInstance().acquire(getApplicationContext());
        handler.removeMessages(MSG_START_CHECK);
        handler.sendEmptyMessage(MSG_START_CHECK);
        navigationBar.reset();
        liveChecker.resume();
        checking = true;
    }

    private void stopLiveCheck() {
        // navigationBar is null-checked here but liveChecker is not, so this must only run after
        // openCamera.
        WakeLockManager.getInstance().release();
        handler.removeMessages(MSG_START_CHECK);
        if (navigationBar != null) {
            navigationBar.reset();
        }
        liveChecker.stop();
        checking = false;
    }

    @Override
    public void onResult(int code, Object result) {
        // Posted to the UI thread because it changes views, calls the result callback and finishes
        // the activity, whatever thread the checker reports on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    // Codes 2010, 2020 and 2024 end the activity with an error; 2023 and 2025 only
                    // show or hide the hint.
                    case 2010:
                        resultCallback.onError("0000023", "SDK操作过于频繁");
                        finish();
                        break;

                    case 2020:
                        resultCallback.onError("0000023", "SDK操作超时");
                        finish();
                        break;

                    case 2025:
                        hintView.setVisibility(View.INVISIBLE);
                        break;
                    // The hint is shown only while checking, so a late 2023 after completion does
                    // not bring it back.
                    case 2023:
                        if(checking){
                            hintView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2000:
                        // 活体检测完成，开始人脸比对
                        checking = false;
                        hintView.setVisibility(View.INVISIBLE);
                        // For code 2000 the result is expected to be the face picture as a String;
                        // any other type would fail this cast.
                        String msg =(String) result;
                        compareFace(msg);
                        break;
                    case 2024:
                        resultCallback.onError("0000024", "摄像头控件加载失败");
                        finish();
                        break;
                }
            }
        });
    }

    private void checkCameraPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        // Runtime permission checks exist only from API 23; older devices get the permission at
        // install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                requestPermissions(permissions, REQUEST_CAMERA_PERMISSION);
            }
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults array is treated as a refusal: the error is reported and the
            // activity closes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraGranted = true;
                openCamera();
            } else {
                cameraGranted = false;
                resultCallback.onError("0000022", "用户拒绝了相机权限");
                finish();
            }
        }
    }

    private void compareFace(final String facePic) {
        // Animates to 70 over 600 ms, and the ticks start at 700 ms, just after the animation has
        // ended.
        progressBar.setProgress(70f, 600);
        handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 700);
        sendCompareRequest(facePic, new CompareCallback() {
            @Override
            public void onMsgReceived(final Msg msg) {
                handler.removeMessages(MSG_PROGRESS_TICK);

                // "0000000" means a match. The bar is set to 100 and the result is delivered 650
                // ms later so the full bar is visible first.
                if ("0000000".equals(msg.getStatus())) { //成功
                    //比对成功的情况下，直接展示最终结果
                    progressBar.setProgress(100f);

                    // The delivered Msg carries the original picture string and this activity, so
                    // the caller can act on it; in video or photo modes the dialog stays up until
                    // the caller finishes the activity.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Msg result = new Msg();
                            result.setStatus(msg.getStatus());
                            result.setMsg(facePic);
                            result.setActivity(CameraActivity.this);
                            resultCallback.onMsgReceived(result);
                            if (finishOnSuccess) {
                                finish();
                            }else {
                                progressDialog.show();
                            }
                        }
                    }, 650);
                } else if ("0000001".equals(msg.getStatus()) && retryCount < (MAX_ERROR_COUNT - 3)) { // 检测未通过且重试次数少于2次，允许继续操作
                    progressBar.setProgress(0f);
                    retryCount++;
                    Toast.makeText(getApplicationContext(), "检测未通过，请移除口罩眼镜等容易遮挡的物件", Toast.LENGTH_SHORT)
                            .show();

                    // In silent mode checking resumes at once; otherwise it waits 1800 ms so the
                    // toast can be read.
                    long d = silentMode ? 0 : 1800;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resumeLiveCheck();
                        }
                    }, d);
                } else { // 比对过程出现问题或重试次数已用完
                    // Any other status, or a failure after the retries are used up, is passed to
                    // the caller unchanged before closing.
                    resultCallback.onError(msg.getStatus(), msg.getMsg());
                    finish();
                }
            }

            @Override
            public void onError(String code, String msg) {
                handler.removeMessages(MSG_PROGRESS_TICK);
                resultCallback.onError(code, msg);
                finish();
            }
        });
    }

    private void sendCompareRequest(final String facePic, final CompareCallback callback) {
        // A fresh random seed gives a per-request AES key. The seed is sent encrypted with
        // NewRSAUtils, and the picture is encrypted with the derived key.
        final String seed = AesUtil.generateSeed();
        final String aesKey = AesUtil.generateKey(seed);

        CompareReq mesBody = new CompareReq();
        String postData;
        try {
            mesBody.setSeed(NewRSAUtils.encrypt(seed, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
            mesBody.setFacePic(AesUtil.encrypt(facePic, aesKey));
            mesBody.setDeviceId(DeviceUtils.getDeviceId(getApplicationContext()));
            mesBody.setMode(ApiConstants.CheckMode.FACE);
            // The signature covers the exact JSON text of the inner body, which is then sent as
            // the msg field beside it, so the body must not be re-serialized after signing.
            String message = JSON.toJSONString(mesBody);
            BaseReq baseReq = new BaseReq();
            baseReq.setSign(NewRSAUtils.sign(message, SignKeyProvider.getDeviceSignKey()));
            baseReq.setMsg(message);
            baseReq.setVersion("1.1.0.1-special-client");
            postData = JSON.toJSONString(baseReq);

        } catch (UPException e) {
            // Errors while building the request are reported synchronously on the calling thread
            // (the UI thread here) and no network call is made; a UPException keeps its own status
            // code.
            callback.onError(e.getStatus(), e.getMessage());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError("9999999", e.getMessage());
            return;
        }
        final String content = postData;
        UPLog.w("==== liveCheck 请求的数据为:" + postData + "====");
        // The HTTP call runs on the shared pool to keep it off the main thread; every outcome is
        // posted back with runOnUiThread.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.compareUrl, content);
                    // A reply that does not parse into Msg ends up in the generic branch with code
                    // "9999999".
                    final Msg msg = JSONObject.parseObject(message, Msg.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMsgReceived(msg);
                        }
                    });

                } catch (IOException e) {
                    // I/O failures are reported as a network or server error with code "0000011".
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("0000011", "网络或服务器异常，请检查后重试");
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("9999999", e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Implemented only by compareFace; both methods are invoked on the UI thread.
     */
    public interface CompareCallback {
        void onMsgReceived(Msg msg);

        void onError(String code, String msg);
    }
}
