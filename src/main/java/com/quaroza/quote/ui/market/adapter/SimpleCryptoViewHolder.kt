/*
 * Fills a crypto row from CryptoBriefData by converting it to a contract and reading the display
 * strings from that contract. The change rate and its color are the exception and come from the
 * data itself. The fourth column is always hidden, so the row shows the logo, two name lines,
 * region, price, change and a portfolio marker.
 */
package com.quaroza.quote.ui.market.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.CryptoBriefData
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stock.utils.UIUtils

class SimpleCryptoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private var logo: ImageView = itemView.findViewById(R.id.stock_logo)
  private var line1: TextView = itemView.findViewById(R.id.text_stock_name)
  private var line2: TextView = itemView.findViewById(R.id.text_stock_code)
  private var region: ImageView = itemView.findViewById(R.id.image_stock_region)
  private var txt2ndColumn: TextView = itemView.findViewById(R.id.txt_2nd_column)
  private var txt3rdColumn: TextView = itemView.findViewById(R.id.txt_3rd_column)
  private var txt4thColumn: TextView = itemView.findViewById(R.id.txt_4th_column)
  private var portfolio: ImageView = itemView.findViewById(R.id.image_holding)
  fun bindData(data: CryptoBriefData) {
    logo.visible()
    val contract = data.toContract()
    StockLogoHelper.displayLogo(contract, logo)
    line1.text = contract.firstLineInfo
    line2.text = contract.secondLineInfo
    UIUtils.setRegionIcon(region, contract.region)
    txt2ndColumn.text = contract.latestPriceString
    txt3rdColumn.text = data.changeRateString
    txt3rdColumn.setTextColor(data.changeColor)
    // The icon comes from a theme attribute, so it follows the current theme; it is set again on
    // every bind.
    portfolio.setImageResource(
            ResourceUtil.getDrawableResId(itemView.context, R.attr.inPortfolioIcon))
    // Invisible rather than gone keeps the icon's space, so rows line up whether or not the symbol
    // is in the portfolio.
    ViewUtil.setVisibleOrInvisible(portfolio,
            KernelService.getQuoteService().isInPortfolio(data.symbol))
    txt4thColumn.gone()
    itemView.setOnClickListener { Navigations.startStockDetail(itemView.context, data.toContract()) }
  }
}
