/*
 * Holds a rebate type together with an optional list of long ids.
 */
package com.quaroza.kernel.data.quote

data class StockRIRebate(var type: String? = null, var idList: List<Long>? = null)
