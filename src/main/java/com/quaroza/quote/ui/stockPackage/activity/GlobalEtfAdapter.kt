/*
 * Shows global ETFs in a RecyclerView list and opens a stock detail page when a row is tapped. The
 * adapter creates each ViewHolder with a reference back to itself. onBindViewHolder gives the
 * holder its item and the adapter's current region, and the region sets the price precision. On a
 * click, the holder reads the adapter's current contents to build the list the detail page can
 * switch through.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.discovery.data.GlobalETF
import base.stock.tools.NumberUtil.doubleBigToStringWithUnit
import base.stock.tools.NumberUtil.doubleToPercentageString
import base.stock.tools.NumberUtil.formatNumber
import base.stock.tools.NumberUtil.integerToStringWithUnit
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils.setTextColorByChange

class GlobalEtfAdapter(region: Region) : RecyclerArrayAdapter<GlobalETF, GlobalEtfAdapter.ViewHolder>() {
    /**
     * The explicit setRegion below compiles to the same JVM signature as this property's default
     * setter, so the setter is renamed to avoid the clash. Neither setter notifies the adapter, so
     * rows already on screen keep their old price precision until they are bound again.
     */
    @set:JvmName("assignRegion")
    var region: Region = region
    fun setRegion(value: Region) {
        this.region = value
    }


    /**
     * hotStockAdapter is kept so that a click can read the whole list at the moment of the tap,
     * not a copy taken at bind time.
     */
    class ViewHolder(itemView: View, var hotStockAdapter: GlobalEtfAdapter) : RecyclerView.ViewHolder(itemView) {
        private val price: TextView = itemView.findViewById(R.id.txt_price)
        private val chg: TextView = itemView.findViewById(R.id.txt_chg)

        private val volume: TextView = itemView.findViewById(R.id.text_item_volume)//成交量
        private val amount: TextView = itemView.findViewById(R.id.text_item_amount)//成交额
        private val aum: TextView = itemView.findViewById(R.id.text_item_aum)//资产管理规模
        private val divideRate: TextView = itemView.findViewById(R.id.text_item_divide_rate)//分红比率
        private val discountPremium: TextView = itemView.findViewById(R.id.text_item_discount_premium)//折溢价
        private val changeRate5Day: TextView = itemView.findViewById(R.id.text_item_change_rate_5_day)//5日涨跌幅
        private val changeRate20Day: TextView = itemView.findViewById(R.id.text_item_change_rate_20_day)//20日涨跌幅
        private val changeRateYear: TextView = itemView.findViewById(R.id.text_item_change_rate_year)//年初至今涨跌幅
        private val inceptionDate: TextView = itemView.findViewById(R.id.text_item_inception_date)//成立日期

        /**
         * A null item returns without touching any view, so a recycled row keeps whatever text and
         * click listener it had before.
         */
        fun bind(item: GlobalETF?,region: Region) {
            item?.let {
                //volume,amount,aum,divideRate,discountPremium.changeRate5Day,changeRate20Day,changeRateYTD,inceptionDate
                volume.text = integerToStringWithUnit(it.volume)
                amount.text = doubleBigToStringWithUnit(it.amount, false)
                aum.text = doubleBigToStringWithUnit(it.aum, false)
                divideRate.text = doubleToPercentageString(it.divideRate, 2)
                discountPremium.text = doubleToPercentageString(it.discountPremium, 2)
                changeRate5Day.text = doubleToPercentageString(it.changeRate5Day, 2)
                changeRate20Day.text = doubleToPercentageString(it.changeRate20Day, 2)
                changeRateYear.text = doubleToPercentageString(it.changeRateYTD, 2)
                inceptionDate.text = it.inceptionDate

                // US prices get two decimals and all other regions get three.
                if(region.isUs){
                    price.text = formatNumber(it.latestPrice, 2)
                }else{
                    price.text = formatNumber(it.latestPrice,3)
                }
                chg.text = doubleToPercentageString(it.changeRate, 2)

                // The colour is worked out from the formatted text, so each call must come after
                // that view's text is set.
                setTextColorByChange(chg, chg.text.toString())
                setTextColorByChange(changeRate5Day, changeRate5Day.text.toString())
                setTextColorByChange(changeRate20Day, changeRate20Day.text.toString())
                setTextColorByChange(changeRateYear, changeRateYear.text.toString())
                // The listener is replaced on every bind and captures the item bound at that time.
                itemView.setOnClickListener { _ ->
                    if (ViewUtil.isFastClick()) return@setOnClickListener

                    val contract = IBContract(it.symbol, it.name)

                    // every item of the list, so the detail page can switch between them
                    val quickSwitch = ArrayList<IBContract>()
                    // Inside this let, it refers to the adapter, not the bound item. Null entries
                    // are skipped, so the list can be shorter than size().
                    hotStockAdapter.let {
                        for (i in 0 until it.size()) {
                            it[i]?.let { stockData ->
                                quickSwitch.add(IBContract(stockData.symbol, stockData.name))
                            }
                        }
                    }

                    // The tapped contract is passed separately from the full switch list.
                    IQuoteNavigations.startStockDetail(itemView.context, contract, quickSwitch = quickSwitch)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtil.newInstance(parent, R.layout.item_list_global_etf), this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The region is read at bind time, so every bind uses the adapter's current value.
        holder.bind(get(position),region)
    }
}
