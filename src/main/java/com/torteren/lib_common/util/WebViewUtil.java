package com.torteren.lib_common.util;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.hutool.core.util.StrUtil;

import com.torteren.lib_common.util.klog.KLog;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A process-wide singleton around one WebView. It loads a tracking link and reports the first
 * redirect that points to an app store.
 */
public class WebViewUtil {

    private WebView mWebView;
    private static WebViewUtil webViewUtil;
    private Context mContext;
    private ScheduledExecutorService scheduledExecutorService;

    private WebViewUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The Context from the first call is kept. Later arguments are ignored until clearWebView
     * resets the instance.
     */
    public static WebViewUtil getInstance(Context mContext) {
        if (webViewUtil == null) {
            synchronized (WebViewUtil.class) {
                if (webViewUtil == null) {
                    webViewUtil = new WebViewUtil(mContext);
                }
            }
        }
        return webViewUtil;
    }

    public void parseTrackLinkUrl(String trackLink, WebViewLoadCallback callback, long timeout) {
        try {
            // The WebView is created once and reused. Both clients are replaced on every call, so
            // only the latest callback receives events.
            if (mWebView == null) {
                mWebView = new WebView(mContext);
            }
            if (scheduledExecutorService == null) {
                scheduledExecutorService = ThreadPoolUtil.getInstance().getScheduledExecutorService();
            }
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return super.onConsoleMessage(consoleMessage);
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    KLog.i("shouldOverrideUrlLoading----" + url);
                    if (StrUtil.isNotEmpty(url) && url.toLowerCase().startsWith("market://")
                            || url.startsWith("https://play.google.com/store/apps/")) {
                        callback.success(url);
                        callback.completed();
                    }
                    // The default result is returned, so the WebView keeps following the redirect
                    // chain after success is reported.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    KLog.i("onPageFinished--" + url);
                    super.onPageFinished(view, url);
                }
            });
            mWebView.loadUrl(trackLink);

            // This task is scheduled on every call and is not cancelled on success. A callback can
            // therefore get success, then timeout, and completed() twice; callers must tolerate
            // that. The delay is in milliseconds.
            scheduledExecutorService.schedule(new TimerTask() {
                @Override
                public void run() {
                    callback.timeout();
                    callback.completed();
                }
            }, timeout, TimeUnit.MILLISECONDS);
        } catch (Error | Exception e) {
            KLog.i(e.toString());
            callback.completed();
        }
    }

    public void clearWebView() {
        // The shared scheduled executor is shut down before the view is torn down.
        ThreadPoolUtil.getInstance().shutDownScheduledExecutor();
        try {
            if (mWebView != null) {
                // The view is detached from any parent before teardown.
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.removeAllViews();
                mWebView.destroy();
                // Clearing the singleton makes the next getInstance build a fresh instance with a
                // new Context.
                webViewUtil = null;
                mWebView = null;
            }
        } catch (Exception e) {
            KLog.i(e.toString());
        }
    }

    public interface WebViewLoadCallback {
        void success(String url);

        void timeout();

        void completed();
    }
}
