package com.quaroza.option.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stockdetail.R
import java8.util.concurrent.CompletableFuture

/**
 * Row holders for this fragment's option chain. Each holder adds its draggable row to the
 * fragment's shared collections, the all-rows set and the call or put list, as it is built.
 */
class OptionChainTFragment : OptionChainFragment() {
    class CallPutHolder : RecyclerView.ViewHolder {
        /**
         * A nested class cannot reach the outer instance implicitly, so the fragment is passed in
         * to register this row in its private call and put lists.
         */
        constructor(recyclerView: RecyclerView, view: View, optionChainFragment: OptionChainTFragment, isCall: Boolean) : super(view) {
            this.recyclerView = recyclerView
            draggableLayout = view.findViewById(R.id.item_draggable_layout)
            rootLayout = view.findViewById(R.id.layout_option_chain)
            change = view.findViewById(R.id.text_option_item_call_change)
            bidPrice = view.findViewById(R.id.text_option_item_call_buy_one)
            askPrice = view.findViewById(R.id.text_option_item_call_sell_one)
            bidSize = view.findViewById(R.id.text_option_item_call_buy_one_size)
            askSize = view.findViewById(R.id.text_option_item_call_sell_one_size)
            ratio = view.findViewById(R.id.text_option_item_call_change_ratio)
            latestPrice = view.findViewById(R.id.text_option_item_call_price)
            openCount = view.findViewById(R.id.text_option_item_call_open_count)
            volume = view.findViewById(R.id.text_option_item_call_volume)
            theta = view.findViewById(R.id.text_option_item_call_theta)
            delta = view.findViewById(R.id.text_option_item_call_delta)
            gamma = view.findViewById(R.id.text_option_item_call_gamma)
            vega = view.findViewById(R.id.text_option_item_call_vega)
            rho = view.findViewById(R.id.text_option_item_call_rho)
            profitRate = view.findViewById(R.id.text_option_item_call_profit_rate)
            premiumRate = view.findViewById(R.id.text_option_item_call_text_premium_rate)
            impliedVolailty = view.findViewById(R.id.text_option_item_call_implied_volaility)
            volailtyRate = view.findViewById(R.id.text_option_item_call_text_volailty_rate)
            openChange = view.findViewById(R.id.text_option_item_call_text_open_int_change)
            intrinsic = view.findViewById(R.id.text_option_item_call_intrinsic)
            breakeven = view.findViewById(R.id.text_option_item_call_breakeven)
            timeValue = view.findViewById(R.id.text_option_item_call_time_value)
            chooseBg = view.findViewById(R.id.view_option_chain_choose)
            callBg = view.findViewById(R.id.view_option_chain_call)
            putBg = view.findViewById(R.id.view_option_chain_put)
            (draggableLayout).setScrollableViewId(R.id.layout_child_position_scrollable)
            (draggableLayout).addListener()
            // Every holder joins the all-rows collection and then exactly one side list, chosen by
            // isCall. Nothing in this file removes entries, so the lists grow with each holder
            // created.
            optionChainFragment.horizontalScrollViews.add(draggableLayout)

            if (isCall) {
                optionChainFragment.horizontalScrollCalls.add(draggableLayout)
            } else {
                optionChainFragment.horizontalScrollPuts.add(draggableLayout)
            }
        }
        /**
         * Holds the pending calculation for the row this holder shows. It is assigned and read
         * outside this class.
         */
        var future: CompletableFuture<OptionResult>? = null
        fun getRecyclerView(): RecyclerView {
            return recyclerView
        }

        fun getDraggableLayout(): ItemDraggableLayout {
            return draggableLayout
        }

        /**
         * Replaces only the stored reference. The layout registered in the fragment's collections
         * during construction stays registered.
         */
        fun setDraggableLayout(draggableLayout: ItemDraggableLayout) {
            this.draggableLayout = draggableLayout
        }

        fun getRootLayout(): View {
            return rootLayout
        }

        fun setRootLayout(rootLayout: View) {
            this.rootLayout = rootLayout
        }

        fun getChange(): TextView {
            return change
        }

        fun setChange(change: TextView) {
            this.change = change
        }

        fun getBidPrice(): TextView {
            return bidPrice
        }

        fun setBidPrice(bidPrice: TextView) {
            this.bidPrice = bidPrice
        }

        fun getAskPrice(): TextView {
            return askPrice
        }

        fun setAskPrice(askPrice: TextView) {
            this.askPrice = askPrice
        }

        fun getBidSize(): TextView {
            return bidSize
        }

        fun setBidSize(bidSize: TextView) {
            this.bidSize = bidSize
        }

        fun getAskSize(): TextView {
            return askSize
        }

        fun setAskSize(askSize: TextView) {
            this.askSize = askSize
        }

        fun getRatio(): TextView {
            return ratio
        }

        fun setRatio(ratio: TextView) {
            this.ratio = ratio
        }

        fun getLatestPrice(): TextView {
            return latestPrice
        }

        fun setLatestPrice(latestPrice: TextView) {
            this.latestPrice = latestPrice
        }

        fun getOpenCount(): TextView {
            return openCount
        }

        fun setOpenCount(openCount: TextView) {
            this.openCount = openCount
        }

        fun getVolume(): TextView {
            return volume
        }

        fun setVolume(volume: TextView) {
            this.volume = volume
        }

        fun getTheta(): TextView {
            return theta
        }

        fun setTheta(theta: TextView) {
            this.theta = theta
        }

        fun getDelta(): TextView {
            return delta
        }

        fun setDelta(delta: TextView) {
            this.delta = delta
        }

        fun getGamma(): TextView {
            return gamma
        }

        fun setGamma(gamma: TextView) {
            this.gamma = gamma
        }

        fun getVega(): TextView {
            return vega
        }

        fun setVega(vega: TextView) {
            this.vega = vega
        }

        fun getRho(): TextView {
            return rho
        }

        fun setRho(rho: TextView) {
            this.rho = rho
        }

        fun getProfitRate(): TextView {
            return profitRate
        }

        fun setProfitRate(profitRate: TextView) {
            this.profitRate = profitRate
        }

        fun getPremiumRate(): TextView {
            return premiumRate
        }

        fun setPremiumRate(premiumRate: TextView) {
            this.premiumRate = premiumRate
        }

        fun getImpliedVolailty(): TextView {
            return impliedVolailty
        }

        fun setImpliedVolailty(impliedVolailty: TextView) {
            this.impliedVolailty = impliedVolailty
        }

        fun getVolailtyRate(): TextView {
            return volailtyRate
        }

        fun setVolailtyRate(volailtyRate: TextView) {
            this.volailtyRate = volailtyRate
        }

        fun getOpenChange(): TextView {
            return openChange
        }

        fun setOpenChange(openChange: TextView) {
            this.openChange = openChange
        }

        fun getIntrinsic(): TextView {
            return intrinsic
        }

        fun setIntrinsic(intrinsic: TextView) {
            this.intrinsic = intrinsic
        }

        fun getBreakeven(): TextView {
            return breakeven
        }

        fun setBreakeven(breakeven: TextView) {
            this.breakeven = breakeven
        }

        fun getTimeValue(): TextView {
            return timeValue
        }

        fun setTimeValue(timeValue: TextView) {
            this.timeValue = timeValue
        }

        fun getChooseBg(): View {
            return chooseBg
        }

        fun setChooseBg(chooseBg: View) {
            this.chooseBg = chooseBg
        }

        fun getCallBg(): ImageView {
            return callBg
        }

        fun setCallBg(callBg: ImageView) {
            this.callBg = callBg
        }

        fun getPutBg(): ImageView {
            return putBg
        }

        fun setPutBg(putBg: ImageView) {
            this.putBg = putBg
        }

        private val recyclerView: RecyclerView
        /**
         * All lateinit views are assigned in the constructor, so any getter is safe to call once
         * the holder exists.
         */
        private lateinit var draggableLayout: ItemDraggableLayout
        private lateinit var rootLayout: View
        private lateinit var change: TextView
        private lateinit var bidPrice: TextView
        private lateinit var askPrice: TextView
        private lateinit var bidSize: TextView
        private lateinit var askSize: TextView
        private lateinit var ratio: TextView
        private lateinit var latestPrice: TextView
        private lateinit var openCount: TextView
        private lateinit var volume: TextView
        private lateinit var theta: TextView
        private lateinit var delta: TextView
        private lateinit var gamma: TextView
        private lateinit var vega: TextView
        private lateinit var rho: TextView
        private lateinit var profitRate: TextView
        private lateinit var premiumRate: TextView
        private lateinit var impliedVolailty: TextView
        private lateinit var volailtyRate: TextView
        private lateinit var openChange: TextView
        private lateinit var intrinsic: TextView
        private lateinit var breakeven: TextView
        private lateinit var timeValue: TextView
        private lateinit var chooseBg: View
        private lateinit var callBg: ImageView
        private lateinit var putBg: ImageView

        /**
         * A null result returns without touching any view, so the previous row's values remain.
         * Call resetTextValue first when the holder is reused.
         */
        fun bindOptionResult(optionResult: OptionResult?, item: IBContract, latestPrice: Double?, isCall: Boolean) {
            optionResult?.let { result ->
                val index = result.index
                // When the previous open interest is 0 the change field is skipped and keeps its
                // old text. resetTextValue does not clear it either. Example: openInt 1200 and
                // preOpenInt 1000 give a change of 200.
                if (item.preOpenInt != 0) {
                    openChange.text = NumberUtil.doubleBigToStringWithUnit(item.openInt - item.preOpenInt.toDouble(), true)
                }
                // Greeks are shown with three decimals, whatever the market.
                theta.text = NumberUtil.formatNumber(index.theta, 3)
                delta.text = NumberUtil.formatNumber(index.delta, 3)
                gamma.text = NumberUtil.formatNumber(index.gamma, 3)
                vega.text = NumberUtil.formatNumber(index.vega, 3)
                rho.text = NumberUtil.formatNumber(index.rho, 3)
                profitRate.text = result.profitRate.toString()
                impliedVolailty.text = NumberUtil.doubleToPercentageString(result.impliedVolailty)
                // Ratio of the computed implied volatility to the contract's volatility string.
                // Example: 0.30 / 0.25 gives 1.20. This is Double division, so a zero divisor
                // yields Infinity or NaN rather than an exception.
                volailtyRate.text = NumberUtil.formatNumber(result.impliedVolailty / NumberUtil.parseDouble(item.volatility), 2, 2)
                premiumRate.text = result.premiumRate.toString()
                // HK options use 3 decimals and all others use 2. The same precision applies to
                // both time value and breakeven.
                val decimal = if (item.isHKOption) 3 else 2
                timeValue.text = result.getTimeValueString(decimal)
                // With no latest price the text is set to null, which a TextView shows as empty
                // rather than "--".
                intrinsic.text = latestPrice?.let { OptionCalcUtils.calcInstrinics(item, it) }

                // Breakeven uses the quote midpoint, not the calculated result. Example: strike
                // 100, bid 2.0 and ask 2.4 give a mid of 2.2, so a call is 102.2 and a put is
                // 97.8.
                if (isCall) {
                    breakeven.text = NumberUtil.formatNumber(item.strikeDouble + (item.askPrice + item.bidPrice) / 2, decimal)
                } else {
                    breakeven.text = NumberUtil.formatNumber(item.strikeDouble - (item.askPrice + item.bidPrice) / 2, decimal)
                }
            }
        }

        /**
         * Resets only the calculated fields to the "--" placeholder. Quote fields and
         * open-interest change keep their current text.
         */
        fun resetTextValue() {
            theta.text = "--"
            delta.text = "--"
            gamma.text = "--"
            vega.text = "--"
            rho.text = "--"
            profitRate.text = "--"
            impliedVolailty.text = "--"
            volailtyRate.text = "--"
            premiumRate.text = "--"
            timeValue.text = "--"
            intrinsic.text = "--"
            breakeven.text = "--"
        }

    }

    /**
     * Same layout and view ids as CallPutHolder. It takes the fragment's collections directly
     * instead of the fragment, so it can be built with any matching set and lists.
     */
    class CombinationHolder(recyclerView: RecyclerView, view: View, horizontalScrollViews: MutableSet<ItemDraggableLayout>, isCall: Boolean, horizontalScrollCalls: MutableList<ItemDraggableLayout>, horizontalScrollPuts: MutableList<ItemDraggableLayout>) : RecyclerView.ViewHolder(view) {
        /**
         * Assigned in init below, because it is declared without an initializer.
         */
        private val recyclerView: RecyclerView
        private var firstFuture: CompletableFuture<OptionResult>? = null
        private var firstOptionResult: OptionResult? = null
        private var secondFuture: CompletableFuture<OptionResult>? = null
        private var secondOptionResult: OptionResult? = null

        fun getRecyclerView(): RecyclerView {
            return recyclerView
        }

        fun getDraggableLayout(): ItemDraggableLayout {
            return draggableLayout
        }

        fun setDraggableLayout(draggableLayout: ItemDraggableLayout) {
            this.draggableLayout = draggableLayout
        }

        fun getRootLayout(): View {
            return rootLayout
        }

        fun setRootLayout(rootLayout: View) {
            this.rootLayout = rootLayout
        }

        fun getChange(): TextView {
            return change
        }

        private lateinit var draggableLayout: ItemDraggableLayout
        private lateinit var rootLayout: View
        private lateinit var change: TextView
        private lateinit var bidPrice: TextView
        private lateinit var askPrice: TextView
        private lateinit var bidSize: TextView
        private lateinit var askSize: TextView
        private lateinit var ratio: TextView
        private lateinit var latestPrice: TextView
        private lateinit var openCount: TextView
        private lateinit var volume: TextView
        private lateinit var theta: TextView
        private lateinit var delta: TextView
        private lateinit var gamma: TextView
        private lateinit var vega: TextView
        private lateinit var rho: TextView
        private lateinit var profitRate: TextView
        private lateinit var premiumRate: TextView
        private lateinit var impliedVolailty: TextView
        private lateinit var volailtyRate: TextView
        private lateinit var openChange: TextView
        private lateinit var intrinsic: TextView
        private lateinit var breakeven: TextView
        private lateinit var timeValue: TextView
        private lateinit var chooseBg: View
        private lateinit var callBg: ImageView
        private lateinit var putBg: ImageView

        /**
         * Init blocks run in declaration order after the property declarations above. None of
         * those have initializers, so every view is first assigned here.
         */
        init {
            this.recyclerView = recyclerView
            draggableLayout = view.findViewById(R.id.item_draggable_layout)
            rootLayout = view.findViewById(R.id.layout_option_chain)
            change = view.findViewById(R.id.text_option_item_call_change)
            bidPrice = view.findViewById(R.id.text_option_item_call_buy_one)
            askPrice = view.findViewById(R.id.text_option_item_call_sell_one)
            bidSize = view.findViewById(R.id.text_option_item_call_buy_one_size)
            askSize = view.findViewById(R.id.text_option_item_call_sell_one_size)
            ratio = view.findViewById(R.id.text_option_item_call_change_ratio)
            latestPrice = view.findViewById(R.id.text_option_item_call_price)
            openCount = view.findViewById(R.id.text_option_item_call_open_count)
            volume = view.findViewById(R.id.text_option_item_call_volume)
            theta = view.findViewById(R.id.text_option_item_call_theta)
            delta = view.findViewById(R.id.text_option_item_call_delta)
            gamma = view.findViewById(R.id.text_option_item_call_gamma)
            vega = view.findViewById(R.id.text_option_item_call_vega)
            rho = view.findViewById(R.id.text_option_item_call_rho)
            profitRate = view.findViewById(R.id.text_option_item_call_profit_rate)
            premiumRate = view.findViewById(R.id.text_option_item_call_text_premium_rate)
            impliedVolailty = view.findViewById(R.id.text_option_item_call_implied_volaility)
            volailtyRate = view.findViewById(R.id.text_option_item_call_text_volailty_rate)
            openChange = view.findViewById(R.id.text_option_item_call_text_open_int_change)
            intrinsic = view.findViewById(R.id.text_option_item_call_intrinsic)
            breakeven = view.findViewById(R.id.text_option_item_call_breakeven)
            timeValue = view.findViewById(R.id.text_option_item_call_time_value)
            chooseBg = view.findViewById(R.id.view_option_chain_choose)
            callBg = view.findViewById(R.id.view_option_chain_call)
            putBg = view.findViewById(R.id.view_option_chain_put)
            // The layout is configured before it is added to the shared collections, so every
            // registered layout already has its scrollable child id.
            draggableLayout.setScrollableViewId(R.id.layout_child_position_scrollable)
            draggableLayout.addListener()
            // horizontalScrollViews is a Set, so adding the same layout twice is ignored. The call
            // and put lists would hold it twice.
            horizontalScrollViews.add(draggableLayout)
            if (isCall) {
                horizontalScrollCalls.add(draggableLayout)
            } else {
                horizontalScrollPuts.add(draggableLayout)
            }
        }
    }

    /**
     * Draggable rows of the call side and the put side, kept apart so each side can be handled on
     * its own. CallPutHolder fills them through the fragment instance.
     */
    private val horizontalScrollCalls: MutableList<ItemDraggableLayout>
    private val horizontalScrollPuts: MutableList<ItemDraggableLayout>

    /**
     * These run during fragment construction, before any holder can be created, so holders always
     * find non-null lists.
     */
    init {
        horizontalScrollPuts = ArrayList()
        horizontalScrollCalls = ArrayList()
    }
}
