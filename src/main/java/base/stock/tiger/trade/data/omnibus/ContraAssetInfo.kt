package base.stock.tiger.trade.data.omnibus

import base.stock.tiger.trade.pb.PushedAsset

/**
 * Contra (credit) figures of an omnibus asset: the credit line still available and used, the
 * amount outstanding (unsettled) and the amount offset (settled). Filled by Gson from the asset
 * JSON or from an MQTT push; a missing amount is NaN.
 */
data class ContraAssetInfo(
    val availableCreditAmount: Double = Double.NaN,
    val usedCreditAmount: Double = Double.NaN,
    val outstandingAmount: Double = Double.NaN,
    val offsetAmount: Double = Double.NaN
) {
    companion object {
        /** The pushed message's figures; a credit amount the push leaves unset stays NaN. */
        @JvmStatic
        fun from(pb: PushedAsset.ContraAssetInfo) = ContraAssetInfo(
            availableCreditAmount = if (pb.hasAvailableCreditAmount()) pb.availableCreditAmount.value else Double.NaN,
            usedCreditAmount = if (pb.hasUsedCreditAmount()) pb.usedCreditAmount.value else Double.NaN,
            outstandingAmount = pb.outstandingAmount,
            offsetAmount = pb.offsetAmount
        )
    }
}
