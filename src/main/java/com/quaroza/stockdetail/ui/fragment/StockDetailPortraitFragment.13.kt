package com.quaroza.stockdetail.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.ipo.OpenIpo
import com.quaroza.kernel.data.quote.MarketIPOAskBid
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.quote.data.AlertQuote
import com.quaroza.quote.model.AlertModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.QuotePermissionTipsView
import com.quaroza.stockdetail.ui.widget.DetailIpoTimeHolder
import com.quaroza.stockdetail.ui.widget.NestScrollController
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner
import com.quaroza.stockdetail.ui.widget.StockDetailNestScrollLinearLayout
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar

/**
 * Portrait stock detail screen. Data loads and user actions reach it as broadcast events, and each
 * event updates the matching part of the page.
 */
open class StockDetailPortraitFragment : BaseStockLoaderFragment(),
        StockDetailBottomListener,
        AskBidPriceAmountView.OnClickAskOrBidListener {
    
    companion object
    
    private lateinit var ptrController: NestScrollController
    internal lateinit var fragmentContainerCommunity: StockDetailNestScrollLinearLayout
    private var quotePermissionTips: QuotePermissionTipsView? = null
    
    @JvmField
    protected var contract: IBContract? = null
    
    private lateinit var contractInfo: ContractInfo
    
    private lateinit var bottomActionBar: StockDetailBottomMenu
    private lateinit var communityActionAndBanner: StockDetailCommunityActionAndBanner

    private lateinit var ipoTimeHolder: DetailIpoTimeHolder
    private var openIpo: OpenIpo? = null
    private var optionChainIsEmpty = false
    private var stockDetail: StockDetail? = null
    private lateinit var topTabBar: StockInfoTabBar
    private lateinit var viewPagerCommunity: ViewPager
    private var curAccountName: CharSequence? = null
    private var needRefresh = false
  
    /**
     * Registers one receiver per event. Many handlers touch lateinit views and fields, so those
     * must be bound before any of these events are broadcast.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.STOCK_DETAIL_ON_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                refreshWholePage()
            }
        })

        registerEvent(Event.STOCK_DETAIL_OPTION_CHAIN_EMPTY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only ever set to true in this class. Once the option chain is reported empty,
                // the carousel visibility stays based on that.
                optionChainIsEmpty = true

                updateBottomCarouselVisible()
            }
        })
        registerEvent(Event.STOCK_ALARM_ADDED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The reminder result is passed to the banner only in the pro version. Otherwise
                // the event is ignored.
                if (isProVersion()) {
                    communityActionAndBanner.onAddReminder(IntentUtil.isSuccess(intent))
                }
            }
        })
        registerEvent(Event.QUOTE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Requires the host activity to be a BaseStockActivity, or the cast throws.
                quotePermissionTips?.refresh(activity as BaseStockActivity)
                refreshWholePage()
            }
        })

        registerEvent(Event.STOCK_DETAIL_US_IPO_ASK_BID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val msg: String = IntentUtil.extractMsg(intent)
                    val marketIPOAskBid = MarketIPOAskBid.fromJson(msg)
                    // A null parse, null data or a false flag all mean the ask/bid view is not
                    // switched. Only a true flag calls switchToIPOAskBidAmount.
                    val valid: Boolean = marketIPOAskBid?.data?.isShowIpoAskBidPrice ?: false
                    if (valid) {
                        switchToIPOAskBidAmount(marketIPOAskBid)
                    }
                }
            }
        })
        registerEvent(Event.STOCK_DETAIL_STOCK_ETF_DEPTH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadETFFundamentalComplete(intent)
            }
        })
        registerEvent(Event.STOCK_FUNDAMENTAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockFundamentalComplete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_OPEN_COMPANY_PROFILE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The order is: select the target tab, fold the community container, then scroll
                // so the tab bar sits at the second top.
                topTabBar.selectTab(StockInfoTabBar.TabType.PROFILE)

                fragmentContainerCommunity.fold()
                scrollToSecondTop()
            }
        })
        registerEvent(Event.STOCK_DETAIL_OPEN_OPTION_CHAIN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                topTabBar.selectTab(StockInfoTabBar.TabType.OPTION)
                fragmentContainerCommunity.fold()
                scrollToSecondTop()
            }
        })
        registerEvent(Event.SCROLL_TO_TOP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                scrollToSecondTop()
                fragmentContainerCommunity.foldNow()
            }
        })
        registerEvent(Event.STOCK_DETAIL_SWITCH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // The contract must be set before loadDataOnSwitchContract so the load runs
                    // against the new contract.
                    setContract(IBContract.fromString(intent.extractMsg()))
                    loadDataOnSwitchContract()
                }
            }
        })

        // 期货交易所
        registerEvent(Event.LOAD_FUTURE_EXCHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Loading either the futures exchange or the trading time redraws the subtitle
                // with the same argument.
                setToolbarSubtitle(false)
            }
        })

        registerEvent(Event.LOAD_FUTURE_TRADING_TIME, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                setToolbarSubtitle(false)
            }
        })

        registerEvent(Event.OPEN_IPO, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent.isSuccessWithoutError()) {
                    val msg: String = intent.extractMsg()
                    openIpo = GsonHelper.fromJson(msg, OpenIpo::class.java)
                    // Copies the parsed OpenIpo into the current detail so later binds of
                    // ipoDetail see it. If stockDetail is still null, the value is kept only in
                    // openIpo.
                    stockDetail?.ipoDetail?.openIpo = openIpo

                    // 更新 IPO 时间
                    ipoTimeHolder.bindData(contract, stockDetail?.ipoDetail, stockDetail?.greyMarketDetail)

                    // 更新底部的打新按钮
                    val needShowGreyMarketBtn = contractInfo.greyMarketSupported || (stockDetail?.isGreyMarket ?: false)
                    // The grey market button shows when the contract info supports it or the
                    // detail itself is grey market. A null stockDetail counts as not grey.
                    // contractInfo is lateinit and must be assigned before this event arrives, or
                    // Kotlin throws UninitializedPropertyAccessException.
                    bottomActionBar.updateTradeButton(stockDetail, needShowGreyMarketBtn)
                }
            }
        })

        registerEvent(Event.LOAD_MAIN_RELATIVE_CONTRACT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                showBanner()
                onLoadMainReferContractComplete(intent)
            }
        })

        // 合约详情加载完成
        registerEvent(Event.CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadContractInfoComplete(intent)
            }
        })
        
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Reloads only when the trade account name differs from the last one seen.
                // curAccountName is stored first, so repeated broadcasts for the same account do
                // nothing. needRefresh is set before loadDataOnSwitchContract so the load can see
                // it.
                if (IntentUtil.isSuccess(intent) && !TextUtils.equals(curAccountName, KernelService.getTradeService().accountName)) {
                    curAccountName = KernelService.getTradeService().accountName
                    needRefresh = true
                    loadDataOnSwitchContract()
                }
            }
        })

        registerEvent(Event.STOCK_DETAIL_A_STOCK_DIVIDEND, DividendReceiver())

        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Initial and looped detail loads are handled the same way.
                onLoadStockDetailComplete()
            }
        })

        registerEvent(Event.STOCK_DETAIL_DATA_LOOP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete()
            }
        })
        
        registerEvent(Event.STOCK_GREY_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadGreyDetailComplete()
            }
        })

        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onTogglePortfolioComplete(intent)
            }
        })

        registerEvent(Event.PUSH_ALERT_LIST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if(IntentUtil.isSuccessWithoutError(intent)) {
                    val alertQuote = AlertQuote.fromJson(IntentUtil.extractMsg(intent))
                    if(KernelService.getQuoteService().isPriceAlertEnabled) {
                        // The button is lit if any alert item is enabled. A null quote or an empty
                        // item list gives false. When price alerts are disabled, a successful
                        // response leaves the state unchanged, but a failed one always clears it.
                        setPriceAlertBtnState(
                            alertQuote?.item?.any { it.enable }
                                ?: false
                        )
                    }
                } else {
                    setPriceAlertBtnState(false)
                }
            }
        })

        registerEvent(Event.PUSH_ALERT_DELETE_ALL_FROM_QUOTE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // After all alerts are deleted, alerts are queried again for the current contract.
                // This is skipped when no contract is set.
                if(IntentUtil.isSuccessWithoutError(intent) && contract != null) {
                    AlertModel.getQuoteAlerts(contract!!)
                }
            }
        })

        registerEvent(Event.TRADE_ORDER_PLACE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if(IntentUtil.isSuccessWithoutError(intent)) {
                    // On success the cross-day order warning comes first, and the result message
                    // is shown only after it completes. On failure the message is shown directly,
                    // with no warning.
                    ITradeNavigations.showCrossDayOrderWarnSimple(requireActivity() as Activity, intent)
                            .thenSimple {
                                MessageBottomSheet.showMessage(this@StockDetailPortraitFragment.activity,
                                        IntentUtil.extractMsg(intent))
                            }
                } else {
                    MessageBottomSheet.showMessage(activity,
                            IntentUtil.extractMsg(intent))
                }
            }
        })

        registerEvent(Event.STOCK_DETAIL_AU_REFRESH_EVENT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The AU and A refresh events both trigger the same pull-to-refresh.
                ptrController.ptrFrameLayout.autoRefresh()
            }
        })

        registerEvent(Event.STOCK_DETAIL_A_REFRESH_EVENT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                ptrController.ptrFrameLayout.autoRefresh()
            }
        })

        registerEvent(Event.EXPAND_CHILD_INFORMATION, object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Expands the community container, resets it to the first tab and page, then
                // broadcasts so the rank view reacts to the same expansion.
                fragmentContainerCommunity.expand()
                topTabBarCommunity.selectTab(0)
                viewPagerCommunity.currentItem = 0
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.EXPAND_CHILD_INFORMATION_RANK))
            }
        })

        registerEvent(Event.EXPAND_STOCK_DETAIL_COMMUNITY_TAB, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                fragmentContainerCommunity.expand()
            }
        })

        registerEvent(Event.MATERIAL_TIPS_VIEW, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if(IntentUtil.isSuccess(intent)) {
                    checkBottomTips(false)
                }
            }
        })

        // 社区相关的值
        registerEvent(Event.COMMUNITY_STAR_INVESTOR_SYMBOL_FEED_READ, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                notifyCommunityContentRead(StockInfoTabBar.TabType.TRADING_SPARKS)
            }
        })

        registerEvent(Event.COMMUNITY_TAG_NOTICE_READ, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                notifyCommunityContentRead(StockInfoTabBar.TabType.NEWS)
                // Marks the news tab as read and also reports the read to the community service
                // for this contract's symbol.
                KernelService.getCommunityService().notifyTagNoticeRead(getContratSymbol())
            }
        })
    }

    private class DividendReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

        }
    }
}
