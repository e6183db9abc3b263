package base.stock.discovery.data

/**
 * 期权异动 今日排行: the options with today's most unusual activity.
 */
data class UnusualOptionTodayList(
    val headers: List<String>?,
    val items: List<OptionsBean>?,
    val ret: Int?,
    val serverTime: Long?
)
