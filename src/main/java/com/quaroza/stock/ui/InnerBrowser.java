/*
 * Hosts a web page inside the app, with a custom action bar, a loading bar, pull-down header,
 * error page and test panel around one ScrollableWebView. Callers set up the page through the
 * static put* helpers, which write intent extras that the getter methods read back each time they
 * are called. onCreate wires the views, the WebViewClient, the CustomWebChromeClient and the
 * TigerBridge JavaScript interface, then jumpDesignatedPage loads either the url extra or the HTML
 * text extra. Page callbacks feed the failure checker, title refresh, redirect-history trimming
 * and behaviour reporting, while file chooser requests start other activities and are answered in
 * onActivityResult through the pending ValueCallback fields.
 */
package com.quaroza.stock.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.data.Gpt;
import base.stock.data.config.UriConfigs;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.LanguageUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.CameraUtil;
import base.stock.tools.job.Job;
import base.stock.tools.permissions.PermissionsAuth;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewFinder;
import base.stock.tools.view.ViewUtil;
import base.stock.tools.view.WebViewUtil;
import base.stock.widget.FakeActionBar;

import com.quaroza.common.OnUnreadMessageListener;
import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.oauth.TokenRefreshModel;
import com.quaroza.kernel.utils.CrashlyticUtil;
import com.quaroza.kernel.utils.TrackPageUtils;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.kernel.utils.X5WebViewUtilKt;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.dialogs.CommonDialogs;
import com.quaroza.stock.ui.widget.BrowserFloatingActionBarViewHolder;
import com.quaroza.stock.ui.widget.DropdownPopupWindow;
import com.quaroza.stock.ui.widget.ScrollableWebView;
import com.quaroza.stock.ui.widget.WebViewFailedChecker;
import com.quaroza.stock.utils.HtmlUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public class InnerBrowser extends BaseShareActivity implements ScrollableWebView.OnScrollChangeListener {
    /**
     * Value that, stored under EXTRA_SHOW_GPT_SETTING through putFrom, makes showGptSetting return
     * true; any other string leaves it false.
     */
    public static final String FROM_GPT = "from_gpt";
    /**
     * Intent extra keys shared by the static put* helpers and the getters below; a key written by
     * a helper must match the one its getter reads, so both sides use these constants.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_HTML_TEXT = "html_text";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SHOW_SHARE = "show_share";
    private static final String EXTRA_SHOW_GPT_SETTING = "show_gpt_setting";
    private static final String EXTRA_SHOW_CONTACT_SERVICE = "contact_service";
    private static final String EXTRA_SHOW_HOME_AS_UP = "show_home_as_up";
    private static final String EXTRA_INSTALL_EXIT_SLIDER = "intall_exit_slider";
    private static final String EXTRA_REFRESH_ON_RESUME = "refresh_on_resume";
    private static final String EXTRA_ACTION_BAR_COLOR = "action_bar_color";
    private static final String EXTRA_NAVIGATION_PAGE = "navigation_page";
    private static final String EXTRA_SENSITIVE_MODE = "sensitive_mode";
    private static final String EXTRA_NET_WORK_DETECTION = "network_detection";

    private static final String TAG = "InnerBrowser";

    /**
     * Static, so one value is shared by every InnerBrowser instance; onPause reads it to decide on
     * FLAG_SECURE and onDestroy resets it to false.
     */
    public static boolean isSafePage = false;

    public static void putExtra(Intent intent, String url) {
        intent.putExtra(EXTRA_URL, url);
    }

    public static void putShare(Intent intent, boolean showShare) {
        intent.putExtra(EXTRA_SHOW_SHARE, showShare);
    }

    /**
     * Stores the source string under the GPT-setting key; showGptSetting compares it with FROM_GPT
     * rather than reading a boolean.
     */
    public static void putFrom(Intent intent, String from) {
        intent.putExtra(EXTRA_SHOW_GPT_SETTING, from);
    }

    public static void putContactService(Intent intent, boolean showContactService) {
        intent.putExtra(EXTRA_SHOW_CONTACT_SERVICE, showContactService);
    }

    public static void putNavigationPage(Intent intent, String fromPage) {
        intent.putExtra(EXTRA_NAVIGATION_PAGE, fromPage);
    }

    public static void putHomeAsUp(Intent intent, boolean showHomeAsUp) {
        intent.putExtra(EXTRA_SHOW_HOME_AS_UP, showHomeAsUp);
    }

    public static void putTitle(Intent intent, String title) {
        intent.putExtra(EXTRA_TITLE, title);
    }

    public static void putHtmlExtra(Intent intent, String  content) {
        intent.putExtra(EXTRA_HTML_TEXT, content);
    }

    public static void putIntallSlider(Intent intent, boolean enable) {
        intent.putExtra(EXTRA_INSTALL_EXIT_SLIDER, enable);
    }

    public static void putRefreshOnResume(Intent intent, boolean ref) {
        intent.putExtra(EXTRA_REFRESH_ON_RESUME, ref);
    }

    public static void putActionBarColor(Intent intent, String color) {
        intent.putExtra(EXTRA_ACTION_BAR_COLOR, color);
    }

    public static void putSensitiveMode(Intent intent, boolean isSensitiveMode) {
        intent.putExtra(EXTRA_SENSITIVE_MODE, isSensitiveMode);
    }

    public static void putNetworkDetection(Intent intent, boolean isNetworkDetection){
        intent.putExtra(EXTRA_NET_WORK_DETECTION, isNetworkDetection);
    }

    /**
     * Reads the intent directly, so a missing extra or missing extras bundle both give false.
     */
    public boolean isNetworkDetection(){
        return getIntent().getBooleanExtra(EXTRA_NET_WORK_DETECTION, false);
    }

    public boolean isSensitiveMode() {
        Bundle extras = getIntent().getExtras();
        return extras != null && extras.getBoolean(EXTRA_SENSITIVE_MODE, false);
    }

    public boolean showHomeAsUp() {
        Bundle extras = getIntent().getExtras();
        return extras != null && extras.getBoolean(EXTRA_SHOW_HOME_AS_UP, false);
    }

    /**
     * With an extras bundle but no title the result is the empty string; with no extras bundle at
     * all it is null, and setTitle receives that null.
     */
    public String extraTitle() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? extras.getString(EXTRA_TITLE, "") : null;
    }

    /**
     * Unlike the other flags, a missing extras bundle yields true, so a bare intent shows the
     * share icon; with extras present the default is false.
     */
    public boolean showShare() {
        Bundle extras = getIntent().getExtras();
        return extras == null || extras.getBoolean(EXTRA_SHOW_SHARE, false);
    }

    public boolean showGptSetting() {
        Bundle extras = getIntent().getExtras();
        return extras != null && FROM_GPT.equals(extras.getString(EXTRA_SHOW_GPT_SETTING));
    }

    public boolean showContactService() {
        Bundle extras = getIntent().getExtras();
        return extras != null && extras.getBoolean(EXTRA_SHOW_CONTACT_SERVICE, false);
    }

    public String getNavigationPage() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? extras.getString(EXTRA_NAVIGATION_PAGE) : null;
    }


    /**
     * Defaults to true when the key is absent but extras exist, and false when the intent carries
     * no extras at all.
     */
    @Override
    protected boolean isInstallExitSlider() {
        Bundle extras = getIntent().getExtras();
        return extras != null && extras.getBoolean(EXTRA_INSTALL_EXIT_SLIDER, true);
    }

    protected boolean isRefreshOnResume() {
        Bundle extras = getIntent().getExtras();
        return extras != null && extras.getBoolean(EXTRA_REFRESH_ON_RESUME, false);
    }

    private FakeActionBar fakeActionBar;
    private ScrollableWebView webView;
    /**
     * Cleared by disallowWebGoBack once a loaded url fails UriConfigs.isEnableGoBack; nothing in
     * this class sets it back to true, so after that the back key and back button close the page
     * instead of walking history.
     */
    private boolean allowGoBack = true;

    private DropdownPopupWindow popupWindow;
    /**
     * Read on every touch by the switch from getDynamicSwitch, so changing it later takes effect
     * without rebuilding the slider.
     */
    public boolean exitSliderEnable = true;

    private String initialUrl;
    /**
     * Gates pull-to-refresh together with the content being at its top; starts false and only the
     * test panel checkbox changes it.
     */
    private boolean isCanDropFresh;
    private ProgressBar vLoadingProgress;
    private PtrFrameLayout ptrFrameLayout;
    private TextView ptrUrlHeader;
    private ViewGroup videoFullscreen;
    /**
     * Pending redirect count, kept between 0 and 2; onPageFinished counts it down and clears
     * WebView history when it reaches zero so back does not land on a redirecting url.
     */
    private int redirectCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentActionBar(true);

        enableTranslucentStatusAndNotPadding(true);

        Volatiles.isDebugMode();

        setVerifyLogIn(false);
        setBackEnabled(true);

        if (isSensitiveMode()) {
            ITradeNavigations.Companion.enterSensitivePage(this);
        }

        // Saved so the ACCOUNT_STATUS_CHANGED receiver can tell whether the trade account actually
        // switched before notifying the page.
        this.currentStatusUniqueId = KernelService.getTradeService().getCurrentStatus().getUniqueId();


        // The layout must be set before any findViewById below, which all read views from it.
        setContentView(getLayoutRes());

        fakeActionBar = (FakeActionBar) findViewById(R.id.fake_ab);
        fakeActionBar.setOnActionListener(this);
        webView = (ScrollableWebView) findViewById(R.id.web_view_browser);
        ViewGroup webViewContainer = (ViewGroup) findViewById(R.id.web_view_container);

        webView.setOnScrollChangeListener(this);

        popupWindow = new DropdownPopupWindow(this);

        // An empty bundle stands in for missing extras so the url lookup below returns null
        // instead of throwing.
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            extras = new Bundle();

        initialUrl = extras.getString(EXTRA_URL);
        setTitle(extraTitle());

        setFakeActionIcon();
        showHorizontalProgress();

        isCanDropFresh= false;
        vLoadingProgress = (ProgressBar) findViewById(R.id.progress_bar);
        ptrFrameLayout = (PtrFrameLayout) findViewById(R.id.browser_ptr);
        // Applies the bottom system-window inset as bottom padding so page content is not hidden
        // behind the navigation bar; the left and top padding are kept.
        ptrFrameLayout.setOnApplyWindowInsetsListener((v, insets) -> {
            int bottom = insets.getSystemWindowInsetBottom();
            ptrFrameLayout.setPadding(ptrFrameLayout.getPaddingLeft(), ptrFrameLayout.getPaddingTop(),
                    ptrFrameLayout.getPaddingEnd(), bottom);
            return insets;
        });
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Both conditions must hold: the content must be scrolled to its top and the test
                // panel must have enabled drop refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) && isCanDropFresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Completes at once without reloading, so the pull only reveals the header telling
                // which host serves the page.
                ptrFrameLayout.refreshComplete();
            }
        });
        View inflate = getLayoutInflater().inflate(R.layout.layout_activity_browser_ptr_header, ptrFrameLayout, false);
        ptrUrlHeader = (TextView) inflate.findViewById(R.id.text_url_title);
        ptrFrameLayout.setHeaderView(inflate);
        videoFullscreen = (ViewGroup) findViewById(R.id.video_fullscreen);

        // webView setting
        X5WebViewUtilKt.init(webView);

        // Created before the WebViewClient is set because its callbacks forward start, finish and
        // failure events here; its retry action reloads the url the activity was opened with.
        webViewFailedchecker = new WebViewFailedChecker(webViewContainer, webView, isNetworkDetection(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                jumpDesignatedPage(initialUrl);
                return Unit.INSTANCE;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                L.codeWithLogcat("InnerBrowser" + "onPageStarted url:" + url);
                if (webViewFailedchecker != null) {
                    webViewFailedchecker.onStart(url);
                }
                // Must run before lastVisitUrl is overwritten, since it compares the previous url
                // with the new one.
                checkInnerRedirectToLogIn(url);
                lastVisitUrl = url;
                setCurrentUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewFailedchecker != null) {
                    webViewFailedchecker.onComplete(url);
                }
                refreshTitleUrl(url);
                getHtmlContent(view);
                // Only counts down when a redirect was recorded; example: one redirect sets the
                // count to 1, the next page finish drops it to 0 and clears history.
                if (redirectCount > 0 && --redirectCount == 0) {
                    webView.clearHistory();
                }

                // Marks that at least one page finished, so onDestroy does not report an unknown
                // exit error.
                hasReportEvent = true;
                reportAppBehavior(url, "onPageFinished");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webViewFailedchecker != null) {
                    webViewFailedchecker.onFailed(failingUrl);
                }
                reportError(failingUrl, errorCode, description);
                L.d(TAG, "onReceivedError url:" + failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                L.d(TAG, "onReceivedHttpError url:" + request.getUrl());
                reportError(request.getUrl().toString(), errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Handling is left to the default WebViewClient behaviour; the error is only
                // reported and logged here.
                super.onReceivedSslError(view, handler, error);
                reportError(error.getUrl(), error.getPrimaryError(), error.toString());
                L.d(TAG, "onReceivedSslError url:" + error.getUrl());
            }

            @SuppressWarnings("deprecation")
            private boolean innerShouldOverrideUrlLoading(WebView view, String loadingUrl) {
                if (!TextUtils.isEmpty(loadingUrl) && loadingUrl.startsWith("intent://")) {
                    try {
                        final Context context = view.getContext();
                        final Intent intent = Intent.parseUri(loadingUrl, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            // The parsed intent is restricted before launching: browsable category
                            // added, explicit component and selector dropped, and all
                            // uri-permission grant flags masked out, so the page can only reach
                            // activities that accept browsable implicit intents.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                            try {
                                view.stopLoading();
                                Navigations.startActivity(context, intent);
                            } catch (Throwable t) {
                                // On launch failure the WebView loads the url carried in the
                                // intent's browser_fallback_url extra.
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                view.loadUrl(fallbackUrl);

                                CrashlyticUtil.log(t);

                                L.code("ShouldOverrideUrlLoading faild:" + loadingUrl + ", e:" + t);
                            }
                        }
                    } catch (URISyntaxException t) {

                        CrashlyticUtil.log(t);

                        L.code("ShouldOverrideUrlLoading faild:" + loadingUrl + ", e:" + t);
                    }

                    return true;
                }

                // Other urls go first to the app's navigation handler; only if it declines does
                // the default WebViewClient decision apply.
                return Navigations.handleInnerUrlLoading(loadingUrl, getActivity(), Navigations.InnerUrlLoadingExtra.webViewExtra(view)) || super.shouldOverrideUrlLoading(view, loadingUrl);
            }

            @Override//@deprecated
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.codeWithLogcat("InnerBrowser" + "shouldOverrideUrlLoading url:" + url);
                if (webViewFailedchecker != null) {
                    webViewFailedchecker.onStart(url);
                }
                return innerShouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Uri uri = webResourceRequest.getUrl();
                String url = uri.toString();
                if (webViewFailedchecker != null) {
                    webViewFailedchecker.onStart(url);
                }
                // A redirect caps the count at 1 before adding one, so it becomes 1 after the
                // first redirect and stays 2 for any further ones.
                if (webResourceRequest.isRedirect()) { //记录重定向次数
                    redirectCount = Math.min(redirectCount, 1);
                    redirectCount++;
                }

                L.d(TAG, "shouldOverrideUrlLoading2 url:" + url);
                return innerShouldOverrideUrlLoading(webView, url);
            }

        });
        webView.setWebChromeClient(new CustomWebChromeClient());
        // Downloads are handed to another app through ACTION_VIEW on the url; a launch failure is
        // swallowed, so nothing happens when no app can handle it.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                Navigations.startActivity(this, intent);
            } catch (Exception ignore) {

            }
        });

        // Must run before jumpDesignatedPage and before the bridge's initialUrl is set, since both
        // need tigerBridge created.
        setJsInterface();

        if(tigerBridge != null){
            tigerBridge.initialUrl = initialUrl;
        }
        jumpDesignatedPage(initialUrl);
        setWebViewForTest();


        // Colors the status bar and action bar from the color extra, if given.
        setActionBarBackgroundColor(getIntent() != null ? getIntent().getStringExtra(EXTRA_ACTION_BAR_COLOR) : null);

        // Called after the first load is started so it can read the WebView's current url.
        setPagePosition();
    }

    @Override
    public void setActionBarBackgroundColor(String colorStr) {
        // Empty or null strings are ignored; an unparsable value such as "blue-ish" makes
        // Color.parseColor throw, which is caught and leaves the current colors, while "#FF0000"
        // paints both bars red.
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                int backgroundColor = Color.parseColor(colorStr);
                setStatusBarColor(backgroundColor);
                fakeActionBar.setBarBackgroundColor(backgroundColor);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs 100 ms later on the WebView's queue so the page title is available; a non-empty title
     * extra always wins over the page title, and the back icon is re-evaluated because history may
     * have changed.
     */
    private void refreshTitleUrl(String url) {
        if(webView != null) {
            webView.postDelayed(() -> {
                if (webView != null) {
                    if (getIntent().getExtras() != null) {
                        String forcedTitle = getIntent().getExtras().getString(EXTRA_TITLE);
                        setTitle(TextUtils.isEmpty(forcedTitle) ? webView.getTitle() : forcedTitle);
                    } else {
                        setTitle(webView.getTitle());
                    }
                    fakeActionBar.showIconLeft(isShowBack());
                }
                setHideEditUrl(url);
            }, 100);
        }
    }

    private void setPagePosition() {
        if (webView.getUrl() != null){
            try {
                // A missing arriveFrom parameter makes the decode throw, which the catch absorbs,
                // so no page position is set.
                String arriveFrom = URLDecoder.decode(Uri.parse(webView.getUrl()).getQueryParameter("arriveFrom"), "UTF-8");
                if (!TextUtils.isEmpty(arriveFrom)) {
                    TrackPageUtils.INSTANCE.setPagePosition(this, () -> arriveFrom);
                }
            } catch (Exception e){}

        }
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // A successful token refresh is pushed to the page through the bridge.
        registerEvent(Event.AUTH_TOKEN_REFRESHED, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isSuccess = IntentUtil.isSuccess(intent);
                if (isSuccess && tigerBridge != null) {
                    tigerBridge.notifyH5TokenChange();
                }
            }
        });

        registerEvent(Event.ACCOUNT_STATUS_CHANGED, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every success reports the account-opening finish; the switch notification is
                // sent only when the unique id differs ignoring case from the one last seen, and
                // the stored id is updated first.
                boolean isSuccess = IntentUtil.isSuccessWithoutError(intent);
                if (isSuccess) {
                    tigerBridge.openVirtualAccountFinish();
                    String currentUniqueId = KernelService.getTradeService().getCurrentStatus().getUniqueId();

                    if (currentUniqueId != null && !currentUniqueId.equalsIgnoreCase(InnerBrowser.this.currentStatusUniqueId)) {
                        InnerBrowser.this.currentStatusUniqueId = currentUniqueId;
                        // 账号状态发生切换, 通知 H5
                        tigerBridge.notifyAccountStatusChanged();
                    }
                }
            }
        });
    }

    @Override
    protected boolean isForceBlueTheme() {
        return false;
    }

    protected int getLayoutRes() {
        return R.layout.activity_browser;
    }



    private void showGptSettingColumnWindow() {
    }


    /**
     * The back arrow shows when the caller asked for it or when the WebView has history to go back
     * to.
     */
    private boolean isShowBack() {
        return showHomeAsUp() || (webView != null && webView.canGoBack());
    }

    /**
     * Moves the content container under the action bar area (enable) or back below the status
     * action bar (disable), and decides whether the action bar keeps reacting to scrolling.
     */
    protected void enableWebViewFullScreen(boolean enable, boolean fixActionBarToUpper, int actionBarHeight) {
        if (webView == null)
            return;

        ViewUtil.setVisibleOrGone(fakeActionBar, true);
        final View container = findViewById(R.id.container);

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

        if (enable) {
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            actionBarViewHolder = new BrowserFloatingActionBarViewHolder(fakeActionBar, actionBarHeight);

            // Without a fixed action bar the holder is used once to set the bar for the current
            // scroll position and then dropped, so onWebViewScrollChange stops updating it; with a
            // fixed bar the holder is kept.
            if (!fixActionBarToUpper) {
                final BrowserFloatingActionBarViewHolder viewHolder = actionBarViewHolder;
                viewHolder.updateActionBarByScrollPos(this, webView.getScrollY());
                actionBarViewHolder = null;
            } else {
                actionBarViewHolder.updateActionBarByScrollPos(this, webView.getScrollY());
            }
        } else {
            // Disabling resets the bar to its scroll-zero look before dropping the holder.
            actionBarViewHolder = new BrowserFloatingActionBarViewHolder(fakeActionBar, actionBarHeight);
            actionBarViewHolder.updateActionBarByScrollPos(this, 0);
            actionBarViewHolder = null;

            layoutParams.addRule(RelativeLayout.BELOW, R.id.status_action_bar);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        final View statusView = (View) fakeActionBar.getParent();
        // The bar only takes clicks while a holder is kept; otherwise its parent's background is
        // set to the transparent color value 0.
        fakeActionBar.setClickable(actionBarViewHolder != null);
        if (actionBarViewHolder == null) {
            statusView.setBackgroundColor(0);
        }
        container.setLayoutParams(layoutParams);
    }

    /**
     * Sets the back and close icons, then the right icon from the share, GPT and contact-service
     * flags.
     */
    private void setFakeActionIcon() {
        int indicator = ResourceUtil.getDrawableResId(getContext(), android.R.attr.homeAsUpIndicator);
        int close = ResourceUtil.getDrawableResId(getContext(), R.attr.abCloseIcon);

        fakeActionBar.setIconLeft(indicator);
        fakeActionBar.setIcon2Left(close);
        fakeActionBar.showIconLeft(isShowBack());
        showHeaderBarShare(showShare());

        if (showContactService()) {
            setContactServiceVisible(true, null);
        }
    }

    /**
     * Writes the visibility and page back into this activity's intent, so showContactService and
     * getNavigationPage return the new values afterwards.
     */
    public void setContactServiceVisible(boolean isVisible, String page) {
        if (isVisible) {
            int rightIconDrawable = ResourceUtil.getDrawableResId(this, R.attr.abServiceIcon);
            playCustomerServicePagOnce();
            fakeActionBar.setIconRight(rightIconDrawable);
            if (!TextUtils.isEmpty(page)) {
                putNavigationPage(getIntent(), page);
            }
        } else {
            fakeActionBar.hideIconRight();
        }
        putContactService(getIntent(), isVisible);
    }

    /**
     * Switches the right icon between the unread and plain service icons, but only while contact
     * service is shown; any count above zero selects the unread icon.
     */
    private final OnUnreadMessageListener customServiceListener = (settingId, userName, msgContent, messageCount) -> {
        if (showContactService()) {
            int drawableAttr = messageCount > 0 ? R.attr.customServiceMessageIcon : R.attr.customServiceIcon;
            fakeActionBar.setIconRight(ResourceUtil.getDrawableResId(this, drawableAttr));
        }
    };

    private void playCustomerServicePagOnce() {
        String customServiceAssets = "customer_service.pag";
        fakeActionBar.playRightPagAnimation(customServiceAssets, 1, 300L, false, null);
        // An empty click listener makes the animation view clickable, so taps on it are consumed
        // there and do nothing.
        fakeActionBar.getPagViewRight().setOnClickListener(v -> {
        });
    }

    /**
     * Priority for the right icon: GPT setting first, then contact service, which keeps the icon
     * it already set, and only then share or no icon.
     */
    public void showHeaderBarShare(boolean isShowShare) {
       if (showGptSetting()) {
            fakeActionBar.setIconRight(R.drawable.gpt_setting_white);
            final Map<String, Boolean> visibleMap = KernelService.getGptService().getTigerGptVisibleMap();
            if (visibleMap != null && visibleMap.get(Gpt.HomePage.getPage()) != null) {
                showGptSettingColumnWindow();
            }
            return;
        } else if (showContactService()) {
            return;
        }

        if (isShowShare){
            int shareIcon =  ResourceUtil.getDrawableResId(getContext(), R.attr.shareIcon);
            fakeActionBar.setIconRight(shareIcon);
        } else {
            fakeActionBar.hideIconRight();
        }
    }

    /**
     * The inherited bar is shown along with this layout's own ProgressBar; the null check covers
     * calls made before onCreate finds it.
     */
    @Override
    public void showHorizontalProgress() {
        super.showHorizontalProgress();
        if (vLoadingProgress != null) {
            vLoadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideHorizontalProgress() {
        super.hideHorizontalProgress();
        if (vLoadingProgress != null) {
            vLoadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHorizontalProgress(int process) {
        super.setHorizontalProgress(process);
        if (vLoadingProgress != null) {
            vLoadingProgress.setProgress(process);
        }
    }

    private int count;
    private LinearLayout hideHeadLayout;

    /**
     * An empty url falls back to the HTML text extra; if that is empty too, nothing is loaded.
     */
    private void jumpDesignatedPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            setCurrentUrl(url);
            UriConfigs.Params params = UriConfigs.extractParams(url);

            // The url's parameters decide whether the action bar is shown at all.
            if (params.isHeaderBarHidden()) {
                ViewUtil.setVisibleOrGone(fakeActionBar, false);
            } else {
                ViewUtil.setVisibleOrGone(fakeActionBar, true);
            }

            // A url that requires an outside browser closes this screen and opens it there
            // instead.
            if (params.isRequireBrowser()) {
                finish();
                Navigations.startAppBrowser(getContext(), url);
            } else if (params.isRequireSignUp() && AccountKernelModel.isThirdPartyLogin() && AccountKernelModel.isNotBindPhone()) {
                Navigations.startRegisterFromBrowser(getActivity());
            } else {
                // Urls passing UriConfigs.isSafeUrl get language, theme index and edition
                // parameters appended and are loaded with the account auth header; other urls are
                // loaded as given, without that header.
                if (UriConfigs.isSafeUrl(url)){
                    String lang = LanguageUtil.getAppLanguageAsRequestParamsH5();
                    int theme = ThemeManager.getCurrentThemeIndex();
                    String url2 = UriConfigs.appendNecessaryParam(url, lang, theme, KernelPrefs.getEdition());
                    webView.loadUrl(url2, AccountKernelModel.getAuthHeader());
                } else {
                    webView.loadUrl(url);
                }
            }

        } else {
            String htmlContent = getIntent().getExtras() != null ? getIntent().getExtras().getString(EXTRA_HTML_TEXT) : null;
            if (!TextUtils.isEmpty(htmlContent)) {
                X5WebViewUtilKt.loadHtml(webView, htmlContent);
            }
        }
    }

    /**
     * Also updates the pull-down header with the host part of the url.
     */
    private void setCurrentUrl(String url) {
        if (tigerBridge != null) {
            tigerBridge.setCurrentUrl(url);
        }
        ptrUrlHeader.setText(String.format(ResourceUtil.getString(R.string.common_the_page_is_presented_by), HtmlUtils.getHostUrl(url)));
    }

    /**
     * The new intent replaces the old so the extras getters read its values; when it has extras
     * without a url, initialUrl becomes null and the HTML text extra is loaded instead, and with
     * no extras the previous url is loaded again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        Bundle extras = intent.getExtras();

        if (extras != null) {
            initialUrl = extras.getString(EXTRA_URL);
        }

        jumpDesignatedPage(initialUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tigerBridge != null) {
            tigerBridge.onResume();
            tigerBridge.notifyH5TokenChange();
        }

        // The WebView must be resumed here to match the onPause call below.
        webView.onResume();
        if (isRefreshOnResume()) {
            webView.reload();
        }
        // Clears the secure flag while visible; onPause sets it again only when isSafePage is
        // true, which keeps the window out of screenshots and the recent-apps preview.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        if (isSafePage) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy and the field nulled, so later
        // callbacks guarded by null checks skip it.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }

        // If no page ever finished loading, the exit is reported as an unknown WebView error for
        // the first url.
        if (!hasReportEvent) {
            reportError(initialUrl, -1, "WebView exit with unknown error");
        }

        if (tigerBridge != null) {
            tigerBridge.updateUserStatus();
        }
        // Reset here because the flag is static and would otherwise carry over to the next browser
        // screen.
        isSafePage = false;

        super.onDestroy();
    }

    @Override
    protected void onShareJobConsumed(Job job) {
        super.onShareJobConsumed(job);

        if (tigerBridge != null) {
            tigerBridge.onShareJobConsumed(job);
        }
    }

    /**
     * Asks the page to pass its full html markup to the bridge's setHtmlContent, through
     * X5WebViewUtilKt.callJsCode with the bridge name.
     */
    private void getHtmlContent(WebView webView){
        String js = "setHtmlContent('<html>' + document.getElementsByTagName('html')[0].innerHTML + '</html>')";
        X5WebViewUtilKt.callJsCode(webView, "TigerBridge", js);
    }



    private TigerBridge tigerBridge;

    /**
     * The interface name must match the one used by getHtmlContent's script.
     */
    private void setJsInterface() {
        if (webView != null) {
            tigerBridge = new TigerBridge(this, webView);
            webView.addJavascriptInterface(tigerBridge, "TigerBridge");
        }
    }

    /**
     * The close icon leaves the screen directly, skipping WebView history.
     */
    @Override
    public void onClickIconLeft2() {
        super.onBackPressed();
    }

    /**
     * Mirrors showHeaderBarShare's priority: contact service does nothing more here, GPT setting
     * only tracks the click, and only otherwise the bridge shares the page.
     */
    @Override
    public void onClickIconRight() {
        super.onClickIconRight();

        if (showContactService()) {
            return;
        }

        if (showGptSetting()) {
            TrackUtils.onActionClick("TigerGPT对话页", "TigerGPT详情页设置点击", null);
            return;
        }

        if (tigerBridge != null) {
            tigerBridge.shareAll();
        }
    }

    /**
     * A token refresh flagged by the page is started before the screen closes.
     */
    @Override
    public void finish() {
        if (tigerBridge != null && tigerBridge.isNeedRefreshAccessToken()) {
            TokenRefreshModel.refreshToken(true);
        }

        super.finish();
    }

    private String lastVisitUrl;
    /**
     * Sends the user home when the previous url was the find-password page for the current product
     * mode and the new one is the broker login page; either url empty means no check.
     */
    private void checkInnerRedirectToLogIn(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(lastVisitUrl)) {
            return;
        }

        if (KernelService.getAndroidService().isTradeUp()) {
            if (lastVisitUrl.contains(WebApi.URL_FIND_PASSWORD_TRADE_UP) && url.contains("broker.example/login")) {
                Navigations.startHome(getActivity(), false);
            }
        } else {
            if (lastVisitUrl.contains(WebApi.URL_FIND_PASSWORD) && url.contains("broker.example/login")) {
                Navigations.startHome(getActivity(), false);
            }
        }
    }

    /**
     * The back key first walks WebView history while allowed; at the first page it falls through
     * to normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (allowGoBack && keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sliding to exit always closes the screen, ignoring WebView history.
     */
    @Override
    public void onSliderExit() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack() && allowGoBack) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void startHomePage() {
        Navigations.startMain(this);
        finish();
    }

    /**
     * Request codes for onActivityResult; each pending callback field below matches one code and
     * is cleared after it receives a value.
     */
    public static final int REQUEST_BIND_MY_INFO = 1004;
    private static final int REQUEST_FILE = 1000;
    private static final int REQUEST_PIC = 1001;
    private static final int REQUEST_PDF = 1002;
    private static final int REQUEST_VIDEO = 1003;
    public static final int REQUEST_OPEN_SETTINGS = 1005;
    public static final int REQUEST_CODE_SHOT_PIC = 1006;
    private ValueCallback<Uri> fileUploadMessage;
    private ValueCallback<Uri> picUploadMessage;
    private ValueCallback<Uri> pdfUploadMessage;
    private ValueCallback<Uri> videoUploadMessage;
    /**
     * Camera output location returned by CameraUtil.captureImage, delivered to the page when
     * REQUEST_CODE_SHOT_PIC returns.
     */
    private Uri tempUri = null;
    private String currentStatusUniqueId;
    WebViewFailedChecker webViewFailedchecker;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled before the result-code check so the page also learns about cancellation, via an
        // empty result.
        if (requestCode == REQUEST_BIND_MY_INFO) {
            try {
                if (resultCode == RESULT_OK) {
                    String code = data.getStringExtra("code");
                    String code_challenge = data.getStringExtra("code_challenge");
                    String redirect_url = data.getStringExtra("redirect_url");
                    String dataJson = "{\"code\":\"" + code + "\",\"code_challenge\":\"" + code_challenge + "\",\"redirect_url\":\"" + redirect_url + "\"}";
                    tigerBridge.notifyMyInfoResult(GsonHelper.toJson(dataJson));
                } else {
                    tigerBridge.notifyMyInfoResult("");
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }

            return;
        }
        // Returning from settings reloads the original url whatever the result code.
        if (requestCode == REQUEST_OPEN_SETTINGS) {
            jumpDesignatedPage(initialUrl);
            return;
        }

        // Any other cancelled or failed result answers every pending upload callback with null so
        // the page is not left waiting.
        if (resultCode != RESULT_OK) {
            resetUpload();
            return;
        }

        // This code finishes the browser, passing RESULT_OK on to the caller.
        if (requestCode == 9014) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        if (requestCode == REQUEST_FILE) {
            Uri uri = data.getData();
            // A null uri returns without answering the callback, so it stays pending until a later
            // cancel resets it.
            if (uri == null)
                return;

            if (fileUploadMessage != null) {
                fileUploadMessage.onReceiveValue(uri);
                fileUploadMessage = null;
            }
        }

        if (requestCode == REQUEST_CODE_SHOT_PIC) {
            if (tempUri == null) return;
            if (fileUploadMessage != null) {
                fileUploadMessage.onReceiveValue(tempUri);
                fileUploadMessage = null;
            }
            return;
        }

        // Unlike the other branches, a null uri is passed on as is.
        if (requestCode == REQUEST_PIC) {
            Uri uri = data.getData();
            onGainImageComplete(uri);
        }

        if (requestCode == REQUEST_PDF) {
            Uri uri = data.getData();
            if (uri == null)
                return;

            if (pdfUploadMessage != null) {
                pdfUploadMessage.onReceiveValue(uri);
                pdfUploadMessage = null;
            }
        }

        if (requestCode == REQUEST_VIDEO) {
            Uri uri = data.getData();
            if (uri == null)
                return;

            if (videoUploadMessage != null) {
                videoUploadMessage.onReceiveValue(uri);
                videoUploadMessage = null;
            }
        }
    }

    private void onGainImageComplete(Uri uri) {
        if (picUploadMessage != null) {
            picUploadMessage.onReceiveValue(uri);
            picUploadMessage = null;
        }
    }

    /**
     * Each pending callback gets null once and is cleared, so a second call does nothing.
     */
    private void resetUpload() {
        if (fileUploadMessage != null) {
            fileUploadMessage.onReceiveValue(null);
            fileUploadMessage = null;
        }
        if (picUploadMessage != null) {
            picUploadMessage.onReceiveValue(null);
            picUploadMessage = null;
        }
        if (pdfUploadMessage != null) {
            pdfUploadMessage.onReceiveValue(null);
            pdfUploadMessage = null;
        }
        if (videoUploadMessage != null) {
            videoUploadMessage.onReceiveValue(null);
            videoUploadMessage = null;
        }
    }

    /**
     * Drives the loading bar and title, and turns the page's file, camera, video and permission
     * requests into activity launches or dialogs.
     */
    private class CustomWebChromeClient extends WebChromeClient {

        /**
         * Per client instance, so the html capture triggered by progress happens only once;
         * onPageFinished still captures on every finish.
         */
        boolean hasGotLocalHtml = false;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Past 50 percent the error page is hidden, since the page is clearly loading.
            if (newProgress > 50 && webViewFailedchecker != null) {
                webViewFailedchecker.hideFailedPage();
            }
            // At 90 percent or more the page is treated as loaded: title refreshed, going back
            // possibly disabled, loading bar hidden.
            if (newProgress >= 90) {
                refreshTitleUrl(webView.getUrl());
                if (!UriConfigs.isEnableGoBack(webView.getUrl())) {
                    disallowWebGoBack();
                }
                hideHorizontalProgress();
                if (!hasGotLocalHtml) {
                    getHtmlContent(view);
                    hasGotLocalHtml = true;
                }
            } else {
                showHorizontalProgress();
                setHorizontalProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Opens the system document picker for any file type, keeping the callback until
         * REQUEST_FILE returns.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            fileUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            i.setType("*/*");
            i.putExtra("android.content.extra.SHOW_ADVANCED", true);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            Navigations.startActivityForResult(InnerBrowser.this, i, REQUEST_FILE);
        }

        /**
         * Shares the file callback slot with openFileChooser; the photo is delivered from tempUri
         * when REQUEST_CODE_SHOT_PIC returns.
         */
        public void openCamera(ValueCallback<Uri> valueCallback) {
            fileUploadMessage = valueCallback;
            tempUri = CameraUtil.captureImage(InnerBrowser.this, REQUEST_CODE_SHOT_PIC);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String acceptType = "";
            for (String type: acceptTypes) {
                if (type != null && type.length() != 0) {
                    acceptType += type + ";";
                }
            }
            if (acceptType.length() == 0){
                acceptType = "*/*";
            }
            final ValueCallback<Uri[]> finalFilePathCallback = filePathCallback;

            // Adapts the single-uri callbacks used by the pickers to the array the WebView
            // expects; null stays null so a cancel reaches the page.
            ValueCallback<Uri> vc = new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri uri) {

                    Uri[] results = uri != null?new Uri[]{uri}:null;
                    finalFilePathCallback.onReceiveValue(results);
                }
            };
            if(acceptType.contains("application/pdf")){
                choosePdf(vc);
            }else if(acceptType.contains("video/*")){
                requestCameraPermission(vc);
            }else if(acceptType.contains("image")){
                choosePic(vc);
            }else{
                DialogInterface.OnClickListener choseListener = (dialog, which) -> {
                    openFileChooser(vc);
                };

                DialogInterface.OnClickListener shotListener = (dialog, which) -> {
                    openCamera(vc);
                };

                // Cancelling the dialog answers the page with null so it can ask again.
                DialogInterface.OnCancelListener onDismissListener = dialog -> {
                    if (finalFilePathCallback != null) {
                        finalFilePathCallback.onReceiveValue(null);
                    }
                };

                CommonDialogs.showCameraDialog(InnerBrowser.this, choseListener, shotListener , onDismissListener);
            }
            return true;
        }


        @Override
        public void onPermissionRequest(PermissionRequest request) {
            PermissionsAuth permissionsAuth = new PermissionsAuth(getActivity());
            String[] permissionRes = request.getResources();
            // Requests from an origin that is null or fails UriConfigs.isSafeUrl are denied
            // outright.
            if (request.getOrigin() == null || !UriConfigs.isSafeUrl(request.getOrigin().toString())) {
                request.deny();
                return;
            }
            // Only a video capture request leads anywhere: after the camera permission is granted,
            // every requested resource is granted; any other request is denied.
            for (String permissionRe : permissionRes) {
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permissionRe)){
                    permissionsAuth.request(Manifest.permission.CAMERA).subscribe((aBoolean, strings) -> {
                        if (aBoolean){
                            request.grant(permissionRes);
                        } else {
                            request.deny();
                        }
                    });
                    return;
                }
            }
            request.deny();
        }

        private void choosePic(ValueCallback<Uri> valueCallback){
            picUploadMessage = valueCallback;
            Intent choosePicIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Navigations.startActivityForResult(InnerBrowser.this, choosePicIntent, REQUEST_PIC);
        }

        private void choosePdf(ValueCallback<Uri> valueCallback){
            pdfUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            i.setType("application/pdf");
            i.putExtra("android.content.extra.SHOW_ADVANCED", true);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            Navigations.startActivityForResult(InnerBrowser.this, i, REQUEST_PDF);
        }

        private void requestCameraPermission(ValueCallback<Uri> valueCallback){
            recordVideo(valueCallback);
        }

        /**
         * Quality extra 1 asks for high quality and the duration limit is in seconds, so
         * recordings stop at 10 seconds.
         */
        private void recordVideo(ValueCallback<Uri> valueCallback){
            videoUploadMessage = valueCallback;
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            Navigations.startActivityForResult(InnerBrowser.this, intent, REQUEST_VIDEO);
        }

        @Override
        public void onReceivedTitle(WebView webView, final String title) {
            super.onReceivedTitle(webView, title);
            // Empty titles are ignored, and the title is set on a later post rather than directly.
            if (TextUtils.isEmpty(title) || InnerBrowser.this.webView == null)
                return;

            InnerBrowser.this.webView.post(() -> {
                InnerBrowser.this.setTitle(title);
            });
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The fullscreen video view is shown in a dedicated container over the page;
            // onHideCustomView empties and hides it again.
            videoFullscreen.addView(view);
            videoFullscreen.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            videoFullscreen.removeAllViews();
            videoFullscreen.setVisibility(View.GONE);
        }
    }

    // Outside the online version, tapping the action bar five times opens a test panel
    public void setWebViewForTest() {
        if(Volatiles.isOnlineVersion()) {
            return;
        }
        // Starting at 1, each tap adds one and the fifth tap opens the panel and sets the count to
        // 0; at 0 taps are ignored until the panel's close button sets it back to 1.
        count = 1;
        fakeActionBar.setOnClickListener(v -> {
            if (count == 5) {
                setViewStubVisible();
                count = 0;
            } else {
                if (count == 0) {
                    return;
                }
                count++;
            }
        });
    }

    /**
     * The stub is inflated only once; later calls just show the panel again.
     */
    private void setViewStubVisible() {
        if (hideHeadLayout != null) {
            hideHeadLayout.setVisibility(View.VISIBLE);
        } else {
            ViewStub hideHeadStub = (ViewStub) findViewById(R.id.stub_hide_browser_test_head);
            hideHeadStub.inflate();
            hideHeadLayout = (LinearLayout) findViewById(R.id.layout_hide_browser_test_head);
            ViewFinder viewFinder = new ViewFinder(hideHeadLayout);
            EditText editUrl = (EditText) viewFinder.$(R.id.edit_inner_browser_hide_title);
            Button btnSendUrl = (Button) viewFinder.$(R.id.btn_browser_hide_head_ok);
            CheckBox isDropFresh = (CheckBox) viewFinder.$(R.id.checkbox_browser_isdropfresh);
            Button btnClearCache = (Button) viewFinder.$(R.id.btn_browser_clear_cache);
            Button btnCloseTest = (Button) viewFinder.$(R.id.btn_browser_back_normal);
            View.OnClickListener onClickListener = v -> {
                final int vId = v.getId();
                if (vId == R.id.checkbox_browser_isdropfresh) {
                    isCanDropFresh = isDropFresh.isChecked();
                }
                else if (vId == R.id.btn_browser_back_normal) {
                    count = 1;
                    hideHeadLayout.setVisibility(View.GONE);
                }
                else if (vId == R.id.btn_browser_hide_head_ok) {
                    // An empty field does nothing; otherwise the entered url is formatted with
                    // https and loaded through the normal path.
                    if (ViewUtil.isEmpty(editUrl)) {
                        return;
                    }
                    String url = editUrl.getText().toString();
                    url = WebViewUtil.formatUrlWithHttps(url);
                    jumpDesignatedPage(url);
                    ViewUtil.hideKeyboard(editUrl);
                }
                else if(vId == R.id.btn_browser_clear_cache){
                    X5WebViewUtilKt.clearCookiesAndCache(getContext(), webView);
                    Toasts.show(ResourceUtil.getString(R.string.common_clean_up_completely));
                }
            };
            editUrl.setText(initialUrl);
            isDropFresh.setChecked(isCanDropFresh);
            isDropFresh.setOnClickListener(onClickListener);
            btnCloseTest.setOnClickListener(onClickListener);
            btnSendUrl.setOnClickListener(onClickListener);
            btnClearCache.setOnClickListener(onClickListener);
        }
    }

    /**
     * Keeps the test panel's url field in step with the page url when the panel exists.
     */
    public void setHideEditUrl(String url) {
        final LinearLayout hideHeadLayout = this.hideHeadLayout;
        if (hideHeadLayout != null) {
            final EditText editText = hideHeadLayout.findViewById(R.id.edit_inner_browser_hide_title);
            if (editText != null) {
                editText.setText(url);
            }
        }
    }

    public void disallowWebGoBack() {
        allowGoBack = false;
    }

    private BrowserFloatingActionBarViewHolder actionBarViewHolder = null;


    @Override
    public void onWebViewScrollChange(int deltaX, int deltaY, int oldX, int oldY) {
        // Only a kept action-bar holder, set when the full-screen bar is fixed, follows scrolling;
        // the second argument is passed as the scroll position.
        if (actionBarViewHolder != null) {
            actionBarViewHolder.updateActionBarByScrollPos(this, deltaY);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // While the failure checker shows its error page, any title is replaced with the
        // cannot-open message.
        if (webViewFailedchecker != null && webViewFailedchecker.isShowError()) {
            title = ResourceUtil.getString(R.string.mobile_comm_common_h5_cannot_opened);
        }
        fakeActionBar.setTitle(title, 2);
    }

    @Override
    public ExitSlider.DynamicSwitch getDynamicSwitch() {
        return new ExitSlider.DynamicSwitch() {
            @Override
            public boolean isExitSliderEnable(MotionEvent motionEvent) {
                return exitSliderEnable;
            }
        };
    }

    private boolean hasReportEvent;


    /**
     * Reports the failing url with the error message as the second parameter.
     */
    private void reportError(String url, int errorCode, String errorMessage) {
        reportAppBehavior(url, errorMessage);
    }


    private void reportAppBehavior(String url, String param2) {
        final JSONObject extras = new JSONObject();
        try {
            extras.put("model", "WebView");
            extras.put("type", "");
            // A null or malformed url makes URI.create throw inside the try, so the event is still
            // sent with only the fields put before the failure.
            extras.put("name", URI.create(url).getHost());
            extras.put("param1", url);
            extras.put("param2", param2);
        } catch (Exception e) {
            L.exception(e);
        }

        TrackUtils.onAppBehavior(extras);
    }
}
