package base.stock.discovery.data

// 期权异动 个股
data class TopUnusualOptionResponse(
    val headers :List<String>?,
    val items: List<OptionsBean>?,
    val name: String?,
    val ret: Int?,
    val serverTime: Long?
)
