package base.stock.trade.ui.placeorder

import android.text.Editable
import android.text.TextWatcher
import base.stock.trade.ui.keyboard.OddLotKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Watches the odd-lot keyboard's own field. While the keyboard takes an amount of money, the
 * amount is turned into a quantity for [target]: amount / the keyboard's context price (the
 * limit price of the field the keyboard serves), cut down to the keyboard's decimal step.
 * In quantity mode the keyboard types into the field itself, so nothing is done here.
 */
class OddLotAmountTextWatcher(
    private val keyboard: () -> OddLotKeyboard,
    private val target: () -> AdjustNumEditText
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val kb = keyboard()
        if (!kb.isInputMoney) return
        val amount = s?.toString()?.toDoubleOrNull() ?: return
        val price = kb.onContextInteractCallback?.displayValue ?: return
        if (price <= 0.0) return
        val quantity = BigDecimal.valueOf(amount / price).setScale(kb.step.coerceAtLeast(0), RoundingMode.DOWN)
        target().setNum(quantity.toDouble())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
