/*
 * Shows holding-ratio rows in a list view through an array adapter, and also acts as that list's
 * item click listener, so it must be registered in both roles. getView inflates a row only when no
 * recycled view is offered, keeps a ViewHolder in the row's tag, and rebinds it from the item at
 * that position. Clicking a row opens stock detail for the item's symbol and name.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.data.MarketConnectHoldingRatio
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.utils.UIUtils

class HoldingRatioLayoutAdapter(context: Context) :
    MyArrayAdapter<MarketConnectHoldingRatio.ItemBean.HoldingRatioItem>(context, 0),
    AdapterView.OnItemClickListener {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var cv = convertView
        val view: View
        var viewHolder: ViewHolder?
        if (cv == null) {
            view = inflater.inflate(R.layout.list_item_market_connect_holding_ratio, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = cv
            // The cast assumes every recycled view came from the inflate branch above, which is
            // where the tag is set.
            viewHolder = view.tag as ViewHolder
        }
        viewHolder?.bind(getItem(position))
        return view
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // If there is no item at this position, the click does nothing. The contract here is built
        // without a region.
        getItem(position)?.apply {
            Navigations.startStockDetail(context, IBContract(symbol, name))
        }
    }

    private class ViewHolder(view: View) {
        val inPortfolio: ImageView = view.findViewById(R.id.image_in_portfolio)
        val region: ImageView = view.findViewById(R.id.image_stock_market_region)
        val name: TextView = view.findViewById(R.id.text_name)
        val code: TextView = view.findViewById(R.id.text_code)
        val ratio: TextView = view.findViewById(R.id.text_holding_ratio)
        val volume: TextView = view.findViewById(R.id.text_holding_volume)
        val compare: TextView = view.findViewById(R.id.text_compare)

        fun bind(item: MarketConnectHoldingRatio.ItemBean.HoldingRatioItem?) {
            if (item != null) {
                // In-portfolio mark
                ViewUtil.setVisibleOrGone(inPortfolio, KernelService.getQuoteService().isInPortfolio(item.symbol))
                // The region derived from the symbol sets the region icon and goes into the
                // contract whose first-line and second-line texts fill name and code.
                val r = Region.getRegionBySymbol(item.symbol)
                // The template below appends a percent sign to the holding rate, so a rate of 12.5
                // reads 12.5%.
                val contract = IBContract(item.symbol, item.name, r)
                // Stock market region
                UIUtils.setRegionIcon(region, r)
                // Stock name
                name.text = contract.firstLineInfo
                // Stock code
                code.text = contract.secondLineInfo
                // Holding ratio
                ratio.text = "${item.rate}%"
                // Holding volume
                volume.text = NumberUtil.doubleBigToStringWithUnit(item.volume, true)
                // Compare
                compare.text = NumberUtil.doubleBigToStringWithUnit(item.changeVolume, false)
                // The same change volume that fills the compare text picks its colour through
                // ColorConfigs.
                compare.setTextColor(ColorConfigs.getColor(item.changeVolume))
            }
        }
    }
}
