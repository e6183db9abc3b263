/*
 * Shows a time-in-force option row whose value is either day or good-till-canceled and reports
 * each change to an optional listener. Call initView to supply the contract provider and the
 * listener; until then, changes still update the label but nobody is notified. Tapping the value
 * opens a dialog only when the option is enabled. The dialog's choice comes back through the
 * private setter, flagged as made by hand.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet

import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogsKt

import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.trade.OrderValidTime

/**
 * Option view for specifying the valid time of the order.
 *
 */
class TimeInForceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null): BaseTradeOptionView(context, attrs) {

    /**
     * This is the only state behind validTime; false maps to DAY.
     */
    private var isGTC = false
    /**
     * This is a provider rather than a value, so the contract is read fresh each time the dialog
     * opens.
     */
    private var contractInfo : (() -> ContractInfo)? = null
    private var onSelectedListener: OnTimeInForceSelectedListener? = null

    val validTime: OrderValidTime
        get() = if (isGTC) OrderValidTime.GTC else OrderValidTime.DAY

    interface OnTimeInForceSelectedListener {
        fun onTimeInForceSelected(view: TimeInForceView, validTime: OrderValidTime, byHand: Boolean)
    }

    init {
        vKey.run {
            // Defaults apply only when the layout attributes left the text empty, so XML values
            // win.
            if (text.isNullOrEmpty()) setText(R.string.common_time_in_force)
        }
        vValue.run {
            if (text.isNullOrEmpty()) setText(R.string.mobile_comm_common_order_page_day)
        }
    }

    fun initView(contractInfo: (() -> ContractInfo)? = null,
                 onSelectedListener: OnTimeInForceSelectedListener? = null)
    {
        this.contractInfo = contractInfo
        this.onSelectedListener = onSelectedListener
    }

    /**
     * This is for programmatic changes, so the listener receives byHand = false.
     */
    fun setTimeInForce(gtc: Boolean)
    {
        setTimeInForce(gtc, false)
    }

    private fun setTimeInForce(gtc: Boolean, byHand: Boolean)
    {
        isGTC = gtc
        vValue.setText(when(isGTC){
            true -> R.string.mobile_comm_common_good_till_canceled
            false -> R.string.mobile_comm_common_order_page_day
        })
        // The listener fires on every call, even when the value did not change.
        onSelectedListener?.onTimeInForceSelected(this, validTime, byHand)
    }

    override fun onOptionValueClick() {
        if (optionEnabled) {
            TradeDialogsKt.showTimeInForceDialog(context, validTime, contractInfo?.invoke()) {
                setTimeInForce(it, true)
            }
        } else if (!isLite) {
            Toasts.show(ResourceUtil.getString(R.string.common_not_supported))
        }
    }

}
