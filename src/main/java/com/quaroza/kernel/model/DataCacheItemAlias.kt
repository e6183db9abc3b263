package com.quaroza.kernel.model

/**
 * The cache entry kept by [DataCacheItemManager]; some callers import it from this package.
 */
typealias DataCacheItem<T> = com.quaroza.kernel.data.DataCacheItem<T>
