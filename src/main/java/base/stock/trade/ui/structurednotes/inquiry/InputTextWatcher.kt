package base.stock.trade.ui.structurednotes.inquiry

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Checks a percentage field of the inquiry settings (the quote value or the knock-out value)
 * against its allowed range on each edit: the field's tag becomes "ok" when the value is inside
 * [min, max] (checkParamValid reads it) and the range tip shows otherwise.
 */
internal class InputTextWatcher(
    private val editText: EditText,
    private val view: FCNInquirySettingView,
    @Suppress("unused") private val context: Context
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val isQuote = editText == view.quoteTypeValueEt
        val min = if (isQuote) view.quoteTypeValueMin else view.knockOutValueMin
        val max = if (isQuote) view.quoteTypeValueMax else view.knockOutValueMax
        val tips = if (isQuote) view.quoteValueTipsTv else view.knockOutValueTipsTv
        val value = s?.toString()?.replace("%", "")?.trim()?.toDoubleOrNull()
        val valid = value != null && value >= min && value <= max
        editText.tag = if (valid) "ok" else null
        view.showErrorInputTips(!valid, tips, min, max)
    }
}
