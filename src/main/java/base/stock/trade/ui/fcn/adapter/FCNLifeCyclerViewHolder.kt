/*
 * Binds one row of a list of FCN life-cycle records. Views are looked up once when the holder is
 * created, and bindData fills them either from an item or, for a null item, with dash
 * placeholders. Money amounts get the item's currency symbol and are masked when showTotalAsset is
 * false. The coupon rate is shown per annum and is never masked. Tapping a filled row opens the
 * detail screen for its contract id.
 */
package base.stock.trade.ui.fcn.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Currency
import base.stock.tiger.trade.data.FCNLifeCycleListData
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.view.TextViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.fcn.FCNChartBuilder
import base.stock.trade.ui.fcn.viewmodel.FCNLifeCycleViewModel

import com.quaroza.chart.Chart
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.LeftRightTextView

class FCNLifeCyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val productTypeView: TextView = view.findViewById(R.id.product_type)
    private val name: TextView = view.findViewById(R.id.name)
    private val fcnLifeCycleChart: Chart = view.findViewById(R.id.fcn_life_cycle_chart)
    private val statusView: TextView = view.findViewById(R.id.status)
    private val filledAmountView: LeftRightTextView = view.findViewById(R.id.filled_amount)
    private val cumReturnView: LeftRightTextView = view.findViewById(R.id.cum_return)
    private val couponPercentageView: LeftRightTextView = view.findViewById(R.id.coupon_percentage)
    private val comulativePlView: LeftRightTextView = view.findViewById(R.id.comulative_pl)
    /**
     * Mask shown instead of the filled amount, cumulative return and P&L when showTotalAsset is
     * false.
     */
    private val hidden: String = "******"


    /**
     * Each bind of a recycled row goes through here. A null item clears the click listener, so a
     * placeholder row cannot open the details of the item the row showed before.
     */
    fun bindData(item: FCNLifeCycleListData?, showTotalAsset: Boolean) {
        if (item == null) {
            itemView.setOnClickListener(null)
            productTypeView.gone()
            statusView.gone()
            name.text = "--"
            filledAmountView.setTextRight("--")
            cumReturnView.setTextRight("--")
            couponPercentageView.setTextRight("--")
            comulativePlView.setTextRight("--")
        } else {
            // The lambda captures this item, so the listener has to be replaced on every bind, and
            // both branches do that.
            itemView.setOnClickListener {
                val context = itemView.context
                ITradeNavigations.startFCNLifeCycleDetailActivity(context, item.contractId)
            }
            TextViewUtil.setText(productTypeView, item.productType)
            name.text = item.name
            TextViewUtil.setText(statusView, FCNLifeCycleViewModel.getFilterItemText(item.status))

            // Knocked out gets colorB10 and expired gets colorB3. Every other status, including
            // keys that match neither, falls through to colorB6.
            val statusColor: Int = when (item.status) {
                FCNLifeCycleViewModel.Status.KNOCKED_OUT.key ->
                    ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB10)
                FCNLifeCycleViewModel.Status.EXPIRED.key ->
                        ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB3)
                else -> {
                    ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB6)
                }
            }
            statusView.setTextColor(statusColor)


            // A null filled amount becomes "--". Otherwise the currency symbol is put in front of
            // the number formatted by NumberUtil, with the same arguments used for the return and
            // P&L.
            val filledAmountVaule: String = item.filledAmount?.let {
                val symbol = Currency.getCurrencyByName(item.currency).getSymbol()
                symbol + NumberUtil.formatNumber(it, 2, 2, true) }?: run { "--" }
            // Masking is applied after formatting, so a "--" placeholder is hidden as well when
            // amounts are masked.
            filledAmountView.textRight.text = if (showTotalAsset) filledAmountVaule else hidden


            val cumulativeReturnValue: String = item.cumulativeReturn?.let {
                val symbol = Currency.getCurrencyByName(item.currency).getSymbol()
                symbol + NumberUtil.formatNumber(it, 2, 2, true) }?: run { "--" }
            cumReturnView.textRight.text = if (showTotalAsset) cumulativeReturnValue else hidden

            val couponPercentageValue = item.couponPercentage?.let {
                // The stored value is divided by 100 before percentage formatting, so a
                // couponPercentage of 8.5 is passed as 0.085.
                NumberUtil.doubleToPercentageString(it / 100, 2, 2)+ "p.a."
            }?: run { "--"  }

            couponPercentageView.setTextRight(couponPercentageValue)


            val comulativePlValue = item.pnl?.let {
                val symbol = Currency.getCurrencyByName(item.currency).getSymbol()
                symbol + NumberUtil.formatNumber(it, 2, 2, true) }?: run { "--" }

            comulativePlView.textRight.text = if (showTotalAsset) comulativePlValue else hidden

            // Chart drawing is handed to FCNChartBuilder with the item's underlying infos, and
            // only in this non-null branch.
            FCNChartBuilder.buildRoundLineChart(item.underlyingInfos, null, fcnLifeCycleChart, true)

        }

    }

}
