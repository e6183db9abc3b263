/*
 * Packs the share-event fields into a new string map under fixed keys, so each call returns a
 * separate HashMap the caller may change.
 */
package base.stock.consts

class AppStatsShare {
    companion object {
        fun getShareParams(
            event: String,
            uuid: String,
            type: String,
            shareTo: String,
            shareId: String,
            shareMaterial: String,
            accountType: String = ""
        ): HashMap<String, String> {
            val map = HashMap<String, String>()
            map["eventName"] = event
            map["uuid"] = uuid
            map["type"] = type
            map["shareTo"] = shareTo
            map["shareId"] = shareId
            map["shareMaterial"] = shareMaterial
            // accountType defaults to empty, so the account_type key is present even when no
            // account type is passed.
            map["account_type"] = accountType
            return map
        }
    }
}
