/*
 * Orders positions by descending positionQty; swapping the arguments to compareValues reverses the
 * order, so a null quantity sorts last.
 */
package com.norvafen.roro.view.fragment.trade

import com.torteren.lib_api.entity.bean.account.StockTransactionBean

internal class MarketValueDescComparator : Comparator<StockTransactionBean.Data.Positions> {

    override fun compare(o1: StockTransactionBean.Data.Positions, o2: StockTransactionBean.Data.Positions): Int {
        return compareValues(o2.positionQty, o1.positionQty) //descending sort
    }

}
