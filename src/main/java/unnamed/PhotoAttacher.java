/*
 * Shows the ImageView's drawable through two matrices: base fits it into the padded view, and user
 * holds zoom and pan in view pixels. The constructor takes over the view's touches and layout
 * changes. Pinches, drags and double taps each edit user and call apply. apply shifts user so the
 * image is centered or covers the view, then sets base followed by user as the image matrix.
 * update resets both matrices whenever the view's size changes.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView: the image is fitted to the view, pinched between 1x and 3x,
 * dragged while zoomed, and a double tap toggles 1x and 2x.
 */
public class PhotoAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Upper bound of user's scale; the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView view;
    private final Matrix base = new Matrix();
    /**
     * Applied after base, so its scale is relative to the fitted size.
     */
    private final Matrix user = new Matrix();
    private final Matrix draw = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoAttacher(ImageView imageView) {
        this.view = imageView;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the resulting zoom to 1..3 and applies only the remaining step. Example:
                // zoom 2.5 times a gesture factor of 1.5 gives 3.75, clamped to 3, so the factor
                // is 3 / 2.5 = 1.2 about the pinch focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale() * detector.getScaleFactor()));
                float factor = target / scale();
                user.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy point against the finger's motion, so they are negated; apply then
                // limits the pan.
                user.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to 1, otherwise to 2, about the tapped point; at 1.7
                // the factor is 1 / 1.7.
                float factor = (scale() > 1f ? 1f : 2f) / scale();
                user.postScale(factor, factor, e.getX(), e.getY());
                apply();
                return true;
            }
        });
        // Before layout the width is 0, so base stays identity until the first size change refits.
        update();
    }

    /**
     * Fits a new image (or the view's new size) and resets the zoom.
     */
    public void update() {
        Drawable drawable = view.getDrawable();
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        base.reset();
        user.reset();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /**
     * user only ever gets uniform scales and translations, so MSCALE_X is the current zoom.
     */
    private float scale() {
        float[] values = new float[9];
        user.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the image from being dragged away from the view's edges, then draws it.
     */
    private void apply() {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            draw.set(base);
            draw.postConcat(user);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            draw.mapRect(rect);
            float width = view.getWidth(), height = view.getHeight();
            // A direction the image fits in is centered; otherwise the shift closes a gap at
            // either edge. Example: view width 1000, image spanning 50..1550 gives min(0, -50) +
            // max(0, -550) = -50.
            float dx = rect.width() <= width ? (width - rect.width()) / 2 - rect.left
                    : Math.min(0, -rect.left) + Math.max(0, width - rect.right);
            float dy = rect.height() <= height ? (height - rect.height()) / 2 - rect.top
                    : Math.min(0, -rect.top) + Math.max(0, height - rect.bottom);
            // The correction is kept in user, so the next gesture starts from the corrected
            // position.
            user.postTranslate(dx, dy);
        }
        // Rebuilt because user may have just changed.
        draw.set(base);
        draw.postConcat(user);
        view.setImageMatrix(draw);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the whole gesture, from its first down, flowing to both
        // detectors.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only size changes refit, because update also drops the zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) update();
    }
}
