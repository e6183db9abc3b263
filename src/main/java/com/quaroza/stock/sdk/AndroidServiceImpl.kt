/*
 * Implements IAndroidService for the stock SDK, answering each call either by forwarding it
 * unchanged to a delegate built by SimpleInterface.createInstance or by computing it here. The
 * members answered here read the lazily built SDKConfig, the auth captcha preferences, the feature
 * config, login state and BFF personalization data, or they build UI helpers such as the layout
 * inflater factory and bottom sheets. Config loading goes through DefaultConfigTask, and
 * personalized lookups go through BFFPersonConfig. The companion config is shared by every
 * instance, and in this class only httpSignPair and appName read it.
 */
package com.quaroza.stock.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import base.stock.Contexts
import base.stock.app.BaseApp
import base.stock.app.BasicActivity
import base.stock.tools.ResourceUtil
import base.stock.tools.SimpleInterface
import com.quaroza.auth.AuthPrefs
import com.quaroza.common.ITigerBridge
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.config.InitState
import com.quaroza.kernel.data.network.ServerUri
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.services.IAndroidService
import com.quaroza.kernel.ui.IStockDialog
import com.quaroza.kernel.ui.StockDialogBaseBuilder
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.stock.ui.StockLayoutInflaterFactory
import com.quaroza.stock.ui.dialogs.StockBottomSheet
import java.lang.ref.WeakReference
import java8.util.concurrent.CompletableFuture
import org.json.JSONObject

class AndroidServiceImpl : IAndroidService {
    companion object {
        /**
         * Built once from ConfigInitializer on first access and then reused; Kotlin's default lazy
         * is synchronized, so concurrent first reads still get one value. It may be null, and each
         * reader here unwraps it with !!, which throws NullPointerException in that case.
         */
        val config: SDKConfig? by lazy {
            ConfigInitializer.invoke()
        }
    }

    /**
     * Target for every forwarded call; it is created once per instance, so all forwarding members
     * of one instance share it.
     */
    private val delegate: IAndroidService = SimpleInterface.createInstance(IAndroidService::class.java)

    override fun disableSDKAutoInit(app: BaseApp) {
        delegate.disableSDKAutoInit(app)
    }

    override fun initSDKAfterAgreePrivacy(app: BaseApp) {
        delegate.initSDKAfterAgreePrivacy(app)
    }

    override fun showLoading() {
        delegate.showLoading()
    }

    override fun hideLoading() {
        delegate.hideLoading()
    }

    /**
     * Returns a new factory bound to the given activity on each call, without the delegate.
     */
    override fun getLayoutInflaterFactory(activity: Activity): LayoutInflater.Factory2 {
        return StockLayoutInflaterFactory(activity)
    }

    override fun onSwitchServer() {
        delegate.onSwitchServer()
    }

    override fun initConfigAllFromServer(): CompletableFuture<ConfigAll> {
        // Always loads as a non-new user, with no module type.
        return DefaultConfigTask.loadConfigAndSave(false)
    }

    override fun loadBffConfigAndSave(isNewUser: Boolean,moduleType:String): CompletableFuture<ConfigAll> {
        // Unlike initConfigAllFromServer, the caller picks the new-user flag and module type here;
        // the !! turns a null result from loadConfigAndSave into a NullPointerException instead of
        // returning null.
        return DefaultConfigTask.loadConfigAndSave(isNewUser,moduleType)!!
    }

    override fun loadPersonalizeAndSave(): CompletableFuture<ConfigAll> {
       return delegate.loadPersonalizeAndSave()
    }

    /**
     * Always returns null, so callers get no future to wait on and must handle the null
     * themselves.
     */
    override fun showSignupAnimation(): CompletableFuture<Unit>? {
       return null
    }

    override fun forceQuit(activity: Activity) {
        delegate.forceQuit(activity)
    }

    /**
     * Read from the captcha init data on every access; a missing key yields an empty string rather
     * than null.
     */
    override val recaptchaSiteKey: String
        get() = AuthPrefs.getCaptchaInitData().getRecaptchaSiteKey() ?: ""
    override val recaptchaWebSiteKey: String
        get() = AuthPrefs.getCaptchaInitData().getRecaptchaWebSiteKey() ?: ""

    /**
     * True whenever the account is not logged in, so a logged-out state counts as quit.
     */
    override fun isQuit(): Boolean = !AccountKernelModel.isLogIn()

    override fun isTradeUp(): Boolean = SDKFeatureConfig.getConfig().isTUApp

    override fun enableRecaptcha(): Boolean = AuthPrefs.getCaptchaInitData().usingRecaptcha()

    override val context: Context
        get() = ResourceUtil.getContext()

    override val appHandler: Handler
        get() = Contexts.getHandler()

    /**
     * Builds the signing pair from config on each read: when appKey is null or empty, the key is
     * appName plus the _ANDROID_APISIGN suffix, otherwise it is appKey itself, and the secret is
     * always appSecret. For example, appName "Demo" with a null appKey gives
     * ("Demo_ANDROID_APISIGN", appSecret), while appKey "k1" gives ("k1", appSecret). takeIf
     * returns null when appKey has text, which sends control to the elvis branch.
     */
    override val httpSignPair: Pair<String, String>
        get() = (Pair(
            config!!.appName + "_ANDROID_APISIGN", config!!.appSecret
        ).takeIf { config!!.appKey.isNullOrEmpty() }?:Pair(config!!.appKey!!, config!!.appSecret)
        )

    override fun isTTWLA(): Boolean = delegate.isTTWLA()
    override fun isTBMSApp(): Boolean = delegate.isTBMSApp()
    override fun isCHNApp(): Boolean = delegate.isCHNApp()

    override fun logAfTradeEvent(context: Context?, order: Order?) {
       delegate.logAfTradeEvent(context,order)
    }
    override fun logAfAddWatchlistEvent(context: Context?) {
       delegate.logAfAddWatchlistEvent(context)
    }
    override fun logAfFundTradeEvent(context: Context?) {
       delegate.logAfFundTradeEvent(context)
    }
    override fun logFirebaseSignUpEvent(context: Context?) {
       delegate.logFirebaseSignUpEvent(context)
    }
    override fun logFirebaseSignInEvent(context: Context?) {
       delegate.logFirebaseSignInEvent(context)
    }
    override fun logFirebaseOpenAccountEvent(context: Context?) {
       delegate.logFirebaseOpenAccountEvent(context)
    }
    override fun logDepositEvent(context: Context?) {
       delegate.logDepositEvent(context)
    }
    override fun logOpenAccountEvent(context: Context?) {
       delegate.logOpenAccountEvent(context)
    }

    override fun onLoginEvent(platform: String) {
       delegate.onLoginEvent(platform)
    }

    override fun disableMessagePush() {
       delegate.disableMessagePush()
    }

    override val tradeBottomTip: InitState.BrokersTips.Tip
        get() = delegate.tradeBottomTip

    override fun onDeviceInit(state: InitState) {
       delegate.onDeviceInit(state)
    }

    override val appFlyerKey: String
        get() = delegate.appFlyerKey

    override fun uploadLog() {
       delegate.uploadLog()
    }

    override fun forceModifyUri(uri: ServerUri?) {
       delegate.forceModifyUri(uri)
    }

    override fun processBFFAllConfig(config: ConfigAll) {
        delegate.processBFFAllConfig(config)
    }

    override fun getPersonalizeRuleDataInt(key: String): Int {
        // An empty key returns 0 without consulting BFFPersonConfig.
        return if (TextUtils.isEmpty(key)) {
            0
        } else {
            // The as? cast sends a non-Int value, such as a String or Long, to 0 just like a null
            // result, so 0 cannot be told apart from an absent rule.
            BFFPersonConfig.getPersonalizeRuleData(key) as? Int ?: 0
        }
    }

    override fun getPersonalizeRuleData(key: String): Any? {
        // Unlike the Int variant, an empty key yields an empty String rather than 0 or null, while
        // other keys return BFFPersonConfig's value as is, which may be null.
        return if (TextUtils.isEmpty(key)) {
            ""
        } else {
            BFFPersonConfig.getPersonalizeRuleData(key)
        }
    }

    override val appSkin: String
        get() = delegate.appSkin

    override val shareId: String
        get() = delegate.shareId

    override val currentThemeIndex: Int
        get() = delegate.currentThemeIndex

    /**
     * Throws NullPointerException if the companion config resolved to null.
     */
    override val appName: String
        get() = config!!.appName
    override val activatedActivity: WeakReference<Activity>?
        get() = delegate.activatedActivity

    override val isBackground: Boolean
        get() = delegate.isBackground

    override fun trackChannel(id: String?) {
       delegate.trackChannel(id)
    }

    override fun trackGaid(id: String?) {
       delegate.trackGaid(id)
    }

    override val buildTime: String
        get() = delegate.buildTime

    override fun onCollectExposure() {
       delegate.onCollectExposure()
    }

    override val actionIdCache: String
        get() = delegate.actionIdCache

    override val shareIdCache: String
        get() = delegate.shareIdCache

    override val actionId: String?
        get() = delegate.actionId

    override fun recordPositiveShare() {
       delegate.recordPositiveShare()
    }

    override val isGoldenVIP: Boolean
        get() = delegate.isGoldenVIP
    override val isUseNewHomePage: Boolean
        get() = delegate.isUseNewHomePage
    override val isNetworkStatusUnhealthy: Boolean
        get() = delegate.isNetworkStatusUnhealthy

    override fun <T> createStockBottomSheet(builder: StockDialogBaseBuilder<T, *>): IStockDialog<T> {
        // Builds a new StockBottomSheet from the builder on every call; the delegate is not
        // involved.
        return StockBottomSheet(builder)
    }

    override fun addExposureTarget(
        view: View?, model: String?, type: String?, sector: String?, params: Map<String, Any>?, eventName: String?
    ) {
       delegate.addExposureTarget(view, model, type, sector, params, eventName)
    }

    override fun addExposureTarget(view: View?, page: String, component: String, params: Map<String, Any>?) {
       delegate.addExposureTarget(view, page, component, params)
    }

    override fun addExposureTarget(view: View?, trackMetadata: TrackMetadata) {
       delegate.addExposureTarget(view, trackMetadata)
    }

    override fun onProfileSetJson(properties: JSONObject?) {
       delegate.onProfileSetJson(properties)
    }

    override fun addExposureTarget(view: View?, trackMetadata: () -> TrackMetadata?) {
       delegate.addExposureTarget(view, trackMetadata)
    }

    override fun onProfileSet(json: JSONObject) {
       delegate.onProfileSet(json)
    }

    override fun handlePushMessage(context: Context, linkType: String?, linkAddr: String?) {
       delegate.handlePushMessage(context, linkType, linkAddr)
    }

    override fun getAppInstanceId(context: Context?) {
       delegate.getAppInstanceId(context)
    }

    override fun isLightThemeMode(context: Context): Boolean {
        return delegate.isLightThemeMode(context)
    }

    override fun onSSOActivityResult(
        activity: Activity, requestCode: Int, resultCode: Int, data: Intent?
    ) {
       delegate.onSSOActivityResult(activity, requestCode, resultCode, data)
    }

    override fun track(s: String, properties: JSONObject) {
       delegate.track(s, properties)
    }

    override fun trackTimerStart(name: String?): String {
        return delegate.trackTimerStart(name)
    }

    override fun trackTimerEnd(context: Context?, name: String?, json: JSONObject?) {
       delegate.trackTimerEnd(context, name, json)
    }

    override fun applyModuleTheme(context: Context) {
       delegate.applyModuleTheme(context)
    }

    override fun getTigerBridge(basicActivity: BasicActivity, webView: WebView): ITigerBridge {
        return delegate.getTigerBridge(basicActivity, webView)
    }

    override fun openGooglePlayReview(activity: Activity) {
       delegate.openGooglePlayReview(activity)
    }
}
