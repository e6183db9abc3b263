package com.quaroza.quote.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.Region
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.R
import com.quaroza.quote.data.InvestResultContract
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.quote.ToggleWatchlistDialog
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stock.utils.UIUtils

class InvestListAdapter(context: Context, private val onToggleWatchlist: () -> Unit) : MyArrayAdapter<InvestResultContract>(context, 0) {

    @set:JvmName("assignType")
    var type = TYPE_MARKET_CAP

    /** Which value the rows show: TYPE_MARKET_CAP, TYPE_HIGHEST_PRICE_CHANGE or TYPE_HIGHEST_DIVIDEND. */
    fun setType(type: Int) {
        this.type = type
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val convertView = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_invest, parent, false)
        val LogoView = ViewHolder.get<ImageView>(convertView, R.id.stock_logo)
        val firstLine = ViewHolder.get<TextView>(convertView, R.id.txt_first_line)
        val region = ViewHolder.get<ImageView>(convertView, R.id.imv_region)
        val secondLine = ViewHolder.get<TextView>(convertView, R.id.txt_second_line)
        val imageToggleWatchlist = ViewHolder.get<ImageView>(convertView, R.id.imv_toggle_watchlist)
        val textPrice = ViewHolder.get<TextView>(convertView, R.id.txt_price)
        val txtContent = ViewHolder.get<TextView>(convertView, R.id.txt_content)
        val item = getItem(position)
        val contract = IBContract(item.symbol, item.name)
        firstLine.text = contract.firstLineInfo
        secondLine.text = contract.secondLineInfo
        UIUtils.setRegionIcon(region, Region.fromString(item.market))
        imageToggleWatchlist.isSelected = KernelService.getQuoteService().isInPortfolio(contract.key)
        imageToggleWatchlist.setOnClickListener {
            TrackUtils.onActionClick("首页- Invest", "点击“心”添加自选-结果页")
            onToggleWatchlist()
            ToggleWatchlistDialog.toggleWatchlist(context, contract)
        }
        textPrice.text = "$${item.latestPrice} ${item.currency}"
        txtContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        val contentText = when (type) {
            TYPE_MARKET_CAP -> item.marketValue
            TYPE_HIGHEST_PRICE_CHANGE -> {
                val res = when (item.changeRateDirect) {
                    -1 -> ResourceUtil.getResIdByAttr(context, R.attr.icInvestArrowDown)
                    1 -> ResourceUtil.getResIdByAttr(context, R.attr.icInvestArrowUp)
                    else -> 0
                }
                txtContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0)
                "${item.changeVal} | ${item.changeRate}"
            }
            else -> item.divideRateVal
        }
        txtContent.text = contentText
        StockLogoHelper.displayLogo(contract, LogoView)
        return convertView
    }

    companion object {
        const val TYPE_MARKET_CAP = 0
        const val TYPE_HIGHEST_PRICE_CHANGE = 1
        const val TYPE_HIGHEST_DIVIDEND = 2
    }

}
