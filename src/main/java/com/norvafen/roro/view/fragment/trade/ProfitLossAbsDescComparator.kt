/*
 * Orders positions by the size of unrealizedPnlByAverage regardless of sign, largest first: a loss
 * of -50 precedes a gain of 30.
 */
package com.norvafen.roro.view.fragment.trade

import com.torteren.lib_api.entity.bean.account.StockTransactionBean
import kotlin.math.absoluteValue

internal class ProfitLossAbsDescComparator : Comparator<StockTransactionBean.Data.Positions> {

    override fun compare(o1: StockTransactionBean.Data.Positions, o2: StockTransactionBean.Data.Positions): Int {
        return compareValues(o2.unrealizedPnlByAverage.absoluteValue, o1.unrealizedPnlByAverage.absoluteValue) //descending sort
    }

}
