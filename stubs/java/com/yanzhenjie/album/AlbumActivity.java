// Stand-in for the album screen of the Album library (com.yanzhenjie.album): a grid of the images
// in the device's media store; a tap picks one (or toggles it when unnamed.AlbumBuilder asked for
// multiple choice, then "完成" ends) and the picked files go to AlbumBuilder's result action.
// With the camera asked for, the first cell "拍照" takes a photo with the system camera into a file
// (shared through the app's FileProvider), which goes to the result action as the picked one.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AlbumBuilder;
import unnamed.AlbumResultAction;

/**
 * Unlike the Album library, which lets the user switch between image folders, this stub shows one
 * grid of every stored image.
 */
public class AlbumActivity extends Activity {

    /** Set by AlbumBuilder.start() and called once with the picked files. */
    public static AlbumResultAction<ArrayList<AlbumFile>> sResult;

    private static final int REQ_CAMERA = 1;

    /** The stored images; a null first entry is the camera cell. */
    private final List<String> images = new ArrayList<>();
    private final Set<String> checked = new LinkedHashSet<>();
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final boolean multiple = intent.getBooleanExtra(AlbumBuilder.KEY_MULTIPLE, false);
        final int checkedColor = intent.getIntExtra(AlbumBuilder.KEY_CHECKED_COLOR, Color.RED);
        int toolbar = intent.getIntExtra(AlbumBuilder.KEY_TOOLBAR_COLOR, Color.BLACK);
        getWindow().setStatusBarColor(intent.getIntExtra(AlbumBuilder.KEY_STATUS_BAR_COLOR, toolbar));
        getWindow().setNavigationBarColor(intent.getIntExtra(AlbumBuilder.KEY_NAVIGATION_BAR_COLOR, Color.BLACK));
        if (intent.getBooleanExtra(AlbumBuilder.KEY_CAMERA, false)) images.add(null);
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(toolbar);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra(AlbumBuilder.KEY_TITLE));
        title.setTextColor(Color.WHITE);
        title.setPadding(32, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (multiple) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliver();
                }
            });
            bar.addView(done);
        }
        root.addView(bar);

        final GridView grid = new GridView(this);
        grid.setNumColumns(intent.getIntExtra(AlbumBuilder.KEY_COLUMN_COUNT, 3));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (images.get(position) == null) {
                    TextView cell = new TextView(AlbumActivity.this);
                    cell.setText("拍照");
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextColor(Color.WHITE);
                    cell.setBackgroundColor(Color.DKGRAY);
                    cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / grid.getNumColumns()));
                    return cell;
                }
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(AlbumActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / grid.getNumColumns()));
                view.setPadding(6, 6, 6, 6);
                view.setBackgroundColor(checked.contains(images.get(position)) ? checkedColor : Color.TRANSPARENT);
                Glide.with(AlbumActivity.this).load(images.get(position)).into(view);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (path == null) {
                    takePhoto();
                    return;
                }
                if (!checked.remove(path)) checked.add(path);
                if (!multiple) {
                    deliver();
                    return;
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) images.add(cursor.getString(0));
        } catch (SecurityException e) {
            // No storage permission: the album stays empty.
        }
    }

    private void takePhoto() {
        photo = new File(getFilesDir(), "album_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQ_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CAMERA && resultCode == RESULT_OK && photo != null && photo.length() > 0) {
            checked.clear();
            checked.add(photo.getPath());
            deliver();
        }
    }

    /**
     * Closing with nothing picked runs no action here, while the Album library has a cancel action
     * for that case.
     */
    private void deliver() {
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (String path : checked) files.add(new AlbumFile(path));
        AlbumResultAction<ArrayList<AlbumFile>> result = sResult;
        sResult = null;
        finish();
        if (result != null && !files.isEmpty()) result.onAction(files);
    }
}
