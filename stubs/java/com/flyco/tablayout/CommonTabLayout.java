// Stand-in for com.flyco.tablayout.CommonTabLayout of FlycoTabLayout: a row of equal tabs from
// setTabData with an underline under the current one; a tap selects a tab and tells the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.CustomTabEntity;
import unnamed.OnTabSelectListener;

public class CommonTabLayout extends FrameLayout {

    /**
     * The colours are fixed: this stub ignores the tl_ XML attributes that FlycoTabLayout reads
     * for its indicator and text styling.
     */
    private static final int SELECTED = 0xFF198CFF;
    private static final int UNSELECTED = 0xFF666666;

    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        indicator.setColor(SELECTED);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        tabs.removeAllViews();
        for (int i = 0; i < tabData.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // Only the title is shown; this stub never draws the entity's icons, which the library
            // shows by default.
            tab.setText(tabData.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == current) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // An empty list leaves no tabs and throws nothing here, whereas the library throws
        // IllegalStateException for a null or empty list.
        setCurrentTab(Math.min(current, Math.max(0, tabData.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return current;
    }

    public void setCurrentTab(int currentTab) {
        current = currentTab;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == current ? SELECTED : UNSELECTED);
            tab.setTypeface(null, i == current ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab == null) return;
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft() + tab.getWidth() / 4f, getHeight() - height,
                tab.getRight() - tab.getWidth() / 4f, getHeight(), indicator);
    }
}
