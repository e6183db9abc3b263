/*
 * Applies a sort-window pick to the fragment, persisting the field name and an enabled sort state
 * to TradePrefs before re-sorting.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.TradePrefs

internal class SortItemSelectListener(
    val thiz: OmnibusTBSGFundTradeFragment
) : (SortWindowItem, Int) -> Unit {
    override fun invoke(item: SortWindowItem, index: Int) {
        thiz.sortBy = item.field.name
        TradePrefs.setFundSortField(thiz.sortBy)
        thiz.sortState = true
        TradePrefs.setFundSortState(true)
        thiz.sortAfterSelect()
    }
}
