package base.stock.tiger.trade.data

import base.stock.tools.GsonHelper

import com.quaroza.kernel.data.trade.Order

/**
 * An order rejection pushed by the trade server (a message carrying an errorCode).
 */
class OrderError(
    var orderId: Long = 0,
    var errorCode: Int = 0,
    var errorMsg: String? = null
) {
    /** The message shown to the user, prefixed with the order's name when the order is known. */
    fun getDisplayableString(order: Order?): String {
        val message = errorMsg ?: ""
        val name = order?.nameCN?.takeIf { it.isNotEmpty() } ?: order?.symbol
        return if (name.isNullOrEmpty()) message else "$name: $message"
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): OrderError? =
            if (json.isNullOrEmpty()) null else GsonHelper.fromJson(json, OrderError::class.java)

        @JvmStatic
        fun toString(error: OrderError?): String = GsonHelper.toJson(error)
    }
}
