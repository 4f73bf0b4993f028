package com.calnenex.syb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenex.syb.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a new user: the backend stand-in, then the launcher activity (WelcomeActivity)
 * with MyApplication. The app's own start-up path runs (splash, privacy consent, routing); the
 * consent is given with the dialog's button as a user would. Prints each screen reached: the
 * activity, its texts and those of a dialog over it. Not matched by surefire's default includes:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = waitForDialog(10000);
        print(screen, consent);
        if (consent == null) {
            return;
        }
        walk(consent.getWindow().getDecorView(), "确定").performClick();
        // the app's own timers (splash, guide wait) and the replies of the backend
        for (int i = 0; i < 8; i++) {
            run(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                run(Duration.ofMillis(1000));
                print(screen, ShadowDialog.getLatestDialog() != consent ? ShadowDialog.getLatestDialog() : null);
                return;
            }
        }
        print(screen, null);
    }

    /** Lets the main looper run while the backend's replies come in. */
    private static void run(Duration d) throws InterruptedException {
        long end = System.currentTimeMillis() + d.toMillis();
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (System.currentTimeMillis() < end);
    }

    private static Dialog waitForDialog(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            run(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static void print(Activity a, Dialog d) {
        System.out.println("=== screen: " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        walk(a.getWindow().getDecorView(), null);
        if (d != null && d.isShowing()) {
            System.out.println("=== dialog over it:");
            walk(d.getWindow().getDecorView(), null);
        }
    }

    /** Prints the visible texts and images under v; with a text given, returns its view instead. */
    private static TextView walk(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        if (text != null && text.equals(shown)) {
            return (TextView) v;
        } else if (text == null && !shown.isEmpty()) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + shown);
        } else if (text == null && v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            System.out.println("  image" + (v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId())));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = walk(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
