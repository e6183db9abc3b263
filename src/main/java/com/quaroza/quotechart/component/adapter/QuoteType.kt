package com.quaroza.quotechart.component.adapter

import com.quaroza.quote.data.UsLv2DataSource

/**
 * One US level 2 quote source offered in a spinner, and whether the user may see it.
 */
data class QuoteType(val dataSource: UsLv2DataSource, val hasPermission: Boolean)
