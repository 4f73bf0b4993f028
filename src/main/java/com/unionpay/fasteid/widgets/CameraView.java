/*
 * Shows the live camera preview on this surface and takes one cropped photo that it saves to a
 * file. Creating the surface opens the camera, sets a fixed 640x480 preview and picture size and
 * attaches the preview; surfaceChanged then starts the preview, and destroying the surface
 * releases the camera. Touches only notify an IAutoFocus listener, which can call setAutoFocus
 * while the camera is open. takePicture fires once, guarded by tage. Its callback crops the centre
 * of the JPEG, writes it to savePath, asks the media scanner to index the file and finishes the
 * hosting Activity.
 */
package com.unionpay.fasteid.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.UPLog;
import com.unionpay.fasteid.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraView extends SurfaceView implements Camera.AutoFocusCallback,
        SurfaceHolder.Callback {
    public Camera mCamera;
    public String savePath;
    public int mScreenWidth;
    public int mScreenHeight;
    public static final String TAG = "CameraView";
    public SurfaceHolder holder;
    public IAutoFocus mIAutoFocus;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public int orientation;
    /**
     * 是否允许拍照，只允许拍一次
     */
    public boolean tage=true;

    /**
     * Runs once from init, before any camera exists; surfaceCreated later swaps these two values
     * in HORIZONTAL mode.
     */
    private void getScreenMetrix(Context context) {
        WindowManager WM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
        UPLog.w("mScreenWidth:" + mScreenWidth + "  mScreenHeight:"
                + mScreenHeight);
    }

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Context ctx;

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx=context;
        init(context, attrs);
    }

    /**
     * Registering this view as the holder callback ties opening and releasing the camera to the
     * surface lifecycle. The cv_orientation attribute defaults to 1 (VERTICAL), but with no
     * attribute set the field keeps its default 0, which equals HORIZONTAL.
     */
    private void init(Context context, AttributeSet attrs) {
        getScreenMetrix(context);
        // 获取显示的holder
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.CameraView);
            try {
                orientation = a.getInt(
                        R.styleable.CameraView_cv_orientation, 1);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * 设置照相机参数
     *
     * @param camera
     * @param width
     * @param height
     */
    private void setCameraParams(Camera camera, int width, int height) {
        // 设置分辨率
        width=640;
        height=480;
        UPLog.w(TAG, "setCameraParams  width=" + width + "  height=" + height);
        // Both arguments are overwritten before use, so the sizes applied below are always 640x480
        // whatever the caller passes. The current preview size, or the picture size if that is
        // null, only feeds the log line.
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size picSize = parameters.getPreviewSize();
        if (null == picSize) {
            UPLog.w(TAG, "null == picSize");
            picSize = parameters.getPictureSize();
        }
        UPLog.w(TAG, "picSize.width=" + picSize.width
                + "  picSize.height=" + picSize.height);
        width = picSize.width;
        height = picSize.height;
        // 固定使用640x480的分辨率
        parameters.setPictureSize(640, 480);
        parameters.setPreviewSize(640, 480);
        UPLog.w("preSize:" + JSON.toJSONString(parameters.getPreviewSize()));
        // 图片质量
        parameters.setJpegQuality(100);
        // 对焦方式
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            // Continuous-video focus wins when supported; continuous-picture is used only without
            // it, and with neither the device's current focus mode is left as is.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Only HORIZONTAL turns the on-screen preview by 90 degrees; this affects the preview
        // display, not the JPEG bytes passed to onPictureTaken.
        if (orientation == HORIZONTAL) {
            UPLog.w("setRotation");
            mCamera.setDisplayOrientation(90);
        }
        mCamera.cancelAutoFocus();
        mCamera.setParameters(parameters);
    }

    /**
     * Every touch event, including moves, calls the listener before default handling, so one
     * gesture can request focus several times.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.e("onTouchEvent_1");
        if (mIAutoFocus != null) {
            mIAutoFocus.autoFocus();
            LogUtils.e("onTouchEvent_2");
        }

        return super.onTouchEvent(event);
    }

    /**
     * The focus result is ignored; this view implements the callback only so setAutoFocus can pass
     * itself to Camera.autoFocus.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    /**
     * Needs an open camera, i.e. a call between surfaceCreated and surfaceDestroyed, since mCamera
     * is null outside that window.
     */
    public void setAutoFocus() {
        mCamera.autoFocus(this);
        LogUtils.e("setAutoFocus");
    }

    public void setIAutoFocus(IAutoFocus mIAutoFocus) {
        this.mIAutoFocus = mIAutoFocus;
        LogUtils.e("setIAutoFocus");
    }

    /**
     * The view never focuses on touch by itself; it only notifies this listener.
     */
    public interface IAutoFocus {
        public void autoFocus();
    }

    /**
     * Depends on surfaceCreated having opened the camera and set the preview display; the new
     * surface size is ignored because the preview size is fixed.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mCamera.startPreview();
    }

    /**
     * Opens the camera only when none is held. HORIZONTAL swaps the stored screen sizes on each
     * open, e.g. 1080x1920 becomes 1920x1080, and the open after a surfaceDestroyed swaps them
     * back.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (null == mCamera) {
            mCamera = Camera.open();
            if (this.orientation == HORIZONTAL) {
                UPLog.w(TAG, "surfaceCreated 1 width="
                        + mScreenWidth + "  height=" + mScreenHeight);
                int[] widthAndHeight = new int[]{mScreenWidth, mScreenHeight};
                int tmpWidth = widthAndHeight[0];
                widthAndHeight[0] = widthAndHeight[1];
                widthAndHeight[1] = tmpWidth;
                mScreenWidth = widthAndHeight[0];
                mScreenHeight = widthAndHeight[1];
                UPLog.w(TAG, "surfaceCreated 2  width="
                        + mScreenWidth + "  height=" + mScreenHeight);
            }
            setCameraParams(mCamera, mScreenWidth, mScreenHeight);
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling mCamera makes the next surfaceCreated open and configure the camera again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        this.holder = null;
    }

    /**
     * 拍照
     *
     * @param path
     */
    public void takePicture(String path) {
        // After the first call tage is false, so later calls only update savePath and take no
        // picture.
        savePath = path;
        if(tage) {
            mCamera.takePicture(null, null, pictureCallback);
        }
        tage=false;
    }

    /**
     * Runs once per capture. It decodes the JPEG, crops a centred rectangle, saves it, then in all
     * cases stops the preview, broadcasts a media scan for savePath and finishes the Activity.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            BufferedOutputStream bos = null;
            Bitmap bm = null;
            try {
                bm = BitmapFactory.decodeByteArray(data, 0,
                        data.length);
                int pic_width = bm.getWidth();
                int pic_height = bm.getHeight();
                UPLog.w("pic_width:" + pic_width + "   pic_height:"
                        + pic_height);
                // 裁剪区域高为图片高度的0.8倍，宽为裁剪高度的1.6倍
                double cropHeight = pic_height * 0.8;
                // For a 640x480 picture: cropHeight is 384, so h is 384 and w is (int)614.4, which
                // is 614.
                int h = (int) cropHeight;
                int w = (int) (cropHeight * 1.6);

                // Centres the crop: with the numbers above, recLeft is 320 - 614/2 = 13 and recTop
                // is 240 - 192 = 48, covering x 13 to 627 and y 48 to 432.
                int recLeft = pic_width / 2 - (int) (h * 1.6) / 2;
                int recTop = pic_height / 2 - h / 2;

                Matrix rotaMatrix = new Matrix();
                // A full 360-degree turn, so the cropped pixels keep their orientation.
                rotaMatrix.postRotate(360.0f, pic_width / 2, pic_height / 2);
                // 得到图像的中间部分
                bm = Bitmap.createBitmap(bm, recLeft, recTop, w, h,
                        rotaMatrix, false);
                // Without mounted external storage nothing is written, but the finally block still
                // broadcasts the scan and finishes the Activity.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    bos = new BufferedOutputStream(
                            new FileOutputStream(file));
                    // Re-encodes the crop at quality 40, although the camera was asked for quality
                    // 100.
                    bm.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                } else {
                    Toast.makeText(ctx, "没有检测到内存卡", Toast.LENGTH_SHORT).show();
                    bos = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // If decoding failed, bm is null and recycle throws; the inner catch absorbs that,
                // so the preview stop, the broadcast and finish are skipped.
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                    bm.recycle();
                    mCamera.stopPreview();
                    File file = new File(savePath);
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    // The cast needs this view to sit directly in an Activity context; any
                    // exception here is caught and only printed.
                    ctx.sendBroadcast(intent);
                    ((Activity)getContext()).finish();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    };
}
