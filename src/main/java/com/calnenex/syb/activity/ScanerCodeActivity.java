/*
 * Shows the back camera's preview and decodes its frames on a background thread until one frame
 * yields a QR or bar code, then acts on the scan type. onResume starts the decode thread and opens
 * the camera if the surface already exists; otherwise surfaceCreated opens it. onPause and
 * surfaceDestroyed release it. Frames go from onPreviewFrame to decode, and the first text found
 * reaches onScanned on the UI thread. Type 0 returns that text at once. The other types hand it to
 * the charge screen and forward that screen's result.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yuntian.commom.utils.Toast;
import com.calnenex.syb.R;

/**
 * Camera scanner of QR codes and bar codes. With no "type" it returns the content in "result"
 * (the invite code of MineFragment). Type 1 (scan to collect) and type 2 (from the QR page, with
 * "money") read the customer's payment code and charge it in ScanerCollectActivity, whose result
 * is passed back.
 */
public class ScanerCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Set while one frame is being decoded, so frames that arrive meanwhile are dropped instead of
     * queued; volatile because the decode thread clears it.
     */
    private volatile boolean decoding;
    /**
     * Latches after the first successful decode and is never reset, so onScanned runs at most once
     * for this screen.
     */
    private volatile boolean scanned;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scaner_code;
    }

    /** 0 return the content, 1 collect, 2 collect the amount of the QR page. */
    protected int scanType() {
        return getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(scanType() == 0 ? "扫一扫" : "扫码收款");
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("scan");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.surface_view)).getHolder();
        // After a pause the surface can survive, and then surfaceCreated is not called again, so
        // the camera that onPause released is reopened here.
        if (camera == null && holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        // Stops this thread's looper; the next onResume builds a new thread and handler.
        decodeThread.quit();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera; throwing routes
            // that case to the same release and toast as any other failure.
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            // Rotates only the shown preview for portrait; the bytes handed to onPreviewFrame keep
            // the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            camera.autoFocus(null);
        } catch (Exception e) {
            releaseCamera();
            Toast.show(aty, "无法打开相机，请检查相机权限！");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the callback first keeps frames from reaching onPreviewFrame while the
            // camera is stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (decoding || scanned || cam == null) {
            return;
        }
        // The preview size is read here, on the callback thread, before the post, while the camera
        // is still open.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                // Cleared whether or not text was found, so the next frame can be taken.
                decoding = false;
                if (text != null && !scanned) {
                    scanned = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onScanned(text);
                        }
                    });
                }
            }
        });
    }

    /** Decodes one NV21 preview frame; null when it holds no readable code. */
    static String decode(byte[] data, int width, int height) {
        try {
            // Crops nothing: for NV21 data the luminance plane is the first width*height bytes,
            // e.g. 921,600 bytes for a 1280x720 frame.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    protected void onScanned(String text) {
        if (scanType() == 0) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
            return;
        }
        // Frees the camera before the charge screen opens, so no further preview frames arrive
        // while it is open.
        releaseCamera();
        Intent intent = new Intent(aty, ScanerCollectActivity.class);
        intent.putExtra("code", text);
        // The extra is null when the caller gave no "money"; ScanerCollectActivity then keeps its
        // own amount.
        intent.putExtra("money", getIntent().getStringExtra("money"));
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the charge screen's reply is forwarded: its result code and data become this
        // screen's result, and the scanner closes.
        if (requestCode == 100) {
            setResult(resultCode, data);
            finish();
        }
    }
}
