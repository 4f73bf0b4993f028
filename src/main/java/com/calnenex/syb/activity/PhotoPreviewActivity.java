/*
 * Full-screen preview of one image. initData reads the "url" extra, loads it into the
 * AttacherImageView with Glide, and attaches a PhotoAttacher to the same view.
 */
package com.calnenex.syb.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.album.widget.photoview.AttacherImageView;
import com.calnenex.syb.R;

import com.bumptech.glide.Glide;
import unnamed.PhotoAttacher;

public class PhotoPreviewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img)
    AttacherImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("图片");
        String url = getIntent().getStringExtra("url");
        Glide.with(aty).load(url).into(img);
        // The attacher is linked both ways: it is built around img, and img is then given it
        // through setAttacher.
        PhotoAttacher attacher = new PhotoAttacher(img);
        img.setAttacher(attacher);
    }
}
