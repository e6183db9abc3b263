/*
 * Maps a position cost method and a segment to the string resource that explains realized or
 * unrealized P/L. The JvmName lets Java callers reach these functions as static methods of
 * ExplainsKt. Futures get the FIFO futures text whatever the cost type. Other segments get the
 * average-cost text only for AVERAGE and the FIFO text for any other cost type.
 */
@file:JvmName("ExplainsKt")

package base.stock.trade.explain

import androidx.annotation.StringRes
import base.stock.data.SegType
import base.stock.trade.ui.R

import com.quaroza.kernel.data.PositionCostType

@StringRes
fun PositionCostType.getRealPnlExplain(segType: SegType) : Int = when (this) {
    // Example: AVERAGE with SegType.FUT yields the FIFO futures text, while AVERAGE with any other
    // segment yields the average securities text.
    PositionCostType.AVERAGE -> when (segType) {
        SegType.FUT -> R.string.common_realized_pnl_explain_fifo_futures
        else -> R.string.common_realized_pnl_explain_avg_securities
    }
    else -> when (segType) {
        SegType.FUT -> R.string.common_realized_pnl_explain_fifo_futures
        else -> R.string.common_realized_pnl_explain_fifo_securities
    }
}

@StringRes
fun PositionCostType.getUnrealPnlExplain(segType: SegType) : Int = when (this) {
    // This has the same branch layout as getRealPnlExplain and returns the unrealized-P/L
    // resources.
    PositionCostType.AVERAGE -> when (segType) {
        SegType.FUT -> R.string.common_unrealized_pnl_explain_fifo_futures
        else -> R.string.common_unrealized_pnl_explain_avg_securities
    }
    else -> when (segType) {
        SegType.FUT -> R.string.common_unrealized_pnl_explain_fifo_futures
        else -> R.string.common_unrealized_pnl_explain_fifo_securities
    }
}
