/*
 * Holds one article's id, title and publication timestamp, each nullable.
 */
package com.quaroza.kernel.data.discovery

data class ArticleItemData( val articleId: String?,
                            val title: String?,
                            val pubTimestamp: Long?)
