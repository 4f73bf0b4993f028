/*
 * Base screen that other activities extend by overriding getLayoutId and the initData,
 * initActionBar and initWidget hooks rather than onCreate. onCreate inflates the subclass layout,
 * sets up the immersive status bar and pushes the activity onto ActivityUtils. It then binds
 * ButterKnife views, looks up the shared title, right-title and toolbar views, and runs the three
 * hooks in that order. It also offers shared helpers: a dimmed pay-password popup,
 * network-onboarding dialogs, and an NFC quick-collect flow. That flow's result unbinds the POS
 * device and posts a signed request that clears the merchant state.
 */
package com.calnenex.syb.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.unionpay.pos.UPPosAddon;
import com.yuntian.commom.utils.ActivityUtils;
import com.yuntian.commom.utils.AlertDialog;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.IOSOneBDialog;
import com.yuntian.commom.widget.IOStateDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.Logger;
import unnamed.Permission;
import unnamed.PermissionCallback;
import unnamed.PermissionRationale;
import unnamed.PermissionRequest;
import unnamed.PayPasswordPopup;
import unnamed.PopupWindowProxy;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class BaseActivity extends AppCompatActivity {

    /**
     * Same object as this; set first in onCreate and set to null after super.onDestroy, so
     * callbacks that arrive later, such as HTTP responses, would see null.
     */
    public Activity aty;

    public TextView tvTitle;
    public TextView tvRight;
    public Toolbar toolbar;
    protected ImmersionBar mImmersionBar;
    /**
     * Lifecycle marker: 0 before the first resume and after destroy, 3 while resumed, 1 after
     * pause, 2 after stop; onStart and onRestart leave it unchanged.
     */
    public int activityState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        // Must run before ButterKnife.bind and the findViewById calls below, since they look up
        // views in this inflated layout.
        setRootView();
        Log.e("BaseActivity", "onCreate:" + getLocalClassName());
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        // With fromBackGround false and fromWhiteBg true, the default is the white status bar with
        // dark font; subclasses can call setStatusBar again later to change it.
        setStatusBar(false, true);
        // Paired with popActivity in onDestroy.
        ActivityUtils.getInstance().pushActivity(this);
        ButterKnife.bind(this);
        // Each lookup is null if the subclass layout lacks that id; setTitle, setRightTitle and
        // setNavigationOnClickListener check for null.
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        toolbar = findViewById(R.id.toolbar);
        // These defaults are applied before initializer, so text set in a subclass's hooks
        // replaces them.
        setTitle(getString(R.string.app_name));
        setNavigationOnClickListener(null);
        setRightTitle("", null);
        initializer();
    }

    /**
     * 状态栏
     *
     * @param fromBackGround 是否背景图漫透
     * @param fromWhiteBg 是否状态栏为白色底
     */
    protected void setStatusBar(boolean fromBackGround, boolean fromWhiteBg) {
        // fromBackGround takes precedence over fromWhiteBg; when both are false, the
        // theme-coloured bar with light font and keyboardEnable is used.
        if (fromBackGround) {
            mImmersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
        } else if (fromWhiteBg) {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init();
        } else {
            mImmersionBar.fitsSystemWindows(true)
                    .statusBarColor(R.color.color_theme)
                    .statusBarDarkFont(false, 0.2f)
                    .keyboardEnable(true)
                    .init();
        }
    }

    public void setRootView() {
        // The base getLayoutId returns 0, which is not a layout resource, so every concrete
        // subclass supplies its own id.
        setContentView(getLayoutId());
    }

    public void baseStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        // Applied right after starting so the custom enter and exit animations replace the default
        // transition.
        overridePendingTransition(R.anim.act_in_anim, R.anim.act_out_anim);
    }

    public void baseStartActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.act_in_anim, R.anim.act_out_anim);
    }

    public void initializer() {
        // Order matters: data first, then the action bar, then widgets; this runs once, from
        // onCreate, after views are bound.
        initData();
        initActionBar();
        initWidget();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = 3;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityState = 1;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = 2;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        Log.e("BaseActivity", "onDestroy:" + getLocalClassName());
        // Removes the entry pushed in onCreate.
        ActivityUtils.getInstance().popActivity(this);
        activityState = 0;
        super.onDestroy();
        aty = null;
    }

    public int getLayoutId() {
        return 0;
    }

    public void initData() {
    }

    public void initActionBar() {
    }

    public void initWidget() {
    }

    /**
     * 控件变暗
     */
    public void makeWindowDark() {
        Window window = this.aty.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha 0.5 makes the whole activity window half-transparent while a popup is shown;
        // makeWindowLight restores 1.0 and clears the dim flag.
        params.alpha = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * 控件变亮
     */
    public void makeWindowLight() {
        Window window = this.aty.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * Built lazily by the first showPayPopupWindow call and reused after that.
     */
    private PayPasswordPopup mPayPopupWindow;

    public void showPayPopupWindow(String tipText, PayPasswordPopup.VerifiedCallback callback, int tipType) {
        // Without a pay password, a prompt appears whose confirm button opens
        // SettingPayPasswordActivity with request code 666, and the popup is not shown.
        if (TextUtils.isEmpty(MyApplication.getInstance().getUserInfo().getPayPass())) {
            AlertDialog.newBuilder(aty).setTitle("提示").setMessage("你还未支付密码,请先设置支付密码!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    baseStartActivityForResult(new Intent(aty, SettingPayPasswordActivity.class), 666);
                }
            }).setNegativeButton("取消", null).show();
            return;
        }
        // The popup and its VerifiedCallback are fixed by the first call; later calls only update
        // the tip type before showing it.
        if (mPayPopupWindow == null) {
            mPayPopupWindow = new PayPasswordPopup(aty, callback);
            PopupWindowProxy.create().attach(mPayPopupWindow);
            // Dismissing the popup undoes makeWindowDark.
            mPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 当popwindow消失时,让整个窗口不要显示阴影,即变亮
                    makeWindowLight();
                }
            });
        }
        mPayPopupWindow.setTipType(tipType);
        // Anchored to the content root at bottom centre; the window is darkened after the popup is
        // shown.
        mPayPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        makeWindowDark();
    }

    protected void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void setRightTitle(String title, View.OnClickListener clickListener) {
        if (tvRight != null) {
            tvRight.setText(title);
            tvRight.setOnClickListener(clickListener);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the quick-collect result with RESULT_OK and data is handled; its "code" extra
        // serves as the merchant id for both the POS unbind and the server-side clear.
        if (requestCode == QuickCollectActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String shopId = data.getStringExtra("code");
            deviceUnbind(shopId);
            clearState(shopId);
        }
    }

    protected void setNavigationOnClickListener(View.OnClickListener clickListener) {
        if (toolbar != null) {
            // The navigation icon finishes the activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void showRealDialog(final int state) {
        // State 0 means onboarding is not done: a dialog offers a button to
        // RealNameAuthenticationActivity, and "以后再说" just closes it. Any other state opens
        // ApplyNetResultActivity directly.
        if (state == 0)
            new IOStateDialog(aty).builder().setMsg("请先完成入网，入网成功后你可以使用：").setSubMsg("收款功能").setNegativeButton("以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setPositiveButton("去入网", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(aty, RealNameAuthenticationActivity.class));
                }
            }).show();
        else
            startActivity(new Intent(aty, ApplyNetResultActivity.class));
    }

    /**
     * Same branching as the one-argument version, but with the caller's message and no
     * sub-message.
     */
    public void showRealDialog(final int state, String msg) {
        if (state == 0)
            new IOStateDialog(aty).builder().setMsg(msg).setNegativeButton("以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setPositiveButton("去入网", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(aty, RealNameAuthenticationActivity.class));
                }
            }).show();
        else
            startActivity(new Intent(aty, ApplyNetResultActivity.class));
    }

    public void intoQuick() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(aty);
        // A null adapter means the device has no NFC hardware; a one-button notice is shown and no
        // permission is requested.
        if (adapter == null) {
            new IOSOneBDialog(aty).builder().setMsg("当前手机型号无NFC功能，暂不支持该类型交易").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else
            PermissionRequest.with(aty).runtime().permission(Permission.PermissionName.LOCATION).rationale(new PermissionRationale()).onGranted(new PermissionCallback<List<String>>() {
                @Override
                public void onAction(List<String> result) {
                    // On grant, QuickCollectActivity starts for a result that onActivityResult
                    // handles.
                    startActivityForResult(new Intent(aty, QuickCollectActivity.class), QuickCollectActivity.REQUEST_CODE);
                }
            }).onDenied(new PermissionCallback<List<String>>() {
                // For example, a denied list of exactly [ACCESS_BACKGROUND_LOCATION] still
                // proceeds, while a list holding any other permission, or two entries, only shows
                // the toast.
                @Override
                public void onAction(@NonNull List<String> result) {
                    // 仅缺少后台定位权限时仍可继续
                    if (result != null && result.size() == 1 && result.get(0).equals("android.permission.ACCESS_BACKGROUND_LOCATION"))
                        startActivityForResult(new Intent(aty, QuickCollectActivity.class), QuickCollectActivity.REQUEST_CODE);
                    else {
                        Toast.show(aty, "请开启手机定位权限继续交易！");
                    }
                }
            }).start();
    }

    public void clearState(String shopId) {
        // Null or empty shop ids skip the request entirely.
        if (TextUtils.isEmpty(shopId))
            return;
        String userid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        Map<String, String> requestParams = new HashMap<>();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        // Signed over timestr, the stored IUID, the user id and the random UUID, in that order;
        // the same timestr and UUID are also sent as plain fields.
        requestParams.put("sign", SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + uuid.toString()));
        requestParams.put("timestr", timestr);
        requestParams.put("userid", userid);
        requestParams.put("ShopCode", shopId);
        // Only onSuccess is handled: status "1" is just logged, and any other status shows the
        // server's msg.
        HttpClient.post(aty, "https://pay-service.example/yfapi/UpdateIsAllowTran", requestParams).showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean responseItem = response.getBody();
                        if (responseItem.getStatus().equals("1")) {
                            Logger.log("清除商户状态成功");
                        } else {
                            Toast.show(aty, responseItem.getMsg());

                        }
                    }
                });
    }

    public void deviceUnbind(String shopCode) {
        // getInstance may return null, and then no unbind is attempted.
        UPPosAddon addon = UPPosAddon.getInstance(MyApplication.getInstance());
        if (addon != null) {
            Bundle params = new Bundle();
            // merId is the shop code taken from the quick-collect result.
            params.putString("merId", shopCode);
            addon.deviceUnbind(params, new UPPosAddon.IUPCallback() {
                @Override
                public void onProgress(String tips) {
                    Log.e("TAG", "deviceUnbind:" + tips);
                }

                @Override
                public void onSuccess(Bundle data) {
                    // Only the success case reaches printBundle; progress and error are logged.
                    Logger.log("deviceUnbind:成功");
                    // A successful unbind's returned bundle is passed to SignUtil.printBundle.
                    SignUtil.printBundle(data);
                }

                @Override
                public void onError(String errorCode, String message) {
                    Logger.log("deviceUnbind:失败");
                    Logger.log("deviceUnbind:" + errorCode + "//" + message);
                }
            });
        }
    }
}
