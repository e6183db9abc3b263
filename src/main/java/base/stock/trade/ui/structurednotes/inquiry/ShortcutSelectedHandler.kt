package base.stock.trade.ui.structurednotes.inquiry

import android.widget.EditText

/** A shortcut of the keyboard's bar (e.g. "10.00%") written into the field, without the "%". */
internal class ShortcutSelectedHandler(
    private val editText: EditText,
    private val shortcuts: List<String>
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val text = shortcuts.getOrNull(position) ?: return
        editText.setText(text.replace("%", ""))
        editText.setSelection(editText.text.length)
    }
}
