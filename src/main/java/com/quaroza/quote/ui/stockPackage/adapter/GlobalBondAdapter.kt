/*
 * Fills the rows of a horizontally scrolling bond yield list. The SortType columns passed to the
 * base class are the keys bind looks up in each holder's viewMap. Because every lookup uses a safe
 * call, a column missing from the map is skipped. Prices use the item's maxScale digits and change
 * figures are coloured by sign. Each bind also sets a row click that opens the bond's detail
 * screen.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.format
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BondItem
import com.quaroza.kernel.navigations.Navigations

/***
 * 全球国债收益率列表
 */
class GlobalBondAdapter :
        StockListHorizontalScrollContentAdapter<BondItem>(listOf(
                SortType.PRICE, SortType.CHANGE_RATE, SortType.PRICE_CHANGE,
                SortType.ASK_PRICE, SortType.BID_PRICE, SortType.HIGH, SortType.LOW, SortType.OPEN_PRICE,
                SortType.PRECLOSE, SortType.CHANGE_RATE_YTD, SortType.CHANGE_RATE_5DAY,
                SortType.CHANGE_RATE_20DAY, SortType.AMPLITUDE)
        ) {

    /**
     * CHANGE_RATE and PRICE_CHANGE both take their colour from item.change, not from changeRate.
     */
    override fun bind(holder: StockListHorizontalScrollContentAdapter.ViewHolder, item: BondItem) {
        holder.viewMap[SortType.PRICE]?.text = item.latestPrice.format(item.maxScale)

        holder.viewMap[SortType.CHANGE_RATE]?.setTextColor(ColorConfigs.getColor(item.change))
        holder.viewMap[SortType.CHANGE_RATE]?.text = NumberUtil.doubleToSignPercentageString(item.changeRate)
        // Amplitude is shown as a signed percentage but keeps its default text colour.
        holder.viewMap[SortType.AMPLITUDE]?.text = NumberUtil.doubleToSignPercentageString(item.amplitude)

        holder.viewMap[SortType.PRICE_CHANGE]?.setTextColor(ColorConfigs.getColor(item.change))
        holder.viewMap[SortType.PRICE_CHANGE]?.text = item.change.format(item.maxScale)


        holder.viewMap[SortType.HIGH]?.text = item.high.format(item.maxScale)
        holder.viewMap[SortType.LOW]?.text = item.low.format(item.maxScale)
        holder.viewMap[SortType.OPEN_PRICE]?.text = item.open.format(item.maxScale)
        holder.viewMap[SortType.PRECLOSE]?.text = item.preClose.format(item.maxScale)

        holder.viewMap[SortType.CHANGE_RATE_YTD]?.text = NumberUtil.doubleToSignPercentageString(item.changeRateYTD.toDouble())
        holder.viewMap[SortType.CHANGE_RATE_YTD]?.setTextColor(ColorConfigs.getColor(item.changeRateYTD.toDouble()))

        holder.viewMap[SortType.CHANGE_RATE_5DAY]?.text = NumberUtil.doubleToSignPercentageString(item.changeRate5Day.toDouble())
        holder.viewMap[SortType.CHANGE_RATE_5DAY]?.setTextColor(ColorConfigs.getColor(item.changeRate5Day.toDouble()))

        holder.viewMap[SortType.CHANGE_RATE_20DAY]?.text = NumberUtil.doubleToSignPercentageString(item.changeRate20Day.toDouble())
        holder.viewMap[SortType.CHANGE_RATE_20DAY]?.setTextColor(ColorConfigs.getColor(item.changeRate20Day.toDouble()))

        holder.viewMap[SortType.BID_PRICE]?.text = item.bidPrice.format(item.maxScale)
        holder.viewMap[SortType.ASK_PRICE]?.text = item.askPrice.format(item.maxScale)

        //点击跳转到详情
        holder.itemView.setOnClickListener {
            // Ignores a tap that ViewUtil.isFastClick treats as too close to the previous one.
            if (!ViewUtil.isFastClick()) {
                val contract = IBContract(item.symbol, item.nameCN)

                // The secType string is matched against the enum names; any other value leaves the
                // contract's secType as IBContract set it.
                if (item.secType == SecType.BOND.name) {
                    contract.secType = SecType.BOND
                } else if (item.secType == SecType.BOND_YIELD.name) {
                    contract.secType = SecType.BOND_YIELD
                }
                Navigations.startStockDetail(holder.itemView.context, contract)
            }
        }


    }
}
