/*
 * Orders positions by the size of unrealizedPnlByAverage, ignoring sign, smallest first: a gain of
 * 30 precedes a loss of -50.
 */
package com.norvafen.roro.view.fragment.trade

import com.torteren.lib_api.entity.bean.account.StockTransactionBean
import kotlin.math.absoluteValue

internal class ProfitLossAbsAscComparator : Comparator<StockTransactionBean.Data.Positions> {

    override fun compare(o1: StockTransactionBean.Data.Positions, o2: StockTransactionBean.Data.Positions): Int {
        return compareValues(o1.unrealizedPnlByAverage.absoluteValue, o2.unrealizedPnlByAverage.absoluteValue)
    }

}
