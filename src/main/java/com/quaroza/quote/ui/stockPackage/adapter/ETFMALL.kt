/*
 * Shows ETF rows for one region, fixed per adapter, from positional lists. Index 0 is the symbol,
 * 1 the name, 2 the price and 3 the change ratio. The adapter gives its region to every holder,
 * which uses it for the region icon and for the detail contract. A tap opens stock detail with an
 * empty quick-switch list and then logs a tracking click with the ETF's name and symbol.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class ETFMALL {
    /**
     * region is copied from the adapter when the holder is created.
     */
    class ViewHolder(itemView: View, var region: Region) : RecyclerView.ViewHolder(itemView) {
        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var text3: TextView = itemView.findViewById(R.id.text_item_market_3)
        var text4: TextView = itemView.findViewById(R.id.text_item_market_4)
        var text5: TextView = itemView.findViewById(R.id.text_item_market_5)
        var hot: ImageView =  itemView.findViewById(R.id.image_hot)
        var regionView: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)

        /**
         * item needs at least four elements; a shorter list makes get throw
         * IndexOutOfBoundsException.
         */
        fun bind( item: List<Any>) {
                // Text size is reset to 16sp before autofitting, so each bind starts from the same
                // base size.
                text1.setTextSize(16f);
                TextViewUtil.autoFitText(text1,item.get(1).toString(), 21);
                text2.text = item.get(0).toString()
                hot.visibility = View.GONE
                ViewUtil.setMarginRight(text1, 0)
                regionView.visibility = View.VISIBLE
                UIUtils.setRegionIcon(regionView, region)

                // Invisible keeps the icon's layout space either way, unlike the gone used for
                // text5.
                ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(item.get(0).toString()))
                text3.text = NumberUtil.formatNumber( NumberUtil.parseDouble(item.get(2)?.toString()) ,3);
                // Parsed once and reused for both the percentage text and its color.
                val changeRatio = NumberUtil.parseDouble(item.get(3).toString())
                text4.text = NumberUtil.doubleToSignPercentageString(changeRatio)
                text4.setTextColor(ColorConfigs.getColor(changeRatio))
                // The contribution column is always hidden for ETF rows.
                ViewUtil.setVisibleOrGone(text5, false)
                itemView.setOnClickListener ( View.OnClickListener {
                    if (ViewUtil.isFastClick()) {
                        return@OnClickListener
                    }
                    val symbol: String = item.get(0).toString()
                    val name: String = item.get(1).toString()
                    // Reads the holder's region property, the one given at creation, not any
                    // region in the row data.
                    val region = this.region
                    val ibContract = IBContract(symbol, name, region)
                    // An empty list is passed, so detail opens with no other contracts to switch
                    // between.
                    val quickSwitch: MutableList<IBContract> = ArrayList()
                    IQuoteNavigations.startStockDetail(itemView.context, ibContract, quickSwitch = quickSwitch)
                    // The tracking event is sent after navigation starts, with the contract's name
                    // and symbol as parameters.
                    TrackUtils.onActionClick("HK首页", "ETF List内容点击", mapOf("SymbolName" to ibContract.name,"SymbolType" to ibContract.symbol))
                })
            }
    }

    class ETFMALLAdapter(var region: Region) :
        RecyclerArrayAdapter<List<Any>, ViewHolder>(),
        PinnedSectionRecyclerView.Adapter
    {
        // No ETF row is pinned.
        override fun isPinnedSectionItem(position: Int): Boolean {
            return false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_market)
            // Every holder gets the adapter's region as it is at creation time.
            return ViewHolder(view,region)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Each position's list is bound positionally and must follow the index layout bind
            // expects.
            holder.bind(get(position))
        }
    }
}
