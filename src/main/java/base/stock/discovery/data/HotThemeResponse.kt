/*
 * Wraps hot-theme data with a return code and server time; delay defaults to zero.
 */
package base.stock.discovery.data

data class HotThemeResponse(
    val ret: Int,
    val delay: Int = 0,
    val serverTime: Long,
    val data: HotThemeData?
)
