/*
 * Orders segment fund transfers by their updatedAt values, scaled by the inherited strategy.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.data.SegmentFundsTransfer
import base.stock.tiger.trade.utils.StrategyTurnable

/**
 * 跨板块划转数据排序
 */
class SegmentTransferComparator : StrategyTurnable(), Comparator<SegmentFundsTransfer> {

    override fun compare(lhs: SegmentFundsTransfer?, rhs: SegmentFundsTransfer?): Int {
        // A null on either side counts as equal.
        if (lhs == null || rhs == null) {
            return 0
        }
        // The comparison result is multiplied by strategy, then truncated to an Int.
        return (strategy * lhs.updatedAt.compareTo(rhs.updatedAt.toDouble())).toInt()
    }

}
