// Stand-in for the crop screen of the Durban library (com.yanzhenjie.durban): shows each input
// image cut to the aspect ratio and scaled to the maximum size; "确定" writes the crops to the
// output directory and returns their paths (unnamed.ImageCropper.parseResult reads them).
package com.yanzhenjie.durban;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.ImageCropper;

/**
 * Crops every decodable input once in onCreate and previews only the first crop; unlike Durban,
 * where the user moves and scales the crop frame, there is no user adjustment here. It takes the
 * largest centred part with the ratio (a 4000×3000 image at 1:1 keeps the middle 3000×3000) and
 * shrinks it until both sides fit the maximum. Saving writes JPEG, or PNG when the format extra is
 * 1, and any write failure returns RESULT_CANCELED with no paths.
 */
public class DurbanActivity extends Activity {

    private final ArrayList<Bitmap> crops = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int toolbar = intent.getIntExtra(ImageCropper.KEY_TOOLBAR_COLOR, Color.BLACK);
        getWindow().setStatusBarColor(intent.getIntExtra(ImageCropper.KEY_STATUS_BAR_COLOR, toolbar));
        getWindow().setNavigationBarColor(intent.getIntExtra(ImageCropper.KEY_NAVIGATION_BAR_COLOR, Color.BLACK));
        int[] max = intent.getIntArrayExtra(ImageCropper.KEY_MAX_WIDTH_HEIGHT);
        float[] aspect = intent.getFloatArrayExtra(ImageCropper.KEY_ASPECT_RATIO);
        ArrayList<String> inputs = intent.getStringArrayListExtra(ImageCropper.KEY_INPUT_PATHS);
        if (inputs != null) {
            for (String path : inputs) {
                Bitmap source = BitmapFactory.decodeFile(path);
                if (source != null) crops.add(crop(source, aspect, max));
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(toolbar);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText("裁剪");
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!crops.isEmpty()) preview.setImageBitmap(crops.get(0));
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * The largest centred part of the image with the given aspect ratio, scaled down to fit max.
     */
    private static Bitmap crop(Bitmap source, float[] aspect, int[] max) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspect != null && aspect[0] > 0 && aspect[1] > 0) {
            float ratio = aspect[0] / aspect[1];
            if (width > height * ratio) width = Math.round(height * ratio);
            else height = Math.round(width / ratio);
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (max != null && (width > max[0] || height > max[1])) {
            float scale = Math.min(max[0] / (float) width, max[1] / (float) height);
            cut = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return cut;
    }

    private void save() {
        Intent intent = getIntent();
        boolean png = intent.getIntExtra(ImageCropper.KEY_COMPRESS_FORMAT, 0) == 1;
        int quality = intent.getIntExtra(ImageCropper.KEY_COMPRESS_QUALITY, 90);
        String directory = intent.getStringExtra(ImageCropper.KEY_OUTPUT_DIRECTORY);
        File dir = directory == null ? getCacheDir() : new File(directory);
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (Bitmap crop : crops) {
                File out = new File(dir, "crop_" + System.currentTimeMillis() + "_" + paths.size() + (png ? ".png" : ".jpg"));
                try (OutputStream stream = new FileOutputStream(out)) {
                    crop.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, stream);
                }
                paths.add(out.getAbsolutePath());
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageCropper.KEY_RESULT, paths));
        finish();
    }
}
