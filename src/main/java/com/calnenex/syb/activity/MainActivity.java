/*
 * Hosts the main screen's three tabs as fragments that are created on first use and then hidden or
 * shown, and starts a chain of signed requests on launch. The article list feeds welcome-image
 * syncing, and user info decides between a popup of pending tips and a risk check. The update
 * check leads on to system notices once its dialog closes without a download. Every request clears
 * and refills the one shared requestParams map. Callbacks from the identity SDK and delayed jobs
 * are routed through mainHandler by message code, and the popup cursor actionIndex walks over
 * actionList, whose entries are removed as they are handled.
 */
package com.calnenex.syb.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.sdk.interaction.interactionidentity.sdk.IUPCallback;
import com.sdk.interaction.interactionidentity.sdk.UPSDKManager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yuntian.commom.utils.ACache;
import com.yuntian.commom.utils.ActivityUtils;
import com.yuntian.commom.utils.AlertDialog;
import com.yuntian.commom.utils.DisplayUtil;
import com.yuntian.commom.utils.FileUtils;
import com.yuntian.commom.utils.JsonUtils;
import com.yuntian.commom.utils.SystemUtil;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.BaseNoPopupWindow;
import com.yuntian.commom.widget.IOSAlertDialog;
import com.yuntian.commom.widget.IOSOneBDialog;
import com.yuntian.commom.widget.LoadingDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.fragment.BillFragment;
import com.calnenex.syb.fragment.CollectionFragment;
import com.calnenex.syb.fragment.MineFragment;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.ArticlesListBean;
import com.calnenex.syb.model.RiskBean;
import com.calnenex.syb.model.SysLocalEntiy;
import com.calnenex.syb.model.SysNoticeListBean;
import com.calnenex.syb.model.UpdateAppBean;
import com.calnenex.syb.model.UserInfoBean;
import com.calnenex.syb.model.WelcomeImgBean;
import com.calnenex.syb.model.YLIDCardBean;
import com.calnenex.syb.serivce.RequestPayResultService;
import com.calnenex.syb.widget.SystemNoteDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import unnamed.CallManager;
import unnamed.CryptoHelper;
import unnamed.DownloadListener2;
import unnamed.DownloadRequest;
import unnamed.DownloadTask;
import unnamed.GetRequest;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.Logger;
import unnamed.NfcOcrPopupWindow;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.PostRequest;
import unnamed.ResponseCallback;
import unnamed.SignUtil;
import unnamed.UpdateAppDialog;
import unnamed.WelcomeImageTask;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife in onCreate: the fragment container and the radio group whose
     * three buttons pick the collection, bill and mine tabs.
     */
    @BindView(R.id.content_main)
    FrameLayout contentMain;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    /**
     * Each fragment stays null until its tab is first chosen; the collection fragment is created
     * up front in initWidget, so it is non-null from then on.
     */
    private FragmentManager fragmentManager;
    private CollectionFragment collectionFragment;
    private BillFragment billFragment;
    private MineFragment mineFragment;
    /**
     * Time in milliseconds of the back press that last showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private long lastBackPressTime;
    /**
     * The same list is passed to CollectionFragment and is later appended to and trimmed by the
     * tip popup, which picks buttons and targets by each string's prefix.
     */
    ArrayList<String> actionList;//跳转到首页的TIP显示列表

    public int pendingMode;//账单页打开的分类：0 闪付，1 二维码

    ApplyNetInfoBean applyNetInfo;//用户入网的基本信息与状态信息

    /**
     * Built once on the first showActionPopup call; the text views and buttons below come from its
     * inflated layout and are null before that.
     */
    private BaseNoPopupWindow actionPopup;//提示列表的弹窗
    private TextView upText;
    private TextView downText;
    private TextView msgText;
    private TextView subMsgText;

    private TextView negButton;
    private TextView posButton;
    private FrameLayout manyFrame;

    //支付结果上传的服务
    private RequestPayResultService payResultService;

    /**
     * Action names for local broadcasts that broadcastReceiver listens for; senders must use these
     * exact strings.
     */
    public static String aliasSetAction = "JPUSH_ALIAS_ACTIVON_SET";
    public static String aliasDeleteAction = "JPUSH_ALIAS_ACTIVON_DELETE";
    public static String transactionSuccessAction = "NOTIFY_SUCCESSFUL_TRANSACTION";

    @Override
    protected void setStatusBar(boolean needImmersionBar, boolean statusBarDarkFont) {
        // Ignores both arguments and always asks the base class for an immersive bar with dark
        // status-bar text.
        super.setStatusBar(true, true);//这里重新设置状态栏
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The extra must be an ArrayList of strings, or this cast throws ClassCastException; a
        // missing extra falls back to an empty list so later add and size calls work.
        actionList = (ArrayList<String>) getIntent().getSerializableExtra("data");
        if (actionList == null) actionList = new ArrayList<>();
        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true).init();
        fragmentManager = getSupportFragmentManager();
        // The first tab's fragment is added here directly, without going through the radio group
        // listener, which is set afterwards.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        collectionFragment = CollectionFragment.newInstance(actionList);
        transaction.add(R.id.content_main, collectionFragment);
        transaction.commit();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each switch opens a new transaction that hides every fragment created so far and
                // then adds or shows the chosen one, so only one tab's fragment is visible at a
                // time.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                switch (checkedId) {
                    case R.id.rb1:
                        if (collectionFragment == null) {
                            collectionFragment = CollectionFragment.newInstance(actionList);
                            transaction.add(R.id.content_main, collectionFragment);
                        } else {
                            transaction.show(collectionFragment);
                        }
                        transaction.commit();
                        break;
                    case R.id.rb2:
                        if (billFragment == null) {
                            billFragment = BillFragment.newInstance();
                            transaction.add(R.id.content_main, billFragment);
                        } else {
                            transaction.show(billFragment);
                            // Only a bill fragment that already exists is refreshed when shown
                            // again; a newly added one loads by itself.
                            billFragment.refresh();
                        }
                        transaction.commit();
                        break;
                    case R.id.rb3:
                        if (mineFragment == null) {
                            mineFragment = MineFragment.newInstance();
                            transaction.add(R.id.content_main, mineFragment);
                        } else {
                            transaction.show(mineFragment);
                        }
                        transaction.commit();
                        break;
                }
            }
        });
        // Local-only receiver for the alias and transaction actions; it is unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(aliasSetAction);
        intentFilter.addAction(aliasDeleteAction);
        intentFilter.addAction(transactionSuccessAction);
        LocalBroadcastManager.getInstance(aty).registerReceiver(broadcastReceiver, intentFilter);
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in
        // onServiceConnected.
        Intent intent = new Intent(this, RequestPayResultService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The following calls each send a request whose callback runs later; each one clears
        // requestParams before filling it.
        bindPushAccount();//在推送上绑定账号
        loadArticles();
        loadUserInfo();
        //版本更新检测
        checkUpdate();
        // Users already marked verified by the application object are sent straight on to
        // MessageActivity on top of this screen.
        if (MyApplication.getInstance().isRealNameVerified()) {
            Intent messageIntent = new Intent(aty, MessageActivity.class);
            startActivity(messageIntent);
        }
        // A non-empty code in the launching intent is handed to deviceUnbind first and then to
        // clearState.
        String code = getIntent().getStringExtra("code");//退出登录
        if (!TextUtils.isEmpty(code)) {
            deviceUnbind(code);
            clearState(code);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //双击退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit: for example, presses at t=10000 and t=11500 close
            // every activity and end the process, while t=10000 and t=12500 show the hint again
            // and restart the timer.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.show(aty, "再按一次退出" + getString(R.string.app_name) + "！");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityUtils.getInstance().finishAllActivity();
                System.exit(0);
            }
            // Returning true consumes the back key so the default finish of this activity never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选中账单列表
     */
    public void selectBillTab() {
        // Checking rb2 fires the radio group listener, which performs the actual fragment switch
        // to the bill tab.
        rb2.setChecked(true);
    }

    /**
     * Skips fragments that were never created, since hiding a null fragment is not allowed.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (collectionFragment != null) {
            transaction.hide(collectionFragment);
        }
        if (billFragment != null) {
            transaction.hide(billFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound after super.onCreate has set up the activity.
        super.onCreate(savedInstanceState);
        //初始化ButterKnife
        ButterKnife.bind(this);
    }

    /**
     * One map shared by every request method here; each clears it and puts random, sign, timestr
     * and userid before sending.
     */
    private Map<String, String> requestParams = new HashMap<>();


    /**
     * Filled by the article request's success callback and read by welcomeRunnable.
     */
    List<ArticlesListBean.ArticleListBean> articles;

    private void loadArticles() {
        // This sign covers time, user id and the random UUID only; the user, risk and notice
        // requests also fold in the stored IUID.
        requestParams.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        Logger.debug("uuid====" + uuid);
        Logger.debug("time====" + timeStr);
        requestParams.put("random", uuid.toString());
        requestParams.put("sign", SignUtil.sign(timeStr + userId + uuid.toString()));
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        // Response caching is enabled for this GET.
        GetRequest getRequest = HttpClient.get(aty, "https://api.example/yfapi/Article/GetAppCms", requestParams).setCache(true);
        getRequest.execute(ArticlesListBean.class, new ResponseCallback<ArticlesListBean>() {
            @Override
            public void onSuccess(HttpResponse<ArticlesListBean> response) {
                ArticlesListBean articlesListBean = response.getBody();
                String status = articlesListBean.status;
                // Only status "1" is treated as success; any other status is dropped without a
                // message.
                if (status.equals("1")) {
                    articles = articlesListBean.getArticleList();
                    // Posting to mainHandler runs the image sync on that handler's thread after
                    // the callback returns.
                    mainHandler.post(welcomeRunnable);
                }
            }
        });
    }


    /******
     * 处理从服务端获取的欢迎页图片数据
     ******
     */
    Runnable welcomeRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing to do until the article request has succeeded.
            if (articles == null) return;
            int screenWidth = DisplayUtil.getScreenWidth(aty);
            int screenHeigh = DisplayUtil.getScreenHeight(aty);
            // Height-to-width ratio of the screen: 2340/1080 is about 2.17, which selects images
            // entered as 2160 high, while 1920/1080 is about 1.78, which selects those entered as
            // 1920 high.
            double v = screenHeigh / (screenWidth * 1.0d);
            List<WelcomeImgBean> netWelcomes = new ArrayList<>();
            for (ArticlesListBean.ArticleListBean article : articles) {
                // Only articles of this one type id are treated as welcome images.
                if (!TextUtils.isEmpty(article.getArticleTypeId()) && article.getArticleTypeId().equals("219062715280515246")) {
                    String title = article.getField6();
                    String imgWidth = article.getField4();//图片宽度
                    String imgHeight = article.getField5();//图片高度
                    // Only the height value decides the match below; the width is checked for
                    // presence and then not used.
                    if (imgWidth == null || imgHeight == null) continue;//没填写宽高的忽略
                    if (v >= 1.9) {
                        if (imgHeight.equals("2160")) {
                            WelcomeImgBean welcomeImgBean = new WelcomeImgBean();
                            welcomeImgBean.setNetPath(article.getImgUrl());//网络图片地址
                            // An empty field1 stores an empty time; otherwise field1, field2 and
                            // field3 are joined with dashes and kept as the display window.
                            if (TextUtils.isEmpty(article.getField1())) {
                                //不设置有效期，一直显示
                                welcomeImgBean.setTime("");
                            } else {
                                //限定时间段显示
                                welcomeImgBean.setTime(article.getField1() + "-" + article.getField2() + "-" + article.getField3());
                            }
                            netWelcomes.add(welcomeImgBean);
                        }
                    } else {
                        if (imgHeight.equals("1920")) {
                            WelcomeImgBean welcomeImgBean = new WelcomeImgBean();
                            welcomeImgBean.setNetPath(article.getImgUrl());//网络图片地址
                            if (TextUtils.isEmpty(article.getField1())) {
                                //不设置有效期，一直显示
                                welcomeImgBean.setTime("");
                            } else {
                                //限定时间段显示
                                welcomeImgBean.setTime(article.getField1() + "-" + article.getField2() + "-" + article.getField3());
                            }
                            netWelcomes.add(welcomeImgBean);
                        }
                    }
                }
            }
            // When no article matches this screen, the cached welcome list and its files are left
            // untouched.
            if (netWelcomes.size() > 0) {
                List<String> toLocal = new ArrayList<>();
                // The cache under "welcome" is read as a list of WelcomeImgBean.
                Object asObject = ACache.get(aty).getAsObject("welcome");
                // With nothing cached, the download task starts here and the runnable returns,
                // so only one task runs for the list.
                if (asObject == null || ((List<WelcomeImgBean>) asObject).size() == 0) {
                    //本地缓存中没有欢迎页数据
                    WelcomeImageTask imageTask = new WelcomeImageTask(aty);
                    imageTask.executeOnExecutor(Executors.newCachedThreadPool(), netWelcomes);
                    return;
                } else {
                    List<WelcomeImgBean> storedList = (List<WelcomeImgBean>) asObject;
                    // Each stored image whose URL is still served passes its local path to the
                    // matching new bean; stored images with no match have their local paths queued
                    // for deletion.
                    for (WelcomeImgBean bean : storedList) {
                        boolean isReplace = false;
                        for (int i = 0; i < netWelcomes.size(); i++) {
                            WelcomeImgBean netBean = netWelcomes.get(i);
                            if (TextUtils.equals(bean.getNetPath(), netBean.getNetPath())) {
                                netBean.setLocalPath(bean.getLocalPath());//沿用本地已有图片
                                isReplace = true;
                            }
                        }
                        if (!isReplace) {
                            //不被替换的本地已有欢迎页要被清除
                            toLocal.add(bean.getLocalPath());
                        }
                    }
                }
                if (toLocal.size() > 0) {
                    //删除本地图片
                    for (String path : toLocal) {
                        // Each stale path may be a file or a folder; deleteRecursively ignores
                        // empty paths and removes folders from the bottom up.
                        deleteRecursively(path, true);
                    }
                }
                // The refreshed list, with reused local paths filled in, goes to a new task on its
                // own cached thread pool.
                WelcomeImageTask imageTask = new WelcomeImageTask(aty);
                imageTask.executeOnExecutor(Executors.newCachedThreadPool(), netWelcomes);
            }
        }
    };


    /****
     * 根据地址删除本地缓存文件
     * @param filePath
     * @param deleteCurrentFile
     */
    private void deleteRecursively(String filePath, boolean deleteCurrentFile) {
        //根据地址删除本地缓存文件
        if (TextUtils.isEmpty(filePath)) return;
        try {
            // For a folder, children are deleted first and the folder itself is removed only if it
            // is then empty; for example, a folder holding one file loses the file and then the
            // folder. Any exception is printed and swallowed.
            File file = new File(filePath);
            // 如果是文件夹则递归删除文件夹
            if (file.isDirectory()) {
                File[] childFile = file.listFiles();
                for (File f : childFile) {
                    deleteRecursively(f.getAbsolutePath(), true);
                }
            }
            // 删除当前文件
            if (deleteCurrentFile) {
                if (!file.isDirectory()) {
                    file.delete();
                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * riskDialog is reused by skipRiskControl to close the risk prompt after a successful skip;
     * riskData holds the latest risk-check result and stays null until that request succeeds.
     */
    private IOSAlertDialog riskDialog;
    private IOSOneBDialog signDialog;
    private RiskBean.DataBean riskData;

    /**
     * Fetches the newest app version for apptype 0; its payload is encrypted and decrypted with
     * part of this request's own signature.
     */
    private void checkUpdate() {
        /***
         * 版本校验
         */
        requestParams.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        String signature = SignUtil.sign(timeStr + userId + uuid.toString());
        // The last six characters of the signature become the key for decrypting the reply; for
        // example, a signature ending in "ab12cd" gives "ab12cd". It is kept in a field because
        // the callback runs after this method returns.
        signSuffix = signature.substring(signature.length() - 6);
        requestParams.put("sign", signature);
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        // Caching is off so the version is always read from the server.
        GetRequest request = HttpClient.get(aty, "https://api.example/yfapi/sys/GetApp?apptype=0", requestParams).setCache(false);
        request.execute(UpdateAppBean.class, new ResponseCallback<UpdateAppBean>() {
            @Override
            public void onSuccess(HttpResponse<UpdateAppBean> response) {
                UpdateAppBean anthQueryBean = response.getBody();
                String status = anthQueryBean.getStatus();
                // Any status other than "1" shows no update dialog, and notices are then not
                // requested from this path either.
                if (status.equals("1")) {
                    String encrypted = anthQueryBean.getData();
                    String decryptedData = CryptoHelper.getInstance().decryptAes(signSuffix, encrypted);
                    updateData = (UpdateAppBean.DataBean) JsonUtils.fromJson(decryptedData, UpdateAppBean.DataBean.class);
                    showUpdateDialog();
                }
            }
        });
    }

    /**
     * Tells the dismiss listener whether the dialog closed because a download began; it is reset
     * every time the dialog is built.
     */
    private boolean updateStarted;

    private void showUpdateDialog() {
        // Integer.parseInt throws NumberFormatException if the server version is not a whole
        // number.
        int localVersion = SignUtil.getVersion(aty);
        int newVersion = Integer.parseInt(updateData.getAppVersions());
        String force = updateData.getAppState();//0可取消，其他强制更新

        updateStarted = false;
        // For example, local 15 and server 16 with a URL shows the dialog; local 16 and server 16
        // skips straight to the notices.
        if (localVersion < newVersion && !TextUtils.isEmpty(updateData.getAppUrl())) {
            //弹窗更新
            final UpdateAppDialog updateDialog = new UpdateAppDialog(aty);
            updateDialog.build();
            updateDialog.setVersion(newVersion);
            updateDialog.setMessage(updateData.getAppContent());
            // A state of "0" lets the user dismiss the dialog; any other value keeps it open until
            // update or permission denial.
            if (force.equals("0")) {
                updateDialog.setCancelable(true);
            } else {
                updateDialog.setCancelable(false);
            }
            // Notices load after any dismissal that did not start a download, including a
            // dismissal after storage permission was denied.
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (!updateStarted) {
                        loadNotices();
                    }
                }
            });
            updateDialog.setConfirmButton("立即更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionRequest.with(aty).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .onGranted(new PermissionCallback<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // Set before dismiss so the dismiss listener sees it and skips
                                    // loading notices.
                                    updateStarted = true;
                                    updateDialog.dismiss();
                                    // A second tap within a second downloads nothing.
                                    if (!SignUtil.isFastClick()) {
                                        downloadApk();
                                    }
                                }
                            })
                            .onDenied(new PermissionCallback<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    Toast.show(aty, "存储权限已被拒绝，无法正常版本更新");
                                    updateDialog.dismiss();
                                }
                            }).start();
                }
            });
            updateDialog.show();
        } else {
            //继续加载系统公告
            loadNotices();
        }
    }


    /**
     * 进度条视图
     */
    ProgressDialog progressDialog;
    /**
     * 下载请求
     */
    DownloadRequest downloadRequest;
    /**
     * 下载的apk路径
     */
    String downloadedApkPath;
    private UpdateAppBean.DataBean updateData;
    private String signSuffix;

    public void downloadApk() {
        // A new progress dialog is created for each download, and the listener below updates and
        // closes it.
        progressDialog = new ProgressDialog(aty);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Swallows the search key while the dialog is up; every other key gets default handling.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        progressDialog.show();
        // Saved under the app's root folder as "dyf" plus the current version name plus ".apk";
        // for version name 2.3.1 that gives dyf2.3.1.apk.
        downloadRequest = new DownloadRequest(updateData.getAppUrl(), RequestMethod.GET, FileUtils.getRootPath(aty).getAbsolutePath() + File.separator + "dyf" + SignUtil.getVersionName(aty) + ".apk", true, false);
        // The request id 0 is the what value echoed back to each listener callback.
        CallManager.getInstance().download(0, downloadRequest, downloadListener);// 添加到请求队列
    }

    /**
     * Callbacks for the APK download; each one either updates or dismisses the progress dialog.
     */
    private DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onDownloadError(int what, Exception e) {
            // 下载发生错误回调
            progressDialog.dismiss();
            // Each known error type maps to its own string resource, tested in order with
            // instanceof; anything unmatched falls to the final generic message.
            String message = getString(R.string.download_error);
            if (e instanceof ServerError)
                message = getString(R.string.download_error_server);
            else if (e instanceof NetworkError)
                message = getString(R.string.download_error_network);
            else if (e instanceof StorageReadWriteError)
                message = getString(R.string.download_error_storage);
            else if (e instanceof StorageSpaceNotEnoughError)
                message = getString(R.string.download_error_space);
            else if (e instanceof TimeoutError)
                message = getString(R.string.download_error_timeout);
            else if (e instanceof UnKnownHostError)
                message = getString(R.string.download_error_un_know_host);
            else if (e instanceof URLError) message = getString(R.string.download_error_url);
            else message = getString(R.string.download_error_un);
            Toast.show(aty, message);
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            // 进度更新
            progressDialog.setProgress(progress);
        }

        @Override
        public void onFinish(int what, String filePath) {
            //下载完成
            progressDialog.dismiss();
            // The downloaded file is installed only when its package name and signatures match
            // this app; otherwise the file is deleted and the stored path cleared.
            if (!isSignedAsThisApp(filePath)) {
                if (!TextUtils.isEmpty(filePath)) {
                    new File(filePath).delete();
                }
                downloadedApkPath = null;
                Toast.show(aty, getString(R.string.download_error));
                return;
            }
            downloadedApkPath = filePath;
            installApk();
        }

        @Override
        public void onCancel(int what) {
            progressDialog.dismiss();
        }

        @Override
        public void onStart(int what, boolean isUpdatePerMillisecond, long downloadedSize, DownloadTask downloadTask, long fileCount) {
            // Percent already present on start; multiplying the long before dividing keeps
            // precision, e.g. 2,500,000 of 10,000,000 bytes gives 25, and an unknown size of 0
            // gives 0 instead of dividing by zero.
            int progress = fileCount == 0 ? 0 : (int) (downloadedSize * 100 / fileCount);
            progressDialog.setProgress(progress);
        }
    };

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsThisApp(String apkPath) {
        // Returns false for an empty path, an unreadable archive, a different package name, an
        // archive with no signatures, or any exception.
        if (TextUtils.isEmpty(apkPath)) return false;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures in the same order, with each pair
            // equal by content.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk() {
        // Checked again here because this method is also reached from onActivityResult after the
        // user returns from settings.
        if (!isSignedAsThisApp(downloadedApkPath)) {
            Toast.show(aty, getString(R.string.download_error));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, installing needs the unknown-sources permission for this app;
            // without it, a dialog that cannot be cancelled sends the user to that settings page.
            if (getPackageManager().canRequestPackageInstalls()) {
                SignUtil.installApk(aty, downloadedApkPath);
            } else {
                AlertDialog.newBuilder(aty).setTitle("提示").setCancelable(false).setMessage("安装应用需要打开未知来源权限，请去设置中开启权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        // Returning from settings with request 10086 calls installApk again, which
                        // shows this dialog once more if the permission is still off.
                        baseStartActivityForResult(intent, 10086);
                    }
                }).show();
            }
        } else {
            SignUtil.installApk(aty, downloadedApkPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10086 retries the install whatever the result code; request 300 comes from the
        // signature screen opened by the risk dialogs and counts only on RESULT_OK.
        if (requestCode == 10086) {
            installApk();
        }else if(requestCode==300&&resultCode==RESULT_OK){
            //签名完成
            intoQuick();
        }
    }

    /**
     * Loads the user profile, stores it on the application object, and from the decrypted
     * onboarding data decides whether to show tips or run the risk check.
     */
    public void loadUserInfo() {
        //查询用户信息
        requestParams.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        requestParams.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        // Caching is enabled for this GET.
        GetRequest request = HttpClient.get(aty, "https://api.example/yfapi/User", requestParams, true).setCache(true);
        request.execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(HttpResponse<UserInfoBean> response) {
                UserInfoBean userInfoBean = response.getBody();
                String status = userInfoBean.getStatus();
                if (status.equals("1")) {
                    MyApplication.getInstance().setUserInfo(userInfoBean);
                    String data = userInfoBean.getData();
                    // The data field is decrypted with a key stored earlier and parsed into
                    // onboarding info; a null parse result counts as not onboarded.
                    String decryData = CryptoHelper.getInstance().decryptWithSavedKey(data);
                    applyNetInfo = JSON.parseObject(decryData, ApplyNetInfoBean.class);
                    // Users who are not onboarded get the onboarding tip and no risk check, so
                    // riskData stays null and showRiskDialog does nothing once the popup closes.
                    if (applyNetInfo == null) {
                        //未入网，提示
                        actionList.add("请先完成入网，入网成功后你可以使用：");
                        showActionPopup();
                    } else {
                        if (applyNetInfo.getTheState() == 0) {
                            //不是商户状态，必须先入网
                            actionList.add("请先完成入网，入网成功后你可以使用：");
                            showActionPopup();
                        } else {
                            //是商户状态才检测风控
                            checkRisk();
                        }
                    }
                    //显示用户名
                    if (collectionFragment != null) {
                        // The name is pushed into the collection fragment on every successful
                        // load.
                        collectionFragment.showUserName(userInfoBean.getUsername());
                    }
                } else {
                    Toast.show(aty, userInfoBean.getMsg());
                }
            }
        });
    }


    /*****
     *
     * 显示首页跳转时提供的修改状态提示
     *
     *****/

    private int actionIndex = 0;

    /**
     * Shows the tip at actionIndex in a full-screen popup, or goes straight to the risk dialog
     * when there are no tips; the popup and its listeners are built only once.
     */
    private void showActionPopup() {
        if (actionList != null && actionList.size() > 0) {
            if (actionPopup == null) {
                actionPopup = new BaseNoPopupWindow(aty);
                View view = View.inflate(aty, R.layout.view_many_action, null);

                subMsgText = view.findViewById(R.id.txt_submsg);
                subMsgText.setVisibility(View.GONE);
                msgText = view.findViewById(R.id.txt_msg);

                negButton = view.findViewById(R.id.btn_neg);
                posButton = view.findViewById(R.id.btn_pos);
                manyFrame = view.findViewById(R.id.fl_many);
                upText = view.findViewById(R.id.tv_up);

                View closeImage = view.findViewById(R.id.img_close);
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing drops all remaining tips at once and moves on to the risk
                        // dialog.
                        actionList.clear();
                        actionPopup.dismiss2();
                        showRiskDialog();
                    }
                });
                upText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves back one tip and greys whichever arrow has hit an end; with three
                        // tips, going from index 2 to 1 makes both arrows black and going to 0
                        // greys the up arrow.
                        if (actionIndex != 0) {
                            --actionIndex;
                            if (actionIndex == 0) {
                                upText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_gray2));
                                downText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_black));
                            } else if (actionIndex < actionList.size() - 1) {
                                upText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_black));
                                downText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_black));
                            } else {
                                upText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_black));
                                downText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_gray2));
                            }
                            refreshActionPopup();
                        }
                    }
                });
                // downText is assigned after the up listener is created, but that listener reads
                // the field only when clicked, by which time it is set.
                downText = view.findViewById(R.id.tv_down);
                downText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves forward one tip; with three tips, index 0 to 1 makes both arrows
                        // black and 1 to 2 greys the down arrow.
                        if (actionIndex < actionList.size() - 1) {
                            ++actionIndex;
                            if (actionIndex == 0) {
                                upText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_gray2));
                                downText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_black));
                            } else if (actionIndex < actionList.size() - 1) {
                                upText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_black));
                                downText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_black));
                            } else {
                                upText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_black));
                                downText.setTextColor(ContextCompat.getColor(aty, R.color.dialog_gray2));
                            }
                            refreshActionPopup();
                        }
                    }
                });
                posButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleActionClick();
                    }
                });
                negButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing removes the current tip; when the last entry was removed the
                        // index is pulled back, e.g. tips A, B, C at index 2 become A, B with
                        // index 1 showing B. Arrow colours are not recoloured here.
                        actionList.remove(actionIndex);//删除之后，自动显示下一条
                        if (actionList.size() == 0) {
                            actionPopup.dismiss2();
                            showRiskDialog();
                        } else {
                            if (actionIndex == actionList.size()) {
                                //已经显示了末尾的提示了
                                actionIndex = actionList.size() - 1;
                            }
                            refreshActionPopup();
                        }
                    }
                });
                // The popup fills the screen, takes focus, and has no background drawable.
                actionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                actionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                actionPopup.setContentView(view);
                actionPopup.setFocusable(true);
                actionPopup.setTouchable(true);
                actionPopup.setOutsideTouchable(true);
                actionPopup.setBackgroundDrawable(null);
            }
            // The arrow frame is shown only when more than one tip is pending at the time the
            // popup is shown.
            if (actionList.size() > 1) {
                manyFrame.setVisibility(View.VISIBLE);
            } else {
                manyFrame.setVisibility(View.GONE);
            }
            refreshActionPopup();
            // Anchored to the activity's content root and centred.
            actionPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        } else {
            //显示风控的跳转提示
            showRiskDialog();
        }
    }

    /**
     * Shows the tip at actionIndex, which must be in range, and sets the button labels by the
     * tip's prefix; a tip matching none of the prefixes keeps whatever labels and sub-message
     * visibility were set before.
     */
    private void refreshActionPopup() {
        String s = actionList.get(actionIndex);
        msgText.setText(s);
        if (s.startsWith("请先完成入网")) {
            subMsgText.setVisibility(View.VISIBLE);
            subMsgText.setText("收款功能");
            negButton.setText("以后再说");
            posButton.setText("去入网");
        } else if (s.startsWith("你的账号于")) {
            subMsgText.setVisibility(View.GONE);
            negButton.setText("暂不修改");
            posButton.setText("去提交");
        } else if (s.startsWith("你已长时间未对登录密码进行修改")) {
            subMsgText.setVisibility(View.GONE);
            negButton.setText("关闭");
            posButton.setText("去修改");
        } else if (s.startsWith("你已长时间未对支付密码进行修改")) {
            subMsgText.setVisibility(View.GONE);
            negButton.setText("关闭");
            posButton.setText("去修改");
        }
    }

    /**
     * Captures the current tip, removes it and clamps the index as the dismiss button does, then
     * opens the screen that matches its prefix. When this was the last tip, the popup closes and
     * the risk dialog is shown before the target screen starts.
     */
    private void handleActionClick() {
        String s = actionList.get(actionIndex);
        actionList.remove(actionIndex);//删除之后，自动显示下一条
        if (actionList.size() == 0) {
            actionPopup.dismiss2();
            showRiskDialog();
        } else {
            if (actionIndex == actionList.size()) {
                //已经显示了末尾的提示了
                actionIndex = actionList.size() - 1;
            }
        }
        // Prefixes decide the target: onboarding opens real-name authentication, an apology opens
        // the onboarding result, and the account and login-password messages open password change,
        // while the payment-password message opens payment-password setup.
        if (s.startsWith("请先完成入网")) {
            //跳转到实名注册页面
            Intent intent = new Intent(aty, RealNameAuthenticationActivity.class);
            startActivity(intent);
        } else if (s.startsWith("很抱歉")) {
            //跳转到入网结果页面
            Intent intent = new Intent(aty, ApplyNetResultActivity.class);
            startActivity(intent);
        } else if (s.startsWith("你的账号于")) {
            //跳转到修改密码界面
            Intent intent = new Intent(aty, ModifyPassWordActivity.class);
            startActivity(intent);
        } else if (s.startsWith("你已长时间未对登录密码进行修改")) {
            //跳转到修改登录密码界面
            Intent intent = new Intent(aty, ModifyPassWordActivity.class);
            startActivity(intent);
        } else if (s.startsWith("你已长时间未对支付密码进行修改")) {
            Intent intent = new Intent(aty, SettingPayPasswordActivity.class);
            startActivity(intent);
        }
        // Refreshes only while tips remain; an empty list would make actionList.get fail.
        if (actionList.size() > 0) {
            refreshActionPopup();
        }
    }

    /************************上传支付结果到服务端*************************/

    /**
     * 接收推送别名与交易成功的广播
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts without a context, an intent or an action.
            if (context == null || intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            Logger.debug("接受到广播:" + action);
            if (action.equals(aliasSetAction)) {
                //20秒后重新设置极光别名
                mainHandler.sendEmptyMessageDelayed(11, 20 * 1000);
            } else if (action.equals(aliasDeleteAction)) {
            } else if (action.equals(transactionSuccessAction)) {
                Logger.debug("接受到交易成功广播");
                /****
                 * 收到交易成功的通知之后要上传服务端
                 ****/
                payResultService.uploadPayResult(intent);
            }
        }
    };

    /**
     * 服务连接
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must be the service's LocalBinder, so the service has to run in this
            // process.
            payResultService = ((RequestPayResultService.LocalBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    protected void onDestroy() {
        // Closes the tip popup so it is not left attached to a destroyed window.
        if (actionPopup != null && actionPopup.isShowing()) {
            actionPopup.dismiss2();
        }
        // The receiver is unregistered before super.onDestroy, and the service is unbound after
        // it.
        LocalBroadcastManager.getInstance(aty).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
        unbindService(serviceConnection);
    }


    /*******
     * 与推送服务绑定用户，用于推送消息时寻找用户
     *******/
    private void bindPushAccount() {
        // The stored phone number serves as both the alias and the account id for the two push
        // services; the alias call uses sequence number 1.
        final String userId = SharedPreferencesUtil.getInstance().getPhone();
        JPushInterface.setAlias(getApplicationContext(), 1, userId);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.bindAccount(userId, new CommonCallback() {

            @Override
            public void onSuccess(String s) {
                // Both push-binding outcomes are only logged.
                Log.e("CloudPushService", "绑定账号设置成功");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("CloudPushService", "绑定账号失败" + s1);
            }
        });
    }


    /**
     * POSTs the risk-status request; on success it stores riskData and shows pending tips first,
     * and the risk dialog follows when the tip popup closes.
     */
    private void checkRisk() {
        /*****
         * 获取用户的风控状态
         *****/
        requestParams.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        requestParams.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        // Caching is enabled for this POST.
        PostRequest request = HttpClient.post(aty, "https://api.example/yfapi/IsRisk", requestParams).setCache(true);
        request.execute(RiskBean.class, new ResponseCallback<RiskBean>() {
            @Override
            public void onSuccess(HttpResponse<RiskBean> response) {
                RiskBean riskBean = response.getBody();
                String status = riskBean.getStatus();
                if (status.equals("1")) {
                    riskData = riskBean.getData();
                    if (actionList.size() > 0) {
                        //先显示提示列表
                        showActionPopup();
                    } else {
                        //显示风控的跳转提示
                        showRiskDialog();
                    }
                } else {
                    Toast.show(aty, riskBean.getMsg());
                }
            }
        });
    }

    private void showRiskDialog() {
        // Does nothing before the risk check succeeds, such as for users who are not onboarded.
        if (riskData == null) return;
        // An open risk item takes priority over a missing signature; when neither flag is set, no
        // dialog appears.
        if (riskData.isIsRisk()) {
            //当前用户有未处理的风控
            riskDialog = new IOSAlertDialog(aty);
            // The risk dialog cannot be cancelled: verification opens the signature screen with
            // sale true and request 300, and skipping asks the server first.
            riskDialog.builder().setNoClose(true).setTip("注意：跳过风控将直接D+1到账", Gravity.CENTER, ContextCompat.getColor(aty, R.color.dialog_red)).setCancelable(false).setTitle("温馨提示").
                    setMsg("你有一笔交易尚未完成，请继续完成风控验证").setPositiveButton("风控验证", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(aty, SignatureActivity.class);
                    intent.putExtra("sale", true);
                    intent.putExtra("orderId", riskData.getOrderId());
                    intent.putExtra("card", riskData.getPayBankNum());
                    // Fee and amount are turned into strings by concatenating with an empty
                    // string.
                    intent.putExtra("fee", "" + riskData.getFee());
                    intent.putExtra("money", "" + riskData.getAmount());
                    startActivityForResult(intent, 300);
                    riskDialog.dismiss();
                }
            }).setNegativeButton("跳过风控", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳过风控
                    skipRiskControl();
                }
            }).show();
        } else if (riskData.isSign()) {
            //交易未完成电子签名
            signDialog = new IOSOneBDialog(aty);
            // The signature-only dialog has one button and opens the same screen with sale false.
            signDialog.builder().setNoClose(true).setCancelable(false).setTitle("温馨提示").setMsg("你有一笔交易尚未完成签名，请签名后继续").setPositiveButton("立即补充签名", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(aty, SignatureActivity.class);
                    intent.putExtra("sale", false);
                    intent.putExtra("orderId", riskData.getOrderId());
                    intent.putExtra("card", riskData.getPayBankNum());
                    intent.putExtra("fee", "" + riskData.getFee());
                    intent.putExtra("money", "" + riskData.getAmount());
                    startActivityForResult(intent, 300);
                    signDialog.dismiss();
                }
            }).show();
        }

    }

    /**
     * Asks the server to skip risk verification for the pending order, adding the device IMEI and
     * model to the usual signed fields.
     */
    private void skipRiskControl() {
        /*****
         * 跳过风控
         ******/
        requestParams.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timeStr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        requestParams.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        requestParams.put("DeviceId", SystemUtil.getIMEI(aty));
        requestParams.put("DeviceName", SystemUtil.getSystemModel());
        PostRequest request = HttpClient.post(aty, "https://api.example/yfapi/DontRisk", requestParams).setCache(true);
        request.execute(AccountBean.class, new ResponseCallback<AccountBean>() {
            @Override
            public void onSuccess(HttpResponse<AccountBean> response) {
                AccountBean riskBean = response.getBody();
                String status = riskBean.getStatus();
                // Only after a successful skip does the signature screen open, with sale false,
                // and riskDialog close; on failure the server message is shown and the dialog
                // stays open.
                if (status.equals("1")) {
                    Toast.show(aty, "操作成功！");
                    //跳过风控成功
                    Intent intent = new Intent(aty, SignatureActivity.class);
                    intent.putExtra("sale", false);
                    intent.putExtra("orderId", riskData.getOrderId());
                    intent.putExtra("card", riskData.getPayBankNum());
                    intent.putExtra("fee", "" + riskData.getFee());
                    intent.putExtra("money", "" + riskData.getAmount());
                    startActivityForResult(intent, 300);
                    riskDialog.dismiss();
                } else {
                    Toast.show(aty, riskBean.getMsg());
                }
            }
        });
    }

    /**
     * Checks rb2 just like the overload without arguments.
     */
    public void selectBillTab(boolean isAppRefresh) {
        rb2.setChecked(true);
    }


    /*
    人脸，NFC，身份证联网校验初始化流程
     */

    private String brhId = "YOUR_BRH_ID";
    /**
     * Passed to the SDK init as its IV parameter.
     */
    private String ivParam = "1234567890ABCDEF";

    /**
     * Reused across verification attempts; created on first SDK init.
     */
    private LoadingDialog loadingDialog;// 加载提示框
    /**
     * Empty means no usable token, and showVerifyPopup then fetches one; it is cleared again after
     * an init error or when the error dialog is confirmed.
     */
    private String accessToken;//获取的token
    /**
     * Filled on init success by RSA-decrypting the key sent by the SDK; it later decrypts the card
     * info returned by the face comparison.
     */
    private String aesKey;//解密秘钥 可用来解密身份证信息
    /**
     * 3 for NFC or 17 for OCR, set by the popup choice and copied onto the card info as its face
     * id.
     */
    private int faceMode;//核验模式
    private NfcOcrPopupWindow nfcOcrPopup;


    /**
     * Entry point of the identity verification flow: fetches a partner token, then initialises the
     * SDK, whose success reopens the verification popup.
     */
    public void fetchAccessToken() {
        Log.e("TAG", "UPSDKManager.init：" + aty.getPackageName());

        requestParams.clear();
        String timeStr = TimeUtils.getCurrentTimeFull();
        String userId = SharedPreferencesUtil.getInstance().getId();
        UUID uuid = UUID.randomUUID();
        requestParams.put("random", uuid.toString());
        requestParams.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        requestParams.put("timestr", timeStr);
        requestParams.put("userid", userId);
        GetRequest getRequest = HttpClient.get(aty, "https://api.example/yfapi/User/GetAccessToken", requestParams).setCache(true);
        getRequest.execute(AccountBean.class, new ResponseCallback<AccountBean>() {
            @Override
            public void onSuccess(HttpResponse<AccountBean> response) {
                AccountBean accountBean = response.getBody();
                String status = accountBean.getStatus();
                if (status.equals("1")) {
                    accessToken = accountBean.getData();
                    initUpSdk();
                } else {
                    Toast.show(aty, accountBean.getMsg());
                }
            }
        });
    }


    /**
     * Shows the loading dialog and initialises the SDK with the token; results come back to
     * mainHandler as message 3 on success or 4 on error.
     */
    private void initUpSdk() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(aty);
        }
        loadingDialog.show();
        /**
         * 初始化接口，传入合作方token
         */
        Bundle params = new Bundle();
        // 获取的合作方token
        params.putString("token", accessToken);
        params.putString("brhId", brhId);
        // iv向量
        params.putString("ivParam", ivParam);
        //初始化sdk
        UPSDKManager.init(MyApplication.getInstance(), params, new IUPCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("TAG", "init error：" + errorCode + "/" + errorMessage);
                // Clearing the token makes the next showVerifyPopup fetch a fresh one.
                accessToken = "";
                Message message = new Message();
                message.what = 4;
                message.obj = TextUtils.isEmpty(errorMessage) ? "可信认证比对失败：" + errorCode : errorMessage;
                mainHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(String obj) {
                Log.e("TAG", "success");
                Message message = new Message();
                message.what = 3;
                message.obj = obj;
                mainHandler.sendMessage(message);
            }
        });
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, so
     * these cases run there: 2 re-shows the tip popup, 11 resets the push alias, 3 and 4 handle
     * SDK init success and any verification error, and 5 handles the face-comparison result.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    refreshActionPopup();
                    // Assumes actionPopup has already been built by showActionPopup.
                    actionPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                    break;
                case 11:
                    String userId = SharedPreferencesUtil.getInstance().getPhone();
                    JPushInterface.setAlias(getApplicationContext(), 1, userId);
                    break;
                case 3:
                    YLIDCardBean cardBean = JSON.parseObject(msg.obj.toString(), YLIDCardBean.class);
                    // The RSA-decrypted key is kept in aesKey for message 5 before the NFC and OCR
                    // choice is shown.
                    aesKey = CryptoHelper.decryptRsa(cardBean.getEncryptAesKey());
                    loadingDialog.dismiss();
                    showVerifyPopup();
                    break;
                case 4:
                    //核心错误信息
                    loadingDialog.dismiss();
                    AlertDialog.newBuilder(aty).setCancelable(false).setTitle("温馨提示").setMessage(msg.obj.toString()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            accessToken = "";//清空token，下次重新获取
                        }
                    }).show();
                    break;
                case 5:
                    loadingDialog.dismiss();
                    YLIDCardBean cardBean2 = JSON.parseObject(msg.obj.toString(), YLIDCardBean.class);
                    String encryptedCard = cardBean2.getCardInfo();
                    // The card info is decrypted with the key from init; an empty result only
                    // shows a toast.
                    String decryptedCard = CryptoHelper.getInstance().decryptAes(aesKey, encryptedCard);
                    if (!TextUtils.isEmpty(decryptedCard)) {
                        YLIDCardBean.CardInfoBean cardInfoBean = JSON.parseObject(decryptedCard, YLIDCardBean.CardInfoBean.class);
                        // A parsed card is tagged with the chosen mode and passed on to
                        // ApplyNetModifyActivity with base set to true; a null parse counts as
                        // failed verification and offers another try.
                        if (cardInfoBean != null) {
                            cardInfoBean.setFaceId(faceMode + "");
                            Intent intent = new Intent(aty, ApplyNetModifyActivity.class);
                            intent.putExtra("base", true);
                            intent.putExtra("card", cardInfoBean);
                            startActivity(intent);
                        } else {
                            //核身结果不通过
                            AlertDialog.newBuilder(aty).setCancelable(false).setTitle("温馨提示").setMessage("实名认证未通过，请重新认证").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setPositiveButton("重新认证", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showVerifyPopup();
                                }
                            }).show();
                        }
                    } else {
                        Toast.show(aty, "身份证信息不存在！");
                    }
                    break;
            }
        }
    };

    private void showVerifyPopup() {
        // Without a token, the popup is shown later by message 3, after fetchAccessToken and the
        // SDK init both succeed.
        if (TextUtils.isEmpty(accessToken)) {
            //token尚未初始化
            fetchAccessToken();
        } else {
            // The NFC and OCR popup is built once; each choice shows the loading dialog if it is
            // not already up, records the mode and starts the comparison.
            if (nfcOcrPopup == null) {
                nfcOcrPopup = new NfcOcrPopupWindow(aty);
                nfcOcrPopup.setOnNFCClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View essay) {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        faceMode = 3;//NFC
                        startFaceCompare(true);
                    }
                });
                nfcOcrPopup.setOnOCRClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View essay) {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        faceMode = 17;//OCR
                        startFaceCompare(false);
                    }
                });
                nfcOcrPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The window is darkened while the popup shows and lightened again when it
                        // closes.
                        makeWindowLight();
                    }
                });
            }
            nfcOcrPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            makeWindowDark();
        }
    }


    /**
     * 传递人脸校验参数，开始验证
     */
    private void startFaceCompare(boolean isNfcMode) {
        Bundle bundle = new Bundle();
        bundle.putString("token", accessToken);
        // 3为nfc，17为OCR
        bundle.putString("mode", isNfcMode ? "3" : "17");
        // 比对相似度通过的阈值
        bundle.putFloat("threshold", 0.6f);
        // Sends the token, mode and a 0.6 similarity threshold; an error becomes message 4 with
        // the code or message, and a success becomes message 5 carrying the SDK result.
        UPSDKManager.humanCardCompare(aty, bundle, new IUPCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("TAG", "humanCardCompare error：" + errorCode + "/" + errorMessage);
                Message message = new Message();
                message.what = 4;
                if (TextUtils.isEmpty(errorMessage)) {
                    message.obj = "人脸校验不通过，请按照提示再试一次[" + errorCode + "]";
                } else {
                    message.obj = errorMessage + "，人脸校验不通过，请按照提示再试一次";
                }
                mainHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(String obj) {
                Log.e("TAG", "humanCardCompare success");
                Message message = new Message();
                message.what = 5;
                message.obj = obj;
                mainHandler.sendMessage(message);
            }
        });
    }

    /**
     * Kept after the first successful fetch, so later calls reuse this list, already trimmed by
     * showNotices, without another request.
     */
    private List<SysNoticeListBean.DataBean> notices;

    private void loadNotices() {
        //获取系统公告提示
        if (notices != null) {
            showNotices();
        } else {
            requestParams.clear();
            String timeStr = TimeUtils.getCurrentTimeFull();
            String userId = SharedPreferencesUtil.getInstance().getId();
            UUID uuid = UUID.randomUUID();
            requestParams.put("random", uuid.toString());
            requestParams.put("sign", SignUtil.sign(timeStr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
            requestParams.put("timestr", timeStr);
            requestParams.put("userid", userId);
            // UseType "0" is sent with the usual signed fields.
            requestParams.put("UseType", "0");
            GetRequest getRequest = HttpClient.get(aty, "https://api.example/yfapi/User/GetKeyNoti", requestParams).setCache(true);
            getRequest.execute(SysNoticeListBean.class, new ResponseCallback<SysNoticeListBean>() {
                @Override
                public void onSuccess(HttpResponse<SysNoticeListBean> response) {
                    SysNoticeListBean anthQueryBean = response.getBody();
                    String status = anthQueryBean.getStatus();
                    if (status.equals("1")) {
                        notices = anthQueryBean.getData();
                        showNotices();
                    }
                }
            });
        }
    }

    private void showNotices() {
        //过滤掉今天已达到显示次数的通知
        if (notices != null && notices.size() > 0) {
            // Local records under "SysLocalEntiy" store, per notice id, how many times it was
            // shown and when.
            Object asObject = ACache.get(aty).getAsObject("SysLocalEntiy");
            if (asObject != null) {
                List<SysLocalEntiy> localEntiies = (List<SysLocalEntiy>) asObject;
                if (localEntiies != null && localEntiies.size() > 0) {
                    // Walking backwards lets entries be removed by index without skipping the next
                    // one; records whose notice the server no longer returns are dropped.
                    for (int i = localEntiies.size() - 1; i >= 0; i--) {
                        SysLocalEntiy entiy = localEntiies.get(i);
                        boolean isThere = false;
                        for (int j = notices.size() - 1; j >= 0; j--) {
                            if (notices.get(j).getId() == entiy.getNoticeId()) {
                                isThere = true;
                                break;
                            }
                        }
                        if (!isThere) {
                            //后台不存在了，要删除
                            localEntiies.remove(i);
                        }
                    }
                    // A notice already shown today as many times as its popCount allows is
                    // removed, and a record from another day is reset to 0. For popCount 2: shown
                    // twice today means removed, once today means kept, and five times yesterday
                    // means reset and kept. Notices with no record are kept.
                    for (int i = notices.size() - 1; i >= 0; i--) {
                        SysNoticeListBean.DataBean noticeEntity = notices.get(i);
                        for (int j = localEntiies.size() - 1; j >= 0; j--) {
                            SysLocalEntiy entiy = localEntiies.get(j);
                            if (noticeEntity.getId() == entiy.getNoticeId()) {
                                if (TimeUtils.IsToday(entiy.getShowTime())) {
                                    int hasShown = entiy.getNumber();
                                    int showMax = noticeEntity.getPopCount();
                                    if (hasShown >= showMax) {
                                        //今天显示的次数达到最大值，不需要显示了
                                        notices.remove(i);
                                    }
                                } else {
                                    //上次不是今天显示的,重置显示的次数
                                    entiy.setNumber(0);
                                }
                                break;
                            }
                        }
                    }
                    // The pruned records are written back only when a cached record list existed.
                    ACache.get(aty).put("SysLocalEntiy", (Serializable) localEntiies);
                }
            }
            // Returns when every notice was filtered out; otherwise a new dialog is built each
            // time from the remaining list.
            if (notices.size() == 0) return;
            systemNoteDialog = new SystemNoteDialog(aty, notices);
            systemNoteDialog.init();
            systemNoteDialog.show();
        }
    }

    private SystemNoteDialog systemNoteDialog;

    @Override
    public int getLayoutId() {
        // Layout resource for this activity.
        return R.layout.activity_main;
    }

}
