/*
 * Turns every tagged leaf view of the inflated keypad layout into a key. The constructor walks the
 * view tree once and gives each such view a click listener that sends the tag text to the keyboard
 * listener, with the tag "del" sent as a delete instead. The listener is read at click time, so it
 * may be set after construction.
 */
package com.calnenex.syb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnenex.syb.R;

/**
 * Number keypad (0-9 and delete) for password entry; keys are reported to the listener instead of
 * going through the system input method.
 */
public class XNumberKeyboardView extends LinearLayout {

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }

    private IOnKeyboardListener listener;

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_x_number_keyboard, this, true);
        bindKeys(this);
    }

    // Each key carries its digit, or "del", in its tag.
    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Containers are searched, not bound, so a tag on a layout group makes no key.
            if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            } else if (child.getTag() != null) {
                final String key = child.getTag().toString();
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks made before a listener is set are dropped.
                        if (listener == null) return;
                        if ("del".equals(key)) {
                            listener.onDeleteKeyEvent();
                        } else {
                            listener.onInsertKeyEvent(key);
                        }
                    }
                });
            }
        }
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }
}
