package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import base.stock.tools.component.IntentUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.ShareEvent
import com.quaroza.kernel.utils.PageImpressionPropes
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar

open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener,
        AskBidPriceAmountView.OnClickAskOrBidListener {

    private val basicPriceHeader: View by lazyFind(R.id.layout_stock_detail_price_basic)

    private val fundamentalView: View by lazyFind(R.id.widget_stock_detail_fundamental)

    private val askBidPriceAmount: View by lazyFind(R.id.layout_stock_detail_market_price)

    private val askBidBar: View by lazyFind(R.id.ask_bid_bar)

    private val outsideRthView: View by lazyFind(R.id.layout_stock_detail_pre_post_market)

    private val overnightView: View by lazyFind(R.id.layout_stock_detail_overnight_market)

    private val relatedContract: View by lazyFindWithLifeCycle(R.id.layout_related_contract)

    private val layoutAdBanner: View by lazyFind(R.id.layout_ad_banner)

    private val ivAdBanner: View by lazyFind(R.id.iv_deposit_guide)

    private val ivAdBannerClose: View by lazyFind(R.id.btn_close_deposit_guide)

    private val stockRelateForexBriefsView: View by lazyFind(R.id.layout_related_forex)

    private val headerLayout: View by lazyFind(R.id.layout_header_content)

    /**
     * Starts as a default contract, so it is never null before a real one is set.
     */
    var contract: IBContract = IBContract.DEFAULT_CONTRACT
    /**
     * Read once when the fragment is created; a later account switch is not reflected here.
     */
    private var curAccountName: CharSequence? = KernelService.getTradeService().accountName
    var contractInfo: ContractInfo = ContractInfo()
    private var refreshContractInfoOnResume: Boolean = true

    var communityTabs: List<StockInfoTabBar.TabType> = emptyList()
    private var communityFragments: MutableList<BaseStockDetailFragment> = mutableListOf()
    val communityRedDotTabs: MutableList<StockInfoTabBar.TabType> = ArrayList()

    private var needRefresh: Boolean = true
    private val pageImpressionHelper: PageImpressionPropes.Helper = PageImpressionPropes.Helper()
    /**
     * Built on first use; every later access returns that same Runnable instance.
     */
    private val materialTipRunnable by lazy {
        Runnable { showMaterialTip() }
    }

    private val debounceTime = 200L

    // Reports a successful share of the current symbol to the community service
    private val socialShareReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The message can fail to parse. fromJson may then return null, which the check below
            // handles.
            val s = IntentUtil.extractMsg(intent)
            val shareEvent = ShareEvent.fromJson(s)
            // Failed shares and events without a platform are not reported. Since platform is
            // null-checked above but cannot be smart-cast, the !! restates that check.
            if (shareEvent != null && shareEvent.isSuccess && shareEvent.platform != null) {
                // The contract is read when the broadcast arrives, so the share is credited to
                // whatever symbol is shown then.
                KernelService.getCommunityService().actionShare(contract.symbol, shareEvent.platform!!)
            }
        }
    }
}
