// Stand-in for com.pribevia.statelayout.StateLayout (a renamed StateLayout library, called by its
// shortened member names): b() shows the content, a() covers it with the empty page, which the
// callers also show after an error.
package com.pribevia.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StateLayout extends FrameLayout {

    private final TextView empty;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        empty = new TextView(context);
        empty.setGravity(Gravity.CENTER);
        empty.setTextColor(Color.GRAY);
        empty.setText("暂无数据");
        empty.setVisibility(GONE);
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the empty page. */
    public void a() {
        show(false);
    }

    /** Shows the content. */
    public void b() {
        show(true);
    }

    private void show(boolean content) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility((child == empty) != content ? VISIBLE : GONE);
        }
    }
}
