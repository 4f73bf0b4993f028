/*
 * Draws a card-reading animation, either a GIF played as a Movie or a still bitmap, loaded from a
 * custom file path or else from a bundled raw GIF. The caller stores a path with setResource and
 * must call init before layout, because neither the constructor nor setResource loads anything.
 * onMeasure sizes the view from the content and UISizeUtil's scale values and stores the canvas
 * scale for the Movie. onDraw plays the Movie by elapsed time and invalidates itself so it redraws
 * continuously.
 */
package com.unionpay.fasteid.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sdk.interaction.interactionidentity.R;
import com.unionpay.fasteid.utils.IOUtil;
import com.unionpay.fasteid.utils.UISizeUtil;

import java.io.File;
import java.util.Objects;

/**
 * 定制通过gif加载读卡页面的视图
 */

public class CardGifView extends View {

    public Movie mMovie;
    public Bitmap bitmap;
    public long mMovieStart = 0;
    public float canvasScaleX;
    public float canvasScaleY;
    public String customResourcePath;
    public Paint paint;

    /**
     * An empty path, a failed read or a null byte array (via requireNonNull) all fall back to the
     * bundled GIF.
     */
    public void init(){
        if(!TextUtils.isEmpty(customResourcePath)){
            try {
                byte[] bytes = IOUtil.readFileToByteArray(new File(customResourcePath));
                Objects.requireNonNull(bytes);
                // Only a ".gif" or ".GIF" suffix selects Movie decoding; any other suffix, such as
                // ".Gif", is decoded as a bitmap.
                if (customResourcePath.endsWith(".gif")||customResourcePath.endsWith(".GIF")) {
                    mMovie = Movie.decodeByteArray(bytes, 0, bytes.length);
                } else {
                    // BitmapFactory returns null for undecodable bytes without throwing, so no
                    // fallback happens and the view draws nothing.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }catch (Exception e){
                e.printStackTrace();
                mMovie =  Movie.decodeStream(getResources().openRawResource(R.raw.trustsdk_readcard));
            }
        }else{
            mMovie =  Movie.decodeStream(getResources().openRawResource(R.raw.trustsdk_readcard));
        }
    }

    public CardGifView(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Forces software rendering for this view; the paint only affects the still-bitmap branch
        // of onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        // 设置风格为描边
        paint.setStyle(Paint.Style.STROKE);

        // 使用抗锯齿功能
        paint.setAntiAlias(true);

        // 设置画笔颜色
        paint.setColor(Color.CYAN);

        // 设置画笔的宽度
        paint.setStrokeWidth(25);
    }

    /**
     * The first frame fixes mMovieStart, so the animation starts when the view is first drawn, not
     * when the resource is loaded.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if(mMovieStart==0){
            mMovieStart = now;
        }
        if(mMovie!=null) {
            int duration = mMovie.duration();
            // A zero duration would make the modulo below divide by zero, so one second is used
            // instead.
            if (duration == 0) {
                duration = 1000;
            }

            // The animation loops: with a 1200 ms duration and 2500 ms elapsed, the frame shown is
            // at 100 ms.
            int relTime = (int) ((now - mMovieStart) % duration);
            mMovie.setTime(relTime);
            canvas.scale(canvasScaleX, canvasScaleY);
            mMovie.draw(canvas, 0,0);
        }else if(bitmap!=null){
            canvas.drawBitmap(bitmap,0,0,paint);
        }
        // Schedules the next draw at once, so both the Movie and the still bitmap are redrawn
        // continuously.
        this.invalidate();
    }
    /**
     * getWidth and getHeight are the fallback when no content is loaded. A Movie is scaled
     * uniformly and the factors are stored for onDraw. A bitmap gets separate horizontal and
     * vertical factors for the view size only and is still drawn at its natural size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int movieWidth=getWidth();
        int movieHeight=getHeight();
        if(mMovie!=null) {
            movieWidth = mMovie.width();
            movieHeight = mMovie.height();
        }else if(bitmap!=null){
            movieWidth = bitmap.getWidth();
            movieHeight = bitmap.getHeight();
        }
        float wScale = UISizeUtil.getInstance(getContext().getApplicationContext()).getHorizontalScaleValue();
        float hScale= UISizeUtil.getInstance(getContext().getApplicationContext()).getVerticalScaleValue();
        if(mMovie!=null) {
            int scaleW = (int) (movieWidth * wScale*0.9);
            // Keeps the content's aspect ratio inside the padding: a 400x250 Movie with wScale 1
            // and no padding gives scaleW 360 and scaleH 360/1.6 = 225, so both canvas scales are
            // 0.9.
            int scaleH=(int) ((scaleW - getPaddingLeft() - getPaddingRight())/ ((float)movieWidth/movieHeight)) + getPaddingTop() + getPaddingBottom();
            canvasScaleX=scaleW/(float)movieWidth;
            canvasScaleY=scaleH/(float)movieHeight;
            movieWidth = scaleW;
            movieHeight = scaleH;
        }else {
            movieWidth = (int) (movieWidth * wScale);
            movieHeight = (int) (movieHeight * hScale);
        }
        int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Only an EXACTLY spec keeps the parent's size; AT_MOST and UNSPECIFIED take the content
        // size computed above.
        setMeasuredDimension(measureModeWidth != MeasureSpec.EXACTLY ? movieWidth : measuredWidth,
                measureModeHeight != MeasureSpec.EXACTLY ? movieHeight : measuredHeight);
    }

    /**
     * Only stores the path; init must be called afterwards for it to take effect.
     */
    public void setResource(String filePath){
        customResourcePath=filePath;
    }
}
