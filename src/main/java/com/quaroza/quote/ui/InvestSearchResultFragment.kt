/*
 * Shows stock suggestions for a typed keyword. query sends the keyword to the community service
 * tagged with SEARCH_SUGGESTION_STOCK. The reply comes back as a broadcast, and processResult
 * turns its JSON into a StockSuggest, filters the list and fills the adapter. processResult also
 * shows the empty view whenever the adapter ends up empty. A successful PORTFOLIO_SINGLE_TOGGLE
 * broadcast rebinds the rows and turns off the add-to-portfolio tips.
 */
package com.quaroza.quote.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.app.BaseFragment
import base.stock.community.ui.SearchStockAdapter
import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.StockSuggest
import com.quaroza.quote.R
import com.quaroza.stock.ui.widget.CommonEmptyView

class InvestSearchResultFragment : BaseFragment() {

    /**
     * Both lazy lookups read rootView, so they must not be touched before onCreateView assigns it.
     */
    private val listSearchResult by lazy { rootView.findViewById<RecyclerView>(R.id.list_search_result) }
    private val layoutEmpty by lazy { rootView.findViewById<CommonEmptyView>(R.id.layout_empty) }

    /**
     * The last keyword queried. It starts as null, so the first call always proceeds, even with an
     * empty string.
     */
    private var keyText: String? = null

    private var stockAdapter = SearchStockAdapter("首页- Invest")

    private lateinit var rootView: View

    /**
     * -1 selects the unfiltered list. Any other value is passed to getStockList as the filter.
     */
    private var filterType: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view survives view recreation, so inflation and adapter wiring happen only
        // once.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_invest_search_result, container, false)
            listSearchResult.layoutManager = LinearLayoutManager(rootView.context)
            listSearchResult.adapter = stockAdapter
        }
        return rootView
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.SEARCH_SUGGESTION_STOCK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                processResult(intent)
            }
        })

        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    stockAdapter.notifyDataSetChanged()
                    KernelService.getQuoteService().enableAddPortfolioTips(false)
                }
            }
        })
    }

    private fun processResult(intent: Intent?) {
        val stockSuggest = GsonHelper.fromJson(IntentUtil.extractMsg(intent), StockSuggest::class.java)
        // When parsing yields null, the adapter keeps its current rows.
        if (stockSuggest != null) {
            val list = if (filterType == -1) stockSuggest.getStockList() else stockSuggest.getStockList(filterType)
            if (!CollectionUtil.isEmpty(list)) {
                stockAdapter.setData(list)
            } else {
                stockAdapter.clear()
            }
        }
        // Runs whether or not parsing succeeded, so the empty view always matches the adapter's
        // final item count.
        ViewUtil.setVisibleOrGone(layoutEmpty, stockAdapter.itemCount == 0)
    }

    fun query(keyword: String) {
        // A repeated identical keyword sends no request.
        if (keyword == keyText) {
            return
        }
        keyText = keyword
        // An empty keyword clears the rows locally instead of sending a request.
        if (TextUtils.isEmpty(keyword)) {
            stockAdapter.clear()
        } else {
            KernelService.getCommunityService().suggestStock(Event.SEARCH_SUGGESTION_STOCK, keyword)
        }
    }

}
