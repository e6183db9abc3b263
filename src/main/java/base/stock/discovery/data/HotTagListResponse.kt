package base.stock.discovery.data

/**
 * 发现页面-热门主题list
 */

data class HotTagListResponse (

    val code: String?,

    val data: List<HotTag?>?,

    val description: String?,

    val message: String?,

    val status: String?
)
