/*
 * Binds one segment funds-transfer row in a list. It fills the text fields, toggles an options
 * panel when a new or in-process transfer is tapped, and offers a cancel action behind a trade
 * verification and a confirmation dialog. The bound transfer is stored in the view tag. The cancel
 * handler reads that tag at click time instead of capturing the order, so a recycled holder always
 * cancels the transfer it currently shows.
 */
package base.stock.trade.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.tiger.trade.data.SegmentFundsTransfer
import base.stock.tiger.trade.model.FutureTradeModel
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.ui.MessageDialogs

internal class ViewHolder(val activity: Activity, val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Every lookup is nullable, so a row layout that lacks one of these views just skips that
     * field.
     */
    val textDate: TextView? = view.findViewById(R.id.text_future_transfer_date)
    val textAccount: TextView? = view.findViewById(R.id.text_future_transfer_from_account)
    val textCurrency: TextView? = view.findViewById(R.id.text_future_transfer_currency)
    val textStatus: TextView? = view.findViewById(R.id.text_future_transfer_status)
    val layoutOption: View? = view.findViewById(R.id.layout_future_transfer_option)
    val textCancel: View? = view.findViewById(R.id.text_cancel)
    val textModify: View? = view.findViewById(R.id.text_modify)

    fun bindData(order: SegmentFundsTransfer) {
        textCurrency?.text = order.amountWithCurrency
        textAccount?.text = order.fromSegmentName
        textStatus?.text = order.statusText
        textDate?.text = order.updateTime
        view.setOnClickListener {
            // Taps on transfers in other states leave the panel alone; otherwise the panel flips
            // between shown and hidden.
            if (order.isProcess || order.isNew) {
                layoutOption.visibleOrGone(layoutOption?.isShown != true)
            }
        }
        textCancel?.setOnClickListener {
            // Cancel goes ahead only while the button is on screen and the tag holds a transfer,
            // which the tag assignment below guarantees after any bind.
            if (textCancel.isShown && view.tag is SegmentFundsTransfer) {
                TradeDialogs.verifyTrade(activity) {
                    MessageDialogs.showMessage(
                        textCancel.context,
                        0,
                        R.string.common_confirm_to_cancel_this_orde,
                        R.string.mobile_comm_common_confirm,
                        R.string.mobile_comm_common_cancel,
                        { _, _ ->
                            FutureTradeModel.cancelTransferOrder((view.tag as SegmentFundsTransfer).id, Event.FUTURE_TRANSFER_CANCEL)
                        },
                        null)
                }
            }
        }
        view.tag = order
        // Each bind starts with the panel hidden, so a recycled row never keeps another transfer's
        // panel open.
        layoutOption.visibleOrGone(false)
    }

}
