package com.quaroza.stock.ui.keyboard

/** The keyboard's switch key was tapped; [isShortcutListClosed] tells the new mode. */
interface OnSwitchKeyClickListener {
    fun onClick(isShortcutListClosed: Boolean)
}
