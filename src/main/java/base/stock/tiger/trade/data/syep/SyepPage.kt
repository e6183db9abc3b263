package base.stock.tiger.trade.data.syep

/**
 * One page of a stock-lending (SYEP) list.
 */
class SyepPage<T> {
    var pageNum: Int = 0
    var pageCount: Int = 0
    var items: List<T>? = null
}
