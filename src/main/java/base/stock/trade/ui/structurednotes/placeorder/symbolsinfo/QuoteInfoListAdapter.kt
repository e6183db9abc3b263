/*
 * Renders one quote row per StockMarket: a region icon taken from its market string, the symbol,
 * and the price, change and change ratio. bind chooses between the extended-hours values and the
 * regular-session values. setLastPriceText then writes the three texts and tints all of them with
 * one colour. setData swaps in the full list and redraws all rows. There is one view type and no
 * per-row state beyond the bound views.
 */
package base.stock.trade.ui.structurednotes.placeorder.symbolsinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Region
import base.stock.tools.quickLazy
import base.stock.trade.ui.R
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stock.utils.UIUtils

class QuoteInfoListAdapter : RecyclerView.Adapter<QuoteInfoListAdapter.ViewHolder>() {
    /**
     * Filled only through setData, which clears it first, so duplicate entries appear only if the
     * caller passes them.
     */
    private val quoteInfoList = mutableListOf<StockMarket>()

    fun setData(quoteInfoList: List<StockMarket>) {
        this.quoteInfoList.clear()
        this.quoteInfoList.addAll(quoteInfoList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_structured_notes_po_symbols_info_quote, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return quoteInfoList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind( quoteInfoList[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val region: ImageView by quickLazy {
            itemView.findViewById(R.id.region)
        }
        private val symbol: AppCompatTextView by quickLazy {
            itemView.findViewById(R.id.symbol)
        }
        private val price: AppCompatTextView by quickLazy {
            itemView.findViewById(R.id.price)
        }
        private val change: AppCompatTextView by quickLazy {
            itemView.findViewById(R.id.change)
        }
        private val ratio: AppCompatTextView by quickLazy {
            itemView.findViewById(R.id.ratio)
        }

        fun bind(data: StockMarket) {
            // The market string is turned into a Region first, and the icon is chosen from that
            // Region.
            UIUtils.setRegionIcon(region, Region.getRegionByRegionString(data.market))
            symbol.text = data.symbol
            // Extended-hours quotes take precedence over the regular session quote
            if (data.isHourTrading) {
                // All four values come from the hour-trading fields, so a row never mixes
                // extended-hours numbers with regular-session numbers.
                setLastPriceText(
                    data.hourTradingPriceString,
                    data.hourTradingChangeString,
                    data.hourTradingChangeRatioString,
                    data.hourTradingChangeColor
                )
            } else {
                setLastPriceText(
                    data.latestPriceString,
                    data.changeString,
                    data.changeRatioString,
                    data.changeColor,
                )
            }
        }

        /**
         * Every text and colour is written on each call, so a recycled row keeps none of the
         * previous quote's values. changeColor is a colour int passed straight to setTextColor,
         * not a resource id.
         */
        private fun setLastPriceText(
            latestPriceString: String,
            changeString: String,
            changeRatioString: String,
            changeColor: Int
        ) {
            price.text = latestPriceString
            change.text = changeString
            ratio.text = changeRatioString
            price.setTextColor(changeColor)
            change.setTextColor(changeColor)
            ratio.setTextColor(changeColor)
        }
    }
}
