package base.stock.discovery.data

/**
 * 期权异动 近期排行: the options with the most unusual activity of the recent days.
 */
data class UnusualOptionRecentList(
    val headers: List<String>?,
    val items: List<OptionsBean>?,
    val ret: Int?,
    val serverTime: Long?
)
