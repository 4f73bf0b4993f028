/*
 * Holds one process-wide wake lock that the first acquire creates from the application context and
 * later calls reuse.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the face check runs (CameraActivity acquires in onResume and releases
 * in onPause).
 */
public class WakeLockManager {
    private static final WakeLockManager INSTANCE = new WakeLockManager();
    private PowerManager.WakeLock wakeLock;

    public static WakeLockManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public synchronized void acquire(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "unnamed:camera");
            // Not reference counted, so several acquire calls are undone by a single release.
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire();
    }

    public synchronized void release() {
        // Skips releasing a lock that was never acquired or is already released.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
