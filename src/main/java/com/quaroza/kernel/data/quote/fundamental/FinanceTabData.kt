package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.GsonHelper

/**
 * Upcoming corporate events of a US / HK stock shown as banners on the stock page: the next
 * split, the next dividend and the next earnings report.
 */
class FinanceTabData {
    var split: Split? = null
    var dividend: Dividend? = null
    var earningsCalendar: EarningsCalendar? = null

    /** A split: from [forFactor] shares to [toFactor] shares on [executeDate] (yyyy-MM-dd). */
    class Split {
        var executeDate: String? = null
        var forFactor: Double? = null
        var toFactor: Double? = null
        /** Default reminder time before the event (ms). */
        var defaultRemindTime: Long? = null
    }

    /** A cash dividend of [amount] per share in [currency], going ex on [executeDate]. */
    class Dividend {
        var executeDate: String? = null
        var amount: Float = 0f
        var currency: String? = null
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): FinanceTabData? = GsonHelper.fromJson(json, FinanceTabData::class.java)
    }
}
