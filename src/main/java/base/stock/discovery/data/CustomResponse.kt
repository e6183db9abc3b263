/*
 * Generic reply with a return code, server time and a message.
 */
package base.stock.discovery.data

data class CustomResponse(val ret: Int?,
                          val serverTime: Long?,
                          val msg: String?)
