package base.stock.tiger.trade.data

/**
 * The confirmation document of an FCN order (FCNLifeCycleDetail.confirmFile, filled by Gson): its
 * display name and its path on the omnibus trade host.
 */
data class ConfirmFile(
    val fileName: String? = null,
    val uri: String? = null
)
