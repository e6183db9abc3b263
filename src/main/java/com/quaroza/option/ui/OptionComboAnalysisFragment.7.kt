package com.quaroza.option.ui

import base.stock.data.contract.Contract
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.data.OptionByStrategyResponse
import com.quaroza.quote.data.StrategyByOptionsItem
import com.quaroza.quote.data.StrategyByOptionsRequest
import com.quaroza.quote.data.StrategyByOptionsResponse
import com.quaroza.quote.model.OptionModel2
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stockdetail.R
import java.util.Locale

class OptionComboAnalysisFragment : BaseLoaderFragment() {

    /**
     * Indexed in step with legViewHolders, so it must hold at least as many entries as there are
     * holders.
     */
    lateinit var legs: List<ContractLeg>

    private lateinit var addStockInfoViewHolder: LegViewHolder
    private lateinit var legViewHolders: List<LegViewHolder>

    private val legsOptionDetailMap: Map<String, OptionDetail> = mutableMapOf()

    private var isSingleOptionAddStock: Boolean = false

    private var singleStockOrientation: OrderOrientation = OrderOrientation.BUY

    private var pnlChartDateTime: Long? = null

    private fun updateOptions() {
        val upColorId: Int
        val downColorId: Int
        // Up and down colours swap with the user's red/green preference, so buy is always drawn in
        // the "up" colour.
        if (KernelPrefs.isRedDown()) {
            upColorId = R.color.color_b6_white
            downColorId = R.color.color_b7_white
        } else {
            upColorId = R.color.color_b7_white
            downColorId = R.color.color_b6_white
        }

        // handle option legs
        legViewHolders.forEachIndexed { index, legViewHolder ->
            val orientation = OrderOrientation.get(legs[index].direction)
            legViewHolder.orientationSwitch.isChecked = (orientation == OrderOrientation.BUY)
            legViewHolder.orientation.apply {
                text = orientation.displayName
                setTextColor(ResourceUtil.getColor(
                        if (orientation == OrderOrientation.BUY) upColorId else downColorId))
            }
            legViewHolder.name.apply {
                // Every leg's expiry is formatted in the first leg's time zone, so dates line up
                // across legs.
                text = (TimeUtil.toString(legs[index].expiryLong, "yyyy/MM/dd", getFirstLegTimeZone())
                        + " " + legs[index].strike
                        + " " + legs[index].right.name)
                setOnClickListener {
                    // Ignores rapid repeat taps so only one leg selector opens at a time.
                    if (!ViewUtil.isFastClick())
                        showLegSelector(index)
                }
            }
        }

        // handle single stock leg
        if (isSingleOption()) {
            // Null while the detail is not yet loaded; the stock leg is then handled as for a
            // non-index option.
            val legOptDetail = legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]
            // index options don't offer adding an underlying stock leg
            if (legOptDetail != null && legOptDetail.isIndexOption) {
                getAddStock().gone()
                addStockInfoViewHolder.rootView.gone()
            } else if (isSingleOptionAddStock) {
                addStockInfoViewHolder.rootView.visible()
                getAddStock().gone()
                addStockInfoViewHolder.orientationSwitch.isChecked = (singleStockOrientation == OrderOrientation.BUY)
                addStockInfoViewHolder.orientation.apply {
                    text = singleStockOrientation.displayName
                    setTextColor(ResourceUtil.getColor(
                            if (singleStockOrientation == OrderOrientation.BUY) upColorId else downColorId))
                }
                addStockInfoViewHolder.name.text = legs[0].symbol + ' ' +
                        getShares() + ' ' +
                        getString(R.string.common_shares)
            } else {
                addStockInfoViewHolder.rootView.gone()
                getAddStock().visible()
            }
        } else {
            getAddStock().gone()
            addStockInfoViewHolder.rootView.gone()
        }
    }

    private var currentSelectedStrategyKey: String? = null
    private var currentSelectedStrategyKeyForTrade: String? = null

    // keep the strategy key before onSelected strategy temporarily for restoring it if the selected strategy has no available option
    private var strategyKeyBeforeOnSelected: String? = null
    private var strategyKeyForTradeBeforeOnSelected: String? = null

    // builds the legs from the first leg and the strategy's target option, or restores the previous strategy
    private fun handleOptionByStrategyAndTags(result: OptionByStrategyResponse?, tr: Throwable?) {
        // Failures and non-zero ret values are dropped silently, leaving the current legs and
        // strategy unchanged.
        if (tr != null) {
            return
        }
        if (result?.ret == 0) {
            if (result.target != null && result.target!!.strike != null && result.target!!.expireDate != null) {

                // The right side still reads the property; this list shares the same first leg
                // object, so the edits below also change the property's first leg.
                val legs = mutableListOf(legs[0])

                legs[0].direction = OrderOrientation.get(result.currentOptionTrade).name
                // Both legs are reset to size 1, whatever size the first leg had before.
                legs[0].size = 1

                val legContract = IBContract().apply {
                    symbol = result.target!!.symbol
                    expiry = Contract.expiryToString(result.target!!.expireDate!!, getFirstLegTimeZone())
                    strike = result.target!!.strike!!.toString()
                    right = OptRight.get(result.target!!.right)
                    region = legs[0].region
                }
                legs.add(ContractLeg(legContract))
                legs[1].size = 1
                legs[1].direction = OrderOrientation.get(result.target!!.trade).name
                legs[1].secType = SecType.OPT
                resetLegsAndLoadOptionDetail(legs)
                val pnlChartMaxDateTime = getPnlChartLastDateTime()
                // A null chart date counts as Long.MAX_VALUE, so it is always set the first time;
                // after that it only moves earlier, to stay within the new legs' last date.
                if (pnlChartMaxDateTime < (pnlChartDateTime ?: Long.MAX_VALUE)) {
                    pnlChartDateTime = pnlChartMaxDateTime
                    updatePnlChartDateText()
                }
                updateOptions()
                updateBottomButtons()
                loadStrategyByOptions()
            } else {
                Toasts.show(R.string.common_optnotavail)
                // Restores the previous strategy only when it differs from the current one, so an
                // unavailable strategy does not trigger the same request again.
                if (strategyKeyBeforeOnSelected != currentSelectedStrategyKey && strategyKeyBeforeOnSelected != null && strategyKeyForTradeBeforeOnSelected != null) {
                    onSelectedStrategy(strategyKeyBeforeOnSelected!!, strategyKeyForTradeBeforeOnSelected!!)
                }
            }
        }
    }

    private fun loadStrategyByOptions() {
        val request: StrategyByOptionsRequest
        if (isSingleOption()) {
            // The stock direction is sent only when a stock leg was added; the single-option item
            // carries no size.
            request = StrategyByOptionsRequest(
                if (isSingleOptionAddStock) singleStockOrientation.name.lowercase(Locale.getDefault()) else null,
                listOf(StrategyByOptionsItem(
                        legs[0].symbol, legs[0].rightString, legs[0].expiryLong,
                        legs[0].strike, OrderOrientation.get(legs[0].direction).name.lowercase(Locale.getDefault())
                )))
        } else {
            request = StrategyByOptionsRequest(
                null,
                legs.map { StrategyByOptionsItem(
                        it.symbol, it.rightString, it.expiryLong,
                        it.strike, OrderOrientation.get(it.direction).name.lowercase(Locale.getDefault()),
                        it.size) })
        }
        OptionModel2.getStrategyByOptions(request)
                .scheduleUIResumed(this)
                .whenComplete { data: StrategyByOptionsResponse?, tr ->
                    if (tr != null) {
                        return@whenComplete
                    }
                    if (data?.ret == 0) {
                        updateStrategyTypeTitle(data.strategy?.type)
                        // Recalculates only when the strategy key changes, so repeated responses
                        // for the same strategy skip the combo calculation.
                        if (data.strategy?.key != null && data.strategy?.key != currentSelectedStrategyKey) {
                            currentSelectedStrategyKey = data.strategy?.key
                            currentSelectedStrategyKeyForTrade = data.strategy?.strategyKey
                            calcOptionComboStrategy()
                            updateStrategyDetailItemNetCredit()
                        }
                        if (data.strategy?.name != null) {
                            updateStrategyName(data.strategy?.name!!)
                        }
                        updateStrategyTags(data.strategy?.tags)
                    }
                }
    }
}
