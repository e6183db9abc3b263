/*
 * A trade option row lets the user pick trading hours. It keeps the selected TradingHour, shows
 * its text in vValue and reports each change to a listener. A click opens a dialog only when the
 * option is enabled. initView supplies the overnight check and listener, and selections made
 * before it are not reported.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import base.stock.tools.ResourceUtil
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogsKt
import com.quaroza.kernel.data.trade.TradingHour

class TradingHourView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseTradeOptionView(context, attrs) {
    /**
     * Evaluated on each click; a null lambda counts as false.
     */
    private var canOvernightTrading: (() -> Boolean)? = null
    private var onSelectedListener: OnTradingHourSelectedListener? = null

    private var selectedTradingHour: TradingHour = TradingHour.RTH
    /**
     * Assigning this property goes through setTradingHour with byHand false, so the listener still
     * fires.
     */
    var tradingHour: TradingHour
        get() = selectedTradingHour
        set(tradingHour) = setTradingHour(tradingHour, false)

    var outsideRth: Boolean
        get() = !tradingHour.onlyRTH
        set(value) {
            // For example, true gives TradingHour.from(null, false).
            tradingHour = TradingHour.from(null, !value)
        }

    init {
        // Defaults apply only when the layout left the texts empty.
        if (vKey.text.isNullOrEmpty()) {
            vKey.setText(R.string.mobile_comm_common_trading_hours)
        }
        if (vValue.text.isNullOrEmpty()) {
            vValue.setText(R.string.mobile_comm_common_market_hours_only)
        }
    }

    fun initView(canOvernightTrading: (() -> Boolean)? = null,
                 onSelectedListener: OnTradingHourSelectedListener? = null) {
        this.canOvernightTrading = canOvernightTrading
        this.onSelectedListener = onSelectedListener
    }

    /**
     * byHand is true only for dialog picks.
     */
    internal fun setTradingHour(tradingHour: TradingHour, byHand: Boolean = false) {
        selectedTradingHour = tradingHour
        vValue.setText(tradingHour.text)
        onSelectedListener?.onTradingHourSelected(this, tradingHour, byHand)
    }

    override fun onOptionValueClick() {
        if (optionEnabled) {
            TradeDialogsKt.showTradingHoursDialog(context, tradingHour, canOvernightTrading?.invoke().orFalse()) {
                setTradingHour(it, byHand = true)
            }
        } else if (!this.isLite) {
            Toasts.show(ResourceUtil.getString(R.string.common_not_supported))
        }
    }

    interface OnTradingHourSelectedListener {
        fun onTradingHourSelected(view: TradingHourView, tradingHour: TradingHour, byHand: Boolean)
    }
}
