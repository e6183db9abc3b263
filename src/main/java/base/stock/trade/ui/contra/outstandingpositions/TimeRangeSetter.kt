/*
 * Publishes a chosen time range to the view model's filterTimeRange as a (timeFrom, timeEnd) pair.
 */
package base.stock.trade.ui.contra.outstandingpositions

internal class TimeRangeSetter(
    private val activity: ContraOutstandingPositionActivity,
) : (Long, Long) -> Unit {
    override fun invoke(timeFrom: Long, timeEnd: Long) {
        activity.viewModel.filterTimeRange.value = Pair(timeFrom, timeEnd)
    }
}
