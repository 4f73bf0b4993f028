// Stand-in for MaskView of the identity SDK (com.sdk.interaction.interactionidentity; missing from
// the app, no registry serves it): covers the camera preview except a round window for the face.
// currentRect is that window in view coordinates, set once the view has a size.
package com.sdk.interaction.interactionidentity.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {
    public RectF currentRect;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // a circle 70% of the width across, centred horizontally, its centre at 40% of the height
        float radius = w * 0.35f;
        float cx = w / 2f;
        float cy = h * 0.4f;
        currentRect = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, w, h, Path.Direction.CW);
        path.addOval(currentRect, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
