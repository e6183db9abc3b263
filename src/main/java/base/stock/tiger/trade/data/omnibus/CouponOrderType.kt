package base.stock.tiger.trade.data.omnibus

/**
 * The order a coupon choice belongs to on the place-order screen: the main order, its attached
 * (additional) order, or the take-profit / stop-loss legs of a basic order.
 */
enum class CouponOrderType {
    MainOrder,
    AdditionalOrder,
    BasicProfit,
    BasicLoss
}
