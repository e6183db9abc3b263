package base.stock.tiger.trade.data.option

/**
 * The user's position in the underlying, which selects the option strategies offered.
 */
enum class HoldStatus {
    LONG,
    SHORT,
    NONE
}
