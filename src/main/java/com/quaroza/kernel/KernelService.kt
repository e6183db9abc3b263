/*
 * Acts as a process-wide registry of app services. Most services come from initInterface behind
 * Kotlin lazy delegates, so the first access performs the ServiceLoader lookup once, synchronized
 * by default, and later reads reuse that instance. upgradeService, accountService, userService and
 * accountStatusListener are lateinit instead: other code must assign them before any read, or
 * Kotlin throws UninitializedPropertyAccessException. The nested interfaces define the contracts
 * for those assigned members.
 */
package com.quaroza.kernel

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import base.stock.consts.Event

import com.quaroza.common.OnUnreadMessageListener
import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.account.AccountStatus
import com.quaroza.kernel.data.account.LoginType
import com.quaroza.kernel.data.user.PushSetting
import com.quaroza.kernel.services.IAccountService
import com.quaroza.kernel.services.IAndroidService
import com.quaroza.kernel.services.ICommunityService
import com.quaroza.kernel.services.IDiscoveryService
import com.quaroza.kernel.services.IFlutterService
import com.quaroza.kernel.services.IFundService
import com.quaroza.kernel.services.IGptService
import com.quaroza.kernel.services.IIPOService
import com.quaroza.kernel.services.IMessageCenterService
import com.quaroza.kernel.services.IOpenAccountService
import com.quaroza.kernel.services.IQuoteService
import com.quaroza.kernel.services.IRecaptchaService
import com.quaroza.kernel.services.IShareService
import com.quaroza.kernel.services.IStockRIService
import com.quaroza.kernel.services.IThirdPartyService
import com.quaroza.kernel.services.ITradeService
import com.quaroza.profileTracker.IProfileTracker

import java8.util.concurrent.CompletableFuture

object KernelService {

    /**
     * The getter is renamed to shareService() to avoid a JVM signature clash with the explicit
     * getShareService() below, so Java can call either name statically; most services below repeat
     * this pair.
     */
    @JvmStatic
    @get:JvmName("shareService")
    val shareService: IShareService by lazy {
        // If initInterface falls back, the fallback instance is cached by lazy for the life of the
        // process and the lookup is never retried.
        initInterface(IShareService::class.java)
    }
    @JvmStatic
    fun getShareService(): IShareService = shareService
    @JvmStatic
    @get:JvmName("ipoService")
    val ipoService: IIPOService by lazy {
        initInterface(IIPOService::class.java)
    }
    @JvmStatic
    fun getIpoService(): IIPOService = ipoService
    @JvmStatic
    @get:JvmName("discoveryService")
    val discoveryService: IDiscoveryService by lazy {
        initInterface(IDiscoveryService::class.java)
    }
    @JvmStatic
    fun getDiscoveryService(): IDiscoveryService = discoveryService
    @JvmStatic
    @get:JvmName("openAccountService")
    val openAccountService: IOpenAccountService by lazy {
        initInterface(IOpenAccountService::class.java)
    }
    @JvmStatic
    fun getOpenAccountService(): IOpenAccountService = openAccountService
    @JvmStatic
    @get:JvmName("messageCenterService")
    val messageCenterService: IMessageCenterService by lazy {
        initInterface(IMessageCenterService::class.java)
    }
    @JvmStatic
    fun getMessageCenterService(): IMessageCenterService = messageCenterService
    @JvmStatic
    @get:JvmName("quoteService")
    val quoteService: IQuoteService by lazy {
        initInterface(IQuoteService::class.java)
    }
    @JvmStatic
    fun getQuoteService(): IQuoteService = quoteService
    @JvmStatic
    @get:JvmName("fundService")
    val fundService: IFundService by lazy {
        initInterface(IFundService::class.java)
    }
    @JvmStatic
    fun getFundService(): IFundService = fundService
    @JvmStatic
    @get:JvmName("communityService")
    val communityService: ICommunityService by lazy {
        initInterface(ICommunityService::class.java)
    }
    @JvmStatic
    fun getCommunityService(): ICommunityService = communityService
    @JvmStatic
    @get:JvmName("tradeService")
    val tradeService: ITradeService by lazy {
        initInterface(ITradeService::class.java)
    }
    @JvmStatic
    fun getTradeService(): ITradeService = tradeService
    @JvmStatic
    @get:JvmName("androidService")
    val androidService: IAndroidService by lazy {
        initInterface(IAndroidService::class.java)
    }
    @JvmStatic
    fun getAndroidService(): IAndroidService = androidService
    @JvmStatic
    @get:JvmName("thirdPartService")
    val thirdPartService: IThirdPartyService by lazy {
        initInterface(IThirdPartyService::class.java)
    }
    @JvmStatic
    fun getThirdPartService(): IThirdPartyService = thirdPartService
    val recaptchaService: IRecaptchaService by lazy {
        initInterface(IRecaptchaService::class.java)
    }
    @JvmStatic
    @get:JvmName("stockRIService")
    val stockRIService: IStockRIService by lazy {
        initInterface(IStockRIService::class.java)
    }
    @JvmStatic
    fun getStockRIService(): IStockRIService = stockRIService
    @JvmStatic
    @get:JvmName("flutterService")
    val flutterService: IFlutterService by lazy {
        initInterface(IFlutterService::class.java)
    }
    @JvmStatic
    fun getFlutterService(): IFlutterService = flutterService
    /**
     * No JvmName rename here, so the static getter keeps the default name
     * getProfileTrackerService() and no extra function is needed.
     */
    @JvmStatic
    val profileTrackerService: IProfileTracker by lazy {
        initInterface(IProfileTracker::class.java)
    }
    @JvmStatic
    @get:JvmName("gptService")
    val gptService: IGptService by lazy {
        initInterface(IGptService::class.java)
    }
    @JvmStatic
    fun getGptService(): IGptService = gptService


    /**
     * No rename, so Java gets the default static getUpgradeService() and setUpgradeService().
     */
    @JvmStatic
    lateinit var upgradeService: IUpgradeService
    /**
     * Getter and setter are both renamed to accountService(), differing only by parameter, which
     * leaves the name getAccountService() free for the explicit function below; no explicit setter
     * is declared for this one.
     */
    @JvmStatic
    @get:JvmName("accountService")
    @set:JvmName("accountService")
    lateinit var accountService: IAccountService
    @JvmStatic
    fun getAccountService(): IAccountService = accountService
    @JvmStatic
    @get:JvmName("userService")
    @set:JvmName("userService")
    lateinit var userService: IUserService
    @JvmStatic
    fun getUserService(): IUserService = userService
    /**
     * An explicit setter is needed because the property setter was renamed to userService(value).
     */
    @JvmStatic
    fun setUserService(value: IUserService) {
        userService = value
    }

    /**
     * In onAuthStatusUpdate, oldStatus may be null but newStatus may not; implementations are
     * assigned through accountStatusListener.
     */
    interface AccountStatusChangeListener {
        fun onLogIn(data: AuthData, loginType: LoginType)
        fun onAuthStatusUpdate(oldStatus: AccountStatus?, newStatus: AccountStatus)
        fun onLogOut(byUser: Boolean)
        fun logOutBySwitchAccount()
        fun onAccountAccessUpdate(authData: AuthData?)
        fun onAccountAccessInit(authData: AuthData?)
        fun clearOldUserInfo(uuid: String?)
        fun onSwitchTradeAccount()
    }

    interface IUpgradeService {
        fun upgrade(ignoreLastCheck: Boolean, activity: Activity)
        fun manualCheckAppUpgrade()
    }

    /**
     * enableMarketSort answers asynchronously through a CompletableFuture from java8.util rather
     * than java.util.concurrent.
     */
    interface IUserService {
        fun loadMyPlates(loadMyPlates: Event)

        fun enableMarketSort(enable: Boolean): CompletableFuture<Boolean>

        fun setOnUnreadMessageListener(listener: OnUnreadMessageListener)

        fun showCustomerService(activity: FragmentActivity)

        fun showOnlineCustomerService(activity: FragmentActivity)

        fun updatePushSetting(key: String, setting: PushSetting)
    }

    /**
     * Reading this, directly or through getAccountStatusListener(), before any assignment throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    @get:JvmName("accountStatusListener")
    @set:JvmName("accountStatusListener")
    lateinit var accountStatusListener: AccountStatusChangeListener
    @JvmStatic
    fun getAccountStatusListener(): AccountStatusChangeListener = accountStatusListener
    @JvmStatic
    fun setAccountStatusListener(value: AccountStatusChangeListener) {
        accountStatusListener = value
    }
}
