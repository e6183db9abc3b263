package com.quaroza.option.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.handmark.pulltorefresh.library.PullToRefreshScrollView
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.kernel.data.IBContract
import com.quaroza.option.ui.widget.OptionDetailIVHistoryView
import com.quaroza.option.ui.widget.OptionPriceEstimate
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.quote.AskBidBar
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.CommonBannerView
import com.quaroza.stock.ui.widget.QuotePermissionTipsView
import com.quaroza.stock.ui.widget.ShareGenerateBottomView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.CommunityExposureView
import com.quaroza.stockdetail.ui.widget.CompanyActionBannerView
import com.quaroza.stockdetail.ui.widget.OrderBookView
import com.quaroza.stockdetail.ui.widget.RelatedContractsView
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner
import com.quaroza.stockdetail.ui.widget.StockTradeTickAndDistributionView
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.OptionDetailFundamentalPresenter

class OptionDetailFragment : BaseLoaderFragment(), View.OnClickListener,
        AskBidPriceAmountView.OnClickAskOrBidListener,
        TimeCandleChartComboProvider, QuickModifyOrderProvider {

    /**
     * Lazy lookups are cached for the life of this object, so if the view is created again these
     * still point at the first inflated views. Those using rootView throw if read before
     * onCreateView assigns it.
     */
    val pullToRefreshLayout by lazy {
        rootView.findViewById<PullToRefreshScrollView>(R.id.pullToRefreshLayout)
    }
    val positionAndOrderView by lazy {
        rootView.findViewById<AbStockDetailPositionAndOrderView>(R.id.positionAndOrderView)
    }
    /**
     * Uses view!!, which is set only after onCreateView returns, so reading this inside
     * onCreateView throws a NullPointerException.
     */
    val banner by lazy {
        view!!.findViewById<StockDetailCommunityActionAndBanner>(R.id.banner)
    }

    val bannerTips by lazy {
        view!!.findViewById<CompanyActionBannerView>(R.id.bannerTips)
    }

    val relatedContractsView by lazy {
        view!!.findViewById<RelatedContractsView>(R.id.relatedContractsView)
    }

    private val askBidPriceAmount  by lazy {
        rootView.findViewById<AskBidPriceAmountView>(R.id.askBidPriceAmount)
    }
    private val askBidBar  by lazy {
        rootView.findViewById<AskBidBar>(R.id.askBidBar)
    }

    val optionPriceEstimate by lazy {
        rootView.findViewById<OptionPriceEstimate>(R.id.vOptionPriceEstimate)
    }
    val optionEstimateReset by lazy {
        rootView.findViewById<TextView>(R.id.layoutOptionEstimateReset)
    }
    val layoutOptionForcastTitle by lazy {
        rootView.findViewById<View>(R.id.layoutOptionForcastTitle)
    }

    val optionFold by lazy {
        rootView.findViewById<ImageView>(R.id.ivOptionFold)
    }

    val textExplain by lazy {
        rootView.findViewById<TextView>(R.id.textExplain)
    }

    val layoutForecast by lazy {
        rootView.findViewById<View>(R.id.layoutForecast)
    }
    val tvEstimatePriceResult by lazy {
        rootView.findViewById<TextView>(R.id.tvEstimatePriceResult)
    }

    val quotePermissionTips by lazy {
        rootView.findViewById<QuotePermissionTipsView>(R.id.quotePermissionTips)
    }
    val tvEstimatePriceMargin by lazy {
        rootView.findViewById<TextView>(R.id.tvEstimatePriceMargin)
    }
    private val ivHistoryView by lazy {
        rootView.findViewById<OptionDetailIVHistoryView>(R.id.ivHistoryView)
    }
    val scrollView by lazy {
        rootView.findViewById<ScrollView>(R.id.scrollView)
    }

    private val listExposure: CommunityExposureView by lazy {
        rootView.findViewById<CommunityExposureView>(R.id.listExposure)
    }

    private val orderBookView: OrderBookView by lazy {
        rootView.findViewById<OrderBookView>(R.id.orderBookView)
    }

    private val marketTradeTickAndDistribution: StockTradeTickAndDistributionView by lazy {
        rootView.findViewById<StockTradeTickAndDistributionView>(R.id.marketTradeTickAndDistribution)
    }

    private val commonBanner: CommonBannerView by lazy {
        rootView.findViewById<CommonBannerView>(R.id.commonBanner)
    }

    /**
     * Assigned in onCreateView. Every lazy lookup built on rootView depends on this having run
     * first.
     */
    private lateinit var rootView: ViewGroup
    lateinit var commonViewHolder: OptionDetailQuoteViewHolder
    protected var autoRefreshMarket = true
    var fundamentalPresenter: OptionDetailFundamentalPresenter? = null
    var optionDetailFragmentCallback: OptionDetailFragmentCallback? = null
    var permissonGroup: ViewGroup? = null
    var permissionGroupIcons: RecyclerView? = null
    var shareGenerateBottomView: ShareGenerateBottomView? = null
    var contract: IBContract? = null
        private set
    var initOnce = false

    private fun extractBundleExtra() {
        // Without arguments, contract keeps its current value, which is null on first creation.
        arguments?.let {
            // A missing "option" key passes an empty string, so fromString decides what contract
            // becomes.
            contract = IBContract.fromString(it.getString("option") ?: "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before inflation, so contract is read again each time the view is created.
        extractBundleExtra()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The layout's root must be a ViewGroup, or this cast throws a
        // ClassCastException.
        rootView =
                inflater.inflate(R.layout.fragment_option_detail, container, false) as ViewGroup

        return rootView
    }
}
