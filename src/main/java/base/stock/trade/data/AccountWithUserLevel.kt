package base.stock.trade.data

/**
 * An account card that shows the user's membership level.
 */
interface AccountWithUserLevel {
    var userLevel: Int
    var redDot: Boolean
    var isSVip: Boolean
}
