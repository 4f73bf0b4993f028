/*
 * Manages the files a face-capture flow writes. It builds cache and external-storage paths, turns
 * RGBA frames into size-capped JPEGs in the cache directory, and keeps a bounded list of the
 * latest frame paths. It also stamps text and a logo onto images, and reads or writes raw bytes.
 * initPaths must run before saveFrame, processFrame or saveYuvFrame, because those build file
 * names from cacheDir; frameIndex names each saved frame. Frames are saved only while
 * UvcInputAPI.uvcEnabled is true, and processFrame and saveYuvFrame are synchronized on the class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.hisign.matching.UvcInputAPI;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FaceImageStore {
    private static final String logTag = "ln";
    private static String logDir;
    private static String bestPicThumbPath;
    private static String bestPicPath;
    private static String bestPicFile;
    private static String cacheDir;
    private static String sdkDataDir;
    private static String recordPath;
    /**
     * Number used as the next frame file name. Set through setFrameIndex and raised by one after
     * each frame saved by processFrame or saveYuvFrame.
     */
    private static int frameIndex;
    private static int stage;
    private static FrameCallback frameListener;
    /**
     * Read once when the class loads and again in initPaths.
     */
    private static String externalDir = Environment.getExternalStorageDirectory().getPath();
    /**
     * Paths of the most recent saved frames, oldest first. saveFrame caps the length at
     * LiveDetectConfig.getMaxRetries().
     */
    private static List < String > picPaths = new ArrayList < String > ();
    /**
     * Sized once from LiveDetectConfig.getMaxRetries() when the class loads; later changes to that
     * value do not resize these arrays.
     */
    private static float scratchFloats[] = new float[LiveDetectConfig.getMaxRetries()];
    private static int scratchInts[] = new int[LiveDetectConfig.getMaxRetries()];
    private static float scratchFloatsY[] = new float[LiveDetectConfig.getMaxRetries()];
    private static float scratchFloatsZ[] = new float[LiveDetectConfig.getMaxRetries()];

    /**
     * Looks up a resource by name and type in the app's own package. Resources.getIdentifier
     * returns 0 when no such resource exists.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public interface FrameCallback {}

    /**
     * Creates the directory and any missing parents when absent. The mkdirs result is ignored, so
     * callers get the File either way.
     */
    public static File getOrCreateDir(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    public static void setStage(int selectActionsNum) {
        stage = selectActionsNum;
    }

    /**
     * Fills cacheDir under the app cache, sdkDataDir under the app files directory, the
     * best-picture, record and thumbnail paths, and the log directory under external storage.
     * Every path-based method here depends on these values.
     */
    public static void initPaths(Context context) {
        externalDir = Environment.getExternalStorageDirectory().getPath();
        cacheDir = context.getCacheDir().getPath() + "/acmeface/";

        sdkDataDir = context.getFilesDir().getAbsolutePath() + File.separator + "sdkdata";
        bestPicPath = externalDir + File.separator + "Best_pic.jpg";
        bestPicFile = cacheDir + File.separator + "bestPic.jpg";
        recordPath = cacheDir + File.separator + "record.avi";
        bestPicThumbPath = cacheDir + File.separator + "bestPicsuo.jpg";

        logDir = externalDir + File.separator + "facelivedetection" + File.separator + "Log" + File.separator;

    }

    /**
     * Encodes at quality 100, then, while the JPEG exceeds sizeLimit kilobytes, re-encodes at 10
     * lower quality each pass and writes the last encoding to path. The length / 1024 check uses
     * integer division, so 21503 bytes counts as 20 KB and passes a limit of 20.
     */
    public static void saveJpegLimited(Bitmap bitmap, int sizeLimit, String path) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            ByteArrayOutputStream bytesArray = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytesArray);
            while (bytesArray.toByteArray().length / 1024 > sizeLimit) {
                bytesArray.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytesArray);
            }
            bytesArray.writeTo(fos);
            bytesArray.flush();
            bytesArray.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any existing file at fileName with an 80-quality JPEG of bmp. Null arguments return
     * before touching the file, while a recycled bitmap leaves an empty file. Exceptions are
     * printed, not thrown.
     */
    public static void saveJpeg(Bitmap bmp, String fileName) {
        if (bmp == null || fileName == null) {
            return;
        }
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bmp.isRecycled()) {
                boolean isSucc = bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                if (isSucc) {
                    out.flush();
                    out.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a non-empty fileName, targets path/fileName; otherwise targets path itself. A file is
     * deleted outright. A directory has its direct children deleted and then itself; File.delete
     * refuses non-empty directories and subdirectories are not recursed into.
     */
    public static void deleteFiles(String path, String fileName) {
        File file;
        if (StringUtils.isNotEmpty(path)) {
            if (StringUtils.isNotEmpty(fileName)) {
                file = new File(path + File.separator + fileName);
            } else {
                file = new File(path);
            }
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    if (file.isDirectory()) {
                        File files[] = file.listFiles();
                        int count = files.length;
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                File in = files[i];
                                in.delete();
                            }
                        }
                        file.delete();
                    }
                }
            }
        }
    }
    /**
     * Draws src, then the logo at alpha 50 near the bottom-right corner, then red text of size 32
     * at the corners chosen by pos. Overwrites srcPath with the result through saveJpeg. Returns
     * without writing when srcPath is empty or its image fails to decode.
     */
    public static void drawWatermark(String srcPath, String logoPath, String text, int[] pos) {
        Bitmap src = null;
        if (StringUtils.isNotEmpty(srcPath)) {
            src = FaceImageStore.decodeBitmap(srcPath);
        }
        Bitmap icon = null;
        if (StringUtils.isNotEmpty(logoPath)) {
            icon = FaceImageStore.decodeBitmap(logoPath);
        }
        Logger.log(logTag, " +++++ 922 +++++ ");
        if (null == src) {
            return;
        }
        int w = src.getWidth();
        int h = src.getHeight();

        // Text width is estimated as 32 pixels per character, matching the text size set below.
        // For example, 5 characters on a 640-wide image start right-side text at x = 640 - 160 -
        // 10 = 470.
        int wordWidth = text != null ? text.length() : 0;

        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);

        canvas.drawBitmap(src, 0, 0, null);

        Paint paint = new Paint();

        if (icon != null) {
            paint.setAlpha(50);
            // The +5 offsets place the logo 5 pixels past the right and bottom edges, so the
            // canvas clips that strip.
            canvas.drawBitmap(icon, w - icon.getWidth() + 5, h - icon.getHeight() + 5, paint);
        }

        if (text != null) {
            Logger.log(logTag, " +++++ 943 +++++ ");
            paint.setColor(Color.RED);
            paint.setTextSize(32);

            // Codes are checked in the order 0 top-left, 3 bottom-left, 1 top-right, 2
            // bottom-right, and only the first match is drawn. A pos holding none of these draws
            // all four corners.
            if (StringUtils.containsInt(pos, 0)) {
                canvas.drawText(text, 10, 32, paint);
            } else if (StringUtils.containsInt(pos, 3)) {
                canvas.drawText(text, 10, h - 10, paint);
            } else if (StringUtils.containsInt(pos, 1)) {
                canvas.drawText(text, w - wordWidth * 32 - 10, 32, paint);
            } else if (StringUtils.containsInt(pos, 2)) {
                canvas.drawText(text, w - wordWidth * 32 - 10, h - 10, paint);
            } else {
                canvas.drawText(text, 10, 32, paint);
                canvas.drawText(text, 10, h - 10, paint);
                canvas.drawText(text, w - wordWidth * 32 - 10, 32, paint);
                canvas.drawText(text, w - wordWidth * 32 - 10, h - 10, paint);
            }
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // src is recycled once drawn; the composed newb is what gets saved.
        src.recycle();
        Logger.log(logTag, " +++++ 965 +++++ ");
        saveJpeg(newb, srcPath);
    }

    /**
     * Same as processFrame, but caps each frame at 20 KB and leaves frameListener unchanged.
     */
    public static synchronized void saveYuvFrame(byte yuv[]) {
        if (UvcInputAPI.uvcEnabled) {
            byte[] outRgbBuf = FaceImageStore.newFrameBuffer();
            // The 480 and 640 arguments match newFrameBuffer's 640*480*4 bytes.
            UvcInputAPI.UVCYuvtoRgb(480, 640, yuv, outRgbBuf);
            FaceImageStore.saveFrame(outRgbBuf, 480, 640, frameIndex, 20);
            frameIndex++;
        }
    }

    /**
     * Builds a w by h ARGB_8888 bitmap straight from rgb, which must hold at least w*h*4 bytes or
     * copyPixelsFromBuffer throws. Saves it as cacheDir/i.jpg capped at size KB, then records the
     * path.
     */
    public static void saveFrame(byte rgb[], int w, int h, int i, int size) {
        ByteBuffer buffer = ByteBuffer.wrap(rgb);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buffer);

        FaceImageStore.getOrCreateDir(cacheDir);
        String picPath = cacheDir + File.separator + i + ".jpg";
        FaceImageStore.saveJpegLimited(bmp, size, picPath);

        // Drops the oldest path once the list reaches the limit, so the list never grows past it.
        // With a limit of 3, saving frame 3 removes 0.jpg's path and leaves 1, 2 and 3. The
        // removed file stays on disk.
        if (picPaths.size() >= LiveDetectConfig.getMaxRetries()) {
            picPaths.remove(0);
        }

        picPaths.add(picPath);

        Logger.log(logTag, " +++++ 344 +++++ picPath.size =  " + picPaths.size() + "picPath.last = " + picPath);
    }

    /**
     * Copies bytes to filePath in chunks, replacing any existing file. Null input returns without
     * writing, errors are printed, and both streams are closed in finally.
     */
    public static void writeBytesToFile(byte bytes[], String filePath) {
        ByteArrayInputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        if (bytes == null || filePath == null) {
            return;
        }
        byte[] inBytes = new byte[8019];
        try {
            int count = 0;
            inputStream = new ByteArrayInputStream(bytes);
            fileOutputStream = new FileOutputStream(filePath);
            while ((count = inputStream.read(inBytes)) > 0) {
                fileOutputStream.write(inBytes, 0, count);
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {}
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {}

        }
    }

    /**
     * Stores callback in frameListener. Only when UvcInputAPI.uvcEnabled, converts the frame,
     * saves it under the current frameIndex with a 100 KB cap and advances the index.
     */
    public static synchronized void processFrame(byte yuv[], FrameCallback callback) {
        frameListener = callback;
        if (UvcInputAPI.uvcEnabled) {
            byte[] outRgbBuf = FaceImageStore.newFrameBuffer();
            UvcInputAPI.UVCYuvtoRgb(480, 640, yuv, outRgbBuf);
            FaceImageStore.saveFrame(outRgbBuf, 480, 640, frameIndex, 100);
            frameIndex++;
        }
    }

    /**
     * Sized for 640 by 480 pixels at 4 bytes each, which is 1228800 bytes.
     */
    public static byte[] newFrameBuffer() {
        return new byte[640 * 480 * 4];
    }

    public static String getExternalDir() {
        return externalDir;
    }

    public static void setFrameIndex(int j) {

        frameIndex = j;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks. Returns null when opening or reading fails.
     */
    public static byte[] readFileBytes(String filePath) {
        File file = new File(filePath);
        FileInputStream input = null;
        ByteArrayOutputStream output = null;
        byte[] buffer = null;
        try {
            input = new FileInputStream(file);
            output = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int n = 0;
            while ((n = input.read(bytes)) != -1) {
                output.write(bytes, 0, n);
            }
            buffer = output.toByteArray();
            output.close();
            input.close();
            return buffer;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Decodes the file as ARGB_8888. Returns null when the file cannot be opened, and
     * BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap decodeBitmap(String imagePath) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        Bitmap srcMap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        srcMap = BitmapFactory.decodeStream(bufferedInputStream, null, options);
        return srcMap;
    }

    public static String getCachePath() {
        return cacheDir;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter what saveFrame later trims.
     */
    public static List < String > getPicPaths() {
        return picPaths;
    }

    public static String getLogDir() {
        return logDir;
    }
}
