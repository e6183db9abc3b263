package com.norvafen.roro.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.provider.Browser;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.base.ShareDialogParameter;
import com.norvafen.roro.databinding.ActivityWebviewBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.referral.ReferralStateManager;
import com.norvafen.roro.utils.GeneralSettingsManager;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.activity.home.account.DepositActivity;
import com.norvafen.roro.view.dialog.AppShareDialog;
import com.norvafen.roro.viewmodel.MainViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.http.ResponseThrowable;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * The invite flags and payload fields below belong to each instance, so a fill-code page opened
 * from the invite page runs in its own instance with its own state.
 */
public class WebViewActivity extends MyBaseActivity<ActivityWebviewBinding, MainViewModel> {
    /**
     * Both invite page URLs below are built from this prefix, and appendInviteLanguageIfNeeded
     * adds query parameters only to URLs starting with it.
     */
    private static final String INVITE_ASSET_PREFIX = "file:///android_asset/invite/";
    private static final String INVITE_FRIENDS_ASSET_URL = INVITE_ASSET_PREFIX + "invite_friends.html";
    private static final String FILL_INVITE_CODE_ASSET_URL = INVITE_ASSET_PREFIX + "fill_invite_code.html";
    /**
     * Share link used by the share dialog until referral info supplies a non-empty referral_link.
     */
    private static final String INVITE_FRIEND_SHARE_URL = "https://share.example/invite/RO_GSG_51";

    /**
     * Holds the in-flight bind request. It is set in onSubscribe and cleared on error or
     * completion, which keeps a second bind from starting while one is pending.
     */
    private Disposable referralBindDisposable;
    /**
     * Same in-flight guard as referralBindDisposable, for the claim request.
     */
    private Disposable referralClaimDisposable;
    /**
     * Last referral info, or the failure fallback, kept until the page has loaded; it is injected
     * again whenever a readiness flag or the payload changes.
     */
    private JsonObject pendingInvitePayload;
    private String inviteFriendShareUrl = INVITE_FRIEND_SHARE_URL;
    /**
     * Set by onPageFinished; together with pendingInvitePayload it decides when renderInviteData
     * can run.
     */
    private boolean inviteFriendsPageLoaded = false;
    /**
     * Fixed in initData from the intent URL; it selects the fill-code behaviour for titles,
     * fallbacks and rendering.
     */
    private boolean fillInviteCodePage = false;
    private boolean fillInviteCodePageLoaded = false;

    @Override
    public int onBindLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public Class<MainViewModel> onBindViewModel() {
        return MainViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(this.getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 139;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        setAndroidNativeLightStatusBar(WebViewActivity.this, true);

        // A missing extra leaves this null, in which case no client, settings or load happen below
        // and the WebView stays blank.
        String WebDetailsUrl = getIntent().getStringExtra("WebDetailsUrl");
        // Only URLs under the invite asset prefix are changed; other URLs pass through as given.
        WebDetailsUrl = appendInviteLanguageIfNeeded(WebDetailsUrl);
        boolean isInviteFriendsPage = isInviteFriendsUrl(WebDetailsUrl);
        fillInviteCodePage = isFillInviteCodeUrl(WebDetailsUrl);
        if (isInviteFriendsPage || fillInviteCodePage) {
            mBinding.clTitle.setBackgroundColor(ContextCompat.getColor(WebViewActivity.this, R.color.general_settings_toolbar_bg));
            mBinding.webView.setBackgroundColor(ContextCompat.getColor(WebViewActivity.this, R.color.general_settings_bg));
        }

        String title = getIntent().getStringExtra("title");
        boolean isLink = getIntent().getBooleanExtra("isLink", false);
        // Pull-to-refresh is enabled only for the invite-friends page; the else branch below just
        // stops the spinner if a refresh starts anyway.
        mBinding.swipeRefresh.setEnabled(isInviteFriendsPage);
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            if (isInviteFriendsPage) {
                refreshInviteInfo();
            } else {
                mBinding.swipeRefresh.setRefreshing(false);
            }
        });

        mBinding.imgBack.setOnClickListener(view -> finish());
        // With isLink true the title bar keeps its layout visibility and no title is set.
        if (!isLink) {
            mBinding.clTitle.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(title == null ? "" : title);
        }

        if (WebDetailsUrl != null) {
            mBinding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Errors are only logged; the WebView shows its own error content and no retry
                    // is attempted.
                    if (error.getErrorCode() == WebViewClient.ERROR_TIMEOUT) {
                        Log.e("WebViewError", "Connection timed out.");
                    } else {
                        Log.e("WebViewError", "Error: " + error.getDescription());
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Prefix matching lets the lang and theme query string follow the asset path.
                    // Marking the page loaded before injecting lets a payload that arrived earlier
                    // be rendered now.
                    if (isInviteFriendsUrl(url)) {
                        inviteFriendsPageLoaded = true;
                        injectInvitePayloadIfReady();
                    }
                    if (isFillInviteCodeUrl(url)) {
                        fillInviteCodePageLoaded = true;
                        injectFillInviteStatusIfReady();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    if (url.equals("roro://fillInviteCode")) {
                        // Users whose referral state says they are not new get no fill page; the
                        // tap is swallowed.
                        if (!ReferralStateManager.getInstance().isNewUser()) {
                            Log.d("WebViewActivity", "block fill invite page: is_new_user=false");
                            return true;
                        }
                        // Opens a separate instance of this activity on the fill page, with lang
                        // and theme added so it matches the current page.
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("WebDetailsUrl", appendInviteLanguageIfNeeded(FILL_INVITE_CODE_ASSET_URL));
                        intent.putExtra("title", getString(R.string.fill_invite_code_title));
                        startActivity(intent);
                        return true;
                    } else if (url.equals("roro://shareInviteFriend")) {
                        showInviteFriendShareDialog();
                        return true;
                    } else if (url.equals("roro://gotoDeposit")) {
                        Intent intent = new Intent(getContext(), DepositActivity.class);
                        intent.putExtra("swiftGatewayLinear", "swiftGatewayLinear");
                        intent.putExtra("swiftBankPayment_way", "");
                        intent.putExtra("url", "");
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("file:///android_asset/")) {
                        view.loadUrl(url);
                        return true;
                    }

                    // Only the first five characters are checked, so "http:" and "https" both
                    // contain "http" and fall through to default WebView loading, while
                    // "tel:12345" gives head "tel:1" and goes to an external app. A URL shorter
                    // than five characters is checked whole.
                    String head;
                    if (url.length() >= 5) {
                        head = url.substring(0, 5);
                    } else {
                        head = url;
                    }

                    // Links with a non-http scheme are handed to an external app
                    if (!head.contains("http") && !head.contains("https")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                            // EXTRA_APPLICATION_ID tells a receiving browser which app sent the
                            // link.
                            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            return true;
                        }
                    } else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Shows the error text as a tip on the UI thread; the cancel below aborts the
                    // load.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ExtendKt.showTips(this, "SSL Error:" + error);
                        }
                    });
                    handler.cancel();
                }
            });

            WebSettings webSettings = mBinding.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK serves any cached copy even when stale, and goes to the
            // network only on a cache miss.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // The bridge is registered before loadUrl so the first page load can already call
            // RoroInviteBridge; other pages get no bridge.
            if (isInviteFriendsPage || fillInviteCodePage) {
                mBinding.webView.addJavascriptInterface(new InviteBridge(), "RoroInviteBridge");
            }
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            Log.e("WebViewSSL", "url: === " + WebDetailsUrl);
            mBinding.webView.loadUrl(WebDetailsUrl);
            // This starts after loadUrl, but the order does not matter: the payload waits in
            // pendingInvitePayload until onPageFinished sets the loaded flag.
            if (isInviteFriendsPage || fillInviteCodePage) {
                requestInviteInfo();
            }
        }
    }

    private boolean isInviteFriendsUrl(String url) {
        return url != null && url.startsWith(INVITE_FRIENDS_ASSET_URL);
    }

    private boolean isFillInviteCodeUrl(String url) {
        return url != null && url.startsWith(FILL_INVITE_CODE_ASSET_URL);
    }

    /**
     * Adds lang and theme query parameters to invite asset URLs unless they are already present.
     * For example, "...invite/invite_friends.html" with app language "en_US" and theme mode
     * "night" becomes "...invite_friends.html?lang=en&theme=dark", and a URL already carrying
     * "?lang=zh-Hant" gains only "&theme=...". Null and non-invite URLs are returned as given.
     */
    private String appendInviteLanguageIfNeeded(String url) {
        if (url == null || !url.startsWith(INVITE_ASSET_PREFIX)) {
            return url;
        }

        String result = url;
        if (!hasInviteQueryParameter(result, "lang")) {
            result = appendInviteQueryParameter(result, "lang", normalizeInviteLanguage(MyApplication.getAppLanguage()));
        }
        if (!hasInviteQueryParameter(result, "theme")) {
            result = appendInviteQueryParameter(result, "theme", resolveInviteTheme());
        }
        return result;
    }

    /**
     * Matches a parameter only at the start of the query or after '&', so "?xlang=1" does not
     * count as lang; values are not inspected.
     */
    private boolean hasInviteQueryParameter(String url, String key) {
        return url.contains("?" + key + "=") || url.contains("&" + key + "=");
    }

    /**
     * Values are appended as given, with no URL encoding.
     */
    private String appendInviteQueryParameter(String url, String key, String value) {
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + key + "=" + value;
    }

    /**
     * An explicit "night" or "day" setting wins; any other setting follows the current system
     * night mode read from the resources.
     */
    private String resolveInviteTheme() {
        String themeMode = GeneralSettingsManager.getThemeMode();
        if ("night".equals(themeMode)) {
            return "dark";
        }
        if ("day".equals(themeMode)) {
            return "light";
        }

        return GeneralSettingsManager.isCurrentNightMode(getResources()) ? "dark" : "light";
    }

    /**
     * Maps the app language onto the three codes the invite pages take. Checks run in order, so
     * anything containing "en" becomes "en" before the traditional-Chinese markers are tried.
     * "zh_TW" gives "zh-Hant", while null or an unmatched value such as "zh_CN" gives "zh-Hans".
     */
    private String normalizeInviteLanguage(String language) {
        if (language == null) {
            return "zh-Hans";
        }
        if (language.contains("en")) {
            return "en";
        }
        if (language.contains("ch") || language.contains("Hant") || language.contains("TW") || language.contains("HK")) {
            return "zh-Hant";
        }
        return "zh-Hans";
    }

    @Override
    public void initViewObservable() {
    }

    /**
     * Initial fetch through getOrLoad. On failure only the fill page gets a fallback render; the
     * invite-friends page keeps its current content.
     */
    private void requestInviteInfo() {
        ReferralStateManager.getInstance().getOrLoad(new ReferralStateManager.Callback() {
            @Override
            public void onSuccess(JsonObject result) {
                handleInviteInfo(result);
            }

            @Override
            public void onError(Throwable e) {
                Log.w("WebViewActivity", "requestInviteInfo failed", e);
                if (fillInviteCodePage) {
                    handleFillInviteInfoFallback();
                }
            }
        });
    }

    /**
     * Used for pull-to-refresh and for reloads after bind and claim actions. Both outcomes stop
     * the spinner after handling, and a failure on the fill page renders the fallback payload.
     */
    private void refreshInviteInfo() {
        ReferralStateManager.getInstance().refresh(new ReferralStateManager.Callback() {
            @Override
            public void onSuccess(JsonObject result) {
                handleInviteInfo(result);
                finishInviteRefresh();
            }

            @Override
            public void onError(Throwable e) {
                Log.w("WebViewActivity", "refreshInviteInfo failed", e);
                if (fillInviteCodePage) {
                    handleFillInviteInfoFallback();
                }
                finishInviteRefresh();
            }
        });
    }

    /**
     * The null checks let this run from a late callback without touching a missing binding.
     */
    private void finishInviteRefresh() {
        if (mBinding != null && mBinding.swipeRefresh != null) {
            mBinding.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Gives the fill page a render call after a failed load, with code -1 and an empty data
     * object, so it can leave its loading state. It replaces any earlier pending payload.
     */
    private void handleFillInviteInfoFallback() {
        JsonObject fallback = new JsonObject();
        fallback.addProperty("code", -1);
        fallback.add("data", new JsonObject());
        pendingInvitePayload = fallback;
        injectFillInviteStatusIfReady();
    }

    /**
     * Sends a bind request for the trimmed code. A blank code fails at once with code -1 and an
     * empty message and sends no request; a call made while a bind is still pending returns with
     * no callback to the page.
     */
    private void submitReferralCode(String referralCode) {
        if (referralCode == null || referralCode.trim().isEmpty()) {
            notifyReferralBindResult(false, -1, "");
            return;
        }

        if (referralBindDisposable != null && !referralBindDisposable.isDisposed()) {
            return;
        }

        HashMap<String, Object> body = new HashMap<>();
        body.put("referral_code", referralCode.trim());
        RetrofitManager.getInstance().getCommonService().bindReferral(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        referralBindDisposable = d;
                    }

                    @Override
                    public void onNext(JsonObject result) {
                        // A missing, null or non-numeric code counts as -1, so only an explicit 0
                        // is success.
                        int code = getInt(result, "code", -1);
                        String message = getString(result, "message");
                        if (code == 0) {
                            ReferralStateManager.getInstance().markBoundReferralCode(referralCode.trim());
                        }
                        notifyReferralBindResult(code == 0, code, message);
                        // When the server reports the user is already bound, the fill page reloads
                        // referral info so renderReferralBindState shows the bound state rather
                        // than only the error.
                        if (code != 0 && fillInviteCodePage && isReferralAlreadyBound(message)) {
                            refreshInviteInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        referralBindDisposable = null;
                        // A ResponseThrowable supplies its own message field in place of
                        // getMessage; a null message becomes "" in notifyReferralBindResult.
                        String message = e instanceof ResponseThrowable ? ((ResponseThrowable) e).message : e.getMessage();
                        notifyReferralBindResult(false, -1, message);
                    }

                    @Override
                    public void onComplete() {
                        referralBindDisposable = null;
                    }
                });
    }

    /**
     * Sends {success, code, message} to window.onReferralBindResult; the "&&" guard keeps the call
     * from throwing if the page defines no such handler. The argument is JSON built by Gson, so
     * the message is escaped into a valid literal. A successful bind on the fill page also
     * switches the title to the filled wording.
     */
    private void notifyReferralBindResult(boolean success, int code, String message) {
        if (mBinding == null || mBinding.webView == null) {
            return;
        }
        if (success && fillInviteCodePage) {
            mBinding.tvTitle.setText(getString(R.string.fill_invite_code_filled_title));
        }

        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("code", code);
        result.addProperty("message", message == null ? "" : message);

        String script = "window.onReferralBindResult && window.onReferralBindResult(" + result + ");";
        mBinding.webView.evaluateJavascript(script, null);
    }

    /**
     * Claims the referral reward and ignores calls while a claim is in flight. On success it
     * refreshes referral info so the page re-renders with the new state.
     */
    private void submitReferralClaim() {
        if (referralClaimDisposable != null && !referralClaimDisposable.isDisposed()) {
            return;
        }

        RetrofitManager.getInstance().getCommonService().claimReferralReward()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        referralClaimDisposable = d;
                    }

                    @Override
                    public void onNext(JsonObject result) {
                        int code = getInt(result, "code", -1);
                        String message = getString(result, "message");
                        boolean success = code == 0;
                        notifyReferralClaimResult(success, code, message);
                        if (success) {
                            refreshInviteInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        referralClaimDisposable = null;
                        String message = e instanceof ResponseThrowable ? ((ResponseThrowable) e).message : e.getMessage();
                        notifyReferralClaimResult(false, -1, message);
                    }

                    @Override
                    public void onComplete() {
                        referralClaimDisposable = null;
                    }
                });
    }

    /**
     * Same JSON callback pattern as notifyReferralBindResult, aimed at
     * window.onReferralClaimResult, with no title change.
     */
    private void notifyReferralClaimResult(boolean success, int code, String message) {
        if (mBinding == null || mBinding.webView == null) {
            return;
        }

        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("code", code);
        result.addProperty("message", message == null ? "" : message);

        String script = "window.onReferralClaimResult && window.onReferralClaimResult(" + result + ");";
        mBinding.webView.evaluateJavascript(script, null);
    }

    /**
     * Recognises an already-bound reply from its message text: English text containing both
     * "already" and "bound" in any case, or either of the two listed Chinese phrases. Null never
     * matches.
     */
    private boolean isReferralAlreadyBound(String message) {
        if (message == null) {
            return false;
        }
        String normalized = message.toLowerCase();
        return (normalized.contains("already") && normalized.contains("bound"))
                || normalized.contains("已绑定")
                || normalized.contains("已綁定");
    }

    /**
     * Stores a deep copy of the referral info as the pending payload, so fields added here stay
     * out of the object the callback handed over. The fill page gets the payload unchanged plus a
     * possible title update; the invite-friends page also takes referral_link as the share URL and
     * gets resource_host added before injection.
     */
    private void handleInviteInfo(JsonObject result) {
        if (result == null) {
            return;
        }

        // data is null when absent or not an object; the getString calls below then return "".
        JsonObject data = getJsonObject(result, "data");
        JsonObject payload = result.deepCopy();
        pendingInvitePayload = payload;

        if (fillInviteCodePage) {
            updateFillInviteTitleIfBound(data);
            injectFillInviteStatusIfReady();
            return;
        }

        String referralLink = getString(data, "referral_link");
        if (referralLink != null && !referralLink.isEmpty()) {
            inviteFriendShareUrl = referralLink;
        }
        payload.addProperty("resource_host", API.URL_HOST_RESOURCE);
        injectInvitePayloadIfReady();
    }

    /**
     * Runs renderInviteData only once the page has finished loading and a payload exists. It is
     * called from both sides, so whichever happens last does the injection, and each call
     * re-injects the current payload so a refresh re-renders the page.
     */
    private void injectInvitePayloadIfReady() {
        if (!inviteFriendsPageLoaded || pendingInvitePayload == null || mBinding == null || mBinding.webView == null) {
            return;
        }

        String script = "window.renderInviteData && window.renderInviteData(" + pendingInvitePayload + ");";
        mBinding.webView.evaluateJavascript(script, null);
    }

    /**
     * Fill-page counterpart of injectInvitePayloadIfReady, calling renderReferralBindState.
     */
    private void injectFillInviteStatusIfReady() {
        if (!fillInviteCodePageLoaded || pendingInvitePayload == null || mBinding == null || mBinding.webView == null) {
            return;
        }

        String script = "window.renderReferralBindState && window.renderReferralBindState(" + pendingInvitePayload + ");";
        mBinding.webView.evaluateJavascript(script, null);
    }

    /**
     * A non-blank bound_referral_code means a code is already bound, so the title switches to the
     * filled wording; otherwise the title is left alone.
     */
    private void updateFillInviteTitleIfBound(JsonObject data) {
        String boundReferralCode = getString(data, "bound_referral_code");
        if (boundReferralCode == null || boundReferralCode.trim().isEmpty() || mBinding == null) {
            return;
        }
        mBinding.tvTitle.setText(getString(R.string.fill_invite_code_filled_title));
    }

    /**
     * Returns null unless the key holds a JSON object; JSON null and primitives both give null.
     */
    private JsonObject getJsonObject(JsonObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key)) {
            return null;
        }
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
            return null;
        }
        return element.getAsJsonObject();
    }

    /**
     * Missing keys and JSON null both give "", so callers test for emptiness rather than null.
     */
    private String getString(JsonObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key)) {
            return "";
        }
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.getAsString();
    }

    /**
     * Numeric strings parse too, so "0" gives 0, while a missing key, JSON null or text such as
     * "ok" falls back to defaultValue.
     */
    private int getInt(JsonObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null || !jsonObject.has(key)) {
            return defaultValue;
        }
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return defaultValue;
        }
        try {
            return element.getAsInt();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Opens the share dialog with an empty title and text, the current share URL and the app logo
     * as thumbnail.
     */
    private void showInviteFriendShareDialog() {
        ShareDialogParameter parameter = new ShareDialogParameter();
        parameter.setTitle("");
        parameter.setContexts("");
        parameter.setCustomUrl(inviteFriendShareUrl);
        parameter.setThumbData(getInviteShareThumbData());

        AppShareDialog dialog = new AppShareDialog(parameter);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Encodes the logo as PNG bytes for the share thumbnail; the quality argument has no effect
     * for PNG. Returns null if decoding fails or anything throws, leaving the dialog without a
     * thumbnail.
     */
    private byte[] getInviteShareThumbData() {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            if (bitmap == null) {
                return null;
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return outputStream.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Disposes pending bind and claim requests so their observers stop calling back into this
     * instance after teardown. It then clears the WebView cache, including disk files, and
     * destroys the WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (referralBindDisposable != null && !referralBindDisposable.isDisposed()) {
            referralBindDisposable.dispose();
        }
        if (referralClaimDisposable != null && !referralClaimDisposable.isDisposed()) {
            referralClaimDisposable.dispose();
        }
        mBinding.webView.clearCache(true);
        mBinding.webView.destroy();
    }

    /**
     * Exposed to page JavaScript as RoroInviteBridge. Bridge methods run on a WebView background
     * thread, so each one posts its work to the UI thread before touching views or starting
     * requests.
     */
    private class InviteBridge {
        @JavascriptInterface
        public void bindReferralCode(String referralCode) {
            // A null code becomes "" and is then reported to the page as a failed bind.
            String code = referralCode == null ? "" : referralCode.trim();
            runOnUiThread(() -> submitReferralCode(code));
        }

        @JavascriptInterface
        public void claimReferralReward() {
            runOnUiThread(() -> submitReferralClaim());
        }
    }
}
