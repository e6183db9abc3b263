/*
 * Sends a behaviour event through TrackUtils when the editor's increase or reduce button is
 * pressed, with a separate fixed label for each direction.
 */
package base.stock.trade.ui.placeorder

import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.AdjustNumEditText

class BtnModifyListener(private val activity: BasePlaceOrderActivity) : AdjustNumEditText.OnBtnModifyListener {

    override fun onClickIncrease() {
        // Trail orders send no event unless the activity is a GlobalPlaceOrderActivity, so a trail
        // order on any other activity returns before tracking.
        if (activity.orderType.isTrail() && activity !is GlobalPlaceOrderActivity) return
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("\u8c03\u6574\u4ef7\u683c\u52a0\u53f7"), false)
    }

    override fun onClickReduce() {
        // This is the same guard as onClickIncrease, so both directions are filtered alike.
        if (activity.orderType.isTrail() && activity !is GlobalPlaceOrderActivity) return
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("\u8c03\u6574\u4ef7\u683c\u51cf\u53f7"), false)
    }
}
