/*
 * Stores the chosen currency filter index in the view model's filterCurrencyIdx, then calls
 * cancelAllFilterOptionSelected on the activity's filter options bar.
 */
package base.stock.trade.ui.contra.outstandingpositions

internal class FilterCurrencyIndexSetter(
    private val activity: ContraOutstandingPositionActivity,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        activity.viewModel.filterCurrencyIdx.value = it
        activity.filterOptionsBar.cancelAllFilterOptionSelected()
    }
}
