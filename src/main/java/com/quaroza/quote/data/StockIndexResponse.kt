package com.quaroza.quote.data

import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * The indices of a market.
 */
class StockIndexResponse : ResponseUtils()
