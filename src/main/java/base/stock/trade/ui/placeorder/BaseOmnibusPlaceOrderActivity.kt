/*
 * Shows a risk-alert dialog when a high-leverage tag is tapped, after an omnibus order check on
 * the current order form. The view's progress indicator stays on while the check runs. If the
 * check returns order-check data with an asset preview, the dialog gives the leverage and the
 * overnight liquidation text. Otherwise it falls back to a generic leverage warning.
 */
package base.stock.trade.ui.placeorder

import base.stock.tiger.trade.data.OrderCheck
import base.stock.tiger.trade.model.OrderModel
import base.stock.tiger.trade.network.api.TradeApi
import base.stock.tools.ResourceUtil
import base.stock.tools.data.mapValuesToString
import base.stock.trade.ui.R

import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stock.ui.widget.TagTextView

abstract class BaseOmnibusPlaceOrderActivity : BasePlaceOrderActivity() {

    override fun onClickHighLeverage(view: TagTextView, leverage: String) {
        // A null form skips the network check and goes straight to the generic leverage dialog.
        val order = createOrderForm(showWarning = false)
        if (order != null) {
            view.setProgressVisibility(true)
            // If no parameters come back, an empty map is sent, so the check still runs.
            val params = TradeApi.makePlaceOmnibusCheckOrderParams(order, false)
            // The completion handler runs on success and failure alike, so the progress indicator
            // is always cleared, and any result without order-check data goes to the fallback
            // dialog.
            OrderModel.orderCheck(
                params?.mapValuesToString().orEmpty()
            ).scheduleUIResumed(this)
                .whenComplete { req, throwable ->
                    view.setProgressVisibility(false)
                    // The message depends on the contract: futures get the liquidation notice,
                    // other contracts the after-order explanation. Both are formatted with the
                    // leverage and the liquidation string, or an empty string when that string is
                    // missing.
                    if (req?.data is OrderCheck && (req.data as OrderCheck).assetPreview != null) {
                        MessageDialogs.showMessage(
                            this,  ResourceUtil.getString(R.string.common_risk_alert),
                                ResourceUtil.getString(
                                    if (contract?.isFuture() == true) R.string.mobile_comm_common_xleverage_liquidation_notice
                                    else R.string.mobile_comm_common_after_order_explain_last,
                                    leverage,
                                    (req.data as? OrderCheck)?.assetPreview?.getOvernightLiquidationString() ?: ""
                                ),
                            0,
                            null
                        )
                    } else {
                        //异常取默认弹框
                        MessageDialogs.showMessage(
                            this,
                            ResourceUtil.getString(R.string.common_risk_alert),
                             ResourceUtil.getString(R.string.common_you_will_use_sx_leverage, leverage),
                            0,
                            null
                        )
                    }
                }
        } else {
            //异常取默认弹框
            MessageDialogs.showMessage(
                this,
                ResourceUtil.getString(R.string.common_risk_alert),
                ResourceUtil.getString(R.string.common_you_will_use_sx_leverage, leverage),
                0,
                null
            )
        }
    }

}
