package com.quaroza.stockdetail.ui.activity

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.StockFinanceData

/**
 * The extras of StockFinanceCompareActivity, read and written through ArgumentsHandler's proxy
 * (the receiver is the activity, or the proxy itself when it wraps the intent being built): the
 * finance items and periods to compare, the ones shown first, and the stock.
 */
interface StockFinanceCompareExtra {
    var Any.extraFinanceTypeList: ArrayList<StockFinanceData.Header>?
    var Any.extraPeriodList: ArrayList<StockFinanceData.PeriodInfo>?
    var Any.extraCurrentTypeIndex: Int?
    var Any.extraCurrentPeriodIndex: Int?
    var Any.extraContract: IBContract?
}
