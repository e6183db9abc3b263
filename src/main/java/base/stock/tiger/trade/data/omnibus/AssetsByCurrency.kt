/*
 * Holds one currency's cash figures for an account, built either as an all-NaN placeholder or by
 * copying a pushed asset entry field by field.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.tiger.trade.pb.PushedAsset

data class AssetsByCurrency(
        var currency: String? = null,
        var cashBalance: Double = 0.0,
        var availableCash: Double = 0.0,
        var availableEE: Double = 0.0,
        var accruedInterest: Double = 0.0,
        var idleCashInterest: Double = 0.0,
        var contraAssetInfo: ContraAssetInfo? = null
) {
        companion object {
                /**
                 * Every numeric field is NaN instead of the 0.0 default, which keeps a placeholder
                 * apart from a real zero balance; the currency is kept as given, even when null.
                 */
                fun createNaN(currency: String?) = AssetsByCurrency(
                        currency = currency,
                        cashBalance = Double.NaN,
                        availableCash = Double.NaN,
                        availableEE = Double.NaN,
                        accruedInterest = Double.NaN,
                        idleCashInterest = Double.NaN,
                        contraAssetInfo = null
                )

                /**
                 * contraAssetInfo is converted through ContraAssetInfo.from only when the pushed
                 * entry carries one; otherwise it stays null.
                 */
                fun from(abc: PushedAsset.AssetByCurrency) = AssetsByCurrency(
                        currency = abc.currency,
                        cashBalance = abc.cashBalance,
                        availableCash = abc.availableCash,
                        availableEE = abc.availableEE,
                        accruedInterest = abc.accruedInterest,
                        idleCashInterest = abc.idleCashInterest,
                        contraAssetInfo = if (abc.contraAssetInfo != null) ContraAssetInfo.from(abc.contraAssetInfo) else null
                )
        }
}
