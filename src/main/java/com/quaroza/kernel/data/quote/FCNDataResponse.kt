/*
 * Wraps optional FCNData with its own effective time, extending ResponseUtils.
 */
package com.quaroza.kernel.data.quote

import com.quaroza.kernel.retrofit.ResponseUtils

data class FCNDataResponse(
    val data: FCNData?,
    val effectiveTime: Long
) : ResponseUtils()
