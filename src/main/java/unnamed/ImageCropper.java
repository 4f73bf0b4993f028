/*
 * Fluent builder for the crop screen's launch Intent: each setter writes one extra under a crop.*
 * key and returns the same builder, and start sends the Intent with startActivityForResult from
 * the given activity. The caller's onActivityResult then passes its data to parseResult, which
 * always returns a list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.DurbanActivity;

import java.util.ArrayList;

/**
 * Starts the crop screen for the given images; it returns the paths of the cropped files to
 * onActivityResult under the request code, read back with parseResult.
 */
public class ImageCropper {

    /**
     * Extra names of the launch Intent; calling a setter twice keeps only the last value, as
     * putExtra replaces an extra of the same name.
     */
    public static final String KEY_INPUT_PATHS = "crop.input";
    public static final String KEY_OUTPUT_DIRECTORY = "crop.output";
    public static final String KEY_MAX_WIDTH_HEIGHT = "crop.max";
    public static final String KEY_ASPECT_RATIO = "crop.aspect";
    public static final String KEY_COMPRESS_FORMAT = "crop.format";
    public static final String KEY_COMPRESS_QUALITY = "crop.quality";
    public static final String KEY_STATUS_BAR_COLOR = "crop.statusBar";
    public static final String KEY_TOOLBAR_COLOR = "crop.toolbar";
    public static final String KEY_NAVIGATION_BAR_COLOR = "crop.navigationBar";
    public static final String KEY_RESULT = "crop.result";

    private final Activity activity;
    private final Intent intent;
    private int requestCode;

    private ImageCropper(Activity activity) {
        this.activity = activity;
        // The Intent is built once here, so every setter edits the same object that start later
        // sends.
        this.intent = new Intent(activity, DurbanActivity.class);
    }

    public static ImageCropper with(Activity activity) {
        return new ImageCropper(activity);
    }

    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(KEY_RESULT);
        // A result without the list extra gives an empty list instead of null.
        return paths == null ? new ArrayList<String>() : paths;
    }

    public ImageCropper statusBarColor(int color) {
        intent.putExtra(KEY_STATUS_BAR_COLOR, color);
        return this;
    }

    public ImageCropper toolbarColor(int color) {
        intent.putExtra(KEY_TOOLBAR_COLOR, color);
        return this;
    }

    public ImageCropper navigationBarColor(int color) {
        intent.putExtra(KEY_NAVIGATION_BAR_COLOR, color);
        return this;
    }

    public ImageCropper inputImagePaths(ArrayList<String> paths) {
        intent.putStringArrayListExtra(KEY_INPUT_PATHS, paths);
        return this;
    }

    public ImageCropper outputDirectory(String directory) {
        intent.putExtra(KEY_OUTPUT_DIRECTORY, directory);
        return this;
    }

    public ImageCropper maxWidthHeight(int width, int height) {
        // Packed as an int array in width, height order.
        intent.putExtra(KEY_MAX_WIDTH_HEIGHT, new int[]{width, height});
        return this;
    }

    public ImageCropper aspectRatio(float x, float y) {
        // Packed as a float array {x, y}; aspectRatio(16, 9) stores {16.0, 9.0}.
        intent.putExtra(KEY_ASPECT_RATIO, new float[]{x, y});
        return this;
    }

    /**
     * 0 = JPEG, 1 = PNG.
     */
    public ImageCropper compressFormat(int format) {
        intent.putExtra(KEY_COMPRESS_FORMAT, format);
        return this;
    }

    public ImageCropper compressQuality(int quality) {
        intent.putExtra(KEY_COMPRESS_QUALITY, quality);
        return this;
    }

    /**
     * The crop frame here is fixed to the aspect ratio: there are no gestures to switch.
     */
    public ImageCropper gesture(int gesture) {
        // The argument is ignored and the builder returned unchanged, so callers can keep it in
        // their chain.
        return this;
    }

    /**
     * The crop screen here has no controller bar (rotate and scale buttons) to configure.
     */
    public ImageCropper controller(Controller controller) {
        return this;
    }

    public ImageCropper requestCode(int requestCode) {
        // Without this call the request code stays 0, and onActivityResult sees the result under
        // 0.
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        activity.startActivityForResult(intent, requestCode);
    }
}
