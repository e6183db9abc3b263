package base.stock.trade.ui.structurednotes.inquiry

import android.widget.EditText

/** Runs when the keyboard opened for [editText] hides: the field leaves editing (and adds its "%"). */
internal class KeyboardShownHandler(private val editText: EditText) : () -> Unit {
    override fun invoke() {
        editText.clearFocus()
    }
}
