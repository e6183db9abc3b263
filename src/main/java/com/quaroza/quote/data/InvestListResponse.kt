/*
 * Extends ResponseUtils and adds one nullable InvestListData field named item.
 */
package com.quaroza.quote.data

import com.quaroza.kernel.retrofit.ResponseUtils

data class InvestListResponse(
    val item: InvestListData?,
) : ResponseUtils()
