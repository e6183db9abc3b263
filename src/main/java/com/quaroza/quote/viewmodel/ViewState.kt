/*
 * One fetched page of items, flagged when the request restarted paging.
 */
package com.quaroza.quote.viewmodel

import com.quaroza.kernel.data.quote.FCNItem

data class ViewState(val data: List<FCNItem>?,
                     val reset: Boolean)
