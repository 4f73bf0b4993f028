/*
 * Builds a guide rectangle from a 480-pixel-wide reference layout scaled to the screen width, with
 * the bottom raised by four-sevenths of the navigation bar height when a bar is detected. The
 * constructor measures the screen, then initRect2 fills guideRect in screen pixels; getGuideRect
 * instead returns a lazily built copy in reference units.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.hisign.facedetectv1small.FaceDetect;

public class GuideRectHelper {
    private static final String TAG = "lg";
    private FaceDetect.b guideRect;
    private FaceDetect.b guideRectCache;
    private int navigationBarHeight;
    private int screenWidth;
    private float xRatio;

    public GuideRectHelper(Context activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)activity.getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        // Screen pixels per reference pixel, e.g. a 1080-pixel-wide screen gives 2.25.
        this.xRatio = (float)this.screenWidth / 480.0F;
        Log.d(TAG, "widthPixels = " + this.screenWidth + " , xRatio = " + this.xRatio);
        this.initRect2(activity);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimension.
        int height = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
        Log.d(TAG, "getNavigationBarHeight , height = " + height);
        return height;
    }

    @SuppressLint({"NewApi"})
    public static boolean hasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(4);
        return !hasMenuKey && !hasBackKey;
    }

    private void initRect2(Context context) {
        boolean hasNavBar = hasNavigationBar(context);
        Log.d(TAG, "initRect() , hasNavigationBar = " + hasNavBar);
        // Without a bar navigationBarHeight stays 0, so the bottom is unchanged.
        if (hasNavBar) {
            this.navigationBarHeight = getNavigationBarHeight(context);
        }

        Log.d(TAG, "navigationBarHeight = " + this.navigationBarHeight);
        this.guideRect = new FaceDetect.b();
        // With xRatio 2.25 the edges are 114, 191, 954 and bottom 1109; a 126-pixel bar subtracts
        // 126 * 4 / 7 = 72, giving 1037.
        this.guideRect.a = (int)(51.0F * this.xRatio);
        this.guideRect.b = (int)(85.0F * this.xRatio);
        this.guideRect.c = (int)(424.0F * this.xRatio);
        float ratio = this.xRatio;
        int bottom = (int)(493.0F * ratio);
        bottom -= this.navigationBarHeight * 4 / 7;
        this.guideRect.d = bottom;
    }

    public FaceDetect.b getGuideRect() {
        // Built once; the bar offset is divided back by xRatio, so 72 / 2.25 gives 32 and d = 461.
        if (this.guideRectCache == null) {
            this.guideRectCache = new FaceDetect.b();
            this.guideRectCache.a = 51;
            this.guideRectCache.b = 85;
            this.guideRectCache.c = 424;
            int bottomOffset = (int)((float)(this.navigationBarHeight * 4 / 7) / this.xRatio);
            Log.d(TAG, "getGuidRect,bottom = " + bottomOffset);
            this.guideRectCache.d = 493 - bottomOffset;
        }

        return this.guideRectCache;
    }
}
