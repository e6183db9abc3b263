package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.option.ui.widget.OptionDetailIVHistoryView
import com.quaroza.quote.data.OptionDetailTape
import com.quaroza.quote.model.AlertModel
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.IBannerView
import com.quaroza.stock.ui.widget.ShareGenerateBottomView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailBannerHelper

/**
 * Option detail screen, which also serves the ask/bid, chart and quick-modify-order callbacks.
 * contract must be set before the view is created, because onViewCreated dereferences it with !!.
 */
class OptionDetailFragment : BaseLoaderFragment(), View.OnClickListener, AskBidPriceAmountView.OnClickAskOrBidListener, TimeCandleChartComboProvider, QuickModifyOrderProvider {
    private lateinit var rootView: ViewGroup
    private var shareGenerateBottomView: ShareGenerateBottomView? = null
    lateinit var commonViewHolder: OptionDetailQuoteViewHolder
    var contract: IBContract? = null

    private var handler: Handler? = null
    private var authProfessionalStateReceiver: BroadcastReceiver? = null
    private var bannerTipsHelper: StockDetailBannerHelper? = null
    private var permissonGroup: ViewGroup? = null
    var permissionGroupIcons: RecyclerView? = null
    /**
     * This is read once at construction and updated only by the ACCOUNT_STATUS_CHANGED receiver.
     * That receiver compares against it so data reloads only on a real account switch.
     */
    private var curAccountName: CharSequence? = KernelService.getTradeService().accountName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (KernelService.getAndroidService().isTradeUp) {
            rootView.findViewById<View>(R.id.title_option_forecast_explain).visibility = View.GONE
        } else {
            rootView.findViewById<View>(R.id.title_option_forecast).setOnClickListener { Navigations.startOptionForecastHelpPage(context) }
        }
        // The QUOTE_PERMISSION_CHANGE receiver calls handler!!, so a permission change arriving
        // before this assignment would throw.
        handler = Handler()
        activity?.let {
            quotePermissionTips.refresh(it)
        }
        // The pro and standard layouts have separate permission groups. Only the one matching the
        // current version is wired.
        permissonGroup = if (BaseUIPrefs.isProVersion())
            rootView.findViewById<ViewGroup>(R.id.ic_permission_group_pro)
        else
            rootView.findViewById<ViewGroup>(R.id.ic_permission_group)
        permissonGroup?.setOnClickListener(this)
        askBidPriceAmount.setOnClickAskOrBidListener(this)
        ivHistoryView.registerLifeCycle(lifecycle)
        // Opening the IV history panel scrolls the page down. Closing it does not scroll.
        ivHistoryView.setOnClickExpandListener(object : OptionDetailIVHistoryView.OnClickExpandListener {
            override fun onClickExpand(isPanelShow: Boolean) {
                if (isPanelShow) scrollToDown()
            }
        })
        commonViewHolder.initView(rootView.findViewById(R.id.layout_root) as ViewGroup)
        // Exactly one of the two price widgets is visible. The pro divider is shown only with the
        // pro widget.
        ViewUtil.setVisibleOrGone(rootView.findViewById(R.id.widget_stock_detail_price), !BaseUIPrefs.isProVersion())
        ViewUtil.setVisibleOrGone(rootView.findViewById(R.id.widget_stock_detail_price_pro), BaseUIPrefs.isProVersion())
        ViewUtil.setVisibleOrGone(rootView.findViewById(R.id.option_detail_divider_pro), BaseUIPrefs.isProVersion())
        // Banners are cleared before the helper wraps the banner and live-banner views, so no
        // stale banners carry over.
        bannerTips.removeAllBanner()
        bannerTipsHelper = StockDetailBannerHelper(bannerTips.getBannerView() as IBannerView, bannerTips.getLiveBannerView() as IBannerView)
        banner.setDefaultData()
        ViewUtil.setVisibleOrGone(banner as View, !BaseUIPrefs.isProVersion())

        banner.registerLifeCycle(lifecycle)
        // 非专业版才展示并加载期权横幅
        if (!BaseUIPrefs.isProVersion()) {
            activity?.let {
                // The banner loads only while attached to an activity. If activity is null, it is
                // silently skipped.
                banner.initOptionBanners(contract!!, it)
            }
        }
        listExposure.loadContentExposures(contract!!, true)
        ViewUtil.setVisibleOrGone(listExposure as View, BaseUIPrefs.isProVersion())
        ViewUtil.setVisibleOrGone(bannerTips as View, BaseUIPrefs.isProVersion())
        positionAndOrderView.setDefaultData(!BaseUIPrefs.isProVersion())
        positionAndOrderView.registerLifeCycle(lifecycle)
        positionAndOrderView.setActivity(activity)
        // The ask/bid bar needs both the pro layout and non-delayed quotes for this contract's
        // region and security type. If either is missing, both ask/bid views are hidden.
        val isVisibleAskBidPriceBar = BaseUIPrefs.isProVersion() && !AccountKernelModel.isDelayQuote(contract!!.region, contract!!.secType)
        ViewUtil.setVisibleOrGone(askBidBar as View, isVisibleAskBidPriceBar)
        ViewUtil.setVisibleOrGone(askBidPriceAmount as View, isVisibleAskBidPriceBar)
        commonViewHolder.textLatestPrice.setOnClickListener(this)
        commonViewHolder.relativeStockDetailQuoteView.textStockName.setOnClickListener(this)
        commonViewHolder.relativeStockDetailQuoteView.textStockPrice.setOnClickListener(this)
        commonViewHolder.relativeStockDetailQuoteView.textStockChange.setOnClickListener(this)
        commonViewHolder.relativeStockDetailQuoteView.textStockChangeRatio.setOnClickListener(this)
        optionEstimateReset.setOnClickListener(this)
        layoutOptionForcastTitle.setOnClickListener(this)

        val toOptionChain = rootView.findViewById<TextView>(R.id.text_go_to_option_chain)
        toOptionChain.setOnClickListener(this)
        // The option-chain link is hidden when the feature flag "DetailsPageOptionsChainHide" is
        // true.
        ViewUtil.setVisibleOrGone(toOptionChain, !FeaturesConfigModel.isTrue("DetailsPageOptionsChainHide"))

        // The icon list follows the same pro or standard split as the permission group above.
        // Tapping any icon opens the drop-down dialog.
        permissionGroupIcons = if (BaseUIPrefs.isProVersion()) {
            rootView.findViewById(R.id.permission_group_icons_pro)
        } else {
            rootView.findViewById(R.id.permission_group_icons)
        }
        permissionGroupIcons?.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false)
        permissionGroupIcons?.adapter = PermissionIconsAdapter(object : PermissionIconsAdapter.OnClickItemListener {

            override fun onClick() {
                showDropDownDialog()
            }
        })
        shareGenerateBottomView = rootView.findViewById(R.id.layout_share_generate)
        initView()
        // These views start hidden here.
        ViewUtil.hideViews(ivHistoryView as View, rootView.findViewById(R.id.stock_detail_price_calculator), orderBookView as View)
        checkBottomTips(true)
        registerReceiver()
    }

    private fun registerReceiver() {
        authProfessionalStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                setPermissionGroupIcons()
            }
        }
        // This receiver is registered through BroadcastUtil, not registerEvent. It refreshes the
        // permission icons when the professional-auth state changes.
        BroadcastUtil.registerReceiver(Event.AUTH_PROFESSIONAL_STATE, authProfessionalStateReceiver)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // 删除所有Price提醒，刷新列表
        registerEvent(Event.PUSH_ALERT_DELETE_ALL_FROM_QUOTE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Refetches this contract's quote alerts, passing 0 and 500, so the list reflects
                // the deletion.
                AlertModel.getQuoteAlerts(contract!!, 0, 500)
            }
        })
        registerEvent(Event.QUOTE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                commonViewHolder.stockDetailQuoteChart.loadChartDataWithAskBidTape()
                setPermissionGroupIcons()
                // Resubscription waits 1000 ms. The chart reload and the icon refresh above run
                // immediately.
                handler!!.postDelayed({
                    subMqttConnect()
                }, 1000)
                activity?.let {
                    quotePermissionTips.refresh(it)
                }
            }
        })
        registerEvent(Event.AUTH_TOKEN_REFRESHED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // After a token refresh, the chart, order book and trade ticks are reloaded with
                // the new credentials.
                commonViewHolder.stockDetailQuoteChart.onQuotePermissionChange(contract!!)
                orderBookView.loadData()
                marketTradeTickAndDistribution.loadData()
            }
        })
        registerEvent(Event.US_STOCK_BANNERS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionCorporateActionComplete(intent)
            }
        })
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailDataComplete(IntentUtil.isSuccessWithoutError(intent))
            }
        })
        registerEvent(Event.OPTION_DETAIL_SELL_MARGIN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionMarginComplete(IntentUtil.isSuccessWithoutError(intent))
            }
        })
        registerEvent(Event.OPTION_DETAIL_ASK_BID_TAPE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // If the message does not parse, data is null and no ask/bid update is made.
                val data = GsonHelper.fromJson(IntentUtil.extractMsg(intent), OptionDetailTape::class.java)
                data?.apply {
                    updateAskBidTapePrice(askPrice, askSize, bidPrice, bidSize)
                }
            }
        })
        registerEvent(Event.TRADE_ORDER_PLACE, TradeOrderPlaceReceiver())
        registerEvent(Event.CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadContractInfoComplete(intent)
            }
        })
        registerEvent(Event.OMNIBUS_ACCOUNT_ABILITY, OmnibusAccountAbilityReceiver())
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Repeated or failed status broadcasts for the same account name are ignored, so
                // loadDataOnResume runs once per actual change.
                if (IntentUtil.isSuccess(intent) && !TextUtils.equals(curAccountName, KernelService.getTradeService().accountName)) {
                    curAccountName = KernelService.getTradeService().accountName
                    loadDataOnResume()
                }
            }
        })
        // Pulled and pushed level-2 quotes share one completion path.
        registerEvent(Event.STOCK_DETAIL_OPTION_QUOTE_LV2, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOptionLv2Complete(intent)
            }
        })
        // Pushed level-2 updates use the same handler as the pulled ones above.
        registerEvent(Event.STOCK_DETAIL_OPTION_QUOTE_LV2_BY_PUSH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOptionLv2Complete(intent)
            }
        })
        registerEvent(Event.MATERIAL_TIPS_VIEW, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                checkBottomTips(false)
            }
        })
    }
}
