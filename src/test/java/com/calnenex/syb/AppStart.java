package com.calnenex.syb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import stubserver.BackendServer;

import static com.calnenex.syb.AppTestSupport.find;
import static com.calnenex.syb.AppTestSupport.run;
import static com.calnenex.syb.AppTestSupport.showing;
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
        // The backend runs before the activity is built, so the app's first requests at start-up
        // find it.
        BackendServer.start();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits up to 10 s of real time for the consent dialog; null when none shows.
        Dialog consent = waitForDialog(10000);
        print(screen, consent);
        // Without a consent dialog, only the first screen is printed.
        if (consent == null) {
            return;
        }
        find(consent.getWindow().getDecorView(), "确定").performClick();
        // the app's own timers (splash, guide wait) and the replies of the backend
        for (int i = 0; i < 8; i++) {
            // Eight rounds of 500 ms give the app about 4 s to route on.
            run(500);
            // Robolectric records started activities but does not build them, so the first one
            // recorded is built here.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                run(1000);
                // The consent dialog is left out; it is still the latest when the new screen
                // opened none.
                print(screen, ShadowDialog.getLatestDialog() != consent ? ShadowDialog.getLatestDialog() : null);
                return;
            }
        }
        // Nothing was started within the rounds, so the current screen is printed again, without a
        // dialog.
        print(screen, null);
    }

    private static Dialog waitForDialog(long ms) {
        // t counts 100 ms steps, and each run(100) takes at least 100 ms of real time, so the wait
        // is never shorter than ms.
        for (long t = 0; t < ms && showing().isEmpty(); t += 100) {
            run(100);
        }
        return showing().isEmpty() ? null : showing().get(0);
    }

    private static void print(Activity a, Dialog d) {
        // Marks an activity that finished itself while routing on.
        System.out.println("=== screen: " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        walk(a.getWindow().getDecorView());
        if (d != null && d.isShowing()) {
            System.out.println("=== dialog over it:");
            walk(d.getWindow().getDecorView());
        }
    }

    /** Prints the visible texts and images under v. */
    private static void walk(View v) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String shown = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        if (!shown.isEmpty()) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + shown);
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            System.out.println("  image" + (v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId())));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            walk(((ViewGroup) v).getChildAt(i));
        }
    }
}
