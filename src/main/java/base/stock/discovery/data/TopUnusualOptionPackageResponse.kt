package base.stock.discovery.data

// 期权异动 板块: the unusual options of a package (sector) of stocks
data class TopUnusualOptionPackageResponse(
    val headers: List<String>?,
    val items: List<OptionsBean>?,
    val name: String?,
    val ret: Int?,
    val serverTime: Long?
)
