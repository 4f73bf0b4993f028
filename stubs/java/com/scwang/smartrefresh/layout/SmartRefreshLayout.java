// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (called by its shortened member
// names): wraps one scrolling view; pulling down at its top runs the listener's onRefresh, pulling
// up at its end runs onLoadMore (for a RefreshLoadMoreListener); l() and m() end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.RefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int touchSlop;
    private final int trigger;
    private final TextView header;
    private final TextView footer;
    private OnRefreshListener listener;
    private int state = IDLE;
    private float downY;
    private float pull;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull distance is a fixed 60dp; this stub reads none of the library's srl XML
        // attributes, such as those that enable load-more.
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = indicator(Gravity.TOP);
        footer = indicator(Gravity.BOTTOM);
    }

    private TextView indicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setVisibility(GONE);
        // Plain text stands in for the header and footer; the library shows RefreshHeader and
        // RefreshFooter views with their own animation.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, gravity));
        return view;
    }

    /** Sets the refresh (and, for a RefreshLoadMoreListener, the load-more) listener. */
    public void a(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh. */
    public void l() {
        if (state == REFRESHING) reset();
    }

    /** Ends a load-more. */
    public void m() {
        if (state == LOADING) reset();
    }

    /** Whether a refresh is running. */
    public boolean n() {
        return state == REFRESHING;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    private void reset() {
        state = IDLE;
        pull = 0;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        View content = content();
        // The content snaps back at once, whereas the library animates the header closed when a
        // refresh or load-more ends.
        if (content != null) content.setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (listener == null || content == null || state != IDLE) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startsPull(event.getY() - downY, content);
                break;
        }
        return dragging;
    }

    private boolean startsPull(float dy, View content) {
        // Load-more starts only from a pull here; by default the library also starts it on its own
        // when the list is scrolled to its end.
        return dy > touchSlop && !content.canScrollVertically(-1)
                || dy < -touchSlop && listener instanceof RefreshLoadMoreListener && !content.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (listener == null || content == null || state != IDLE) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch, e.g. over an empty list.
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !(dragging = startsPull(event.getY() - downY, content))) return true;
                // The view follows the finger at half speed.
                pull = (event.getY() - downY) / 2;
                content.setTranslationY(pull);
                TextView indicator = pull > 0 ? header : footer;
                indicator.setVisibility(VISIBLE);
                (pull > 0 ? footer : header).setVisibility(GONE);
                boolean far = Math.abs(pull) >= trigger;
                indicator.setText(pull > 0 ? (far ? "释放立即刷新" : "下拉可以刷新") : (far ? "释放立即加载" : "上拉加载更多"));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pull) >= trigger) {
                    boolean refresh = pull > 0;
                    state = refresh ? REFRESHING : LOADING;
                    content.setTranslationY(refresh ? trigger : -trigger);
                    (refresh ? header : footer).setText(refresh ? "正在刷新..." : "正在加载...");
                    if (refresh) listener.onRefresh(this);
                    else ((RefreshLoadMoreListener) listener).onLoadMore(this);
                } else {
                    reset();
                }
                return true;
        }
        return true;
    }
}
