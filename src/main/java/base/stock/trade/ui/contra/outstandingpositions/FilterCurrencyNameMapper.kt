package base.stock.trade.ui.contra.outstandingpositions

import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R

/**
 * Maps a currency filter option to the label returned by the view model's getFilterCurrencyName,
 * which also receives the localized common_all string as its second argument.
 */
internal class FilterCurrencyNameMapper(
    private val activity: ContraOutstandingPositionActivity,
) : (String) -> String {
    override fun invoke(it: String): String {
        return activity.viewModel.getFilterCurrencyName(
            it,
            ResourceUtil.getString(R.string.common_all),
        )
    }
}
