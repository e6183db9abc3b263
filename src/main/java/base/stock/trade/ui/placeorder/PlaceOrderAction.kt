package base.stock.trade.ui.placeorder

import com.quaroza.kernel.data.trade.OrderOrientation

/**
 * 下单：依次检查下单金额、盘中碎股，全部通过后下单
 */
internal suspend fun QuickPlaceOrderFragment.placeOrderAction(orientation: OrderOrientation) {
    // 检查下单金额等
    if (!checkAmount()) return
    // 检查盘中碎股
    if (!checkFracShareOutsideRTH()) return
    // 下单
    doPlaceOrder(orientation)
}
