/*
 * Sends the same fixed action label with the current contract to PlaceOrderProHelper.onActionClick
 * for both the increase and reduce buttons, so the direction is not recorded.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.widget.AdjustNumEditText

class TradeCountStatsListener(private val activity: BasePlaceOrderActivity) : AdjustNumEditText.OnBtnModifyListener {

    override fun onClickIncrease() {
        PlaceOrderProHelper.onActionClick(activity.contract, "\u8c03\u6574\u6570\u91cf\u52a0\u51cf\u7b26\u53f7")
    }

    override fun onClickReduce() {
        PlaceOrderProHelper.onActionClick(activity.contract, "\u8c03\u6574\u6570\u91cf\u52a0\u51cf\u7b26\u53f7")
    }
}
