package base.stock.tiger.trade.data

import base.stock.tools.GsonHelper

import com.quaroza.kernel.data.BaseContractInfo

/**
 * What the place-order screen needs before an order can be sent: the order id reserved for it and
 * the contract's trading units (min tick, lot size).
 */
class PlaceOrderInfo(
    var id: Int = 0,
    var orderId: Long = 0,
    var permId: Int = 0,
    var outsideRth: Boolean = false
) : BaseContractInfo() {

    companion object {
        @JvmStatic
        fun fromJson(json: String?): PlaceOrderInfo? =
            if (json.isNullOrEmpty()) null else GsonHelper.fromJson(json, PlaceOrderInfo::class.java)

        @JvmStatic
        fun toJson(info: PlaceOrderInfo?): String = GsonHelper.toJson(info)

        /** An order can be placed with this info only once an order id is reserved. */
        @JvmStatic
        fun isValid(info: PlaceOrderInfo?): Boolean = info != null && info.orderId > 0
    }
}
