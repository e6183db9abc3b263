/*
 * Shows a Hong Kong short-selling analysis for one contract. It has a header with the name and
 * price, short-ratio and short-cost charts, a reportable-position panel and a horizontally
 * scrolled detail list. Views are looked up lazily and forgotten when the view is destroyed.
 * loadDataOnCreate starts three HKShortModel requests, and each one fills its own board when
 * delivered through scheduleUIResumed, while a combined future hides the progress dialog. Quote
 * data arrives through the STOCK_DETAIL_DATA broadcast, which redraws the header and fires the
 * refresh callback. updateContract and refresh both rerun the create and resume loads.
 */
package com.quaroza.hkshortAnalysis

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.createDefaultInstance
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.quote.model.HKShortModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.dialogs.EconomyProgressDialog
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout
import com.quaroza.stock.ui.widget.EmptyWrapperAdapter
import com.quaroza.stock.utils.ExtraArguments
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.setTextWithStockColor
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.HKShortAnalysisChart
import com.quaroza.stockdetail.ui.widget.HKShortPositionReportPanel
import com.quaroza.stockdetail.ui.widget.LineAndBarChart
import com.quaroza.stockdetail.ui.widget.LineOrBarChart
import com.quaroza.stockdetail.ui.widget.StockDetailBoard
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java8.util.concurrent.CompletableFuture

// The extra accessors are served by a proxy backed by the fragment arguments.
class HKShortAnalysisSingleFragment : BaseLoaderFragment(),
    HKShortAnalysisExtra by Proxy.newProxyInstance(
        HKShortAnalysisExtra::class.java.classLoader,
        arrayOf<Class<*>>(HKShortAnalysisExtra::class.java),
        ExtraArguments.argumentsHandler as InvocationHandler
    ) as HKShortAnalysisExtra {

    /**
     * Set by refresh and invoked after every stock-detail broadcast that finds a detail. It is
     * never reset, so later broadcasts call it again.
     */
    var onRefreshComplelte: (() -> Unit)? = null


    /**
     * Builds a new list on each read, in the order short ratio, short cost, position report.
     * Reading it resolves the lazy board views.
     */
    val shareContentView: List<View>
        get() {
            val list = ArrayList<View>()
            shortRatioBoard?.let {
                list.add(it)
            }
            shortCostBoard?.let {
                list.add(it)
            }
            positionReportBoard?.let {
                list.add(it)
            }
            return list
        }

    /**
     * Comes from extraContract in onViewCreated or from updateContract. While it is null,
     * loadDataOnCreate does nothing and loadDataOnResume throws on the !!.
     */
    private var contract: IBContract? = null

    private val stockLayout: View by lazyFind(R.id.stock_layout)
    private val stockName: TextView by lazyFind(R.id.tv_stock_name)
    private val priceValue: TextView by lazyFind(R.id.price_value)
    internal val columnHeader: HKShortAnalysisShortDetailHeader by lazyFind(R.id.detail_header)
    internal val arrowRight: View by lazyFind(R.id.arrow_right)

    private val shortRatioBoard: StockDetailBoard by lazyFind(R.id.short_ratio_board)
    private val shortRatioChart: LineAndBarChart<HKShortAnalysisData.ShortInterestItem> by lazyFind(R.id.short_ratio_chart)

    private val shortCostBoard: StockDetailBoard by lazyFind(R.id.short_cost_board)
    private val shortCostChart: LineOrBarChart<HKShortAnalysisData.ShortInterestItem> by lazyFind(R.id.short_cost_chart)

    private val positionReportBoard: StockDetailBoard by lazyFind(R.id.position_report_board)
    private val positionReportChanel: HKShortPositionReportPanel by lazyFind(R.id.position_report_panel)
    private val positionReportDate: TextView by lazyFind(R.id.report_date)

    private val stockDetailBoard: StockDetailBoard by lazyFind(R.id.short_detail_board)
    private val stockDetailList: RecyclerView by lazyFind(R.id.stock_detail)
    /**
     * Created with the fragment, so it outlives the view. originList keeps the last non-empty
     * detail list that loaded successfully.
     */
    private val adapter = getHKShortAnalysisShortDetailAdapter()
    private var originList: List<HKShortAnalysisData.StockDetailItem> = emptyList()

    /** Looks the view up on first use and forgets it again when the fragment's view is destroyed. */
    private inline fun <reified T : View> lazyFind(id: Int): Lazy<T> {
        val find = { requireView().findViewById<T>(id) }
        // Runs when the delegating property is initialised, at fragment construction, and not at
        // first access. This is why it falls back from activity to the current activity and then
        // to context.
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context!!
        // The find lambda runs on the first access after each clear. The second lambda builds a
        // default instance of T from ctx.
        val clearable = ClearableUnsafeLazyImpl(find) { createDefaultInstance<T>(ctx) }
        // One listener is added per property. It clears the cached view on each view destruction,
        // so the next access searches the new hierarchy.
        addOnDestroyViewListener(BaseFragment.OnDestroyViewListener { clearable.clear() })
        return clearable
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_hk_short_analysis_single, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read through the proxy, which is backed by the fragment arguments.
        contract = extraContract
        contract?.run {
            UIUtils.setRegionIconAndContent(stockName, this.region, this.fullName)
            priceValue.setTextWithStockColor(
                "${NumberUtil.formatPriceThreeDecimal(this.latestPrice)}   ${this.changeRatioString}",
                this.changeRatio
            )
            stockLayout.setOnClickListener { Navigations.startSearchStockActivity(activity) }
        }
        with(HKShortAnalysisChart) {
            initShortRatioChart(shortRatioChart)
            initShortCostChart(shortCostChart)
        }
        val ll = HKShortAnalysisSingleFragmentLayoutManager(this, context)
        stockDetailList.adapter = EmptyWrapperAdapter(adapter)
        stockDetailList.layoutManager = ll
        (stockDetailList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        arrowRight.setOnClickListener {
            // Needs at least one row, because child 0 supplies the column positions used for the
            // scroll.
            if (adapter.size > 0) {
                val viewHolder = stockDetailList.getChildAt(0) as HorizontalScrollableLayout
                // Asks the first row how far to go to reach the next column, measured against the
                // list's end after padding. A result of 0 or less means no column is left.
                val scrollOffset = viewHolder.resolveNextColumn(ll.orientationHelper.endAfterPadding)
                if (scrollOffset > 0) {
                    // Adds the arrow's own width to the column offset before scrolling.
                    stockDetailList.scrollBy(scrollOffset + arrowRight.width, 0)
                }
                // Once no further column remains, the arrow is disabled. Nothing in this class
                // enables it again.
                arrowRight.isEnabled = scrollOffset > 0
            }
        }
    }

    /**
     * Does not redraw the header itself. The header follows the broadcast that loadDataOnResume
     * triggers.
     */
    fun updateContract(newContract: IBContract) {
        contract = newContract
        loadDataOnCreate()
        loadDataOnResume()
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        contract?.run {
            // All three requests always use Region.HK, whatever the contract's region is, and they
            // start before the dialog is shown.
            val shortInterestFuture = HKShortModel.getShortInterest(Region.HK, this.symbol)
            val positionReportFuture = HKShortModel.getReportablePositions(Region.HK, this.symbol)
            val detailFuture = HKShortModel.getStockDetails(Region.HK, this.symbol)
            EconomyProgressDialog.showLoading(context)
            // allOf completes once all three futures finish, even if one fails, so the dialog is
            // hidden either way.
            CompletableFuture.allOf(
                shortInterestFuture, positionReportFuture, detailFuture
            ).scheduleUIResumed(this@HKShortAnalysisSingleFragment).whenComplete { _, _ ->
                EconomyProgressDialog.hideLoading()
            }

            shortInterestFuture.scheduleUIResumed(this@HKShortAnalysisSingleFragment).whenComplete { response, _ ->
                if (response.isSuccess()) {
                    // The same update text goes to both boards, because both charts draw the same
                    // items.
                    val updateTip = ResourceUtil.getString(R.string.common_sday_update, response!!.updateDate)
                    shortRatioBoard.setSubTitle(updateTip)
                    shortCostBoard.setSubTitle(updateTip)
                    if (response.items.isEmpty()) {
                        shortRatioBoard.showEmptyView(true)
                        shortCostBoard.showEmptyView(true)
                    } else {
                        shortRatioBoard.showEmptyView(false)
                        shortCostBoard.showEmptyView(false)
                        // asReversed is a reversed view and not a copy. Items [a, b, c] reach both
                        // charts as [c, b, a].
                        response.items.asReversed().let {
                            shortRatioChart.update(it)
                            shortCostChart.update(it)
                        }
                    }
                } else {
                    // A failed request shows both boards as empty but leaves the charts' earlier
                    // data in place.
                    shortRatioBoard.showEmptyView(true)
                    shortCostBoard.showEmptyView(true)
                }
            }

            positionReportFuture.scheduleUIResumed(this@HKShortAnalysisSingleFragment).whenComplete { response, _ ->
                positionReportChanel.update(response?.item)
                if (response.isSuccess()) {
                    positionReportDate.text = ResourceUtil.getString(R.string.common_sweek_update, response!!.getUpdateDate())
                }
            }

            detailFuture.scheduleUIResumed(this@HKShortAnalysisSingleFragment).whenComplete { response, _ ->
                val detailList = if (response.isSuccess()) response?.items else null
                if (detailList.isNullOrEmpty()) {
                    stockDetailBoard.showEmptyView(true)
                } else {
                    stockDetailBoard.showEmptyView(false)
                    originList = detailList
                    // Replaces the rows instead of appending, so repeated loads do not duplicate
                    // entries.
                    adapter.clear()
                    adapter.addAll(originList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        // Throws if no contract has been set, because of the !!.
        QuoteModel.loadStockDetailData(contract!!, Event.STOCK_DETAIL_DATA)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // The receiver is registered only if a contract already exists when the handlers are
        // created.
        contract?.run {
            val receiverStockDetailData = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Reads contract at broadcast time, so after updateContract it follows the new
                    // contract's key. A broadcast with no cached detail changes nothing and skips
                    // the callback.
                    QuoteModel.getStockDetail(contract!!.key)?.run {
                        UIUtils.setRegionIconAndContent(stockName, this.region, this.fullName)
                        priceValue.setTextWithStockColor(
                            "${NumberUtil.formatPriceThreeDecimal(this.latestPrice)}   ${this.changeRatioString}",
                            this.changeRatio
                        )
                        onRefreshComplelte?.invoke()
                    }
                }
            }

            registerEvent(Event.STOCK_DETAIL_DATA, receiverStockDetailData)
        }
    }

    /**
     * Replaces any earlier callback, then reloads everything. The callback fires on the next
     * stock-detail broadcast, and the three short-interest loads do not affect it.
     */
    fun refresh(function: () -> Unit) {
        onRefreshComplelte = function
        loadDataOnCreate()
        loadDataOnResume()
    }
}
