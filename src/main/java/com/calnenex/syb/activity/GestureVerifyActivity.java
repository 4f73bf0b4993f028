/*
 * Checks a drawn lock pattern against the stored one and counts failures down from MAX_TRIES. Each
 * finished pattern becomes a string of 1-based cell numbers and is compared with
 * SharedPreferencesUtil's getPwd. A match marks the app as logged in and opens MainActivity. A
 * miss lowers triesLeft and shows how many tries remain. Reaching zero, or tapping the login link,
 * hands over to LoginActivity. The counter lives only in this instance, so each new instance
 * starts again at five.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.gesture.LockPatternView;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;

import java.util.List;

/**
 * Unlocks the app with the gesture stored by GestureEditActivity. A match goes on to the main
 * screen as WelcomeActivity does after an auto-login; after 5 wrong patterns, or on request, the
 * user signs in with the password instead.
 */
public class GestureVerifyActivity extends BaseActivity {

    private static final int MAX_TRIES = 5;

    private LockPatternView lockPattern;
    private TextView tipText;
    private int triesLeft = MAX_TRIES;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_verify;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // FLAG_SECURE keeps this window out of screenshots and the recent-apps thumbnail, so the
        // pattern being drawn can't be captured that way.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        lockPattern = findViewById(R.id.lock_pattern);
        tipText = findViewById(R.id.text_tip);
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
        lockPattern.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<Integer> cells) {
            }

            @Override
            public void onPatternDetected(List<Integer> cells) {
                // Same encoding as GestureEditActivity: the 1-based cell numbers in order.
                String pattern = "";
                // The numbers are joined with no separator, so cells 0, 4 and 8 give "159".
                for (Integer cell : cells) {
                    pattern += (cell + 1);
                }
                if (pattern.equals(SharedPreferencesUtil.getInstance().getPwd())) {
                    MyApplication.setIsLogin(true);
                    baseStartActivity(new Intent(aty, MainActivity.class));
                    finish();
                    return;
                }
                // Only wrong patterns use up a try. With MAX_TRIES at 5, the fifth miss reaches
                // zero and goes to login instead of showing "还可以再输入0次".
                triesLeft--;
                if (triesLeft <= 0) {
                    toLogin();
                    return;
                }
                tipText.setText(Html.fromHtml("<font color='#c70c1e'>密码错误，还可以再输入" + triesLeft + "次</font>"));
                tipText.startAnimation(AnimationUtils.loadAnimation(aty, R.anim.shake));
                // The grid is first marked Wrong, then cleared so the next attempt starts empty.
                lockPattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                lockPattern.clearPattern();
            }
        });
    }

    /**
     * Finishing here means that pressing back from the login screen does not return to the gesture
     * screen.
     */
    private void toLogin() {
        startActivity(new Intent(aty, LoginActivity.class));
        finish();
    }
}
