package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

/**
 * View and camera helpers of the card-scan screen (TRCardScan).
 */
public class UiUtils {

    /** A w x h bitmap holding a rounded rectangle of the given colour (a button background). */
    public static Bitmap createButtonBitmap(int width, int height, int radius, int argb) {
        // ARGB_8888 has an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(argb);
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return bitmap;
    }

    /** Sets a field, private ones and those of superclasses included; failures are logged. */
    public static void setField(Object target, String fieldName, Object value) {
        // getDeclaredField sees only fields declared by that exact class, so the search walks from
        // the runtime class up to Object.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                // The field exists but cannot be set, for example because the value has the wrong
                // type. The search stops here and does not try a superclass.
                Log.w("UiUtils", "cannot set " + fieldName + ": " + e);
                return;
            }
        }
        // Reached only when no class in the chain declares the name.
        Log.w("UiUtils", "no field " + fieldName + " in " + target.getClass().getName());
    }

    /** Auto focus (the screen focuses with autoFocus before each shot) and the flash off. */
    public static void configurePreview(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        // A mode the camera does not list is left as it was. getSupportedFlashModes returns null
        // on a camera without a flash.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
    }
}
