/*
 * A FutureCapitalView variant that inflates the virtual capital layout and reports itself as
 * virtual.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import base.stock.trade.ui.R

class VirtualFutureCapitalView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FutureCapitalView(context, attrs, defStyleAttr) {

    override fun getLayoutRes(): Int {
        return R.layout.widget_trade_capital_virtual
    }

    override fun isVirtual(): Boolean {
        return true
    }
}
