/*
 * Shows the legs of a multi-leg option combination as a list of rows. setUpdate stores an
 * OptionDetail, passes its originalQuotes to the inner adapter and picks an icon by leg count.
 * pushUpdate later copies latestPrice and preClose from per-leg details, looked up through
 * OptionModel, into that same list by index, then rebinds it. Each row shows side and size, the
 * contract, and price, change and ratio. Tapping a row opens that leg's option detail page, and
 * the flip label only forwards to the registered OnFlipListener.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionChainOriginalAskBid
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quote.model.OptionModel
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stockdetail.R

import kotlin.math.abs

class ComplexOptionDetailView : FrameLayout {
    private val legView: ImageView by lazyFind(R.id.view_complex_option_legs)
    private val flipView : TextView by lazyFind(R.id.tv_complex_option_detail_flip)
    private val recyclerView : RecyclerView by lazyFind(R.id.rv_complex_option)
    private val adapter = Adapter()
    /**
     * Read by pushUpdate to find the per-leg models, and passed to tracking in onLegClick.
     */
    private var optionDetail: OptionDetail? = null
    /**
     * Holds the detail's own list reference, so pushUpdate writes prices into the elements of
     * optionDetail.originalQuotes as well.
     */
    private var originalQuotes:List<OptionChainOriginalAskBid>? = null
    private var listener : OnFlipListener? = null

    /**
     * The font scale of the context is capped before it reaches FrameLayout. The view starts
     * hidden and becomes visible only when setUpdate gets a non-null detail.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Larger), attrs) {
        addView(ViewUtil.newInstance(this, R.layout.view_complex_option_detail))
        gone()
        // Clicks are ignored until setOnFlipListener has been called.
        flipView.setOnClickListener {
            listener?.flip()
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * A null detail is stored but leaves visibility, rows and icon unchanged.
     */
    fun setUpdate(optionDetail: OptionDetail?){
        this.optionDetail = optionDetail
        optionDetail?.let {
            visibleOrGone(true)
            adapter.setData(it.originalQuotes)
            originalQuotes = it.originalQuotes
            // Only 2, 3 or 4 legs change the icon; any other count keeps whatever drawable was
            // shown before.
            when(it.originalQuotes.size) {
                2 -> legView.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.icComplexOption))
                3 -> legView.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.icComplexOption3Legs))
                4 -> legView.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.icComplexOption4Legs))
                else -> {}
            }
        }
    }


    fun setOnFlipListener(listener: OnFlipListener){
        this.listener = listener
    }

    /**
     * optionList and originalQuotes are paired by position. With 4 legs and 3 quotes, index 3
     * fails the size check and is skipped. A leg whose detail lookup returns null keeps its old
     * prices. Nothing happens until setUpdate has stored a detail.
     */
    fun pushUpdate(){
        optionDetail?.optionList?.forEachIndexed { index, optionLegModel ->
            OptionModel.getOptionDetail(optionLegModel)?.let { detail ->
                if ((originalQuotes?.size?:0) > index){
                    originalQuotes?.get(index)?.latestPrice = detail.latestPrice
                    originalQuotes?.get(index)?.preClose = detail.preClose
                }
            }
        }
        // The whole list is handed back to the adapter so that every row is rebound with the new
        // prices.
        originalQuotes?.let { adapter.setData(it) }
    }
    inner class Adapter() : RecyclerArrayAdapter<OptionChainOriginalAskBid, ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_complex_option))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(get(position))
        }

    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val side : TextView = itemView.findViewById(R.id.tv_complex_option_detail_side)
        private val contract : TextView = itemView.findViewById(R.id.tv_complex_option_detail_contract)
        private val price : TextView = itemView.findViewById(R.id.tv_complex_option_detail_price)

        /**
         * Any direction other than "buy" (compared case-insensitively) is shown as sell. Buy is
         * coloured riseDownGreen when isRedDown is true and riseDownRed otherwise, and sell uses
         * the opposite colour.
         */
        fun bind(data: OptionChainOriginalAskBid) {
            val text = if (data.direction.lowercase() == "buy") {
                if (KernelPrefs.isRedDown()) {
                    side.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.riseDownGreen))
                } else {
                    side.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.riseDownRed))
                }
                "${ResourceUtil.getString(R.string.common_buy_1)} ${data.size}"
            }else {
                if (KernelPrefs.isRedDown()) {
                    side.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.riseDownRed))
                } else {
                    side.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.riseDownGreen))
                }
                "${ResourceUtil.getString(R.string.common_sell_2)} ${data.size}"

            }
            side.text = text
            // The expiry is formatted as yyyyMMdd in New York time, the same format onLegClick
            // sends as the contract expiry.
            contract.text = "${TimeUtil.toString(data.expiry, "yyyyMMdd", "America/New_York")} ${data.strike} ${data.right.uppercase()}"

            price.text = "${getLatestPrice(data.latestPrice)} ${getChange(data.latestPrice, data.preClose)} ${getRatio(data.latestPrice, data.preClose)}"
            // The colour comes from the sign and size of the day's change, so it matches the
            // change text beside it.
            price.setTextColor(ColorConfigs.getColor(data.latestPrice - data.preClose))
            // The listener is replaced on every bind, so a recycled row always opens the leg it
            // currently shows.
            itemView.setOnClickListener {
                onLegClick(data)
            }
        }
    }

    /**
     * Builds a US option contract from the row's quote. A right of "PUT" in any case maps to PUT,
     * and any other value maps to CALL. The tracking event is sent after navigation starts.
     */
    private fun onLegClick(originalQuote: OptionChainOriginalAskBid?) {
        originalQuote?.let {
            val contract = IBContract()
            contract.localSymbol = it.symbol
            contract.symbol = it.symbol
            contract.secType = SecType.OPT
            contract.strike = it.strike
            contract.expiry = TimeUtil.toString(it.expiry, "yyyyMMdd", "America/New_York")
            contract.region = Region.US
            contract.right = when(it.right.uppercase()) {
                "PUT" -> OptRight.PUT
                else -> OptRight.CALL
            }
            contract.latestPrice = it.latestPrice
            IQuoteNavigations.startOptionDetail(context, contract, false)
            ContractTrackUtils.onActionClick("组合期权详情页", "组合详情跳到单腿", optionDetail)
        }
    }

    private fun getLatestPrice(latestPrice: Double): String {
        return NumberUtil.formatPrice(latestPrice, 2, 2)
    }

    /**
     * With latest 1.20 and preClose 1.50, changing is -0.30. The sign comes from
     * NumberUtil.getSign with a 0.005 tolerance, and the absolute value is written with 2
     * decimals.
     */
    private fun getChange(latestPrice: Double, preClose: Double): String {
        val changing = latestPrice - preClose
        return "${NumberUtil.getSign(changing, 0.005)}${NumberUtil.formatNumber(abs(changing), 2)}"
    }

    private fun getRatio(latestPrice: Double, preClose: Double): String {
        // Gives 0 when either price is zero, which avoids dividing by zero. With latest 1.20 and
        // preClose 1.50, the ratio is -0.30 / 1.50 = -0.2.
        val ratio = if (latestPrice != 0.0 && preClose != 0.0) (latestPrice - preClose) / abs(preClose) else 0.0
        return NumberUtil.doubleToSignedPercentageString(ratio)
    }
    interface OnFlipListener {
        fun flip()
    }
}
