package com.quaroza.kernel.data

/**
 * A cached value with the account (uuid) and trade status it belongs to
 * (DataCacheItemManager).
 */
class DataCacheItem<T> {
    var uuid: String? = null
    var statusUniqueId: String? = null
    var data: T? = null
}
