/*
 * Static helpers that apply common WebView settings, clear web storage, tag the user agent, load
 * HTML strings, check and normalize URLs, and run JavaScript in a WebView. Each method works on
 * its own arguments, and the class holds no state.
 */
package base.stock.tools.view;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import base.stock.tools.Volatiles;
import base.stock.tools.component.AndroidUtil;

import java.net.URI;

/**
 * 方便对 WebView 的操作，主要是做一些常用的 WebView 通用配置
 */
@SuppressWarnings("WeakerAccess")
public class WebViewUtil {

    /**
     * 启动 本地存储功能
     */
    public static void enableLocalStorage(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    /**
     * 自定义设置 WebView
     */
    public static void customizeSetting(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }


    /**
     * 调整 WebView 的缩放与文字布局
     */
    public static void adjustTextZoom(WebSettings settings) {
        // A null settings object is ignored without error.
        if (settings != null) {
            //将图片调整到适合webview的大小
            settings.setUseWideViewPort(true);
            //缩放至屏幕的大小
            settings.setLoadWithOverviewMode(true);
            //支持缩放
            settings.setSupportZoom(true);
            //设置支持缩放
            settings.setBuiltInZoomControls(true);
            //隐藏原生的缩放控件
            settings.setDisplayZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
    }

    /**
     * 删除本地数据
     */
    public static void clearLocalStorage() {
        // WebStorage is a single shared instance, so this clears stored web data for every WebView
        // in the app, not just one.
        WebStorage.getInstance().deleteAllData();
    }

    public static void setUserAgent(WebSettings settings, String otherInfo) {
        if (null != settings) {
            String userAgentString = settings.getUserAgentString();
            String os = "Android/" + Build.VERSION.RELEASE;
            // Keeps the existing agent string and appends an app token with the version name, then
            // the OS release in parentheses. For example, otherInfo 'x' gives '(Android/13;x)',
            // while an empty otherInfo gives '(Android/13)' with no semicolon.
            settings.setUserAgentString(userAgentString + " quaroza/" + AndroidUtil.getVersionName() +
                    " (" + os + (TextUtils.isEmpty(otherInfo) ? "" : ";" + otherInfo) +")");
        }
    }

    public static void loadHtml(WebView webView, String data) {
        loadHtml(webView, null, data);
    }

    /**
     * 加载 html
     */
    public static void loadHtml(WebView webView, String baseUrl, String data) {
        // Loads the string as UTF-8 text/html with no history URL. The two-argument overload
        // passes a null baseUrl.
        webView.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
    }

    /**
     * 是否是合法的 H5 Https/Http 链接,可接跳转
     */
    public static boolean isValidH5Link(String urlStr) {
        try {
            if(urlStr != null) {
                // The URL must parse, have a host, and use an http or https scheme, compared
                // case-insensitively. Null input, unparsable text and a missing host all return
                // false, as does '//host/path': its scheme is null, the comparison throws, and the
                // catch returns false.
                URI uri = new URI(urlStr);
                if(uri.getHost() == null){
                    return false;
                }
                return uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https");
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 格式化Url ，如果没有 http/https，自动补上 https
     */
    public static String formatUrlWithHttps(String url) {
        if (url.contains("://")) {
            return url;
        } else {
            return "https://" + url;
        }
    }

    /**
     * 调用 js 方法
     */
    public static void callJsCode(WebView webView, String jsInterface, String jsFunction) {
        if (null != webView) {
            // Runs on the view's message queue. jsFunction is inserted verbatim, so any
            // parentheses and arguments must be part of it: interface 'app' with 'f()' gives
            // 'javascript:window.app.f()'.
            webView.post(() -> {
                String url = "javascript:window." + jsInterface + "." + jsFunction;
                webView.loadUrl(url);
            });
        }
    }

    /**
     * 允许视频无需用户操作自动播放
     */
    public static void setVideoAutoPlay(WebView webView) {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * 调试 webView
     */
    public static void enableWebContentsDebugging() {
        // Only turns debugging on, and only in debug mode; it never turns it off.
        if (Volatiles.isDebugMode()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
