/*
 * Holds one asset class's value and unrealized profit-and-loss figures, built either from a pushed
 * allocation message or as an all-NaN placeholder. The type string decides which cost-basis
 * algorithm is looked up for its segment, and whether the class has its own P&L analysis entry.
 * getUnrealizedPnl ties these together by picking one of the three P&L fields according to that
 * algorithm.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.SegType
import base.stock.data.contract.SecType
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.pb.PushedAsset

import com.quaroza.kernel.data.PositionCostType

data class AssetAllocation(
    val type: String? = null,
    val value: Double = 0.0,
    val unrealizedPnlByFifo: Double = Double.NaN,
    val unrealizedPnlByAverage: Double = Double.NaN,
    val totalPositionPnl: Double = Double.NaN
) {

    /**
     * With no argument, the cost type comes from costType(). Any cost type other than AVERAGE or
     * FIFO returns totalPositionPnl.
     */
    fun getUnrealizedPnl(costType: PositionCostType = costType()): Double {
        return when (costType) {
            PositionCostType.AVERAGE -> unrealizedPnlByAverage
            PositionCostType.FIFO -> unrealizedPnlByFifo
            else -> totalPositionPnl
        }
    }

    fun costType(): PositionCostType {
        // FUND and VAULT map to FUND, FUT to FUT, CC to DIGI, and everything else, null included,
        // to SEC.
        return PositionSettingsModel.getCostAlgo(
            when {
                type == TYPE_FUND || type == TYPE_VAULT -> SegType.FUND
                type == SecType.FUT.name -> SegType.FUT
                type == SecType.CC.name -> SegType.DIGI
                else -> SegType.SEC
            }
        )
    }

    fun getSecType(): SecType = SecType.get(type)

    companion object {

        const val TYPE_OPT = "OPT"
        const val TYPE_FUND = "FUND"
        const val TYPE_SECURITY = "SECURITY"
        const val TYPE_BOND = "BOND"
        const val TYPE_NOTE = "NOTE"
        const val TYPE_VAULT = "VAULT"
        const val TYPE_OTHER = "[OTHER]"

        // The three P&L fields keep their NaN defaults, so every number in the result is NaN.
        fun createNaN(type: String): AssetAllocation {
            return AssetAllocation(type, Double.NaN)
        }

        fun pnlAnalysisSupported(value: AssetAllocation): Boolean {
            return (value.type == SecType.CASH.name || value.type == SecType.STK.name
                    || value.type == SecType.OPT.name || value.type == SecType.FUT.name
                    || value.type == SecType.CC.name
                    || value.type == TYPE_FUND || value.type == TYPE_VAULT)
        }

        fun pnlAnalysisOther(value: AssetAllocation): Boolean {
            // True for types outside the supported list except SECURITY, such as BOND, NOTE or a
            // null type.
            return !pnlAnalysisSupported(value) && value.type != "SECURITY"
        }

        fun from(pushed: PushedAsset.AssetAllocation): AssetAllocation {
            return AssetAllocation(
                pushed.getType(),
                pushed.getValue(),
                pushed.getUnrealizedPnlByFifo(),
                pushed.getUnrealizedPnlByAverage(),
                pushed.getTotalPositionPnl()
            )
        }
    }
}
