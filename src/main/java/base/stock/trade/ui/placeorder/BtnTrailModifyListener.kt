/*
 * Sends a behaviour event through TrackUtils when the increase or reduce button is pressed on a
 * trail order, picking the label from the activity's trailType. Both directions send the same
 * label, so the event records which trail mode was adjusted but not which way it moved.
 */
package base.stock.trade.ui.placeorder

import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.AdjustNumEditText

class BtnTrailModifyListener(private val activity: BasePlaceOrderActivity) : AdjustNumEditText.OnBtnModifyListener {

    override fun onClickIncrease() {
        // Orders that are not trail orders send nothing.
        if (activity.orderType.isTrail()) {
            // isDiff picks the first label, and any other trail type falls through to the second
            // label.
            if (activity.trailType.isDiff()) {
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("\u4ef7\u5dee\u52a0\u51cf"), false)
            } else {
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("\u767e\u5206\u6bd4\u52a0\u51cf"), false)
            }
        }
    }

    override fun onClickReduce() {
        if (activity.orderType.isTrail()) {
            if (activity.trailType.isDiff()) {
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("\u4ef7\u5dee\u52a0\u51cf"), false)
            } else {
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("\u767e\u5206\u6bd4\u52a0\u51cf"), false)
            }
        }
    }
}
