/*
 * Lets the user create a gesture pattern by drawing it twice. A first draw of at least four cells
 * is stored and shown on the indicator. A matching second draw is saved through
 * SharedPreferencesUtil.setPwd. The "type" extra sets what happens afterwards, on success, toolbar
 * back and the back key: 0 finishes the activity, any other value starts MainActivity. The reset
 * link returns to the first-draw state.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.gesture.LockIndicator;
import com.yuntian.commom.widget.gesture.LockPatternView;
import com.calnenex.syb.R;

import java.util.List;

public class GestureEditActivity extends BaseActivity {

    @BindView(R.id.lock_pattern)
    LockPatternView lockPattern;
    /**
     * Found with findViewById in initLockPattern rather than bound, as is tipText.
     */
    private LockIndicator lockIndicator;

    private String savedPath = null;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.text_rest)
    TextView tvRest;

    /**
     * True while waiting for the first draw, false while waiting for the confirming draw.
     */
    private boolean firstDraw = true;
    private String firstPattern = "";
    private String confirmedPattern = null;
    private TextView tipText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    int mode;

    @Override
    public void initActionBar() {
        super.initActionBar();

        tvTitle.setText("创建手势密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {
                    finish();
                } else {
                    startActivity(new Intent(aty, MainActivity.class));
                }
            }
        });
        // Read here, before any gesture can finish, so every later branch on mode sees the intent
        // value. It defaults to 0.
        mode = getIntent().getIntExtra("type", 0);

        tvRest.setText("重新绘制");
        tvRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // firstPattern is not cleared here; the next first draw overwrites it.
                firstDraw = true;
                setIndicatorPath("");
                tipText.setText(getString(R.string.set_gesture_pattern));
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initLockPattern();
    }

    private void initLockPattern() {
        lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        tipText = (TextView) findViewById(R.id.text_tip);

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
                // A draw of fewer than four cells is rejected in either phase, and firstDraw is
                // left unchanged.
                if (cells.size() < 4) {
                    tipText.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
                    lockPattern.clearPattern();
                    return;
                }
                if (firstDraw) {
                    firstPattern = "";
                    for (Integer cell : cells) {
                        // Each cell index is shifted by one and appended. Example: cells 0, 1, 2,
                        // 5 give "1236".
                        firstPattern += (cell + 1);
                    }
                    setIndicatorPath(firstPattern);
                    lockPattern.clearPattern();
                    // Switches to the confirming phase. The indicator keeps showing the first
                    // pattern.
                    firstDraw = !firstDraw;
                } else {
                    String secondPattern = "";
                    for (Integer cell : cells) {
                        secondPattern += (cell + 1);
                    }
                    if (secondPattern.equals(firstPattern)) {
                        Toast.makeText(GestureEditActivity.this,
                                "设置成功", Toast.LENGTH_SHORT).show();
                        // Only a confirmed second draw that matches the first is stored.
                        confirmedPattern = secondPattern;
                        SharedPreferencesUtil.getInstance().setPwd(confirmedPattern);
                        if (mode == 0) {
                            finish();
                        } else {
                            startActivity(new Intent(aty, MainActivity.class));
                        }
                    } else {
                        // On a mismatch firstDraw stays false, so the next draw is again compared
                        // with the same first pattern.
                        tipText.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
                        lockPattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        Animation shake = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
                        tipText.startAnimation(shake);
                        lockPattern.clearPattern();
                    }
                }
            }
        });
    }

    private void setIndicatorPath(String pattern) {
        lockIndicator.setPath(pattern);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, mode 0 finishes the activity; any other mode starts
        // MainActivity.
        super.onBackPressed();
        if (mode == 0) {
            finish();
        } else {
            startActivity(new Intent(aty, MainActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_edit;
    }
}
