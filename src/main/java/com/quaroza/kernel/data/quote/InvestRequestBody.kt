/*
 * Paged query request with optional conditions and sort, where page starts at 0 and pageSize
 * defaults to 20.
 */
package com.quaroza.kernel.data.quote

import com.quaroza.kernel.data.discovery.Condition
import com.quaroza.kernel.data.discovery.SortField

data class InvestRequestBody constructor(
        var page: Int? = 0,
        val pageSize: Int = 20,
        var conditions: ArrayList<Condition>? = null,
        var sortField: SortField? = null) {
}
