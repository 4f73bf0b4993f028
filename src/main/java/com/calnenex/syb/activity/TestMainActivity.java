/*
 * Fills one text view with three lines: the app version from SignUtil, the device maker, model and
 * API level, and the user id kept in shared preferences.
 */
package com.calnenex.syb.activity;

import android.os.Build;
import android.widget.TextView;

import butterknife.BindView;

import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.R;

import unnamed.SignUtil;

/**
 * Developer screen: prints the app version, the device and the signed-in user id.
 */
public class TestMainActivity extends BaseActivity {

    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_main;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Lines are joined with "\n", giving text such as "device: <maker> <model> (API 28)" on
        // the second line.
        tvInfo.setText("version: " + SignUtil.getVersion(aty)
                + "\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nuserid: " + SharedPreferencesUtil.getInstance().getId());
    }
}
