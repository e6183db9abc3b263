/*
 * Orders positions by descending latestPrice; reversing the compareValues arguments puts the
 * highest price first and a null last.
 */
package com.norvafen.roro.view.fragment.trade

import com.torteren.lib_api.entity.bean.account.StockTransactionBean

internal class PriceDescComparator : Comparator<StockTransactionBean.Data.Positions> {

    override fun compare(o1: StockTransactionBean.Data.Positions, o2: StockTransactionBean.Data.Positions): Int {
        return compareValues(o2.latestPrice, o1.latestPrice) //descending sort
    }

}
