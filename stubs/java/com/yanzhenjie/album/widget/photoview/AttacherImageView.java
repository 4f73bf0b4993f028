// Stand-in for com.yanzhenjie.album.widget.photoview.AttacherImageView of the Album library: an
// ImageView that tells its zoom attacher (unnamed.PhotoAttacher) when its image changes.
package com.yanzhenjie.album.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.PhotoAttacher;

public class AttacherImageView extends ImageView {

    private PhotoAttacher attacher;

    public AttacherImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAttacher(PhotoAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) attacher.update();
    }
}
