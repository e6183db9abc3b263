package base.stock.discovery.data

/**
 * 发现页面-主题详情
 */
data class HotTagDetailResponse (
    val code: String?,

    val data: HotTagDetail?,

    val description: String?,

    val message: String?,

    val status: String?
)
