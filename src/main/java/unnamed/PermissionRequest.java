/*
 * Builds and runs permission requests for one activity. with wraps it in an ActivitySource;
 * runtime and overlay return fresh builders that collect callbacks, and start either answers at
 * once or, through a rationale or directly, reaches execute, which hands the system request to
 * BridgeFragment. Whatever the user does, the fragment then calls the builder's cancel, which
 * checks the real permission state again and calls onGranted or onDenied. The fragment is shared
 * by the activity and holds one pending answer at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entry of a permission request: runtime() for runtime permissions, overlay() for drawing over
 * other apps. The system's answer comes back through a headless fragment on the activity.
 */
public class PermissionRequest {

    private final PermissionSource source;

    private PermissionRequest(Activity activity) {
        this.source = new ActivitySource(activity);
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionBuilder runtime() {
        return new RuntimeRequest(source);
    }

    public OverlayRequest overlay() {
        return new OverlayRequest(source);
    }

    private static final class RuntimeRequest implements PermissionBuilder, PermissionRequest2, PermissionCallback2 {

        private final PermissionSource source;
        private final List<String> permissions = new ArrayList<>();
        private PermissionRationale2<List<String>> rationale;
        /**
         * Both callbacks are optional; an unset one means that outcome is ignored.
         */
        private PermissionCallback<List<String>> granted;
        private PermissionCallback<List<String>> denied;

        RuntimeRequest(PermissionSource source) {
            this.source = source;
        }

        @Override
        public PermissionRequest2 permission(@NonNull String... permissions) {
            // Names are appended in call order, duplicates kept; every call adds to the same list.
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        @Override
        public PermissionRequest2 permission(@NonNull String[]... permissionGroups) {
            // Each group is a String[], so this call binds to the varargs overload above and
            // flattens the groups into one list.
            for (String[] group : permissionGroups) permission(group);
            return this;
        }

        @Override
        public PermissionRequest2 permissions(@NonNull String... permissions) {
            return permission(permissions);
        }

        @Override
        public PermissionRequest2 onGranted(@NonNull PermissionCallback<List<String>> callback) {
            this.granted = callback;
            return this;
        }

        @Override
        public PermissionRequest2 onDenied(@NonNull PermissionCallback<List<String>> callback) {
            this.denied = callback;
            return this;
        }

        @Override
        public PermissionRequest2 rationale(@NonNull PermissionRationale2<List<String>> rationale) {
            this.rationale = rationale;
            return this;
        }

        @Override
        public void start() {
            List<String> missing = missing(source.getContext(), permissions);
            if (missing.isEmpty()) {
                // With nothing missing the request never reaches the system, and onGranted gets
                // the whole list.
                if (granted != null) granted.onAction(permissions);
                return;
            }
            // As the system does, the rationale is shown only for permissions denied before.
            List<String> explain = new ArrayList<>();
            for (String permission : missing) {
                if (source.shouldShowRationale(permission)) explain.add(permission);
            }
            // The rationale gets only the missing permissions the system flags for explanation;
            // its callback is this request, so its execute or cancel continue here.
            if (rationale != null && !explain.isEmpty())
                rationale.showRationale(source.getContext(), explain, this);
            else
                execute();
        }

        @Override
        public void execute() {
            // All listed permissions are asked, not only the missing ones; the fragment runs
            // cancel when the system answers, so granted and denied are decided by a fresh check
            // rather than the grant results.
            BridgeFragment.of(source.getContext()).ask(permissions.toArray(new String[0]), this::cancel);
        }

        /**
         * Checks again what the user left denied and answers.
         */
        @Override
        public void cancel() {
            new WaitDialogTask<List<String>>(source.getContext()) {
                @Override
                protected List<String> doInBackground(Void... voids) {
                    return missing(source.getContext(), permissions);
                }

                @Override
                protected void onResult(List<String> missing) {
                    // E.g. asking for camera and storage with only camera granted sends [storage]
                    // to onDenied; onGranted still receives the full list.
                    if (missing.isEmpty()) {
                        if (granted != null) granted.onAction(permissions);
                    } else if (denied != null) {
                        denied.onAction(missing);
                    }
                }
            }.runTask();
        }

        private static List<String> missing(Context context, List<String> permissions) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                // Keeps the list's order, so the denied list follows the order of the permission
                // calls.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    missing.add(permission);
            }
            return missing;
        }
    }

    /**
     * The permission to show windows over other apps, granted by the user in the system settings.
     */
    public static final class OverlayRequest implements PermissionCallback2 {

        private final PermissionSource source;
        private PermissionRationale2<Void> rationale;
        private PermissionCallback<Void> granted;
        private PermissionCallback<Void> denied;

        OverlayRequest(PermissionSource source) {
            this.source = source;
        }

        public OverlayRequest rationale(PermissionRationale2<Void> rationale) {
            this.rationale = rationale;
            return this;
        }

        public OverlayRequest onGranted(PermissionCallback<Void> callback) {
            this.granted = callback;
            return this;
        }

        public OverlayRequest onDenied(PermissionCallback<Void> callback) {
            this.denied = callback;
            return this;
        }

        public void start() {
            // Unlike the runtime path, a set rationale is shown every time the permission is
            // missing.
            if (source.hasOverlayPermission()) {
                if (granted != null) granted.onAction(null);
            } else if (rationale != null) {
                rationale.showRationale(source.getContext(), null, this);
            } else {
                execute();
            }
        }

        @Override
        public void execute() {
            // Opens the system settings page of this package's overlay permission; on return the
            // fragment calls cancel, which reads the permission again.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + source.getPackageName2()));
            BridgeFragment.of(source.getContext()).open(intent, this::cancel);
        }

        @Override
        public void cancel() {
            if (source.hasOverlayPermission()) {
                if (granted != null) granted.onAction(null);
            } else if (denied != null) {
                denied.onAction(null);
            }
        }
    }

    /**
     * Headless fragment that asks the system and hears its answer for the activity.
     */
    public static class BridgeFragment extends Fragment {

        private static final String TAG = "unnamed.PermissionRequest";
        private Runnable answer;

        static BridgeFragment of(Context context) {
            // The context must be a FragmentActivity, or this cast throws.
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            BridgeFragment fragment = (BridgeFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new BridgeFragment();
                // Committed now so the fragment is attached before ask or open use it; later calls
                // find it by tag instead of adding a second one.
                manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            return fragment;
        }

        void ask(String[] permissions, Runnable answer) {
            this.answer = answer;
            // The request code is fixed; the answer does not read codes or results.
            requestPermissions(permissions, 1);
        }

        void open(Intent intent, Runnable answer) {
            this.answer = answer;
            startActivityForResult(intent, 2);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            answer();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            answer();
        }

        /**
         * The slot is cleared before running, so a callback that starts a new request keeps its
         * own answer, and a second system callback runs nothing.
         */
        private void answer() {
            Runnable pending = answer;
            answer = null;
            if (pending != null) pending.run();
        }
    }
}
