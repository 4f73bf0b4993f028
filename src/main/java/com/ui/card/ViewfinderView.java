/*
 * Draws a card-shaped scanning frame over a camera preview: a dimmed mask outside the frame, thin
 * edge lines and thick corner brackets. setDimensions must be called first with the preview and
 * view sizes. onDraw then passes them to updateFramingRect, which turns the view/preview ratios
 * into factors scaled by 1024 and has computeFramingRect fit a rectangle of about 203:128 inside a
 * border margin. setCompactMode changes the margin, stroke offsets and bracket length.
 * getFramingRectInPreview applies the same fit to the view size alone, with no scaling.
 */
package com.ui.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192,
            128, 64};
    /**
     * Only whether this is null matters here: a non-null bitmap selects the darker mask colour.
     */
    private Bitmap resultBitmap;
    /**
     * Half of this value sets how far the mask and the bracket overhangs sit outside the frame in
     * onDraw.
     */
    int strokeWidth =8;
      /**
       * Edge flags tested in onDraw against left 2, right 8, top 1 and bottom 4.
       */
      public int leftCornerFlag =0;
      public int rightCornerFlag =0;
      public int  topCornerFlag =0;
      public int  bottomCornerFlag =0;
      /**
       * Sizes stored by setDimensions and read by onDraw; updateFramingRect also overwrites
       * previewWidth and previewHeight.
       */
      public int   viewWidth=0;
      public int   viewHeight=0;
      public int previewWidth=0;
      public int previewHeight=0;
    /**
     * The margin kept at each end of the limiting side is that side divided by this value: 1/9
     * normally, 1/12 in compact mode.
     */
    private int borderDivisor = 9;
    private boolean compact = false;

    Paint cornerPaint = new Paint();

    Paint frameLinePaint;

    Paint maskPaint;


    private Rect framingRect;
    private int state;
    public ViewfinderView(Context context) {
        super(context);
        cornerPaint.setAntiAlias(true);
        // The colour carries no alpha byte, so setAlpha(255) must come after setColor or the
        // stroke is transparent; the same holds for frameLinePaint.
        cornerPaint.setColor(0xf8f504);
        cornerPaint.setStyle(Paint.Style.STROKE);
        // The paint takes strokeWidth only here, so a later setCompactMode leaves this paint's
        // width unchanged.
        cornerPaint.setStrokeWidth(strokeWidth);
        cornerPaint.setAlpha(255);

        frameLinePaint = new Paint();
        frameLinePaint.setAntiAlias(true);
        frameLinePaint.setColor(0x666664);
        frameLinePaint.setStyle(Paint.Style.STROKE);
        frameLinePaint.setStrokeWidth(2);
        frameLinePaint.setAlpha(255);

        maskPaint = new Paint();
        state = 0;
    }
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(0xf8f504);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(strokeWidth);
        cornerPaint.setAlpha(255);

        frameLinePaint = new Paint();
        frameLinePaint.setAntiAlias(true);
        frameLinePaint.setColor(0x666664);
        frameLinePaint.setStyle(Paint.Style.STROKE);
        frameLinePaint.setStrokeWidth(2);
        frameLinePaint.setAlpha(255);

        maskPaint = new Paint();
        state = 0;
    }

    /**
     * Each call with true halves strokeWidth again (8 to 4, then 2); calling with false restores
     * neither the width nor the divisor.
     */
    public void setCompactMode(boolean compact) {
        this.compact = compact;
        if (compact == true) {
            this.strokeWidth = this.strokeWidth/2;
            borderDivisor = 12;
        }
    }


    /**
     * Fits a card-shaped rectangle in preview coordinates so that, once scaled by the factors
     * (view size over preview size times 1024), it appears at about 203:128. It returns an empty
     * Rect when either preview side is 0. Right and bottom are inclusive, hence the -1.
     */
    public Rect computeFramingRect(int previewFrameWidth, int previewFrameHeight, int FACTOR_X, int FACTOR_Y) {
        Rect framingRect = new Rect();
        if (previewFrameWidth != 0 && previewFrameHeight != 0) {


            // Shifting right by 10 removes the 1024 scale, giving the frame size in view pixels.
            int scaledWidth = previewFrameWidth * FACTOR_X >> 10;
            int scaledHeight = previewFrameHeight * FACTOR_Y >> 10;

            if(scaledWidth % 2 != 0)
            {
                scaledWidth += 1;
            }

            if(scaledHeight % 2 != 0)
            {
                scaledHeight += 1;
            }

            // 203/128 approximates the card aspect ratio of about 1.585
            if(scaledHeight * 203 <= scaledWidth << 7)
            {
                // The view is at least as wide as the card shape, so height limits: margins of
                // 1/borderDivisor sit at top and bottom, and the width is the height times
                // 203/128, corrected by FACTOR_Y/FACTOR_X. Example: preview 1280x720 and view
                // 1920x1080 give both factors 1536, top 80, height 560, width 888, left 196, right
                // 1083, bottom 639.
                int topOffset = previewFrameHeight / borderDivisor;
                int frameHeight = previewFrameHeight - (topOffset << 1);
                int frameWidth = (frameHeight * 203 * FACTOR_Y >> 7) / FACTOR_X;
                framingRect.left = (previewFrameWidth - frameWidth) >> 1;
                framingRect.top = topOffset;
                framingRect.right = framingRect.left + frameWidth - 1;
                framingRect.bottom = framingRect.top + frameHeight - 1;
            }
            else
            {
                // For a narrower view, width limits and the height is the width times 81/128
                // (about 1/1.58), corrected by FACTOR_X/FACTOR_Y and centred vertically.
                int leftOffset = previewFrameWidth /borderDivisor;
                int frameWidth = previewFrameWidth - (leftOffset << 1);
                int frameHeight = (frameWidth * 81 >> 7) * FACTOR_X / FACTOR_Y;
                framingRect.left = leftOffset;
                framingRect.top = (previewFrameHeight - frameHeight) >> 1;
                framingRect.right = framingRect.left + frameWidth - 1;
                framingRect.bottom = framingRect.top + frameHeight - 1;
            }
        }
        return framingRect;
    }

    /**
     * Stores the preview size, derives the factors and keeps a copy of the result in framingRect;
     * the view size only feeds the factors and is not stored.
     */
    public Rect updateFramingRect(int previewWidth, int previewHeight, int viewWidth, int viewHeight) {

        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        int FACTOR_X=0;
        int FACTOR_Y = 0;

        // Until setDimensions has given the sizes, the factors stay 0 and the frame is empty.
        if (this.previewWidth != 0 && this.previewHeight != 0) {
            FACTOR_X = (viewWidth << 10)/this.previewWidth ;
            FACTOR_Y = (viewHeight << 10)/this.previewHeight ;
        }


        Rect tmpFramingRect;

        tmpFramingRect =  computeFramingRect(this.previewWidth, this.previewHeight, FACTOR_X, FACTOR_Y);


        // A fresh Rect replaces the field on each call.
        framingRect=new Rect();
        framingRect.left = tmpFramingRect.left;
        framingRect.right = tmpFramingRect.right;
        framingRect.top = tmpFramingRect.top;
        framingRect.bottom = tmpFramingRect.bottom;

        return framingRect;
    }

    /**
     * Runs the same fit as computeFramingRect, but directly on viewWidth and viewHeight with no
     * factors. Example: for 1920x1080, 1080*203>>7 = 1712 is below 1920, giving top 120, height
     * 840, width 1332, left 294, right 1625, bottom 959.
     */
    public Rect getFramingRectInPreview() {
        int heightTemp = this.viewHeight;
        int widthTemp = this.viewWidth;

        int leftTemp;
        int rightTemp;
        int topTemp;
        int bottomTemp;
        if(heightTemp * 203 >> 7 < widthTemp)
        {
            topTemp = heightTemp /borderDivisor;
            int frameHeight = heightTemp - (topTemp << 1);
            int frameWidth = frameHeight * 203 >> 7;
            leftTemp = (widthTemp - frameWidth) >> 1;
            rightTemp = frameWidth + leftTemp - 1;
            bottomTemp = frameHeight + topTemp - 1;
        }
        else
        {
            leftTemp = widthTemp /borderDivisor;
            int frameWidth = widthTemp - (leftTemp << 1);
            int frameHeight = frameWidth * 81 >> 7;
            topTemp = (heightTemp - frameHeight) >> 1;
            rightTemp = frameWidth + leftTemp - 1;
            bottomTemp = frameHeight + topTemp - 1;
        }
        Rect frame = new Rect();

        frame.left = leftTemp;
        frame.right = rightTemp;
        frame.top = topTemp;
        frame.bottom = bottomTemp;

        return frame;
    }
    /**
     * Only stores the sizes and requests no redraw; the frame is recomputed at the next onDraw.
     */
    public void setDimensions(int previewWidth , int previewHeight ,int viewWidth, int viewHeight){
        this.viewWidth=viewWidth;
        this.viewHeight=viewHeight;
        this.previewWidth=previewWidth;
        this.previewHeight=previewHeight;


    }



    @Override
    public void onDraw(Canvas canvas) {
        // The frame is recomputed on every draw from the stored sizes.
        Rect frame =updateFramingRect( this.previewWidth,this.previewHeight,this.viewWidth,this.viewHeight);

        if (frame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The bracket arm length below is canvas height / divisor, e.g. 1080/10 = 108 pixels, or
        // 1080/24 = 45 in compact mode.
        int divisor = 10;

        // These are reset on each draw to the values the checks below test for, so every edge line
        // is drawn opaque.
        leftCornerFlag = 2 ;
        rightCornerFlag = 8 ;
        topCornerFlag = 1 ;
        bottomCornerFlag = 4 ;

        if(compact) {
            divisor = 24;
        }

// draw the frame
        if(topCornerFlag == 1) {
            // Each edge line is inset by the arm length at both ends, leaving that stretch to the
            // brackets.
            frameLinePaint.setAlpha(255);
            canvas.drawLine(frame.left + height / divisor, frame.top, frame.right - height / divisor, frame.top, frameLinePaint);
        }
        else {
            frameLinePaint.setAlpha(0);
            canvas.drawLine(frame.left + height / divisor, frame.top, frame.right - height / divisor, frame.top, frameLinePaint);
        }
        if(leftCornerFlag == 2) {
            frameLinePaint.setAlpha(255);
            canvas.drawLine(frame.left, frame.top + height / divisor, frame.left, frame.bottom - height / divisor, frameLinePaint);
        }
        else {
            frameLinePaint.setAlpha(0);
            canvas.drawLine(frame.left, frame.top + height / divisor, frame.left, frame.bottom - height / divisor, frameLinePaint);
        }
        if(bottomCornerFlag == 4) {
            frameLinePaint.setAlpha(255);
            canvas.drawLine(frame.left + height / divisor, frame.bottom, frame.right - height / divisor, frame.bottom, frameLinePaint);
        }
        else {
            frameLinePaint.setAlpha(0);
            canvas.drawLine(frame.left + height / divisor, frame.bottom, frame.right - height / divisor, frame.bottom, frameLinePaint);
        }
        if(rightCornerFlag == 8) {
            frameLinePaint.setAlpha(255);
            canvas.drawLine(frame.right, frame.top + height / divisor, frame.right, frame.bottom - height / divisor, frameLinePaint);
        }
        else {
            frameLinePaint.setAlpha(0);
            canvas.drawLine(frame.right, frame.top + height / divisor, frame.right, frame.bottom - height / divisor, frameLinePaint);
        }

        cornerPaint.setAlpha(255);

// draw the mask
        maskPaint.setColor(resultBitmap != null ? Color
                .parseColor("#b0000000") : Color
                .parseColor("#60000000"));
        // The mask is black at alpha 0xb0 with a result bitmap, else 0x60. Four bands cover the
        // canvas outside the frame and stop strokeWidth/2 beyond its edges, for example 4 pixels
        // at width 8, so the mask meets the outer side of the bracket stroke.
        canvas.drawRect(0, 0, width, frame.top - strokeWidth/2, maskPaint);
        canvas.drawRect(0, frame.top - strokeWidth/2, frame.left - strokeWidth/2, frame.bottom + strokeWidth/2, maskPaint);
        canvas.drawRect(frame.right + strokeWidth/2, frame.top - strokeWidth/2, width, frame.bottom + strokeWidth/2, maskPaint);
        canvas.drawRect(0, frame.bottom + strokeWidth/2, width, height, maskPaint);
// draw the corners
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + height/divisor, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom - height/divisor, frame.left, frame.bottom, cornerPaint);

        // Horizontal arms start strokeWidth/2 outside the frame to cover the flat end of the
        // vertical stroke, closing the outer corner.
        canvas.drawLine(frame.left - strokeWidth/2, frame.top, frame.left + height/divisor, frame.top, cornerPaint);
        canvas.drawLine(frame.left - strokeWidth/2, frame.bottom, frame.left + height/divisor, frame.bottom, cornerPaint);

        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + height/divisor, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom - height/divisor, frame.right, frame.bottom, cornerPaint);

        // The right-hand horizontal arms overhang by strokeWidth/2 in the same way.
        canvas.drawLine(frame.right - height/divisor, frame.top, frame.right + strokeWidth/2, frame.top, cornerPaint);
        canvas.drawLine(frame.right - height/divisor, frame.bottom, frame.right + strokeWidth/2, frame.bottom, cornerPaint);

    }



};
