/*
 * Bond ranking response carrying optional BondRankData, built on ResponseUtils.
 */
package com.quaroza.kernel.data.quote

import com.quaroza.kernel.retrofit.ResponseUtils

data class BondRankResponse(val data: BondRankData?):ResponseUtils()
