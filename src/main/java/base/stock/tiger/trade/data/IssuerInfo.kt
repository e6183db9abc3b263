package base.stock.tiger.trade.data

/** The issuer of an FCN order (FCNLifeCycleDetail.issuerInfo, filled by Gson): the name the detail page shows. */
data class IssuerInfo(
    val issuerName: String? = null
)
