package com.quaroza.stock.ui.dialogs

/** The user chose to switch the quote source in the quote-permission dialog. */
interface QuoteSwitchCallback {
    fun onSwitch()
}
