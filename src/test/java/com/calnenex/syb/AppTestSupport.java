package com.calnenex.syb;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnenex.syb.activity.LoginActivity;
import com.calnenex.syb.activity.MainActivity;
import com.calnenex.syb.serivce.RequestPayResultService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import unnamed.SignUtil;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: the backend, the main looper, screens, views and a logged-in start. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static BackendServer server() {
        return BackendServer.start();
    }

    /** A random phone number, for a fresh account. */
    public static String newPhone() {
        // Always 11 digits, because nextInt is zero-padded to 8: e.g. 42 gives "13900000042".
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Lets the main looper run (its clock advanced as much as real time passes) for ms of real time. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Being a do-while, this runs at least one step even when ms is 0 or less.
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    private static void step() {
        try {
            // The real sleep lets replies from the backend's threads arrive; the looper clock then
            // moves by the same 20 ms, which keeps it close to real time.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Runs every main-looper task due within the next 20 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the looper until cond holds (the backend's reply arrived); fails after 30 s. */
    public static void runUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean()) {
            // cond is checked before each step, so a condition that already holds costs no step.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            step();
        }
    }

    /** Waits for the next activity the app starts and builds it (created, started, resumed). */
    public static <T extends Activity> T next(Class<T> type) {
        Intent next = nextIntent();
        // An intent without a component fails as well.
        if (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next + ", not " + type.getName());
        }
        return start(type, next);
    }

    /** Waits for the next intent the app starts, passing over runtime permission requests (left unanswered). */
    public static Intent nextIntent() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so permission requests are
        // consumed and skipped; the array carries the last one out of the lambda.
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    /** Forgets the activities started so far (the next() after this sees only later ones). */
    public static void forgetStarted() {
        // The empty body is intended: each call removes one recorded intent, until none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** A view of a showing dialog (the latest with that id), once there is one. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V dialogView(int id) {
        View[] v = new View[1];
        runUntil(() -> {
            for (Dialog d : showing()) {
                // showing() lists the latest first, so the newest dialog holding the id wins.
                if ((v[0] = d.findViewById(id)) != null) return true;
            }
            return false;
        });
        return (V) v[0];
    }

    /** The dialogs showing, the latest first. */
    public static List<Dialog> showing() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Inserting at the front reverses the shown order, putting the latest first; dismissed
            // dialogs are dropped.
            if (d.isShowing()) out.add(0, d);
        }
        return out;
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until a toast with the text was shown. */
    public static void toast(String text) {
        runUntil(() -> ShadowToast.showedToast(text));
    }

    /** The last toast shown, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible text view showing text under the activity's window or the latest dialog; null if none. */
    public static TextView find(Activity a, String text) {
        // Dialogs cover the activity, so they are searched before it.
        for (Dialog d : showing()) {
            TextView t = find(d.getWindow().getDecorView(), text);
            if (t != null) return t;
        }
        return find(a.getWindow().getDecorView(), text);
    }

    public static TextView find(View v, String text) {
        // A hidden view and everything under it never match.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match is exact, after trimming the view's text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Waits until the text is shown (activity or dialog), then taps it. */
    public static void click(Activity a, String text) {
        runUntil(() -> find(a, text) != null);
        clickGuardOff();
        // The view is looked up again, because the lambda's result is not kept.
        find(a, text).performClick();
    }

    public static void click(Activity a, int id) {
        clickGuardOff();
        a.findViewById(id).performClick();
    }

    /**
     * A tap is never taken as the second of a double tap: SignUtil's guard and butterknife's debouncer keep
     * their state in statics, which outlive a test (and its clock) when the re-enabling post never ran.
     */
    public static void clickGuardOff() {
        try {
            java.lang.reflect.Field f = SignUtil.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            // This value lies far in the past, so the next tap never falls inside the double-tap
            // interval.
            f.setLong(null, -100000);
            f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Joins RequestPayResultService to the host, so that MainActivity's bindService connects. */
    public static void registerPayResultService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestPayResultService.class);
        // The binder comes from a service instance created here; bindService for that component
        // receives it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RequestPayResultService.class),
                Robolectric.buildService(RequestPayResultService.class, intent).create().get().onBind(intent));
    }

    /** Creates the account in the backend if absent and logs in through LoginActivity; returns MainActivity. */
    public static MainActivity login(String phone, String password) {
        // An existing account keeps its stored password.
        if (server().account(phone) == null) server().addAccount(phone, password);
        registerPayResultService();
        // Granted before LoginActivity starts, so no permission request intent is recorded.
        grant("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_psw, password);
        click(login, R.id.btn_login);
        // Fails if an activity other than MainActivity is started first.
        return next(MainActivity.class);
    }
}
