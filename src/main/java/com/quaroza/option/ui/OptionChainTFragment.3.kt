package com.quaroza.option.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.isNotNull
import base.stock.tools.visible
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quote.model.OptionSeqModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar

/**
 * 期权T型报价
 */
class OptionChainTFragment : OptionChainFragment() {

    private lateinit var llRelatedOption: LinearLayout
    private lateinit var tvRelatedOption: TextView
    private lateinit var emptyView: View
    private var callAdapter: OptionLineAdapter? = null
    private var putAdapter: OptionLineAdapter? = null
    private var strikeAdapter: StrikeAdapter? = null

    /**
     * This is 60dp converted to pixels once. It is the fixed width of every header column.
     */
    private val scrollCallWidth = DensityUtil.dp2px(60f)
    private var offsetXCall = OffsetXCache(0)
    private var offsetXPut = OffsetXCache(0)

    companion object

    private fun modifyHeaderText(headerView: ViewGroup, isCall: Boolean) {
        var optionSortable = OptionSeqModel.getOptionSortable(1)
        // The call side shows the columns in mirrored order
        if (isCall) {
            optionSortable = optionSortable.asReversed()
        }
        val id = optionSortable.map { OptionSeqModel.getReadableText(it) }.toIntArray()
        if (contract.isHk) {
            // HK contracts relabel the columns at indexes 9 and 10, so the sortable list must hold
            // at least 11 entries.
            id[9] = R.string.common_iv_1
            id[10] = R.string.common_ivhist_vol_2
        }
        // Each header child takes the label at its own index, so there must be at least as many
        // labels as children. Every column gets the same fixed width.
        for (i in 0 until headerView.childCount) {
            val textView = headerView.getChildAt(i) as TextView
            textView.setText(id[i])
            val layoutParams = textView.layoutParams
            layoutParams.width = scrollCallWidth
            textView.layoutParams = layoutParams
        }
    }

    override fun getScrollableView(): ViewGroup? {
        return strikeList
    }

    override fun switchScrollable(enable: Boolean) {
        super.switchScrollable(enable)
        // This acts only once the call adapter exists. It also returns early when the flag already
        // matches, which avoids a full rebind of both lists.
        if (isNotNull(callAdapter?.canHorizontalScroll)) {
            if(callAdapter?.canHorizontalScroll == enable){
                return
            }
            callAdapter?.canHorizontalScroll = enable
            putAdapter?.canHorizontalScroll = enable
            callAdapter?.notifyDataSetChanged()
            putAdapter?.notifyDataSetChanged()
        }
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        // Adapters are rebuilt only on the first resume or after the column setting changes.
        // Headers are relabelled first so they match the new adapters' columns.
        if (OptionSeqModel.isSettingChanged() || callList.adapter == null) {
            modifyHeaderText(backgroundView!!.findViewById<View>(R.id.option_chain_pinned_header_call) as ViewGroup, true)
            modifyHeaderText(backgroundView!!.findViewById<View>(R.id.option_chain_pinned_header_put) as ViewGroup, false)
            callAdapter = OptionLineAdapter(isCall = true, recyclerView = callList)
            putAdapter = OptionLineAdapter(isCall = false, recyclerView = putList)
            strikeAdapter = StrikeAdapter()
            callList.adapter = callAdapter
            putList.adapter = putAdapter
            strikeList.adapter = strikeAdapter
            if (chains?.get(currentDate) != null) {
                callAdapter!!.setChainsData(chains!![currentDate].data)
                putAdapter!!.setChainsData(chains!![currentDate].data)
                strikeAdapter!!.setData(chains!![currentDate].data)
                isFistLoad = true
                locateToNearestStrike()
            }
            // Calculation is switched on 500 ms after the adapters are built. onPause drops this
            // task if it has not run yet.
            handler.postDelayed( {
                callAdapter?.isCalcEnabled = true
                putAdapter?.isCalcEnabled = true}, 500)
        }
    }

    override fun onPause() {
        super.onPause()
        // This clears every pending task on the handler, including the delayed isCalcEnabled
        // switch.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onLoadStockDataComplete(intent: Intent?) {
        // This throws if it runs before loadDataOnResume has created the adapters.
        callAdapter!!.chooseNearestStrike()
    }

    override fun setListData(chain: OptionChain?) {
        if (chain != null) {
            callAdapter!!.setChainsData(chain.data)
            putAdapter!!.setChainsData(chain.data)
            strikeAdapter!!.setData(chain.data)
        }
    }

    override fun quoteUpdateByPush(updateQuoteByPush: Int?, stockMarket: StockMarket) {
        if (updateQuoteByPush == null) {
            return
        }
        // Pushes are skipped while the call list is being dragged. The same row index is refreshed
        // in both lists, so call and put rows must stay aligned.
        if (callList.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            callAdapter?.notifyItemChanged(updateQuoteByPush, stockMarket)
            putAdapter?.notifyItemChanged(updateQuoteByPush, stockMarket)
        }
    }

    override fun goOptionTradeStrategyPage(stock: StockDetail) {
        if (chains == null || (chains?.dates?.size ?: 0) <= 0) {
            return
        }
        // With no chosen date, the chain's default date is used.
        var date = currentDate
        if (date == null) {
            date = chains?.defaultDate
        }
        if (date == null || chains?.dates!![date] == null) {
            return
        }
        val temp = chains?.get(date)?.data?.firstOrNull()?.call
        // The permission check runs only when the fragment is attached and the first row of the
        // chosen date has a call.
        if(activity != null && temp != null ){
            if(!ITradeNavigations.checkOptActPermission(requireActivity(), temp)){
                return
            }
        }
        // Keys and values are copied in the map's iteration order, so stockDates[i] pairs with
        // symbols[i].
        val stockDates: java.util.ArrayList<String> = java.util.ArrayList()
        val symbols: java.util.ArrayList<String> = java.util.ArrayList()
        val dates = chains?.dates
        if (dates != null) {
            val entries = dates.entries
            for ((key, value) in entries) {
                stockDates.add(key)
                symbols.add(value)
            }
        }
        ITradeNavigations.startOptionTradeStrategyPage(
            context,
            stock,
            stockDates,
            date,
            symbols
        )
    }

    override fun onLoadAllChainsComplete(chain: OptionChains?) {
        if (chain == null || chain.chains == null || chain.chains.isEmpty()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPTION_CHAIN_EMPTY))
            emptyView.visible()
            if(contract.isUs && contract.isIndex){
                val symbol = contract.symbol
                val relateContract = UniversalQuoteModel.getRelateContract(symbol)
                // Unwrap themed/font-scaled contexts to reach the hosting activity
                val ctx: Context = context
                val hostActivity = when (ctx) {
                    is FontScaleContext -> ctx.originalContext
                    is TigerThemeContext -> ctx.originalContext
                    else -> ctx
                }
                // The cast below needs an AppCompatActivity, so any other host ends here with a
                // NullPointerException before the related-contract request is scheduled.
                if (!AppCompatActivity::class.java.isAssignableFrom(hostActivity.javaClass)) {
                    throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
                }
                // The related entry appears only when options come back and isTradeUp is false.
                // The first listed option is both the click target and the label.
                relateContract.scheduleUIResumed(hostActivity as AppCompatActivity).whenComplete { t, u ->
                    if(!t.opt.isNullOrEmpty() && !KernelService.androidService.isTradeUp){
                        ViewUtil.setVisibleOrGone(llRelatedOption, true)
                        tvRelatedOption.setOnClickListener {
                            IQuoteNavigations.startStockDetail(context, ArrayList<StockMarket>(t.opt!!)[0], false, false, StockInfoTabBar.TabType.OPTION.name,null, false, null, null, contract.expiry)
                            ContractTrackUtils.onActionClick("组合期权页","相关期权_点击", contract)
                        }
                        tvRelatedOption.text = ArrayList<StockMarket>(t.opt!!)[0].nameCN
                    }
                }
            }
            return
        }
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPTION_CHAIN_NOT_EMPTY))
        chains = chain
        hideProgressBar()
        if (chains == null || chains!!.get(chains!!.defaultDate) == null) {
            return
        }
        // A chosen date that still needs loading is kept and loaded. Otherwise the view falls back
        // to the default date.
        if (!TextUtils.isEmpty(currentDate) && needLoadTargetChains(currentDate)) {
            chooser?.setDates(chains!!.dates.keys, currentDate)
            loadData(needList = true)
        } else {
            currentDate = chains!!.defaultDate
            chooser?.setDates(chains!!.dates.keys, currentDate)
        }
        // New chains clear both offset-init flags.
        offsetXCall.isInitOffset = false
        offsetXPut.isInitOffset = false
        setChainIV(chains!!.chainIV)
        isFistLoad = true
    }

}
