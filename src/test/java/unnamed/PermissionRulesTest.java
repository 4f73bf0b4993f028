/*
 * Drives PermissionRequest through its outcomes against Robolectric's permission shadows. Each
 * test sets camera and fine location to granted or denied, request builds a runtime request with a
 * rationale and two callbacks that only store the list they receive, and answer replays the user's
 * reply to the system dialog. Because a callback can arrive after that reply, the tests poll the
 * two fields, which stay null until a callback runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.List;

/**
 * A runtime permission request answers onGranted when everything is granted, and onDenied with
 * the permissions left denied after the system dialog; for permissions denied before, the
 * rationale dialog shows first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRulesTest {

    /**
     * Order matters: answer compares the system request with this array in order, and the results
     * passed to answer line up with it, CAMERA first.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

    private FragmentActivity activity;
    private ShadowApplication app;
    /**
     * JUnit creates a new instance for each test, so granted and denied start null, and null means
     * that callback never ran.
     */
    private List<String> granted;
    private List<String> denied;

    @Before
    public void setUp() {
        // Drives the activity to resumed so it can request permissions and host the dialog.
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // The application shadow holds the grant state that the permission checks read.
        app = shadowOf(activity.getApplication());
    }

    private void request() {
        PermissionRequest.with(activity).runtime().permission(ASKED)
                .rationale(new PermissionRationale())
                .onGranted(new PermissionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        granted = data;
                    }
                })
                .onDenied(new PermissionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        denied = data;
                    }
                })
                .start();
    }

    /** The user answers the system dialog; the request then checks again off the main thread. */
    private void answer(int... results) throws InterruptedException {
        // The request is null if the system was never asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the system was asked", asked);
        assertEquals(Arrays.asList(ASKED), Arrays.asList(asked.requestedPermissions));
        // Delivers the results as the system would, in the order the permissions were requested.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        awaitAnswer();
    }

    private void awaitAnswer() throws InterruptedException {
        // Stops as soon as either callback has set its field; idling the main looper each round
        // runs anything posted to it.
        for (int i = 0; i < 3000 && granted == null && denied == null; i++) { // up to 30 s
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void grantedPermissionsCallOnGrantedWithoutAsking() {
        // With both permissions already granted, onGranted gets the whole list before request()
        // returns and the system is never asked.
        app.grantPermissions(ASKED);
        request();
        assertEquals(Arrays.asList(ASKED), granted);
        assertNull(denied);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void permissionsLeftDeniedCallOnDeniedWithThem() throws InterruptedException {
        // Location is granted beforehand, yet the whole array is still asked; only camera stays
        // denied after the reply.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.denyPermissions(Manifest.permission.CAMERA);
        request();
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), denied);
        assertNull(granted);
    }

    @Test
    public void permissionsGrantedInTheSystemDialogCallOnGranted() throws InterruptedException {
        app.denyPermissions(ASKED);
        request();
        // The shadow is set to granted, as the system does after the user accepts, before the
        // result is delivered.
        app.grantPermissions(ASKED);
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList(ASKED), granted);
        assertNull(denied);
    }

    @Test
    public void rationaleShowsTheNamesAndItsCancelCallsOnDenied() throws InterruptedException {
        app.denyPermissions(ASKED);
        // The rationale flag for camera makes the rationale dialog appear instead of the system
        // request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        request();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Reads the dialog's standard message view and checks that it names the camera permission
        // by its display string.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains(activity.getString(com.calnenex.syb.R.string.permission_name_camera)));
        // Cancelling the rationale sends both asked permissions to onDenied, and the system dialog
        // never opens.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitAnswer();
        assertEquals(Arrays.asList(ASKED), denied);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
