/*
 * Exercises the common library's utilities under Robolectric: cutting and grouping numbers in
 * Arith, formatting dates and the today check in TimeUtils, the cell string a LockPatternView
 * reports from simulated touches, and the activity stack of ActivityUtils. Only the activity test
 * touches shared state, the single ActivityUtils instance, so it empties that instance before and
 * after its own checks.
 */
package com.yuntian.commom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.yuntian.commom.utils.ActivityUtils;
import com.yuntian.commom.utils.Arith;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.widget.gesture.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rules of the common library that the app's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommomRulesTest {

    /**
     * A separate class, so finishOtherActivity can single out one activity by class among plain
     * Activity instances.
     */
    public static class KeptActivity extends Activity {
    }

    @Test
    public void arithCutsDownAndGroupsThousands() {
        // rates keep 4 decimals, cut not rounded; 0.38 must not become 0.3799
        assertEquals("0.3800", Arith.retainDecimalDown(4, 0.38));
        // The fifth decimal is dropped: 0.60499 gives 0.6049, not 0.6050.
        assertEquals("0.6049", Arith.retainDecimalDown(4, 0.60499));
        assertEquals("0.29", Arith.retainTwoDecimalDown(0.29));
        // Rounding would give 20.00; cutting keeps 19.99.
        assertEquals("19.99", Arith.retainTwoDecimalDown(19.999));
        // The String overload cuts the same way: 12.345 gives 12.34.
        assertEquals("12.34", Arith.retainTwoDecimalDown("12.345"));
        // Commas every three digits of the integer part and two decimals: 1234567.8 gives
        // "1,234,567.80".
        assertEquals("1,234,567.80", Arith.thousand(1234567.8));
        // AddCardActivity's billing cycle: 14 days in ms / 100000
        assertEquals(12096.0, Arith.div(Arith.sub(1209600000L, 0L), 100000), 0);
    }

    @Test
    public void timeFormatsAndTodayCheck() {
        // Only the shape is checked because the value follows the clock.
        assertTrue(TimeUtils.getCurrentTimeFull().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // The same fields without separators: 4+2+2+2+2+2 = 14 digits.
        assertTrue(TimeUtils.getCurrentTimeFullEmpty().matches("\\d{14}"));
        assertTrue(TimeUtils.getCurrentTimeYYMM().matches("\\d{4}-\\d{2}"));
        assertEquals(TimeUtils.getCurrentTimeYY(), TimeUtils.getCurrentTimeYYMMDD().substring(0, 4));
        // The input is month first, so 06/05/2020 is 5 June 2020 and becomes "20200605153319".
        assertEquals("20200605153319", TimeUtils.formatDate("06/05/2020 15:33:19", "MM/dd/yyyy HH:mm:ss", "yyyyMMddHHmmss"));
        // 1 to 15 March is 14 days, 14 × 86,400,000 = 1,209,600,000 ms.
        assertEquals(14L * 24 * 3600 * 1000, TimeUtils.getTimeMillis("2024-03-15") - TimeUtils.getTimeMillis("2024-03-01"));
        // the notices store getCurrentTimeFull and ask IsToday of it
        assertTrue(TimeUtils.IsToday(TimeUtils.getCurrentTimeFull()));
        // Built with the same pattern getCurrentTimeFull uses, so IsToday parses it; 24 hours back
        // always falls on the previous calendar day.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        assertFalse(TimeUtils.IsToday(yesterday));
    }

    @Test
    public void lockPatternGivesTheStoredGestureString() {
        // The view must be measured and laid out before touches can map to cells; in a 300-pixel
        // square the coordinates 50 and 250 fall in the first and third of three rows and columns.
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 300, 300);
        // Collects every list passed to onPatternDetected, so the test can check the pattern was
        // reported exactly once.
        final List<List<Integer>> detected = new ArrayList<>();
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<Integer> pattern) {
            }

            @Override
            public void onPatternDetected(List<Integer> pattern) {
                detected.add(pattern);
            }
        });
        // top-left -> top-right -> bottom-right -> bottom-left: the cells passed over join too
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        // Moving straight from the top-left cell to the top-right one crosses the top-middle cell.
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 250);
        touch(view, MotionEvent.ACTION_MOVE, 50, 250);
        // Nothing is reported while the finger is still down.
        assertTrue(detected.isEmpty());
        // Lifting the finger ends the pattern and reports it once.
        touch(view, MotionEvent.ACTION_UP, 50, 250);
        assertEquals(1, detected.size());
        // GestureEditActivity stores the 1-based cell numbers in order
        String stored = "";
        // Cells come as 0-based row-major indices 0,1,2,5,8,7,6; adding 1 to each and joining them
        // gives "1236987".
        for (Integer cell : detected.get(0)) {
            stored += (cell + 1);
        }
        assertEquals("1236987", stored);
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event is recycled once the view has handled it, returning it to the MotionEvent
        // pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void activityUtilsFinishesTheOtherActivities() {
        ActivityUtils utils = ActivityUtils.getInstance();
        // Clears anything earlier tests left in the shared instance, so only the three activities
        // below count.
        utils.finishAllActivity();
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        Activity b = Robolectric.buildActivity(Activity.class).create().get();
        Activity kept = Robolectric.buildActivity(KeptActivity.class).create().get();
        utils.pushActivity(a);
        utils.pushActivity(kept);
        utils.pushActivity(b);
        // b is taken off the stack without being finished, so the later calls no longer reach it.
        utils.popActivity(b);

        // Finishes every tracked activity whose class is not KeptActivity, here only a.
        utils.finishOtherActivity(KeptActivity.class);
        assertTrue(a.isFinishing());
        assertFalse(b.isFinishing());
        assertFalse(kept.isFinishing());

        // finishAllActivity also reaches the activity the previous call kept.
        utils.finishAllActivity();
        assertTrue(kept.isFinishing());
    }
}
