/*
 * Closes the given popup on any item selection and ignores both the selected item and its index.
 */
package base.stock.trade.ui

import com.quaroza.stock.ui.widget.DropdownPopupWindow

/**
 * 只是dismiss window而已，不做其他任何操作
 */
internal class DropdownItemDismissListener(private val window: DropdownPopupWindow) :
    Function2<DropdownPopupWindow.ItemData, Int, Unit> {
    override fun invoke(data: DropdownPopupWindow.ItemData, index: Int) {
        window.dismiss()
    }
}
