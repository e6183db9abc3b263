/*
 * Order list categories. Each has a localized label and a predicate over an order's status. The
 * companion parses names and chooses which groups are offered.
 */
package base.stock.trade.ui

import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.trade.Order

enum class OrderGroup {
  ALL,
  ACTIVE, //活跃
  FILLED, //成交
  CANCELLED; //取消

  /**
   * Resolved on each read rather than stored.
   */
  val text: String
    get() = when (this) {
      ACTIVE -> ResourceUtil.getString(R.string.mobile_comm_common_pending)
      FILLED -> ResourceUtil.getString(R.string.common_filled)
      CANCELLED -> ResourceUtil.getString(R.string.common_canceled_1)
      ALL -> ResourceUtil.getString(R.string.mobile_comm_common_all)
    }

  fun isFilled(): Boolean {
    return this == FILLED
  }

  fun isActive(): Boolean {
    return this == ACTIVE
  }

  fun isCancelled(): Boolean {
    return this == CANCELLED
  }

  fun isAll(): Boolean {
    return this == ALL
  }

  /**
   * ACTIVE means neither canceled nor filled. The !! calls throw for an order without a status,
   * except under ALL, which never reads it.
   */
  fun filter(order: Order): Boolean {
    return when (this) {
      ACTIVE -> !order.status!!.isCanceled && !order.status!!.isFilled
      FILLED -> order.status!!.isFilled
      CANCELLED -> order.status!!.isCanceled
      ALL -> true
    }
  }

  companion object {

    @JvmStatic
    fun fromString(name: String?): OrderGroup? {
      if (name != null && name.isNotEmpty()) {
        for (value in values()) {
          if (value.name.equals(name, ignoreCase = true)) {
            return value
          }
        }
      }
      return null
    }

    @JvmStatic
    fun getOrderGroups(isOmnibus: Boolean): List<OrderGroup> {
      return if(isOmnibus) {
        listOf(ALL, ACTIVE, FILLED, CANCELLED)
      }else {
        listOf(ACTIVE, FILLED, CANCELLED)
      }
    }
  }

}
