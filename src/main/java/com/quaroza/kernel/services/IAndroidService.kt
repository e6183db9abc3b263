/*
 * Declares what the app layer supplies to kernel code: the signing key pair, theme state,
 * analytics and exposure tracking, server config loading, SDK setup and a few UI actions. Kernel
 * code reaches an implementation through KernelService.getAndroidService(), as HttpSignUtils does
 * for the key pair. Apart from openStockOrdersForParentId, every member with a body only forwards
 * to another member. An implementation therefore supplies the abstract members and gets both a
 * property form and a function form of many values.
 */
package com.quaroza.kernel.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView

import base.stock.app.BaseApp
import base.stock.app.BasicActivity

import com.quaroza.common.ITigerBridge
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.config.InitState
import com.quaroza.kernel.data.network.ServerUri
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.ui.IStockDialog
import com.quaroza.kernel.ui.StockDialogBaseBuilder
import com.quaroza.kernel.utils.TrackMetadata

import java.lang.ref.WeakReference

import java8.util.concurrent.CompletableFuture

import org.json.JSONObject

/**
 * HttpSignUtils.signRequest uses the first value of httpSignPair as the app key header and the
 * second as the HMAC secret.
 */
interface IAndroidService {
  // backend config
  val httpSignPair: Pair<String, String>
  val appSkin: String
  fun isTBMSApp(): Boolean
  fun isTTWLA(): Boolean
  val appName: String

  // dark mode
  val currentThemeIndex: Int
  fun isLightThemeMode(context: Context): Boolean
  fun applyModuleTheme(context: Context)
  fun getLayoutInflaterFactory(activity: Activity): LayoutInflater.Factory2?

  val actionId: String?
  val actionIdCache: String
  fun getAppInstanceId(context: Context?)
  val shareId: String
  val shareIdCache: String
  val appHandler: Handler
  val context: Context?
  fun onProfileSet(json: JSONObject)
  fun onProfileSetJson(properties: JSONObject?)
  fun onLoginEvent(platform: String)
  fun onSwitchServer()
  fun logOpenAccountEvent(context: Context?)
  fun logDepositEvent(context: Context?)
  fun logFirebaseOpenAccountEvent(context: Context?)
  fun logAfTradeEvent(context: Context?, order: Order?)
  fun logAfAddWatchlistEvent(context: Context?)
  fun logAfFundTradeEvent(context: Context?)
  fun logFirebaseSignUpEvent(context: Context?)
  fun logFirebaseSignInEvent(context: Context?)
  fun onDeviceInit(data: InitState)
  fun initConfigAllFromServer(): CompletableFuture<ConfigAll>
  fun processBFFAllConfig(config: ConfigAll)
  fun loadBffConfigAndSave(isNewUser: Boolean, moduleType: String): CompletableFuture<ConfigAll>
  fun loadPersonalizeAndSave(): CompletableFuture<ConfigAll>
  fun getPersonalizeRuleData(pathPointer: String): Any?
  fun getPersonalizeRuleDataInt(pathPointer: String): Int
  val appFlyerKey: String
  val tradeBottomTip: InitState.BrokersTips.Tip
  fun isTradeUp(): Boolean
  val isUseNewHomePage: Boolean
  val isGoldenVIP: Boolean
  val isNetworkStatusUnhealthy: Boolean
  /**
   * The reference itself may be null, and its get() returns null once the activity has been
   * collected, so callers must check both.
   */
  val activatedActivity: WeakReference<Activity>?

  // splash activity animation
  fun showSignupAnimation(): CompletableFuture<Unit>?

  fun getTigerBridge(activity: BasicActivity, webView: WebView): ITigerBridge
  fun disableMessagePush()
  fun uploadLog()

  fun handlePushMessage(context: Context, linkType: String?, linkAddr: String?)

  // public properties
  val buildTime: String
  fun onCollectExposure()
  /**
   * The return type is nullable, so callers must handle getting no sheet.
   */
  fun <T> createStockBottomSheet(builder: StockDialogBaseBuilder<T, *>): IStockDialog<T>?
  fun onSSOActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

  fun forceModifyUri(sch: ServerUri?)

  // SDK 模块初始化
  fun initSDKAfterAgreePrivacy(app: BaseApp)
  fun disableSDKAutoInit(app: BaseApp)

  fun showLoading()
  fun hideLoading()
  fun isQuit(): Boolean
  fun forceQuit(activity: Activity)
  fun isCHNApp(): Boolean
  fun openGooglePlayReview(activity: Activity)

  /**
   * Opens the list of orders associated with the parent order [parentId] (the main order and its
   * attached orders) of [contract]. The default opens AssociatedOrdersActivity with an order that
   * carries the contract and the parent's id; an app may open its own screen instead.
   */
  fun openStockOrdersForParentId(context: Context?, contract: com.quaroza.kernel.data.IBContract?, parentId: Long) {
    if (context == null) return
    // A non-null contract is turned into a Gson tree whose fields become the order's fields; a
    // null contract leaves only the two ids set below.
    val json = (if (contract != null) base.stock.tools.GsonHelper.getGson().toJsonTree(contract).asJsonObject else com.google.gson.JsonObject())
    // These overwrite any orderId or parentId taken from the contract: for parentId 42 the order
    // reads orderId 42 and parentId 0, so it describes the parent order itself.
    json.addProperty("orderId", parentId)
    json.addProperty("parentId", 0L)
    // If the JSON does not parse into an Order, nothing is opened.
    val order = Order.fromJson(json.toString()) ?: return
    // The screen is named by a class string, so it is resolved only at start time; if the app
    // lacks that activity, startActivity throws ActivityNotFoundException.
    val intent = Intent().setClassName(context, "com.quaroza.stock.order.activity.AssociatedOrdersActivity")
        .putExtra("order", Order.toString(order))
    // Android requires a new-task flag to start an activity from a context that is not an
    // Activity.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }
  val isBackground: Boolean
  fun recordPositiveShare()

  // Enable recaptcha or not
  fun enableRecaptcha(): Boolean
  // ReCaptcha site key configuration
  val recaptchaSiteKey: String
  val recaptchaWebSiteKey: String

  // track method
  fun track(event : String, params : JSONObject)
  fun trackChannel(trackChannel: String?)
  fun trackGaid(trackGaid: String?)
  fun trackTimerStart(event: String?): String
  fun trackTimerEnd(context: Context?, timKey: String?, params: JSONObject?)

  // track exposure
  fun addExposureTarget(v: View?, trackMetadata: TrackMetadata)
  /**
   * Every argument except the view is optional, and event defaults to quoteImpression.
   */
  fun addExposureTarget(
      v: View?,
      moduleType: String? = null,
      itemType: String? = null,
      itemIndex: String? = null,
      itemContent: Map<String, Any>? = null,
      event: String? = "quoteImpression",
  )

  fun addExposureTarget(
      v: View?,
      page: String,
      element: String,
      params: Map<String, Any>?
  )

  /**
   * This form takes the metadata from a lambda instead of a value, and the lambda's result may be
   * null.
   */
  fun addExposureTarget(v: View?, data: () -> TrackMetadata?)

  // Kotlin callers use both forms: the getter-style values are properties (implementations
  // override the properties), read as functions through these; the checks below are functions
  // (implementations override the functions), read as properties through the properties after them.
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getHttpSignPairFun")
  fun getHttpSignPair(): Pair<String, String> = httpSignPair
  /**
   * The property appSkin already compiles to a JVM getter named getAppSkin(), so this function
   * twin is renamed getAppSkinFun to avoid a clashing signature; Kotlin callers still write
   * getAppSkin(). Each Fun-suffixed bridge here works the same way, including getHttpSignPair just
   * above.
   */
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getAppSkinFun")
  fun getAppSkin(): String = appSkin
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getAppNameFun")
  fun getAppName(): String = appName
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getCurrentThemeIndexFun")
  fun getCurrentThemeIndex(): Int = currentThemeIndex
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getActionIdFun")
  fun getActionId(): String? = actionId
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getActionIdCacheFun")
  fun getActionIdCache(): String = actionIdCache
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getShareIdFun")
  fun getShareId(): String = shareId
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getShareIdCacheFun")
  fun getShareIdCache(): String = shareIdCache
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getAppHandlerFun")
  fun getAppHandler(): Handler = appHandler
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getContextFun")
  fun getContext(): Context? = context
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getAppFlyerKeyFun")
  fun getAppFlyerKey(): String = appFlyerKey
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getTradeBottomTipFun")
  fun getTradeBottomTip(): InitState.BrokersTips.Tip = tradeBottomTip
  /**
   * For an is-named Boolean property the JVM getter is isUseNewHomePage(), so the function twin
   * becomes isUseNewHomePageFun.
   */
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("isUseNewHomePageFun")
  fun isUseNewHomePage(): Boolean = isUseNewHomePage
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("isGoldenVIPFun")
  fun isGoldenVIP(): Boolean = isGoldenVIP
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("isNetworkStatusUnhealthyFun")
  fun isNetworkStatusUnhealthy(): Boolean = isNetworkStatusUnhealthy
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getActivatedActivityFun")
  fun getActivatedActivity(): WeakReference<Activity>? = activatedActivity
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getBuildTimeFun")
  fun getBuildTime(): String = buildTime
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("isBackgroundFun")
  fun isBackground(): Boolean = isBackground
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getRecaptchaSiteKeyFun")
  fun getRecaptchaSiteKey(): String = recaptchaSiteKey
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("getRecaptchaWebSiteKeyFun")
  fun getRecaptchaWebSiteKey(): String = recaptchaWebSiteKey
  /**
   * This is the reverse bridge: implementations override the function isTradeUp(), so this
   * property's getter, which would also be isTradeUp(), is renamed isTradeUpValue and only calls
   * that function.
   */
  @Suppress("INAPPLICABLE_JVM_NAME")
  @get:JvmName("isTradeUpValue")
  val isTradeUp: Boolean get() = isTradeUp()
  @Suppress("INAPPLICABLE_JVM_NAME")
  @get:JvmName("isCHNAppValue")
  val isCHNApp: Boolean get() = isCHNApp()
  @Suppress("INAPPLICABLE_JVM_NAME")
  @get:JvmName("isTBMSAppValue")
  val isTBMSApp: Boolean get() = isTBMSApp()
  @Suppress("INAPPLICABLE_JVM_NAME")
  @get:JvmName("isTTWLAValue")
  val isTTWLA: Boolean get() = isTTWLA()
  @Suppress("INAPPLICABLE_JVM_NAME")
  @get:JvmName("isQuitValue")
  val isQuit: Boolean get() = isQuit()
}
