/*
 * Shows an ETF's holdings tab on the stock detail screen, with sections for recent holding
 * changes, the top holdings and their summed weight, and sector weights, or an empty view when no
 * section is visible. onActivityCreated wires clicks and calls onRefresh, which asks
 * FundamentalModel for constituent data only for US or HK ETFs that are not indexes. The result
 * arrives as a broadcast registered in onCreateEventHandler. It is parsed into etfConstituent
 * before renderUI is called, and onUIRender reads that field to fill the sections.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil

import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.ETFConstituent
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.ConstituentAdapter
import com.quaroza.stockdetail.ui.adapter.ConstituentChangeAdapter
import com.quaroza.stockdetail.ui.adapter.SectorsAdapter

class ETFConstituentFragment : BaseStockDetailFragment() {
    override val rootLayoutId: Int = R.layout.fragment_etf_constituent_tab


    private val layoutEtfConstituentChange by lazyFind<ViewGroup>(R.id.layout_constituent_change)
    private val layoutConstituentsChangeTitle by lazyFind<ViewGroup>(R.id.layout_title)
    private val tvStockConstituentDate by lazyFind<TextView>(R.id.tv_constituent_change_date)
    private val listConstituentChange by lazyFind<FullHeightListView>(R.id.list_constituent_change)
    private val layoutEtfConstituent by lazyFind<ViewGroup>(R.id.layout_constituent)
    private val tvStockConstituentTop10Date by lazyFind<TextView>(R.id.tv_constituent_date)
    private val tvStockConstituentTop10 by lazyFind<TextView>(R.id.tv_stock_constituent_top_10)
    private val listConstituent by lazyFind<FullHeightListView>(R.id.list_constituent)
    private val layoutEtfSector by lazyFind<ViewGroup>(R.id.layout_etf_sectors)
    private val emptyView by lazyFind<ViewGroup>(R.id.list_layout_empty_data)

    /**
     * Assigned only in onUIRender. listConstituent has no rows until then, so its item clicks can
     * read this field.
     */
    private lateinit var constituentAdapter: ConstituentAdapter

    /**
     * Parsed result of the last successful load, and null before one arrives. While it is null,
     * onUIRender only updates the empty view.
     */
    private var etfConstituent: ETFConstituent? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        emptyView.findViewById<TextView>(R.id.list_data_no_text).setText(R.string.common_no_data_1)
        layoutConstituentsChangeTitle.setOnClickListener {
            StockDetailNavigations.startETFConstituentChange(context, contract.region.toString(), contract.symbol)
            TrackUtils.onAppBehavior("标的详情页", "关于Tab-成分-成分变动二级页btn")
        }

        // Rows whose market is null or empty open nothing. Other rows open stock detail with a
        // contract built from the row's symbol and name.
        listConstituent.setOnItemClickListener { _: AdapterView<*>, _: View, position: Int, _: Long ->
            val etfConstituent = constituentAdapter.getItem(position)
            if (!etfConstituent.market.isNullOrEmpty()) {
                Navigations.startStockDetail(context, IBContract(etfConstituent.symbol, etfConstituent.name))
            }
        }
        // First load when the view is ready. Later loads come through onRefresh.
        onRefresh()
    }

    override fun onRefresh() {
        loadConstituentTabData()
    }

    override fun onResume() {
        super.onResume()
        KernelService.getAndroidService().addExposureTarget(layoutEtfConstituent, "行情", "标的详情页", "关于Tab-成分股")
    }

    override fun onUIRender() {
        etfConstituent?.apply {
            // Dashes become slashes inside parentheses, so a date written "yyyy-MM-dd" shows as
            // "(yyyy/MM/dd)".
            tvStockConstituentDate.text = "(${holdingDate?.replace("-", "/")})"
            tvStockConstituentTop10Date.text = "(${holdingDate?.replace("-", "/")})"
            // Each section is shown only when its list is non-empty.
            layoutEtfConstituentChange.visibleOrGone(!holdChanges.isNullOrEmpty())
            layoutEtfConstituent.visibleOrGone(!holdings.isNullOrEmpty())

            listConstituentChange.adapter = ConstituentChangeAdapter(requireContext(), holdChanges)
            constituentAdapter = ConstituentAdapter(requireContext(), holdings)
            listConstituent.adapter = constituentAdapter
            holdings?.apply {
                // The header shows the sum of all holding weights. For example, weights 0.2, 0.15
                // and 0.1 fold to 0.45, which is formatted by doubleToPercentageString.
                tvStockConstituentTop10.text = ResourceUtil.getString(
                        R.string.common_top_for_s,
                        NumberUtil.doubleToPercentageString(this.fold(0.0) { acc, item -> acc + item.weight }))
            }

            // A new SectorsAdapter is made on every render, so sector rows from an earlier render
            // are not kept.
            if (!sectors.isNullOrEmpty()) {
                layoutEtfSector.findViewById<TextView>(R.id.text_etf_sectors).text = sectorsWeightString
                val adapterLayout = layoutEtfSector.findViewById<FullHeightListView>(R.id.adapter_layout_etf_sectors)
                val sectorsAdapter = SectorsAdapter(requireContext())
                adapterLayout.adapter = sectorsAdapter
                sectorsAdapter.addAll(sectorPairs)
                layoutEtfSector.visible()
            } else {
                layoutEtfSector.gone()
            }
        }
        // Show the empty view only when no section is visible
        emptyView.visibleOrGone(!layoutEtfConstituent.isShown && !layoutEtfConstituentChange.isShown && !layoutEtfSector.isShown)
    }

    private fun loadConstituentTabData() {
        // Nothing is requested unless stockDetail is loaded, the contract is US or HK, it is not
        // an index, and isEtf is true. Otherwise the tab keeps its current views.
        if ((contract.isUs || contract.isHk) && !StockDetail.isIndex(stockDetail, contract) && stockDetail != null) {
            if (stockDetail?.isEtf == true) {
                FundamentalModel.loadUSStockETFConstituentData(contract.region, contract.symbol)
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        // The model's load result comes back as this event. It is forwarded with its intent for
        // parsing.
        registerEvent(Event.STOCK_DETAIL_US_STOCK_ETF_CONSTITUENT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadETFConstituentComplete(intent)
            }
        })
    }

    private fun onLoadETFConstituentComplete(intent: Intent) {
        // A failed result or an empty message leaves etfConstituent and the views unchanged.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(msg)) {
                etfConstituent = ETFConstituent.fromJson(msg)
                renderUI()
            }
        }
    }

    /**
     * Hides every section and shows the empty view but keeps etfConstituent, so a later render
     * restores the sections from it.
     */
    fun tempGone() {
        layoutEtfConstituentChange.gone()
        layoutEtfConstituent.gone()
        layoutEtfSector.gone()
        emptyView.visible()
    }
}
