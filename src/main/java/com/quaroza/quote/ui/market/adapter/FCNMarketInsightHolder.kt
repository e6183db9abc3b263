/*
 * Fills a market insight news card with a title, the publish time and media, an optional quote row
 * and an optional rounded thumbnail. The quote row is for the article's first linked symbol and
 * reads a briefs map, keyed by symbol, that the caller passes in with the item. Tapping the quote
 * row opens that stock's detail. Tapping the card logs a tracking event and opens the news detail.
 */
package com.quaroza.quote.ui.market.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.media.ImageLoaderUtil
import base.stock.widget.SimpleViewHolder
import com.quaroza.kernel.data.community.NewsInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.ICommunityNavigations

class FCNMarketInsightHolder(itemView: View) : SimpleViewHolder(itemView) {

  private val title = itemView.findViewById<TextView>(R.id.txt_title)
  private val dateAuthor = itemView.findViewById<TextView>(R.id.txt_date_author)
  private val layoutQuoteData = itemView.findViewById<LinearLayout>(R.id.layout_quote_data)
  private val symbol = itemView.findViewById<TextView>(R.id.txt_symbol)
  private val chg = itemView.findViewById<TextView>(R.id.txt_chg)
  private val imv = itemView.findViewById<ImageView>(R.id.imv)

  fun bindData(item: NewsInfo, briefs: Map<String, StockMarket>?) {
    title.text = item.title
    dateAuthor.text = item.pubTime + " " + item.media
    // With null or empty briefs, layoutQuoteData is hidden.
    if (!briefs.isNullOrEmpty()) {
      val symbols = item.symbols
      // Only the first symbol is looked up. With no symbols, or no brief for that symbol, stock is
      // null and the row is hidden.
      val stock = briefs[symbols?.firstOrNull()]
      // The row needs basic quote access for the stock and a nonzero price and change ratio, so a
      // value of 0.0 is treated as missing.
      val showStock = AccountKernelModel.isBasicQuoteEnable(stock) && stock != null && stock.latestPrice != 0.0 && stock.changeRatio != 0.0
      if (showStock) {
        layoutQuoteData.visible()
        var nameCN = stock?.nameCN
        if (nameCN == null) {
          nameCN = ""
        }
        // long names are cut to 14 UTF-16 units
        symbol.text = if (StringUtil.getLengthUtf16(nameCN) > 14) {
          // For example, a name of 20 units becomes its first 14 units followed by two dots.
          nameCN.substring(0, StringUtil.getIndexAtLengthUtf16(nameCN, 14)) + ".."
        } else {
          nameCN
        }
        // During hour trading, the hour-trading ratio and its tag replace the regular change ratio
        // and color.
        if (stock != null && stock.isHourTrading) {
          chg.text = stock.hourTradingChangeRatioString + " " + stock.hourTradingTagString
          chg.setTextColor(stock.hourTradingChangeColor)
        } else {
          chg.text = stock?.changeRatioStringWithoutDM
          chg.setTextColor(stock?.changeColor ?: 0)
        }
        layoutQuoteData.setOnClickListener {
          Navigations.startStockDetail(it.context, stock!!)
        }
      } else {
        layoutQuoteData.gone()
      }
    } else {
      layoutQuoteData.gone()
    }
    if (TextUtils.isEmpty(item.thumbnail)) {
      imv.gone()
    } else {
      imv.visible()
      ImageLoaderUtil.displayRoundImageWithHolder(
              item.thumbnail, imv, DensityUtil.dp2px(4f), R.drawable.long_tweet_img_holder
      )
    }
    itemView.setOnClickListener {
      TrackUtils.onActionClick("FCN专区", "市场洞察内容点击")
      val id = item.id
      // The tracking event fires on every tap, but navigation happens only when the item has a
      // non-empty id.
      if (!id.isNullOrEmpty()) {
        ICommunityNavigations.startNewsDetail(
                itemView.context, item.id ?: "", item.communityContentType, true
        )
      }
    }
  }

}
