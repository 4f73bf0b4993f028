// Stand-in for the ID-card photo step of the UnionPay FastEid identity-card SDK (com.unionpay.fasteid;
// its reading screen and widgets are in the app, the SDK core is missing and no registry serves it):
// hosts the app's CameraView once for the front and once for the back, then reports "0000" with
// both pictures (Base64 JPEG) to the FastEidCallback, or "-1" when the user backs out.
package com.unionpay.fasteid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.base.BaseActivity;
import com.unionpay.fasteid.utils.IOUtil;
import com.unionpay.fasteid.vo.EquipmentInformation;
import com.unionpay.fasteid.widgets.CameraView;

import java.io.File;
import java.io.IOException;

public class PhotoCardActivity extends BaseActivity {

    /** The front's picture, handed to the screen that takes the back. */
    private static final String EXTRA_POSITIVE = "positive";

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean back = getIntent().hasExtra(EXTRA_POSITIVE);
        file = new File(getCacheDir(), back ? "idBack.jpg" : "idFront.jpg");
        file.delete();
        final CameraView camera = new CameraView(this);
        Button take = new Button(this);
        take.setText(back ? "拍摄身份证国徽面" : "拍摄身份证人像面");
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.takePicture(file.getPath());
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(camera, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(take);
        setContentView(root);
    }

    /** Backing out ends the step, also where the screen is its task's root. */
    @Override
    public void onBackPressed() {
        finish();
    }

    /** CameraView finishes the screen once it has saved the picture; backing out ends here too. */
    @Override
    public void finish() {
        super.finish();
        EquipmentInformation info = new EquipmentInformation();
        String picture;
        try {
            picture = Base64.encodeToString(IOUtil.readFileToByteArray(file), Base64.NO_WRAP);
        } catch (IOException e) {
            info.setResMsg("用户取消操作");
            FastEidSDK.getInstance().getEidCallback().onResult("-1", info);
            return;
        }
        if (!getIntent().hasExtra(EXTRA_POSITIVE)) {
            startActivity(new Intent(this, PhotoCardActivity.class).putExtras(getIntent()).putExtra(EXTRA_POSITIVE, picture));
            return;
        }
        info.setPositive(getIntent().getStringExtra(EXTRA_POSITIVE));
        info.setThe_other_side(picture);
        FastEidSDK.getInstance().getEidCallback().onResult("0000", info);
    }
}
