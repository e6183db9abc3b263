package base.stock.trade.ui.asset

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Currency
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.omnibus.AssetsByCurrency
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * Accrued interest of a contra account per currency: the currency's name on the left, the
 * interest (two decimals, coloured by sign) on the right. Rows are built in code.
 */
class AccruedInterestAdapter : RecyclerArrayAdapter<AssetsByCurrency, AccruedInterestAdapter.ViewHolder>() {

    class ViewHolder(val row: LinearLayout, val currency: TextView, val amount: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val padding = DensityUtil.dp2px(8f)
            setPadding(0, padding, 0, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val currency = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
        }
        val amount = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.END
        }
        row.addView(currency, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(amount, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return ViewHolder(row, currency, amount)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = get(position)
        val currency = Currency.getCurrencyByName(item.currency)
        holder.currency.text = if (currency != Currency.NULL) currency.detailName else item.currency ?: "--"
        holder.amount.text = if (item.accruedInterest.isNaN()) "--" else NumberUtil.formatNumber(item.accruedInterest, 2, 2, true)
        holder.amount.setTextColor(ColorConfigs.getColor(item.accruedInterest))
    }
}
