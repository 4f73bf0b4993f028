package com.yuntian.commom.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A WebView with a thin loading bar along its top. With its WebChromeClient the bar follows the
 * page's progress and the page title goes to the title view; with its WebWebViewClient a load
 * error is sent to the progress handler as message -1.
 */
public class AppProgressWebView extends WebView {

    private final ProgressBar progressBar;
    private boolean hideProgressbar;
    private TextView titleText;
    private Handler progressHandler;

    @SuppressLint("SetJavaScriptEnabled")
    public AppProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A 3 dp bar at the top left; for example, density 2 gives 6 px.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        addView(progressBar);
        // These settings apply to every page this view loads.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * One-way: nothing shows the bar again, and the chrome client keeps it hidden from then on.
     */
    public void setHideProgressbar() {
        hideProgressbar = true;
        progressBar.setVisibility(View.GONE);
    }

    /** The view that shows the page title. */
    public void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }

    /** The handler that gets message -1 when a page fails to load. */
    public void setProgressHandler(Handler handler) {
        progressHandler = handler;
    }

    /**
     * It must be set as this view's WebChromeClient; on any other WebView it does only the default
     * work.
     */
    public static class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (view instanceof AppProgressWebView) {
                AppProgressWebView web = (AppProgressWebView) view;
                web.progressBar.setProgress(newProgress);
                // The bar hides at 100 percent and shows again as soon as a new load reports less.
                web.progressBar.setVisibility(web.hideProgressbar || newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Without a title view the title is dropped.
            if (view instanceof AppProgressWebView && ((AppProgressWebView) view).titleText != null) {
                ((AppProgressWebView) view).titleText.setText(title);
            }
        }
    }

    public static class WebWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Message what -1 marks a failed load; without a handler nothing is sent.
            if (view instanceof AppProgressWebView && ((AppProgressWebView) view).progressHandler != null) {
                ((AppProgressWebView) view).progressHandler.sendEmptyMessage(-1);
            }
        }
    }
}
