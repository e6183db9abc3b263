package base.stock.trade.ui

import com.quaroza.kernel.data.fund.SortField
import com.quaroza.stock.ui.dialogs.CommonPopupWindowItem

/**
 * One row of the fund list's sort-field popup: the field and the name it shows.
 */
class SortWindowItem(val field: SortField) : CommonPopupWindowItem {
    override val displayText: String
        get() = this.field.getDisplayName()
}
