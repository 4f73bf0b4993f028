/*
 * Turns a touch drag across a 3x3 grid into an ordered list of cell indices and reports it to an
 * OnPatternListener. onTouchEvent drives the state: a down clears and starts, moves add cells
 * through detectAt and addCell, an up reports a copy of the list, and a cancel clears it. onDraw
 * reads the same pattern, touch point and display mode; the owner can set Wrong and later call
 * clearPattern.
 */
package com.yuntian.commom.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture-lock grid. A drag joins cells; each cell is its index 0..8 (row * 3 + column),
 * in the order drawn. A cell that the line passes straight over (e.g. 1 between 0 and 2) is
 * joined too. Lifting the finger reports the pattern.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        /** the pattern as drawn */
        Correct,
        /** the pattern was wrong: drawn in red */
        Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Integer> pattern);

        void onPatternDetected(List<Integer> pattern);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#037BFF");
    private static final int COLOR_WRONG = Color.parseColor("#E94B4B");

    private final List<Integer> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * True between a down and an up; while true, onDraw also draws a line from the last cell to
     * the finger.
     */
    private boolean inProgress;
    private float touchX;
    private float touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /** Removes the drawn pattern and goes back to the normal display. */
    public void clearPattern() {
        pattern.clear();
        inProgress = false;
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square view on the smaller measured side, so the three cells have the same
        // width and height.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        // E.g. with 300 px cells, cell 5 (row 1, column 2) has its centre at x 750, y 450.
        return (cell % 3 + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        return (cell / 3 + 0.5f) * cellSize();
    }

    /** The cell whose circle contains the point, or -1. */
    private int cellAt(float x, float y) {
        // A hit must land within 35% of the cell size of a centre, so a finger passing between
        // cells joins nothing.
        float radius = cellSize() * 0.35f;
        for (int cell = 0; cell < 9; cell++) {
            float dx = x - centerX(cell);
            float dy = y - centerY(cell);
            if (dx * dx + dy * dy <= radius * radius) {
                return cell;
            }
        }
        return -1;
    }

    private void addCell(int cell) {
        if (!pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            int dRow = cell / 3 - last / 3;
            int dCol = cell % 3 - last % 3;
            // a straight jump over one cell takes the cell in between
            if (dRow % 2 == 0 && dCol % 2 == 0) {
                // E.g. from last 0 to cell 8: dRow 2, dCol 2, middle = (0 + 1) * 3 + 0 + 1 = 4;
                // from 6 to 0, dRow -2 gives middle 3. A move such as 0 to 5 has an odd difference
                // and takes no middle.
                int middle = (last / 3 + dRow / 2) * 3 + last % 3 + dCol / 2;
                // middle equals last only when dRow and dCol are both 0, which detectAt rules out;
                // a middle that is already joined is not added twice.
                if (middle != last && !pattern.contains(middle)) {
                    pattern.add(middle);
                }
            }
        }
        pattern.add(cell);
        if (listener != null) {
            // One callback covers both the cell and any middle added with it; the copy keeps the
            // listener from changing the view's own list.
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    private void detectAt(float x, float y) {
        int cell = cellAt(x, y);
        // Each cell joins at most once, so a pattern never has more than nine cells.
        if (cell >= 0 && !pattern.contains(cell)) {
            addCell(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                detectAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched move points are checked too, so a fast swipe still joins the cells it
                // passed over.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                // A tap or drag that touched no cell reports nothing.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Unlike an up, a cancel drops the pattern and tells the listener it was cleared.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
        }
        invalidate();
        // Returns true for every event while enabled, so the view keeps getting the move and up
        // events of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        int active = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_SELECTED;
        paint.setStrokeWidth(size * 0.03f);
        // lines between the joined cells, and on to the finger while drawing
        paint.setColor(active);
        for (int i = 1; i < pattern.size(); i++) {
            int a = pattern.get(i - 1);
            int b = pattern.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        if (inProgress && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
        for (int cell = 0; cell < 9; cell++) {
            boolean selected = pattern.contains(cell);
            // Joined cells take the line colour, blue or red for Wrong, and the rest stay grey
            // outlines.
            paint.setColor(selected ? active : COLOR_NORMAL);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(cell), centerY(cell), size * 0.3f, paint);
            if (selected) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(cell), centerY(cell), size * 0.1f, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
