package base.stock.discovery.data

// Profit operate list
data class ProfitOpsPage(
    val items: List<ProfitOpsStock>?,
    val pageNum: Int?
)
