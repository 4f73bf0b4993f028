/*
 * Unlocks the app with a fingerprint, falling back to the login screen. initData creates the
 * helper and starts identification with 5. A match marks the app as logged in and opens
 * MainActivity. An exception, a start failure or a failure all go to LoginActivity through
 * startActivityAndFinish. A mismatch shows a dialog with the count. Identification is cancelled in
 * onPause and again in onDestroy.
 */
package com.calnenex.syb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;

import unnamed.FingerprintBase;
import unnamed.FingerprintDialog;
import unnamed.FingerprintHelper;

public class FingerprintCheckActivity extends BaseActivity {

    private FingerprintHelper fingerprintManager;// 指纹管理工具类
    private FingerprintDialog loadingDialog;// 验证失败的dialog

    @Override
    public void initData() {
        loadingDialog = new FingerprintDialog(aty);

        // The application context is passed to the helper, not the activity. Any helper exception
        // sends the user to the login screen.
        fingerprintManager = new FingerprintHelper(getApplicationContext(),
                new FingerprintBase.ExceptionListener() {
                    @Override
                    public void onException(Throwable e) {
                        startActivityAndFinish(LoginActivity.class);
                    }
                });
        fingerprintManager.start(5, new FingerprintBase.IdentifyListener() {
            @Override
            public void onSuccess() {
                // The dialog is dismissed whether or not a mismatch ever showed it.
                loadingDialog.dismiss();
                MyApplication.setIsLogin(true);
                startActivity(new Intent(aty, MainActivity.class));
                finish();
            }

            @Override
            public void onStartFailed() {
                startActivityAndFinish(LoginActivity.class);
            }

            @Override
            public void onFailed(boolean canceled) {
                startActivityAndFinish(LoginActivity.class);
            }

            @Override
            public void onNotMatch(int failedCount) {
                // The dialog is shown on the first mismatch only; later mismatches just replace
                // its message.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                loadingDialog.showMessage("指纹不匹配，剩余"+failedCount+"次机会");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fingerprint_icon, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicks on the fingerprint icon are received but do nothing.
            case R.id.fingerprint_icon:
                break;
            case R.id.tv_login:
                startActivity(new Intent(aty, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * Opens the given activity and closes this one, so back navigation does not return here.
     */
    private void startActivityAndFinish(Class<? extends Activity> clazz) {
        startActivity(new Intent(aty, clazz));
        finish();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fingerprint_check;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause stops identification while the screen is hidden; onDestroy cancels
        // again.
        fingerprintManager.cancel();//取消
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fingerprintManager.cancel();//取消
    }
}
