package com.quaroza.stock.ui.dialogs

/** One row of a CommonPopupWindow: the text it shows. */
interface CommonPopupWindowItem {
    val displayText: String
}
