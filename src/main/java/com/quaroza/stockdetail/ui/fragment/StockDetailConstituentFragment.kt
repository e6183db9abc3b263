/*
 * Shows the first batch of constituent stocks for the current contract inside a stock detail
 * screen. onActivityCreated sets up the list and starts a load. The result arrives later as a
 * broadcast, registered in onCreateEventHandler, which parses the JSON into constituentStockData
 * and calls renderUI. onUIRender then shows either a no-data message or up to 20 rows plus a "view
 * more" link to the full list. The row and header holders read the shared constituentStockData and
 * contract, so a contribution column appears only for HK contracts whose first topic has exactly
 * four headers.
 */
package com.quaroza.stockdetail.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

class StockDetailConstituentFragment : BaseStockDetailFragment() {
    override val rootLayoutId: Int get() = R.layout.fragment_stock_detail_constituent

    /**
     * Built on first use because requireView() throws if the fragment has no view yet, so this
     * must not be touched before the view exists.
     */
    private val headerHolder by lazy(LazyThreadSafetyMode.NONE) {
        HeaderViewHolder(
            requireView().findViewById(
                R.id.layout_list_header
            )
        )
    }

    private val textInfo: TextView by lazyFind(R.id.text_info)
    private val layoutConstituent: RecyclerView by lazyFind(R.id.layout_constituent)

    private val adapter =
        object : RecyclerArrayAdapter<MarketDataset.StockItem, ConstituentViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ConstituentViewHolder(
                    ViewUtil.newInstance(
                        parent,
                        R.layout.list_item_constituent
                    )
                )

            override fun onBindViewHolder(holder: ConstituentViewHolder, pos: Int) {
                holder.bindData(get(pos))
            }
        }

    /**
     * Null until the first successful broadcast; onUIRender treats null like an empty topic list
     * and leaves every view hidden.
     */
    private var constituentStockData: MarketDataset? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The list gives up nested scrolling, so a scrolling parent handles the gestures.
        layoutConstituent.isNestedScrollingEnabled = false
        layoutConstituent.layoutManager = LinearLayoutManager(context)
        layoutConstituent.adapter = adapter
        onRefresh()
    }

    override fun onRefresh() {
        loadConstituentTabData()
    }

    private fun loadConstituentTabData() {
        // The 20 passed here is the same count onUIRender uses as its cut-off for showing "view
        // more".
        MarketModel.loadConstituentStock(contract, 0, 20, 0, null, null)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Each broadcast of this event runs onLoadConstituentStockComplete, so every successful
        // reload re-renders the list.
        registerEvent(
            Event.MARKET_CONSTITUENT_PACKAGE_DATA,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onLoadConstituentStockComplete(intent)
                }
            })
    }

    /**
     * Failed broadcasts and empty messages are ignored, leaving the earlier data and UI as they
     * were; a good message replaces the data wholesale.
     */
    private fun onLoadConstituentStockComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(msg)) {
                constituentStockData = MarketDataset.fromJson(msg)
                renderUI()
            }
        }
    }

    override fun onUIRender() {
        // Everything is hidden first so nothing from an earlier render lingers. With null or empty
        // topics the method returns here, and not even the no-data text is shown.
        layoutConstituent.gone()
        headerHolder.itemView.gone()
        textInfo.gone()
        if (CollectionUtil.isEmpty(constituentStockData?.topics)) {
            return
        }
        // Only the first topic is used; get(0) cannot fail because emptiness was checked just
        // above.
        val constituent = constituentStockData?.topics?.get(0)
        if (constituent == null || CollectionUtil.isEmpty(constituent.items)) {
            textInfo.apply { visible() }.setText(R.string.common_no_constituent_stock_data)

        } else {
            layoutConstituent.visible()
            // The header row appears only for HK contracts with headers; otherwise it stays hidden
            // from the reset above.
            if (contract.isHk && constituent.headers != null) {
                headerHolder.itemView.visible()
                headerHolder.bindData(constituent.headers)
            }
            // Clearing first makes a refresh replace the rows instead of appending to them.
            adapter.clear()
            // For example, 35 items give 20 rows plus "view more", exactly 20 items also show
            // "view more", and 12 items give 12 rows with textInfo hidden.
            if (constituent.items.size >= 20) {
                adapter.addAll(constituent.items.subList(0, 20))
                textInfo.apply { visible() }.setText(R.string.common_view_more_3)
                textInfo.setOnClickListener {
                    // The page title joins the contract's nameCN with the localized "constituent
                    // stock" label.
                    val title =
                        "${contract.nameCN} - ${ResourceUtil.getString(R.string.common_constituent_stock)}"
                    IMarketUiNavigations.startPackageListPage(
                        requireActivity(),
                        PackageType.CONSTITUENT,
                        contract.symbol,
                        title,
                        contract.region
                    )
                }
            } else {
                adapter.addAll(constituent.items)
            }
        }
    }

    /**
     * True only when the first topic has exactly four headers; a null anywhere along the chain
     * yields false.
     */
    private fun showContribution(): Boolean {
        return constituentStockData?.topics?.get(0)?.headers?.size == 4
    }

    /**
     * An inner class, so each row can read the fragment's contract and showContribution().
     */
    inner class ConstituentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val text1: TextView = view.findViewById(R.id.text_item_market_1)
        private val text2: TextView = view.findViewById(R.id.text_item_market_2)
        private val text3: TextView = view.findViewById(R.id.text_item_market_3)
        private val text4: TextView = view.findViewById(R.id.text_item_market_4)
        private val text5: TextView = view.findViewById(R.id.text_item_market_5)
        private val region: ImageView = view.findViewById(R.id.image_stock_market_region)
        private val portfolio: ImageView = view.findViewById(R.id.image_in_portfolio)

        fun bindData(item: MarketDataset.StockItem) {
            text1.text = item.firstLineInfo
            text2.text = item.secondLineInfo
            ViewUtil.setMarginRight(text1, 0)

            UIUtils.setRegionIcon(region, item.region)
            text3.text = NumberUtil.formatPrice(item.price, item.region)
            text4.text = item.changeRatioString
            text4.setTextColor(item.changeColor)
            // The fifth column needs both an HK contract and four headers. An HK contract with
            // three headers still sets the text below, but the view stays gone.
            ViewUtil.setVisibleOrGone(text5, contract.isHk && showContribution())
            if (contract.isHk) {
                text5.text = item.contributionString
            }
            // Invisible rather than gone, so the icon keeps its layout space when the stock is not
            // in the portfolio.
            ViewUtil.setVisibleOrInvisible(portfolio, PortfolioModel.isInPortfolio(item.key))
            itemView.setOnClickListener {
                // Unwrap themed/scaled context wrappers to reach the hosting activity
                val itemContext = itemView.context
                // Only one wrapper layer is removed. If the result is not an Activity,
                // page-position tracking is skipped but navigation still happens.
                val originalContext = when (itemContext) {
                    is FontScaleContext -> itemContext.originalContext
                    is TigerThemeContext -> itemContext.originalContext
                    else -> itemContext
                }
                val activity = originalContext as? Activity
                if (activity != null) {
                    // Records this fragment's class name as the page position before leaving for
                    // the detail screen.
                    TrackPageUtils.setPagePosition(
                        activity,
                        { this@StockDetailConstituentFragment.javaClass.simpleName }
                    )
                }
                // Navigation uses the possibly wrapped itemView.context, not the unwrapped one.
                Navigations.startStockDetail(itemView.context, item)
            }
        }
    }

    /**
     * A plain holder for the single header row, bound again on each render that shows it.
     */
    inner class HeaderViewHolder(val itemView: View) {
        fun bindData(item: List<String>) {
            val header1: TextView = itemView.findViewById(R.id.text_header_1)
            val header2: TextView = itemView.findViewById(R.id.text_header_2)
            val header3: TextView = itemView.findViewById(R.id.text_header_3)
            val header4: TextView = itemView.findViewById(R.id.text_header_4)

            // Each header shows only if the list reaches its index. With three headers, header4 is
            // gone and getOrNull gives it null text instead of throwing.
            header1.visibleOrGone(item.isNotEmpty())
            header2.visibleOrGone(item.size >= 2)
            header3.visibleOrGone(item.size >= 3)
            header4.visibleOrGone(item.size >= 4)
            header1.text = item.getOrNull(0)
            header2.text = item.getOrNull(1)
            header3.text = item.getOrNull(2)
            header4.text = item.getOrNull(3)
        }
    }
}
