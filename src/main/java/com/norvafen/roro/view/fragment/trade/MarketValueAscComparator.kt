/*
 * Orders positions by ascending positionQty through compareValues, which puts null before any
 * value and returns zero for ties.
 */
package com.norvafen.roro.view.fragment.trade

import com.torteren.lib_api.entity.bean.account.StockTransactionBean

internal class MarketValueAscComparator : Comparator<StockTransactionBean.Data.Positions> {

    override fun compare(o1: StockTransactionBean.Data.Positions, o2: StockTransactionBean.Data.Positions): Int {
        return compareValues(o1.positionQty, o2.positionQty)
    }

}
