package com.quaroza.option.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.common.SDKInterceptors
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.OptionCorporateActions
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.TradeContractInfo
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.quote.model.AlertModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.IconTextResources
import com.quaroza.stockdetail.ui.widget.StockDetailBannerHelper
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.OptionDetailFundamentalPresenter

// Excerpt: this file shows one part of the OptionDetailFragment class. This part covers
// order placement, permission and icon handling, corporate action loading and the
// resume-time data loading. Members declared in other parts used here:
//   val positionAndOrderView: AbStockDetailPositionAndOrderView
//   val banner: StockDetailCommunityActionAndBanner
//   private val ivHistoryView: OptionDetailIVHistoryView
//   private val orderBookView: OrderBookView
//   private val marketTradeTickAndDistribution: StockTradeTickAndDistributionView
//   private fun startTimer()
//   private fun loadStockDetail()
//   private fun loadOptionMargin()
//   private fun getOptionTradeLevelTitleRes(optionTradePermission: String): Int
//   private fun getQuoteIcon(context: Context): List<IconTextResources>?
//   fun quickPlaceOrder(quick: OptStatusActType)
//   private fun checkOptActPermission(orientation: OrderOrientation?): Boolean
//   private fun onClickClose()
//   private fun loadCommonBanner()
//   companion object
//   class PermissionIconsAdapter
//   interface OptionDetailFragmentCallback
class OptionDetailFragment : BaseLoaderFragment()
        , View.OnClickListener, AskBidPriceAmountView.OnClickAskOrBidListener
        , TimeCandleChartComboProvider
        , QuickModifyOrderProvider {

    private var contract: IBContract? = null
    private var optionDetailFragmentCallback: OptionDetailFragmentCallback? = null
    private var fundamentalPresenter: OptionDetailFundamentalPresenter? = null
    private var bannerTipsHelper: StockDetailBannerHelper? = null
    private lateinit var commonViewHolder: OptionDetailQuoteViewHolder

    //// OPTION TRADE
    private var contractInfo = ContractInfo()
    private var permissionGroupIcons: RecyclerView? = null

    private var actType = OptStatusActType.NULL

    private var handler: android.os.Handler? = null

    // With RESULT_OK, either of the next two request codes repeats the pending action in actType
    // and returns early, so super is not called for them.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                9013 -> {
                    dispatchAct()
                    return
                }
                9014 -> {
                    dispatchAct()
                    return
                }
            }
        }

        // The broadcast is posted 1000 ms after the permission refresh starts; handler must
        // already be set, or this throws.
        if (requestCode == 5) {
            AccountStatusModel.doUpdatePermissionStatus()
            handler!!.postDelayed({
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDER_BOOK_UPDATE_PERMISSION))
            }, 1000)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Without a contract there is nothing to look up, so this reports false.
    private fun haveHolding() = contract?.let {
        KernelService.getTradeService().haveHolding(it)
    } ?: false

    private fun dispatchAct() {
        // Repeated taps are dropped before any trade checks run.
        if (ViewUtil.isFastClick()) return
        // Omnibus and virtual accounts each get their own validity check against the loaded
        // contractInfo; a failed check ends the action silently.
        if (KernelService.getTradeService().isUsingOmnibus() && ITradeNavigations.isInvalidOmnibusTrade(contract!!, contractInfo)) return
        if (KernelService.getTradeService().isUsingVirtual() && ITradeNavigations.isInvalidVirtualTrade(contract!!, contractInfo)) return

        // A null quote makes every quick branch below do nothing.
        val quote = OptionModel.getOptionDetail(contract!!.key)
        when (actType) {
            OptStatusActType.BUY -> place(OrderOrientation.BUY)
            OptStatusActType.SELL -> place(OrderOrientation.SELL)
            OptStatusActType.QUICK, OptStatusActType.QUICK_CUSTOM -> {
                quote?.apply {
                    // This return leaves dispatchAct itself, not just the apply block.
                    if (KernelService.getTradeService().isUsOtcTradePermissionLimited(context, this)) return

                    // A custom price wins only when one has been set (not NaN). Otherwise the
                    // midpoint is used when both sides are positive, e.g. bid 1.20 and ask 1.30
                    // give 1.25. With a missing side, the latest price is used.
                    val quickPrice = if (actType == OptStatusActType.QUICK_CUSTOM && !actType.price.isNaN()) {
                        actType.price
                    } else if (bidPrice > 0 && askPrice > 0) {
                        (bidPrice + askPrice) / 2
                    } else {
                        latestPrice
                    }

                    // QUICK and QUICK_CUSTOM always place a BUY limit order.
                    ITradeNavigations.quickPlaceOrderAction(activity, this, OrderType.LMT, OrderOrientation.BUY, quickPrice, contractInfo)
                }
            }
            OptStatusActType.QUICK_BUY -> quote?.apply {
                if (KernelService.getTradeService().isUsOtcTradePermissionLimited(context, this)) return
                // A quick buy is priced at the bid and a quick sell at the ask, both as limit
                // orders.
                ITradeNavigations.quickPlaceOrderAction(activity, this, OrderType.LMT, OrderOrientation.BUY, bidPrice, contractInfo)
            }
            OptStatusActType.QUICK_SELL -> quote?.apply {
                if (KernelService.getTradeService().isUsOtcTradePermissionLimited(context, this)) return
                ITradeNavigations.quickPlaceOrderAction(activity, this, OrderType.LMT, OrderOrientation.SELL, askPrice, contractInfo)
            }
            else -> {
            }
        }
    }

    private fun place(orientation: OrderOrientation) {
        ITradeNavigations.startPlaceOrder(context, contract!!, orientation)
    }

    private fun checkCashLimit(callback: Runnable) {
        ITradeNavigations.checkCashLimit(context, contract!!, OptionModel.getOptionDetail(contract!!.key), contractInfo, callback)
    }

    fun closePosition() {
        val tradeActionInterceptor = SDKInterceptors.tradeActionInterceptor
        // The close flow runs only after the interceptor calls back, and it still has to pass the
        // permission check with no orientation.
        tradeActionInterceptor.onClickTradeCallBack(contract!!.symbol, contract!!.region, contract!!.secType, TradeContractInfo(false), {
            if (checkOptActPermission(null)) onClickClose()
        })
    }

    private fun startPlaceOrder(orientation: OrderOrientation) {
        // Unlike place(), this opens the order screen only after verifyTrade runs the callback.
        ITradeNavigations.verifyTrade(activity as Activity?, Runnable {
            ITradeNavigations.startPlaceOrder(context, this.contract!!, orientation)
        })
    }

    private fun onOptionLv2Complete(intent: Intent) {
        bannerTipsHelper!!.showUsOptionLv2ErrorMessage(context, contract, IntentUtil.getExtraInt(intent) == 10007)
    }

    private fun onLoadContractInfoComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // A failed load keeps the previous contractInfo, and the icons are left as they are.
            contractInfo = ContractInfo.fromJson(IntentUtil.extractMsg(intent))
            positionAndOrderView.contractInfo = contractInfo
            // The icons are rebuilt because the tradable icon is derived from contractInfo.
            setPermissionGroupIcons()
        }
    }

    fun getTradableIcon(context: Context?): IconTextResources? {
        // No icon until availableOrderTypes is present. After that, at most one icon is returned,
        // checked in this order: untradeable, then close-only, then not shortable.
        if (contractInfo.availableOrderTypes == null) {
            return null
        } else {
            if (!contractInfo.tradeable) return IconTextResources(R.string.common_unable_to_trade, ResourceUtil.getDrawableResId(context, R.attr.aStockUntradeableIcon))
            if (contractInfo.closeOnly) return IconTextResources(R.string.common_closed_only, ResourceUtil.getDrawableResId(context, R.attr.aStockSellableIcon))
            if (!contractInfo.isShortableInOmnibus) return IconTextResources(R.string.common_not_shortable, ResourceUtil.getDrawableResId(context, R.attr.cannotShortableIcon))
        }
        return null
    }

    private fun getOptionTradeLevelIcon(context: Context): IconTextResources? {
        var ret: IconTextResources? = null
        // The level icon shows only when isTradeUp holds and the account permission is one of US
        // option levels 1 to 4.
        if (KernelService.getAndroidService().isTradeUp) {
            val optionTradePermission = AccountKernelModel.getOptionTradePermission()

            if (optionTradePermission != null &&
                    (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV1.toString() ||
                            optionTradePermission == AccountPermission.US_OPTION_TRADE_LV2.toString() ||
                            optionTradePermission == AccountPermission.US_OPTION_TRADE_LV3.toString() ||
                            optionTradePermission == AccountPermission.US_OPTION_TRADE_LV4.toString())) {
                ret = IconTextResources(getOptionTradeLevelTitleRes(optionTradePermission), ResourceUtil.getDrawableResId(context, R.attr.optionTradeLevelIcon))
            }
        }
        return ret
    }

    /**
     * Set up advanced quotes, questionnaires, account trading restrictions and other icons
     */
    private fun setPermissionGroupIcons() {
        // Display order is questionnaire icons, quote icons, the tradable icon, then the trade
        // level icon.
        val icons = questoinnaireIcon.toMutableList()
        val quoteIconList = getQuoteIcon(context)
        val tradableICon = getTradableIcon(context)
        val optionTradeLevelIcon = getOptionTradeLevelIcon(context)


        if (quoteIconList != null) {
            icons.addAll(quoteIconList)
        }

        if (tradableICon != null) {
            icons.add(tradableICon)
        }

        if (optionTradeLevelIcon != null) {
            icons.add(optionTradeLevelIcon)
        }

        // The adapter must already be a PermissionIconsAdapter, or this cast throws. It gets only
        // drawables, so the text resources are dropped.
        val adapter = (permissionGroupIcons!!.adapter) as PermissionIconsAdapter
        adapter.setData(icons.map { it.drawableRes })
    }

    // Bid and ask taps ignore the tapped price; both start a QUICK order.
    override fun onClickBid(price: String) {
        onClickAskBidAmount()
    }

    override fun onClickAsk(price: String) {
        onClickAskBidAmount()
    }

    private fun onClickAskBidAmount() {
        quickPlaceOrder(OptStatusActType.QUICK)
    }

    private fun onLoadOptionCorporateActionComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            IntentUtil.extractMsg(intent).let {
                OptionCorporateActions.fromJson(it)?.let { data ->
                    if (fundamentalPresenter == null) return
                    data.dividend?.apply {
                        // Non-pro builds show the dividend in the banner; pro builds show it
                        // through bannerTipsHelper.
                        if (!BaseUIPrefs.isProVersion())
                            banner.addOptionDividend(context, contract, this)
                        else
                            bannerTipsHelper!!.addOptionDividend(context, contract, this)

                        fundamentalPresenter!!.setDividend(this)
                        commonViewHolder.updateFundamentalView(contract, fundamentalPresenter)

                        val quoteData = OptionModel.getOptionDetail(contract!!.key)

                        // The option detail must already be cached for this key, or the !! throws.
                        commonViewHolder.stockDetailQuoteChart.timeCandleChartCombo.setVolatility(TimeUtil.toDate(quoteData!!.latestTimestamp, quoteData.timeZone), fundamentalPresenter!!.impliedVolatility)
                        ivHistoryView.setRealTimeIvAndHv(fundamentalPresenter!!.realTimeIV, fundamentalPresenter!!.realTimeHV, fundamentalPresenter!!.isHKOption
                                , TimeUtil.toDate(quoteData.latestTimestamp, quoteData.timeZone), quoteData.timeZone)
                    }
                    data.split?.apply {
                        if (!BaseUIPrefs.isProVersion())
                            banner.addOptionDividend(context, contract, this)
                        else
                            bannerTipsHelper!!.addOptionDividend(context, contract, this)
                    }
                }
            }
        }
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()

        if (KernelService.getTradeService().isUsingOmnibus() || KernelService.getTradeService().isUsingVirtual()) {
            // Contract info is loaded here only for omnibus or virtual accounts.
            KernelService.getTradeService().loadContractInfo(contract!!, Event.CONTRACT_INFO)
        }

        loadStockDetail()
        loadOptionMargin()

        // contract must be set before resume, since this and several earlier calls use it with !!.
        AlertModel.getQuoteAlerts(contract!!, 0, 500)
        optionDetailFragmentCallback?.onLoadingData()

        startTimer()

        KernelService.getTradeService().fetchAccountAbility()
        marketTradeTickAndDistribution.loadData()
        orderBookView.loadData()
        loadCommonBanner()

        positionAndOrderView.loadHoldingsAndOrders()
    }

    enum class OptStatusActType {
        NULL,
        BUY,
        SELL,
        QUICK,
        QUICK_BUY,
        QUICK_SELL,
        QUICK_CUSTOM;

        /**
         * Each enum constant is a single instance, so this price is shared by every user of the
         * constant and keeps its last value. NaN means no custom price.
         */
        var price = Double.NaN

        /**
         * NULL, QUICK and QUICK_CUSTOM have no fixed orientation and give null.
         */
        val orderOrientation: OrderOrientation?
            get() = when (this) {
                BUY, QUICK_BUY -> OrderOrientation.BUY
                SELL, QUICK_SELL -> OrderOrientation.SELL
                else -> null
            }
    }

}
