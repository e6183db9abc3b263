package com.quaroza.stock.interfaces

/** A tab page with sub-tabs that can be asked to show one of them by name. */
interface ISubTabFocusableFragment {
    fun setFocusedTab(focusedTab: String?)
}
