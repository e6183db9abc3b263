/*
 * Brings up the SDK's shared runtime when the application starts. onAppCreate runs aloneInit,
 * which wires networking, account-status callbacks, theming, colour settings, server routing and
 * navigation hooks into shared singletons, and then sets up the quote float windows. Order matters
 * in aloneInit: the HTTP client is configured before the models that make requests, and the
 * account listener is registered before the trade and quote services are initialised. The personal
 * settings are fetched only after the future from RouteModel.forceUpdateServerUrl completes. Each
 * resume refreshes the auth status, and every logout runs handleLogOutCommon to tear down
 * connections, subscriptions, caches and the stored license.
 */
package com.quaroza.stock.sdk

import android.app.Application
import android.content.res.Configuration
import android.text.TextUtils
import android.util.Log

import base.stock.Contexts
import base.stock.app.BaseApp
import base.stock.chart.utils.ChartDataProvider
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.network.DefaultHttpClientFactory
import base.stock.tools.network.HttpConnect
import base.stock.trade.ui.viewmodel.DiscoveryApi
import base.stock.trade.ui.widget.StockDetailPositionAndOrderView
import base.stock.tools.setTigerLayoutInflaterFactory
import base.stock.tools.setTigerThemeContext

import com.garvidex.GarviDexProvider
import com.quaroza.auth.model.AuthConnectModel
import com.quaroza.auth.model.CaptchaModel
import com.quaroza.common.ChartDataContainer
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.api.QuoteApi
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.account.AccountStatus
import com.quaroza.kernel.data.account.LoginType
import com.quaroza.kernel.model.ConnectionModel
import com.quaroza.kernel.model.RouteModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.network.MqttRequestModel
import com.quaroza.kernel.network.QuoteInterceptor
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.oauth.OauthApi
import com.quaroza.kernel.security.EncryptInterceptor
import com.quaroza.kernel.security.HttpSignUtils
import com.quaroza.option.ui.widget.RelativeStockDetailQuoteView
import com.quaroza.quote.ChartProviderImpl
import com.quaroza.quote.GarviDexProviderImpl
import com.quaroza.quote.model.BFFConnectModel
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.quote.model.QuoteConnectModel
import com.quaroza.quote.network.AlertApi
import com.quaroza.quote.network.FutureApi
import com.quaroza.quote.network.OptionApi
import com.quaroza.quote.network.WarrantsApi
import com.quaroza.stock.model.CommonPrefs
import com.quaroza.stock.model.StatsUtil
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.PlacePositionView
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.utils.ThemeProviderImpl
import com.quaroza.stock.utils.getTigerThemeContext
import com.quaroza.chart.config.ChartConfig
import com.quaroza.stockdetail.ui.widget.StockDetailQuoteChart
import com.quaroza.stockdetail.ui.activity.StockDetailPortraitWrapperActivity
import com.quaroza.stockdetail.ui.activity.WIDetailActivity
import com.quaroza.stockdetail.ui.widget.floatwindow.FloatWindowManager

import `in`.srain.cube.views.ptr.util.PtrThemeService

class SimpleModuleApp : BaseApp() {
    override fun onAppCreate(application: Application) {
        aloneInit(application)
        // The quote float windows show over the stock detail screens (the ones with a float
        // window switch) and hide elsewhere and when the app goes to the background.
        FloatWindowManager.INSTANCE.init(
            application,
            StockDetailPortraitWrapperActivity::class.java,
            WIDetailActivity::class.java
        )
    }

    /**
     * Each time BaseApp reports a resume, the account permissions are queried again, so changes
     * made while the app was away are picked up.
     */
    override fun onAppResume() {
        super.onAppResume()
        //更新权限
        AccountStatusModel.refreshAuthStatus()
    }

    protected fun aloneInit(app: Application) {
        Volatiles.setSignPolicy(true)
        SDKDebugUtil.addNetWorkMonitor(app)

        // MQTT requests are switched off here, although the connection models are still
        // initialised later in initMqttConnectService.
        MqttRequestModel.setEnable(false)
        // One global HTTP config is set before any model below can make a request. The client
        // factory gets the stock, signing, encryption and quote interceptors in that order.
        HttpConnect.init(
            HttpConnect.HttpGlobalConfig.Builder()
                .setHttpClientFactory(
                    DefaultHttpClientFactory(
                        StockInterceptor(),
                        HttpSignUtils.HttpSignInterceptor(),
                        EncryptInterceptor(),
                        QuoteInterceptor()
                    )
                )
                .setEnableHttpConnectParam(true)
                .build()
        )
        KernelPrefs.setRedDownChangeListener { CommonPrefs.updateDisplayColor() }
        AccountKernelModel.init()

        Contexts.init(app) { false }

        // Start-up fails at once if the host app kept the default provider authority.
        checkProviderAuthority()
        // The kernel calls back here on account events. The callbacks keep the trade service's
        // auth data and holdings in step, and the init and status-update callbacks broadcast
        // ACCOUNT_STATUS_CHANGED.
        KernelService.setAccountStatusListener(object : KernelService.AccountStatusChangeListener {
            // authData may be null. The trade service gets it either way, but the three
            // subscriptions keyed by the account uuid are made only when it is present, and the
            // broadcast is sent in both cases.
            override fun onAccountAccessInit(authData: AuthData?) {
                // 查询持仓和行情权限同策略
                KernelService.getTradeService().updateAuthData(authData)
                authData?.let {
                    AuthConnectModel.subOtherDeviceSignIn(it.uuid)
                    AuthConnectModel.subQuotePermissionChange(it.uuid)
                    AuthConnectModel.subQuotePermissionChangeTopic2(it.uuid)
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ACCOUNT_STATUS_CHANGED))
            }

            override fun onAccountAccessUpdate(authData: AuthData?) {
                // Here authData must not be null, because the !! throws a NullPointerException if
                // it is. After the update, SEC holdings are requested and then all holdings are
                // reloaded.
                KernelService.getTradeService().updateAuthData(authData!!)
                KernelService.getTradeService().getCurrentAccountHoldings(SegType.SEC)
                KernelService.getTradeService().loadHoldings()
            }

            // AccountKernelModel.signOut is called only for a logout the user asked for. Every
            // logout clears local state through handleLogOutCommon and then re-checks the init
            // state with true.
            override fun onLogOut(byUser: Boolean) {
                if (byUser) {
                    AccountKernelModel.signOut()
                }
                handleLogOutCommon()
                AccountKernelModel.checkInitStateConfirm(true)
            }

            // Server routing is rebuilt only when the trade service reports a non-empty license
            // that differs from the stored one. The license is set first, with no region, so the
            // URL update and the personal-settings fetch use the new value. The first status after
            // a sign-in has no old one.
            override fun onAuthStatusUpdate(oldStatus: AccountStatus?, newStatus: AccountStatus) {
                val currentLicense = KernelService.getTradeService().actualCurrentStatus.license
                KernelService.getOpenAccountService().refreshProcessAndExtraInfo()
                if (!TextUtils.isEmpty(currentLicense) && !StringUtil.equals(
                        currentLicense,
                        Volatiles.getLicense()
                    )
                ) {
                    Api.setLicenseAndRegion(currentLicense, null)
                    RouteModel.updateServerUrlAfterLicenseOrRegionChange()
                    AccountKernelModel.getPersonalSetting()
                }
                // The steps from here on run on every status update, whether or not the license
                // changed: auth data is taken from AccountKernelModel, then virtual accounts and
                // holdings are reloaded before the broadcast.
                KernelService.getTradeService().updateAuthData(AccountKernelModel.getInstance().authData)
                // 虚拟账户需要获取
                KernelService.getTradeService().initVirtualAccounts()
                KernelService.getTradeService().loadHoldings()
                // Account abilities are fetched only when the trade service reports an omnibus
                // account.
                if (KernelService.getTradeService().isUsingOmnibus) {
                    KernelService.getTradeService().fetchAccountAbility()
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ACCOUNT_STATUS_CHANGED))
            }

            // Left empty: these account events need no action here.
            override fun onLogIn(authData: AuthData, loginType: LoginType) {}

            override fun onSwitchTradeAccount() {}

            override fun logOutBySwitchAccount() {}
            override fun clearOldUserInfo(oldUid: String?) {}
        })
        TimeUtil.init(app)
        initMqttConnectService()

        setTigerThemeContext { context -> getTigerThemeContext(context) }
        // The inflater factory needs a live activity. A null one is logged with the current stack
        // trace and yields null instead of a factory.
        setTigerLayoutInflaterFactory { activity ->
            activity ?: run {
                L.codeWithLogcat("tigerLayoutInflaterFactory -> Activity is Null \n ${Log.getStackTraceString(Throwable())}")
            }
            activity?.let {
                KernelService.getAndroidService().getLayoutInflaterFactory(it)
            }
        }
        // The app name comes from the Android service and the environment from the server-switch
        // preference; both are stored in Volatiles.
        Volatiles.setAppName(KernelService.getAndroidService().appName)
        Volatiles.setEnv(KernelPrefs.getConnectServerForSwitchPage())
        KernelPrefs.setRedDownChangeListener { CommonPrefs.updateDisplayColor() }
        // Colour lookups for text, dialogs and background blocks go to CommonPrefs, so they follow
        // the current display colour.
        ColorConfigs.setColorConfig { CommonPrefs.getDisplayColor(it) }
        ColorConfigs.setDialogColorConfig { CommonPrefs.getDisplayColorInDialog(it) }
        ColorConfigs.setBgBlockConfig { CommonPrefs.getDisplayBlock(it) }
        PtrThemeService.setLightModeGetter { ThemeManager.isLightMode() }

        // Whenever the API endpoints change, each API holder rebuilds its addresses and the trade
        // service updates its API. Captcha and default config are reinitialised only when
        // isServerUpdated is true; isMqttHostChanged is not read here.
        Api.setOnUpdateListener { isMqttHostChanged, isServerUpdated ->
            QuoteApi.update()
            OptionApi.update()
            WarrantsApi.update()
            FutureApi.update()
            OauthApi.update()
            DiscoveryApi.update()
            OauthApi.update()
            AlertApi.update()
            WebApi.update()
            KernelService.getTradeService().updateApi()
            if (isServerUpdated) {
                CaptchaModel.init()
                DefaultConfigTask.initDefaultConfig()
            }
        }
        // The config centre's address (Api.SERVER_CONFIG_URL) and the built-in bases; then the stored
        // addresses, and the config centre's answer when it comes (the personal settings wait for it).
        RouteModel.init(Volatiles.isOnlineVersion())
        // forceUpdateServerUrl returns a future. It is held until the end of aloneInit so that the
        // personal settings are fetched only after it completes.
        val serverUrlUpdated = RouteModel.forceUpdateServerUrl(true)

        // On each BaseStockActivity resume the chart style is reapplied for that activity; the
        // other hooks do nothing.
        BaseStockActivity.setBaseStockActivityLifeListener(object :
            BaseStockActivity.IBaseStockActivityLifeListener {
            override fun onResume(activity: BaseStockActivity) {
                ChartConfig.initStyle(activity)
            }

            override fun onPause(activity: BaseStockActivity) {}
            override fun onNetworkStatusChanged(activity: BaseStockActivity) {}
            override fun onConfigurationChanged(newConfig: Configuration) {}
        })

        KernelService.setUserService(UserServiceImpl())

        //分享tag对应的view renderer
        PlacePositionView.registerShareView(
            "StockDetailQuoteChart",
            StockDetailQuoteChart::class.java
        )
        // Each tag maps to a view class, and the class, not an instance, is registered.
        PlacePositionView.registerShareView(
            "StockDetailPositionAndOrderView",
            StockDetailPositionAndOrderView::class.java
        )
        PlacePositionView.registerShareView(
            "RelativeStockDetailQuoteView",
            RelativeStockDetailQuoteView::class.java
        )
        // Chart colours and index parameters come from the quote module's implementations.
        ChartDataProvider.registerColorProvider(ChartProviderImpl())
        GarviDexProvider.registerIndexParamProvider(GarviDexProviderImpl())
        Navigations.init(NavigationImpl())

        ThemeManager.setThemeStyleProvider(ThemeProviderImpl())
        // The device's location (its last one first) with the region and edition of the personal
        // settings: the i18n config is loaded once all three are known.
        AccountKernelModel.initLocationAndDeviceState()
        // Once the server addresses are settled, the init state is confirmed with false and the
        // personal settings are requested with false. onLogOut makes the same init check with
        // true.
        serverUrlUpdated.thenRun {
            AccountKernelModel.checkInitStateConfirm(false)
            AccountKernelModel.getPersonalSetting(false)
        }
        ITradeUPNavigations.init(app)
    }

    /**
     * The trade and quote services (their models and synced settings) are initialised before the
     * quote, auth and BFF connection models.
     */
    private fun initMqttConnectService() {
        KernelService.getTradeService().init()
        KernelService.getQuoteService().init()
        QuoteConnectModel.init()
        AuthConnectModel.init()
        BFFConnectModel.init()
    }

    /**
     * Tears down in order: the connection, then trade and virtual-account data, then trade logout.
     * The three uuid subscriptions are removed next, before the open-account and community
     * services log out.
     */
    fun handleLogOutCommon() {
        ConnectionModel.destroy()
        KernelService.getTradeService().clear()
        VirtualAccountModel.getInstance().clearData()
        KernelService.getTradeService().logOut()
        AuthConnectModel.unsubOtherDeviceSignIn(AccountKernelModel.getUuid())
        AuthConnectModel.unsubQuotePermissionChange(AccountKernelModel.getUuid())
        AuthConnectModel.unsubQuotePermissionChangeTopic2(AccountKernelModel.getUuid())
        KernelService.getOpenAccountService().logOut()
        KernelService.getCommunityService().logout()
        // Portfolio, stats, the chart cache and the float windows are reset so the next account
        // starts empty.
        PortfolioModel.reset()
        KernelService.getCommunityService().clearData()
        StatsUtil.onLogout()
        ChartDataContainer.clearCache()
        FloatWindowManager.INSTANCE.clear()
        KernelService.getTradeService().clearIpoAccountType()
        // With the stored license cleared, the next onAuthStatusUpdate treats any non-empty
        // license as changed and rebuilds the server routing.
        Volatiles.setLicense(null)
    }


    /**
     * If the provider_authority resource still equals the default string, start-up stops with an
     * IllegalArgumentException. Its message asks for the value to be added as the required
     * configuration in the documentation describes.
     */
    private fun checkProviderAuthority() {
        val authority = ResourceUtil.getString(R.string.provider_authority)
        if (authority == "com.quaroza.stock.provider.ContractSuggestionsProvider") {
            throw IllegalArgumentException("未配置provider_authority，请根据文档中的必要配置进行添加。")
        }
    }
}
