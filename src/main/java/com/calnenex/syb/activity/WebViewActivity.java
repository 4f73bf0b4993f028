/*
 * Shows a web page inside the app in a progress-aware web view, taking the URL, title and options
 * from the launching Intent. initWidget sets up the toolbar, then init loads the URL. init also
 * hooks a JavaScript bridge for closing the page and placing calls, plus a URL filter that sends
 * phone, payment and completion links out of the web view. Completion links and a return from
 * request code 2 both end the screen with RESULT_OK. A load-failure message reaching mHandler with
 * what = -1 shows a toast.
 */
package com.calnenex.syb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yuntian.commom.widget.webview.AppProgressWebView;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;

import unnamed.Logger;
import unnamed.SignUtil;

public class WebViewActivity extends BaseActivity {
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    /**
     * Filled from the layout when onCreate calls ButterKnife.bind. init uses it to load the page
     * and attach clients.
     */
    @BindView(R.id.app_progresswebview_id)
    AppProgressWebView mAppProgressWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.prograssBar)
    ProgressBar prograssBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_time)
    LinearLayout linearTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Not bound by ButterKnife. initWidget looks it up by id itself.
     */
    Toolbar toolbar;
    /**
     * Empty until init replaces it with the "url" extra, which may be null if the caller left it
     * out.
     */
    private String mUrl = "";
    /**
     * Read from the "hide_toolbar" extra, default false. When true, both the toolbar and the web
     * view's progress bar are hidden.
     */
    private boolean isHideToolBar;
    boolean isShowMore;


    /**
     * Given to the web view in init and used by getWebViewCode. Only what = -1 has an effect,
     * showing a short failure toast. Every message, handled or not, still goes through the base
     * handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler () {
        @Override
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case -1:
                    Toast.makeText (MyApplication.getInstance (), "加载网页失败", Toast.LENGTH_SHORT).show ();
                    break;
            }
            super.handleMessage (msg);
        }
    };

    /**
     * Ignores both arguments and always asks the base class for a light, transparent status bar.
     */
    @Override
    protected void setStatusBar(boolean statusDark, boolean statusTransparent) {
        super.setStatusBar(false,true );
    }

    /**
     * init runs before the toolbar lookup, so the page starts loading before toolbar visibility is
     * decided.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        init();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The navigation icon closes the screen outright and does not step back through web
        // history.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
         isHideToolBar = getIntent().getBooleanExtra("hide_toolbar", false);
        if (isHideToolBar) {
            toolbar.setVisibility(View.GONE);
            mAppProgressWebView.setHideProgressbar();
        }
    }

    /**
     * Reads the intent extras, then configures the web view. Without a "title" extra (null or
     * empty), tvTitle is handed to the web view to fill in.
     */
    protected void init() {
        mUrl = getIntent().getStringExtra("url");
        isShowMore = getIntent().getBooleanExtra("more", false);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }else {
            mAppProgressWebView.setTitleText(tvTitle);
        }
        mAppProgressWebView.setProgressHandler(mHandler);
        mAppProgressWebView.loadUrl(mUrl);

        // Pages see the bridge as the global JSCallJava object. Only methods marked
        // @JavascriptInterface are reachable from script.
        mAppProgressWebView.addJavascriptInterface(new JsCallJavaBridge(), "JSCallJava");
        mAppProgressWebView.setWebChromeClient(new AppProgressWebView.WebChromeClient());

        // shouldOverrideUrlLoading returns true to stop the web view from loading a URL it has
        // handled itself. It returns false to let the web view load it normally.
        mAppProgressWebView.setWebViewClient(new AppProgressWebView.WebWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.log("URl:" + url);
                if (url.startsWith("tel:")) {
                    String substring = url.substring(url.lastIndexOf("/") + 1);
                    Log.e("mobile----------->", substring);
                    if (!TextUtils.isEmpty(substring)) {
                        SignUtil.callPhone(aty, substring);
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        baseStartActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Toast.makeText(aty, "微信尚未安装！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else if (url.contains("alipays://platformapi")) {
                    try {
                        Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        baseStartActivity(alipayIntent);
                        return true;
                    } catch (Exception e) {
                        Toast.makeText(aty, "没有安装支付宝", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                } else if (url.contains("://www.payapp.example/web/success.html") || url.startsWith("https://saas.merchant.example/undefined")) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });

        // Downloads are not saved by the app. The URL is passed to whatever browsable activity
        // handles it, and a plain startActivity is used here instead of baseStartActivity.
        mAppProgressWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition,String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Its private constructor means only this activity creates instances, one per init call.
     */
    class JsCallJavaBridge {
        private JsCallJavaBridge() {
        }

        /**
         * Both closePage overloads just finish the screen. The String argument is ignored.
         */
        @JavascriptInterface
        public void closePage() {
            finish();
        }
        @JavascriptInterface
        public void closePage(String data) {
            finish();
        }
        @JavascriptInterface
        public void webPhoneCall(String data) {
            if (!TextUtils.isEmpty(data)) {
                SignUtil.callPhone(aty, data);
            }
        }
    }

    @JavascriptInterface
    public void getWebViewCode(String msg) {
        if(!msg.isEmpty()) {
            if (msg.contains("服务器错误")) {
                mHandler.sendEmptyMessage(-1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        mAppProgressWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Back moves through the web view's history first and closes the screen only when there is
     * nothing to go back to. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mAppProgressWebView.canGoBack()) {
                    mAppProgressWebView.goBack();
                } else {
                    finish();
                }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 2 is treated as completion, whatever its resultCode. The
        // screen passes RESULT_OK to its own caller and closes.
        if (requestCode == 2) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_layout;
    }


}
