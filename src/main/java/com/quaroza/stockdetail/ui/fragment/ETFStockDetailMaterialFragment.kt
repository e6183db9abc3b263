/*
 * Shows an ETF's brief data (description, issuer, a bar chart of holdings, sector weights) and its
 * company profile in one detail page. onRefresh starts two loads through FundamentalModel, and the
 * results come back as broadcast events registered in onCreateEventHandler. Each handler parses
 * the JSON into the companyProfile or etfBriefData field and calls renderUI. onUIRender reads
 * those two fields to decide which sections appear, and hands the data to lazily built view
 * holders. Those holders look up views through requireView, so they must first be touched only
 * after the fragment's view exists.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.util.Pair

import base.stock.consts.Event
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.data.Region

import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.listener.ChartOnClickListener
import com.quaroza.chart.renderer.HorizontalBarChartRenderer
import com.quaroza.chart.renderer.labelrenderer.HorizontalBarXLabelAboveBarRenderer
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.data.USStockETFBriefData
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.widget.ExpandableTextView3
import com.quaroza.stockdetail.R

import kotlin.LazyThreadSafetyMode

/**
 * Both data fields start null and are set only by the event handlers, so until a load succeeds the
 * page shows just the empty cell.
 */
class ETFStockDetailMaterialFragment: BaseStockDetailFragment() {

    override val rootLayoutId: Int get() = R.layout.fragment_stock_detail_material_etf
    /**
     * LazyThreadSafetyMode.NONE skips locking because the holder is first built on the UI thread;
     * requireView throws IllegalStateException if this runs while the fragment has no view.
     */
    private val companyHolder : CompanyViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        CompanyViewHolder(requireView().findViewById(R.id.layout_company_profile))
    }
    private val returnRateViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        // The return-rate holder is shared with StockDetailMaterialFragment and receives this
        // fragment, its container and the current contract.
        StockDetailMaterialFragment.ReturnRateViewHolder(this, requireView().findViewById(R.id.layout_return_rate), contract)
    }
    private val briefHolder : ETFBriefViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        ETFBriefViewHolder(requireView().findViewById(R.id.layout_etf))
    }
    /**
     * Fallback cell that onUIRender shows first and hides as soon as any section has data to show.
     */
    private val emptyView: View by lazyFind(R.id.list_item_empty_cell)

    /**
     * Nothing loads for indexes or when stockDetail is null, because `isEtf == true` is false for
     * a null detail. The results arrive asynchronously through the events handled in
     * onCreateEventHandler.
     */
    private fun loadBriefTabData() {
        if (!StockDetail.isIndex(stockDetail, contract) && stockDetail?.isEtf == true) {
            FundamentalModel.loadUSStockETFBriefData(contract.region, contract.symbol)
            FundamentalModel.loadStockCompanyProfile(contract)
        }
    }

    private var companyProfile : CompanyProfile? =null
    private var etfBriefData: USStockETFBriefData? = null

    /**
     * Each receiver below only stores parsed data and re-renders, so the order in which the two
     * responses arrive does not matter.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_DETAIL_US_STOCK_ETF_BRIEF   , object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                onLoadETFBriefComplete(intent)
            }
        })
        registerEvent(Event.STOCK_COMPANY_PROFILE, object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A failed response leaves any earlier profile in place and skips the re-render.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val json = IntentUtil.extractMsg(intent)
                    companyProfile = CompanyProfile.fromJson(json)
                    renderUI()
                }
            }
        })
    }

    /**
     * Each successful, non-empty brief response replaces etfBriefData wholesale. An empty body is
     * ignored without re-rendering.
     */
    private fun onLoadETFBriefComplete(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val json = IntentUtil.extractMsg(intent)
            if (!android.text.TextUtils.isEmpty(json)) {
                etfBriefData = USStockETFBriefData.fromJson(json)
                // The brief response is also parsed as a CompanyProfile, but only while no
                // profile has been received, so it never replaces the company profile event.
                if (companyProfile == null) companyProfile =  CompanyProfile.fromJson(json)
                renderUI()
            }
        }
    }
    override fun onRefresh() {
        loadBriefTabData()
    }

    /**
     * Resets to the empty state first, then every section that has data turns itself on and hides
     * emptyView. For example, a brief with only a description and no profile shows the brief
     * section and hides the empty cell. Outside the listed regions everything stays hidden and the
     * empty cell stays visible.
     */
    override fun onUIRender() {
        gone(briefHolder.itemView)
        gone(returnRateViewHolder.itemView)
        visible(emptyView)
        if(contract.isUs || contract.isHk || contract.isSi || contract.isUk || contract.isAu){
            val hasHoldings = etfBriefData?.holdings?.isNotEmpty() == true
            val hasSectors = etfBriefData?.sectors?.isNotEmpty() == true
            val hasDescription = etfBriefData?.description?.isNotEmpty() == true
            if(hasHoldings || hasSectors || hasDescription){
                visible(briefHolder.itemView)
                // Each has-flag is true only when etfBriefData is non-null, so the `!!` cannot
                // throw here.
                briefHolder.bindData(etfBriefData!!)
                gone(emptyView)
            }
            // One profile drives both the company section and the return-rate section.
            companyProfile?.let {
                visible(companyHolder.itemView)
                companyHolder.bindData(it)
                visible(returnRateViewHolder.itemView)
                returnRateViewHolder.bindData(it)
                gone(emptyView)
            }
            return
        }
    }
    /**
     * Binds one ETF brief into the pre-inflated layout_etf container, switching its description,
     * holdings and sectors blocks between VISIBLE and GONE depending on the data.
     */
    inner class  ETFBriefViewHolder(val itemView: View) {

        fun bindData(item: USStockETFBriefData) {
            // Content is filled only for US and HK contracts; for the other regions onUIRender can
            // still make this view visible without its contents being bound here.
            if (contract.isUs || contract.isHk) {
                itemView.run {
                    val layoutDesc: LinearLayout = findViewById(R.id.layout_etf_desc)
                    val layoutHoldings: LinearLayout = findViewById(R.id.layout_etf_holdings)
                    val layoutSectors: LinearLayout = findViewById(R.id.layout_etf_sectors)

                    val holdingsLegendView: HorizontalLegendView = findViewById(R.id.chart_legend)
                    // Clearing first keeps repeated binds from stacking duplicate legend entries.
                    holdingsLegendView.resetLegendElement()
                    val color_normal = ResourceUtil.getColor(R.color.etf_brief_holding_bar_normal)
                    val color_disable = ResourceUtil.getColor(R.color.etf_brief_holding_bar_disable)
                    // The legend pairs the disabled colour with "not clickable" and the normal
                    // colour with "tap to view", matching the per-bar colour rule below.
                    holdingsLegendView.addElement(FormEle(Shape.RECT, color_disable))
                    holdingsLegendView.addElement(LabelEle(ResourceUtil.getString(R.string.common_not_clickable)))
                    holdingsLegendView.addElement(FormEle(Shape.RECT, color_normal))
                    holdingsLegendView.addElement(LabelEle(ResourceUtil.getString(R.string.common_tap_to_view)))

                    //ETF Description
                    if (!TextUtils.isEmpty(item.description)) {
                        layoutDesc.visibility = View.VISIBLE
                        val desc: TextView = layoutDesc.findViewById(R.id.text_etf_desc)
                        desc.text = item.description
                    } else {
                        layoutDesc.visibility = View.GONE
                    }

                    //ETF issuer
                    val tvIssuer = layoutDesc.findViewById<TextView>(R.id.text_etf_issuer)
                    if (!TextUtils.isEmpty(item.issuer)) {
                        // The full-width colon is part of the prefix passed to the span helper
                        // along with the theme's secondary text colour.
                        val prefix = ResourceUtil.getString(R.string.common_issue_company) + "："
                        val spanableItem: SpannableString = StringUtil.getColorTextSpannable(prefix + item.issuer, ResourceUtil.getColorFromTheme(this@ETFStockDetailMaterialFragment.context, android.R.attr.textColorSecondary), false, prefix)
                        tvIssuer.text = spanableItem
                    } else {
                        tvIssuer.visibility = View.GONE
                    }

                    //Holdings chart
                    if (!CollectionUtil.isEmpty(item.holdings)) {
                        layoutHoldings.visibility = View.VISIBLE
                        val holdingsWeight: TextView = layoutHoldings.findViewById(R.id.text_etf_holdings)
                        holdingsWeight.text =  item.getHoldingsWeightString()
                        val barChart: Chart = layoutHoldings.findViewById(R.id.bar_chart_etf_holdings)
                        val holdings = item.holdings
                        // Sorts item.holdings in place by ascending weight, so bar index i and
                        // list index i name the same holding. The click handler relies on this
                        // when it indexes item.holdings. For example, weights 0.05, 0.02, 0.08
                        // become 0.02, 0.05, 0.08, and bar 0 is the 0.02 holding.
                        holdings.sortWith(java.util.Comparator { lhs, rhs ->
                            lhs.weight.compareTo(rhs.weight)
                        })
                        val yVals = ArrayList<BarEntry>()
                        val barEntryXVals = ArrayList<String>()
                        val barColors = ArrayList<Int>()
                        val nHolding = holdings.size
                        // Holdings with no market get the disabled colour because the click
                        // handler needs a market to build a contract.
                        for (i in 0 until nHolding) {
                            barEntryXVals.add(holdings[i].barLabelString)
                            yVals.add(BarEntry(i, holdings[i].weight))
                            if (TextUtils.isEmpty(holdings[i].market)) {
                                barColors.add(color_disable)
                            } else {
                                barColors.add(color_normal)
                            }
                        }
                        var dataSet = DataSet(yVals)

                        dataSet.colors = barColors
                        // Bar values are shown as percentage strings.
                        dataSet.valueFormatter = com.quaroza.chart.interfaces.IValueFormatter { value -> NumberUtil.doubleToPercentageString(value) }
                        val renderer = HorizontalBarChartRenderer(dataSet)
                        // Draws each holding's label above its bar, sized from the renderer's bar
                        // width.
                        renderer.addLabelRenderer(HorizontalBarXLabelAboveBarRenderer(renderer.getBarWidth() ,barEntryXVals))
                        barChart.setChartRenderer(renderer)
                        barChart.setChartOnClickListener(object : ChartOnClickListener {
                            override fun onClick(x: Float, y: Float) {
                                // The tapped x coordinate is truncated to a bar index and
                                // bounds-checked against the holding list before use.
                                val pos = x.toInt()
                                val holdingList = item.holdings
                                if (holdingList != null && pos < holdingList.size) {
                                    val holding = holdingList[pos]
                                    // Rapid repeat taps are dropped so one tap opens a single
                                    // detail page.
                                    if (!ViewUtil.isFastClick()) {
                                        if (!TextUtils.isEmpty(holding.market)) {
                                            // Builds a new contract from the holding's symbol,
                                            // name and parsed market region; it shadows the
                                            // fragment's own contract inside this block.
                                            val contract = IBContract(holding.symbol, holding.name, Region.fromString(holding.market))
                                            Navigations.startStockDetail(activity, contract)
                                        }

                                    }
                                }
                            }

                            override fun onTouchMove(x: Float, y: Float) {
                            }

                            override fun onTouchUp() {}
                        })
                        val params = barChart.layoutParams as LinearLayout.LayoutParams
                        // Gives every bar 50dp of height, so 10 holdings make the chart 500dp
                        // tall, converted to pixels.
                        params.height = barEntryXVals.size * DensityUtil.dp2px(50F)
                        barChart.layoutParams = params
                    } else {
                        layoutHoldings.visibility = View.GONE
                    }
                    //Sectors
                    if (!CollectionUtil.isEmpty(item.sectors)) {
                        layoutSectors.visibility = View.VISIBLE
                        val sectorsWeight: TextView = layoutSectors.findViewById(R.id.text_etf_sectors)
                        sectorsWeight.text = item.getSectorsWeightString()
                        val listView: FullHeightListView = layoutSectors.findViewById(R.id.adapter_layout_etf_sectors)
                        val adapter = SectorsAdapter(itemView.context)
                        listView.adapter = adapter
                        // Converts sectorPairs into androidx Pairs for the adapter, whose getView
                        // handles a null second element.
                        adapter.addAll(item.sectorPairs.map { Pair(it.first, it.second) })
                        layoutSectors.visibility = View.VISIBLE
                    } else {
                        layoutSectors.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Passes 0 as the layout resource because getView inflates list_item_etf_brief_pair itself.
     */
    inner class SectorsAdapter(context: Context) : MyArrayAdapter<Pair<USStockETFBriefData.Sector,USStockETFBriefData.Sector>>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            // Reuses a recycled row when one is given and inflates a new one only otherwise.
            convertView = if (convertView == null) ViewUtil.newInstance(parent, R.layout.list_item_etf_brief_pair) else convertView
            val sectorPair = getItem(position)
            val keyLeft = convertView.findViewById<TextView>(R.id.text_key_left)
            val valueLeft = convertView.findViewById<TextView>(R.id.text_value_left)
            val keyRight = convertView.findViewById<TextView>(R.id.text_key_right)
            val valueRight = convertView.findViewById<TextView>(R.id.text_value_right)
            keyLeft.text = sectorPair.first?.name
            valueLeft.text = sectorPair.first?.getWeightString()
            // INVISIBLE rather than GONE keeps the right column's space, so a row with a single
            // sector lines up with full rows.
            if (sectorPair.second == null) {
                invisible(keyRight)
                invisible(valueRight)
            } else {
                visible(keyRight)
                visible(valueRight)
                keyRight.text = sectorPair.second?.name
                valueRight.text = sectorPair.second?.getWeightString()
            }
            return convertView
        }
    }


    /**
     * Fills the company section from a CompanyProfile plus the cached stock detail for the current
     * contract.
     */
    inner class CompanyViewHolder(val itemView: View) {

        fun bindData(companyProfile: CompanyProfile) {
            textName.setText(R.string.common_company_name)
            textDesc.setText(R.string.common_company_profile)
            textMarket.setText(R.string.mobile_comm_common_market)
            textTitle.text = contract.fullName
            // Tapping the section opens the full company profile page for this fragment's
            // contract.
            company.setOnClickListener {
                IQuoteNavigations.startCompanyProfilePage(context,contract)
            }
            // A null or empty description shows a no-data message instead of an empty expandable
            // text.
            if (companyProfile.description.isNullOrEmpty()) {
                textSummary.setText(R.string.common_no_data_1)
            } else {
                textSummary.setContent(companyProfile.description)
            }
            // The exchange comes from QuoteModel's cached detail, not the profile; the market row
            // is shown only when that exchange is non-empty, and this method never hides it again.
            val stock_detail = QuoteModel.getStockDetail(contract.key)
            stock_detail?.let {
                if (it.exchange.isNotEmpty()) {
                    ViewUtil.showViews(textMarket, textMarketVal)
                    textMarketVal.text = it.exchange
                }
            }

        }

        /**
         * These initializers run when the holder is constructed, before any bindData call, even
         * though they are declared after it.
         */
        private val textTitle: TextView = itemView.findViewById(R.id.text_company_name_value)
        private val textSummary: ExpandableTextView3 = itemView.findViewById(R.id.text_company_desc_value)
        private val textName: TextView = itemView.findViewById(R.id.text_company_name)
        private val textDesc: TextView = itemView.findViewById(R.id.text_company_desc)
        private val textMarketVal: TextView = itemView.findViewById(R.id.text_company_market_value)
        private val textMarket: TextView = itemView.findViewById(R.id.text_company_market)
        /**
         * View.findViewById checks the view itself first, and itemView already has this id, so
         * this returns itemView and the click listener covers the whole section.
         */
        private val company: View = itemView.findViewById(R.id.layout_company_profile)
    }

}
