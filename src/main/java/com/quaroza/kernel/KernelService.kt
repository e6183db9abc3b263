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

/**
 * Each service is created on first access rather than at startup. If no implementation can be
 * loaded, the service is the SimpleInterface fallback instead of a crash. The default lazy
 * delegate is synchronized, so each service is built once even under concurrent access.
 */
object KernelService {

    @JvmStatic
    val shareService: IShareService by lazy {
        initInterface(IShareService::class.java)
    }
    @JvmStatic
    val ipoService: IIPOService by lazy {
        initInterface(IIPOService::class.java)
    }
    @JvmStatic
    val discoveryService: IDiscoveryService by lazy {
        initInterface(IDiscoveryService::class.java)
    }
    @JvmStatic
    val openAccountService: IOpenAccountService by lazy {
        initInterface(IOpenAccountService::class.java)
    }
    @JvmStatic
    val messageCenterService: IMessageCenterService by lazy {
        initInterface(IMessageCenterService::class.java)
    }
    @JvmStatic
    val quoteService: IQuoteService by lazy {
        initInterface(IQuoteService::class.java)
    }
    @JvmStatic
    val fundService: IFundService by lazy {
        initInterface(IFundService::class.java)
    }
    @JvmStatic
    val communityService: ICommunityService by lazy {
        initInterface(ICommunityService::class.java)
    }
    @JvmStatic
    val tradeService: ITradeService by lazy {
        initInterface(ITradeService::class.java)
    }
    @JvmStatic
    val androidService: IAndroidService by lazy {
        initInterface(IAndroidService::class.java)
    }
    @JvmStatic
    val thirdPartService: IThirdPartyService by lazy {
        initInterface(IThirdPartyService::class.java)
    }
    val recaptchaService: IRecaptchaService by lazy {
        initInterface(IRecaptchaService::class.java)
    }
    @JvmStatic
    val stockRIService: IStockRIService by lazy {
        initInterface(IStockRIService::class.java)
    }
    @JvmStatic
    val flutterService: IFlutterService by lazy {
        initInterface(IFlutterService::class.java)
    }
    @JvmStatic
    val profileTrackerService: IProfileTracker by lazy {
        initInterface(IProfileTracker::class.java)
    }
    @JvmStatic
    val gptService: IGptService by lazy {
        initInterface(IGptService::class.java)
    }


    /**
     * These lateinit services are not loaded here. Each must be assigned before its first read, or
     * the read throws UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var upgradeService: IUpgradeService
    @JvmStatic
    lateinit var accountService: IAccountService
    @JvmStatic
    lateinit var userService: IUserService

    /**
     * Receives login, logout, auth-status and account-switch events. onAuthStatusUpdate gets both
     * the old and the new status.
     */
    interface AccountStatusChangeListener {
        fun onLogIn(data: AuthData, loginType: LoginType)
        fun onAuthStatusUpdate(oldStatus: AccountStatus, newStatus: AccountStatus)
        fun onLogOut(byUser: Boolean)
        fun logOutBySwitchAccount()
        fun onAccountAccessUpdate(authData: AuthData)
        fun onAccountAccessInit(authData: AuthData)
        fun clearOldUserInfo(uuid: String)
        fun onSwitchTradeAccount()
    }

    interface IUpgradeService {
        fun upgrade(ignoreLastCheck: Boolean, activity: Activity)
        fun manualCheckAppUpgrade()
    }

    interface IUserService {
        fun loadMyPlates(loadMyPlates: Event)

        fun enableMarketSort(enable: Boolean): CompletableFuture<Boolean>

        fun setOnUnreadMessageListener(listener: OnUnreadMessageListener)

        fun showCustomerService(activity: FragmentActivity)

        fun showOnlineCustomerService(activity: FragmentActivity)

        fun updatePushSetting(key: String, setting: PushSetting)
    }

    /**
     * Like the services above, this must be assigned before the first read, or reading it throws.
     */
    @JvmStatic
    lateinit var accountStatusListener: AccountStatusChangeListener
}
