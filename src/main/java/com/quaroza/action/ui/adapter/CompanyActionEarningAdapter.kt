/*
 * Binds a comparison list of company figures into a RecyclerView, where one sentinel item becomes
 * a header row and every other item becomes a content row with a name, a symbol, a progress bar
 * and a formatted value. getItemViewType picks the type by comparing each item with tableHeader,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item to that
 * holder's render. The constructor's contract supplies the region for the contracts built per row
 * and the symbol that marks the company currently shown.
 */
package com.quaroza.action.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.data.FinanceCompareStockInfo
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.RectangleProgressDrawable

class CompanyActionEarningAdapter(private val contract: IBContract?) :
    RecyclerArrayAdapter<FinanceCompareStockInfo, RecyclerView.ViewHolder>() {
    /**
     * Sentinel for the header row: any list item that equals this instance is given
     * VIEW_TYPE_HEADER, and every other item is content.
     */
    val tableHeader = FinanceCompareStockInfo()
    override fun getItemViewType(position: Int): Int {
        val item: FinanceCompareStockInfo? = get(position)
        return if (item == tableHeader) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_CONTENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(
                ViewUtil.newInstance(
                    parent,
                    R.layout.list_item_company_action_earning_header
                )
            )
        } else {
            ContentViewHolder(
                ViewUtil.newInstance(
                    parent,
                    R.layout.list_item_company_action_earning_content
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.render()
        } else if (holder is ContentViewHolder) {
            holder.render(get(position), position)
        }
    }

    private inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The header layout is static, so binding sets nothing.
         */
        fun render() {
        }
    }

    private inner class ContentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val nameView: TextView = itemView.findViewById<TextView>(R.id.name)
        val symbolView: TextView = itemView.findViewById<TextView>(R.id.symbol)
        val progressView: View = itemView.findViewById<View>(R.id.progress)
        val valueView: TextView = itemView.findViewById<TextView>(R.id.value)
        /**
         * Holders are recycled, so every branch of render reassigns this color before the progress
         * drawable is built; without that, a row would keep the color of the row the holder showed
         * before.
         */
        var progressColor: Int = ResourceUtil.getColor(R.color.agency_detail_buy)

        fun render(data: FinanceCompareStockInfo, index: Int) {
            // the industry average row is marked by a placeholder symbol
            if (data.symbol == "##{AVERAGE}") {
                nameView.text = ResourceUtil.getString(R.string.common_industry_average)
                symbolView.gone()
                progressColor = ResourceUtil.getColor(R.color.orange_ff68)
                nameView.setTextColor(
                    ResourceUtil.getColorStateListFromAttr(
                        context,
                        android.R.attr.textColorPrimary
                    )
                )
                // Clears a click listener left over from a company row this holder showed earlier,
                // so the average row does not navigate.
                itemView.setOnClickListener(null)
            } else {
                // Builds a contract from the row's symbol and name in the displayed contract's
                // region, which is null when contract is null. It serves both the symbol text and
                // the navigation target.
                val companyContract = IBContract(data.symbol, data.companyName, contract?.region)
                val symbol: String = companyContract.pureSymbol
                nameView.text = data.companyName
                symbolView.visible()
                val iconId =
                    UIUtils.getRegionImageRes(contract?.region)
                val drawable: Drawable = ResourceUtil.getDrawable(iconId)
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its intrinsic size first.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                symbolView.setCompoundDrawables(drawable, null, null, null)
                symbolView.text = symbol
                // The row for the company currently shown is highlighted. When contract is null
                // the comparison is against null, so no row is highlighted.
                if (symbol == contract?.symbol) {
                    progressColor = ResourceUtil.getColor(R.color.yellow_9122)
                    nameView.setTextColor(
                        ResourceUtil.getColor(
                            R.color.yellow_9122
                        )
                    )
                } else {
                    progressColor = ResourceUtil.getColor(R.color.agency_detail_buy)
                    nameView.setTextColor(
                        ResourceUtil.getColorStateListFromAttr(
                            context,
                            android.R.attr.textColorPrimary
                        )
                    )
                }
                itemView.setOnClickListener {
                    Navigations.startStockDetail(
                        context,
                        companyContract
                    )
                }
            }
            // A new drawable is built on each bind, carrying this row's progress and the color
            // chosen above.
            progressView.setBackground(RectangleProgressDrawable(data.progress, progressColor))
            valueView.text = NumberUtil.formatVolume(data.value)
        }
    }

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_CONTENT = 1
    }
}
