// Stand-in for LiveCheckNavigationBar of the identity SDK (com.sdk.interaction.interactionidentity;
// missing from the app, no registry serves it): a row of the liveness steps taken so far, each an
// icon, with the newest step's tip written under the row (in red when the step is repeated).
package com.sdk.interaction.interactionidentity.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ulsee.sdk.actionlive.LivenessType;

import java.util.ArrayList;
import java.util.List;

public class LiveCheckNavigationBar extends View {

    public static class NavigationStep {
        final Drawable icon;
        final String tip;
        final boolean passed;

        NavigationStep(Drawable icon, String tip, boolean passed) {
            this.icon = icon;
            this.tip = tip;
            this.passed = passed;
        }
    }

    private final List<NavigationStep> steps = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LiveCheckNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void reset() {
        steps.clear();
        invalidate();
    }

    public int getStepCount() {
        return steps.size();
    }

    public NavigationStep getNavigationStep(LivenessType type, int iconRes, String tip, boolean passed) {
        return new NavigationStep(getContext().getDrawable(iconRes), tip, passed);
    }

    public void goNext(NavigationStep step) {
        steps.add(step);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (steps.isEmpty()) {
            return;
        }
        int iconSize = Math.min(getHeight() / 2, getWidth() / Math.max(steps.size(), 1));
        int left = (getWidth() - iconSize * steps.size()) / 2;
        for (int i = 0; i < steps.size(); i++) {
            Drawable icon = steps.get(i).icon;
            if (icon != null) {
                icon.setBounds(left + i * iconSize, 0, left + (i + 1) * iconSize, iconSize);
                icon.draw(canvas);
            }
        }
        NavigationStep last = steps.get(steps.size() - 1);
        // a repeated step (not passed the first time) is written in red
        textPaint.setColor(last.passed ? Color.BLACK : Color.RED);
        canvas.drawText(last.tip, getWidth() / 2f, iconSize + textPaint.getTextSize(), textPaint);
    }
}
