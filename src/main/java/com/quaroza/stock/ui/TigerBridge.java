/*
 * Exposes native app features to JavaScript in a WebView: methods marked @JavascriptInterface run
 * on the WebView's background bridge thread, and most post their work to the view's UI thread
 * through runOnUiThread before they touch the activity or the page. Share fields are filled by
 * updateData and read by share, shareWithParam and shareAll; when no share data exists, the page
 * body is parsed for a short description instead. Callback function source text taken from page
 * JSON is stored in fields and later spliced into scripts run with evaluateJavascript. The host
 * must call setCurrentUrl, because isSafeUrl checks that value before tokens, customer data or
 * share data are handed over, and onShareJobConsumed and notifyAccountStatusChanged deliver
 * pending callbacks and then clear them.
 */
package com.quaroza.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import base.stock.app.BasicActivity;
import base.stock.consts.Event;
import base.stock.data.AppShareBundle;
import base.stock.data.config.UriConfigs;
import base.stock.tools.ColorUtil;
import base.stock.tools.FileDownloader;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.job.FutureJobs;
import base.stock.tools.job.Job;
import base.stock.tools.network.HttpConnect;
import base.stock.tools.permissions.PermissionsAuth;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quaroza.common.ITigerBridge;
import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.data.BridgeImInfo;
import com.quaroza.kernel.data.SocialPlatform;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.AccountProfessional;
import com.quaroza.kernel.data.network.DomainConfig;
import com.quaroza.kernel.data.user.QuoteSurveyResult;
import com.quaroza.kernel.model.RouteModel;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.oauth.AccountManager;
import com.quaroza.kernel.oauth.AccountStatusModel;
import com.quaroza.kernel.security.TrustController;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.kernel.utils.UrlUtils;
import com.quaroza.kernel.utils.X5WebViewUtilKt;
import com.quaroza.stock.navigation.ICommunityNavigations;
import com.quaroza.stock.navigation.IFundNavigations;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.navigation.ITradeUPNavigations;
import com.quaroza.stock.ui.dialogs.CommonDialogs;
import com.quaroza.stock.utils.InnerBrowserUtil;
import com.quaroza.stock.utils.TrackTimerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TigerBridge implements ITigerBridge {

    private static final String TAG = "TigerBridge";
    /**
     * Page-supplied share defaults. updateShareData only overwrites one of these with a non-empty
     * value, so earlier values survive a partial update, and hasShareData is true as soon as any
     * one of the four is non-empty.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImg;
    private String shareUrl;
    /**
     * JavaScript function source read from the "success" and "fail" keys of page JSON. One pair is
     * shared by updateData, sharePicAlbum and downloadResource, so whichever of these ran last
     * decides which function a later callback calls; onShareJobConsumed clears both.
     */
    private String successCallbackFunction;
    private String failCallbackFunction;
    private WebView webView;
    private BasicActivity activity;
    /**
     * Starts from SocialPlatform.getPlatforms(false); the constructor swaps in
     * getDefaultPlatforms() when that list is non-empty.
     */
    private List<SocialPlatform> DEFAULT_SHARE_PLATFORMS = SocialPlatform.getPlatforms(false);
    /**
     * One-shot platform override set by share or shareWithParam when the page asks for platforms
     * but gave no share data; shareBriefFromLocalHtml uses it for one dialog and then resets it to
     * null.
     */
    private List<SocialPlatform> sharePlatforms;
    private boolean isOpening = false;
    /**
     * Set by updateUserStatus and reset by onResume; read by callers through
     * isNeedRefreshAccessToken.
     */
    private boolean needRefreshAccessToken;
    /**
     * Page HTML handed over by setHtmlContent; while non-empty, shareAll parses it instead of
     * fetching the page again.
     */
    private String htmlString;
    private String openAccountId;
    /**
     * Page URL that isSafeUrl checks. It is set only through setCurrentUrl and is not read from
     * webView.getUrl().
     */
    private String currentUrl;
    /**
     * Callbacks stored by switchBSAccount; notifyAccountStatusChanged runs the success one when it
     * applies and then resets both to null.
     */
    private String successCallbackSwitchBSAccount = null;
    private String failCallbackSwitchBSAccount = null;
    /**
     * When true, onResume opens the Play review prompt once and resets the flag.
     */
    private boolean showRateApp;
    private BottomSheetDialog payBottomSheet;
    /**
     * Share tracking bundle built from a page "adcode" with source "H5"; null when no adcode was
     * given.
     */
    private AppShareBundle shareLog;
    /**
     * Passed to every share dialog call as its targetUrl argument.
     */
    public String initialUrl;
    private String miniUrl;
    private String miniPath;
    private String communityImg;
    /**
     * Records how long a page is visible: the lifecycle observer starts and stops it, and
     * trackTimer supplies its event data.
     */
    private final TrackTimerHelper trackTimerHelper;

    /**
     * Keeps the activity and the WebView the bridge acts on, picks the default share platforms,
     * and ties the track timer to the activity lifecycle.
     */
    public TigerBridge(BasicActivity basicActivity, WebView webView) {
        activity = basicActivity;
        this.webView = webView;
        // Falls back to the field's initial getPlatforms(false) list when the default list is null
        // or empty.
        List<SocialPlatform> platforms = SocialPlatform.getDefaultPlatforms();
        if (!CollectionUtil.isEmpty(platforms)) {
            DEFAULT_SHARE_PLATFORMS = platforms;
        }
        trackTimerHelper = new TrackTimerHelper(activity);
        // Starts the timer on ON_RESUME and ends it on ON_PAUSE, so only time with the activity in
        // the foreground is counted; all other lifecycle events are ignored.
        activity.getLifecycle()
                .addObserver(new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        switch (event) {
                            case ON_RESUME:
                                trackTimerHelper.onTrackTimerStart();
                                break;
                            case ON_PAUSE:
                                trackTimerHelper.onTrackTimerEnd();
                                break;
                        }
                    }

                });
    }

    public List<SocialPlatform> getSharePlatforms() {
        return sharePlatforms;
    }

    public void setSharePlatforms(List<SocialPlatform> sharePlatforms) {
        this.sharePlatforms = sharePlatforms;
    }

    public boolean isNeedRefreshAccessToken() {
        return needRefreshAccessToken;
    }

    public void setNeedRefreshAccessToken(boolean needRefreshAccessToken) {
        this.needRefreshAccessToken = needRefreshAccessToken;
    }

    /**
     * Posts to the WebView's message queue rather than calling Activity.runOnUiThread, so the
     * runnable is always queued, even when the caller is already on the UI thread. Nothing runs if
     * the WebView or the runnable is null.
     */
    private void runOnUiThread(Runnable runnable) {
        if (null != webView && null != runnable) {
            webView.post(runnable);
        }
    }

    private void setHtmlString(String htmlString) {
        this.htmlString = htmlString;
    }

    @Override
    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * Shares the stored page fields with the default platform list.
     */
    public void shareAll() {
        shareAll(shareTitle, shareDesc, shareImg, shareUrl, miniPath, DEFAULT_SHARE_PLATFORMS, shareLog, initialUrl, showRateApp, communityImg);
    }

    /**
     * Takes one of three paths. With share data and a currentUrl that passes isSafeUrl, it logs a
     * click that carries the URL and opens the dialog. With no stored HTML, it fetches and parses
     * the page. Otherwise it parses htmlString. For example, data set but an unsafe URL skips the
     * first path, so the description comes from the HTML instead.
     */
    public void shareAll(String title, String desc, String img, String url, String miniPath,
            List<SocialPlatform> socialPlatforms, AppShareBundle appShareBundle, String targetUrl, boolean showRateApp, String communityImg) {
        if (hasShareData() && isSafeUrl()) {
            Map<String, String> map = new HashMap<>();
            map.put("h5_url", url);
            TrackUtils.onActionClick("H5页面", "h5分享按钮", map);
            showShareDialog(title, desc, img, url, miniPath, socialPlatforms, appShareBundle, targetUrl, showRateApp, communityImg);
        } else if (TextUtils.isEmpty(htmlString)) {
            asyncParseContentAndShare();
        } else {
            String briefStr = parseShareBriefFromHtml(htmlString);
            shareBriefFromLocalHtml(briefStr);
        }
    }

    public boolean hasShareData() {
        return !TextUtils.isEmpty(shareTitle)
                || !TextUtils.isEmpty(shareDesc)
                || !TextUtils.isEmpty(shareImg)
                || !TextUtils.isEmpty(shareUrl);
    }

    /**
     * Downloads the page at the WebView's current address again and shares the first plain
     * paragraph found in it. Only network URLs go ahead, and a failed request shares nothing. The
     * result is posted to the UI thread because the dialog needs it.
     */
    private void asyncParseContentAndShare() {
        String url = webView.getUrl();
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HttpConnect.getInstance().getString(url, null, (success, result, throwable) -> {
            if (success) {
                String briefStr = parseShareBriefFromHtml(result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareBriefFromLocalHtml(briefStr);
                    }
                });
            }
        });
    }

    /**
     * Parses the text first cut by ViewUtil.getStringWithLen to 1000 and returns the text of the
     * first <p> that has no class attribute and non-empty text, cut to 60. Example: "<p
     * class='x'>A</p><p>Hello</p>" gives "Hello". It returns "" when no paragraph qualifies or
     * parsing throws.
     */
    private String parseShareBriefFromHtml(String htmlContent) {
        String str = "";
        try {
            String subStr = ViewUtil.getStringWithLen(htmlContent, 1000);
            Document document = Jsoup.parse(subStr);
            Elements elements = document.select("p");
            for (Element element : elements) {
                if (element != null) {
                    Set<String> classNames = element.classNames();
                    // Paragraphs that carry any class are skipped.
                    if (classNames.size() > 0) {
                        continue;
                    }
                    str = element.text();
                    if (!TextUtils.isEmpty(str)) {
                        str = ViewUtil.getStringWithLen(str, 60);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Shares using the WebView's own title and URL with an empty image, no mini path, no tracking
     * bundle and no review prompt. A pending sharePlatforms list is used for this one dialog and
     * then dropped.
     */
    public void shareBriefFromLocalHtml(final String content) {
        if (null != webView) {
            if (getSharePlatforms() != null && getSharePlatforms().size() > 0) {
                showShareDialog(webView.getTitle(), content, "", webView.getUrl(), null, getSharePlatforms(), null, initialUrl, false, communityImg);
                setSharePlatforms(null);
            } else {
                showShareDialog(webView.getTitle(), content, "", webView.getUrl(), null, DEFAULT_SHARE_PLATFORMS, null, initialUrl, false, communityImg);
            }
        }
    }

    private boolean isNormalUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }


    /**
     * Page call that stores share data. Parsing waits until the UI thread and happens only when
     * isSafeUrl passes there; malformed JSON is ignored.
     */
    @JavascriptInterface
    public void updateData(final String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != webView && isSafeUrl()) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        String title = jsonObject.optString("title");
                        String desc = jsonObject.optString("desc");
                        String img = jsonObject.optString("img");
                        String url = jsonObject.optString("url");
                        String adcode = jsonObject.optString("adcode");
                        String minipath = jsonObject.optString("minipath");
                        String miniImg = jsonObject.optString("miniImg");
                        boolean rateApp = jsonObject.optBoolean("rateApp");
                        // optString returns "" for a missing key, so an update without "success"
                        // also clears a callback stored earlier.
                        successCallbackFunction = jsonObject.optString("success");
                        communityImg = jsonObject.optString("communityImg");
                        L.e("updateData", jsonData);
                        // A missing or non-http url is replaced by the address now shown in the
                        // WebView.
                        if (!isNormalUrl(url)) {
                            url = webView.getUrl();
                        }
                        updateShareData(title, desc, img, url, adcode, minipath, miniImg, rateApp, communityImg);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Expects JSON such as {"album":["a.png","b.png"],"success":...,"fail":...}. Empty entries are
     * skipped, and the photo share page opens only when at least one picture remains, after a
     * SOCIAL_SHARE job tied to the activity is queued. The callbacks are stored even when no page
     * opens.
     */
    @JavascriptInterface
    public void sharePicAlbum(String param) {
        L.d("sharePicAlbum,param:" + param);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(param);
            JSONArray jsonArray = jsonObject.optJSONArray("album");
            ArrayList<String> picList = new ArrayList<>();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                String pic_uri = jsonArray.optString(i);
                if (!TextUtils.isEmpty(pic_uri)) {
                    picList.add(pic_uri);
                }
            }
            if (!CollectionUtil.isEmpty(picList)) {
                // The job is queued before the page starts.
                FutureJobs.add(Event.SOCIAL_SHARE, new Job(activity));
                Navigations.startPhotoViewSharePage(activity, picList, 0);
            }
            this.successCallbackFunction = jsonObject.optString("success");
            this.failCallbackFunction = jsonObject.optString("fail");
        } catch (JSONException e) {
        }
    }

    @JavascriptInterface
    public void sharePicFromData(String data, String param) {

    }

    /**
     * Merges new share data into the fields. Title, description, image and URL change only when
     * the new value is non-empty, and a non-empty miniImg wins over img because it is applied
     * afterwards. Rate flag, mini path, community image and tracking bundle are always
     * overwritten, so an update without adcode clears shareLog.
     */
    private void updateShareData(String shareTitle, String shareDesc, String shareImg, String shareUrl, String adCode, String minipath, String miniImg, boolean rateApp, String communityImg) {
        if (!TextUtils.isEmpty(shareTitle)) {
            this.shareTitle = shareTitle;
        }
        if (!TextUtils.isEmpty(shareDesc)) {
            this.shareDesc = shareDesc;
        }
        if (!TextUtils.isEmpty(shareImg)) {
            this.shareImg = shareImg;
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            this.shareUrl = shareUrl;
        }
        if (!TextUtils.isEmpty(miniImg)) {
            this.shareImg = miniImg;
        }
        this.showRateApp = rateApp;
        this.miniPath = minipath;
        this.communityImg = communityImg;
        shareLog = !TextUtils.isEmpty(adCode) ? new AppShareBundle(adCode, "H5") : null;
    }

    /**
     * Opens the Play review flow right away, unlike the deferred showRateApp flag used by
     * onResume.
     */
    @JavascriptInterface
    public void showRateApp() {
        KernelService.getAndroidService().openGooglePlayReview(activity);
    }

    /**
     * Calls the stored page function for the share result, and does nothing if the matching
     * callback is empty. Example: success function "function(r){}" and platform "wechat" give the
     * script (function(r){})({"type": "wechat"}); the platform text is inserted as it is, inside
     * quotes.
     */
    public void onCallback(boolean isSuccess, final String sharePlatform) {
        if ((isSuccess && TextUtils.isEmpty(successCallbackFunction))
                || (!isSuccess && TextUtils.isEmpty(failCallbackFunction))) {
            return;
        }
        final String function = isSuccess ? successCallbackFunction : failCallbackFunction;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != webView) {
                    String resultJson = "{\"type\": \"" + sharePlatform + "\"}";
                    String script = "(" + function + ")(" + resultJson + ");";
                    L.e("call share script", script);
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            L.e("share callback", value);
                        }
                    });
                }
            }
        });
    }

    /**
     * Tells the page its access token changed. Each part of the chain is tested first, so a page
     * without window.TigerBridge.notifyStatusChange sees no error. evaluateJavascript must be
     * called on the UI thread, so callers must already be on it.
     */
    public void notifyH5TokenChange() {
        if (null != webView) {
            String script = "window.TigerBridge && window.TigerBridge.notifyStatusChange && window.TigerBridge.notifyStatusChange('access_token')";
            L.code("H5 notifyH5TokenChange");
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    L.e("token change", value);
                }
            });
        }
    }

    @JavascriptInterface
    public int openChat(String param) {
        return -1;
    }

    /**
     * Returns {"appVersion":...,"systemVersion":...}; if a put fails, whatever was added before is
     * still returned.
     */
    @JavascriptInterface
    public String getVersions() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appVersion", AndroidUtil.getVersionNameShort());
            jsonObject.put("systemVersion", Build.VERSION.RELEASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Only "greenUpRedDown" is known: a null, empty or matching name returns it with
     * KernelPrefs.isRedDown(), and any other name returns "{}".
     */
    @JavascriptInterface
    public String getAppSetting(final String settingName) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.isEmpty(settingName) || "greenUpRedDown".equals(settingName)) {
                jsonObject.put("greenUpRedDown", KernelPrefs.isRedDown());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Overload without a name, so it returns every setting.
     */
    @JavascriptInterface
    public String getAppSetting() {
        return getAppSetting(null);
    }

    /**
     * Acts only when the host activity is an InnerBrowser, and passes enable, bottomType and
     * topType to enableWebViewFullScreen in that order.
     */
    @JavascriptInterface
    public final void jsDeepCustomWebViewFullScreen(boolean enable, boolean statusBar, int topType, boolean bottomType) {
        runOnUiThread(() -> {
            if (activity instanceof InnerBrowser) {
                ((InnerBrowser) activity).enableWebViewFullScreen(enable, bottomType, topType);
            }
        });
    }

    /**
     * Same call with bottomType fixed to true.
     */
    @JavascriptInterface
    public final void jsDeepCustomWebViewFullScreen(boolean enable, boolean statusBar, int topType) {
        jsDeepCustomWebViewFullScreen(enable, statusBar, topType, true);
    }

    /**
     * Boolean.valueOf gives true only for the text "true" in any case; anything else, null
     * included, turns full screen off, with topType 0.
     */
    @JavascriptInterface
    public final void jsEnableWebViewFullScreen(String enable) {
        L.d(TAG, "jsEnableWebViewFullScreen: " + enable);
        jsDeepCustomWebViewFullScreen(Boolean.valueOf(enable), false, 0, true);
    }

    /**
     * The JSON is handled on the UI thread with no referrer and no campaign id.
     */
    @JavascriptInterface
    public void goNativePage(final String viewInfo) {
        runOnUiThread(() -> goNativePage(activity, viewInfo, null, null));
    }

    public static boolean goNativePage(Activity activity, String viewInfoInJson, String referrer, String campaignId) {
       return false;
    }

    @JavascriptInterface
    public void openVirtualAccount() {

    }

    /**
     * Does nothing unless openAccountId is set. Otherwise it shows a toast and, 500 ms later, sets
     * RESULT_OK and finishes the activity; this needs a non-null webView for postDelayed.
     */
    public void openVirtualAccountFinish() {
        if (TextUtils.isEmpty(openAccountId)) {
            return;
        }
        Toasts.show(R.string.common_open_successfullyplease_wait_a_momen);
        webView.postDelayed(() -> {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }, 500);
    }

    @JavascriptInterface
    public String getLicense() {
        return KernelPrefs.getLicense();
    }

    @JavascriptInterface
    public String getEdition() {
        return Volatiles.getEdition();
    }

    @JavascriptInterface
    public String getLocation() {
        return Volatiles.getLocation();
    }

    @JavascriptInterface
    public String getRegion() {
        return Volatiles.getRegion();
    }

    /**
     * Returns the numeric version code as a string, unlike getVersions, which gives the short
     * version name.
     */
    @JavascriptInterface
    public String getVersion() {
        return String.valueOf(AndroidUtil.getVersionCode());
    }

    /**
     * Debug builds pass every page; otherwise UriConfigs.isSafeUrl decides for currentUrl.
     */
    private boolean isSafeUrl() {
        return Volatiles.isDebugMode() || UriConfigs.isSafeUrl(currentUrl);
    }

    /**
     * Reads the theme attribute colorB4 and returns it as {"brandColor":"<css rgba>"}; on failure
     * it logs the error and returns "{}".
     */
    @JavascriptInterface
    public String getThemeColors() {
        JSONObject jsonObject = new JSONObject();
        try {
            int brand = ResourceUtil.getColorFromTheme(activity, R.attr.colorB4);
            jsonObject.put("brandColor", ColorUtil.intToCssRgba(brand));
        } catch (Exception e) {
            L.e(e);
        }
        return jsonObject.toString();
    }

    /**
     * Page call with a JSON array of platform names. An empty argument or the literal text
     * "undefined" opens the dialog with the stored fields and default platforms.
     */
    @JavascriptInterface
    public void share(String param) {
        if (TextUtils.isEmpty(param) || "undefined".equals(param)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(shareTitle, shareDesc, shareImg, shareUrl, miniPath, DEFAULT_SHARE_PLATFORMS, shareLog, initialUrl, showRateApp, communityImg);
                }
            });
            return;
        }
        // Names for which SocialPlatform.from returns null are dropped. The page is fetched and
        // parsed only when at least one platform remains and nothing is stored; in every other
        // case, malformed JSON included, nothing happens.
        try {
            List<SocialPlatform> socialPlatforms = new ArrayList<>();
            JSONArray authTypes = new JSONArray(param);
            for (int i = 0; i < authTypes.length(); i++) {
                String type = authTypes.getString(i);
                SocialPlatform socialPlatform = SocialPlatform.from(type);
                if (null != socialPlatform) {
                    socialPlatforms.add(socialPlatform);
                }
            }
            if (socialPlatforms.size() > 0 && !hasShareData()) {
                setSharePlatforms(socialPlatforms);
                asyncParseContentAndShare();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Reads userName and path from JSON; missing keys are passed on as "".
     */
    @JavascriptInterface
    public void goToWeChatMiniProgram(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(data);
            String userName = jsonData.optString("userName");
            String path = jsonData.optString("path");
            KernelService.accountService.openWechatApp(userName, path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Object form of share: {"platform":[...],"title":...,"desc":...}. An empty or "undefined"
     * argument opens the dialog with the stored fields, as share does.
     */
    @JavascriptInterface
    public void shareWithParam(String param) {
        if (TextUtils.isEmpty(param) || "undefined".equals(param)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(shareTitle, shareDesc, shareImg, shareUrl, miniPath, DEFAULT_SHARE_PLATFORMS, shareLog, initialUrl, showRateApp, communityImg);
                }
            });
            return;
        }
        try {
            List<SocialPlatform> socialPlatforms = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(param);
            JSONArray authTypes = jsonObject.optJSONArray("platform");
            if (null != authTypes && authTypes.length() > 0) {
                for (int i = 0; i < authTypes.length(); i++) {
                    String type = authTypes.getString(i);
                    SocialPlatform socialPlatform = SocialPlatform.from(type);
                    if (null != socialPlatform) {
                        socialPlatforms.add(socialPlatform);
                    }
                }
            }

            // optString with a fallback keeps the stored value only when the key is absent from
            // the JSON.
            final String title = jsonObject.optString("title", shareTitle);
            final String desc = jsonObject.optString("desc", shareDesc);
            final String img = jsonObject.optString("img", shareImg);
            final String url = jsonObject.optString("url", shareUrl);
            final String minipath = jsonObject.optString("minipath", miniPath);
            String adcode = jsonObject.optString("adcode", "");
            final String communityImg = jsonObject.optString("communityImg", TigerBridge.this.communityImg);
            // A non-empty adcode makes a fresh tracking bundle for this share only; otherwise the
            // stored shareLog is reused.
            final AppShareBundle appShareBundle = !TextUtils.isEmpty(adcode) ?
                    new AppShareBundle(adcode, "H5") : shareLog;
            // Listed platforms with all four share values empty lead to a page fetch with those
            // platforms. Listed platforms with any value go to shareAll with them, and no valid
            // platforms go to shareAll with the defaults. shareAll still checks isSafeUrl, so an
            // unsafe page falls back to the HTML description.
            if (socialPlatforms.size() > 0) {
                if (TextUtils.isEmpty(title)
                        && TextUtils.isEmpty(desc)
                        && TextUtils.isEmpty(img)
                        && TextUtils.isEmpty(url)) {
                    setSharePlatforms(socialPlatforms);
                    asyncParseContentAndShare();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareAll(title, desc, img, url, minipath, socialPlatforms, appShareBundle, initialUrl, showRateApp, communityImg);
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareAll(title, desc, img, url, minipath, DEFAULT_SHARE_PLATFORMS, appShareBundle, initialUrl, showRateApp, communityImg);
                    }
                });
            }
        } catch (Exception e) {
            L.e(e);
        }
    }

    /**
     * Records showRateApp from the caller, which onResume then reads to decide whether to open the
     * review prompt.
     */
    private void showShareDialog(final String shareTitle, final String shareDesc, final String shareImg,
            final String shareUrl, final String miniPath, List<SocialPlatform> socialPlatforms, AppShareBundle appShareBundle, final String targetUrl, final boolean showRateApp, String communityImg) {
        this.showRateApp = showRateApp;
    }


    @JavascriptInterface
    public boolean isTouristAccount() {
        return AccountKernelModel.isTouristAccount();
    }


    /**
     * Marks the token for refresh and refreshes the auth status, unless ViewUtil.isFastClick(5000,
     * false) reports a recent call. The professional state is requested only when the path of
     * currentUrl equals the path of URL_MARKET_ARCA_LV2, and the tips config is fetched every
     * time.
     */
    @JavascriptInterface
    public void updateUserStatus() {
        needRefreshAccessToken = true;
        if (!ViewUtil.isFastClick(5000, false)) {
            AccountStatusModel.refreshAuthStatus();
        }
        if (StringUtil.equals(UrlUtils.getPath(currentUrl), UrlUtils.getPath(WebApi.URL_MARKET_ARCA_LV2))) {
            KernelService.getTradeService().getProfessionalState(Event.AUTH_PROFESSIONAL_STATE);
        }
        AccountKernelModel.getTipsConfig();
    }

    /**
     * A page that fails isSafeUrl gets the text "unsafe url" rather than null, so pages have to
     * compare against that text.
     */
    @JavascriptInterface
    public String getAccessToken() {
        if (isSafeUrl()) {
            L.code("H5 getAccessToken");
            return AccountKernelModel.getAccessToken();
        } else {
            return "unsafe url";
        }
    }

    /**
     * Same rule as getAccessToken, applied to the trade auth header.
     */
    @JavascriptInterface
    public String getTradeToken() {
        if (isSafeUrl()) {
            return KernelService.getTradeService().getTradeAuthHeaderString();
        } else {
            return "unsafe url";
        }
    }

    @JavascriptInterface
    public String getUUID() {
        return AccountKernelModel.getUuid();
    }


    @JavascriptInterface
    public String getDeviceID() {
        return AndroidUtil.getDeviceId();
    }

    /**
     * Called by the host on resume: it clears the refresh flag and opens a deferred review prompt
     * at most once.
     */
    public void onResume() {
        setNeedRefreshAccessToken(false);
        if (showRateApp) {
            KernelService.getAndroidService().openGooglePlayReview(activity);
            showRateApp = false;
        }
    }

    @JavascriptInterface
    public String getInviteCode() {
        return AccountKernelModel.getInviteCode();
    }

    /**
     * Empty content is ignored, so earlier HTML stays in use for share descriptions.
     */
    @JavascriptInterface
    public void setHtmlContent(String htmlContent) {
        if (!TextUtils.isEmpty(htmlContent)) {
            setHtmlString(htmlContent);
        }
    }


    /**
     * Sends currentUrl and the page JSON to TrustController, and only on success sets RESULT_OK,
     * shows a toast and finishes on the UI thread; a failed check does nothing.
     */
    @JavascriptInterface
    public void securityCheck(String jsonString) {
        if (isSafeUrl() && !TextUtils.isEmpty(jsonString)) {
            boolean isSuccess = TrustController.onSecurityCheckComplete(currentUrl, jsonString);
            if (isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setResult(Activity.RESULT_OK);
                        Toasts.show(R.string.common_authorization_succeed);
                        activity.finish();
                    }
                });
            }
        }
    }

    /**
     * The checks run in order: not logged in gives 3, tourist gives 1, no third-party account
     * bound gives 2, and anything else gives 0. A logged-out user therefore gets 3 even if a later
     * check would also hold.
     */
    @JavascriptInterface
    public int getUserStatus() {
        if (!AccountKernelModel.isLogIn()) {
            return 3;
        }
        if (AccountKernelModel.isTouristAccount()) {
            return 1;
        }
        if (AccountKernelModel.isNotBindThirdPartyAccount()) {
            return 2;
        }
        return 0;
    }

    @JavascriptInterface
    public boolean isAccountPermissionLimited() {
        return AccountKernelModel.isAccountPermissionLimited();
    }

    /**
     * Shows or hides the header share button, only inside an InnerBrowser.
     */
    @JavascriptInterface
    public void enableNativeShare(boolean enable) {
        runOnUiThread(() -> {
            if (activity instanceof InnerBrowser) {
                ((InnerBrowser) activity).showHeaderBarShare(enable);
            }
        });
    }

    /**
     * Does nothing when the contact service visibility already equals show. The optional JSON
     * "page" key is passed along, and malformed JSON leaves page null.
     */
    @JavascriptInterface
    public void showOnlineChat(boolean show, String strJson) {
        runOnUiThread(() -> {
            if (activity instanceof InnerBrowser) {
                if (((InnerBrowser) activity).showContactService() == show)
                    return;
                String page = null;
                if (!TextUtils.isEmpty(strJson)) {
                    try {
                        JSONObject json = new JSONObject(strJson);
                        page = json.optString("page");
                    } catch (JSONException e) {
                        /* do nothing*/
                    }
                }
                ((InnerBrowser) activity).setContactServiceVisible(show, page);
            }
        });

    }

    /**
     * Stores whatever dialog the completion hands over in payBottomSheet.
     */
    @JavascriptInterface
    public void showPayDialog(String jsonParams) {
        ICommunityNavigations.Companion.showPayDialog(jsonParams, activity)
                .whenComplete((bottomSheetDialog, throwable) -> payBottomSheet = bottomSheetDialog);
    }


    @JavascriptInterface
    public void openUrlBySystemBrowser(String url) {
        Navigations.startAppBrowser(activity, url);
    }

    /**
     * Finishes with RESULT_OK and an extra "from" of "TigerBridge.quit", so the caller can tell
     * this exit apart from others.
     */
    @JavascriptInterface
    public void quit() {
        if (null != activity) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("from", "TigerBridge.quit");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
    }

    /**
     * Runs on the UI thread only when both activity and webView exist.
     */
    @JavascriptInterface
    public void clearCookiesAndCache() {
        if (null != activity && null != webView) {
            runOnUiThread(() -> X5WebViewUtilKt.clearCookiesAndCache(activity, webView));
        }
    }

    @JavascriptInterface
    public void directPay(String directPayData) {
        KernelService.getCommunityService().directPay(directPayData, activity);
    }

    /**
     * Reads "success" from the JSON and, once the trade password is verified, calls that function
     * with no arguments. The work is posted to the view, and the callback is posted again.
     * Malformed JSON is ignored without a log.
     */
    @JavascriptInterface
    public void verifyTradePassword(String param) {
        L.d("verifyTradePassword param:" + param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            String successCallBackFunction = jsonObject.optString("success");
            webView.post(() -> ITradeNavigations.Companion.verifyTradePassword(activity, null, () -> {
                runOnUiThread(() -> {
                    if (null != webView) {
                        String script = "(" + successCallBackFunction + ")();";
                        L.e("call verifyTradePassword script", script);
                        webView.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                L.e("verifyTradePassword callback", value);
                            }
                        });
                    }
                });
            }));
        } catch (JSONException e) {
        } catch (Exception e) {
            L.d(e.getMessage());
        }
    }


    @JavascriptInterface
    public void singpassAuthCallback(String authCode) {

    }

    /**
     * Request code 9014 lets the activity match the result of the option risk page.
     */
    @JavascriptInterface
    public void opt_risk_confirm() {
        if (activity == null) {
            return;
        }
        ITradeNavigations.Companion.startOptionRiskForResult(activity, 9014);
    }

    /**
     * Prepends "#" to the background value, so "ff0000" becomes "#ff0000"; a value that already
     * starts with "#" would get two.
     */
    @JavascriptInterface
    public void setNavBarColor(String background, String color) {
        runOnUiThread(() -> {
            if (activity != null)
                activity.setActionBarBackgroundColor("#" + background);
        });
    }

    /**
     * The Excel, PDF and Word downloads pass no callback JSON, so they reuse whatever success and
     * fail functions are stored.
     */
    @JavascriptInterface
    public void downloadExcel(String url) {
        downloadResource(url, null);
    }

    @JavascriptInterface
    public void downloadPDF(String url) {
        downloadResource(url, null);
    }

    @JavascriptInterface
    public void downloadWord(String url) {
        downloadResource(url, null);
    }

    /**
     * The only download entry point that takes callback JSON.
     */
    @JavascriptInterface
    public void downloadImage(String url, String param) {
        downloadResource(url, param);
    }

    /**
     * Stores the "success" and "fail" functions from param, then downloads. A url starting with
     * "http" (https included) is fetched directly; anything else is handed to
     * FileDownloader.downloadBase64 after a storage permission request on the UI thread. Each
     * outcome shows a toast and then calls the matching page function with no arguments.
     */
    private void downloadResource(String url, String param) {
        if (param != null) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                successCallbackFunction = jsonObject.optString("success");
                failCallbackFunction = jsonObject.optString("fail");
            } catch (JSONException e) {
                L.e(e);
            }
        }

        FileDownloader.OnDownloadListener listener = new FileDownloader.OnDownloadListener() {
            @Override
            public void onProgress(long currentSize, long totalSize) {

            }

            @Override
            public void onError(Throwable error) {
                Toasts.show("文件下载失败");
                runOnUiThread(() -> {
                    if (null != webView) {
                        String script = "(" + failCallbackFunction + ")();";
                        webView.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                L.e("downloadImage callback", value);
                            }
                        });
                    }
                });
            }

            @Override
            public void onSuccess(String url, File filePath) {
                Toasts.show("文件已保存至：" + filePath.getAbsolutePath());
                runOnUiThread(() -> {
                    if (null != webView) {
                        String script = "(" + successCallbackFunction + ")();";
                        webView.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                L.e("downloadImage callback", value);
                            }
                        });
                    }
                });
            }
        };

        // startsWith("http") also matches "https".
        if (url.startsWith("http")) {
            FileDownloader.download(url, listener);
        } else {
            runOnUiThread(() -> {
                PermissionsAuth.requestStorage(activity, (granted, permissionList) -> {
                    FileDownloader.downloadBase64(url, listener);
                });
            });
        }
    }

    @JavascriptInterface
    public void hideActionBar() {
        runOnUiThread(() -> {
            if (activity != null) activity.hideActionBar();
        });
    }

    @JavascriptInterface
    public void showActionBar() {
        runOnUiThread(() -> {
            if (activity != null) activity.showActionBar();
        });
    }

    @JavascriptInterface
    public void showUploadLogDialog() {
        runOnUiThread(() -> {
            if (activity != null) CommonDialogs.showUploadLogDialog(activity);
        });
    }

    @JavascriptInterface
    public void showFeedbackDialog() {
    }

    @JavascriptInterface
    public void jsCallNativeOpenPdf(String pdfUrl) {
        L.d(TAG, "jsCallNativeOpenPdf=" + pdfUrl);
        Navigations.startPdfWebReader(activity, "", pdfUrl);
    }

    /**
     * Writes the InnerBrowser field straight from the bridge thread, without posting.
     */
    @JavascriptInterface
    public void setExitSliderEnable(boolean enable) {
        if (activity instanceof InnerBrowser)
            ((InnerBrowser) activity).exitSliderEnable = enable;
    }

    /**
     * Event data is set on the UI thread; the lifecycle observer decides when the timer starts and
     * stops.
     */
    @JavascriptInterface
    public void trackTimer(final String eventName, final String propertyInJson) {
        runOnUiThread(() -> trackTimerHelper.setTrackTimerData(eventName, propertyInJson));
    }

    /**
     * Ends the timer and then clears its data, in that order, on the UI thread.
     */
    @JavascriptInterface
    public void onTrackTimerEnd() {
        runOnUiThread(() -> {
            trackTimerHelper.onTrackTimerEnd();
            trackTimerHelper.cleanTrackTimerData();
        });
    }

    @JavascriptInterface
    public void onAppBehavior(final String type, final String name) {
        runOnUiThread(() -> TrackUtils.onAppBehavior(type, name));
    }

    @JavascriptInterface
    public boolean isDebug() {
        return Volatiles.isDebugMode();
    }

    /**
     * The literal title "undefined" selects the overload without a title.
     */
    @JavascriptInterface
    public void openInNewPage(final String url, String title) {
        if ("undefined".equals(title)) {
            runOnUiThread(() -> InnerBrowserUtil.startInnerBrowser(activity, url));
        } else {
            runOnUiThread(() -> InnerBrowserUtil.startInnerBrowser(activity, url, title));
        }
    }

    @JavascriptInterface
    public void deviceSwitch(String url) {
        AccountStatusModel.activateCurrentDevice();
    }

    @JavascriptInterface
    public void openAccountPage() {
        runOnUiThread(() -> Navigations.startOpenAccount(activity));
    }

    @JavascriptInterface
    public void gotoOpenOmnibusAccountForStockPermission() {
        runOnUiThread(() -> KernelService.getTradeService().openOmnibusAccount(activity));
    }


    /**
     * Ignored unless the activity is a running InnerBrowser. A non-empty param finishes with
     * RESULT_OK and "sing_pass_code"; otherwise it finishes with RESULT_CANCELED and
     * "sing_pass_error_msg" set to error, which may be null.
     */
    @JavascriptInterface
    public void singpassCallback(String param, String error) {
        if (!activity.isFinishing() && activity instanceof InnerBrowser) {
            boolean isSuccess = false;
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(param)) {
                isSuccess = true;
                intent.putExtra("sing_pass_code", param);
            } else {
                intent.putExtra("sing_pass_error_msg", error);
            }
            activity.setResult(isSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
            activity.finish();
        }
    }


    /**
     * Opens the fund trade page only when both values pass isValidParam.
     */
    @JavascriptInterface
    public void openFundPurchasePage(String fundCode, String currency) {
        if (activity != null && isValidParam(fundCode) && isValidParam(currency)) {
            runOnUiThread(() -> IFundNavigations.Companion.startFundTradePage(activity, fundCode, currency, true));
        }
    }

    /**
     * Rejects empty text and, ignoring case, "null", "undefined" and "0"; for example "Undefined"
     * fails, while "00" passes.
     */
    private boolean isValidParam(String param) {
        return !TextUtils.isEmpty(param) &&
                !"null".equalsIgnoreCase(param) &&
                !"undefined".equalsIgnoreCase(param) &&
                !"0".equalsIgnoreCase(param);
    }

    @JavascriptInterface
    public void openWechatAndSubscribe() {

    }

    /**
     * Opens an SMS compose screen with no recipient and the body prefilled, started from the
     * service context rather than the activity.
     */
    @JavascriptInterface
    public void shareMessage(String body, String jsonCallBack) {
        Uri uri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        sendIntent.putExtra("sms_body", body);
        Navigations.startActivity(KernelService.getAndroidService().getContext(), sendIntent);
    }

    @JavascriptInterface
    public String getImInfo() {
        return GsonHelper.toJson(BridgeImInfo.newInstance());
    }

    @JavascriptInterface
    public void openSYEPPage() {
        ITradeNavigations.Companion.startSyepPage(activity);
    }

    @JavascriptInterface
    public void login(final String param, final boolean forceQuit) {
    }

    /**
     * Starts the open-account guide for Account.OMNIBUS from the service context.
     */
    @JavascriptInterface
    public void goOpenAccount() {
        Navigations.startOpenAccountGuide(KernelService.getAndroidService().getContext(), null, Account.OMNIBUS);
    }

    @JavascriptInterface
    public void gotoDeposit() {
        ITradeUPNavigations.Companion.startDepositPage(KernelService.getAndroidService().getContext());
    }

    /**
     * Ignored unless isSafeUrl passes. The customer info is read and serialised on the bridge
     * thread, and then the "success" function is called with that JSON as its argument. Example:
     * info {"a":1} gives the script (fn)({"a":1}); invalid callback JSON is ignored.
     */
    @JavascriptInterface
    public void getCustomerInfo(String[] param, String callback) {
        if (!isSafeUrl()) {
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(callback);
            String successCallBackFunction = jsonObject.optString("success");
            String json = GsonHelper.toJson(KernelService.getAccountService().marketSubscriptionQuestionnaireCustomerInfo());
            webView.post(() -> {
                if (null != webView) {
                    String script = "(" + successCallBackFunction + ")" + "(" + json + ")" + ";";
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            L.e("getCustomerInfo callback", value);
                        }
                    });
                }
            });
        } catch (JSONException e) {
        } catch (Exception e) {
            L.d(e.getMessage());
        }
    }

    /**
     * Handles only "professionalQualification" when isSafeUrl passes. The survey result goes to
     * the account service even if it is null, the professional flag is stored only when it is
     * non-null, and the AUTH_PROFESSIONAL_STATE broadcast is sent in both cases.
     */
    @JavascriptInterface
    public void syncCustomerInfo(String param, String json) {
        if (isSafeUrl() && param.equals("professionalQualification")) {
            QuoteSurveyResult result = QuoteSurveyResult.Companion.fromJson(json);
            KernelService.getAccountService().onQuoteSurveyDone(result);
            AccountProfessional accountProfessional = new AccountProfessional();
            if (result != null) {
                accountProfessional.setProfessional(result.isProfessional());
                AccountManager.setAccountProfessional(accountProfessional);
            }
            L.codeWithLogcat("syncCustomerInfo -> type:" + param + ", jsonString:" + json);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_PROFESSIONAL_STATE));

        }
    }


    @JavascriptInterface
    public void goAppStore() {
        AndroidUtil.visitAppOnMarket(KernelService.getAndroidService().getContext());
    }

    /**
     * Request code 1004 marks the My Info result, which the host can send back through
     * notifyMyInfoResult.
     */
    @JavascriptInterface
    public void openMyInfo(String param) {
        Navigations.startMyInfo(activity, param, 1004);
    }

    @JavascriptInterface
    public void openMyInfo() {
        Navigations.startMyInfo(activity, null, 1004);
    }

    /**
     * Inserts json as it is into the call, so it must be a valid JavaScript expression, and, like
     * any evaluateJavascript call, this must run on the UI thread.
     */
    public void notifyMyInfoResult(String json) {
        String script = "window.TigerBridge && window.TigerBridge.notifyMyInfoResult && window.TigerBridge.notifyMyInfoResult(" + json + ")";
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                L.e("bind my info", value);
            }
        });
    }

    @JavascriptInterface
    public void openSystemSetting() {
        // Request code 1005 marks the return from the system app settings.
        AndroidUtil.openAppSettingForResult(activity, 1005);
    }

    /**
     * Stores the callbacks on the UI thread and then checks omnibus use; the page is answered
     * later by notifyAccountStatusChanged. An empty param keeps any callbacks stored before.
     */
    @JavascriptInterface
    public void switchBSAccount(final String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = null;
                    if (!TextUtils.isEmpty(param)) {
                        jsonObject = new JSONObject(param);
                    }

                    if (jsonObject != null) {
                        successCallbackSwitchBSAccount = jsonObject.optString("success");
                        failCallbackSwitchBSAccount = jsonObject.optString("fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ITradeNavigations.Companion.isUsingOmnibusLimited(activity, null);
            }
        });
    }

    /**
     * Returns "[]" when no domain config exists or it has no items.
     */
    @JavascriptInterface
    public static String getCG() {
        DomainConfig domainConfig = RouteModel.getDomainConfig();
        if (domainConfig == null || CollectionUtil.isEmpty(domainConfig.getItems())) {
            return "[]";
        }
        return DomainConfig.Companion.toJsonArray(domainConfig.getItems());
    }

    /**
     * A non-empty name array filters the items by business name and returns "[]" if none match; an
     * empty array returns every item, as the overload with no arguments does.
     */
    @JavascriptInterface
    public static String getCG(String[] arr) {
        DomainConfig domainConfig = RouteModel.getDomainConfig();
        if (domainConfig != null && !CollectionUtil.isEmpty(arr)) {
            DomainConfig filterConfig = domainConfig.filterByBusinessName(Arrays.asList(arr));
            if (filterConfig == null || CollectionUtil.isEmpty(filterConfig.getItems())) {
                return "[]";
            }
            return DomainConfig.Companion.toJsonArray(filterConfig.getItems());
        }
        if (domainConfig == null || CollectionUtil.isEmpty(domainConfig.getItems())) {
            return "[]";
        }
        return DomainConfig.Companion.toJsonArray(domainConfig.getItems());
    }

    @JavascriptInterface
    public static void setPageSafeMode(boolean isSafe) {

    }

    /**
     * Runs the stored success function with no arguments only while the trade service reports
     * omnibus in use. Both callbacks are cleared in every case, so each switch request gets at
     * most one answer.
     */
    public void notifyAccountStatusChanged() {
        if (!TextUtils.isEmpty(successCallbackSwitchBSAccount) && (KernelService.getTradeService().isUsingOmnibus())) {
            String script = "(" + successCallbackSwitchBSAccount + ")();";
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    L.e("notifyAccountSwitched", value);
                }
            });
        }
        successCallbackSwitchBSAccount = null;
        failCallbackSwitchBSAccount = null;
    }

    /**
     * Sends the share job's result and content to the page, then clears the shared callbacks so
     * later jobs cannot call them again.
     */
    public void onShareJobConsumed(Job job) {
        onCallback(job.isSuccess(), job.getContent());
        successCallbackFunction = null;
        failCallbackFunction = null;
    }
}
