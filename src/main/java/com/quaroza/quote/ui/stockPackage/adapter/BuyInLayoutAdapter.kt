/*
 * Adapts BuyInItem entries to rows of a list or AdapterLinearLayout. getView inflates a row only
 * when none is recycled, keeps a ViewHolder in the view's tag and binds the item through it. The
 * holder shows the portfolio marker and a region icon derived from the symbol. It also shows name
 * and symbol, plus one-, three- and five-day amounts formatted with units and coloured by
 * ColorConfigs from each amount. onClick opens stock detail for the tapped item.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.AdapterLinearLayout

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.data.BuyInItem
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.utils.UIUtils

class BuyInLayoutAdapter(context: Context) : MyArrayAdapter<BuyInItem?>(context, 0),
    AdapterLinearLayout.OnItemClickListener {
    /**
     * This is assigned in the init block at the end of the class. getView can only run after
     * construction, so it is always set by then.
     */
    private val inflater: LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var holder: ViewHolder? = null
        // A holder is created and stored in the tag only for a newly inflated row. The line after
        // this block reads the holder back from the tag for both new and recycled rows.
        if (convertView == null) {
            convertView =
                inflater.inflate(R.layout.list_item_market_connect_buy_in, parent, false)!!
            holder = ViewHolder(convertView)
            convertView.tag = holder
        }
        holder = convertView.tag as ViewHolder
        // getItem may return null, and bind then returns without changing the row.
        holder.bind(getItem(position))
        return convertView
    }

    private class ViewHolder(view: View) {
        val inPortfolio: ImageView = view.findViewById(R.id.image_in_portfolio)
        val region: ImageView = view.findViewById(R.id.image_stock_market_region)
        val name: TextView = view.findViewById(R.id.text_name)
        val code: TextView = view.findViewById(R.id.text_code)
        val oneDay: TextView = view.findViewById(R.id.text_one_day)
        val threeDay: TextView = view.findViewById(R.id.text_three_day)
        val fiveDay: TextView = view.findViewById(R.id.text_five_day)
        fun bind(item: BuyInItem?) {
            if (item == null) {
                return
            }
            // A stock outside the portfolio gets a gone marker, which collapses its space.
            ViewUtil.setVisibleOrGone(inPortfolio, KernelService.getQuoteService().isInPortfolio(item.symbol))
            // The region icon comes from Region.getRegionBySymbol on the symbol.
            UIUtils.setRegionIcon(region, Region.getRegionBySymbol(item.symbol))
            name.text = item.name
            code.text = item.symbol

            // All three amount columns use the same formatter and colour lookup, each applied to
            // its own amount.
            oneDay.text = NumberUtil.doubleBigToStringWithUnit(item.oneAmount, false)
            oneDay.setTextColor(ColorConfigs.getColor(item.oneAmount))

            threeDay.text = NumberUtil.doubleBigToStringWithUnit(item.threeAmount, false)
            threeDay.setTextColor(ColorConfigs.getColor(item.threeAmount))

            fiveDay.text = NumberUtil.doubleBigToStringWithUnit(item.fiveAmount, false)
            fiveDay.setTextColor(ColorConfigs.getColor(item.fiveAmount))
        }
    }

    override fun onClick(v: View, position: Int) {
        // A null item at that position opens nothing.
        val item = getItem(position)
        if (item != null) {
            // The contract here carries only symbol and name.
            Navigations.startStockDetail(
                context, IBContract(
                    item.symbol,
                    item.name
                )
            )
        }
    }

    init {
        inflater = LayoutInflater.from(context)
    }
}
