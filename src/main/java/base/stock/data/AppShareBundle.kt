package base.stock.data

import java.io.Serializable

/** What a share is about, for the share records: the security key (or ad code) and where it was shared from. */
data class AppShareBundle(val key: String?, val from: String?) : Serializable
