package com.quaroza.option.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.NumberUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stockdetail.R
import java8.util.concurrent.CompletableFuture

class OptionChainTFragment : OptionChainFragment() {

    private var showOptionStrategyEntry = false

    class CombinationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var change: TextView
        lateinit var bidPrice: TextView
        lateinit var askPrice: TextView

        lateinit var putBg: ImageView
        lateinit var callBg: ImageView
        lateinit var chooseBg: View

        var firstOptionResult: OptionResult? = null
        var firstFuture: CompletableFuture<OptionResult>? = null
        var secondOptionResult: OptionResult? = null
        var secondFuture: CompletableFuture<OptionResult>? = null

        lateinit var bidSize: TextView
        lateinit var askSize: TextView
        lateinit var ratio: TextView

        lateinit var latestPrice: TextView
        lateinit var openCount: TextView
        lateinit var volume: TextView


        lateinit var theta: TextView
        lateinit var delta: TextView
        lateinit var gamma: TextView
        lateinit var vega: TextView
        lateinit var rho: TextView
        lateinit var profitRate: TextView
        lateinit var premiumRate: TextView
        lateinit var impliedVolailty: TextView
        lateinit var volailtyRate: TextView
        lateinit var openChange: TextView
        lateinit var intrinsic: TextView
        lateinit var breakeven: TextView
        lateinit var timeValue: TextView

        fun bindOptionResult(optionResult: OptionResult?, item: IBContract, latestPrice: Double?, isCall: Boolean) {
            // A null result leaves every field unchanged.
            optionResult?.let {
                val index = it.index

                // A zero previous open interest counts as no previous value, so openChange keeps
                // whatever it showed before.
                if (item.preOpenInt != 0) {
                    openChange.text = NumberUtil.doubleBigToStringWithUnit(item.openInt.toDouble() - item.preOpenInt, true)
                }
                theta.text = NumberUtil.formatNumber(index.theta, 3)
                delta.text = NumberUtil.formatNumber(index.delta, 3)
                gamma.text = NumberUtil.formatNumber(index.gamma, 3)
                vega.text = NumberUtil.formatNumber(index.vega, 3)
                rho.text = NumberUtil.formatNumber(index.rho, 3)
                premiumRate.text = "--"
                impliedVolailty.text = "--"
                volailtyRate.text = "--"
                // HK options show three decimals, others two.
                val decimalCount = if (item.isHKOption) 3 else 2
                timeValue.text = it.getTimeValueString(decimalCount)
                // Item must be an OptionDetail or this cast throws. With no latest price, the
                // intrinsic text is set to null rather than "--".
                intrinsic.text = latestPrice?. let { price ->
                    OptionCalcUtils.calcInstrinicsComplex(item as OptionDetail, price)
                }
            }
        }

        /**
         * openChange and the price, size and volume fields are not reset here.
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

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class StrikeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var dataList: MutableList<OptionChain.Line> = mutableListOf()

        fun setData(data: List<OptionChain.Line>) {
            dataList.clear()
            // The incoming list is copied so that appending the placeholder does not change the
            // caller's list.
            dataList = ArrayList(data)
            // trailing placeholder row is rendered as the footer
            dataList.add(OptionChain.Line())
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            // The last position is always the placeholder appended by setData, so it alone gets
            // view type 1 and is inflated as the footer.
            if (position == (dataList.size - 1)) {
                return 1
            }
            return 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                // A footer holder keeps the layout chosen when it was inflated, so changing
                // showOptionStrategyEntry does not affect footers already created.
                val view = LayoutInflater.from(parent.context).inflate(if (showOptionStrategyEntry) R.layout.option_chain_item_footer else R.layout.option_chain_item_footer_small, parent, false)
                return FooterViewHolder(view)
            }
            val view = ViewUtil.newInstance(parent, R.layout.list_item_strike)
            return StrikeHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Stops before the last position so the empty placeholder line is never bound as a
            // strike.
            if (holder is StrikeHolder && position < dataList.size - 1) {
                holder.bindData(dataList[position])
            }
        }

        override fun getItemCount(): Int {
            // Includes the placeholder row, so after any setData call the count is at least 1,
            // even for an empty list.
            return CollectionUtil.getCount(dataList)
        }
    }

    class StrikeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val text: TextView
        val icon: View

        init {
            text = itemView.findViewById(R.id.list_item_strike)
            icon = itemView.findViewById(R.id.list_item_strike_tag)
        }

        fun bindData(data: OptionChain.Line) {
            text.text = data.strike
            // The tag shows only for old option data, and only while the old-chain-hide preference
            // is off.
            icon.visibleOrGone(data.isOldOptionData && !QuotePrefs.isOldOptionChainHide())
        }
    }
}
