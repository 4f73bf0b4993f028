/*
 * Runs the security and account settings screen: saved preferences set the voice, gesture-password
 * and fingerprint switches, and later toggles write straight back to them. On load it sends a
 * signed user-info request and then chains two article requests, the second only after the first
 * succeeds. A failed article status closes the screen. The update path runs checkUpdate,
 * showUpdateDialog, a storage-permission grant, downloadApp, the download listener and finally
 * installApk. installApk runs again from onActivityResult after the user visits the
 * unknown-sources settings. One shared requestParams map is reused by every request, so each call
 * works with whatever it holds at that moment.
 */
package com.calnenex.syb.activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yuntian.commom.utils.AlertDialog;
import com.yuntian.commom.utils.DataCleanManager;
import com.yuntian.commom.utils.FileUtils;
import com.yuntian.commom.utils.JsonUtils;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.CircleImageView;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.ArticleBean;
import com.calnenex.syb.model.UpdateAppBean;
import com.calnenex.syb.model.UserInfoBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.DownloadTask;
import unnamed.DownloadListener2;
import unnamed.DownloadRequest;
import unnamed.HttpResponse;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.CallManager;
import unnamed.HttpClient;
import unnamed.ResponseCallback;
import unnamed.CryptoHelper;
import unnamed.SignUtil;
import unnamed.UpdateAppDialog;
import com.bumptech.glide.Glide;

/**
 * ButterKnife fills the view fields and wires onViewClicked; the plain fields hold article data,
 * decoded update info and the current download for the callbacks below.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.switch_collect_broadcast)
    Switch switchCollectBroadcast;
    /**
     * Set by the download listener's onFinish and read by installApk; it stays null until a
     * download finishes, even when installApk runs from onActivityResult.
     */
    String apkPath;
    @BindView(R.id.tv_ver)
    TextView tvVer;
    @BindView(R.id.tv_article1)
    TextView tvArticle1;
    @BindView(R.id.tv_article2)
    TextView tvArticle2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_article_line)
    TextView tv_article_line;

    /**
     * Cached copy of the stored gesture password; an empty value means the gesture lock is off.
     */
    private String gesturePwd;
    @BindView(R.id.switch_gesture)
    Switch switchGesture;
    /**
     * Read once in initData to set the switch's first state; later toggles write the preference
     * but do not update this field.
     */
    private boolean fingerprintEnabled;
    @BindView(R.id.switch_fingerprint)
    Switch switchFingerprint;
    @BindView(R.id.rel_fingerprintPsw_personInfo)
    RelativeLayout relFingerprintPswPersonInfo;
    @BindView(R.id.rel_loginPsw_personInfo)
    RelativeLayout relLoginPswPersonInfo;
    /**
     * Title and content of both articles; an empty title makes the matching click do nothing, and
     * the content is passed on as the "url" extra.
     */
    private String article1Title;
    private String article1Content;
    private String article2Title;
    private String article2Content;
    /**
     * Decoded update payload, filled by checkUpdate's callback before showUpdateDialog and
     * downloadApp read it.
     */
    private UpdateAppBean.DataBean appData;
    /**
     * Last six characters of the update request's signature, used as the key for decrypting that
     * response; it must be set before the callback runs.
     */
    private String signSuffix;
    private KeyguardManager keyguardManager;
    private FingerprintManagerCompat fingerprintManager = null;
    /**
     * Shared by every request on this screen; loadUserInfo and checkUpdate clear it first, while
     * logout and the article requests reuse its current contents.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Kept as a field so onActivityResult can detach and reattach it; turning the switch on opens
     * the gesture editor with request code 100, and turning it off erases the stored password at
     * once.
     */
    private CompoundButton.OnCheckedChangeListener gestureCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                baseStartActivityForResult(new Intent(aty, GestureEditActivity.class), 100);
            } else {
                SharedPreferencesUtil.getInstance().setPwd("");
            }
        }
    };
    DownloadRequest downloadRequest;
    /**
     * Created anew in each downloadApp call; the listener callbacks expect it to be non-null.
     */
    ProgressDialog downloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    public void initActionBar() {
        super.initActionBar();
        tvTitle.setText("安全设置");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When the push-enabled flag is set, the change-login-password row is hidden.
        if (MyApplication.getInstance().isPushEnabled()) {
            relLoginPswPersonInfo.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        super.initData();
        // The fingerprint row stays visible only if hardware exists, a fingerprint is enrolled
        // and, checked below, the lock screen is secure; each failing check hides it.
        fingerprintManager = FingerprintManagerCompat.from(SettingActivity.this);
        if (!fingerprintManager.isHardwareDetected()) {
            //判断设备是否支持指纹识别
            relFingerprintPswPersonInfo.setVisibility(View.GONE);

        } else {
            //判断设备中是否有指纹
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                relFingerprintPswPersonInfo.setVisibility(View.GONE);
            }

        }
        switchCollectBroadcast.setChecked(SharedPreferencesUtil.getInstance().getVoice());
        // Every toggle of the voice switch is saved at once, with no confirmation.
        switchCollectBroadcast.setOnCheckedChangeListener((buttonView, isChecked) -> SharedPreferencesUtil.getInstance().setVoice(isChecked));
        fingerprintEnabled = SharedPreferencesUtil.getInstance().getFingerprint();
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (!keyguardManager.isKeyguardSecure()) {
            //判断设备中是否开启锁屏
            relFingerprintPswPersonInfo.setVisibility(View.GONE);
        }
        // The switch is set before its listener is attached at the next step, so restoring the
        // saved state neither opens the editor nor erases the password.
        gesturePwd = SharedPreferencesUtil.getInstance().getPwd();
        if (TextUtils.isEmpty(gesturePwd)) {
            switchGesture.setChecked(false);
        } else {
            switchGesture.setChecked(true);
        }
        switchGesture.setOnCheckedChangeListener(gestureCheckListener);
        // As with the gesture switch, the state is set before the listener, so this first
        // setChecked writes nothing.
        switchFingerprint.setChecked(fingerprintEnabled);
        switchFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.getInstance().setFingerprint(isChecked);
            }
        });
        tvVer.setText("版本V" + SignUtil.getVersionName(aty));
        // loadUserInfo fills requestParams synchronously, so loadArticle1 sends those same signed
        // keys.
        loadUserInfo();
        loadArticle1();
    }

    /**
     * Clicks on ids that have no case in the switch below are ignored.
     */
    @OnClick({R.id.tv_article1, R.id.tv_article2, R.id.rel_fingerprintPsw_personInfo, R.id.rel_clearCache_personInfo,
            R.id.rel_loginPsw_personInfo, R.id.rel_payPsw_personInfo, R.id.bgt_login_out, R.id.linear_head_photo, R.id.linear_upDate_personInfo,
            2131296916, 2131297288})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_loginPsw_personInfo:                    // 修改登录密码
                startActivity(new Intent(aty, ModifyPassWordActivity.class));
                break;
            case R.id.rel_payPsw_personInfo:                      // 修改支付密码
                baseStartActivity(new Intent(aty, PayPassWordActivity.class));
                break;
            case R.id.rel_clearCache_personInfo:                   // 清除缓存
                // The cache is cleared only from the positive button, and the toast follows the
                // clear; the negative button just closes the dialog.
                AlertDialog.newBuilder(aty)
                        .setTitle("温馨提示")
                        .setMessage("你确定清除缓存吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DataCleanManager.clearAllCache(aty);
                                Toast.show(aty, "清除成功！");
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();
                break;
            case R.id.linear_upDate_personInfo:                     // 检测更新
                checkUpdate();
                break;
            case R.id.bgt_login_out:                     //退出登录
                // The map is not cleared here; the four keys it writes replace any earlier values,
                // and other keys stay in place.
                if (requestParams == null) {
                    requestParams = new HashMap<>();
                }
                String timeStrNow = TimeUtils.getCurrentTimeFull();
                String iuid = SharedPreferencesUtil.getInstance().getIUID();
                String userid = SharedPreferencesUtil.getInstance().getId();
                UUID randomUUID = UUID.randomUUID();
                requestParams.put("random", randomUUID.toString());
                // The signature covers time + IUID + user id + random, in that order, the same
                // scheme loadUserInfo uses.
                requestParams.put("sign", SignUtil.sign(timeStrNow + iuid + userid + randomUUID.toString()));
                requestParams.put("timestr", timeStrNow);
                requestParams.put("userid", userid);
                HttpClient.post(aty, "https://api.example/yfapi/User/loginOut", requestParams)
                        .showLoading(true)
                        .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                            // The local logout runs in onFinish while onSuccess is empty, so the
                            // response body is never examined: flags are cleared, the IUID is
                            // blanked, push bindings are dropped and the login screen opens.
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                MyApplication.getInstance().setPushEnabled(false);
                                MyApplication.setIsLogin(false);
                                SharedPreferencesUtil.getInstance().setIUID("");
                                /***代码极光推送中移除别名**/
                                JPushInterface.deleteAlias(aty, 2);
                                /**阿里推送解除绑定**/
                                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Log.e("TAG", "阿里推送取消绑定账号");
                                    }

                                    @Override
                                    public void onFailed(String s, String s1) {

                                    }
                                });
                                // Opens the login screen without finishing this activity.
                                baseStartActivity(new Intent(aty, LoginActivity.class));
                                Toast.show(aty, "退出成功！");
                            }

                            @Override
                            public void onSuccess(HttpResponse<AccountBean> response) {

                            }
                        });

                break;
            case R.id.linear_head_photo:
                baseStartActivityForResult(new Intent(aty, PersonalInfoActivity.class), 200);
                break;
            case R.id.tv_article1:
                // The article opens only after loadArticle1 or loadArticle2 has stored a non-empty
                // title.
                if (!TextUtils.isEmpty(article1Title)) {
                    Intent intent = new Intent(aty, WebViewHtmlActivity.class);
                    intent.putExtra("title", article1Title);
                    intent.putExtra("url", article1Content);
                    startActivity(intent);
                }
                break;
            case R.id.tv_article2:
                if (!TextUtils.isEmpty(article2Title)) {
                    Intent intent = new Intent(aty, WebViewHtmlActivity.class);
                    intent.putExtra("title", article2Title);
                    intent.putExtra("url", article2Content);
                    startActivity(intent);
                }

                break;
        }
    }


    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Clears the shared map, then builds the signed query from the current time, stored IUID,
        // user id and a fresh random UUID.
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStrNow = TimeUtils.getCurrentTimeFull();
        requestParams.clear();
        final UUID randomUUID = UUID.randomUUID();
        requestParams.put("random", randomUUID.toString());
        requestParams.put("sign", SignUtil.sign(timeStrNow + SharedPreferencesUtil.getInstance().getIUID() + userId + randomUUID.toString()));
        requestParams.put("timestr", timeStrNow);
        requestParams.put("userid", userId);
        HttpClient.get(aty, "https://api.example/yfapi/User", requestParams)
                .showLoading(true)
                .execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoBean> response) {
                        UserInfoBean userInfoBean = response.getBody();
                        // Status "1" means success and marks the app as logged in; any other
                        // status only shows the server's message.
                        if (userInfoBean.getStatus().equals("1")) {
                            MyApplication.setIsLogin(true);
                            MyApplication.getInstance().setUserInfo(userInfoBean);
                            String headImg = "";
                            // A missing avatar leaves the URL empty, so Glide shows the
                            // placeholder; the whole URL is lowercased before loading.
                            if (!TextUtils.isEmpty(userInfoBean.getHeadImg())) {
                                headImg = userInfoBean.getHeadImg();
                            }
                            Glide.with(aty)
                                    .load(headImg.toLowerCase())
                                    .placeholder(R.drawable.person_touxiang)
                                    .into(imgHead);
                            tvId.setText(userInfoBean.getUsername());
                            String data = userInfoBean.getData();
                            // The shop name lives inside an encrypted data string, which is
                            // decrypted with the saved key and parsed as JSON; the name is shown
                            // only if parsing returns an object.
                            String deData = CryptoHelper.getInstance().decryptWithSavedKey(data);
                            ApplyNetInfoBean applyNetInfoBean = JSON.parseObject(deData, ApplyNetInfoBean.class);
                            if (applyNetInfoBean != null) {
                                tvName.setText(applyNetInfoBean.getShopName());
                            }
                        } else {
                            Toast.show(aty, userInfoBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the gesture editor returns, the switch is matched to the password actually stored.
        // For example, if the user checked the switch but left without saving, the password is
        // empty and the switch goes back to off. The listener is detached meanwhile, so this reset
        // neither reopens the editor nor erases anything.
        if (requestCode == 100) {
            gesturePwd = SharedPreferencesUtil.getInstance().getPwd();
            boolean gestureExist = !TextUtils.isEmpty(gesturePwd);
            if (switchGesture.isChecked() != gestureExist) {
                switchGesture.setOnCheckedChangeListener(null);
                if (gestureExist) {
                    switchGesture.setChecked(true);
                } else {
                    switchGesture.setChecked(false);
                }
                switchGesture.setOnCheckedChangeListener(gestureCheckListener);
            }
        }
        // 解决 Android 8.0 系统需要通过 REQUEST_INSTALL_PACKAGES 这个权限才能显示安装应用的界面的问题
        if (requestCode == 10086) {
            installApk();
        }
        // The profile reloads only when 200 is both the request code and the result code.
        if (requestCode == 200 && resultCode == 200) {
            loadUserInfo();
        }
    }

    /**
     * Sends whatever requestParams holds at call time. Success chains loadArticle2, so the second
     * article never loads if this one fails, and a failed status closes the screen.
     */
    private void loadArticle1() {
        HttpClient.get(aty, "https://api.example/yfapi/Article/GetArticle?ArticleId=219031216422545001", requestParams)
                .showLoading(false)
                .execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ArticleBean> response) {
                        ArticleBean articleBean = response.getBody();
                        if (articleBean.getStatus().equals("1")) {
                            article1Title = articleBean.getArticleTitle();
                            article1Content = articleBean.getTheContent();
                            tvArticle1.setText(article1Title);
                            loadArticle2();
                        } else {
                            finish();
                            Toast.show(aty, articleBean.getMsg());
                        }
                    }
                });
    }

    private void loadArticle2() {
        HttpClient.get(aty, "https://api.example/yfapi/Article/GetArticle?ArticleId=219091913521842960", requestParams)
                .showLoading(false)
                .execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ArticleBean> response) {
                        ArticleBean articleBean = response.getBody();
                        if (articleBean.getStatus().equals("1")) {
                            article2Title = articleBean.getArticleTitle();
                            article2Content = articleBean.getTheContent();
                            tvArticle2.setText(article2Title);
                            // The divider is shown only once the second article has loaded.
                            tv_article_line.setVisibility(View.VISIBLE);
                        } else {
                            finish();
                            Toast.show(aty, articleBean.getMsg());
                        }
                    }

                    // A request error also closes the screen; loadArticle1 has no such override.
                    @Override
                    public void onError(int errorCode, HttpResponse response) {
                        super.onError(errorCode, response);
                        finish();
                    }
                });
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        // Unlike the other requests, this signature leaves out the IUID and covers only time +
        // user id + random.
        requestParams.clear();
        final String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStrNow = TimeUtils.getCurrentTimeFull();
        final UUID randomUUID = UUID.randomUUID();
        requestParams.put("random", randomUUID.toString());
        String md5 = SignUtil.sign(timeStrNow + userId + randomUUID.toString());
        // The signature must be at least six characters long; for a 32-character signature this
        // keeps characters 27 to 32.
        signSuffix = md5.substring(md5.length() - 6);
        requestParams.put("sign", md5);
        requestParams.put("timestr", timeStrNow);
        requestParams.put("userid", userId);
        HttpClient.get(aty, "https://api.example/yfapi/sys/GetApp?apptype=0", requestParams, false)
                .showLoading(true)
                .execute(UpdateAppBean.class, new ResponseCallback<UpdateAppBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UpdateAppBean> response) {
                        UpdateAppBean appBean = response.getBody();
                        if (appBean.getStatus().equals("1")) {
                            // The data field is decrypted with that six-character suffix and then
                            // parsed into the update payload.
                            String decryptAes = CryptoHelper.getInstance().decryptAes(signSuffix, appBean.getData());
                            appData = JsonUtils.fromJson(decryptAes, UpdateAppBean.DataBean.class);
                            showUpdateDialog();
                        }
                    }
                });
    }

    /**
     * 显示升级对话框
     */
    private void showUpdateDialog() {
        // The remote version string is parsed as an int before the URL check runs; an empty
        // download URL ends the check silently, with no toast.
        int currentVersion = SignUtil.getVersion(aty);
        int remoteVersion = Integer.parseInt(appData.getAppVersions());
        String appState = appData.getAppState();
        if (TextUtils.isEmpty(appData.getAppUrl())) {
            return;
        }
        // For example, current 12 and remote 13 shows the dialog, while 13 against 13 or lower
        // only shows the already-latest toast.
        if (currentVersion < remoteVersion) {

            final UpdateAppDialog dialog = new UpdateAppDialog(aty);
            dialog.build();
            dialog.setVersion(remoteVersion);
            dialog.setMessage(appData.getAppContent());

            // An app state of "0" lets the user dismiss the dialog; any other value forces the
            // update.
            if (appState.equals("0")) {
                dialog.setCancelable(true);
            } else {
                dialog.setCancelable(false);
            }
            dialog.setConfirmButton("立即更新", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storage permissions are requested before downloading; either outcome
                    // dismisses the dialog, and only a grant leads on to downloadApp.
                    PermissionRequest.with(aty)
                            .runtime()
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onGranted(new PermissionCallback<List<String>>() {
                                @Override
                                public void onAction(List<String> targetList) {
                                    dialog.dismiss();
                                    // The fast-click check stops a quick repeat tap from starting
                                    // a second download.
                                    if (!SignUtil.isFastClick()) {
                                        downloadApp();
                                    }
                                }
                            })
                            .onDenied(new PermissionCallback<List<String>>() {
                                @Override
                                public void onAction(List<String> targetList) {
                                    dialog.dismiss();
                                    Toast.show(aty, "存储权限已被拒绝，无法正常版本更新");
                                }
                            })
                            .start();
                }
            }).show();
        } else {
            Toast.show(aty, "当前已是最新版本！");
        }
    }

    public void downloadApp() {
        // Max 100 matches the percent values the listener reports; setCancelable(false) stops the
        // back key from closing the dialog mid-download.
        downloadDialog = new ProgressDialog(aty);
        downloadDialog.setTitle("正在下载...");
        downloadDialog.setCanceledOnTouchOutside(true);
        downloadDialog.setCancelable(false);
        downloadDialog.setMax(100);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for keyCode 84 consumes that key; every other key passes on to
                // default handling.
                if (84 == keyCode) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        downloadDialog.show();
        // The file name uses the installed version name, not the remote one; for example, version
        // name 1.2.0 gives dyf1.2.0.apk under the app root path.
        downloadRequest = new DownloadRequest(appData.getAppUrl(),
                RequestMethod.GET,
                FileUtils.getRootPath(aty).getAbsolutePath() + File.separator + "dyf" + SignUtil.getVersionName(aty) + ".apk", true, false);
        // The what value 0 is not checked by any listener callback.
        CallManager.getInstance().download(0, downloadRequest, downloadListener);
    }

    /**
     * Every callback uses downloadDialog, so the listener must only receive events from a download
     * started by downloadApp.
     */
    private DownloadListener2 downloadListener = new DownloadListener2() {

        @Override
        public void onCancel(int what) {
            downloadDialog.dismiss();
        }


        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            downloadDialog.setProgress(progress);
        }

        @Override
        public void onStart(int what, boolean isResume, long progress, DownloadTask task, long count) {

            // Converts a resumed download's bytes into a percent; for example, 2,500,000 of
            // 10,000,000 bytes gives 25. The zero check avoids division by zero, and the long
            // arithmetic keeps large files from overflowing before the cast.
            int last_progress = 0;
            if (count != 0) {
                last_progress = (int) (progress * 100 / count);
            }
            downloadDialog.setProgress(last_progress);
        }

        @Override
        public void onFinish(int what, String filePath) {
            downloadDialog.dismiss();

            // The path is stored before installApk reads it, and onActivityResult also reads it on
            // a later retry.
            apkPath = filePath;
            installApk();
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            // The generic message is replaced in every branch; an exception that matches no listed
            // type gets the unknown-error text.
            String message = getString(R.string.download_error);
            if (exception instanceof ServerError) {
                message = getString(R.string.download_error_server);
            } else if (exception instanceof NetworkError) {
                message = getString(R.string.download_error_network);
            } else if (exception instanceof StorageReadWriteError) {
                message = getString(R.string.download_error_storage);
            } else if (exception instanceof StorageSpaceNotEnoughError) {
                message = getString(R.string.download_error_space);
            } else if (exception instanceof TimeoutError) {
                message = getString(R.string.download_error_timeout);
            } else if (exception instanceof UnKnownHostError) {
                message = getString(R.string.download_error_un_know_host);
            } else if (exception instanceof URLError) {
                message = getString(R.string.download_error_url);
            } else {
                message = getString(R.string.download_error_un);
            }
            downloadDialog.dismiss();
            Toast.show(aty, message);
        }
    };

    /**
     * 调用安装
     */
    private void installApk() {
        // 解决 Android 8.0 系统需要通过 REQUEST_INSTALL_PACKAGES 这个权限才能显示安装应用的界面的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0, the app must be allowed to request installs. Otherwise the user is
            // sent to the unknown-sources settings with code 10086, and onActivityResult calls
            // back into this method. Older versions install directly.
            boolean installAllowed = getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                // 跳转至"安装应用"的Activity
                SignUtil.installApk(aty, apkPath);
            } else {
                AlertDialog.newBuilder(aty).setTitle("提示")
                        .setCancelable(false)
                        .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            // This annotation matches the branch above: the handler is reached
                            // only on Android 8.0 or later, where the settings action exists.
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 开启 REQUEST_INSTALL_PACKAGES 权限
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                baseStartActivityForResult(intent, 10086);
                            }
                        })
                        .show();
            }
        } else {
            // 跳转至"安装应用"的Activity
            SignUtil.installApk(aty, apkPath);
        }
    }
}
