/*
 * Orders positions by ascending latestPrice via compareValues; equal prices compare as zero, and a
 * null price sorts first.
 */
package com.norvafen.roro.view.fragment.trade

import com.torteren.lib_api.entity.bean.account.StockTransactionBean

internal class PriceAscComparator : Comparator<StockTransactionBean.Data.Positions> {

    override fun compare(o1: StockTransactionBean.Data.Positions, o2: StockTransactionBean.Data.Positions): Int {
        return compareValues(o1.latestPrice, o2.latestPrice)
    }

}
