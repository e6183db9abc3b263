package com.quaroza.stock.ui.keyboard

/** Sees the keys of a NumberKeyboard before it edits the attached text field. */
fun interface NumberKeyBoardListener {
    /** Return true when the key was handled here: the keyboard then does nothing with it. */
    fun onKey(primaryCode: Int, keyCodes: IntArray?): Boolean
}
