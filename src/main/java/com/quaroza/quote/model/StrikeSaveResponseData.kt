/*
 * Holds one page of a paged response; every field and list element is nullable, so callers must
 * handle absent values.
 */
package com.quaroza.quote.model

data class StrikeSaveResponseData(
        val page: Int?,
        val totalPage: Int?,
        val totalCount: Int?,
        val pageSize: Int?,
        val bargainHuntings: List<BargainHuntingsItem?>?,
        val results: List<PremiumsItem?>?
)
