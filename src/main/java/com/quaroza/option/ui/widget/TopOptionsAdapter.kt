/*
 * Fills a ranking list with at most the first five results of an OptionRankingData, each row
 * showing a name line, a code line, a region icon and two value columns. setData copies the
 * headers into the adapter and hands the trimmed results to the base adapter; onBindViewHolder
 * passes each row, the shared header list and a divider flag to the holder. The first two headers
 * pick which extended value fills each value column, and tapping a row logs a click event and
 * opens the detail screen for a contract built from that row.
 */
package com.quaroza.option.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.discovery.Header
import com.quaroza.kernel.data.discovery.StrategyResultContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.data.OptionRankingData
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

class TopOptionsAdapter : RecyclerArrayAdapter<StrategyResultContract, TopOptionsAdapter.TopOptionsHolder>() {

    // 保存表头信息，用于绑定列表
    private val headers = ArrayList<Header>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopOptionsHolder {
        return TopOptionsHolder(ViewUtil.newInstance(parent, R.layout.list_item_top_option))
    }

    override fun onBindViewHolder(holder: TopOptionsHolder, position: Int) {
        // The divider shows on every row but the last: with five items, position 4 gives 5 < 5,
        // which is false.
        holder.bindData(get(position), headers,  position + 1 < itemCount)
    }

    fun setData(data: OptionRankingData) {
        // 设置表头信息，用于绑定列表
        headers.clear()
        // Headers are replaced before the results are set, so rows bound from the new results read
        // the new headers.
        headers.addAll(data.headers)
        // 只显示前 5 条
        super.setData(CollectionUtil.safeSubList(data.results, 0, 5))
    }


    class TopOptionsHolder(view: View) : SimpleViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.text_stock_name)
        private val code: TextView = view.findViewById(R.id.text_stock_code)
        private val region: ImageView = view.findViewById(R.id.image_stock_region)

        private val value1: TextView = view.findViewById(R.id.list_value_1)
        private val value2: TextView = view.findViewById(R.id.list_value_2)

        private val divider: View = view.findViewById(R.id.divider)


        /**
         * A null item gets "--" placeholders, a hidden region icon and no click listener, so a
         * recycled row keeps no listener from its previous item.
         */
        fun bindData(item: StrategyResultContract?, headers: List<Header>, showDivider: Boolean) {
            if (item == null) {
                value1.text = "--"
                value2.text = "--"
                name.text = "--"
                code.text = "--"
                gone(region)
                itemView.setOnClickListener(null)
            } else {
                itemView.setOnClickListener {
                    // A null secType is logged as an empty string.
                    TrackUtils.onActionClick("期权Tab", "期权排行-内容点击", mapOf("symbol_type" to (item.secType ?: ""), "symbol_name" to item.symbol))
                    // The contract takes symbol, market (as a region), secType, expiry, strike and
                    // type (as an option right) from the row, with an empty second argument.
                    val contract = IBContract(
                            item.symbol.toString(),
                            "",
                            Region.getRegionByRegionString(item.market),
                            SecType.get(item.secType),
                            item.expiry,
                            item.strike,
                            OptRight.get(item.type)
                    )
                    IQuoteNavigations.startStockDetail(itemView.context, contract)

                }

                name.text = getFirstLineInfo(item)
                code.text = getSecondLineInfo(item)

                ViewUtil.setVisibleOrGone(region, true)
                UIUtils.setRegionIcon(region, Region.getRegionByRegionString(item.market))

                // 绑定列表
                value1.text = "--"
                // Both columns are reset first, so with fewer than two headers the unfilled column
                // keeps "--", and headers past index 1 are ignored.
                value2.text = "--"
                headers.forEachIndexed { index, header ->
                    when (index) {
                        0 -> {
                            // header.c is the key into the row's extended values; a missing entry
                            // or a null v shows "--".
                            value1.text = item.getExtValue(header.c)?.v ?: "--"
                        }
                        1 -> {
                            value2.text = item.getExtValue(header.c)?.v ?: "--"
                        }
                    }
                }
            }

            visibleOrGone(divider, showDivider)
        }

        /**
         * Option rows show symbol and type; other rows show symbol or name depending on the
         * preference, and getSecondLineInfo shows the other one, so the two lines never repeat a
         * field.
         */
        private fun getFirstLineInfo(item: StrategyResultContract):String{
            return if(item.secType == SecType.OPT.value){
                "${item.symbol} ${item.type}"
            } else {
                if (KernelPrefs.isPortfolioSwitchNameCodeEnable())
                    StringUtil.toString(item.symbol) else item.name
            }
        }

        private fun getSecondLineInfo(item: StrategyResultContract):String{
            // Option rows show expiry and strike on the second line; other rows show whichever of
            // name and symbol the first line did not use.
            return if(item.secType == SecType.OPT.value){
                "${item.expiry} ${item.strike}"
            } else {
                if (KernelPrefs.isPortfolioSwitchNameCodeEnable())
                    item.name else StringUtil.toString(item.symbol)
            }
        }

    }

}
