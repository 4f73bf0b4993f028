/*
 * Collects the album screen's options as extras on one Intent and then starts that screen. image()
 * creates the builder and each option call adds its extras. start() hands the onResult action to
 * AlbumActivity through its static sResult field, then starts the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.yanzhenjie.album.AlbumActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

/**
 * Opens the album screen to pick images; the picked files go to the onResult action.
 */
public class AlbumBuilder {

    /**
     * Extra names under which the options are put on the intent.
     */
    public static final String KEY_TITLE = "album.title";
    public static final String KEY_STATUS_BAR_COLOR = "album.statusBar";
    public static final String KEY_TOOLBAR_COLOR = "album.toolbar";
    public static final String KEY_NAVIGATION_BAR_COLOR = "album.navigationBar";
    public static final String KEY_CHECKED_COLOR = "album.checked";
    public static final String KEY_MULTIPLE = "album.multiple";
    public static final String KEY_COLUMN_COUNT = "album.columns";
    public static final String KEY_CAMERA = "album.camera";

    private final Activity activity;
    private final Intent intent;
    private AlbumResultAction<ArrayList<AlbumFile>> result;

    private AlbumBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, AlbumActivity.class);
    }

    public static AlbumBuilder image(Activity activity) {
        return new AlbumBuilder(activity);
    }

    public AlbumBuilder multipleChoice() {
        // Without this call the extra is absent from the intent.
        intent.putExtra(KEY_MULTIPLE, true);
        return this;
    }

    public AlbumBuilder widget(Widget widget) {
        // The title and four colours of one Widget are copied into separate extras.
        intent.putExtra(KEY_TITLE, widget.getTitle())
                .putExtra(KEY_STATUS_BAR_COLOR, widget.getStatusBarColor())
                .putExtra(KEY_TOOLBAR_COLOR, widget.getToolBarColor())
                .putExtra(KEY_NAVIGATION_BAR_COLOR, widget.getNavigationBarColor())
                .putExtra(KEY_CHECKED_COLOR, widget.getCheckedColor());
        return this;
    }

    /**
     * With true the album's first cell takes a photo with the camera.
     */
    public AlbumBuilder camera(boolean camera) {
        intent.putExtra(KEY_CAMERA, camera);
        return this;
    }

    public AlbumBuilder columnCount(int count) {
        intent.putExtra(KEY_COLUMN_COUNT, count);
        return this;
    }

    public AlbumBuilder onResult(AlbumResultAction<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public void start() {
        // The action travels through a static field, not the intent, so it is set just before the
        // start and a later start() replaces it; a null action is stored as null too.
        AlbumActivity.sResult = result;
        // Started with startActivity, not for a result, so the picked files come back only through
        // the stored action.
        activity.startActivity(intent);
    }
}
