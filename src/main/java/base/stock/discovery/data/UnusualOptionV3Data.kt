package base.stock.discovery.data

import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * The unusual option activity (UnusualOptionModel.getUnusualOptionV3): the days that have some,
 * and the stocks of the day asked for.
 */
class UnusualOptionV3Data : ResponseUtils() {
    var unusualDates: List<Long>? = null
    var items: List<UnusualOptionV3ItemData?>? = null
}
