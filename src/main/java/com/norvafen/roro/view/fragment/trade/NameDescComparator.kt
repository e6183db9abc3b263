/*
 * Orders positions by contract symbol, descending; the swapped compareValues arguments reverse
 * natural order, so a null symbol sorts last.
 */
package com.norvafen.roro.view.fragment.trade

import com.torteren.lib_api.entity.bean.account.StockTransactionBean

internal class NameDescComparator : Comparator<StockTransactionBean.Data.Positions> {

    override fun compare(o1: StockTransactionBean.Data.Positions, o2: StockTransactionBean.Data.Positions): Int {
        return compareValues(o2.contract.symbol, o1.contract.symbol) //descending sort
    }

}
