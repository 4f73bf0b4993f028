/*
 * Reads a notice from the intent and fills in its title and date. The content is rendered as HTML
 * in a WebView, and that WebView is destroyed in onDestroy.
 */
package com.calnenex.syb.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.calnenex.syb.R;
import com.calnenex.syb.model.SysNoticeListBean;

/**
 * One notice passed in the "data" extra: its title, start time and HTML content.
 */
public class MessageDetailActivity extends BaseActivity {

    private WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("消息详情");
        webview = findViewById(R.id.webview);
        SysNoticeListBean.DataBean notice = (SysNoticeListBean.DataBean) getIntent().getSerializableExtra("data");
        // Without a notice there is nothing to show, so the screen closes before any view is
        // filled.
        if (notice == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_msg_title)).setText(notice.getTitle());
        ((TextView) findViewById(R.id.tv_date)).setText(notice.getStartTime());
        String content = notice.getTheContent();
        // Null content is turned into an empty page instead of being passed on. The base URL and
        // the history URL are both null.
        webview.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        // webview is assigned first thing in initWidget, so this check only matters if onDestroy
        // runs before initWidget did.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }
}
