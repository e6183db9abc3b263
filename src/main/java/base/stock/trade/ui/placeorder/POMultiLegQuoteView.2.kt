package base.stock.trade.ui.placeorder

import base.stock.data.contract.Contract
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.OptRight
import base.stock.tools.TimeUtil
import com.quaroza.kernel.data.trade.Order

@JvmOverloads
inline fun Contract?.mlegsKey(withSymbol: Boolean = true): String =
    if (this != null && isMLEG()) {
        // For an Order, mlegLegs wins; orderLegs is mapped to contract legs only when mlegLegs is
        // null.
        val legs: List<ContractLeg>? = if (this is Order) {
            mlegLegs ?: orderLegs?.map { it.contractLeg }
        } else mlegLegs
        if (legs.isNullOrEmpty()) {
            ""
        } else {
            // This return exits mlegsKey itself, so a first leg without a short expiry yields an
            // empty key.
            val shortExpiryText = legs.firstOrNull()?.shortExpiryText ?: return ""
            val allLegsSameShortExp = legs.all { it.shortExpiryText == shortExpiryText }
            // Characters 2-3 of the yyyyMMdd text are the two-digit year, taken in the first leg's
            // time zone.
            val thisYear = TimeUtil.toString(
                System.currentTimeMillis(),
                "yyyyMMdd",
                legs[0].timeZone
            )
                .substring(2, 4)
            var key = if (allLegsSameShortExp) {
                // A six-character expiry in the current year drops its first two characters.
                val exp = if (shortExpiryText.length == 6 && shortExpiryText.startsWith(thisYear)) {
                    shortExpiryText.substring(2)
                } else shortExpiryText
                // Gives "expiry strike+right" per leg, e.g. "100C/110P"; any right other than CALL
                // prints P.
                exp + " " + legs.joinToString(separator = "/") { it.strike + if (it.right == OptRight.CALL) "C" else "P" }
            } else {
                // With mixed expiries the key lists only expiries, without strikes.
                legs.joinToString(separator = "/") {
                    val shortExpiry = it.shortExpiryText
                    if (shortExpiry.length == 6 && shortExpiry.startsWith(thisYear)) {
                        shortExpiry.substring(2)
                    } else shortExpiry
                }
            }
            if (withSymbol) {
                val type = if (this is Order) {
                    comboTypeDesc ?: mlegName
                } else mlegName
                key = "${legs.firstOrNull()?.stockSymbol} $type $key"
            }
            key
        }
    } else ""
