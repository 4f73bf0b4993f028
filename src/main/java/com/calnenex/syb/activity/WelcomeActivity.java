/*
 * Runs the launch screen, which either shows a first-run consent flow or a cached splash image,
 * then routes the user to login, guide, main, fingerprint, gesture or OtherLoginActivity. initData
 * starts the work; the first-run path chains three article requests into a consent dialog whose
 * confirm button joins the same splash-image path used on later launches. Showing a splash image,
 * directly or through the splash-content request, leads to handleIntent, which picks between token
 * login and the overlay-permission flow based on the launch URI. Most navigations are posted as
 * delayed messages to WelcomeHandler, which reads fields set earlier (guide image URLs, package,
 * shop code, data) and finishes the activity.
 */
package com.calnenex.syb.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.yuntian.commom.utils.ACache;
import com.yuntian.commom.utils.ActivityUtils;
import com.yuntian.commom.utils.AlertDialog;
import com.yuntian.commom.utils.DisplayUtil;
import com.yuntian.commom.utils.FileUtils;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.IOSOneBDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ArticleBean;
import com.calnenex.syb.model.ArticlesListBean;
import com.calnenex.syb.model.WelcomeImgBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.HttpResponse;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.PermissionRationale2;
import unnamed.PermissionCallback2;
import unnamed.HttpClient;
import unnamed.ResponseCallback;
import unnamed.CryptoHelper;
import unnamed.SignUtil;
import unnamed.RootUtil;
import unnamed.PrivacyDialog;

public class WelcomeActivity extends BaseActivity {
    /**
     * Read once in initData from preferences; it selects the consent-article flow, and in
     * loadAppCms it decides whether message 1 is posted instead of calling handleIntent.
     */
    private boolean firstIntoApp;
    /**
     * Titles and contents of the first two articles, kept so the consent dialog's two links can
     * open them in WebViewHtmlActivity; the content goes in the url extra.
     */
    private String firstArticleTitle;
    private String firstArticleContent;
    private String secondArticleTitle;
    private String secondArticleContent;

    @BindView(R.id.img_welcome)
    ImageView imgWelcome;

    /**
     * Request parameter map shared by the network calls; requestLogin and loadAppCms clear and
     * refill it before each request.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Filled by loadAppCms with guide image URLs that match the screen shape; message 1 opens
     * GuideActivity only if the list is non-empty when the message fires.
     */
    private ArrayList<String> guideImageUrls = new ArrayList<>();
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private PrivacyDialog dialog;
    /**
     * Created during construction on the main thread, so its messages are handled there; every
     * delayed navigation goes through it.
     */
    private final WelcomeHandler handler = new WelcomeHandler(this);
    /**
     * Last six characters of the login signature, kept so the response callback can use them as
     * the key to decrypt ukey.
     */
    private String signSuffix;
    /**
     * Set by the overlay rationale dialog's buttons and read in its dismiss listener to choose
     * between executing and cancelling the permission request.
     */
    private boolean goToSettings;
    /**
     * Values taken from the launch intent that message 5 forwards to OtherLoginActivity;
     * packageName also selects the app icon shown in the floating window.
     */
    private String packageName;
    private String shopCode;
    private String data;
    /**
     * Only tested for emptiness in handleIntent; a non-empty value sends the launch down the
     * token-login path.
     */
    private String orderId;
    /**
     * Sent as LoginLocal, replaced by an empty string when null or empty.
     */
    private String loginLocal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setStatusBar(boolean hideStatusBar, boolean isLight) {
        // Both parameters are ignored: the bar is made transparent and system-window fitting is
        // turned off so the splash image draws under the status bar.
        mImmersionBar.fitsSystemWindows(false).transparentBar().init();
    }

    @Override
    public void initData() {
        super.initData();
        ActivityUtils.getInstance().finishOtherActivity(WelcomeActivity.class);
        firstIntoApp = SharedPreferencesUtil.getInstance().getfirstIntoApp();
        // On a rooted device the same branch choice waits until the non-cancelable warning is
        // acknowledged; otherwise it runs at once. First run goes to the article chain and consent
        // dialog, later runs go to the cached splash image.
        if (RootUtil.isDeviceRooted()) {
            new IOSOneBDialog(aty)
                    .builder()
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMsg("你的手机已Root，存在安全隐患，可能威胁账号安全及产生交易风险。")
                    .setTextColor(ContextCompat.getColor(aty, R.color.color_222222))
                    .setPositiveButton("我已知道", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (firstIntoApp) {
                                loadFirstArticle();
                            } else {
                                showCachedWelcomeImage();
                            }
                        }
                    })
                    .show();
        } else {
            if (firstIntoApp) {
                loadFirstArticle();
            } else {
                showCachedWelcomeImage();
            }
        }
    }

    /**
     * A URI with an orderId, or no URI at all, leads to token login: with no stored token the user
     * is sent to LoginActivity after 3 s through message 0, otherwise autoLogin runs. A URI
     * without orderId stores the package query parameter and the ShopCode and Data intent extras
     * for message 5, then requests the overlay permission.
     */
    private void handleIntent() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            orderId = uri.getQueryParameter("orderId");
            if (!TextUtils.isEmpty(orderId)) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getIUID())) {
                    handler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    autoLogin();
                }
            } else {
                packageName = uri.getQueryParameter("package");
                shopCode = getIntent().getStringExtra("ShopCode");
                data = getIntent().getStringExtra("Data");
                requestOverlayPermission();
            }
        } else {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getIUID())) {
                handler.sendEmptyMessageDelayed(0, 3000);
            } else {
                autoLogin();
            }
        }
    }

    private void autoLogin() {
        requestLogin();
    }

    /**
     * Logs in with the stored token, signing the time, token, user id and a fresh UUID, all of
     * which are also sent as parameters. On status 1 the returned token and user id replace the
     * stored ones, ukey is decrypted with signSuffix, and after 1 s a message routes onward. Any
     * other status or an error clears the token and opens LoginActivity directly.
     */
    private void requestLogin() {
        params.clear();
        final String currentTimeFull = TimeUtils.getCurrentTimeFull();
        final String userid = SharedPreferencesUtil.getInstance().getId();
        final UUID random = UUID.randomUUID();
        final String sign = SignUtil.sign(currentTimeFull + SharedPreferencesUtil.getInstance().getIUID() + userid + random.toString());
        // The last six characters of this signature are later the key for decrypting ukey in
        // onSuccess; the signature must be at least six characters long or substring throws.
        signSuffix = sign.substring(sign.length() - 6);
        params.put("token", SharedPreferencesUtil.getInstance().getIUID());
        params.put("random", random.toString());
        params.put("sign", sign);
        params.put("timestr", currentTimeFull);
        params.put("userid", userid);
        params.put("LoginLocal", TextUtils.isEmpty(loginLocal) ? "" : loginLocal);
        HttpClient.post(aty, "https://api.example/yfapi/User/loginNoPwd", params).showLoading(false).execute(AccountBean.class, new ResponseCallback<AccountBean>() {
            @Override
            public void onSuccess(HttpResponse<AccountBean> response) {
                AccountBean accountBean = response.getBody();
                if (accountBean.getStatus().equals("1")) {
                    SharedPreferencesUtil.getInstance().setIUID(accountBean.getToken());   //缓存用户信息
                    SharedPreferencesUtil.getInstance().setId(accountBean.getUserid());
                    if (!TextUtils.isEmpty(accountBean.getUkey())) {
                        String decryptKey = CryptoHelper.getInstance().decryptAes(signSuffix, accountBean.getUkey());
                        SharedPreferencesUtil.getInstance().setDecryptKey(decryptKey);
                    }
                    boolean fingerprint = SharedPreferencesUtil.getInstance().getFingerprint();
                    String pwd = SharedPreferencesUtil.getInstance().getPwd();
                    // The fingerprint check wins over the gesture check; an empty stored password
                    // skips verification and goes straight to MainActivity via message 2.
                    if (fingerprint) {
                        handler.sendEmptyMessageDelayed(3, 1000);
                    } else if (TextUtils.isEmpty(pwd)) {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        handler.sendEmptyMessageDelayed(4, 1000);
                    }
                } else {
                    // Clearing the token makes the next launch take the no-token path in
                    // handleIntent, which sends the user to LoginActivity.
                    SharedPreferencesUtil.getInstance().setIUID("");
                    startActivity(new Intent(aty, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, HttpResponse response) {
                super.onError(errorCode, response);
                SharedPreferencesUtil.getInstance().setIUID("");
                startActivity(new Intent(aty, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Fetches splash and guide content with an anonymous signature, using user id 0. Navigation
     * does not wait for the response: onStart either posts message 1 after 2.5 s on first run or
     * calls handleIntent, so the images that arrive count only if they land before that
     * navigation.
     */
    private void loadAppCms() {
        params.clear();
        String currentTimeFull = TimeUtils.getCurrentTimeFull();
        final UUID random = UUID.randomUUID();
        params.put("random", random.toString());
        params.put("sign", SignUtil.sign(currentTimeFull + "0" + random.toString()));
        params.put("timestr", currentTimeFull);
        params.put("userid", "0");
        HttpClient.get(aty, "https://api.example/yfapi/Article/GetAppCms", params).showLoading(false).execute(ArticlesListBean.class, new ResponseCallback<ArticlesListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                if (firstIntoApp) {
                    handler.sendEmptyMessageDelayed(1, 2500);
                } else {
                    handleIntent();
                }
            }

            @Override
            public void onSuccess(HttpResponse<ArticlesListBean> response) {
                ArticlesListBean articleListBean = response.getBody();
                if (articleListBean.status.equals("1")) {
                    List<ArticlesListBean.ArticleListBean> articleList = articleListBean.getArticleList();
                    int screenWidth = DisplayUtil.getScreenWidth(aty);
                    int screenHeight = DisplayUtil.getScreenHeight(aty);
                    // The height-to-width ratio picks the image variant: a 2160x1080 screen gives
                    // 2.0 and takes entries whose field5 is 2160, while 1920x1080 gives about 1.78
                    // and takes those with 1920. Entries missing field4 or field5 are skipped.
                    double scale = screenHeight / (double) screenWidth;
                    for (ArticlesListBean.ArticleListBean localListBean : articleList) {
                        // One article type supplies the splash image loaded into imgWelcome and
                        // the other supplies guide images collected for message 1; later matches
                        // overwrite the splash image or append more URLs.
                        if (!TextUtils.isEmpty(localListBean.getArticleTypeId()) && localListBean.getArticleTypeId().equals("220080311530628361")) {
                            if (localListBean.getField4() != null && localListBean.getField5() != null) {
                                String field5 = localListBean.getField5();
                                if (scale >= 1.9) {
                                    if (field5.equals("2160")) {
                                        Glide.with(aty).load(localListBean.getImgUrl()).into(imgWelcome);
                                    }
                                } else {
                                    if (field5.equals("1920")) {
                                        Glide.with(aty).load(localListBean.getImgUrl()).into(imgWelcome);
                                    }
                                }
                            }
                        } else if (!TextUtils.isEmpty(localListBean.getArticleTypeId()) && localListBean.getArticleTypeId().equals("219122010504333321")) {
                            if (localListBean.getField4() != null && localListBean.getField5() != null) {
                                String field5 = localListBean.getField5();
                                if (scale >= 1.9) {
                                    if (field5.equals("2160")) {
                                        guideImageUrls.add(localListBean.getImgUrl());
                                    }
                                } else {
                                    if (field5.equals("1920")) {
                                        guideImageUrls.add(localListBean.getImgUrl());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    //显示缓存的闪屏
    private void showCachedWelcomeImage() {
        // Chooses a cached splash image from the list stored under welcome. An entry dated today,
        // compared as a string with getCurrentTimeYYMMDD, wins at once; otherwise the most recent
        // entry not in the future is used; an undated entry is the fallback, and the last such
        // entry in the list wins. Example: with entries two and five days old and none for today,
        // the two-day-old one is picked because its difference is smaller.
        List<WelcomeImgBean> list = (List<WelcomeImgBean>) ACache.get(aty).getAsObject("welcome");
        if (list != null && list.size() > 0) {
            String timeYYMMDD = TimeUtils.getCurrentTimeYYMMDD();
            long currentTimeMillis = System.currentTimeMillis();
            // Starting min at the current time accepts any entry whose parsed time is after the
            // epoch; negative differences, meaning future dates, are skipped.
            long min = currentTimeMillis;
            long dd;
            String path = null;
            String path2 = null;
            for (WelcomeImgBean welcomeImgBean : list) {
                if (TextUtils.isEmpty(welcomeImgBean.getTime())) {
                    path2 = welcomeImgBean.getLocalPath();
                    continue;
                }
                if (TextUtils.equals(timeYYMMDD, welcomeImgBean.getTime())) {
                    path = welcomeImgBean.getLocalPath();
                    break;
                }
                dd = currentTimeMillis - TimeUtils.getTimeMillis(welcomeImgBean.getTime());
                if (dd >= 0 && dd < min) {
                    min = dd;
                    path = welcomeImgBean.getLocalPath();
                }
            }
            // If a chosen dated path fails to decode, the method goes to loadAppCms without trying
            // the undated fallback; a decoded image is shown at once and handleIntent continues.
            if (!TextUtils.isEmpty(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    imgWelcome.setImageBitmap(bitmap);
                    handleIntent();
                } else {
                    loadAppCms();//加载当天的闪屏数据
                }
            } else if (!TextUtils.isEmpty(path2)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path2);
                if (bitmap != null) {
                    imgWelcome.setImageBitmap(bitmap);
                    handleIntent();
                } else {
                    loadAppCms();//加载当天的闪屏数据
                }
            } else {
                loadAppCms();//加载当天的闪屏数据
            }
        } else {
            loadAppCms();//加载当天的闪屏数据
        }
    }

    //第一次显示广告协议
    private void loadFirstArticle() {
        // Starts the first-run chain: each of the three article requests starts the next one only
        // on status 1, so the consent dialog opens only after all three succeed. A non-1 status
        // finishes the activity and toasts the server message; an error just finishes it.
        HttpClient.get(aty, "https://api.example/yfapi/Article/GetArticle?ArticleId=219031216422545001", params).showLoading(false).execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {

            @Override
            public void onSuccess(HttpResponse<ArticleBean> response) {
                final ArticleBean bean = response.getBody();
                if (bean.getStatus().equals("1")) {
                    firstArticleTitle = bean.getArticleTitle();
                    firstArticleContent = bean.getTheContent();
                    loadSecondArticle();
                } else {
                    finish();
                    Toast.show(aty, bean.getMsg());
                }
            }

            @Override
            public void onError(int errorCode, HttpResponse response) {
                super.onError(errorCode, response);
                finish();
            }
        });

    }

    private void loadSecondArticle() {
        // Supplies the dialog's second link and runs only after the first article succeeded.
        HttpClient.get(aty, "https://api.example/yfapi/Article/GetArticle?ArticleId=219091913521842960", params).showLoading(false).execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {

            @Override
            public void onSuccess(HttpResponse<ArticleBean> response) {
                final ArticleBean bean = response.getBody();
                if (bean.getStatus().equals("1")) {
                    secondArticleTitle = bean.getArticleTitle();
                    secondArticleContent = bean.getTheContent();
                    loadThirdArticle();
                } else {
                    finish();
                    Toast.show(aty, bean.getMsg());
                }
            }

            @Override
            public void onError(int errorCode, HttpResponse response) {
                super.onError(errorCode, response);
                finish();
            }
        });

    }

    private void loadThirdArticle() {
        // This article's title and content become the dialog's own title and message rather than a
        // link.
        HttpClient.get(aty, "https://api.example/yfapi/Article/GetArticle?ArticleId=219101011144219912", params).showLoading(false).execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {

            @Override
            public void onSuccess(HttpResponse<ArticleBean> response) {
                final ArticleBean bean = response.getBody();
                if (bean.getStatus().equals("1")) {
                    showAdDialog(bean.getArticleTitle(), bean.getTheContent());
                } else {
                    finish();
                    Toast.show(aty, bean.getMsg());
                }
            }

            @Override
            public void onError(int errorCode, HttpResponse response) {
                super.onError(errorCode, response);
                finish();
            }
        });

    }

    /**
     * The dialog is non-cancelable, so the user must choose: cancel closes the activity, confirm
     * continues to the cached splash image and from there to handleIntent or loadAppCms. The two
     * links open the first two articles in WebViewHtmlActivity and leave the dialog open.
     */
    private void showAdDialog(String title, String content) {
        dialog = new PrivacyDialog(aty).build();
        dialog.setCancelable(false)
                .setTitle(title)
                .setMessage(content)
                .setArticle1Click(firstArticleTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(aty, WebViewHtmlActivity.class);
                        it.putExtra("title", firstArticleTitle);
                        it.putExtra("url", firstArticleContent);
                        startActivity(it);
                    }
                })
                .setArticle2Click(secondArticleTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(aty, WebViewHtmlActivity.class);
                        it.putExtra("title", secondArticleTitle);
                        it.putExtra("url", secondArticleContent);
                        startActivity(it);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showCachedWelcomeImage();
                    }
                }).show();
    }


    /**
     * Asks for the draw-over-other-apps permission. Whether it is granted or denied, message 5
     * opens OtherLoginActivity after 3 s; only a grant shows the floating return view first.
     */
    private void requestOverlayPermission() {
        PermissionRequest.with(this)
                .overlay()
                .rationale(new PermissionRationale2<Void>() {
                    @Override
                    public void showRationale(final Context context, Void data, final PermissionCallback2 decision) {
                        AlertDialog.newBuilder(aty)
                                .setMessage("使用浮窗功能，需要您授权悬浮窗权限。")
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // 需要在弹框消失的监听里，手动处理授权后的结果
                                        if (goToSettings) {
                                            // 点击前往设置后，执行授权
                                            decision.execute();

                                        } else {
                                            // 未点击前往设置，也需要回调设置权限的取消监听
                                            decision.cancel();
                                        }
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goToSettings = false;
                            }
                        }).setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goToSettings = true;
                            }
                        }).create().show();
                    }
                })
                .onGranted(new PermissionCallback<Void>() {
                    @Override
                    public void onAction(Void data) {
                        Logger.log("调整授权页面onActiononActiononActiononAction");
                        showFloatWindow();
                        handler.sendEmptyMessageDelayed(5, 3000);
                    }
                })
                .onDenied(new PermissionCallback<Void>() {
                    @Override
                    public void onAction(Void data) {
                        Logger.log("调整授权页面onDeniedonDeniedonDenied");
                        handler.sendEmptyMessageDelayed(5, 3000);
                    }
                })
                .start();
    }

    /**
     * Shows a floating view while the app is in the foreground, anchored to the left side at the
     * top with a 150 y offset, and built on the application context rather than this activity. Its
     * label and 50x50 icon come from the package in packageName; tapping it removes the float and
     * finishes all activities.
     */
    private void showFloatWindow() {
        EasyFloat.with(MyApplication.getInstance())
                .setShowPattern(ShowPattern.FOREGROUND)
                .setSidePattern(SidePattern.LEFT)
                .setGravity(Gravity.TOP, 0, 150)
                .setLayout(R.layout.layout_back_up_app, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        try {
                            PackageManager packageManager = getPackageManager();
                            // If the package is not installed this throws, which skips both the
                            // icon and the click listener, so the float is shown without its tap
                            // action.
                            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                            if (packageInfo != null) {
                                ImageView imgLogo = view.findViewById(R.id.img_logo);
                                TextView tvNa = view.findViewById(R.id.tv_na);
                                tvNa.setText("< 返回");
                                imgLogo.setImageBitmap(FileUtils.zoomDrawable(packageInfo.applicationInfo.loadIcon(packageManager), 50, 50));
                            }
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EasyFloat.dismissAppFloat();
                                    ActivityUtils.getInstance().finishAllActivity();
                                }
                            });
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    /**
     * Static, so it holds no implicit reference to the activity while delayed messages are
     * pending.
     */
    static class WelcomeHandler extends Handler {
        // 持有WelcomeActivity的弱引用,GC回收时会被回收掉.
        private final WeakReference<WelcomeActivity> activityRef;

        private WelcomeHandler(WelcomeActivity handlerActivity) {
            activityRef = new WeakReference<>(handlerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is held weakly, so delayed messages that arrive after it has been
            // collected or finished are dropped instead of starting screens.
            WelcomeActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Message codes: 0 opens LoginActivity; 1 opens the guide if guideImageUrls has
                // entries, else LoginActivity; 2 opens MainActivity; 3 opens the fingerprint
                // check; 4 opens the gesture check; 5 opens OtherLoginActivity with the values
                // captured in handleIntent. Each case finishes the welcome screen, and unknown
                // codes do nothing.
                switch (msg.what) {
                    case 0:
                        activity.baseStartActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                        break;
                    case 1:
                        if (activity.guideImageUrls != null && activity.guideImageUrls.size() > 0) {
                            activity.startActivity(new Intent(activity, GuideActivity.class).putExtra("data", activity.guideImageUrls));
                            activity.finish();
                        } else {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                            activity.finish();
                        }
                        break;
                    case 2:
                        // Only route 2 sets the login flag here; routes 3 and 4 open their check
                        // screens without setting it.
                        MyApplication.setIsLogin(true);
                        activity.baseStartActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                        break;
                    case 3:
                        activity.baseStartActivity(new Intent(activity, FingerprintCheckActivity.class));
                        activity.finish();
                        break;
                    case 4:
                        activity.baseStartActivity(new Intent(activity, GestureVerifyActivity.class));
                        activity.finish();
                        break;
                    case 5:
                        Logger.log("调整授权页面");
                        Intent intent = new Intent(activity, OtherLoginActivity.class);
                        intent.putExtra("package", activity.packageName);
                        intent.putExtra("ShopCode", activity.shopCode);
                        intent.putExtra("Data", activity.data);
                        activity.baseStartActivity(intent);
                        activity.finish();
                        break;
                }
            }
        }
    }
}
