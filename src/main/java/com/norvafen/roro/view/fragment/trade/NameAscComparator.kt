/*
 * Orders positions by contract symbol in ascending natural order; contract is dereferenced
 * directly, and compareValues puts a null symbol first.
 */
package com.norvafen.roro.view.fragment.trade

import com.torteren.lib_api.entity.bean.account.StockTransactionBean

internal class NameAscComparator : Comparator<StockTransactionBean.Data.Positions> {

    override fun compare(o1: StockTransactionBean.Data.Positions, o2: StockTransactionBean.Data.Positions): Int {
        return compareValues(o1.contract.symbol, o2.contract.symbol)
    }

}
