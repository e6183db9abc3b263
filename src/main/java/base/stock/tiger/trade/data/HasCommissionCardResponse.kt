/*
 * Response flags for card availability and the order's existence and expiry.
 */
package base.stock.tiger.trade.data

data class HasCommissionCardResponse(val hasCard: Boolean?,
                                     val orderExists: Boolean?,
                                     val orderExpire: Boolean?)
