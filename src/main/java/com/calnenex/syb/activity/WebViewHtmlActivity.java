/*
 * Reads the "title" and "url" extras once in initWidget, puts the title in the header text and
 * renders the HTML string directly in the WebView, which is destroyed along with the screen.
 */
package com.calnenex.syb.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.calnenex.syb.R;

/**
 * Shows an article: "title" is the heading and "url" holds the article's HTML content itself.
 */
public class WebViewHtmlActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_html;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("url");
        tvTitle.setText(title == null ? "" : title);
        // With a null base URL, relative links and images in the HTML have nothing to resolve
        // against; a missing extra gives an empty page instead of a crash.
        webview.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        webview.destroy();
        super.onDestroy();
    }
}
