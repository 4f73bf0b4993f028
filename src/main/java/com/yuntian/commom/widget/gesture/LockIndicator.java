/*
 * Draws a read-only 3x3 preview of a gesture path: each digit '1'..'9' in the string fills the
 * cell at index digit - 1, and every other cell is drawn as a grey outline.
 */
package com.yuntian.commom.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small 3x3 preview of a gesture: the cells of the path (digits 1..9) are filled.
 */
public class LockIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        // Null counts as an empty path, so every cell is drawn as an outline.
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        paint.setStrokeWidth(Math.max(1f, cell * 0.06f));
        for (int i = 0; i < 9; i++) {
            // E.g. path "159" fills cells 0, 4 and 8, the diagonal from the top left; the order of
            // the digits and any other characters do not matter.
            boolean on = path.indexOf((char) ('1' + i)) >= 0;
            paint.setColor(on ? Color.parseColor("#037BFF") : Color.parseColor("#CCCCCC"));
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell * 0.3f, paint);
        }
    }
}
