/*
 * Backs a ListView of ETF holdings, one row per holding showing name, symbol, a region icon and
 * the weight as a percentage. Rows are inflated once and reused through `convertView`.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.Region
import base.stock.tools.NumberUtil
import base.stock.tools.view.TextViewUtil

import com.quaroza.kernel.data.quote.fundamental.ETFConstituent
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

/**
 * The constructor list is stored in the public mutable `data`, which may be null.
 */
class ConstituentAdapter(private val context: Context, data: List<ETFConstituent.HoldingsBean>?) : BaseAdapter() {
    var data: List<ETFConstituent.HoldingsBean>? = null

    init {
        this.data = data
    }

    override fun getCount(): Int {
        // A null list yields zero rows, so `getItem` and its `!!` are not reached through the
        // list.
        return data?.size ?: 0
    }

    override fun getItem(position: Int): ETFConstituent.HoldingsBean {
        return data!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        // Reuses a recycled row when offered and inflates a new one only otherwise.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_etf_constituent, parent, false)
        } else {
            view = convertView
        }
        // Primary text colours are reapplied on every bind, including recycled rows.
        TextViewUtil.setTextColorsPrimary(view)
        val holdingsBean = getItem(position)
        val textStockName = view.findViewById<TextView>(R.id.text_stock_name)
        val imageStockRegion = view.findViewById<ImageView>(R.id.image_stock_region)
        val textStockCode = view.findViewById<TextView>(R.id.text_stock_code)
        val textPriceChangeRatio = view.findViewById<TextView>(R.id.text_price_change_ratio)

        textStockName.text = holdingsBean.name
        // Removes every ".UK" in the symbol, for example "ABC.UK" becomes "ABC".
        textStockCode.text = holdingsBean.symbol.replace(".UK","")
        // The market string is mapped to a Region, whose icon resource is shown.
        imageStockRegion.setImageResource(UIUtils.getRegionImageRes(Region.fromString(holdingsBean.market), 0))
        textPriceChangeRatio.text = NumberUtil.doubleToPercentageString(holdingsBean.weight)

        return view
    }
}
