package com.yuntian.commom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.yuntian.commom.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * App directories and bitmap conversions.
 */
public class FileUtils {

    /** The cache directory of the running application. */
    public static String getCachePath() {
        // Uses the application context, so it needs no Context argument.
        return BaseApplication.getContext().getCacheDir().getAbsolutePath();
    }

    /** The directory downloads (the update APK) are saved in. */
    public static File getRootPath(Context context) {
        // The app-specific external directory needs no storage permission and is removed with the
        // app.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // no external storage mounted
            dir = context.getFilesDir();
        }
        // The result of mkdirs is ignored. It is false when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable with no bitmap falls through and is drawn like any other drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as a ColorDrawable report -1 for their size. The size is raised to 1
        // because createBitmap rejects zero or negative sizes.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The bitmap as PNG bytes (lossless, keeps transparency). */
    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The decoded image, or null for no bytes. */
    public static Bitmap getPicFromBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // Returns null for bytes that do not decode as an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The bitmap scaled to the given height, keeping its aspect ratio. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int height) {
        // Width follows the ratio: 400x200 scaled to height 100 gives width 200. The minimum of 1
        // stops a very tall, narrow bitmap from rounding to width 0.
        int width = Math.max(1, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap zoomDrawable(Drawable drawable, int width, int height) {
        // Stretches to exactly width x height, so the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(drawableToBitmap(drawable), width, height, true);
    }
}
